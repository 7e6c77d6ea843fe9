/*
 * Serves as the root of an XMLTV document as read by Simple XML. The tv element's two generator
 * attributes and its programme and channel children are collected into this object. The getters
 * and setters hand over the list references themselves, so changes made through a returned list
 * affect this object's state.
 */
package p001a.p002b.iptvplayerbase.Model.xmltv;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tv", strict = false)

public class XmlTv {

    @Attribute(name="generator-info-name", required = false)
    private String generatorName;

    @Attribute(name = "generator-info-url", required = false )
    private  String generatorUrl;

    /**
     * Inline means each programme element sits directly under tv, with no wrapping list element.
     */
    @ElementList(inline = true, name ="programme", required = false)
    private  List<Programme> programmes;

    @ElementList(inline = true, name = "channel", required = false)
    private List<Channel> channels;

    public XmlTv() {
    }

    /**
     * The constructor parameter annotations must match the field annotations so Simple XML can
     * inject parsed values here. A document lacking any of them still parses, because none of them
     * is required.
     */
    public XmlTv(@Attribute(name ="generator-info-name", required = false ) String generatorName,
                 @Attribute(name = "generator-info-url", required = false) String generatorUrl,
                 @ElementList(inline = true, name ="programme", required = false) List<Programme> programmes,
                 @ElementList(inline = true, name = "channel", required = false) List<Channel> channels) {
        this.generatorName = generatorName;
        this.generatorUrl = generatorUrl;
        this.programmes = programmes;
        this.channels = channels;
    }

    public String getGeneratorName() {
        return generatorName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    public String getGeneratorUrl() {
        return generatorUrl;
    }

    public void setGeneratorUrl(String generatorUrl) {
        this.generatorUrl = generatorUrl;
    }

    public List<Programme> getProgrammes() {
        return programmes;
    }

    public void setProgrammes(List<Programme> programmes) {
        this.programmes = programmes;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }
}
