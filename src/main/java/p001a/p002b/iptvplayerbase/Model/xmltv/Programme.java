/*
 * Represents one XMLTV programme element read by Simple XML and turns it into the app's EpgDb
 * record. Start and stop stay as raw strings. They are parsed on every call with one date format
 * held by each object, so getStartLong, getStopLong, isCurrent and transformarEmEpgDb all rebuild
 * Date objects from text each time they run.
 */
package p001a.p002b.iptvplayerbase.Model.xmltv;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import p001a.p002b.iptvplayerbase.Model.EpgDb;

@Root(name = "programme",strict = false)
public class Programme {

    @Attribute(name = "start",required = false )
    private String start;
    @Attribute(name = "stop", required = false)
    private String stop;
    @Attribute(name = "channel", required = false)
    private String channel;
    @Element(name = "title" , required = false)
    private String title;
    @Element(name = "desc", required = false)
    private String description;

    public SimpleDateFormat getFormatoDataXmlTv() {
        return formatoDataXmlTv;
    }

    /**
     * Expects fourteen digits running from year to second, a space, then a numeric zone offset
     * such as +0100; text in any other shape makes parse throw ParseException.
     */
    private final SimpleDateFormat formatoDataXmlTv = new SimpleDateFormat("yyyyMMddHHmmss Z");

    public Programme() {
    }

    public Programme(@Attribute(name = "start", required = false) String start,
                     @Attribute(name = "stop", required = false) String stop,
                     @Attribute(name = "channel",required = false) String channel,
                     @Element(name ="title", required = false) String title,
                     @Element(name = "desc", required = false) String description) {
        this.start = start;
        this.stop = stop;
        this.channel = channel;
        this.title = title;
        this.description = description;
    }

    public Date getStart() throws ParseException {
        return formatoDataXmlTv.parse(this.start);
    }

    public Date getStop() throws ParseException {
        return formatoDataXmlTv.parse(this.stop);
    }

    public long getStartLong() throws ParseException {
        return getStart().getTime();
    }

    public long getStopLong() throws ParseException {
        return getStop().getTime();
    }

    /**
     * Both bounds are inclusive, so a programme whose stop equals the current millisecond still
     * counts as current; a malformed start or stop passes the ParseException on to the caller.
     */
    public boolean isCurrent() throws ParseException {
        long now = System.currentTimeMillis();
        return now >= getStartLong() && now <= getStopLong();
    }


    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null instead of throwing when either time is absent or unparseable, and logs the
     * parse message under the PlayerIptv tag, so callers must skip null results. The null check
     * comes first because the parse methods need a non-null string.
     */
    public EpgDb transformarEmEpgDb(){
        if (this.start == null || this.stop == null) return null;
        try {
            return new EpgDb(this.title,this.getStart(),this.getStop(),
                    this.description,this.channel);
        } catch (ParseException e) {
            Log.d("PlayerIptv",e.getMessage());
        }

        return null;
    }
}
