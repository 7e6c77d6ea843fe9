/*
 * Holds one episode as Gson reads it from JSON keys such as "id", "episode_num" and "info", and
 * builds a Stream from it through one of two convertToStream overloads. Both overloads parse the
 * string id with Integer.parseInt, so a null or non-numeric id throws NumberFormatException before
 * any Stream exists. Absent keys leave the strings and info null and the two ints at 0.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class EpisodeItem implements Serializable{
    @SerializedName("id")
    @Expose
    private String episodeId;
    @SerializedName("episode_num")
    @Expose
    private int episodeNum;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("container_extension")
    @Expose
    private String containerExtension;
    @SerializedName("info")
    @Expose
    private Info info;
    /**
     * Read from the item itself; it is separate from the season key under which Episodes stores
     * the item, and nothing here checks that the two match.
     */
    @SerializedName("season")
    @Expose
    private int season;
    @SerializedName("custom_sid")
    @Expose
    private String customSid;
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("direct_source")
    @Expose
    private String directSource;

    /**
     * Reads info, so an item whose "info" was missing or null throws NullPointerException here;
     * the fourth argument is always an empty string and the fifth the literal "series".
     */
    public Stream convertToStream(){
        Stream stream = new Stream(this.getTitle(), Integer.parseInt(this.getId()), this.getInfo().getMovieImage(), "", "series");
        stream.setContainerExtension(this.getContainerExtension());

        return stream;
    }
    /**
     * Never reads info, so it also works when info is null; the container extension goes into the
     * constructor rather than into a later setter call.
     */
    public Stream convertToStream(String urlBase){
        Stream stream = new Stream(this.getTitle(), Integer.parseInt(this.getId()), urlBase, this.getContainerExtension());

        return stream;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getId() {
        return episodeId;
    }

    public void setId(String id) {
        this.episodeId = id;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
