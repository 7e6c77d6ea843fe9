/*
 * Keeps the server block of a login reply field by field; there are no getters or setters, so the
 * fields are set only when Gson reads the JSON.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * "server_info" of the Xtream login reply; kept as received (it travels in the login JSON).
 */
public class ServerInfo implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Ports are strings as the server sends them, so any numeric use needs parsing.
     */
    @SerializedName("port")
    @Expose
    private String port;
    @SerializedName("https_port")
    @Expose
    private String httpsPort;
    @SerializedName("server_protocol")
    @Expose
    private String serverProtocol;
    @SerializedName("rtmp_port")
    @Expose
    private String rtmpPort;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("timestamp_now")
    @Expose
    private Long timestampNow;
    @SerializedName("time_now")
    @Expose
    private String timeNow;

    public ServerInfo() {
    }
}
