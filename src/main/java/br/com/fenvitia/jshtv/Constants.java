/*
 * Shared string keys, pseudo-category ids and two category lists, all held as static fields.
 */
package br.com.fenvitia.jshtv;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    // I. Strings
    public final static String KEY_START_STREAM = "START_STREAM";
    /**
     * Preference key names; a value saved under one is read back only under the same string, so
     * renaming a key loses earlier data.
     */
    public final static String KEY_SHAREDPREFERENCES_ACTUAL_CHANNEL = "channelActual";
    public final static String KEY_SHAREDPREFERENCES_ACTUAL_CHANNEL_POSITION = "channelActualPosition";
    public final static String KEY_SHAREDPREFERENCES_ACTUAL_CHANNEL_FULLSCREEN = "channelActualFullscreen";
    public final static String KEY_SHAREDPREFERENCES_RANDOM_STREAM_TITLE = "randomStreamTitle";
    public final static String KEY_SHAREDPREFERENCES_SERIES_SLIDERS = "seriesSliders";
    public final static String KEY_SHAREDPREFERENCES_VOD_SLIDERS = "vodSliders";
    public final static String KEY_SHAREDPREFERENCES_SOAP_SLIDERS = "soapSliders";
    public final static String KEY_SHAREDPREFERENCES_KIDS_SLIDERS = "kidsSliders";
    public final static String KEY_SHAREDPREFERENCES_SERIES_CONTENT = "seriesContent";
    public final static String KEY_SHAREDPREFERENCES_VOD_CONTENT = "vodContent";
    public final static String KEY_SHAREDPREFERENCES_SOAP_CONTENT = "soapContent";
    public final static String KEY_SHAREDPREFERENCES_KIDS_CONTENT = "kidsContent";
    public final static String KEY_SHAREDPREFERENCES_STREAMS_LIVE_PLAYER = "streamsLivePlayer";
    public final static String KEY_SHAREDPREFERENCES_CATEGORIES_LIVE_PLAYER = "categoriesLivePlayer";
    // II. Array Lists
    public final static List<String> xxx_live_categories = new ArrayList<>();
    public final static List<String> xxx_vod_categories = new ArrayList<>();
    // III. Strings
    public final static String all_id = "all";
    public final static String fav_id = "fav";
    public final static String lock_id = "lock";
    public final static String resume_id = "resume";
}
