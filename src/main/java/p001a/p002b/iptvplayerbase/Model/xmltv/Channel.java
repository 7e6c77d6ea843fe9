/*
 * Maps one XMLTV channel element to an object through the Simple XML framework. The id attribute,
 * the display-name text and a nested icon element each fill one field. Any of them may be absent,
 * which leaves that field null. The root is not strict, so unknown children and attributes are
 * ignored.
 */
package p001a.p002b.iptvplayerbase.Model.xmltv;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict = false)

public class Channel {
    @Element(name = "display-name", required = false)
    private String displayName;
    @Element(name ="icon", required = false )
    private Icon Icon;
    @Attribute(name ="id", required = false)
    private String channelId;

    public Channel() {
    }

    /**
     * The parameter annotations repeat the field annotations so Simple XML can build the object
     * through this constructor; their names must stay identical to the field ones for the
     * framework to match them.
     */
    public Channel(@Attribute(name ="id", required =  false )String channelId,
                   @Element(name = "display-name", required = false)String displayName,
                   @Element(name = "icon", required = false ) Icon icon) {
        this.channelId = channelId;
        this.displayName = displayName;
        this.Icon = icon;
    }

    /**
     * Returns the id attribute. In XMLTV a programme's channel attribute holds this same value,
     * which links listings to channels.
     */
    public String getId() {
        return channelId;
    }

    public void setId(String id) {
        this.channelId = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public p001a.p002b.iptvplayerbase.Model.xmltv.Icon getIcon() {
        return Icon;
    }

    public void setIcon(p001a.p002b.iptvplayerbase.Model.xmltv.Icon icon) {
        this.Icon = icon;
    }
}
