/*
 * Declares Retrofit endpoints for a movie and TV metadata service. Each returns an RxJava Single
 * that emits one parsed response or an error. Relative paths resolve against the Retrofit base
 * URL, @Path values fill the braces, and @Query values are appended to the fixed query string.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Single;

import p001a.p002b.iptvplayerbase.Model.tmdb.Find;
import p001a.p002b.iptvplayerbase.Model.tmdb.Images;
import p001a.p002b.iptvplayerbase.Model.tmdb.Movie;
import p001a.p002b.iptvplayerbase.Model.tmdb.TrendingMovie;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ITmdb {
    /**
     * Looks a title up by its IMDb id through the find endpoint. Retrofit drops the language
     * parameter when it is null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("find/{imdb}?api_key=YOUR_TMDB_API_KEY&external_source=imdb_id")
    Single<Find> buscarPorImdb(@Path("imdb") String imdb, @Query("language") String language);

    @Headers({"Content-Type:application/json"})
    @GET("movie/{id}?api_key=YOUR_TMDB_API_KEY")
    Single<Movie> buscarPorTmdb(@Path("id") String id, @Query("language") String language);

    @GET("movie/{id}/images?include_image_language=pt%2Cpt-br%2Cxx%2Cnull&api_key=YOUR_TMDB_API_KEY")
    @Headers({"Content-Type:application/json"})
    Single<Images> buscarImagensFilmesPorTmdb(@Path("id") String id);

    @GET("tv/{id}/images?api_key=YOUR_TMDB_API_KEY")
    @Headers({"Content-Type:application/json"})
    Single<Images> buscarImagensSeriesPorTmdb(@Path("id") String id);

    /**
     * type and moment become path segments, and page selects which result page is fetched.
     */
    @GET("trending/{type}/{moment}?api_key=YOUR_TMDB_API_KEY")
    @Headers({"Content-Type:application/json"})
    Single<TrendingMovie> getTrending(@Path("type") String type, @Path("moment") String moment, @Query("page") int page);
}
