/*
 * Maps the JSON keys "username" and "password" onto public fields, which Gson reads and writes
 * directly.
 */
package p001a.p002b.iptvplayerbase.Model.p003f7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginMac
{

    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("password")
    @Expose
    public String password;

}
