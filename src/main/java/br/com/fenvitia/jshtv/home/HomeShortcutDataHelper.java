/*
 * Builds the home screen's history, favorites and channel-guide lists by merging PlayerIptv data
 * with records kept in the default SharedPreferences and with the app's stream catalog. The
 * catalog comes from App's parsed playlist, or from JSON held on the App instance or in
 * PreferenceHelper when the playlist yields nothing. Each merge puts streams into an
 * insertion-ordered map keyed by type, id and name, so a later source replaces an earlier entry
 * with the same key. markRecent, removeRecent, clearHistory and setFavorite write the
 * "watched_<id>" timestamps, per-type favorite id lists and capped JSON record lists that the load
 * methods read back.
 */
package br.com.fenvitia.jshtv.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.models.ChannelProgramItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.Favoritos;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public final class HomeShortcutDataHelper {

    /**
     * One shared Gson handles every JSON read and write here: stored records, id lists, and
     * catalog and EPG JSON; any Date fields use this pattern.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Preference values under these two keys are JSON arrays of Stream records with normalized
     * types, newest first, capped at MAX_LOCAL_RECORDS.
     */
    private static final String PREF_LOCAL_HISTORY = "home_history_records_v2";
    private static final String PREF_LOCAL_FAVORITES = "home_favorite_records_v2";

    /**
     * Each of these holds a JSON array of integer ids for one normalized type; getFavoritePrefKey
     * picks the key for a given type.
     */
    private static final String PREF_FAV_LIVE = "fav_live_ids";
    private static final String PREF_FAV_VOD = "fav_vod_ids";
    private static final String PREF_FAV_SERIES = "fav_series_ids";

    /**
     * saveLocalRecord enforces this cap by dropping entries from the tail, so the oldest records
     * go first.
     */
    private static final int MAX_LOCAL_RECORDS = 200;

    private HomeShortcutDataHelper() {
    }

    /**
     * Merges three sources in order: the PlayerIptv watched list, catalog streams with a watched
     * timestamp, then locally stored history. A later source replaces an earlier entry with the
     * same key. Each entry is then hydrated and the list is sorted by recency.
     */
    public static Single<List<Stream>> loadHistory(final Context context, final PlayerIptv playerIptv) {
        // zip emits only when both sources finish; onErrorReturnItem turns a failing PlayerIptv
        // call into an empty list, so history still loads from local data.
        return Single.zip(
                playerIptv.getStreamAlreadyWatched().onErrorReturnItem(new ArrayList<Stream>()),
                Single.fromCallable(new Callable<List<Stream>>() {
                    @Override
                    public List<Stream> call() {
                        return getAllStreams(context);
                    }
                }).subscribeOn(Schedulers.computation()),
                new BiFunction<List<Stream>, List<Stream>, List<Stream>>() {
                    @Override
                    public List<Stream> apply(List<Stream> watched, List<Stream> allStreams) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        // A put on an existing key in a LinkedHashMap replaces the value but keeps
                        // its first position; the sort below sets the final order anyway.
                        Map<String, Stream> merged = new LinkedHashMap<>();

                        if (watched != null) {
                            for (Stream stream : watched) {
                                putStream(merged, stream);
                            }
                        }

                        // These ids decide which catalog streams the loop below skips, because
                        // local records already describe those ids with their own type and name.
                        List<Stream> localHistory = getLocalRecords(sp, PREF_LOCAL_HISTORY);
                        Set<Integer> localHistoryIds = new HashSet<>();
                        for (Stream stream : localHistory) {
                            if (stream != null) {
                                localHistoryIds.add(stream.getStreamId());
                            }
                        }

                        if (allStreams != null) {
                            for (Stream stream : allStreams) {
                                if (stream == null || stream.getStreamId() == null) {
                                    continue;
                                }
                                // Only streams with a "watched_<id>" timestamp (written by
                                // markRecent) count as history. The key uses the id only, so
                                // streams of different types that share an id share one timestamp;
                                // an id that the local history holds is taken from those typed
                                // records alone.
                                if (sp.contains("watched_" + stream.getStreamId())
                                        && !localHistoryIds.contains(stream.getStreamId())) {
                                    putStream(merged, stream);
                                }
                            }
                        }

                        // Local records go in last, so their stored typed entry wins over a
                        // PlayerIptv or catalog entry with the same type_id_name key.
                        for (Stream stream : localHistory) {
                            if (stream == null || stream.getStreamId() == null) {
                                continue;
                            }
                            putStream(merged, hydrateStream(context, stream));
                        }

                        // Hydrating fills a missing icon or name from the catalog. Each stream
                        // without an icon makes hydrateStream rebuild the whole catalog through
                        // getAllStreams.
                        List<Stream> result = new ArrayList<>(merged.values());
                        for (int i = 0; i < result.size(); i++) {
                            result.set(i, hydrateStream(context, result.get(i)));
                        }

                        // Newest timestamp first, then higher watch count, then name ignoring
                        // case. Example: timestamps 500 and 300 put the 500 entry first. Entries
                        // that only PlayerIptv knows have no stored timestamp, so they read as 0
                        // and sort after every timestamped entry.
                        Collections.sort(result, new Comparator<Stream>() {
                            @Override
                            public int compare(Stream o1, Stream o2) {
                                long t1 = getWatchedTimestamp(sp, o1);
                                long t2 = getWatchedTimestamp(sp, o2);
                                if (t1 != t2) {
                                    return Long.compare(t2, t1);
                                }
                                int w1 = o1 == null ? 0 : o1.getWatchedTimes();
                                int w2 = o2 == null ? 0 : o2.getWatchedTimes();
                                if (w1 != w2) {
                                    return Integer.compare(w2, w1);
                                }
                                String n1 = o1 == null || o1.getName() == null ? "" : o1.getName();
                                String n2 = o2 == null || o2.getName() == null ? "" : o2.getName();
                                return n1.compareToIgnoreCase(n2);
                            }
                        });

                        return result;
                    }
                }
        );
    }

    /**
     * Marks catalog streams as favorites when their id is in the stored id list for their type, or
     * when their type and id match a PlayerIptv favorite. Local favorite records are then merged
     * in, so favorites absent from the current catalog still appear. The result is sorted by name.
     */
    public static Single<List<Stream>> loadFavorites(final Context context, final PlayerIptv playerIptv) {
        return Single.zip(
                Single.fromCallable(new Callable<List<Stream>>() {
                    @Override
                    public List<Stream> call() {
                        return getAllStreams(context);
                    }
                }).subscribeOn(Schedulers.computation()),
                playerIptv.getFavorites().onErrorReturnItem(new ArrayList<Favoritos>()),
                new BiFunction<List<Stream>, List<Favoritos>, List<Stream>>() {
                    @Override
                    public List<Stream> apply(List<Stream> allStreams, List<Favoritos> favorites) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        // A missing key reads as "[]" and malformed JSON parses to an empty list,
                        // so each lookup works without a stored value.
                        List<Integer> favLiveIds = parseIntegerList(sp.getString(PREF_FAV_LIVE, "[]"));
                        List<Integer> favVodIds = parseIntegerList(sp.getString(PREF_FAV_VOD, "[]"));
                        List<Integer> favSeriesIds = parseIntegerList(sp.getString(PREF_FAV_SERIES, "[]"));

                        Map<String, Stream> merged = new LinkedHashMap<>();
                        Map<String, Boolean> favoriteKeys = new HashMap<>();

                        if (favorites != null) {
                            for (Favoritos favorite : favorites) {
                                if (favorite == null) {
                                    continue;
                                }
                                // The Favoritos type goes through the same normalizeType, so
                                // "Live" and "live" both give the key "live_<id>".
                                favoriteKeys.put(buildFavoriteKey(favorite.getTipo(), favorite.getStreamId()), Boolean.TRUE);
                            }
                        }

                        if (allStreams != null) {
                            for (Stream stream : allStreams) {
                                if (stream == null || stream.getStreamId() == null) {
                                    continue;
                                }
                                int streamId = stream.getStreamId();
                                String normalizedType = normalizeType(stream.getStreamType());
                                boolean isFavoriteById = ("live".equals(normalizedType) && favLiveIds.contains(streamId))
                                        || ("movie".equals(normalizedType) && favVodIds.contains(streamId))
                                        || ("series".equals(normalizedType) && favSeriesIds.contains(streamId));
                                boolean isFavoriteByKey = favoriteKeys.containsKey(buildFavoriteKey(normalizedType, streamId));

                                if (isFavoriteById || isFavoriteByKey) {
                                    // The stream's type is rewritten to the normalized form, so
                                    // its map key matches a normalized local record with the same
                                    // id and name, which then replaces it.
                                    stream.setStreamType(normalizedType);
                                    putStream(merged, stream);
                                }
                            }
                        }

                        List<Stream> localFavorites = getLocalRecords(sp, PREF_LOCAL_FAVORITES);
                        for (Stream stream : localFavorites) {
                            if (stream == null || stream.getStreamId() == null) {
                                continue;
                            }
                            // getLocalRecords has already normalized these records; normalizing
                            // again leaves "live", "movie" and "series" unchanged.
                            putStream(merged, normalizeStream(stream));
                        }

                        ArrayList<Stream> result = new ArrayList<>(merged.values());
                        Collections.sort(result, new Comparator<Stream>() {
                            @Override
                            public int compare(Stream o1, Stream o2) {
                                String n1 = o1 == null || o1.getName() == null ? "" : o1.getName();
                                String n2 = o2 == null || o2.getName() == null ? "" : o2.getName();
                                return n1.compareToIgnoreCase(n2);
                            }
                        });

                        return result;
                    }
                }
        );
    }

    /**
     * Loads live streams on the computation scheduler, then asks PlayerIptv for EPG with false.
     * Only when that returns null or an empty list is it asked again with true. The stream list is
     * captured in both inner functions and reused for the final build.
     */
    public static Single<List<ChannelProgramItem>> loadPrograms(final Context context, final PlayerIptv playerIptv) {
        return Single.fromCallable(new Callable<List<Stream>>() {
                    @Override
                    public List<Stream> call() {
                        return getLiveStreams(context);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .flatMap(new Function<List<Stream>, SingleSource<List<ChannelProgramItem>>>() {
                    @Override
                    public SingleSource<List<ChannelProgramItem>> apply(final List<Stream> liveStreams) {
                        return playerIptv.getAllEpg(false)
                                .onErrorReturnItem(new ArrayList<EpgDb>())
                                .flatMap(new Function<List<EpgDb>, SingleSource<List<ChannelProgramItem>>>() {
                                    @Override
                                    public SingleSource<List<ChannelProgramItem>> apply(List<EpgDb> cachedEpg) {
                                        if (cachedEpg != null && !cachedEpg.isEmpty()) {
                                            // A non-empty first result is used directly and the
                                            // second request is never made.
                                            return Single.just(buildChannelPrograms(liveStreams, cachedEpg));
                                        }

                                        // getEpgFallback runs as soon as this branch is reached,
                                        // whether or not the call fails; its list is emitted only
                                        // if getAllEpg(true) errors.
                                        return playerIptv.getAllEpg(true)
                                                .onErrorReturnItem(getEpgFallback(context))
                                                .map(new Function<List<EpgDb>, List<ChannelProgramItem>>() {
                                                    @Override
                                                    public List<ChannelProgramItem> apply(List<EpgDb> fallbackEpg) {
                                                        return buildChannelPrograms(liveStreams, fallbackEpg);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Live streams come first, then VOD and series. Duplicates are removed by the full
     * type_id_name key, so streams that share an id but differ in type or name are both kept.
     */
    public static List<Stream> getAllStreams(Context context) {
        List<Stream> result = new ArrayList<>();
        result.addAll(getLiveStreams(context));
        result.addAll(getVodAndSeriesStreams(context));
        return distinctByStreamId(result);
    }

    /**
     * Reads VOD and series from the parsed playlist; any Throwable there is swallowed, leaving the
     * list empty.
     */
    public static List<Stream> getVodAndSeriesStreams(Context context) {
        List<Stream> result = new ArrayList<>();

        try {
            if (App.getParsedPlaylist() != null) {
                if (App.getParsedPlaylist().getVodStreams() != null) {
                    result.addAll(App.getParsedPlaylist().getVodStreams());
                }
                if (App.getParsedPlaylist().getSeriesStreams() != null) {
                    result.addAll(App.getParsedPlaylist().getSeriesStreams());
                }
            }
        } catch (Throwable ignored) {
        }

        // Stored JSON is read only when the playlist gave nothing at all. If the playlist has VOD
        // but no series, series_json is not consulted.
        if (result.isEmpty()) {
            String vodJson = readStringPreferApp(context, "vod_json");
            String seriesJson = readStringPreferApp(context, "series_json");
            result.addAll(parseStreamsJson(vodJson, "movie"));
            result.addAll(parseStreamsJson(seriesJson, "series"));
        }

        return distinctByStreamId(result);
    }

    /**
     * Same pattern as getVodAndSeriesStreams: the playlist first, then live_json with "live" as
     * the default type when the playlist yields nothing.
     */
    public static List<Stream> getLiveStreams(Context context) {
        List<Stream> result = new ArrayList<>();

        try {
            if (App.getParsedPlaylist() != null && App.getParsedPlaylist().getLiveStreams() != null) {
                result.addAll(App.getParsedPlaylist().getLiveStreams());
            }
        } catch (Throwable ignored) {
        }

        if (result.isEmpty()) {
            String liveJson = readStringPreferApp(context, "live_json");
            result.addAll(parseStreamsJson(liveJson, "live"));
        }

        return distinctByStreamId(result);
    }

    /**
     * Tries EPG JSON from the App or preferences, then a snapshot of AppCache's current EPG map.
     * Returns an empty list when both are empty.
     */
    public static List<EpgDb> getEpgFallback(Context context) {
        String epgJson = readStringPreferApp(context, "epg_json");
        List<EpgDb> result = parseEpgJson(epgJson);

        if (result.isEmpty()) {
            Map<String, EpgDb> cache = AppCache.getInstance().snapshotCurrentEpgMap();
            if (!cache.isEmpty()) {
                result = new ArrayList<>(cache.values());
            }
        }

        return result;
    }

    /**
     * Indexes EPG entries under several keys, then matches each live stream by one key and formats
     * up to six upcoming programmes per channel. Channels with no match or no titled entries are
     * left out.
     */
    public static List<ChannelProgramItem> buildChannelPrograms(List<Stream> liveStreams, List<EpgDb> allEpg) {
        List<ChannelProgramItem> result = new ArrayList<>();
        // An empty stream list or an empty EPG list gives an empty result, without building the
        // index.
        if (liveStreams == null || liveStreams.isEmpty() || allEpg == null || allEpg.isEmpty()) {
            return result;
        }

        Map<String, List<EpgDb>> epgByChannel = new HashMap<>();
        Date now = new Date();
        for (EpgDb epg : allEpg) {
            if (epg == null || epg.getChannelId() == null || epg.getStart() == null || epg.getEnd() == null) {
                continue;
            }
            // Only programmes that have already ended are dropped; one that is still running stays
            // and can lead its channel's list.
            if (epg.getEnd().before(now)) {
                continue;
            }

            // Each entry is indexed under its trimmed channel id, that id's digits, and its
            // trimmed epg id. Example: channel id "ch-12" is stored under "ch-12" and "12", so a
            // stream whose id is 12 and that has no EPG channel id still finds it.
            String key1 = clean(epg.getChannelId());
            addEpg(epgByChannel, key1, epg);

            String key2 = digitsOnly(key1);
            if (!key2.isEmpty()) {
                addEpg(epgByChannel, key2, epg);
            }

            String key3 = clean(epg.getEpgId());
            if (!key3.isEmpty()) {
                addEpg(epgByChannel, key3, epg);
            }
        }

        // HH:mm in the device locale and default time zone; one formatter is built per call and
        // reused for every channel.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        for (Stream stream : liveStreams) {
            if (stream == null) {
                continue;
            }
            // Only the first non-empty candidate is tried. A stream with a non-empty EPG channel
            // id is never looked up by its digits or by its stream id, even when that first key
            // has no entries.
            String channelKey = firstNonEmpty(clean(stream.getEpgChannelId()),
                    digitsOnly(stream.getEpgChannelId()),
                    stream.getStreamId() == null ? "" : String.valueOf(stream.getStreamId()));
            if (channelKey.isEmpty()) {
                continue;
            }

            List<EpgDb> programs = epgByChannel.get(channelKey);
            if (programs == null || programs.isEmpty()) {
                continue;
            }

            // Sorts the indexed list in place by start time. The same list can sit under several
            // keys and is also handed to ChannelProgramItem whole, not just the six shown. Null
            // starts were filtered out above.
            Collections.sort(programs, new Comparator<EpgDb>() {
                @Override
                public int compare(EpgDb o1, EpgDb o2) {
                    if (o1 == null || o1.getStart() == null) {
                        return -1;
                    }
                    if (o2 == null || o2.getStart() == null) {
                        return 1;
                    }
                    return o1.getStart().compareTo(o2.getStart());
                }
            });

            StringBuilder epgText = new StringBuilder();
            // At most the first six entries are read; an entry without a title is skipped but
            // still uses one of the six places. Each line reads like "20:00 - 21:00  News".
            int maxPrograms = Math.min(programs.size(), 6);
            for (int i = 0; i < maxPrograms; i++) {
                EpgDb epg = programs.get(i);
                if (epg == null || epg.getTitle() == null) {
                    continue;
                }
                if (epgText.length() > 0) {
                    epgText.append("\n");
                }
                epgText.append(timeFormat.format(epg.getStart()))
                        .append(" - ")
                        .append(timeFormat.format(epg.getEnd()))
                        .append("  ")
                        .append(epg.getTitle());
            }

            // A channel whose first six entries all lack titles is omitted.
            if (epgText.length() == 0) {
                continue;
            }

            result.add(new ChannelProgramItem(stream, programs, epgText.toString()));
        }

        // Channels are ordered by stream name, ignoring case; a null name counts as "".
        Collections.sort(result, new Comparator<ChannelProgramItem>() {
            @Override
            public int compare(ChannelProgramItem o1, ChannelProgramItem o2) {
                String n1 = o1 == null || o1.getStream() == null ? "" : safe(o1.getStream().getName());
                String n2 = o2 == null || o2.getStream() == null ? "" : safe(o2.getStream().getName());
                return n1.compareToIgnoreCase(n2);
            }
        });

        return result;
    }

    /**
     * Blank or null keys are ignored; otherwise the entry is appended to that key's list, and the
     * list is created on first use.
     */
    private static void addEpg(Map<String, List<EpgDb>> epgByChannel, String key, EpgDb epg) {
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        List<EpgDb> list = epgByChannel.get(key);
        if (list == null) {
            list = new ArrayList<>();
            epgByChannel.put(key, list);
        }
        list.add(epg);
    }

    /**
     * Null streams are skipped; a stream with an existing key replaces the stored value.
     */
    private static void putStream(Map<String, Stream> map, Stream stream) {
        if (stream == null) {
            return;
        }
        map.put(buildStreamKey(stream), stream);
    }

    /**
     * Example: type "live", id 12, name "News" gives "live_12_News"; null parts become empty
     * strings, for instance "_12_News". Names are compared exactly, with case and spaces kept.
     */
    private static String buildStreamKey(Stream stream) {
        return safe(stream.getStreamType()) + "_" + safe(stream.getStreamId()) + "_" + safe(stream.getName());
    }

    /**
     * Keeps the first position of each key and the last stream given for it; a null source gives
     * an empty list.
     */
    private static List<Stream> distinctByStreamId(List<Stream> source) {
        Map<String, Stream> result = new LinkedHashMap<>();
        if (source == null) {
            return new ArrayList<>();
        }
        for (Stream stream : source) {
            putStream(result, stream);
        }
        return new ArrayList<>(result.values());
    }

    /**
     * For the four known keys, a non-empty value held on the App instance wins. Otherwise, or if
     * the context lookup throws, the value comes from PreferenceHelper, which can return null.
     */
    private static String readStringPreferApp(Context context, String key) {
        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof br.com.fenvitia.jshtv.App) {
                br.com.fenvitia.jshtv.App app = (br.com.fenvitia.jshtv.App) applicationContext;
                if ("live_json".equals(key) && !StringUtils.isNullOrEmpty(app.getLiveJson())) {
                    return app.getLiveJson();
                }
                if ("vod_json".equals(key) && !StringUtils.isNullOrEmpty(app.getVodJson())) {
                    return app.getVodJson();
                }
                if ("series_json".equals(key) && !StringUtils.isNullOrEmpty(app.getSeriesJson())) {
                    return app.getSeriesJson();
                }
                if ("epg_json".equals(key) && !StringUtils.isNullOrEmpty(app.getEpgJson())) {
                    return app.getEpgJson();
                }
            }
        } catch (Throwable ignored) {
        }

        return PreferenceHelper.getString(key, null);
    }

    /**
     * Parses a JSON array of streams, gives entries without a type the default type, and
     * normalizes each one. Null, blank or unparsable input gives an empty list.
     */
    private static List<Stream> parseStreamsJson(String json, String defaultType) {
        List<Stream> result = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return result;
        }

        try {
            Type type = new TypeToken<List<Stream>>() {
            }.getType();
            List<Stream> parsed = GSON.fromJson(json, type);
            if (parsed != null) {
                for (Stream stream : parsed) {
                    if (stream == null) {
                        continue;
                    }
                    if (StringUtils.isNullOrEmpty(stream.getStreamType())) {
                        stream.setStreamType(defaultType);
                    }
                    result.add(normalizeStream(stream));
                }
                // A non-empty parse returns at once; an empty or failed parse goes on to the
                // series retry.
                if (!result.isEmpty()) {
                    return result;
                }
            }
        } catch (Throwable ignored) {
        }

        // For series only, the same JSON is parsed again as Series objects and converted, with
        // entries that have no positive id dropped.
        if ("series".equals(defaultType)) {
            try {
                Type type = new TypeToken<List<Series>>() {
                }.getType();
                List<Series> series = GSON.fromJson(json, type);
                if (series != null) {
                    for (Series item : series) {
                        Stream stream = convertSeriesToStream(item);
                        if (stream != null) {
                            result.add(stream);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        return result;
    }

    /**
     * Null or blank input, or JSON that fails to parse, gives an empty list; null elements are
     * kept, and buildChannelPrograms skips them.
     */
    private static List<EpgDb> parseEpgJson(String json) {
        List<EpgDb> result = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return result;
        }
        try {
            Type type = new TypeToken<List<EpgDb>>() {
            }.getType();
            List<EpgDb> parsed = GSON.fromJson(json, type);
            if (parsed != null) {
                result.addAll(parsed);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Malformed JSON or a JSON null gives a new empty list, so setFavorite can add to the result.
     */
    private static List<Integer> parseIntegerList(String json) {
        try {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> parsed = GSON.fromJson(json, type);
            return parsed != null ? parsed : new ArrayList<Integer>();
        } catch (Throwable ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * A missing stream, id or timestamp reads as 0, which sorts the stream after every timestamped
     * one.
     */
    private static long getWatchedTimestamp(SharedPreferences sp, Stream stream) {
        try {
            if (sp == null || stream == null || stream.getStreamId() == null) {
                return 0L;
            }
            String key = "watched_" + stream.getStreamId();
            return sp.getLong(key, 0L);
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    /**
     * Hydrates the stream so the stored record carries an icon and a normalized type. It then
     * writes the current time under "watched_<id>" and moves the record to the head of local
     * history, in two separate asynchronous edits.
     */
    public static void markRecent(Context context, Stream stream) {
        if (context == null || stream == null || stream.getStreamId() == null) {
            return;
        }

        stream = hydrateStream(context, stream);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        sp.edit().putLong("watched_" + stream.getStreamId(), System.currentTimeMillis()).apply();
        saveLocalRecord(sp, PREF_LOCAL_HISTORY, stream);
    }

    /**
     * Removes every "watched_" timestamp and the local history list in one edit; favorites are
     * left alone. A failure in PlayerIptv.clearHistory is ignored.
     */
    public static void clearHistory(Context context, PlayerIptv playerIptv) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        Map<String, ?> all = sp.getAll();
        SharedPreferences.Editor editor = sp.edit();

        if (all != null) {
            for (String key : all.keySet()) {
                if (key != null && key.startsWith("watched_")) {
                    editor.remove(key);
                }
            }
        }

        editor.remove(PREF_LOCAL_HISTORY);
        editor.apply();

        if (playerIptv != null) {
            try {
                playerIptv.clearHistory();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The timestamp key uses only the id, so removing it also clears the timestamp for any other
     * type that shares the id. The local record is removed only when type, id and name produce
     * exactly the stored key. Stored records have normalized types, so the stream passed in must
     * already have a normalized type to match.
     */
    public static void removeRecent(Context context, PlayerIptv playerIptv, Stream stream) {
        if (context == null || stream == null || stream.getStreamId() == null) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int streamId = stream.getStreamId();
        sp.edit().remove("watched_" + streamId).apply();
        removeLocalRecord(sp, PREF_LOCAL_HISTORY, stream);

        if (playerIptv != null) {
            try {
                playerIptv.clearHistoryForStream(streamId);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Normalizes the type of the given stream in place, adds or removes its id in the per-type
     * list, and mirrors the change in the local favorite records. The updated id list is written
     * last.
     */
    public static void setFavorite(Context context, Stream stream, boolean favorite) {
        if (context == null || stream == null || stream.getStreamId() == null) {
            return;
        }

        Stream normalizedStream = normalizeStream(stream);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String prefKey = getFavoritePrefKey(normalizedStream.getStreamType());
        List<Integer> ids = parseIntegerList(sp.getString(prefKey, "[]"));
        Integer streamId = normalizedStream.getStreamId();

        if (favorite) {
            // The contains check keeps ids unique even when the same stream is marked as a
            // favorite twice.
            if (!ids.contains(streamId)) {
                ids.add(streamId);
            }
            saveLocalRecord(sp, PREF_LOCAL_FAVORITES, normalizedStream);
        } else {
            // streamId is an Integer, so this removes that value rather than the element at that
            // index.
            ids.remove(streamId);
            removeLocalRecord(sp, PREF_LOCAL_FAVORITES, normalizedStream);
        }

        sp.edit().putString(prefKey, GSON.toJson(ids)).apply();
    }

    /**
     * Any type that is not live or series, including null, uses the VOD list.
     */
    private static String getFavoritePrefKey(String streamType) {
        String normalized = normalizeType(streamType);
        if ("live".equals(normalized)) {
            return PREF_FAV_LIVE;
        }
        if ("series".equals(normalized)) {
            return PREF_FAV_SERIES;
        }
        return PREF_FAV_VOD;
    }

    /**
     * Matches substrings after trimming and lowercasing; series is checked before live. Example:
     * "Series TV" gives "series", "Live TV" gives "live", and "vod" or null gives "movie".
     */
    private static String normalizeType(String value) {
        if (value == null) {
            return "movie";
        }
        String t = value.trim().toLowerCase(Locale.US);
        if (t.contains("series") || t.contains("serie") || t.contains("novela")) {
            return "series";
        }
        if (t.contains("live") || t.contains("tv") || t.contains("canal")) {
            return "live";
        }
        return "movie";
    }

    /**
     * Changes the given stream's type in place and returns the same object; an empty or null type
     * becomes "movie".
     */
    private static Stream normalizeStream(Stream stream) {
        if (stream == null) {
            return null;
        }
        if (StringUtils.isNullOrEmpty(stream.getStreamType())) {
            stream.setStreamType("movie");
        } else {
            stream.setStreamType(normalizeType(stream.getStreamType()));
        }
        return stream;
    }

    /**
     * Returns the normalized stream unchanged if it already has an icon or has no id. Otherwise it
     * copies an icon, and a name if its own is empty, from a catalog stream with the same id. Any
     * Throwable during the search leaves the stream as normalized.
     */
    public static Stream hydrateStream(Context context, Stream stream) {
        Stream normalizedStream = normalizeStream(stream);
        if (context == null || normalizedStream == null) {
            return normalizedStream;
        }

        try {
            if (!StringUtils.isNullOrEmpty(normalizedStream.getStreamIcon())) {
                return normalizedStream;
            }

            if (normalizedStream.getStreamId() == null) {
                return normalizedStream;
            }

            List<Stream> allStreams = getAllStreams(context);
            if (allStreams == null || allStreams.isEmpty()) {
                return normalizedStream;
            }

            String normalizedType = normalizeType(normalizedStream.getStreamType());
            int streamId = normalizedStream.getStreamId();
            String normalizedName = normalizedStream.getName() != null ? normalizedStream.getName().trim() : "";

            // Prefer an entry with the same id, type and name; otherwise take any entry with the same id that has an icon.
            for (Stream candidate : allStreams) {
                if (candidate == null || candidate.getStreamId() == null || candidate.getStreamId() != streamId) {
                    continue;
                }

                // A live stream accepts a catalog entry of any type. An empty name on the stream
                // matches any candidate name, compared trimmed and ignoring case.
                boolean sameType = normalizedType.equals(normalizeType(candidate.getStreamType()));
                boolean sameName = normalizedName.isEmpty() || (candidate.getName() != null
                        && normalizedName.equalsIgnoreCase(candidate.getName().trim()));

                if ((sameType || "live".equals(normalizedType)) && sameName
                        && !StringUtils.isNullOrEmpty(candidate.getStreamIcon())) {
                    normalizedStream.setStreamIcon(candidate.getStreamIcon());
                    if (StringUtils.isNullOrEmpty(normalizedStream.getName()) && !StringUtils.isNullOrEmpty(candidate.getName())) {
                        normalizedStream.setName(candidate.getName());
                    }
                    return normalizedStream;
                }
            }

            // When no candidate passes the stricter checks, the first catalog entry with this id
            // and an icon is used, whatever its type or name.
            for (Stream candidate : allStreams) {
                if (candidate == null || candidate.getStreamId() == null || candidate.getStreamId() != streamId
                        || StringUtils.isNullOrEmpty(candidate.getStreamIcon())) {
                    continue;
                }
                normalizedStream.setStreamIcon(candidate.getStreamIcon());
                if (StringUtils.isNullOrEmpty(normalizedStream.getName()) && !StringUtils.isNullOrEmpty(candidate.getName())) {
                    normalizedStream.setName(candidate.getName());
                }
                return normalizedStream;
            }
        } catch (Throwable ignored) {
        }

        return normalizedStream;
    }

    /**
     * Series with no positive id are dropped; the series id fills both id fields and the cover
     * becomes the icon.
     */
    private static Stream convertSeriesToStream(Series series) {
        if (series == null || series.getSeriesId() <= 0) {
            return null;
        }

        Stream stream = new Stream();
        stream.setStreamId(series.getSeriesId());
        stream.setId(series.getSeriesId());
        stream.setName(series.getName());
        stream.setStreamIcon(series.getCover());
        stream.setCategoryId(series.getCategoryId());
        stream.setStreamType("series");
        return stream;
    }

    /**
     * Removes every record with the same key, inserts the stream at the front and trims the tail
     * to MAX_LOCAL_RECORDS. Saving an existing record therefore moves it to the front; saving a
     * new one into a full list of 200 drops the oldest.
     */
    private static void saveLocalRecord(SharedPreferences sp, String key, Stream stream) {
        if (sp == null || stream == null || stream.getStreamId() == null) {
            return;
        }

        List<Stream> records = getLocalRecords(sp, key);
        String identity = buildStreamKey(stream);
        for (int i = records.size() - 1; i >= 0; i--) {
            Stream current = records.get(i);
            if (identity.equals(buildStreamKey(current))) {
                records.remove(i);
            }
        }

        records.add(0, normalizeStream(stream));
        while (records.size() > MAX_LOCAL_RECORDS) {
            records.remove(records.size() - 1);
        }

        sp.edit().putString(key, GSON.toJson(records)).apply();
    }

    /**
     * Removes every record whose key matches and writes the list back, even when nothing was
     * removed.
     */
    private static void removeLocalRecord(SharedPreferences sp, String key, Stream stream) {
        if (sp == null || stream == null) {
            return;
        }

        List<Stream> records = getLocalRecords(sp, key);
        String identity = buildStreamKey(stream);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (identity.equals(buildStreamKey(records.get(i)))) {
                records.remove(i);
            }
        }
        sp.edit().putString(key, GSON.toJson(records)).apply();
    }

    /**
     * Missing keys read as "[]". Malformed JSON gives an empty list, null elements are dropped and
     * types are normalized.
     */
    private static List<Stream> getLocalRecords(SharedPreferences sp, String key) {
        List<Stream> result = new ArrayList<>();
        if (sp == null) {
            return result;
        }

        try {
            Type type = new TypeToken<List<Stream>>() {
            }.getType();
            List<Stream> parsed = GSON.fromJson(sp.getString(key, "[]"), type);
            if (parsed != null) {
                for (Stream stream : parsed) {
                    if (stream != null) {
                        result.add(normalizeStream(stream));
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        return result;
    }

    /**
     * Example: type "Live" and id 12 give "live_12".
     */
    private static String buildFavoriteKey(String streamType, int streamId) {
        return normalizeType(streamType) + "_" + streamId;
    }

    /**
     * Returns the first argument that is not blank, trimmed, or "" when all are blank.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * Any value is turned into its trimmed string form, so an Integer id becomes its digits.
     */
    private static String clean(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value).trim();
    }

    /**
     * Keeps only ASCII digits; for example "ch-12.br" becomes "12", and a value with no digits
     * becomes "".
     */
    private static String digitsOnly(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("[^0-9]", "");
    }

    /**
     * Gives "" for null and String.valueOf otherwise, without trimming.
     */
    private static String safe(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }
}
