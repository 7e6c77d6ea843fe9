/*
 * Holds the nested updated object of a profile as four string fields that Gson binds by key. Each
 * field has a getter, a setter and a with-method that sets the value and returns the same instance
 * for chaining.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Updated implements Serializable
{

    private final static long serialVersionUID = 3165676576376102526L;
    /**
     * Stored in itemId but accessed through getId, setId and withId, and matched to the JSON key
     * id.
     */
    @SerializedName("id")
    @Expose
    private String itemId;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("anec")
    @Expose
    private String anec;
    @SerializedName("vclub")
    @Expose
    private String vclub;

    /**
     * Gson uses this constructor to create instances. Without it, Gson would create instances
     * without running any constructor.
     */
    public Updated() {
    }

    public Updated(String itemId, String uid, String anec, String vclub) {
        this.itemId = itemId;
        this.uid = uid;
        this.anec = anec;
        this.vclub = vclub;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return itemId;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.itemId = id;
    }

    /**
     * Changes this object instead of copying it, so chaining on a shared instance changes it for
     * every holder.
     */
    public Updated withId(String id) {
        this.itemId = id;
        return this;
    }

    /**
     * 
     * @return
     *     The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * 
     * @param uid
     *     The uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public Updated withUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * 
     * @return
     *     The anec
     */
    public String getAnec() {
        return anec;
    }

    /**
     * 
     * @param anec
     *     The anec
     */
    public void setAnec(String anec) {
        this.anec = anec;
    }

    public Updated withAnec(String anec) {
        this.anec = anec;
        return this;
    }

    /**
     * 
     * @return
     *     The vclub
     */
    public String getVclub() {
        return vclub;
    }

    /**
     * 
     * @param vclub
     *     The vclub
     */
    public void setVclub(String vclub) {
        this.vclub = vclub;
    }

    public Updated withVclub(String vclub) {
        this.vclub = vclub;
        return this;
    }
}
