/*
 * Holds the flags of a JSON disposition object. Gson binds each flag to a wrapper Integer through
 * its snake_case key. Boxed types keep a missing key as null, so callers can tell an absent flag
 * from a zero one but must check for null before unboxing. Disposition_ maps the same twelve keys.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Disposition implements Serializable
{

    /**
     * The JSON key default is a Java keyword, so the field is named _default and SerializedName
     * restores the key.
     */
    @SerializedName("default")
    @Expose
    private Integer _default;

    /**
     * The setters and getters drop the underscore, so outside code sees a Default property.
     */
    public void setDefault(Integer _default) {
        this._default = _default;
    }

    public void setDub(Integer dub) {
        this.dub = dub;
    }

    public void setOriginal(Integer original) {
        this.original = original;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setLyrics(Integer lyrics) {
        this.lyrics = lyrics;
    }

    public void setKaraoke(Integer karaoke) {
        this.karaoke = karaoke;
    }

    public void setForced(Integer forced) {
        this.forced = forced;
    }

    public void setHearingImpaired(Integer hearingImpaired) {
        this.hearingImpaired = hearingImpaired;
    }

    public void setVisualImpaired(Integer visualImpaired) {
        this.visualImpaired = visualImpaired;
    }

    public void setCleanEffects(Integer cleanEffects) {
        this.cleanEffects = cleanEffects;
    }

    public void setAttachedPic(Integer attachedPic) {
        this.attachedPic = attachedPic;
    }

    public void setTimedThumbnails(Integer timedThumbnails) {
        this.timedThumbnails = timedThumbnails;
    }

    /**
     * Declaring fields after the setters has no effect on reading; Gson matches each key by its
     * SerializedName.
     */
    @SerializedName("dub")
    @Expose
    private Integer dub;
    @SerializedName("original")
    @Expose
    private Integer original;
    @SerializedName("comment")
    @Expose
    private Integer comment;
    @SerializedName("lyrics")
    @Expose
    private Integer lyrics;
    @SerializedName("karaoke")
    @Expose
    private Integer karaoke;
    @SerializedName("forced")
    @Expose
    private Integer forced;
    /**
     * Multi-word keys such as hearing_impaired reach their camel-case fields only through these
     * annotations. Under Gson's default naming, dropping an annotation would make Gson look for
     * the key hearingImpaired instead.
     */
    @SerializedName("hearing_impaired")
    @Expose
    private Integer hearingImpaired;
    @SerializedName("visual_impaired")
    @Expose
    private Integer visualImpaired;
    @SerializedName("clean_effects")
    @Expose
    private Integer cleanEffects;
    @SerializedName("attached_pic")
    @Expose
    private Integer attachedPic;
    @SerializedName("timed_thumbnails")
    @Expose
    private Integer timedThumbnails;

    /**
     * Returns null, not 0, when the JSON lacked the default key; unboxing that null into an int
     * throws NullPointerException.
     */
    public Integer getDefault() {
        return _default;
    }

    public Integer getDub() {
        return dub;
    }

    public Integer getOriginal() {
        return original;
    }

    public Integer getComment() {
        return comment;
    }

    public Integer getLyrics() {
        return lyrics;
    }

    public Integer getKaraoke() {
        return karaoke;
    }

    public Integer getForced() {
        return forced;
    }

    public Integer getHearingImpaired() {
        return hearingImpaired;
    }

    public Integer getVisualImpaired() {
        return visualImpaired;
    }

    public Integer getCleanEffects() {
        return cleanEffects;
    }

    public Integer getAttachedPic() {
        return attachedPic;
    }

    public Integer getTimedThumbnails() {
        return timedThumbnails;
    }

}
