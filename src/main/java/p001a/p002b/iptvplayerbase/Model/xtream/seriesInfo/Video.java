/*
 * Describes one video stream as a Gson-mapped JSON object: each field takes the key in its
 * @SerializedName, and the nested "disposition" and "tags" objects become Disposition and Tags
 * instances. The whole graph is Serializable, so a non-null nested object must be Serializable too
 * for Java serialization to succeed. Values are stored exactly as parsed; the class only exposes
 * them through getter and setter pairs and computes nothing from them.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {

    /**
     * Integer keys are read into primitive ints, so a missing key leaves 0 and a value Gson cannot
     * read as an int makes parsing of the whole object fail.
     */
    @SerializedName("index")
    @Expose
    private int index;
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
    /**
     * Time bases are kept as text, and no arithmetic is done on them here, so any conversion of
     * start_pts or duration_ts into seconds is left to the caller.
     */
    @SerializedName("codec_time_base")
    @Expose
    private String codecTimeBase;
    /**
     * codec_tag_string and codec_tag are two separate string fields; neither is derived from the
     * other.
     */
    @SerializedName("codec_tag_string")
    @Expose
    private String codecTagString;
    @SerializedName("codec_tag")
    @Expose
    private String codecTag;
    /**
     * width/height and coded_width/coded_height are four independent fields; nothing here keeps
     * them consistent or chooses between them.
     */
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("coded_width")
    @Expose
    private int codedWidth;
    @SerializedName("height")
    @Expose
    private int height;
    @SerializedName("coded_height")
    @Expose
    private int codedHeight;
    /**
     * Held as an int rather than a boolean, so it carries whatever number the JSON sends, not just
     * 0 or 1.
     */
    @SerializedName("has_b_frames")
    @Expose
    private int hasBFrames;
    @SerializedName("sample_aspect_ratio")
    @Expose
    private String sampleAspectRatio;
    @SerializedName("display_aspect_ratio")
    @Expose
    private String displayAspectRatio;
    @SerializedName("pix_fmt")
    @Expose
    private String pixFmt;
    @SerializedName("level")
    @Expose
    private int level;
    @SerializedName("chroma_location")
    @Expose
    private String chromaLocation;
    @SerializedName("refs")
    @Expose
    private int refs;
    /**
     * is_avc is typed String rather than boolean, so callers get its text and must compare strings
     * to test it.
     */
    @SerializedName("is_avc")
    @Expose
    private String isAvc;
    @SerializedName("nal_length_size")
    @Expose
    private String nalLengthSize;
    /**
     * The Java name has no underscore, which gives the accessors getRFrameRate and setRFrameRate.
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
     * start_pts and duration_ts are ints, so a timestamp outside the int range cannot be held and
     * fails the parse instead of wrapping around.
     */
    @SerializedName("start_pts")
    @Expose
    private int startPts;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("duration_ts")
    @Expose
    private int durationTs;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Numeric-looking keys such as bit_rate, duration and nb_frames are typed String, so callers
     * get the text as sent and must parse it themselves, handling null when the key is absent.
     */
    @SerializedName("bit_rate")
    @Expose
    private String bitRate;
    @SerializedName("bits_per_raw_sample")
    @Expose
    private String bitsPerRawSample;
    @SerializedName("nb_frames")
    @Expose
    private String nbFrames;
    /**
     * Left null when the JSON has no "disposition" object; callers must check for that before
     * reading from it.
     */
    @SerializedName("disposition")
    @Expose
    private Disposition disposition;
    /**
     * Null when the JSON has no "tags" object.
     */
    @SerializedName("tags")
    @Expose
    private Tags tags;

    public String getPixFmt() {
        return pixFmt;
    }

    public void setPixFmt(String pixFmt) {
        this.pixFmt = pixFmt;
    }

    public String getRFrameRate() {
        return rFrameRate;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public int getStartPts() {
        return startPts;
    }

    public void setStartPts(int startPts) {
        this.startPts = startPts;
    }

    public int getDurationTs() {
        return durationTs;
    }

    public void setDurationTs(int durationTs) {
        this.durationTs = durationTs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public String getSampleAspectRatio() {
        return sampleAspectRatio;
    }

    public void setSampleAspectRatio(String sampleAspectRatio) {
        this.sampleAspectRatio = sampleAspectRatio;
    }

    public String getIsAvc() {
        return isAvc;
    }

    public void setIsAvc(String isAvc) {
        this.isAvc = isAvc;
    }

    public String getCodecTagString() {
        return codecTagString;
    }

    public void setCodecTagString(String codecTagString) {
        this.codecTagString = codecTagString;
    }

    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }

    public String getNbFrames() {
        return nbFrames;
    }

    public void setNbFrames(String nbFrames) {
        this.nbFrames = nbFrames;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public void setCodecLongName(String codecLongName) {
        this.codecLongName = codecLongName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getNalLengthSize() {
        return nalLengthSize;
    }

    public void setNalLengthSize(String nalLengthSize) {
        this.nalLengthSize = nalLengthSize;
    }

    public String getChromaLocation() {
        return chromaLocation;
    }

    public void setChromaLocation(String chromaLocation) {
        this.chromaLocation = chromaLocation;
    }

    public String getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }

    public int getCodedHeight() {
        return codedHeight;
    }

    public void setCodedHeight(int codedHeight) {
        this.codedHeight = codedHeight;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getBitsPerRawSample() {
        return bitsPerRawSample;
    }

    public void setBitsPerRawSample(String bitsPerRawSample) {
        this.bitsPerRawSample = bitsPerRawSample;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    /**
     * Returns the held Tags instance itself, not a copy, so changes made through it alter this
     * Video.
     */
    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public void setDisposition(Disposition disposition) {
        this.disposition = disposition;
    }

    public String getCodecTag() {
        return codecTag;
    }

    public void setCodecTag(String codecTag) {
        this.codecTag = codecTag;
    }

    public int getHasBFrames() {
        return hasBFrames;
    }

    public void setHasBFrames(int hasBFrames) {
        this.hasBFrames = hasBFrames;
    }

    public int getRefs() {
        return refs;
    }

    public void setRefs(int refs) {
        this.refs = refs;
    }

    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public void setCodecTimeBase(String codecTimeBase) {
        this.codecTimeBase = codecTimeBase;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public void setDisplayAspectRatio(String displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
    }

    public int getCodedWidth() {
        return codedWidth;
    }

    public void setCodedWidth(int codedWidth) {
        this.codedWidth = codedWidth;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

}
