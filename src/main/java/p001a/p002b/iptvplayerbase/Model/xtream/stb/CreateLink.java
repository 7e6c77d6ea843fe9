/*
 * Holds the reply Gson maps from a JSON object whose "js" key carries a nested CreateLinkJs,
 * alongside "streamer_id", "link_id", "load" and an "error" string. The numeric fields are Integer
 * wrappers, so each is null when its key is missing and must be checked before unboxing. Every
 * field has a plain setter and a with variant that assigns the same field and returns this, so one
 * mutable instance can be set up with chained calls.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateLink implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private final static long serialVersionUID = 8486926986719810938L;
    @SerializedName("js")
    @Expose
    private CreateLinkJs createLinkJs;
    @SerializedName("streamer_id")
    @Expose
    private Integer streamerId;
    @SerializedName("link_id")
    @Expose
    private Integer linkId;
    @SerializedName("load")
    @Expose
    private Integer load;
    @SerializedName("error")
    @Expose
    private String error;

    /**
     * The no-argument constructor lets Gson and callers create an empty instance whose fields all
     * start null.
     */
    public CreateLink() {
    }

    public CreateLink(final CreateLinkJs createLinkJs, final Integer streamerId, final Integer linkId, final Integer load, final String error) {
        super();
        this.createLinkJs = createLinkJs;
        this.streamerId = streamerId;
        this.linkId = linkId;
        this.load = load;
        this.error = error;
    }

    public CreateLinkJs getCreateLinkJs() {
        return createLinkJs;
    }

    public void setCreateLinkJs(final CreateLinkJs createLinkJs) {
        this.createLinkJs = createLinkJs;
    }

    /**
     * Writes createLinkJs, the field bound to "js"; the argument is stored as given, not copied.
     */
    public CreateLink withJs(final CreateLinkJs createLinkJs) {
        this.createLinkJs = createLinkJs;
        return this;
    }

    public Integer getStreamerId() {
        return streamerId;
    }

    public void setStreamerId(final Integer streamerId) {
        this.streamerId = streamerId;
    }

    public CreateLink withStreamerId(final Integer streamerId) {
        this.streamerId = streamerId;
        return this;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public void setLinkId(final Integer linkId) {
        this.linkId = linkId;
    }

    public CreateLink withLinkId(final Integer linkId) {
        this.linkId = linkId;
        return this;
    }

    public Integer getLoad() {
        return load;
    }

    public void setLoad(final Integer load) {
        this.load = load;
    }

    public CreateLink withLoad(final Integer load) {
        this.load = load;
        return this;
    }

    public String getError() {
        return error;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public CreateLink withError(final String error) {
        this.error = error;
        return this;
    }

}
