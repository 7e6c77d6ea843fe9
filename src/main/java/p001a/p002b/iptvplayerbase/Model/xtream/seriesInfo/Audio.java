/*
 * Maps one audio stream's technical description from JSON into an object, with each annotated
 * field bound by Gson to the JSON key in its @SerializedName. Nested JSON objects become a
 * Disposition, a Tags and a list of SideDataListItem, and the getters hand these out as the same
 * references. Many values that look numeric, such as durations, bit rate, sample rate and frame
 * counts, are kept as strings exactly as sent, so callers must parse them. Nothing here checks or
 * relates one field to another: each accessor reads or writes a single field.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an Audio also writes its Disposition, Tags and side-data items, so those
 * types must be serializable as well or writing fails.
 */
public class Audio implements Serializable
{
    @SerializedName("sample_fmt")
    @Expose
    private String sampleFmt;

    /**
     * Gson fills this from the nested "disposition" object. It stays null when the key is missing.
     */
    @SerializedName("disposition")
    @Expose
    private Disposition disposition;

    @SerializedName("codec_long_name")
    @Expose
    private String codecLongName;

    /**
     * Filled from the nested "tags" JSON object, or left null when that key is absent.
     */
    @SerializedName("tags")
    @Expose
    private Tags tags;

    @SerializedName("channel_layout")
    @Expose
    private String channelLayout;

    @SerializedName("ltrt_surmixlev")
    @Expose
    private String ltrtSurmixlev;

    /**
     * Read as an int, so Gson accepts only a number that fits an int here. A missing key leaves 0.
     */
    @SerializedName("bits_per_sample")
    @Expose
    private int bitsPerSample;

    @SerializedName("ltrt_cmixlev")
    @Expose
    private String ltrtCmixlev;

    @SerializedName("avg_frame_rate")
    @Expose
    private String avgFrameRate;

    @SerializedName("r_frame_rate")
    @Expose
    private String rFrameRate;

    /**
     * Gson creates an ArrayList for this List-typed field. The field stays null if the JSON has no
     * "side_data_list", not an empty list.
     */
    @SerializedName("side_data_list")
    @Expose
    private List<SideDataListItem> sideDataList;

    /**
     * A missing "channels" key leaves 0, which callers cannot tell apart from an explicit zero.
     */
    @SerializedName("channels")
    @Expose
    private int channels;

    /**
     * Unlike "duration", this is parsed as an int. A JSON number too large for an int makes Gson's
     * parse fail rather than wrap around.
     */
    @SerializedName("duration_ts")
    @Expose
    private int durationTs;

    /**
     * Kept as a string even though it holds a rate, so arithmetic needs an explicit parse that can
     * fail on empty or malformed text.
     */
    @SerializedName("bit_rate")
    @Expose
    private String bitRate;

    @SerializedName("start_pts")
    @Expose
    private int startPts;

    @SerializedName("codec_type")
    @Expose
    private String codecType;

    /**
     * Text form of the duration, separate from the integer durationTs above. The two are stored
     * independently and never checked against each other.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("loro_surmixlev")
    @Expose
    private String loroSurmixlev;

    @SerializedName("codec_time_base")
    @Expose
    private String codecTimeBase;

    @SerializedName("loro_cmixlev")
    @Expose
    private String loroCmixlev;

    @SerializedName("dmix_mode")
    @Expose
    private String dmixMode;

    @SerializedName("time_base")
    @Expose
    private String timeBase;

    @SerializedName("codec_name")
    @Expose
    private String codecName;

    @SerializedName("codec_tag_string")
    @Expose
    private String codecTagString;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    /**
     * Stored as a string like the other rate fields, so a parse is needed before any numeric use.
     */
    @SerializedName("sample_rate")
    @Expose
    private String sampleRate;

    @SerializedName("nb_frames")
    @Expose
    private String nbFrames;

    /**
     * Primitive int, so an absent "index" key reads back as 0.
     */
    @SerializedName("index")
    @Expose
    private int index;

    @SerializedName("codec_tag")
    @Expose
    private String codecTag;

    public String getLoroSurmixlev()
    {
        return loroSurmixlev;
    }

    public void setLoroSurmixlev(String loroSurmixlev)
    {
        this.loroSurmixlev = loroSurmixlev;
    }

    public String getRFrameRate()
    {
        return rFrameRate;
    }

    public void setRFrameRate(String rFrameRate)
    {
        this.rFrameRate = rFrameRate;
    }

    public String getLtrtSurmixlev()
    {
        return ltrtSurmixlev;
    }

    public void setLtrtSurmixlev(String ltrtSurmixlev)
    {
        this.ltrtSurmixlev = ltrtSurmixlev;
    }

    public int getStartPts()
    {
        return startPts;
    }

    public void setStartPts(int startPts)
    {
        this.startPts = startPts;
    }

    public String getChannelLayout()
    {
        return channelLayout;
    }

    public void setChannelLayout(String channelLayout)
    {
        this.channelLayout = channelLayout;
    }

    public int getDurationTs()
    {
        return durationTs;
    }

    public void setDurationTs(int durationTs)
    {
        this.durationTs = durationTs;
    }

    public String getLtrtCmixlev()
    {
        return ltrtCmixlev;
    }

    public void setLtrtCmixlev(String ltrtCmixlev)
    {
        this.ltrtCmixlev = ltrtCmixlev;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getBitRate()
    {
        return bitRate;
    }

    public void setBitRate(String bitRate)
    {
        this.bitRate = bitRate;
    }

    public String getCodecTagString()
    {
        return codecTagString;
    }

    public void setCodecTagString(String codecTagString)
    {
        this.codecTagString = codecTagString;
    }

    public String getAvgFrameRate()
    {
        return avgFrameRate;
    }

    public void setAvgFrameRate(String avgFrameRate)
    {
        this.avgFrameRate = avgFrameRate;
    }

    public String getNbFrames()
    {
        return nbFrames;
    }

    public void setNbFrames(String nbFrames)
    {
        this.nbFrames = nbFrames;
    }

    public String getCodecLongName()
    {
        return codecLongName;
    }

    public void setCodecLongName(String codecLongName)
    {
        this.codecLongName = codecLongName;
    }

    public String getTimeBase()
    {
        return timeBase;
    }

    public void setTimeBase(String timeBase)
    {
        this.timeBase = timeBase;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getCodecName()
    {
        return codecName;
    }

    public void setCodecName(String codecName)
    {
        this.codecName = codecName;
    }

    public Tags getTags()
    {
        return tags;
    }

    public void setTags(Tags tags)
    {
        this.tags = tags;
    }

    public String getLoroCmixlev()
    {
        return loroCmixlev;
    }

    public void setLoroCmixlev(String loroCmixlev)
    {
        this.loroCmixlev = loroCmixlev;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public Disposition getDisposition()
    {
        return disposition;
    }

    public void setDisposition(Disposition disposition)
    {
        this.disposition = disposition;
    }

    public String getCodecTag()
    {
        return codecTag;
    }

    public void setCodecTag(String codecTag)
    {
        this.codecTag = codecTag;
    }

    public String getSampleRate()
    {
        return sampleRate;
    }

    public void setSampleRate(String sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    public int getChannels()
    {
        return channels;
    }

    public void setChannels(int channels)
    {
        this.channels = channels;
    }

    public String getSampleFmt()
    {
        return sampleFmt;
    }

    public void setSampleFmt(String sampleFmt)
    {
        this.sampleFmt = sampleFmt;
    }

    public String getDmixMode()
    {
        return dmixMode;
    }

    public void setDmixMode(String dmixMode)
    {
        this.dmixMode = dmixMode;
    }

    public String getCodecTimeBase()
    {
        return codecTimeBase;
    }

    public void setCodecTimeBase(String codecTimeBase)
    {
        this.codecTimeBase = codecTimeBase;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible in
     * this object.
     */
    public List<SideDataListItem> getSideDataList()
    {
        return sideDataList;
    }

    /**
     * Stores the given reference as is. A null clears the list, and the caller keeps sharing the
     * list it passed in.
     */
    public void setSideDataList(List<SideDataListItem> sideDataList)
    {
        this.sideDataList = sideDataList;
    }

    public int getBitsPerSample()
    {
        return bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample)
    {
        this.bitsPerSample = bitsPerSample;
    }

    public String getCodecType()
    {
        return codecType;
    }

    public void setCodecType(String codecType)
    {
        this.codecType = codecType;
    }
}
