/*
 * Holds the "token" string Gson reads from the "js" object that Handshake wraps; the value is
 * stored unchanged and is null when the key is missing.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HandshakeJs implements Serializable {

    private final static long serialVersionUID = 5964869861397353035L;
    @SerializedName("token")
    @Expose
    private String token;

    public HandshakeJs() {
    }

    public HandshakeJs(final String token) {
        super();
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    /**
     * Assigns in place and returns this, so no new instance is created.
     */
    public HandshakeJs withToken(final String token) {
        this.token = token;
        return this;
    }

}
