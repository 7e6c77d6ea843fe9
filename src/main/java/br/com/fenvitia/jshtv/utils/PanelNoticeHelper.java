/*
 * Fetches a notice from the panel's note.json, stores its fields in preferences and answers
 * questions about it for the player. refreshFromPanelAsync downloads on a background thread, hands
 * the JSON to saveNoticeFromRaw, and then posts the callback to the main thread. getNotice reads
 * the stored fields back with the same defaults as saving (120 s duration, scope "all").
 * getRefreshIntervalMs and getRemainingMs build on getNotice through NoticeData.isActiveNow and
 * matchesScope.
 */
package br.com.fenvitia.jshtv.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.fenvitia.jshtv.auth.PreferenceHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PanelNoticeHelper {

    /**
     * These keys serve both as the JSON field names in note.json and as the preference keys the
     * values are stored under.
     */
    public static final String KEY_NOTICE_ENABLED = "player_notice_enabled";
    public static final String KEY_NOTICE_TEXT = "player_notice_text";
    public static final String KEY_NOTICE_DURATION_SEC = "player_notice_duration_sec";
    public static final String KEY_NOTICE_STARTED_AT = "player_notice_started_at";
    public static final String KEY_NOTICE_SCOPE = "player_notice_scope";

    private static final String TAG = "PanelNoticeHelper";
    private static final long DEFAULT_DURATION_SEC = 120L;
    private static final long IDLE_REFRESH_MS = 60_000L;

    public interface RefreshCallback {
        void onRefreshed();
    }

    public static void refreshFromPanelAsync(Context context, RefreshCallback callback) {
        new Thread(() -> {
            try {
                String raw = downloadRawNotice(context);
                // A blank response is ignored, so the previously stored notice stays in effect.
                if (raw != null && !raw.trim().isEmpty()) {
                    saveNoticeFromRaw(context, raw);
                    Log.d(TAG, "Aviso do painel carregado: " + raw);
                }
            } catch (Throwable t) {
                Log.w(TAG, "Falha ao atualizar aviso do painel", t);
            }

            // The callback is posted even after a failed download, so the caller can re-read
            // whatever notice is currently stored.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback::onRefreshed);
            }
        }).start();
    }

    public static void saveNoticeFromRaw(Context context, String raw) {
        try {
            PreferenceHelper.init(context.getApplicationContext());
            JSONObject obj = new JSONObject(raw);

            // The panel may send the flag as the number 1 or as boolean true; either one enables
            // the notice.
            boolean enabled = obj.optInt(KEY_NOTICE_ENABLED, 0) == 1 || obj.optBoolean(KEY_NOTICE_ENABLED, false);
            String text = safe(obj.optString(KEY_NOTICE_TEXT, ""));
            long durationSec = obj.optLong(KEY_NOTICE_DURATION_SEC, DEFAULT_DURATION_SEC);
            long startedAt = obj.optLong(KEY_NOTICE_STARTED_AT, 0L);
            String scope = safe(obj.optString(KEY_NOTICE_SCOPE, "all"));

            // A zero or negative duration falls back to 120 seconds rather than making the notice
            // expire at once.
            if (durationSec <= 0L) {
                durationSec = DEFAULT_DURATION_SEC;
            }
            if (scope.isEmpty()) {
                scope = "all";
            }

            // The writes come only after parsing, so a malformed body throws in the JSONObject
            // constructor and leaves the earlier stored notice untouched.
            PreferenceHelper.putBoolean(KEY_NOTICE_ENABLED, enabled);
            PreferenceHelper.putString(KEY_NOTICE_TEXT, text);
            PreferenceHelper.putLong(KEY_NOTICE_DURATION_SEC, durationSec);
            PreferenceHelper.putLong(KEY_NOTICE_STARTED_AT, startedAt);
            PreferenceHelper.putString(KEY_NOTICE_SCOPE, scope);
        } catch (Throwable t) {
            Log.w(TAG, "Falha ao salvar aviso do painel", t);
        }
    }

    public static NoticeData getNotice(Context context) {
        PreferenceHelper.init(context.getApplicationContext());
        NoticeData data = new NoticeData();
        data.enabled = PreferenceHelper.getBoolean(KEY_NOTICE_ENABLED, false);
        data.text = PreferenceHelper.getString(KEY_NOTICE_TEXT, "");
        data.durationSec = PreferenceHelper.getLong(KEY_NOTICE_DURATION_SEC, DEFAULT_DURATION_SEC);
        data.startedAtSec = PreferenceHelper.getLong(KEY_NOTICE_STARTED_AT, 0L);
        data.scope = PreferenceHelper.getString(KEY_NOTICE_SCOPE, "all");
        if (data.durationSec <= 0L) {
            data.durationSec = DEFAULT_DURATION_SEC;
        }
        if (data.scope == null || data.scope.trim().isEmpty()) {
            data.scope = "all";
        }
        return data;
    }

    /**
     * An active notice polls once per its own duration, for example 120 s gives 120000 ms, and an
     * inactive one polls every 60000 ms.
     */
    public static long getRefreshIntervalMs(Context context, String requestedScope) {
        NoticeData notice = getNotice(context);
        if (notice == null) {
            return IDLE_REFRESH_MS;
        }
        if (!notice.isActiveNow(requestedScope)) {
            return IDLE_REFRESH_MS;
        }
        return Math.max(1L, notice.durationSec) * 1000L;
    }

    public static long getRemainingMs(Context context, String requestedScope) {
        NoticeData notice = getNotice(context);
        if (notice == null || !notice.isActiveNow(requestedScope)) {
            return 0L;
        }

        long durationMs = Math.max(1L, notice.durationSec) * 1000L;
        // A start time of 0 means the panel gave none, so the full duration is reported as
        // remaining.
        if (notice.startedAtSec <= 0L) {
            return durationMs;
        }

        // startedAtSec is in epoch seconds. For example, a start of 1000, a duration of 120 and
        // now 1100 give endAt 1120 and 20000 ms remaining, while now 1120 or later gives 0.
        long nowSec = System.currentTimeMillis() / 1000L;
        long endAt = notice.startedAtSec + Math.max(1L, notice.durationSec);
        if (nowSec >= endAt) {
            return 0L;
        }
        return Math.max(1L, endAt - nowSec) * 1000L;
    }

    /**
     * The comparison is trimmed and case-insensitive. A configured blank, "all" or "global"
     * matches every request, and a blank request matches every configuration. Configured "vod"
     * also covers "movie" and "series", so "VOD" against "series" is true, while "live" against
     * "movie" is false.
     */
    private static boolean matchesScope(String requested, String configured) {
        String req = safe(requested).toLowerCase();
        String cfg = safe(configured).toLowerCase();

        if (cfg.isEmpty() || cfg.equals("all") || cfg.equals("global")) {
            return true;
        }
        if (req.isEmpty()) {
            return true;
        }
        if (cfg.equals(req)) {
            return true;
        }
        if (cfg.equals("vod")) {
            return req.equals("movie") || req.equals("series") || req.equals("vod");
        }
        return false;
    }

    /**
     * Both timeouts are 6 s. A non-2xx status throws, which refreshFromPanelAsync catches and
     * logs. Lines are joined without separators, which is harmless for JSON.
     */
    private static String downloadRawNotice(Context context) throws Exception {
        HttpURLConnection connection = null;
        try {
            String url = PanelConfig.buildPanelUrl(context, "note.json");
            Log.d(TAG, "Baixando aviso de: " + url);
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setUseCaches(false);
            connection.connect();

            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IllegalStateException("HTTP " + code);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * durationSec is in seconds and startedAtSec in epoch seconds, with 0 meaning no start time.
     */
    public static class NoticeData {
        public boolean enabled;
        public String text;
        public long durationSec;
        public long startedAtSec;
        public String scope;

        /**
         * Only the flag, the text and the scope are checked here; expiry by time is handled
         * separately in getRemainingMs.
         */
        public boolean isActiveNow(String requestedScope) {
            if (!enabled) {
                return false;
            }
            if (text == null || text.trim().isEmpty()) {
                return false;
            }
            return matchesScope(requestedScope, scope);
        }
    }
}
