/*
 * Carries one EPG programme as Gson reads it, with start and end already turned into Date objects
 * so no string parsing is left to callers.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One programme of get_short_epg / get_simple_data_table ("epg_listings"). start and end are
 * parsed with the API's date format "yyyy-MM-dd HH:mm:ss".
 */
public class EpgListing implements Serializable {
    @SerializedName("epg_id")
    @Expose
    private String epgId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("start")
    @Expose
    private Date start;
    /**
     * A listing without an end key leaves this null, as with any absent key.
     */
    @SerializedName("end")
    @Expose
    private Date end;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("channel_id")
    @Expose
    private String channelId;

    /**
     * Getters only and no setters, so these values come from the parsed JSON.
     */
    public String getTitle() {
        return title;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelId() {
        return channelId;
    }
}
