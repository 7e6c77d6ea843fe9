/*
 * Gson-mapped wrapper around one url string, bound to the JSON key "url" and replaceable after
 * construction.
 */
package p001a.p002b.iptvplayerbase.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UrlDaApi {

    @Expose
    @SerializedName("url")
    private String url;

    public UrlDaApi(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
