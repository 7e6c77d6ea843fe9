/*
 * Holds the description of one audio stream as delivered in JSON and bound by Gson, keyed by
 * snake_case names through SerializedName. Every field is a wrapper type or a string, so a key
 * missing from the JSON leaves that field null rather than zero. Because the class is
 * Serializable, Java serialization also requires its Disposition_ and Tags_ members to be
 * serializable.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Audio implements Serializable
{

    /**
     * Expose only matters when the Gson instance excludes fields without it; in that setup a field
     * lacking the annotation would be neither read nor written.
     */
    @SerializedName("index")
    @Expose
    private Integer index;

    /**
     * The setters appear before the fields they assign, which Java allows. Gson binds by field,
     * not by setter, so the setters serve only code that builds an Audio by hand.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setCodecLongName(String codecLongName) {
        this.codecLongName = codecLongName;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public void setCodecTimeBase(String codecTimeBase) {
        this.codecTimeBase = codecTimeBase;
    }

    public void setCodecTagString(String codecTagString) {
        this.codecTagString = codecTagString;
    }

    public void setCodecTag(String codecTag) {
        this.codecTag = codecTag;
    }

    public void setSampleFmt(String sampleFmt) {
        this.sampleFmt = sampleFmt;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(Integer channels) {
        this.channels = channels;
    }

    public void setChannelLayout(String channelLayout) {
        this.channelLayout = channelLayout;
    }

    public void setBitsPerSample(Integer bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }

    public void setStartPts(Integer startPts) {
        this.startPts = startPts;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDurationTs(Integer durationTs) {
        this.durationTs = durationTs;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setMaxBitRate(String maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public void setNbFrames(String nbFrames) {
        this.nbFrames = nbFrames;
    }

    public void setDisposition(Disposition_ disposition) {
        this.disposition = disposition;
    }

    public void setTags(Tags_ tags) {
        this.tags = tags;
    }

    @SerializedName("codec_name")
    @Expose
    private String codecName;
    @SerializedName("codec_long_name")
    @Expose
    private String codecLongName;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("codec_type")
    @Expose
    private String codecType;
    @SerializedName("codec_time_base")
    @Expose
    private String codecTimeBase;
    @SerializedName("codec_tag_string")
    @Expose
    private String codecTagString;
    @SerializedName("codec_tag")
    @Expose
    private String codecTag;
    @SerializedName("sample_fmt")
    @Expose
    private String sampleFmt;
    /**
     * The sample rate arrives as text, so code that needs a number must parse it and handle a null
     * or non-numeric value.
     */
    @SerializedName("sample_rate")
    @Expose
    private String sampleRate;
    /**
     * The channel count is an Integer, unlike the sample rate and bit rate, which stay strings.
     */
    @SerializedName("channels")
    @Expose
    private Integer channels;
    @SerializedName("channel_layout")
    @Expose
    private String channelLayout;
    @SerializedName("bits_per_sample")
    @Expose
    private Integer bitsPerSample;
    /**
     * Rate and time-base values are kept verbatim as strings; no division or parsing happens in
     * this class.
     */
    @SerializedName("r_frame_rate")
    @Expose
    private String rFrameRate;
    @SerializedName("avg_frame_rate")
    @Expose
    private String avgFrameRate;
    @SerializedName("time_base")
    @Expose
    private String timeBase;
    /**
     * start_pts and duration_ts are Integer, so a JSON value beyond the int range makes Gson fail
     * to bind this object.
     */
    @SerializedName("start_pts")
    @Expose
    private Integer startPts;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("duration_ts")
    @Expose
    private Integer durationTs;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Bit rate, max bit rate and frame count are also strings, so they are passed on without range
     * checks.
     */
    @SerializedName("bit_rate")
    @Expose
    private String bitRate;
    @SerializedName("max_bit_rate")
    @Expose
    private String maxBitRate;
    @SerializedName("nb_frames")
    @Expose
    private String nbFrames;
    /**
     * Uses the Disposition_ type, not Disposition; both map the same JSON keys.
     */
    @SerializedName("disposition")
    @Expose
    private Disposition_ disposition;

    public Integer getIndex() {
        return index;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public String getProfile() {
        return profile;
    }

    public String getCodecType() {
        return codecType;
    }

    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public String getCodecTagString() {
        return codecTagString;
    }

    public String getCodecTag() {
        return codecTag;
    }

    public String getSampleFmt() {
        return sampleFmt;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public Integer getChannels() {
        return channels;
    }

    public String getChannelLayout() {
        return channelLayout;
    }

    public Integer getBitsPerSample() {
        return bitsPerSample;
    }

    /**
     * The getter name uses a capital R, so bean-style tools see this property as RFrameRate.
     */
    public String getRFrameRate() {
        return rFrameRate;
    }

    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public String getTimeBase() {
        return timeBase;
    }

    public Integer getStartPts() {
        return startPts;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getDurationTs() {
        return durationTs;
    }

    public String getDuration() {
        return duration;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getMaxBitRate() {
        return maxBitRate;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public Disposition_ getDisposition() {
        return disposition;
    }

    public Tags_ getTags() {
        return tags;
    }

    /**
     * Declaring this field after the getters does not change how Gson binds it; the object is read
     * from the nested tags key.
     */
    @SerializedName("tags")
    @Expose
    private Tags_ tags;

}
