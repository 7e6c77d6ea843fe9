/*
 * Holds a set of named integer flags read by Gson from a nested "disposition" JSON object, one
 * field per key. Every field is a primitive int, so a key missing from the JSON reads back as 0.
 * Each getter and setter touches only its own field.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so it can be written along with an enclosing Audio. Its fields are all
 * primitives, so nothing else needs to be serializable.
 */
public class Disposition implements Serializable
{
    @SerializedName("clean_effects")
    @Expose
    private int cleanEffects;

    @SerializedName("attached_pic")
    @Expose
    private int attachedPic;

    @SerializedName("original")
    @Expose
    private int original;

    @SerializedName("dub")
    @Expose
    private int dub;

    @SerializedName("timed_thumbnails")
    @Expose
    private int timedThumbnails;

    @SerializedName("hearing_impaired")
    @Expose
    private int hearingImpaired;

    @SerializedName("comment")
    @Expose
    private int comment;

    @SerializedName("lyrics")
    @Expose
    private int lyrics;

    @SerializedName("forced")
    @Expose
    private int forced;

    @SerializedName("default")
    @Expose
    private int jsonMemberDefault;

    @SerializedName("visual_impaired")
    @Expose
    private int visualImpaired;

    @SerializedName("karaoke")
    @Expose
    private int karaoke;

    public int getDub()
    {
        return dub;
    }

    public void setDub(int dub)
    {
        this.dub = dub;
    }

    public int getKaraoke()
    {
        return karaoke;
    }

    public void setKaraoke(int karaoke)
    {
        this.karaoke = karaoke;
    }

    /**
     * Exposes the value of the JSON "default" key. As with the other flags, an absent key yields
     * 0.
     */
    public int getJsonMemberDefault()
    {
        return jsonMemberDefault;
    }

    public void setJsonMemberDefault(int jsonMemberDefault)
    {
        this.jsonMemberDefault = jsonMemberDefault;
    }

    public int getOriginal()
    {
        return original;
    }

    public void setOriginal(int original)
    {
        this.original = original;
    }

    public int getVisualImpaired()
    {
        return visualImpaired;
    }

    public void setVisualImpaired(int visualImpaired)
    {
        this.visualImpaired = visualImpaired;
    }

    public int getForced()
    {
        return forced;
    }

    public void setForced(int forced)
    {
        this.forced = forced;
    }

    public int getAttachedPic()
    {
        return attachedPic;
    }

    public void setAttachedPic(int attachedPic)
    {
        this.attachedPic = attachedPic;
    }

    public int getTimedThumbnails()
    {
        return timedThumbnails;
    }

    public void setTimedThumbnails(int timedThumbnails)
    {
        this.timedThumbnails = timedThumbnails;
    }

    public int getComment()
    {
        return comment;
    }

    public void setComment(int comment)
    {
        this.comment = comment;
    }

    public int getHearingImpaired()
    {
        return hearingImpaired;
    }

    public void setHearingImpaired(int hearingImpaired)
    {
        this.hearingImpaired = hearingImpaired;
    }

    public int getLyrics()
    {
        return lyrics;
    }

    public void setLyrics(int lyrics)
    {
        this.lyrics = lyrics;
    }

    public int getCleanEffects()
    {
        return cleanEffects;
    }

    public void setCleanEffects(int cleanEffects)
    {
        this.cleanEffects = cleanEffects;
    }
}
