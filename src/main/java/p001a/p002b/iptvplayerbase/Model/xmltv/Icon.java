/*
 * Holds the src attribute of an XMLTV icon element, read by Simple XML; a missing attribute leaves
 * the source null.
 */
package p001a.p002b.iptvplayerbase.Model.xmltv;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "icon" , strict = false)
public class Icon {
    @Attribute(name = "src" , required = false )
    private String Source;

    public Icon() {
    }

    public Icon(@Attribute(name = "src",required = false) String source) {
        Source = source;
    }

    public String getSource() {
        return Source;
    }

}
