package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import p001a.p002b.iptvplayerbase.Model.xmltv.XmlTv;
import p001a.p002b.iptvplayerbase.Model.xtream.Authentication;
import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service of an Xtream Codes server (player_api.php and xmltv.php). A null username or
 * password is left out of the query, so a client that adds the credentials itself (the one of
 * BaseApplication) can pass null.
 */
public interface IApi {
    @GET("player_api.php")
    Single<Authentication> authentication(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Single<ArrayList<Stream>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Single<ArrayList<Category>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Single<ArrayList<Stream>> getVodStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Single<ArrayList<Category>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Single<ArrayList<Series>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Single<ArrayList<Category>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    /** The raw reply of an action, for callers that parse loosely shaped bodies themselves. */
    @GET("player_api.php")
    Single<ResponseBody> getSeriesRaw(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    /** The whole XMLTV guide (client built with the XML converter, ApiManager.getInstanceXml). */
    @GET("xmltv.php")
    Single<XmlTv> getXmlTv(@Query("username") String username, @Query("password") String password);
}
