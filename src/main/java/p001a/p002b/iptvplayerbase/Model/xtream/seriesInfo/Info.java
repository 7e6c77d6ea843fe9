/*
 * Holds descriptive metadata read by Gson from an "info" JSON object; the same class serves as
 * series-level info in Season and as per-episode info in EpisodeItem and JsonMember2Item, so which
 * fields get filled depends on the JSON it came from. Most values stay strings as received,
 * including rating, category_id and episode_run_time; only rating_5based, bitrate and
 * duration_secs are numeric. Fields with no matching key keep Java defaults: null for references
 * and 0 for numbers.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Info implements Serializable {
    @SerializedName("youtube_trailer")
    @Expose
    private String youtubeTrailer;
    /**
     * Mapped from "releaseDate"; Gson matches names case-sensitively, so this field and
     * releasedate below take two different keys and both can be set from one object.
     */
    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("director")
    @Expose
    private String director;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("cover")
    @Expose
    private String cover;
    /**
     * Read as a JSON array of strings; if the source sends a single string here instead, Gson
     * fails with a syntax error rather than wrapping it in a list.
     */
    @SerializedName("backdrop_path")
    @Expose
    private List<String> backdropPath;
    @SerializedName("cast")
    @Expose
    private String cast;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("plot")
    @Expose
    private String plot;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("episode_run_time")
    @Expose
    private String episodeRunTime;
    @SerializedName("last_modified")
    @Expose
    private String lastModified;
    /**
     * Numeric, unlike rating; a missing key leaves 0.0, which cannot be told apart from a real
     * zero rating.
     */
    @SerializedName("rating_5based")
    @Expose
    private double rating5based;
    @SerializedName("tmdb_id")
    @Expose
    private String tmdbId;
    /**
     * EpisodeItem.convertToStream() reads this image for the Stream it builds.
     */
    @SerializedName("movie_image")
    @Expose
    private String movieImage;
    /**
     * A missing key leaves 0.
     */
    @SerializedName("bitrate")
    @Expose
    private int bitrate;
    @SerializedName("releasedate")
    @Expose
    private String releasedate;
    /**
     * Whole seconds as an int, kept apart from the duration string below; nothing in this class
     * keeps the two consistent.
     */
    @SerializedName("duration_secs")
    @Expose
    private int durationSecs;
    @SerializedName("duration")
    @Expose
    private String duration;

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(List<String> backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public double getRating5based() {
        return rating5based;
    }

    public void setRating5based(double rating5based) {
        this.rating5based = rating5based;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    /**
     * Returns null when "movie_image" was absent, and that null is then what
     * EpisodeItem.convertToStream() passes on.
     */
    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Returns only the value from the lowercase "releasedate" key; getReleaseDate returns the
     * other one.
     */
    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public int getDurationSecs() {
        return durationSecs;
    }

    public void setDurationSecs(int durationSecs) {
        this.durationSecs = durationSecs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
