/*
 * Holds one series entry read from JSON through Gson, with each annotated field bound to the JSON
 * key named in its @SerializedName. Its accessors read and write those fields directly, except the
 * cover getter, which rewrites the stored URL on every call. toStream turns an entry into a Stream
 * for code that works with that type, passing it the rewritten cover rather than the raw one.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.series;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

/**
 * Implements Serializable so a whole entry, including its ArrayList of backdrop paths, can go
 * through Java serialization.
 */
public class Series implements Serializable {

    private int id;

    @SerializedName("youtube_trailer")
    @Expose
    private String youtubeTrailer;

    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;

    @SerializedName("director")
    @Expose
    private String director;

    /**
     * Primitive fields such as this one stay 0 when the JSON has no matching key, so 0 cannot be
     * told apart from a missing value.
     */
    @SerializedName("num")
    @Expose
    private int num;

    /**
     * Kept as raw text from the JSON, while rating5based below is read as a double.
     */
    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("series_id")
    @Expose
    private int seriesId;

    @SerializedName("cover")
    @Expose
    private String cover;

    /**
     * Gson builds this list from a JSON array. It stays null when the key is absent, so callers
     * must check for null before iterating.
     */
    @SerializedName("backdrop_path")
    @Expose
    private ArrayList<String> backdropPath;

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

    @SerializedName("rating_5based")
    @Expose
    private double rating5based;

    /**
     * Arguments go in this order: name, seriesId, the cover after the "small" to "big" rewrite,
     * categoryId, the literal "series", and releaseDate. Using getCover() instead of the field is
     * what puts the rewritten URL into the Stream.
     */
    public Stream toStream() {
        return new Stream(name, seriesId, getCover(), categoryId, "series", releaseDate);
    }

    /**
     * Reads and writes the same id field as getId and setId, so the two pairs are interchangeable.
     */
    public int getRecordId() {
        return this.id;
    }

    public void setRecordId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String value) {
        youtubeTrailer = value;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String value) {
        releaseDate = value;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String value) {
        director = value;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int value) {
        num = value;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String value) {
        rating = value;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int value) {
        seriesId = value;
    }

    /**
     * String.replace swaps every occurrence of "small", not just the first, so ".../small/a.jpg"
     * comes back as ".../big/a.jpg". Any other "small" in the URL changes too. A null cover stays
     * null instead of throwing, and the stored field itself is never changed.
     */
    public String getCover() {
        return cover != null ? cover.replace("small", "big") : null;
    }

    public void setCover(String value) {
        cover = value;
    }

    public ArrayList<String> getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(ArrayList<String> value) {
        backdropPath = value;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String value) {
        cast = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String value) {
        categoryId = value;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String value) {
        plot = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String value) {
        genre = value;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public void setEpisodeRunTime(String value) {
        episodeRunTime = value;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String value) {
        lastModified = value;
    }

    public double getRating5based() {
        return rating5based;
    }

    public void setRating5based(double value) {
        rating5based = value;
    }
}
