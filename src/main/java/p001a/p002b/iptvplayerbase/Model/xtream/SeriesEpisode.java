/*
 * Binds one episode from a JSON reply through Gson. Each field is mapped by SerializedName to its
 * snake_case key and exposed through a plain getter and setter pair.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Classe resposável por respresentar um episódio de uma série.

public class SeriesEpisode implements Serializable {
    /**
     * The JSON id key lands in episodeId, and getId and setId read and write it, so the accessor
     * name differs from the field name.
     */
    @SerializedName("id")
    @Expose
    private String episodeId;
    /**
     * Episode and season numbers are Integer, so either one is null when its key is missing;
     * compare or sort them only after a null check.
     */
    @SerializedName("episode_num")
    @Expose
    private Integer episodeNum;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept exactly as given in the JSON; nothing here validates it or adds a leading dot.
     */
    @SerializedName("container_extension")
    @Expose
    private String containerExtension;
    @SerializedName("info")
    @Expose
    private Info_ info;
    @SerializedName("custom_sid")
    @Expose
    private String customSid;
    /**
     * The added value stays a string; no date parsing happens in this class.
     */
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("season")
    @Expose
    private Integer season;
    @SerializedName("direct_source")
    @Expose
    private String directSource;

    public String getId() {
        return episodeId;
    }

    public void setId(String episodeId) {
        this.episodeId = episodeId;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(Integer episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public Info_ getInfo() {
        return info;
    }

    public void setInfo(Info_ info) {
        this.info = info;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public Integer getSeason() {
        return season;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

}
