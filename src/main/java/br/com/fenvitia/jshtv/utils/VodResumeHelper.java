/*
 * Persists playback progress for movies and series episodes in the default SharedPreferences and
 * exposes the latest of each as a resume entry. Saving writes a per-stream position key ("time_"
 * plus id) and watched timestamps, serializes a ResumeEntry as JSON into a movie slot or a series
 * slot, and marks the items recent on the home shortcut helper. A position within the first 5 s,
 * or within the last 10 s of a known duration, clears progress instead of saving it. Reads parse
 * the JSON slot back and reject entries at 5 s or less.
 */
package br.com.fenvitia.jshtv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;

public final class VodResumeHelper {

    /**
     * Each slot holds a single JSON entry, so only the most recent movie and the most recent
     * series are remembered.
     */
    private static final String PREF_LAST_VOD = "resume_last_vod_v1";
    private static final String PREF_LAST_SERIES = "resume_last_series_v1";

    private static final Gson GSON = new Gson();

    private VodResumeHelper() {
    }

    /**
     * For a movie, parentStreamId and episodeStreamId are both the movie's stream id, and the
     * season and episode index are 0.
     */
    public static final class ResumeEntry {
        public String type;
        public int parentStreamId;
        public int episodeStreamId;
        public int seasonNumber;
        public int episodeIndex;
        public long positionMs;
        public long durationMs;
        public long updatedAt;
        public String title;
        public String poster;
    }

    public static ResumeEntry getLastVodResume(Context context) {
        return getEntry(context, PREF_LAST_VOD);
    }

    public static ResumeEntry getLastSeriesResume(Context context) {
        return getEntry(context, PREF_LAST_SERIES);
    }

    public static boolean hasVodResume(Context context) {
        ResumeEntry entry = getLastVodResume(context);
        // Requires a positive stream id on top of the 5 s floor getEntry already applies.
        return entry != null && entry.parentStreamId > 0 && entry.positionMs > 5_000L;
    }

    public static boolean hasSeriesResume(Context context) {
        ResumeEntry entry = getLastSeriesResume(context);
        return entry != null && entry.parentStreamId > 0 && entry.episodeStreamId > 0 && entry.positionMs > 5_000L;
    }

    public static void saveVodProgress(Context context, Stream vod, long positionMs, long durationMs) {
        if (context == null || vod == null || vod.getStreamId() == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int streamId = vod.getStreamId();

        // Example: with a duration of 600000 ms, a position of 595000 is past 590000, so progress
        // is cleared instead of saved.
        if (shouldClear(positionMs, durationMs)) {
            clearVodProgress(context, streamId);
            return;
        }

        // This per-stream key is the one getSavedPositionForStream reads, so it is written even
        // though the slot below holds the same position.
        prefs.edit()
                .putLong("time_" + streamId, positionMs)
                .putLong("watched_" + streamId, System.currentTimeMillis())
                .apply();

        ResumeEntry entry = new ResumeEntry();
        entry.type = "movie";
        entry.parentStreamId = streamId;
        entry.episodeStreamId = streamId;
        entry.seasonNumber = 0;
        entry.episodeIndex = 0;
        entry.positionMs = positionMs;
        entry.durationMs = durationMs;
        entry.updatedAt = System.currentTimeMillis();
        entry.title = safeName(vod);
        entry.poster = vod.getStreamIcon();
        // Replaces whatever movie was in the slot before.
        prefs.edit().putString(PREF_LAST_VOD, GSON.toJson(entry)).apply();
        // A failure in the shortcut helper is swallowed, so the saved progress above stays in
        // place.
        try {
            HomeShortcutDataHelper.markRecent(context, vod);
        } catch (Throwable ignored) {
        }
    }

    public static void saveSeriesProgress(Context context,
            Stream seriesRef,
            Stream episode,
            int seasonNumber,
            int episodeIndex,
            long positionMs,
            long durationMs) {
        if (context == null || seriesRef == null || episode == null
                || seriesRef.getStreamId() == null || episode.getStreamId() == null) return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int seriesId = seriesRef.getStreamId();
        int episodeStreamId = episode.getStreamId();

        if (shouldClear(positionMs, durationMs)) {
            // The season and episode keys are built from seriesRef.getId(), while the position key
            // uses the episode's stream id.
            prefs.edit()
                    .remove(String.format(Locale.US, "seasonSeries%s", seriesRef.getId()))
                    .remove(String.format(Locale.US, "episodeSeries%s", seriesRef.getId()))
                    .apply();
            clearSeriesProgress(context, seriesId, episodeStreamId);
            return;
        }

        prefs.edit()
                .putInt(String.format(Locale.US, "seasonSeries%s", seriesRef.getId()), seasonNumber)
                .putInt(String.format(Locale.US, "episodeSeries%s", seriesRef.getId()), episodeIndex)
                .putLong("time_" + episodeStreamId, positionMs)
                .putLong("watched_" + seriesId, System.currentTimeMillis())
                .putLong("watched_" + episodeStreamId, System.currentTimeMillis())
                .apply();

        ResumeEntry entry = new ResumeEntry();
        entry.type = "series";
        entry.parentStreamId = seriesId;
        entry.episodeStreamId = episodeStreamId;
        entry.seasonNumber = seasonNumber;
        entry.episodeIndex = episodeIndex;
        entry.positionMs = positionMs;
        entry.durationMs = durationMs;
        entry.updatedAt = System.currentTimeMillis();
        entry.title = safeName(seriesRef);
        // Prefers the episode icon and falls back to the series icon when the episode's is null or
        // whitespace.
        entry.poster = firstNonEmpty(episode.getStreamIcon(), seriesRef.getStreamIcon());
        prefs.edit().putString(PREF_LAST_SERIES, GSON.toJson(entry)).apply();
        try {
            HomeShortcutDataHelper.markRecent(context, seriesRef);
            HomeShortcutDataHelper.markRecent(context, episode);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 when nothing was saved, when the id is not positive, or when the context is null.
     */
    public static long getSavedPositionForStream(Context context, int streamId) {
        if (context == null || streamId <= 0) return 0L;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getLong("time_" + streamId, 0L);
    }

    public static void clearVodProgress(Context context, int streamId) {
        if (context == null || streamId <= 0) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The current slot is read first so it is removed only if it still points at this movie;
        // clearing an older movie leaves a newer resume entry intact.
        ResumeEntry current = getEntry(context, PREF_LAST_VOD);
        SharedPreferences.Editor editor = prefs.edit().remove("time_" + streamId);
        if (current != null && current.parentStreamId == streamId) {
            editor.remove(PREF_LAST_VOD);
        }
        editor.apply();
    }

    public static void clearSeriesProgress(Context context, int seriesId, int episodeStreamId) {
        if (context == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        if (seriesId > 0) {
            editor.remove(String.format(Locale.US, "seasonSeries%s", seriesId));
            editor.remove(String.format(Locale.US, "episodeSeries%s", seriesId));
        }
        if (episodeStreamId > 0) editor.remove("time_" + episodeStreamId);
        // getEntry returns null for entries at 5 s or less, so a slot holding such an entry is not
        // removed here.
        ResumeEntry current = getEntry(context, PREF_LAST_SERIES);
        if (current != null && current.parentStreamId == seriesId) {
            editor.remove(PREF_LAST_SERIES);
        }
        editor.apply();
    }

    public static void clearAllVodSeriesHistory(Context context, PlayerIptv player) {
        if (context == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Iterates a snapshot of all keys and queues removals on one editor, which applies them
        // together at the end.
        Map<String, ?> all = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        if (all != null) {
            for (String key : all.keySet()) {
                if (key == null) continue;
                if (key.startsWith("time_")
                        || key.startsWith("watched_")
                        || key.startsWith("seasonSeries")
                        || key.startsWith("episodeSeries")) {
                    editor.remove(key);
                }
            }
        }
        // The resume slots are removed along with the prefixed keys, and the home shortcut history
        // is cleared afterwards.
        editor.remove(PREF_LAST_VOD).remove(PREF_LAST_SERIES);
        editor.apply();
        try {
            HomeShortcutDataHelper.clearHistory(context, player);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null for a null context, a missing or blank slot, JSON that Gson cannot parse, or a
     * position of 5 s or less.
     */
    private static ResumeEntry getEntry(Context context, String key) {
        if (context == null) return null;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String json = prefs.getString(key, null);
            if (json == null || json.trim().isEmpty()) return null;
            ResumeEntry entry = GSON.fromJson(json, ResumeEntry.class);
            if (entry == null || entry.positionMs <= 5_000L) return null;
            return entry;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * With an unknown duration (0 or less), only the 5 s floor applies.
     */
    private static boolean shouldClear(long positionMs, long durationMs) {
        if (positionMs <= 5_000L) return true;
        return durationMs > 0L && positionMs >= (durationMs - 10_000L);
    }

    private static String safeName(Stream stream) {
        return stream == null || stream.getName() == null ? "" : stream.getName();
    }

    /**
     * Returns b whenever a is null or whitespace, even if b is empty too.
     */
    private static String firstNonEmpty(String a, String b) {
        return a == null || a.trim().isEmpty() ? b : a;
    }
}
