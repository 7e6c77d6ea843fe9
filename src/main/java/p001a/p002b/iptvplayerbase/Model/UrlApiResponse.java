/*
 * Gson-mapped response with a success flag and four string fields; the field streamToken is read
 * from the JSON key "st".
 */
package p001a.p002b.iptvplayerbase.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UrlApiResponse {
    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName("st")
    public String streamToken;

    @Expose
    @SerializedName("epg")
    public String epg;

    @Expose
    @SerializedName("validity")
    public String validity;

    @Expose
    @SerializedName("list")
    public String list;
}
