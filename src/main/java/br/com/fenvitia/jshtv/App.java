/*
 * Application subclass holding process-wide state. onCreate stores the static instance,
 * initialises PreferenceHelper and the default Realm, and registers for process lifecycle events.
 * Catalogue JSON is cached in a concurrent map that is mirrored to PreferenceHelper, and its
 * getters fall back to the stored copy. A single PlayerIptvExoplayer is built lazily, moved
 * between views, paused and restarted with the app's foreground state, and released on request.
 */
package br.com.fenvitia.jshtv;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.models.ParsedPlaylist;

import com.google.android.exoplayer2.ui.PlayerView;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import p001a.p002b.iptvplayerbase.BaseApplication;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.exoplayer.PlayerIptvExoplayer;

/**
 * onStart and onStop below fire for the whole process, not per activity, because onCreate
 * registers this object with ProcessLifecycleOwner.
 */
public class App extends BaseApplication implements DefaultLifecycleObserver {

    public String getA() {
        return "";
    }

    public String getD() {
        return "";
    }

    private PlayerIptv mPlayerIptv;
    /**
     * The view mPlayer renders into; cleared together with mPlayer.
     */
    private PlayerView mPlayerView;
    private PlayerIptvExoplayer mPlayer;

    /**
     * Null until onCreate runs, so get and getInstance return null before then.
     */
    private static App instance;
    private static ParsedPlaylist sParsedPlaylist;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        PreferenceHelper.init(this);
        Realm.init(this);
        // Runs after Realm.init; deleteRealmIfMigrationNeeded wipes the local database on any
        // schema change instead of requiring a migration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("jshtv.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The catalogue JSON of the last login, kept in memory and under PreferenceHelper keys so that
     * it outlives the process; a getter falls back to the stored copy.
     */
    private final Map<String, String> mCatalogueJson = new ConcurrentHashMap<>();
    private String mLoginInfoJson;

    /**
     * After a process restart the map is empty, so getLiveJson reads the live_json preference, or
     * returns null if none was saved; the stored value is not copied back into the map.
     */
    private String getCatalogueJson(String key) {
        String json = mCatalogueJson.get(key);
        return json != null ? json : PreferenceHelper.getString(key, null);
    }

    private void setCatalogueJson(String key, String json) {
        // ConcurrentHashMap rejects null values, so a null json removes the entry instead.
        if (json == null) mCatalogueJson.remove(key); else mCatalogueJson.put(key, json);
        PreferenceHelper.putString(key, json);
    }

    /**
     * Each key string is shared by the map and the preferences; renaming one orphans data saved
     * under the old name.
     */
    public String getLiveJson() {
        return getCatalogueJson("live_json");
    }

    public void setLiveJson(String json) {
        setCatalogueJson("live_json", json);
    }

    public String getVodJson() {
        return getCatalogueJson("vod_json");
    }

    public void setVodJson(String json) {
        setCatalogueJson("vod_json", json);
    }

    public String getSeriesJson() {
        return getCatalogueJson("series_json");
    }

    public void setSeriesJson(String json) {
        setCatalogueJson("series_json", json);
    }

    public String getCatLiveJson() {
        return getCatalogueJson("cat_live_json");
    }

    public void setCatLiveJson(String json) {
        setCatalogueJson("cat_live_json", json);
    }

    public String getCatVodJson() {
        return getCatalogueJson("cat_vod_json");
    }

    public void setCatVodJson(String json) {
        setCatalogueJson("cat_vod_json", json);
    }

    public String getCatSeriesJson() {
        return getCatalogueJson("cat_series_json");
    }

    public void setCatSeriesJson(String json) {
        setCatalogueJson("cat_series_json", json);
    }

    public String getEpgJson() {
        return getCatalogueJson("epg_json");
    }

    public void setEpgJson(String json) {
        setCatalogueJson("epg_json", json);
    }

    /**
     * Kept only in memory, unlike the catalogue JSON.
     */
    public void setLoginInfoJson(String json) {
        mLoginInfoJson = json;
    }

    public static ParsedPlaylist getParsedPlaylist() {
        return sParsedPlaylist;
    }

    public static void setParsedPlaylist(ParsedPlaylist value) {
        sParsedPlaylist = value;
    }

    /**
     * Later calls ignore their context argument.
     */
    public PlayerIptv getPlayerIptvInstance(Context context) {
        if (mPlayerIptv == null) {
            mPlayerIptv = new PlayerIptv(context.getApplicationContext());
        }
        return mPlayerIptv;
    }

    public void switchExoplayer(PlayerView newPlayerView, final boolean fullscreenAfterSwitch) {
        // With no player yet, the new view is only recorded and is used when the player is
        // created.
        if (mPlayer != null && mPlayerView != null) {
            mPlayer.switchView(mPlayerView, newPlayerView);
        }
        mPlayerView = newPlayerView;
        // A false flag leaves the controller setting unchanged.
        if (fullscreenAfterSwitch) mPlayerView.setUseController(true);
    }

    /**
     * Returns null when no player exists and never creates one.
     */
    public PlayerIptvExoplayer getPlayerIptvExoplayerInstance() {
        return mPlayer;
    }

    public PlayerIptvExoplayer getPlayerIptvExoplayerInstance(Context context, PlayerView playerView) {
        return getPlayerIptvExoplayerInstance(context, playerView, null);
    }

    public PlayerIptvExoplayer getPlayerIptvExoplayerInstance(Context context, PlayerView newPlayerView, String playerType) {
        // Arguments count only on the first call: if a player is built on view A, a later call
        // with view B returns the same player, still on A; switchExoplayer moves it.
        if (mPlayerView == null) {
            mPlayerView = newPlayerView;
        }
        if (mPlayer == null) {
            mPlayer = new PlayerIptvExoplayer(context.getApplicationContext(), mPlayerView, playerType);
        }
        return mPlayer;
    }

    public void clearPlayerIptvExoplayerInstance() {
        // The next get call then builds a new player on the view passed at that time; with no
        // player, mPlayerView is left as is.
        if (mPlayer != null) {
            mPlayer.releasePlayer();
            mPlayer = null;
            mPlayerView = null;
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        CLog.debug(getClass().getSimpleName(), "onAppBackgrounded", "APP BACKGROUNDED");
        // Without a player, backgrounding only logs.
        if (mPlayer != null) {
            mPlayer.lifeCycle(PlayerIptvExoplayer.ON_PAUSE);
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        CLog.debug(getClass().getSimpleName(), "onAppForegrounded", "APP FOREGROUNDED");
        if (mPlayer != null) {
            mPlayer.lifeCycle(PlayerIptvExoplayer.ON_START);
        }
    }

}
