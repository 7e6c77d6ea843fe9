/*
 * Holds a server, port, username and password that Gson maps from JSON keys named exactly like the
 * fields, since none sets @SerializedName, so renaming a field changes the key it reads. Missing
 * string keys leave those fields null.
 */
package p001a.p002b.iptvplayerbase.Model;

import com.google.gson.annotations.Expose;

public class VpnInfo {

    @Expose
    private String server;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @Expose
    private int port;

    @Expose
    private String username;

    @Expose
    private String password;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
