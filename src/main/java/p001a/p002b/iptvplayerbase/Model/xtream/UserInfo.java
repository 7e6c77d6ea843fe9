/*
 * Gson fills each field from the reply key named in its @SerializedName and leaves null any key
 * that is absent; only status and expDate have getters here.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * "user_info" of the Xtream login reply. exp_date is unix seconds as text (or null: no expiry).
 */
public class UserInfo implements Serializable {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A boxed Integer, so a reply without auth leaves it null rather than 0.
     */
    @SerializedName("auth")
    @Expose
    private Integer auth;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("exp_date")
    @Expose
    private String expDate;
    @SerializedName("is_trial")
    @Expose
    private String isTrial;
    /**
     * Counts such as active_cons and max_connections are kept as text, even when the server sends
     * JSON numbers, so they need parsing before any arithmetic.
     */
    @SerializedName("active_cons")
    @Expose
    private String activeCons;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("max_connections")
    @Expose
    private String maxConnections;
    @SerializedName("allowed_output_formats")
    @Expose
    private List<String> allowedOutputFormats;

    public UserInfo() {
    }

    public String getStatus() {
        return status;
    }

    public String getExpDate() {
        return expDate;
    }
}
