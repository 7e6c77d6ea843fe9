/*
 * Fetches movie and series metadata from the TMDB web API and packs it into plain result objects.
 * The public methods wrap blocking fetches in RxJava Singles, so the network work runs on
 * subscription. Each fetch first resolves a TMDB id: the numeric id if one is given, then an IMDb
 * lookup (movies only), then a title search. It then loads one detail record with credits and
 * images appended and fills the result through the shared parsing helpers. For series it also
 * requests each known season, merging TMDB's season list with the Xtream season numbers, to
 * collect season posters and episode stills; errors are logged and become a null result.
 */
package br.com.fenvitia.jshtv.utils;

import android.util.Log;

import io.reactivex.Single;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.Season;
import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.SeasonsItem;

public final class TmdbFallbackHelper {

    private static final String TAG = "TmdbFallbackHelper";
    public static final String IMDB_KEY = "YOUR_TMDB_API_KEY";
    /**
     * Read from a system property on every call, so it can be overridden at runtime. Paths such as
     * "find/" are appended directly, so the value must end with a slash.
     */
    private static String base() { return System.getProperty("jshtv.tmdb.url", "https://api.themoviedb.org/3/"); }
    /**
     * No trailing slash here, because TMDB image paths already begin with "/" and toImage
     * concatenates them directly.
     */
    private static String img() { return System.getProperty("jshtv.tmdb.image.url", "https://image.tmdb.org/t/p/original"); }
    private static final String LANG = "pt-BR";

    /**
     * One client is shared by every request; calls run synchronously through execute() on whatever
     * thread subscribes to the Single.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().build();

    private TmdbFallbackHelper() {
    }

    public static Single<MovieFallback> movie(final String tmdbId,
            final String imdbId,
            final String title,
            final String year) {
        // fetchMovie returns null on any failure, and an RxJava 2 fromCallable that returns null
        // signals a NullPointerException to the subscriber instead of emitting a value.
        return Single.fromCallable(() -> fetchMovie(tmdbId, imdbId, title, year));
    }

    public static Single<SeriesFallback> series(final String tmdbId,
            final String title,
            final String year,
            final Season xtreamSeason) {
        return Single.fromCallable(() -> fetchSeries(tmdbId, title, year, xtreamSeason));
    }

    private static MovieFallback fetchMovie(String tmdbId,
            String imdbId,
            String title,
            String year) {
        try {
            // Keeps only digits, so an input of " 603 " becomes "603"; a null, blank or digit-free
            // input becomes "" and falls through to the lookups below.
            String id = cleanNumeric(tmdbId);

            // The IMDb lookup runs only when no usable numeric id was given, and it takes the
            // first entry of movie_results.
            if (isBlank(id) && !isBlank(imdbId)) {
                JSONObject found = getJson(base() + "find/" + encode(imdbId)
                        + "?api_key=" + IMDB_KEY
                        + "&external_source=imdb_id"
                        + "&language=" + LANG);
                JSONArray arr = found == null ? null : found.optJSONArray("movie_results");
                if (arr != null && arr.length() > 0) {
                    id = String.valueOf(arr.optJSONObject(0).optInt("id"));
                }
            }

            // Title search is the last resort, reached only when both earlier steps left the id
            // blank; the optional year narrows the search and the first hit is taken.
            if (isBlank(id) && !isBlank(title)) {
                StringBuilder url = new StringBuilder(base())
                        .append("search/movie?api_key=").append(IMDB_KEY)
                        .append("&language=").append(LANG)
                        .append("&query=").append(encode(title));
                if (!isBlank(year)) url.append("&year=").append(encode(year));

                JSONObject found = getJson(url.toString());
                JSONArray arr = found == null ? null : found.optJSONArray("results");
                if (arr != null && arr.length() > 0) {
                    id = String.valueOf(arr.optJSONObject(0).optInt("id"));
                }
            }

            if (isBlank(id)) return null;

            // A single request returns details, credits and image lists together;
            // include_image_language sets which image languages the appended image lists contain.
            JSONObject json = getJson(base() + "movie/" + id
                    + "?api_key=" + IMDB_KEY
                    + "&language=" + LANG
                    + "&append_to_response=credits,images"
                    + "&include_image_language=pt-BR,pt,null,en");
            if (json == null) return null;

            MovieFallback out = new MovieFallback();
            out.tmdbId = id;
            out.title = json.optString("title");
            out.overview = json.optString("overview");
            out.posterUrl = toImage(json.optString("poster_path"));
            out.backdropUrl = toImage(json.optString("backdrop_path"));
            out.releaseDate = json.optString("release_date");
            out.genre = joinNames(json.optJSONArray("genres"));
            // Cast is capped at 8 names, taken in the order the API lists them.
            out.cast = joinCast(json.optJSONObject("credits"), 8);
            out.director = joinCrew(json.optJSONObject("credits"), "Director");
            // The gallery gets backdrops first, then posters, without duplicates. The main poster
            // and backdrop are appended afterwards only if the gallery does not already contain
            // them.
            collectImages(out.images, json.optJSONObject("images"));
            out.addIfPresent(out.posterUrl);
            out.addIfPresent(out.backdropUrl);
            return out;
        } catch (Throwable t) {
            Log.e(TAG, "fetchMovie", t);
            return null;
        }
    }

    private static SeriesFallback fetchSeries(String tmdbId,
            String title,
            String year,
            Season xtreamSeason) {
        try {
            String id = cleanNumeric(tmdbId);

            if (isBlank(id) && !isBlank(title)) {
                StringBuilder url = new StringBuilder(base())
                        .append("search/tv?api_key=").append(IMDB_KEY)
                        .append("&language=").append(LANG)
                        .append("&query=").append(encode(title));
                // TV search filters by first_air_date_year instead of the movie search's year
                // parameter.
                if (!isBlank(year)) url.append("&first_air_date_year=").append(encode(year));

                JSONObject found = getJson(url.toString());
                JSONArray arr = found == null ? null : found.optJSONArray("results");
                if (arr != null && arr.length() > 0) {
                    id = String.valueOf(arr.optJSONObject(0).optInt("id"));
                }
            }

            if (isBlank(id)) return null;

            JSONObject json = getJson(base() + "tv/" + id
                    + "?api_key=" + IMDB_KEY
                    + "&language=" + LANG
                    + "&append_to_response=credits,images"
                    + "&include_image_language=pt-BR,pt,null,en");
            if (json == null) return null;

            SeriesFallback out = new SeriesFallback();
            out.tmdbId = id;
            out.name = json.optString("name");
            out.overview = json.optString("overview");
            out.posterUrl = toImage(json.optString("poster_path"));
            out.backdropUrl = toImage(json.optString("backdrop_path"));
            out.releaseDate = json.optString("first_air_date");
            out.genre = joinNames(json.optJSONArray("genres"));
            out.cast = joinCast(json.optJSONObject("credits"), 8);
            // Series seldom list a Director, so Creator and Executive Producer names are also
            // accepted, grouped in that order.
            out.director = joinCrew(json.optJSONObject("credits"), "Director", "Creator", "Executive Producer");
            collectImages(out.images, json.optJSONObject("images"));
            out.addIfPresent(out.posterUrl);
            out.addIfPresent(out.backdropUrl);

            // Insertion order is kept and duplicates are dropped, so a season known to both TMDB
            // and Xtream is requested once, in first-seen order.
            Set<Integer> seasonNumbers = new LinkedHashSet<>();
            JSONArray seasons = json.optJSONArray("seasons");
            if (seasons != null) {
                for (int i = 0; i < seasons.length(); i++) {
                    JSONObject s = seasons.optJSONObject(i);
                    if (s == null) continue;
                    // The -1 default skips entries without a number, while season 0 is still kept.
                    int number = s.optInt("season_number", -1);
                    if (number >= 0) {
                        seasonNumbers.add(number);
                        String poster = toImage(s.optString("poster_path"));
                        if (!isBlank(poster)) out.seasonPosterByNumber.put(number, poster);
                    }
                }
            }

            // Xtream season numbers are added so seasons absent from TMDB's list are still tried;
            // if TMDB does not know one, getJson returns null and the loop skips it.
            if (xtreamSeason != null && xtreamSeason.getSeasons() != null) {
                for (SeasonsItem s : xtreamSeason.getSeasons()) {
                    if (s != null) seasonNumbers.add(s.getSeasonNumber());
                }
            }

            // One extra request per season, made in sequence. A show with 10 seasons costs 11
            // requests after the id is known.
            for (Integer number : seasonNumbers) {
                if (number == null || number < 0) continue;
                JSONObject seasonJson = getJson(base() + "tv/" + id + "/season/" + number
                        + "?api_key=" + IMDB_KEY
                        + "&language=" + LANG);
                if (seasonJson == null) continue;

                String seasonPoster = toImage(seasonJson.optString("poster_path"));
                // A poster from the season detail replaces any poster taken from the series'
                // season list for the same number.
                if (!isBlank(seasonPoster)) out.seasonPosterByNumber.put(number, seasonPoster);

                JSONArray episodes = seasonJson.optJSONArray("episodes");
                if (episodes == null) continue;
                for (int i = 0; i < episodes.length(); i++) {
                    JSONObject ep = episodes.optJSONObject(i);
                    if (ep == null) continue;
                    int episodeNumber = ep.optInt("episode_number", -1);
                    String still = toImage(ep.optString("still_path"));
                    // Stills are keyed "season:episode", so season 2 episode 5 is stored as "2:5".
                    // Each still is also appended to the gallery.
                    if (!isBlank(still) && episodeNumber > 0) {
                        out.episodeStillByKey.put(key(number, episodeNumber), still);
                        out.addIfPresent(still);
                    }
                }
            }

            return out;
        } catch (Throwable t) {
            Log.e(TAG, "fetchSeries", t);
            return null;
        }
    }

    /**
     * Returns null for a non-2xx status, a missing body, a network error or unparsable JSON.
     * Try-with-resources closes the response on every path.
     */
    private static JSONObject getJson(String url) {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.body() == null || !response.isSuccessful()) return null;
            return new JSONObject(response.body().string());
        } catch (Throwable t) {
            // The API key is masked so it does not end up in the log
            Log.e(TAG, "getJson url=" + url.replace(IMDB_KEY, "***"), t);
            return null;
        }
    }

    private static void collectImages(List<String> out, JSONObject images) {
        if (out == null || images == null) return;
        addImageArray(out, images.optJSONArray("backdrops"));
        addImageArray(out, images.optJSONArray("posters"));
    }

    private static void addImageArray(List<String> out, JSONArray arr) {
        if (arr == null) return;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject image = arr.optJSONObject(i);
            if (image == null) continue;
            String url = toImage(image.optString("file_path"));
            // The contains check keeps the gallery free of duplicates across the backdrop and
            // poster arrays.
            if (!isBlank(url) && !out.contains(url)) out.add(url);
        }
    }

    /**
     * Joins the "name" field of each object, for example genres, skipping blank names. An absent
     * or empty array gives "".
     */
    private static String joinNames(JSONArray arr) {
        if (arr == null || arr.length() == 0) return "";
        List<String> values = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            String name = obj.optString("name");
            if (!isBlank(name)) values.add(name);
        }
        return join(values);
    }

    private static String joinCast(JSONObject credits, int max) {
        if (credits == null) return "";
        JSONArray arr = credits.optJSONArray("cast");
        if (arr == null || arr.length() == 0) return "";
        List<String> values = new ArrayList<>();
        // The loop stops as soon as max names are collected; blank names do not count toward the
        // cap.
        for (int i = 0; i < arr.length() && values.size() < max; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            String name = obj.optString("name");
            if (!isBlank(name)) values.add(name);
        }
        return join(values);
    }

    /**
     * The outer loop over wanted jobs groups names by job priority. A person holding several
     * wanted jobs appears once, at their first match.
     */
    private static String joinCrew(JSONObject credits, String... wantedJobs) {
        if (credits == null) return "";
        JSONArray arr = credits.optJSONArray("crew");
        if (arr == null || arr.length() == 0) return "";
        List<String> values = new ArrayList<>();
        for (String wanted : wantedJobs) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) continue;
                String job = obj.optString("job");
                String name = obj.optString("name");
                if (wanted.equalsIgnoreCase(job) && !isBlank(name) && !values.contains(name)) {
                    values.add(name);
                }
            }
        }
        return join(values);
    }

    /**
     * Joins with ", " and skips blank entries, so ["A", "", "B"] becomes "A, B".
     */
    private static String join(List<String> values) {
        if (values == null || values.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (isBlank(value)) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Relative paths get the original-size image base prepended, for example "/a.jpg" becomes img()
     * + "/a.jpg". Absolute URLs pass through unchanged.
     */
    private static String toImage(String path) {
        if (isBlank(path)) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return img() + path;
    }

    /**
     * Strips every non-digit character, so "tmdb:603" becomes "603".
     */
    private static String cleanNumeric(String value) {
        if (isBlank(value)) return "";
        String cleaned = value.replaceAll("[^0-9]", "");
        return cleaned == null ? "" : cleaned.trim();
    }

    private static String key(int season, int episode) {
        // Locale.US keeps ASCII digits, so keys written in fetchSeries always match the ones
        // getEpisodeStill builds.
        return String.format(Locale.US, "%d:%d", season, episode);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isBlank(String value) {
        // The literal text "null", which org.json optString can produce for JSON null values, is
        // treated as missing.
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * Result of a movie fetch. The text fields hold "" rather than null when a value is missing,
     * because they come from optString or from helpers that return "".
     */
    public static final class MovieFallback {
        public final List<String> images = new ArrayList<>();
        public String tmdbId;
        public String title;
        public String overview;
        public String posterUrl;
        public String backdropUrl;
        public String releaseDate;
        public String genre;
        public String cast;
        public String director;

        /**
         * Appends a URL to the gallery unless it is blank or already present.
         */
        void addIfPresent(String url) {
            if (!isBlank(url) && !images.contains(url)) images.add(url);
        }
    }

    /**
     * Result of a series fetch: the same fields as a movie, plus season posters keyed by season
     * number and episode stills keyed "season:episode".
     */
    public static final class SeriesFallback {
        public final List<String> images = new ArrayList<>();
        public final Map<Integer, String> seasonPosterByNumber = new HashMap<>();
        public final Map<String, String> episodeStillByKey = new HashMap<>();
        public String tmdbId;
        public String name;
        public String overview;
        public String posterUrl;
        public String backdropUrl;
        public String releaseDate;
        public String genre;
        public String cast;
        public String director;

        void addIfPresent(String url) {
            if (!isBlank(url) && !images.contains(url)) images.add(url);
        }

        public String getEpisodeStill(int seasonNumber, int episodeNumber) {
            // Returns null when TMDB had no still for that episode or the season request failed.
            return episodeStillByKey.get(key(seasonNumber, episodeNumber));
        }
    }
}
