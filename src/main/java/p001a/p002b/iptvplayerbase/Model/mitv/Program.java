/*
 * Holds one programme record from a JSON feed that Gson decodes, each field bound to the JSON key
 * named in its @SerializedName. The record can describe a catalogue entry (ids, title, series,
 * season, episode, sport data), a detail view (country, uri, synopses, images, credits) or a
 * scheduled broadcast (channel, begin and end times, broadcast type). Three constructors fill
 * those groups, and any field a constructor does not set stays at its initial value. Nested
 * Series, Season and SportType objects hang off the programme. Every field has a getter, a setter
 * and a withX variant that returns the same instance so that updates can be chained.
 */
package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Program implements Serializable
{

    /**
     * Java serialization compares this value with the one in the stream, so changing it makes
     * Program objects that were serialized earlier fail to read back with InvalidClassException.
     */
    private final static long serialVersionUID = 5916057851435425579L;
    @SerializedName("programId")
    @Expose
    private String programId;
    @SerializedName("programUri")
    @Expose
    private String programUri;
    @SerializedName("programType")
    @Expose
    private String programType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    /**
     * Gson builds the object through the no-args constructor, so a JSON object without "tags"
     * leaves this empty list in place rather than null.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = new ArrayList<>();
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it into a
     * boolean would then throw NullPointerException.
     */
    @SerializedName("sportEvent")
    @Expose
    private Boolean sportEvent;
    @SerializedName("series")
    @Expose
    private Series series;
    @SerializedName("season")
    @Expose
    private Season season;
    /**
     * This is null when the JSON omits the key, for example for non-series programmes. Check it
     * before unboxing it to an int.
     */
    @SerializedName("episodeNumber")
    @Expose
    private Integer episodeNumber;
    @SerializedName("sportType")
    @Expose
    private SportType sportType;
    @SerializedName("tournament")
    @Expose
    private String tournament;
    @SerializedName("channel")
    @Expose
    private Channel channel;
    @SerializedName("broadcastId")
    @Expose
    private String broadcastId;
    /**
     * Epoch milliseconds, so a Long: today's values are far past the Integer range.
     */
    @SerializedName("beginTimeMillis")
    @Expose
    private Long beginTimeMillis;
    @SerializedName("endTimeMillis")
    @Expose
    private Long endTimeMillis;
    /**
     * The text form is stored beside the millisecond form. Nothing in this class parses either one
     * or checks that the two agree.
     */
    @SerializedName("beginTime")
    @Expose
    private String beginTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("broadcastType")
    @Expose
    private String broadcastType;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("synopsisShort")
    @Expose
    private String synopsisShort;
    @SerializedName("synopsisLong")
    @Expose
    private String synopsisLong;
    @SerializedName("images")
    @Expose
    private Images images;
    /**
     * With element type Object, Gson turns each JSON object here into a map, each number into a
     * Double, and each array into a list. Callers must cast the elements accordingly.
     */
    @SerializedName("credits")
    @Expose
    private List<Object> credits = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public Program()
    {
    }

    /**
     * Catalogue form. countryId, uri, the synopses, images, the share URL and the broadcast fields
     * are left null, and credits keeps its empty list.
     */
    public Program(String programId, String programUri, String programType, String title, String imageKey, List<String> tags, String category, Boolean sportEvent, Series series, Season season, Integer episodeNumber, SportType sportType, String tournament)
    {
        super();
        this.programId = programId;
        this.programUri = programUri;
        this.programType = programType;
        this.title = title;
        this.imageKey = imageKey;
        // The caller's list reference is stored, not a copy, so a null argument leaves tags null
        // and later changes made by the caller show through.
        this.tags = tags;
        this.category = category;
        this.sportEvent = sportEvent;
        this.series = series;
        this.season = season;
        this.episodeNumber = episodeNumber;
        this.sportType = sportType;
        this.tournament = tournament;
    }

    public String getProgramId()
    {
        return programId;
    }

    public void setProgramId(String programId)
    {
        this.programId = programId;
    }

    /**
     * Each withX method assigns exactly like its setX twin and then returns this. A chain such as
     * new Program().withTitle(t).withUri(u) therefore modifies and returns one instance rather
     * than copies.
     */
    public Program withProgramId(String programId)
    {
        this.programId = programId;
        return this;
    }

    public String getProgramUri()
    {
        return programUri;
    }

    public void setProgramUri(String programUri)
    {
        this.programUri = programUri;
    }

    public Program withProgramUri(String programUri)
    {
        this.programUri = programUri;
        return this;
    }

    public String getProgramType()
    {
        return programType;
    }

    public void setProgramType(String programType)
    {
        this.programType = programType;
    }

    public Program withProgramType(String programType)
    {
        this.programType = programType;
        return this;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Program withTitle(String title)
    {
        this.title = title;
        return this;
    }

    public String getImageKey()
    {
        return imageKey;
    }

    public void setImageKey(String imageKey)
    {
        this.imageKey = imageKey;
    }

    public Program withImageKey(String imageKey)
    {
        this.imageKey = imageKey;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this Program.
     */
    public List<String> getTags()
    {
        return tags;
    }

    public void setTags(List<String> tags)
    {
        this.tags = tags;
    }

    public Program withTags(List<String> tags)
    {
        this.tags = tags;
        return this;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public Program withCategory(String category)
    {
        this.category = category;
        return this;
    }

    /**
     * May return null when the feed gave no value.
     */
    public Boolean getSportEvent()
    {
        return sportEvent;
    }

    public void setSportEvent(Boolean sportEvent)
    {
        this.sportEvent = sportEvent;
    }

    public Program withSportEvent(Boolean sportEvent)
    {
        this.sportEvent = sportEvent;
        return this;
    }

    public Series getSeries()
    {
        return series;
    }

    public void setSeries(Series series)
    {
        this.series = series;
    }

    public Program withSeries(Series series)
    {
        this.series = series;
        return this;
    }

    public Season getSeason()
    {
        return season;
    }

    public void setSeason(Season season)
    {
        this.season = season;
    }

    public Program withSeason(Season season)
    {
        this.season = season;
        return this;
    }

    /**
     * Null means no episode number was supplied, which is not the same as episode 0.
     */
    public Integer getEpisodeNumber()
    {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber)
    {
        this.episodeNumber = episodeNumber;
    }

    public Program withEpisodeNumber(Integer episodeNumber)
    {
        this.episodeNumber = episodeNumber;
        return this;
    }

    public SportType getSportType()
    {
        return sportType;
    }

    public void setSportType(SportType sportType)
    {
        this.sportType = sportType;
    }

    public Program withSportType(SportType sportType)
    {
        this.sportType = sportType;
        return this;
    }

    public String getTournament()
    {
        return tournament;
    }

    public void setTournament(String tournament)
    {
        this.tournament = tournament;
    }

    public Program withTournament(String tournament)
    {
        this.tournament = tournament;
        return this;
    }

    /**
     * Detail form. programUri, imageKey, category, series, season, episodeNumber, the channel and
     * the time fields stay null. Many parameters are consecutive Strings, so swapping title and
     * synopsisShort, for example, still compiles and silently stores the wrong values.
     */
    public Program(SportType sportType, Boolean sportEvent, String tournament, String programId, String countryId, String uri, String programType, String title, String synopsisShort, String synopsisLong, Images images, List<String> tags, List<Object> credits, String shareUrl)
    {
        super();
        this.sportType = sportType;
        this.sportEvent = sportEvent;
        this.tournament = tournament;
        this.programId = programId;
        this.countryId = countryId;
        this.uri = uri;
        this.programType = programType;
        this.title = title;
        this.synopsisShort = synopsisShort;
        this.synopsisLong = synopsisLong;
        this.images = images;
        // Both lists are stored by reference, so passing null replaces the empty defaults with
        // null.
        this.tags = tags;
        this.credits = credits;
        this.shareUrl = shareUrl;
    }

    public String getCountryId()
    {
        return countryId;
    }

    public void setCountryId(String countryId)
    {
        this.countryId = countryId;
    }

    public Program withCountryId(String countryId)
    {
        this.countryId = countryId;
        return this;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public Program withUri(String uri)
    {
        this.uri = uri;
        return this;
    }

    public String getSynopsisShort()
    {
        return synopsisShort;
    }

    public void setSynopsisShort(String synopsisShort)
    {
        this.synopsisShort = synopsisShort;
    }

    public Program withSynopsisShort(String synopsisShort)
    {
        this.synopsisShort = synopsisShort;
        return this;
    }

    public String getSynopsisLong()
    {
        return synopsisLong;
    }

    public void setSynopsisLong(String synopsisLong)
    {
        this.synopsisLong = synopsisLong;
    }

    public Program withSynopsisLong(String synopsisLong)
    {
        this.synopsisLong = synopsisLong;
        return this;
    }

    public Images getImages()
    {
        return images;
    }

    public void setImages(Images images)
    {
        this.images = images;
    }

    public Program withImages(Images images)
    {
        this.images = images;
        return this;
    }

    /**
     * Returns the live list, holding whatever element types Gson produced for each entry.
     */
    public List<Object> getCredits()
    {
        return credits;
    }

    public void setCredits(List<Object> credits)
    {
        this.credits = credits;
    }

    public Program withCredits(List<Object> credits)
    {
        this.credits = credits;
        return this;
    }

    /**
     * shareUrl is the only field that both the detail constructor and the broadcast constructor
     * set.
     */
    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public Program withShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * Broadcast form. Every catalogue and detail field except shareUrl stays null, while tags and
     * credits keep their empty lists.
     */
    public Program(Channel channel, String broadcastId, Long beginTimeMillis, Long endTimeMillis, String beginTime, String endTime, String broadcastType, String shareUrl)
    {
        super();
        this.channel = channel;
        this.broadcastId = broadcastId;
        this.beginTimeMillis = beginTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.broadcastType = broadcastType;
        this.shareUrl = shareUrl;
    }

    public Channel getChannel()
    {
        return channel;
    }

    public void setChannel(Channel channel)
    {
        this.channel = channel;
    }

    public Program withChannel(Channel channel)
    {
        this.channel = channel;
        return this;
    }

    public String getBroadcastId()
    {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId)
    {
        this.broadcastId = broadcastId;
    }

    public Program withBroadcastId(String broadcastId)
    {
        this.broadcastId = broadcastId;
        return this;
    }

    /**
     * May be null if the broadcast came without a millisecond time. Unboxing it to a long without
     * a check would throw.
     */
    public Long getBeginTimeMillis()
    {
        return beginTimeMillis;
    }

    public void setBeginTimeMillis(Long beginTimeMillis)
    {
        this.beginTimeMillis = beginTimeMillis;
    }

    public Program withBeginTimeMillis(Long beginTimeMillis)
    {
        this.beginTimeMillis = beginTimeMillis;
        return this;
    }

    public Long getEndTimeMillis()
    {
        return endTimeMillis;
    }

    public void setEndTimeMillis(Long endTimeMillis)
    {
        this.endTimeMillis = endTimeMillis;
    }

    public Program withEndTimeMillis(Long endTimeMillis)
    {
        this.endTimeMillis = endTimeMillis;
        return this;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public Program withBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public Program withEndTime(String endTime)
    {
        this.endTime = endTime;
        return this;
    }

    public String getBroadcastType()
    {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType)
    {
        this.broadcastType = broadcastType;
    }

    public Program withBroadcastType(String broadcastType)
    {
        this.broadcastType = broadcastType;
        return this;
    }

}
