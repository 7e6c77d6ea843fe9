/*
 * Branding URLs go from saveFromPanelJson into two default preference entries. The apply methods
 * read them back through savedUrl, which passes each through PicassoImageHelper.sanitizeUrl, and
 * load them with Picasso. A logo goes straight into an ImageView, with the fallback as placeholder
 * and error image. Backgrounds, and logos on views that are not ImageViews, go through
 * loadBackground, which holds its Picasso Target in BACKGROUND_TARGETS until the load ends.
 */
package br.com.fenvitia.jshtv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Logo and background images sent by the panel (playlists answer), kept in the default
 * preferences and applied to the screens; the given drawables stand in when the panel sent none.
 */
public final class PanelBrandingHelper {

    private static final String TAG = "PanelBrandingHelper";

    private static final String PREF_LOGO_URL = "panel_branding_logo_url";
    private static final String PREF_BACKGROUND_URL = "panel_branding_background_url";

    /**
     * Keys in the panel's JSON root, separate from the preference keys above.
     */
    private static final String LOGO_KEY = "logo_url";
    private static final String BACKGROUND_KEY = "background_url";

    // Picasso keeps targets weakly: each view keeps its pending background target here.
    private static final Map<View, Target> BACKGROUND_TARGETS = new WeakHashMap<>();

    private PanelBrandingHelper() {
    }

    /** Reads the branding URLs from the answer's root; keys absent leave the saved value. */
    public static void saveFromPanelJson(Context context, JsonObject root) {
        // A null context or root leaves the saved URLs unchanged.
        if (context == null || root == null) return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String logo = readString(root, LOGO_KEY);
        // A JSON null stores an empty string over the old URL, while a non-primitive value counts
        // as absent and keeps it.
        if (logo != null) editor.putString(PREF_LOGO_URL, logo);
        String background = readString(root, BACKGROUND_KEY);
        if (background != null) editor.putString(PREF_BACKGROUND_URL, background);
        // apply writes to disk in the background, but later reads in this process already see the
        // new values.
        editor.apply();
    }

    public static void applyBackground(Activity activity, int viewId, int fallbackDrawable) {
        if (activity == null) return;
        View view = activity.findViewById(viewId);
        if (view == null) return;
        // The fallback is set first, so it shows until a download succeeds and stays when no URL
        // is saved or the load fails.
        view.setBackgroundResource(fallbackDrawable);
        loadBackground(view, savedUrl(activity, PREF_BACKGROUND_URL));
    }

    /** The panel background on the screen's root view; the layout's own background stays when none is saved. */
    public static void applyActivityBackground(Activity activity) {
        if (activity == null) return;
        View content = activity.findViewById(android.R.id.content);
        // Uses the first child of android.R.id.content, the root of the layout set on the screen;
        // nothing happens before content is set.
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) return;
        loadBackground(((ViewGroup) content).getChildAt(0), savedUrl(activity, PREF_BACKGROUND_URL));
    }

    public static void applyLogo(Activity activity, View view, int fallbackDrawable) {
        if (activity == null || view == null) return;
        String url = savedUrl(activity, PREF_LOGO_URL);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // With no URL, the fallback is shown and Picasso is not called.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(fallbackDrawable);
                return;
            }
            try {
                // Picasso shows the fallback while loading and again if the load fails.
                Picasso.get().load(url).placeholder(fallbackDrawable).error(fallbackDrawable).into(imageView);
            } catch (Exception e) {
                Log.w(TAG, "Falha ao carregar logo do painel", e);
                imageView.setImageResource(fallbackDrawable);
            }
        } else {
            // A view that is not an ImageView gets the logo as its background, with the fallback
            // shown until the image loads.
            view.setBackgroundResource(fallbackDrawable);
            loadBackground(view, url);
        }
    }

    private static void loadBackground(final View view, String url) {
        // A null or empty URL leaves the view's current background as it is.
        if (TextUtils.isEmpty(url)) return;
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap replaces the background and is stretched to the view's bounds.
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                // The entry is removed on success and on failure, so the target can be collected
                // once the load ends.
                BACKGROUND_TARGETS.remove(view);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.w(TAG, "Falha ao carregar fundo do painel", e);
                BACKGROUND_TARGETS.remove(view);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Stored before into() because Picasso can call back at once on a memory-cache hit; a
        // later load for the same view replaces this entry.
        BACKGROUND_TARGETS.put(view, target);
        try {
            Picasso.get().load(url).into(target);
        } catch (Exception e) {
            BACKGROUND_TARGETS.remove(view);
            Log.w(TAG, "Falha ao carregar fundo do painel", e);
        }
    }

    private static String savedUrl(Context context, String key) {
        // A missing preference reaches sanitizeUrl as null.
        return PicassoImageHelper.sanitizeUrl(
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
    }

    /** The key's text (empty for null), or null when it is absent. */
    private static String readString(JsonObject obj, String key) {
        // An array or object value also returns null, so the caller keeps the saved URL for it.
        if (!obj.has(key)) return null;
        JsonElement el = obj.get(key);
        if (el == null || el.isJsonNull()) return "";
        return el.isJsonPrimitive() ? el.getAsString().trim() : null;
    }
}
