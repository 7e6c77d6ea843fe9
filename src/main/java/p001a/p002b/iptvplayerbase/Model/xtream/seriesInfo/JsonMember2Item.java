/*
 * Carries one episode's fields as mapped by Gson, with plain getters and setters and no other
 * behaviour. Absent keys leave the strings and info null and the two ints at 0.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Uses the same JSON keys as EpisodeItem but has no conversion to Stream. The season lists in
 * Episodes are typed as EpisodeItem, not this class.
 */
public class JsonMember2Item implements Serializable {
    /**
     * Kept as a String exactly as read; nothing here parses it, so a non-numeric id is stored
     * without error.
     */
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
     * Left at 0 when the key is absent, which cannot be told apart from a real season 0.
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

    /**
     * Accessors are named id while the field is episodeId; Gson maps through the field, so
     * renaming these methods does not change the JSON key.
     */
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
