/*
 * Holds one Xtream stream's fields as Gson reads them, plus two local-only values, the record id
 * and the watched count. Besides getters and setters it derives the playable URL from the account
 * settings PlayerIptv returns for a Context, the category name from a caller's category list, and
 * the added time as a number. The constructors build streams by hand, episodes included, without
 * JSON.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import p001a.p002b.iptvplayerbase.PlayerIptv;

/**
 * One live channel, movie or series of an Xtream account, as get_live_streams / get_vod_streams
 * send it. Also the row of the streams table (StreamDaoAccess) and the item passed between screens.
 */
public class Stream implements Serializable {

    /**
     * Local record id. Not part of the JSON; getId falls back to the stream id when it was never set.
     */
    private int id;

    @SerializedName("num")
    @Expose
    private Integer num;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("stream_type")
    @Expose
    private String streamType;
    @SerializedName("stream_id")
    @Expose
    private Integer streamId;
    @SerializedName("stream_icon")
    @Expose
    private String streamIcon;
    @SerializedName("epg_channel_id")
    @Expose
    private String epgChannelId;
    /**
     * Sent as a string; getAddAsInt turns it into a number and maps absent or malformed text to 0.
     */
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("custom_sid")
    @Expose
    private String customSid;
    @SerializedName("tv_archive")
    @Expose
    private Integer tvArchive;
    @SerializedName("direct_source")
    @Expose
    private String directSource;
    @SerializedName("tv_archive_duration")
    @Expose
    private Integer tvArchiveDuration;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("rating_5based")
    @Expose
    private Float rating5based;
    /**
     * Read by getStreamUrl as the file extension for movies and series; null or empty falls back
     * to mp4.
     */
    @SerializedName("container_extension")
    @Expose
    private String containerExtension;
    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;

    /** How many times the stream was marked as watched (history); not part of the server JSON. */
    private int watchedTimes;

    /**
     * Lets Gson create the object before filling fields from the JSON.
     */
    public Stream() {
    }

    /**
     * Same as the five-argument constructor, then sets the release date, which stays null
     * otherwise.
     */
    public Stream(String name, int streamId, String icon, String categoryId, String streamType, String releaseDate) {
        this(name, streamId, icon, categoryId, streamType);
        this.releaseDate = releaseDate;
    }

    /**
     * Sets only these five fields; num, added, containerExtension and the rest stay null and id
     * stays 0, so getId returns streamId.
     */
    public Stream(String name, int streamId, String icon, String categoryId, String streamType) {
        this.name = name;
        this.streamId = streamId;
        this.streamIcon = icon;
        this.categoryId = categoryId;
        this.streamType = streamType;
    }

    /**
     * An episode: the third argument takes the icon's place, as in the other constructors.
     */
    public Stream(String name, int streamId, String urlBase, String containerExtension) {
        // Category becomes the empty string and the type is fixed to series, so getStreamUrl
        // builds a series/ path with the given extension.
        this(name, streamId, urlBase, "", "series");
        this.containerExtension = containerExtension;
    }

    /**
     * The playable URL on the account's server: {api}live/{user}/{pass}/{id}.ts for live channels,
     * {api}movie|series/{user}/{pass}/{id}.{ext, mp4 when unknown} otherwise.
     */
    public String getStreamUrl(Context context) {
        // Account settings are read through PlayerIptv for this context.
        String base = PlayerIptv.getApiUrl(context);
        // Fails fast with IllegalStateException instead of building a URL with no host or with the
        // text null as the id.
        if (base == null || base.isEmpty() || streamId == null) {
            throw new IllegalStateException("No server or stream id");
        }
        // Adds the separator once, so a base of {api} or {api}/ both give {api}/live/...
        if (!base.endsWith("/")) base += "/";
        String user = PlayerIptv.getUsername(context);
        String pass = PlayerIptv.getPassword(context);
        // A missing type is treated as live, so such a stream gets the .ts live path.
        String type = streamType == null ? "live" : streamType;
        if ("live".equals(type)) {
            return base + "live/" + user + "/" + pass + "/" + streamId + ".ts";
        }
        // Any type other than live lands here: series uses the series/ folder and every other
        // value, such as movie, uses movie/. Example: type movie, id 42, extension mkv gives
        // {api}/movie/{user}/{pass}/42.mkv; with no extension it ends in 42.mp4.
        String ext = containerExtension == null || containerExtension.isEmpty() ? "mp4" : containerExtension;
        return base + ("series".equals(type) ? "series/" : "movie/") + user + "/" + pass + "/" + streamId + "." + ext;
    }

    /** The name of this stream's category in the list, or "" when it is not there. */
    public String getCategoryName(List<Category> categories) {
        // A null list or a stream with no category id returns the empty string without looping.
        if (categories != null && categoryId != null) {
            for (Category c : categories) {
                // Null entries are skipped and the first matching id wins, so duplicates after it
                // are ignored.
                if (c != null && categoryId.equals(c.categoryId)) {
                    return c.categoryName;
                }
            }
        }
        return "";
    }

    /** The "added" unix time as an int, 0 when absent or not a number. */
    public int getAddAsInt() {
        try {
            // Surrounding spaces are trimmed first: " 123 " gives 123, while "abc" or a value past
            // Integer.MAX_VALUE such as 3000000000 throws and is caught below as 0.
            return added == null ? 0 : Integer.parseInt(added.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getId() {
        // Prefers the local id; when it is 0 the stream id is returned instead, so a fresh Stream
        // with stream id 42 reports 42, and with no stream id either it reports 0.
        return id != 0 || streamId == null ? id : streamId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Float getRating5based() {
        return rating5based;
    }

    public void setRating5based(Float rating5based) {
        this.rating5based = rating5based;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getWatchedTimes() {
        return watchedTimes;
    }

    public void setWatchedTimes(int watchedTimes) {
        this.watchedTimes = watchedTimes;
    }
}
