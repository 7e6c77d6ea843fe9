/*
 * Stand-in for the Xtream-Codes-style IPTV server (the account's "DNS") that the app calls through
 * IApi (SplashScreenActivity), VodInfoActivity.XtreamApi, PlayerIptv (EPG, timeshift), the EPG
 * helper and the media players. Data: stubs/standin/data/xtream.json ("{base}" = this server's URL).
 *
 * Every call checks username and password against the accounts of the data; the account status
 * and exp_date come from the data (an "Active" account past its exp_date counts as "Expired").
 * Wrong credentials get {"user_info":{"auth":0}}; an account that is not active gets its
 * user_info/server_info instead of data, as Xtream does. The shipped account is not active;
 * tests add their own with addAccount.
 *   player_api.php?username&password                       -> {user_info, server_info}
 *     &action=get_live_categories|get_vod_categories|get_series_categories
 *     &action=get_live_streams|get_vod_streams|get_series [&category_id=]
 *     &action=get_vod_info&vod_id=N | get_series_info&series_id=N
 *     &action=get_short_epg&stream_id=N[&limit=L] | get_simple_data_table&stream_id=N
 *   xmltv.php?username&password                            -> XMLTV of all channels
 *   live/U/P/ID.(ts|m3u8)                                  -> 12 hours of silent WAVE audio; a channel
 *                                                             with "stream_fails" gets MPEG-TS null packets
 *                                                             (nothing to decode)
 *   movie/U/P/ID.EXT, series/U/P/EPISODE_ID.EXT            -> silent WAVE audio as long as the item's
 *                                                             duration_secs, written per request (Range honoured)
 *   timeshift/U/P/MINUTES/yyyy-MM-dd:HH-mm/ID.ts
 *   images/NAME.png                                        -> a solid placeholder picture
 * EPG times are laid out at start from the clock: each channel's programmes run back to back from
 * two hours before the current hour, so "now" and "next" exist.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XtreamServer extends StandInServer {

    private static final long HOUR = 3600_000L;

    private Map<String, Object> data;
    private final List<Map<String, Object>> accounts = new CopyOnWriteArrayList<>();
    private final List<Programme> programmes = new ArrayList<>();

    private static final class Programme {
        long id;
        String channel;
        String title;
        String description;
        long start;
        long end;
    }

    private XtreamServer(Path dataFile) {
        super(dataFile);
    }

    public static XtreamServer start(int port) throws IOException {
        return start(port, dataDir().resolve("xtream.json"));
    }

    public static XtreamServer start(int port, Path dataFile) throws IOException {
        XtreamServer s = new XtreamServer(dataFile);
        s.bind(port);
        s.data = readData(dataFile, s.baseUrl());
        for (Object a : list(s.data.get("accounts"))) s.accounts.add(obj(a));
        s.layoutEpg(System.currentTimeMillis());
        return s;
    }

    /** Adds an account; status as Xtream writes it ("Active", "Expired", "Banned", "Disabled"), expDate unix seconds or null. */
    public void addAccount(String username, String password, String status, String expDate) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("username", username);
        a.put("password", password);
        a.put("status", status);
        a.put("exp_date", expDate);
        accounts.add(0, a);
    }

    private void layoutEpg(long now) {
        long anchor = now - now % HOUR - 2 * HOUR;
        long id = 1;
        for (Map.Entry<String, Object> ch : obj(data.get("epg")).entrySet()) {
            long t = anchor;
            for (Object o : list(ch.getValue())) {
                Map<String, Object> e = obj(o);
                Programme p = new Programme();
                p.id = id++;
                p.channel = ch.getKey();
                p.title = str(e.get("title"));
                p.description = str(e.get("description"));
                p.start = t;
                p.end = t + num(e.get("minutes"), 60) * 60_000L;
                t = p.end;
                programmes.add(p);
            }
        }
    }

    // ---- accounts ----

    private Map<String, Object> account(Req req) {
        String u = req.param("username");
        String p = req.param("password");
        return account(u, p);
    }

    private Map<String, Object> account(String u, String p) {
        if (u == null || p == null) return null;
        for (Map<String, Object> a : accounts) {
            if (u.equals(str(a.get("username"))) && p.equals(str(a.get("password")))) return a;
        }
        return null;
    }

    private static String status(Map<String, Object> a) {
        String st = str(a.get("status"));
        long exp = num(a.get("exp_date"), 0);
        if ("Active".equalsIgnoreCase(st) && exp > 0 && exp * 1000L < System.currentTimeMillis()) return "Expired";
        return st;
    }

    private static boolean active(Map<String, Object> a) {
        return a != null && "Active".equalsIgnoreCase(status(a));
    }

    private Map<String, Object> authBody(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> ui = new LinkedHashMap<>();
        out.put("user_info", ui);
        if (a == null) {
            ui.put("auth", 0);
            return out;
        }
        ui.put("username", str(a.get("username")));
        ui.put("password", str(a.get("password")));
        ui.put("message", str(data.get("server_message")));
        ui.put("auth", 1);
        ui.put("status", status(a));
        ui.put("exp_date", a.get("exp_date") == null ? null : str(a.get("exp_date")));
        ui.put("is_trial", a.containsKey("is_trial") ? str(a.get("is_trial")) : "0");
        // A real server counts the account's open connections here; this stub always reports "0".
        ui.put("active_cons", "0");
        ui.put("created_at", str(a.get("created_at")));
        ui.put("max_connections", a.containsKey("max_connections") ? str(a.get("max_connections")) : "1");
        ui.put("allowed_output_formats", copy(data.get("allowed_output_formats")));
        Map<String, Object> si = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        si.put("url", "127.0.0.1");
        si.put("port", String.valueOf(port()));
        si.put("https_port", "");
        si.put("server_protocol", "http");
        si.put("rtmp_port", "");
        si.put("timezone", TimeZone.getDefault().getID());
        si.put("timestamp_now", now / 1000L);
        si.put("time_now", fmt("yyyy-MM-dd HH:mm:ss", now));
        out.put("server_info", si);
        return out;
    }

    // ---- routing ----

    @Override
    protected void handle(Req req) throws IOException {
        List<String> seg = req.segments;
        String first = seg.isEmpty() ? "" : seg.get(0);
        if (seg.size() == 1 && first.equals("player_api.php")) {
            playerApi(req);
        } else if (seg.size() == 1 && first.equals("xmltv.php")) {
            xmltv(req);
        } else if (seg.size() == 4 && (first.equals("live") || first.equals("movie") || first.equals("series"))) {
            media(req, first, seg.get(1), seg.get(2), seg.get(3));
        } else if (seg.size() == 6 && first.equals("timeshift")) {
            String file = seg.get(5);
            timeshift(req, account(seg.get(1), seg.get(2)), seg.get(3), seg.get(4),
                    file.endsWith(".ts") ? file.substring(0, file.length() - 3) : "");
        } else if (seg.size() == 2 && first.equals("images") && seg.get(1).endsWith(".png")) {
            // Any NAME ending in .png gets the same 300×300 picture, even one no entry refers to,
            // where a real server serves the stored image at its own size.
            send(req.exchange, 200, "image/png", png(seg.get(1), 300, 300));
        } else {
            sendText(req.exchange, 404, "text/plain", "Not Found");
        }
    }

    private void playerApi(Req req) throws IOException {
        Map<String, Object> a = account(req);
        String action = req.param("action");
        if (action == null || !active(a)) {
            sendJson(req.exchange, 200, authBody(a));
            return;
        }
        Object out;
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                out = copy(data.get(action.substring(4)));
                break;
            case "get_live_streams":
                out = streams("live_streams", "live", LIVE_KEYS, req.param("category_id"));
                break;
            case "get_vod_streams":
                out = streams("vod_streams", "movie", VOD_KEYS, req.param("category_id"));
                break;
            case "get_series":
                out = series(req.param("category_id"));
                break;
            case "get_vod_info":
                out = vodInfo(req.param("vod_id"));
                break;
            case "get_series_info":
                out = seriesInfo(req.param("series_id"));
                break;
            case "get_short_epg":
                out = epg(req.param("stream_id"), (int) num(req.param("limit"), 4), false);
                break;
            case "get_simple_data_table":
                out = epg(req.param("stream_id"), Integer.MAX_VALUE, true);
                break;
            default:
                out = Collections.emptyList();
        }
        sendJson(req.exchange, 200, out);
    }

    // ---- catalogue ----

    private static boolean inCategory(Map<String, Object> e, String categoryId) {
        return categoryId == null || categoryId.equals(str(e.get("category_id")));
    }

    private static final String[] LIVE_KEYS = {"name", "stream_id", "stream_icon", "epg_channel_id", "added", "is_adult",
            "category_id", "custom_sid", "tv_archive", "direct_source", "tv_archive_duration"};
    private static final String[] VOD_KEYS = {"name", "stream_id", "stream_icon", "rating", "rating_5based", "added",
            "is_adult", "category_id", "container_extension", "custom_sid", "direct_source"};

    /** get_live_streams and get_vod_streams: each entry's keys, after its number and stream type. */
    private List<Object> streams(String listKey, String type, String[] keys, String categoryId) {
        List<Object> out = new ArrayList<>();
        List<Object> all = list(data.get(listKey));
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> e = obj(all.get(i));
            if (!inCategory(e, categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", i + 1);
            m.put("stream_type", type);
            for (String k : keys) m.put(k, copy(e.get(k)));
            out.add(m);
        }
        return out;
    }

    private static final String[] SERIES_KEYS = {"name", "cover", "plot", "cast", "director", "genre", "releaseDate",
            "last_modified", "rating", "rating_5based", "backdrop_path", "youtube_trailer", "episode_run_time", "category_id"};

    private List<Object> series(String categoryId) {
        List<Object> out = new ArrayList<>();
        List<Object> all = list(data.get("series"));
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> e = obj(all.get(i));
            if (!inCategory(e, categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", i + 1);
            m.put("series_id", e.get("series_id"));
            for (String k : SERIES_KEYS) m.put(k, copy(e.get(k)));
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> find(String listKey, String idKey, String id) {
        if (id == null) return null;
        for (Object o : list(data.get(listKey))) {
            Map<String, Object> e = obj(o);
            if (id.equals(str(e.get(idKey)))) return e;
        }
        return null;
    }

    private Object vodInfo(String vodId) {
        Map<String, Object> e = find("vod_streams", "stream_id", vodId);
        Map<String, Object> out = new LinkedHashMap<>();
        if (e == null) { // Xtream's answer for an unknown id
            out.put("info", new ArrayList<>());
            out.put("movie_data", new ArrayList<>());
            return out;
        }
        Map<String, Object> info = obj(copy(e.get("info")));
        info.putIfAbsent("name", e.get("name"));
        info.putIfAbsent("movie_image", str(e.get("stream_icon")));
        info.putIfAbsent("rating", str(e.get("rating")));
        out.put("info", info);
        Map<String, Object> md = new LinkedHashMap<>();
        md.put("stream_id", e.get("stream_id"));
        md.put("name", e.get("name"));
        md.put("added", str(e.get("added")));
        md.put("category_id", str(e.get("category_id")));
        md.put("container_extension", str(e.get("container_extension")));
        md.put("custom_sid", "");
        md.put("direct_source", str(e.get("direct_source")));
        out.put("movie_data", md);
        return out;
    }

    private Object seriesInfo(String seriesId) {
        Map<String, Object> e = find("series", "series_id", seriesId);
        Map<String, Object> out = new LinkedHashMap<>();
        if (e == null) {
            out.put("seasons", new ArrayList<>());
            out.put("info", new ArrayList<>());
            out.put("episodes", new ArrayList<>());
            return out;
        }
        out.put("seasons", copy(e.get("seasons")));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : SERIES_KEYS) info.put(k, copy(e.get(k)));
        if (e.containsKey("tmdb_id")) info.put("tmdb_id", str(e.get("tmdb_id")));
        out.put("info", info);
        // A series without episodes leaves the key out, which the app reads as "no episodes".
        Map<String, Object> eps = obj(e.get("episodes"));
        if (!eps.isEmpty()) {
            Map<String, Object> episodes = new LinkedHashMap<>();
            for (Map.Entry<String, Object> season : eps.entrySet()) {
                List<Object> list = new ArrayList<>();
                for (Object o : list(season.getValue())) {
                    Map<String, Object> ep = obj(o);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", str(ep.get("id")));
                    m.put("episode_num", ep.get("episode_num"));
                    m.put("title", ep.get("title"));
                    m.put("container_extension", str(ep.get("container_extension")));
                    m.put("info", copy(ep.get("info")));
                    m.put("custom_sid", "");
                    m.put("added", str(ep.get("added")));
                    m.put("season", num(season.getKey(), 0));
                    m.put("direct_source", "");
                    list.add(m);
                }
                episodes.put(season.getKey(), list);
            }
            out.put("episodes", episodes);
        }
        return out;
    }

    private Map<String, Object> findEpisode(String id) {
        for (Object s : list(data.get("series"))) {
            for (Object season : obj(obj(s).get("episodes")).values()) {
                for (Object o : list(season)) {
                    if (str(obj(o).get("id")).equals(id)) return obj(o);
                }
            }
        }
        return null;
    }

    // ---- EPG ----

    private static String fmt(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        return f.format(new Date(millis));
    }

    private Object epg(String streamId, int limit, boolean table) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> listings = new ArrayList<>();
        out.put("epg_listings", listings);
        Map<String, Object> stream = find("live_streams", "stream_id", streamId);
        if (stream == null) return out;
        String channel = str(stream.get("epg_channel_id"));
        long archiveFrom = num(stream.get("tv_archive"), 0) == 1
                ? System.currentTimeMillis() - num(stream.get("tv_archive_duration"), 0) * 24 * HOUR
                : Long.MAX_VALUE;
        long now = System.currentTimeMillis();
        for (Programme p : programmes) {
            if (listings.size() >= limit) break;
            if (!p.channel.equals(channel) || (!table && p.end <= now)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.id));
            m.put("epg_id", String.valueOf(p.id));
            m.put("title", p.title);
            // Every listing claims language "pt" whatever the programme, unlike a real guide,
            // which gives each entry's own language.
            m.put("lang", "pt");
            m.put("start", fmt("yyyy-MM-dd HH:mm:ss", p.start));
            m.put("end", fmt("yyyy-MM-dd HH:mm:ss", p.end));
            m.put("description", p.description);
            m.put("channel_id", p.channel);
            m.put("start_timestamp", String.valueOf(p.start / 1000L));
            m.put("stop_timestamp", String.valueOf(p.end / 1000L));
            if (table) {
                m.put("now_playing", p.start <= now && now < p.end ? 1 : 0);
                m.put("has_archive", p.start >= archiveFrom && p.end <= now ? 1 : 0);
            }
            listings.add(m);
        }
        return out;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void xmltv(Req req) throws IOException {
        Map<String, Object> a = account(req);
        if (!active(a)) {
            sendJson(req.exchange, a == null ? 401 : 403, authBody(a));
            return;
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        b.append("<tv generator-info-name=\"standin.XtreamServer\" generator-info-url=\"").append(xml(baseUrl())).append("\">\n");
        List<String> seen = new ArrayList<>();
        for (Object o : list(data.get("live_streams"))) {
            Map<String, Object> e = obj(o);
            String ch = str(e.get("epg_channel_id"));
            if (ch.isEmpty() || seen.contains(ch)) continue;
            seen.add(ch);
            b.append("  <channel id=\"").append(xml(ch)).append("\"><display-name>").append(xml(str(e.get("name"))))
                    .append("</display-name><icon src=\"").append(xml(str(e.get("stream_icon")))).append("\" /></channel>\n");
        }
        for (Programme p : programmes) {
            if (!seen.contains(p.channel)) continue;
            b.append("  <programme start=\"").append(fmt("yyyyMMddHHmmss Z", p.start)).append("\" stop=\"")
                    .append(fmt("yyyyMMddHHmmss Z", p.end)).append("\" channel=\"").append(xml(p.channel)).append("\"><title>")
                    .append(xml(p.title)).append("</title><desc>").append(xml(p.description)).append("</desc></programme>\n");
        }
        b.append("</tv>\n");
        sendText(req.exchange, 200, "application/xml; charset=utf-8", b.toString());
    }

    // ---- media ----

    /** MPEG-TS null packets: a valid transport stream with nothing to decode. */
    private static byte[] tsBytes() {
        byte[] b = new byte[188 * 8];
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 2] = (byte) 0xFF;
            b[i + 3] = 0x10;
            for (int k = 4; k < 188; k++) b[i + k] = (byte) 0xFF;
        }
        return b;
    }

    /**
     * Sample rate of the WAVE answers: low, so that few bytes make up the item's whole length, yet a
     * megabyte (what the player loads at a time) lasts under its 50 s buffer; at 8000 Hz each load ran
     * the buffer dry and playback could stay buffering for good.
     */
    private static final int WAVE_RATE = 16000;

    /**
     * Silent mono 16-bit PCM WAVE of the given length, written as it is sent: the header, then zeros.
     * "Range: bytes=FROM-" (a seek) gets the rest from FROM.
     */
    private static void wave(HttpExchange ex, long seconds) throws IOException {
        long dataLen = seconds * WAVE_RATE * 2;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataLen))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(WAVE_RATE).putInt(WAVE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLen);
        long total = h.capacity() + dataLen;
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only "bytes=FROM-" and "bytes=FROM-TO" are parsed, and TO is ignored. So "bytes=100-199"
        // gets a 206 with everything from byte 100 to the end, where HTTP ranges send just those
        // 100 bytes. "bytes=0-" and suffix ranges such as "bytes=-500" fall back to a full 200. A
        // FROM at or past the end gets a 206 with no body, not the 416 the standard calls for.
        long from = range != null && range.matches("bytes=\\d+-\\d*")
                ? Math.min(total, Long.parseLong(range.substring(6, range.indexOf('-')))) : 0;
        System.out.println("XtreamServer: " + ex.getRequestURI() + (from > 0 ? " from byte " + from : "") + " -> WAVE " + seconds + " s");
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (total - 1) + "/" + total);
        ex.sendResponseHeaders(from > 0 ? 206 : 200, from < total ? total - from : -1);
        try (OutputStream out = ex.getResponseBody()) {
            if (from < h.capacity()) out.write(h.array(), (int) from, h.capacity() - (int) from);
            byte[] silence = new byte[64 * 1024];
            for (long left = total - Math.max(from, h.capacity()); left > 0; left -= silence.length) {
                out.write(silence, 0, (int) Math.min(silence.length, left));
            }
        }
    }

    private boolean refused(Req req, Map<String, Object> a) throws IOException {
        if (a == null) {
            sendText(req.exchange, 401, "text/plain", "Unauthorized");
            return true;
        }
        if (!active(a)) {
            sendText(req.exchange, 403, "text/plain", "Account " + status(a));
            return true;
        }
        return false;
    }

    private void media(Req req, String type, String user, String pass, String file) throws IOException {
        if (refused(req, account(user, pass))) return;
        int dot = file.lastIndexOf('.');
        String id = dot > 0 ? file.substring(0, dot) : file;
        String ext = dot > 0 ? file.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        if (type.equals("live")) {
            Map<String, Object> s = find("live_streams", "stream_id", id);
            if (s == null || !list(data.get("allowed_output_formats")).contains(ext)) {
                sendText(req.exchange, 404, "text/plain", "Not Found");
            } else if (ext.equals("m3u8")) {
                // Unlike a rolling HLS live playlist, this one never changes: one 10 s segment, no
                // end tag, and a sequence number that stays at 0. Its relative "ID.ts" resolves to
                // live/U/P/ID.ts, which answers with 12 hours of audio, not a 10 s segment.
                sendText(req.exchange, 200, "application/vnd.apple.mpegurl",
                        "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + id + ".ts\n");
            } else if (Boolean.TRUE.equals(s.get("stream_fails"))) {
                send(req.exchange, 200, "video/mp2t", tsBytes());
            } else {
                // A real server streams the channel itself in the requested container; here a .ts
                // request gets audio/wav content, so a check for transport-stream bytes finds
                // none.
                wave(req.exchange, 12 * 3600);
            }
            return;
        }
        Map<String, Object> s = type.equals("movie") ? find("vod_streams", "stream_id", id) : findEpisode(id);
        if (s == null || !ext.equalsIgnoreCase(str(s.get("container_extension")))) {
            sendText(req.exchange, 404, "text/plain", "Not Found");
            return;
        }
        // A real server sends the stored file, but this sends WAVE audio for every container
        // extension that matches the entry. An item without info.duration_secs lasts 60 s.
        wave(req.exchange, num(obj(s.get("info")).get("duration_secs"), 60));
    }

    private void timeshift(Req req, Map<String, Object> a, String minutes, String start, String streamId) throws IOException {
        if (refused(req, a)) return;
        long duration = num(minutes, -1);
        long startMs;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
            f.setLenient(false);
            startMs = f.parse(start == null ? "" : start).getTime();
        } catch (ParseException e) {
            startMs = -1;
        }
        if (duration <= 0 || startMs < 0) {
            sendText(req.exchange, 400, "text/plain", "Bad Request");
            return;
        }
        Map<String, Object> s = find("live_streams", "stream_id", streamId);
        long now = System.currentTimeMillis();
        boolean archived = s != null && num(s.get("tv_archive"), 0) == 1
                && startMs >= now - num(s.get("tv_archive_duration"), 0) * 24 * HOUR && startMs < now;
        if (!archived) {
            sendText(req.exchange, 404, "text/plain", "Not Found");
            return;
        }
        // A real server sends the recording for the asked window. Here every valid, archived
        // request gets the same 1504 bytes (8 null packets of 188), whatever MINUTES says, so
        // nothing plays.
        send(req.exchange, 200, "video/mp2t", tsBytes());
    }
}
