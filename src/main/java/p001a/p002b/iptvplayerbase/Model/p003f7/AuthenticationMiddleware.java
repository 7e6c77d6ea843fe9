/*
 * Read-only result of a login or licence check that Gson fills by reflection, since the class has
 * getters but no setters. It carries a success flag, the server and account details to use, and a
 * status text.
 */
package p001a.p002b.iptvplayerbase.Model.p003f7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticationMiddleware
{

    /**
     * This is a primitive boolean, so a reply without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("server")
    @Expose
    private String server;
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
     * The int fields here default to 0 when their keys are missing, so 0 cannot be told apart from
     * absent.
     */
    @SerializedName("validity_days")
    @Expose
    private int validityDays;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    /**
     * Gson accepts any of these five keys for this one field when reading. If several appear in a
     * single object, the one read last wins. When writing, it uses "status_text" only.
     */
    @SerializedName(value = "status_text", alternate = {"home_status_text","welcome_text","status","marquee_text"})
    @Expose
    private String statusText;
    @SerializedName("secure_panel")
    @Expose
    private int securePanel;
    @SerializedName("app_key_valid")
    @Expose
    private int appKeyValid;
    @SerializedName("app_key_echo")
    @Expose
    private String appKeyEcho;
    @SerializedName("package_name_echo")
    @Expose
    private String packageNameEcho;

    @SerializedName("protection_version")
    @Expose
    private String protectionVersion;

    /**
     * Gson calls this empty constructor and then sets each private field directly.
     */
    public AuthenticationMiddleware()
    {
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getServer()
    {
        return server;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getMessage()
    {
        return message;
    }

    public int getValidityDays()
    {
        return validityDays;
    }

    public String getExpireDate()
    {
        return expireDate;
    }


    public String getStatusText()
    {
        return statusText;
    }

    public int getSecurePanel()
    {
        return securePanel;
    }

    public int getAppKeyValid()
    {
        return appKeyValid;
    }

    public String getAppKeyEcho()
    {
        return appKeyEcho;
    }

    public String getPackageNameEcho()
    {
        return packageNameEcho;
    }

    public String getProtectionVersion()
    {
        return protectionVersion;
    }
}
