/*
 * Maps the "js" object of a CreateLink reply into two strings, "id" and "cmd", through Gson. The
 * setters and the with methods assign the same fields, and the with methods return this for
 * chaining.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateLinkJs implements Serializable {

    private final static long serialVersionUID = -3991681414059083004L;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored as the raw string from the JSON and null when the key is absent; nothing here parses
     * or checks it.
     */
    @SerializedName("cmd")
    @Expose
    private String cmd;

    public CreateLinkJs() {
    }

    public CreateLinkJs(final String id, final String cmd) {
        super();
        this.id = id;
        this.cmd = cmd;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public CreateLinkJs withId(final String id) {
        this.id = id;
        return this;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(final String cmd) {
        this.cmd = cmd;
    }

    public CreateLinkJs withCmd(final String cmd) {
        this.cmd = cmd;
        return this;
    }

}
