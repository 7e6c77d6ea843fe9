/*
 * Gson-mapped payload holding a latest version string and an update URL; each field is bound by
 * @SerializedName to a JSON key of the same name.
 */
package p001a.p002b.iptvplayerbase.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Update {

    @Expose
    @SerializedName("latestVersion")
    private String latestVersion;

    @Expose
    @SerializedName("updateURL")
    private String updateURL;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }
}
