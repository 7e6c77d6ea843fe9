/*
 * Wraps the "js" object of a JSON reply as a HandshakeJs via Gson; setHandshakeJs and withJs both
 * assign that one field, and withJs returns this so calls can chain.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Handshake implements Serializable {

    private final static long serialVersionUID = -3889316327111930653L;
    /**
     * Null when the JSON has no "js" key, so the result of getHandshakeJs needs a null check.
     */
    @SerializedName("js")
    @Expose
    private HandshakeJs handshakeJs;

    public Handshake() {
    }

    public Handshake(final HandshakeJs handshakeJs) {
        super();
        this.handshakeJs = handshakeJs;
    }

    public HandshakeJs getHandshakeJs() {
        return handshakeJs;
    }

    public void setHandshakeJs(final HandshakeJs handshakeJs) {
        this.handshakeJs = handshakeJs;
    }

    public Handshake withJs(final HandshakeJs handshakeJs) {
        this.handshakeJs = handshakeJs;
        return this;
    }

}
