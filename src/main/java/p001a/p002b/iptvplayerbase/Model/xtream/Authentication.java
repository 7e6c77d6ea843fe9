/*
 * Wraps the user_info and server_info parts of a Gson-bound reply, plus a local flag marking an
 * account still being created.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Authentication implements Serializable {

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * Starts with empty instances, so after plain construction the getters return an object, not
     * null.
     */
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo = new UserInfo();
    @SerializedName("server_info")
    @Expose
    private ServerInfo serverInfo = new ServerInfo();
    /**
     * Transient keeps the flag out of Java serialization and Gson, so every copy read back starts
     * at false.
     */
    private transient boolean accInCreation = false;

    public boolean isAccInCreation() {
        return accInCreation;
    }

    public void setAccInCreation(boolean accInCreation) {
        this.accInCreation = accInCreation;
    }
}
