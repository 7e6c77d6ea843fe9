/*
 * Holds one TMDB movie as Gson reads it; the same shape serves single lookups, find matches and
 * trending items, so any key a reply leaves out stays null.
 */
package p001a.p002b.iptvplayerbase.Model.tmdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A TMDB movie (movie/{id}, and the items of find and trending replies).
 */
public class Movie implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("imdb_id")
    @Expose
    private String imdbId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("original_title")
    @Expose
    private String originalTitle;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("poster_path")
    @Expose
    private String posterPath;
    @SerializedName("backdrop_path")
    @Expose
    private String backdropPath;
    /**
     * The date stays a string; nothing here parses it.
     */
    @SerializedName("release_date")
    @Expose
    private String releaseDate;
    /**
     * A Double, so a missing score is null rather than 0.
     */
    @SerializedName("vote_average")
    @Expose
    private Double voteAverage;
}
