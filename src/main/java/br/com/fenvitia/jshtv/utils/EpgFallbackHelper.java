/*
 * Builds an EpgResult from Xtream player_api answers. download assembles the URL from a normalised
 * base and URL-encoded credentials and sends it through the shared OkHttpClient. parseListings
 * turns the JSON into ProgramInfo items, which download then sorts by start. build walks that
 * sorted list once against the current time, picking the programme on air, the next one and a
 * capped list of later ones. fetchLightweight makes one short-EPG call, while fetch can make two
 * calls and then fall back to AppCache.
 */
package br.com.fenvitia.jshtv.utils;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import br.com.fenvitia.jshtv.cache.AppCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.PlayerIptv;

/**
 * Now/next and the day's programmes of one live stream, read straight from the Xtream server
 * (player_api.php get_short_epg / get_simple_data_table). Blocking: call it off the main thread.
 * It never returns null; a failed or empty answer gives a result without programmes.
 */
public final class EpgFallbackHelper {

    private static final String TAG = "EpgFallbackHelper";

    /**
     * Asks the server for at most 4 programmes; build then keeps at most 2 future ones in
     * upcoming, and next is also the first of these.
     */
    private static final int LIGHTWEIGHT_LIMIT = 4;
    private static final int LIGHTWEIGHT_UPCOMING = 2;

    /**
     * Shared by all requests. A connect attempt gives up after 8 s and a stalled read after 15 s;
     * download then logs the failure and returns an empty list.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Built only by parseListings, which keeps an item only when end is after start; a missing
     * title or description is an empty string, not null.
     */
    public static class ProgramInfo {
        public String title;
        public String description;
        public Date start;
        public Date end;
    }

    /**
     * current and next stay null when nothing fits; upcoming is never null and holds future
     * programmes in start order.
     */
    public static class EpgResult {
        public ProgramInfo current;
        public ProgramInfo next;
        public List<ProgramInfo> upcoming = new ArrayList<>();
    }

    private EpgFallbackHelper() {
    }

    /** Now, next and the following one (short EPG), for list rows and the preview. */
    public static EpgResult fetchLightweight(String baseUrl, String user, String pass, int streamId) {
        // A non-positive id returns an empty result without any request.
        if (streamId <= 0) return new EpgResult();
        List<ProgramInfo> programs = download(baseUrl, user, pass,
                "get_short_epg&stream_id=" + streamId + "&limit=" + LIGHTWEIGHT_LIMIT);
        // No day limit here: a programme starting after midnight can still appear as next and in
        // upcoming.
        return build(programs, System.currentTimeMillis(), LIGHTWEIGHT_UPCOMING, false);
    }

    /**
     * The day's programmes of the stream (full table, else the short EPG); when the server has no
     * programme on air, the one the loaded guide holds for tvgId is used as the current one.
     */
    public static EpgResult fetch(String baseUrl, String user, String pass, int streamId,
                                  String channelTitle, String tvgId) {
        long now = System.currentTimeMillis();
        EpgResult result = new EpgResult();
        if (streamId > 0) {
            // The full table comes first, with no cap on upcoming; with todayOnly, only programmes
            // starting before PlayerIptv.startOfDay(now, 1) go into upcoming.
            result = build(download(baseUrl, user, pass, "get_simple_data_table&stream_id=" + streamId),
                    now, Integer.MAX_VALUE, true);
            if (result.current == null) {
                EpgResult shortEpg = build(download(baseUrl, user, pass, "get_short_epg&stream_id=" + streamId),
                        now, Integer.MAX_VALUE, true);
                // The short EPG replaces the table only if it has a programme on air or the table
                // had no upcoming items. Example: the table has no current and 5 upcoming, and the
                // short EPG has no current either, so the table is kept.
                if (shortEpg.current != null || result.upcoming.isEmpty()) result = shortEpg;
            }
        }
        // Fills only current; next and upcoming stay as the server gave them, and a blank tvgId
        // skips the cache.
        if (result.current == null && tvgId != null && !tvgId.trim().isEmpty()) {
            EpgDb cached = AppCache.getInstance().getCurrentProgram(tvgId.trim());
            // A cached entry without a title is ignored and current stays null.
            if (cached != null && cached.getTitle() != null) {
                ProgramInfo info = new ProgramInfo();
                info.title = cached.getTitle();
                info.description = cached.getDescription();
                info.start = cached.getStart();
                info.end = cached.getEnd();
                result.current = info;
                Log.d(TAG, "EPG do guia carregado para " + channelTitle + " (" + tvgId + ")");
            }
        }
        return result;
    }

    private static EpgResult build(List<ProgramInfo> programs, long now, int maxUpcoming, boolean todayOnly) {
        EpgResult result = new EpgResult();
        long endOfDay = PlayerIptv.startOfDay(now, 1);
        // Relies on programs being sorted by start, as download does, so the first on-air item and
        // the first future item are the earliest.
        for (ProgramInfo program : programs) {
            long start = program.start.getTime();
            long end = program.end.getTime();
            // Ended programmes are skipped, including one that ends exactly now.
            if (end <= now) continue;
            // start <= now < end means on air; only the first becomes current, and later
            // overlapping ones are dropped rather than counted as upcoming.
            if (start <= now) {
                if (result.current == null) result.current = program;
                continue;
            }
            // next is set before the day filter, so with todayOnly a programme starting at or
            // after endOfDay can be next while it is left out of upcoming.
            if (result.next == null) result.next = program;
            if (todayOnly && start >= endOfDay) continue;
            // Example: maxUpcoming 2 and future programmes at 20:00, 21:00 and 22:00 give next
            // 20:00 and upcoming 20:00 and 21:00.
            if (result.upcoming.size() < maxUpcoming) result.upcoming.add(program);
        }
        return result;
    }

    /** The programmes of the answer, sorted by start; empty on any failure. */
    private static List<ProgramInfo> download(String baseUrl, String user, String pass, String action) {
        List<ProgramInfo> programs = new ArrayList<>();
        String base = normalizeBase(baseUrl);
        // No request is made when the base is blank or a credential is null.
        if (base.isEmpty() || user == null || pass == null) return programs;
        try {
            // The credentials are URL-encoded, but action is appended as given, so it must already
            // be a valid query fragment.
            String url = base + "/player_api.php?username=" + URLEncoder.encode(user, "UTF-8")
                    + "&password=" + URLEncoder.encode(pass, "UTF-8")
                    + "&action=" + action;
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response, and its body with it, on every path.
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status gives an empty list without reading the body.
                if (!response.isSuccessful() || body == null) return programs;
                parseListings(body.string(), programs);
            }
        } catch (Exception e) {
            Log.w(TAG, "Falha ao buscar EPG (" + action + ")", e);
        }
        // Sorting happens after the catch, so whatever was collected is still ordered by start
        // time.
        Collections.sort(programs, (a, b) -> a.start.compareTo(b.start));
        return programs;
    }

    private static void parseListings(String raw, List<ProgramInfo> out) {
        if (raw == null || raw.trim().isEmpty()) return;
        // Accepts either a bare array or object, or an object wrapping the listings under
        // epg_listings.
        JsonElement root = JsonParser.parseString(raw.trim());
        JsonElement listings = root;
        if (root.isJsonObject()) listings = root.getAsJsonObject().get("epg_listings");
        if (listings == null || listings.isJsonNull()) return;

        List<JsonElement> items = new ArrayList<>();
        if (listings.isJsonArray()) {
            for (JsonElement el : (JsonArray) listings) items.add(el);
        } else if (listings.isJsonObject()) {
            // An object of listings is read through its values and its keys are dropped; download
            // sorts the result afterwards.
            for (Map.Entry<String, JsonElement> entry : listings.getAsJsonObject().entrySet()) items.add(entry.getValue());
        }

        // A new formatter is created for each call; text dates are parsed in the device's default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (JsonElement el : items) {
            if (el == null || !el.isJsonObject()) continue;
            JsonObject obj = el.getAsJsonObject();
            Date start = readDate(obj, "start_timestamp", "start", format);
            Date end = readDate(obj, "stop_timestamp", "end", format);
            // Items without a readable start or end, or whose end is not after start, are dropped,
            // so build can use both dates without null checks.
            if (start == null || end == null || !end.after(start)) continue;
            ProgramInfo info = new ProgramInfo();
            info.title = readString(obj, "title");
            info.description = readString(obj, "description");
            info.start = start;
            info.end = end;
            out.add(info);
        }
    }

    private static Date readDate(JsonObject obj, String timestampKey, String textKey, SimpleDateFormat format) {
        String stamp = readString(obj, timestampKey);
        if (!stamp.isEmpty()) {
            try {
                // Timestamp keys hold seconds, which are turned into milliseconds: 60 becomes
                // 60000.
                return new Date(Long.parseLong(stamp) * 1000L);
            } catch (NumberFormatException ignored) {
            }
        }
        // A missing or non-numeric timestamp falls through to the text key; if both fail, the date
        // is null.
        String text = readString(obj, textKey);
        if (text.isEmpty()) return null;
        try {
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readString(JsonObject obj, String key) {
        JsonElement el = obj.get(key);
        // Missing keys, JSON null, arrays and objects all read as the empty string, so callers
        // never see null.
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) return "";
        return el.getAsString().trim();
    }

    private static String normalizeBase(String baseUrl) {
        if (baseUrl == null) return "";
        String base = baseUrl.trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        // Checked after trimming and removing trailing slashes, so "///" counts as blank.
        if (base.isEmpty()) return "";
        if (!base.startsWith("http://") && !base.startsWith("https://")) base = "http://" + base;
        return base;
    }
}
