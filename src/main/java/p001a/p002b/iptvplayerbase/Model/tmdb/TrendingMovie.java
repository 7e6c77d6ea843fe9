/*
 * Holds one page of trending titles as Movie items; page together with total_pages shows whether
 * more pages remain to request.
 */
package p001a.p002b.iptvplayerbase.Model.tmdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TMDB trending/{type}/{moment}: one page of titles.
 */
public class TrendingMovie implements Serializable {
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("results")
    @Expose
    private List<Movie> results;
    /**
     * Both totals count the whole listing, not this page.
     */
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_results")
    @Expose
    private Integer totalResults;
}
