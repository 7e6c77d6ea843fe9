/*
 * Wraps the "js" object of a JSON reply as a ProfileJs via Gson. The no-argument constructor
 * creates an empty instance, and the one-argument constructor fills the field directly.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {

    private final static long serialVersionUID = 7766835598199992889L;
    @SerializedName("js")
    @Expose
    private ProfileJs profileJs;

    public Profile() {
    }

    public Profile(final ProfileJs profileJs) {
        super();
        this.profileJs = profileJs;
    }

    public ProfileJs getProfileJs() {
        return profileJs;
    }

    public void setProfileJs(final ProfileJs profileJs) {
        this.profileJs = profileJs;
    }

    /**
     * Same effect as setProfileJs, but returns this so calls can be chained.
     */
    public Profile withJs(final ProfileJs profileJs) {
        this.profileJs = profileJs;
        return this;
    }

}
