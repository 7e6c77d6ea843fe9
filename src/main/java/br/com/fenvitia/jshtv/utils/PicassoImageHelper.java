/*
 * Loads poster and slider images into ImageViews through Picasso after normalizing their URLs,
 * with a title-based poster lookup when no usable URL exists. sanitizeUrl gates every load and
 * prefetch, and loadPoster cancels the view's previous request, shows a placeholder and retries
 * once on error. loadPosterWithFallback searches TMDB on a background thread and caches results
 * per normalized title in a static map shared by all callers. Caller-supplied tags group requests
 * so pauseTag, resumeTag and cancelTag can act on them together.
 */
package br.com.fenvitia.jshtv.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import br.com.fenvitia.jshtv.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public final class PicassoImageHelper {

    public static final int DEFAULT_PLACEHOLDER = R.drawable.bg_placehoder;

    /**
     * The map is concurrent because background lookup threads write to it while the UI thread
     * reads it. Failed lookups are not stored, so they are retried on the next request.
     */
    private static final Map<String, String> TMDB_POSTER_CACHE = new ConcurrentHashMap<>();

    private PicassoImageHelper() {
    }

    /**
     * Returns null for blank input, unparseable input or any scheme other than http or https.
     * Spaces become %20, and &amp; in the query becomes &. A '?' at index 0 is not treated as a
     * query.
     */
    public static String sanitizeUrl(String raw) {
        if (raw == null) {
            return null;
        }
        String cleaned = raw.trim();
        if (cleaned.isEmpty()) {
            return null;
        }

        String normalized;
        int queryIndex = cleaned.indexOf('?');
        // Only the first '?' splits the path from the query, so a later '?' remains part of the
        // query text.
        if (queryIndex > 0) {
            String prefix = cleaned.substring(0, queryIndex);
            String query = cleaned.substring(queryIndex + 1);
            normalized = prefix + "?" + query
                    .replace("&amp;", "&")
                    .replace("&", "&")
                    .replace(" ", "%20");
        } else {
            normalized = cleaned.replace(" ", "%20");
        }

        try {
            // The returned value is the normalized string itself; Uri is used only to check the
            // scheme.
            Uri uri = Uri.parse(normalized);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return null;
            }
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
        } catch (Exception ignore) {
            return null;
        }

        return normalized;
    }

    public static void clear(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        try {
            // Cancelling first keeps a request still in flight from overwriting the placeholder
            // later.
            Picasso.get().cancelRequest(imageView);
        } catch (Exception ignore) {
        }
        imageView.setImageResource(DEFAULT_PLACEHOLDER);
    }

    public static void loadPoster(Context context, String rawUrl, final ImageView imageView, final Object tag) {
        loadPoster(context, rawUrl, imageView, tag, DEFAULT_PLACEHOLDER);
    }

    public static void loadPoster(Context context, String rawUrl, final ImageView imageView, final Object tag, int placeholderRes) {
        if (imageView == null) {
            return;
        }

        final String url = sanitizeUrl(rawUrl);

        try {
            // Cancelling the view's previous request matters for recycled list views, where an
            // older load could otherwise finish after this one and show the wrong poster.
            Picasso.get().cancelRequest(imageView);
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }

        // Picasso requires fit() before centerCrop(). fit() also defers the load until the view
        // has been measured.
        RequestCreator creator = Picasso.get()
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fit()
                .centerCrop()
                .noFade();

        if (tag != null) {
            creator.tag(tag);
        }

        // When a tag is given, it lets pauseTag, resumeTag and cancelTag control this load as part
        // of a group.
        creator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // There is a single retry with the same request and no callback, so a second
                // failure just leaves the error placeholder.
                RequestCreator retry = Picasso.get()
                        .load(url)
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .fit()
                        .centerCrop()
                        .noFade();
                if (tag != null) {
                    retry.tag(tag);
                }
                retry.into(imageView);
            }
        });
    }

    public static void loadPosterWithFallback(Context context, String rawUrl, String title, final ImageView imageView, final Object tag) {
        loadPosterWithFallback(context, rawUrl, title, imageView, tag, DEFAULT_PLACEHOLDER);
    }

    public static void loadPosterWithFallback(Context context, String rawUrl, String title, final ImageView imageView, final Object tag, int placeholderRes) {
        if (imageView == null) {
            return;
        }

        // Clearing the title marker first makes any TMDB lookup still running for this view ignore
        // its result once it arrives.
        imageView.setTag(R.id.image, null);
        String sanitized = sanitizeUrl(rawUrl);
        if (!TextUtils.isEmpty(sanitized)) {
            loadPoster(context, sanitized, imageView, tag, placeholderRes);
            return;
        }

        try {
            Picasso.get().cancelRequest(imageView);
        } catch (Exception ignore) {
        }

        imageView.setImageResource(placeholderRes);

        final String key = normalizeTitleKey(title);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // A cached URL is sanitized again before loading; an empty result skips the cache and
        // starts a fresh lookup.
        String cached = sanitizeUrl(TMDB_POSTER_CACHE.get(key));
        if (!TextUtils.isEmpty(cached)) {
            loadPoster(context, cached, imageView, tag, placeholderRes);
            return;
        }

        // Remember which title this view waits for, so a recycled view ignores stale results
        imageView.setTag(R.id.image, key);
        new Thread(() -> {
            String resolved = resolveTmdbPoster(title);
            if (TextUtils.isEmpty(resolved)) {
                return;
            }
            TMDB_POSTER_CACHE.put(key, resolved);
            // The result is posted to the view's thread. It is applied only if the view still
            // waits for the same title key, so a view rebound to another title discards it.
            imageView.post(() -> {
                Object currentTag = imageView.getTag(R.id.image);
                if (currentTag != null && key.equals(String.valueOf(currentTag))) {
                    loadPoster(context, resolved, imageView, tag, placeholderRes);
                }
            });
        }, "tmdb-poster-fallback").start();
    }

    private static String resolveTmdbPoster(String title) {
        try {
            String query = cleanupTitle(title);
            if (TextUtils.isEmpty(query)) {
                return null;
            }
            String year = extractYear(title);
            // The movie search runs first and the series search only when it yields no usable URL.
            // Both block this background thread, and any failure becomes null.
            TmdbFallbackHelper.MovieFallback movie = TmdbFallbackHelper.movie(null, null, query, year).blockingGet();
            String movieUrl = sanitizeUrl(movie != null ? movie.posterUrl : null);
            if (!TextUtils.isEmpty(movieUrl)) {
                return movieUrl;
            }
            TmdbFallbackHelper.SeriesFallback series = TmdbFallbackHelper.series(null, query, year, null).blockingGet();
            return sanitizeUrl(series != null ? series.posterUrl : null);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private static String normalizeTitleKey(String title) {
        String clean = cleanupTitle(title);
        // Lower-casing with Locale.ROOT makes "Duna" and "DUNA (2021)" share one cache entry.
        return clean == null ? null : clean.toLowerCase(Locale.ROOT).trim();
    }

    private static String cleanupTitle(String title) {
        if (title == null) {
            return null;
        }
        String clean = title.trim();
        if (clean.isEmpty()) {
            return null;
        }
        // The order matters. For "Duna (2021) [FHD] Dublado", removing "(2021)" and then the tags
        // "FHD" and "Dublado" leaves "Duna [ ]". The bracket pass removes the now empty "[ ]", and
        // collapsing spaces gives "Duna".
        clean = clean.replaceAll("\\(\\d{4}\\)", " ");
        clean = clean.replaceAll("(?i)\\b(dublado|dual audio|legendado|fhd|hd|sd|4k)\\b", " ");
        clean = clean.replaceAll("\\[[^\\]]*\\]", " ");
        clean = clean.replaceAll("\\s+", " ").trim();
        return clean.isEmpty() ? null : clean;
    }

    private static String extractYear(String title) {
        if (title == null) {
            return null;
        }
        // The year is taken from the raw title before cleanup, so "Duna (2021)" yields "2021"; the
        // first 19xx or 20xx run found wins.
        Matcher matcher = Pattern.compile("(19|20)\\d{2}").matcher(title);
        return matcher.find() ? matcher.group() : null;
    }

    public static void prefetchPosters(List<Stream> streams, int max, Object tag) {
        if (streams == null || streams.isEmpty() || max <= 0) {
            return;
        }

        Set<String> unique = new LinkedHashSet<>();
        int count = 0;
        for (Stream stream : streams) {
            if (stream == null) {
                continue;
            }
            String url = sanitizeUrl(stream.getStreamIcon());
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Duplicates and invalid URLs do not count toward max. For example, with max 2 and
            // icons a, a, b, c, only a and b are fetched.
            if (unique.add(url)) {
                RequestCreator creator = Picasso.get().load(url);
                if (tag != null) {
                    creator.tag(tag);
                }
                creator.fetch();
                count++;
                if (count >= max) {
                    break;
                }
            }
        }
    }

    public static void prefetchSliderUrls(List<String> urls, int max, Object tag) {
        if (urls == null || urls.isEmpty() || max <= 0) {
            return;
        }

        Set<String> unique = new LinkedHashSet<>();
        int count = 0;
        for (String raw : urls) {
            String url = sanitizeUrl(raw);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // This uses the same de-duplication and counting as prefetchPosters, so max limits
            // distinct fetches started.
            if (unique.add(url)) {
                RequestCreator creator = Picasso.get().load(url);
                if (tag != null) {
                    creator.tag(tag);
                }
                creator.fetch();
                count++;
                if (count >= max) {
                    break;
                }
            }
        }
    }

    public static void pauseTag(Object tag) {
        // A null tag is ignored, and Picasso exceptions are swallowed in the tag helpers so the UI
        // lifecycle calls cannot fail.
        if (tag == null) {
            return;
        }
        try {
            Picasso.get().pauseTag(tag);
        } catch (Exception ignore) {
        }
    }

    public static void resumeTag(Object tag) {
        if (tag == null) {
            return;
        }
        try {
            Picasso.get().resumeTag(tag);
        } catch (Exception ignore) {
        }
    }

    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        try {
            Picasso.get().cancelTag(tag);
        } catch (Exception ignore) {
        }
    }

}
