/*
 * Static wrapper around the SharedPreferences file jshtv_preferences, shared by every caller in
 * the process. init opens the file once; each getter and setter then goes through the one static
 * handle, and every write uses apply, so it is queued rather than written before returning.
 * Helpers for the saved login and for the five keys of the current server sit on top of the
 * generic typed accessors.
 */
package br.com.fenvitia.jshtv.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over one SharedPreferences file. {@link #init(Context)} must run
 * first (App and the screens call it); before that, reads give the default and writes are dropped.
 */
public class PreferenceHelper {

    /**
     * SettingsActivity reads current_server_name and expire_date from this file, while its
     * parental password lives in the default preferences.
     */
    private static final String PREFS_NAME = "jshtv_preferences";

    private static final String KEY_SAVED_USER = "saved_user";
    private static final String KEY_SAVED_PASS = "saved_pass";

    private static final String KEY_CURRENT_SERVER_ID = "current_server_id";
    private static final String KEY_CURRENT_SERVER_NAME = "current_server_name";
    private static final String KEY_CURRENT_SERVER_DNS = "current_server_dns";
    private static final String KEY_CURRENT_SERVER_USER = "current_server_user";
    private static final String KEY_CURRENT_SERVER_PASS = "current_server_pass";

    private static SharedPreferences sPreferences;

    private PreferenceHelper() {
    }

    /**
     * Synchronized so two callers cannot both open the file; the first call with a non-null
     * context wins and later calls do nothing. The application context is kept when available, so
     * the static field holds no activity.
     */
    public static synchronized void init(Context context) {
        if (sPreferences == null && context != null) {
            Context app = context.getApplicationContext();
            sPreferences = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key, String defaultValue) {
        if (sPreferences == null) return defaultValue;
        return sPreferences.getString(key, defaultValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        if (sPreferences == null) return;
        if (value == null) {
            // Removing instead of storing null means a later getString returns the caller's
            // default again.
            sPreferences.edit().remove(key).apply();
        } else {
            sPreferences.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (sPreferences == null) return defaultValue;
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (sPreferences == null) return;
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        if (sPreferences == null) return defaultValue;
        return sPreferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        if (sPreferences == null) return;
        sPreferences.edit().putLong(key, value).apply();
    }

    public static String getSavedUser() {
        return getString(KEY_SAVED_USER, "");
    }

    public static String getSavedPass() {
        return getString(KEY_SAVED_PASS, "");
    }

    /**
     * Each key goes in its own edit; a null user or pass removes that key through putString.
     */
    public static void saveCredentials(String user, String pass) {
        putString(KEY_SAVED_USER, user);
        putString(KEY_SAVED_PASS, pass);
    }

    /** The server the app is connected to; id and name may be null (server not from the panel list). */
    public static void saveCurrentServer(String id, String name, String dns, String user, String pass) {
        // Five separate apply calls, one per key; a null for any argument removes that key, so a
        // value left from a previous server does not remain.
        putString(KEY_CURRENT_SERVER_ID, id);
        putString(KEY_CURRENT_SERVER_NAME, name);
        putString(KEY_CURRENT_SERVER_DNS, dns);
        putString(KEY_CURRENT_SERVER_USER, user);
        putString(KEY_CURRENT_SERVER_PASS, pass);
    }

    public static void clearCurrentServer() {
        // Unlike saveCurrentServer, all five keys are removed in a single edit and one apply.
        if (sPreferences == null) return;
        sPreferences.edit()
                .remove(KEY_CURRENT_SERVER_ID)
                .remove(KEY_CURRENT_SERVER_NAME)
                .remove(KEY_CURRENT_SERVER_DNS)
                .remove(KEY_CURRENT_SERVER_USER)
                .remove(KEY_CURRENT_SERVER_PASS)
                .apply();
    }
}
