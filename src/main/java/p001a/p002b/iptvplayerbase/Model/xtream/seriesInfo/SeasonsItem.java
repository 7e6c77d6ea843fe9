/*
 * Carries one season record that Gson maps from a JSON object, binding each field to the key in
 * its @SerializedName. It is Serializable, so a parsed instance can be passed on or stored through
 * Java serialization. The getters and setters only read and write the fields; nothing is validated
 * or derived.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeasonsItem implements Serializable {
    /**
     * Bound to the JSON key "id" but named seasonId here; getId and setId are its only accessors.
     */
    @SerializedName("id")
    @Expose
    private int seasonId;
    @SerializedName("cover")
    @Expose
    private String cover;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here, and it is null when the
     * key is absent.
     */
    @SerializedName("air_date")
    @Expose
    private String airDate;
    /**
     * Primitive int fields such as this one stay 0 when the key is absent, so a real 0 cannot be
     * told apart from a missing value.
     */
    @SerializedName("episode_count")
    @Expose
    private int episodeCount;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("season_number")
    @Expose
    private int seasonNumber;
    @SerializedName("cover_big")
    @Expose
    private String coverBig;


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAirDate() {
        return airDate;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getId() {
        return seasonId;
    }

    public void setId(int seasonId) {
        this.seasonId = seasonId;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

}
