/*
 * Holds one entry with a title, language, start and end dates, description and channel id, which
 * Gson maps from JSON keys such as epg_id and channel_id and which Java serialization can write
 * whole. Instances made by Gson or the no-arg constructor start with empty strings and the date
 * one millisecond past the epoch, so getters return those values, not null, until a setter or the
 * five-argument constructor replaces them.
 */
package p001a.p002b.iptvplayerbase.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class EpgDb implements Serializable {

    private int id;

    /**
     * Field initializers run before this body, so these arguments replace the defaults, including
     * with null.
     */
    public EpgDb(String titulo, Date dataInicio, Date dataTermino, String descricao, String channelId) {
        this.title = titulo;
        this.start = dataInicio;
        this.end = dataTermino;
        this.description = descricao;
        this.channelId = channelId;
    }

    @Expose
    @SerializedName("epg_id")
    private String epgId = "";

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("lang")
    private String lang = "";

    /**
     * Defaults to one millisecond past the epoch rather than null, as does end.
     */
    @Expose
    @SerializedName("start")
    private Date start = new Date(1);

    @Expose
    @SerializedName("end")
    private Date end = new Date(1);

    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("channel_id")
    private String channelId = "";

    /**
     * Leaves every field at its initializer default; Gson calls this constructor, so keys absent
     * from the JSON keep those defaults.
     */
    public EpgDb() {

    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
