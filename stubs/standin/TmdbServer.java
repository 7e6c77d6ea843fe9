/*
 * Stand-in for the TMDB metadata API (https://api.themoviedb.org/3/, setting jshtv.tmdb.url) and its
 * image host (https://image.tmdb.org/t/p/..., setting jshtv.tmdb.image.url), for the calls of
 * Data.ITmdb (ApiManager.getInstanceTmdb) and utils.TmdbFallbackHelper.
 * Data: stubs/standin/data/tmdb.json.
 *
 * baseUrl() is the API base "http://127.0.0.1:PORT/3/"; imageBaseUrl() is ".../t/p/original".
 * Every API call needs a non-empty api_key (else 401, TMDB's status_code 7); unknown ids give 404
 * (status_code 34).
 *   3/find/{imdb_id}?external_source=imdb_id
 *   3/search/movie?query=&year=[&page=]      3/search/tv?query=&first_air_date_year=[&page=]
 *   3/movie/{id}[?append_to_response=credits,images&include_image_language=...]   3/movie/{id}/images
 *   3/tv/{id}[?append_to_response=...]       3/tv/{id}/images       3/tv/{id}/season/{n}
 *   3/trending/{all|movie|tv}/{day|week}?page=N
 *   t/p/{size}/{file_path}                   -> a solid placeholder picture, for paths the data knows
 */
package standin;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers TMDB-style requests from one data tree read at start. handle routes paths under "3/" to
 * builders that copy and trim entries of the "movies" and "tv" lists, and paths under "t/p/" to a
 * generated picture. It pages lists by 20.
 */
public final class TmdbServer extends StandInServer {

    private static final int PAGE = 20;
    private static final List<String> SUMMARY_MOVIE = Arrays.asList("id", "title", "original_title", "overview",
            "release_date", "poster_path", "backdrop_path", "genre_ids", "original_language", "popularity",
            "vote_average", "vote_count", "adult");
    private static final List<String> SUMMARY_TV = Arrays.asList("id", "name", "original_name", "overview",
            "first_air_date", "poster_path", "backdrop_path", "genre_ids", "original_language", "popularity",
            "vote_average", "vote_count", "origin_country");

    private Map<String, Object> data;

    private TmdbServer(Path dataFile) {
        super(dataFile);
    }

    public static TmdbServer start(int port) throws IOException {
        return start(port, dataDir().resolve("tmdb.json"));
    }

    public static TmdbServer start(int port, Path dataFile) throws IOException {
        TmdbServer s = new TmdbServer(dataFile);
        s.bind(port);
        s.data = readData(dataFile, s.baseUrl());
        return s;
    }

    @Override
    public String baseUrl() {
        return rootUrl() + "3/";
    }

    /** The value for jshtv.tmdb.image.url. */
    public String imageBaseUrl() {
        return rootUrl() + "t/p/original";
    }

    @Override
    protected void handle(Req req) throws IOException {
        List<String> seg = req.segments;
        if (seg.size() >= 4 && seg.get(0).equals("t") && seg.get(1).equals("p")) {
            String file = "/" + String.join("/", seg.subList(3, seg.size()));
            // The size segment is ignored, so every known path gives the same 500x750 picture;
            // TMDB's image host instead scales to the size asked for, such as w92 or w500.
            if (knownImage(data, file)) send(req.exchange, 200, "image/png", png(file, 500, 750));
            else notFound(req);
            return;
        }
        if (seg.isEmpty() || !seg.get(0).equals("3")) {
            notFound(req);
            return;
        }
        // Any non-empty api_key passes here, unlike TMDB, which refuses a key it does not know
        // with this same 401. A key sent only as a Bearer Authorization header is refused here,
        // though TMDB accepts it.
        if (req.param("api_key") == null) {
            Map<String, Object> m = status(7, "Invalid API key: You must be granted a valid key.");
            sendJson(req.exchange, 401, m);
            return;
        }
        List<String> p = seg.subList(1, seg.size());
        Object out = null;
        if (p.size() == 2 && p.get(0).equals("find")) {
            out = find(p.get(1), req.param("external_source"));
        } else if (p.size() == 2 && p.get(0).equals("search") && (p.get(1).equals("movie") || p.get(1).equals("tv"))) {
            boolean movie = p.get(1).equals("movie");
            out = search(movie, req.param("query"), req.param(movie ? "year" : "first_air_date_year"),
                    (int) num(req.param("page"), 1));
        } else if ((p.size() == 2 || p.size() == 3) && (p.get(0).equals("movie") || p.get(0).equals("tv"))) {
            boolean movie = p.get(0).equals("movie");
            Map<String, Object> item = byId(movie ? "movies" : "tv", p.get(1));
            if (item != null && p.size() == 2) out = details(item, movie, req);
            else if (item != null && p.get(2).equals("images")) out = images(item, req.param("include_image_language"));
        } else if (p.size() == 4 && p.get(0).equals("tv") && p.get(2).equals("season")) {
            out = season(byId("tv", p.get(1)), p.get(3));
        } else if (p.size() == 3 && p.get(0).equals("trending")) {
            out = trending(p.get(1), p.get(2), (int) num(req.param("page"), 1));
        }
        if (out == null) notFound(req);
        else sendJson(req.exchange, 200, out);
    }

    private static Map<String, Object> status(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("status_code", code);
        m.put("status_message", message);
        return m;
    }

    private static void notFound(Req req) throws IOException {
        sendJson(req.exchange, 404, status(34, "The resource you requested could not be found."));
    }

    private static boolean knownImage(Object node, String file) {
        if (node instanceof Map) {
            for (Object v : obj(node).values()) if (knownImage(v, file)) return true;
        } else if (node instanceof List) {
            for (Object v : list(node)) if (knownImage(v, file)) return true;
        } else if (node instanceof String) {
            return node.equals(file);
        }
        return false;
    }

    private Map<String, Object> byId(String listKey, String id) {
        for (Object o : list(data.get(listKey))) {
            Map<String, Object> e = obj(o);
            if (str(e.get("id")).equals(id)) return e;
        }
        return null;
    }

    private static Map<String, Object> summary(Map<String, Object> e, boolean movie, boolean withType) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : movie ? SUMMARY_MOVIE : SUMMARY_TV) {
            if (k.equals("genre_ids")) {
                List<Object> ids = new ArrayList<>();
                for (Object g : list(e.get("genres"))) ids.add(obj(g).get("id"));
                m.put(k, ids);
            } else if (e.containsKey(k)) {
                m.put(k, copy(e.get(k)));
            }
        }
        if (withType) m.put("media_type", movie ? "movie" : "tv");
        return m;
    }

    private static Map<String, Object> page(List<Object> all, int page) {
        Map<String, Object> m = new LinkedHashMap<>();
        int total = all.size();
        int pages = Math.max(1, (total + PAGE - 1) / PAGE);
        int from = Math.min(total, (Math.max(page, 1) - 1) * PAGE);
        m.put("page", Math.max(page, 1));
        m.put("results", new ArrayList<>(all.subList(from, Math.min(total, from + PAGE))));
        m.put("total_pages", pages);
        m.put("total_results", total);
        return m;
    }

    private Object find(String externalId, String source) {
        if (!"imdb_id".equals(source)) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> movies = new ArrayList<>();
        List<Object> tv = new ArrayList<>();
        for (Object o : list(data.get("movies"))) {
            if (externalId.equals(str(obj(o).get("imdb_id")))) movies.add(summary(obj(o), true, true));
        }
        for (Object o : list(data.get("tv"))) {
            Map<String, Object> ext = obj(obj(o).get("external_ids"));
            if (externalId.equals(str(ext.get("imdb_id")))) tv.add(summary(obj(o), false, true));
        }
        m.put("movie_results", movies);
        m.put("person_results", new ArrayList<>());
        m.put("tv_results", tv);
        m.put("tv_episode_results", new ArrayList<>());
        m.put("tv_season_results", new ArrayList<>());
        return m;
    }

    private Object search(boolean movie, String query, String year, int pageNo) {
        List<Object> hits = new ArrayList<>();
        String q = fold(query);
        if (!q.isEmpty()) {
            for (Object o : list(data.get(movie ? "movies" : "tv"))) {
                Map<String, Object> e = obj(o);
                String title = fold(str(e.get(movie ? "title" : "name")));
                String original = fold(str(e.get(movie ? "original_title" : "original_name")));
                String date = str(e.get(movie ? "release_date" : "first_air_date"));
                // Matching is a plain substring test on the folded title or original title. Hits
                // keep the data file's order, with no relevance ranking as TMDB has.
                if (!title.contains(q) && !original.contains(q)) continue;
                if (year != null && !date.startsWith(year)) continue;
                hits.add(summary(e, movie, false));
            }
        }
        return page(hits, pageNo);
    }

    private Object details(Map<String, Object> item, boolean movie, Req req) {
        Map<String, Object> m = obj(copy(item));
        m.remove("credits");
        m.remove("images");
        if (!movie) {
            m.remove("external_ids");
            List<Object> seasons = new ArrayList<>();
            for (Object o : list(m.get("seasons"))) {
                Map<String, Object> s = obj(o);
                s.put("episode_count", list(s.remove("episodes")).size());
                seasons.add(s);
            }
            m.put("seasons", seasons);
        }
        String append = req.param("append_to_response");
        if (append != null) {
            for (String part : append.split(",")) {
                String what = part.trim();
                if (what.equals("credits")) m.put("credits", copy(item.get("credits")));
                else if (what.equals("images")) m.put("images", images(item, req.param("include_image_language")));
                else if (what.equals("external_ids") && !movie) m.put("external_ids", copy(item.get("external_ids")));
            }
        }
        return m;
    }

    /** Images, filtered by include_image_language ("null" = images without language; "pt-BR" matches "pt"). */
    private static Map<String, Object> images(Map<String, Object> item, String languages) {
        Map<String, Object> src = obj(item.get("images"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", item.get("id"));
        for (String kind : new String[]{"backdrops", "logos", "posters"}) {
            List<Object> out = new ArrayList<>();
            for (Object o : list(src.get(kind))) {
                if (languageWanted(obj(o).get("iso_639_1"), languages)) out.add(copy(o));
            }
            m.put(kind, out);
        }
        return m;
    }

    private static boolean languageWanted(Object iso, String languages) {
        if (languages == null) return true;
        String lang = iso == null ? "null" : str(iso);
        for (String l : languages.split(",")) {
            String want = l.trim().toLowerCase(Locale.ROOT);
            int dash = want.indexOf('-');
            if (dash > 0) want = want.substring(0, dash);
            if (want.equals(lang.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private Object season(Map<String, Object> show, String number) {
        if (show == null) return null;
        for (Object o : list(show.get("seasons"))) {
            Map<String, Object> s = obj(o);
            if (str(s.get("season_number")).equals(number)) {
                Map<String, Object> m = obj(copy(s));
                List<Object> eps = list(m.get("episodes"));
                for (Object ep : eps) obj(ep).put("season_number", s.get("season_number"));
                m.put("episodes", eps);
                return m;
            }
        }
        return null;
    }

    private Object trending(String type, String window, int pageNo) {
        if (!window.equals("day") && !window.equals("week")) return null;
        if (!type.equals("movie") && !type.equals("tv") && !type.equals("all")) return null;
        List<Map<String, Object>> all = new ArrayList<>();
        if (type.equals("movie") || type.equals("all")) {
            for (Object o : list(data.get("movies"))) all.add(summary(obj(o), true, true));
        }
        if (type.equals("tv") || type.equals("all")) {
            for (Object o : list(data.get("tv"))) all.add(summary(obj(o), false, true));
        }
        // The list is ranked by the stored popularity alone, so "day" and "week" give the same
        // list, unlike TMDB, whose trending lists differ by window.
        all.sort((a, b) -> Double.compare(popularity(b), popularity(a)));
        return page(new ArrayList<>(all), pageNo);
    }

    private static double popularity(Map<String, Object> m) {
        Object p = m.get("popularity");
        return p instanceof Number ? ((Number) p).doubleValue() : 0;
    }
}
