/*
 * Gson fills both lists from a find reply; TV matches reuse the Movie type, and a missing key
 * leaves that list null.
 */
package p001a.p002b.iptvplayerbase.Model.tmdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TMDB find/{external_id}.
 */
public class Find implements Serializable {
    @SerializedName("movie_results")
    @Expose
    private List<Movie> movieResults;
    @SerializedName("tv_results")
    @Expose
    private List<Movie> tvResults;
}
