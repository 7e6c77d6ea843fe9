/*
 * Fills a home-screen panel of soap-opera series with a three-item auto-cycling slider and up to
 * ten poster tiles, and opens a detail or browser screen when one is chosen. Items come first from
 * the in-memory list in AppCache. If that list is empty, a background thread reads cached series
 * and category JSON, keeps matching entries, and stores them back into AppCache. It then posts the
 * UI update to the main thread. The parser tries three JSON shapes in turn, and every result is
 * mapped into Stream objects that share one id, name, icon and category layout. Tiles and the
 * slider take their items in list order, and remote-control keys are handled both by per-tile key
 * listeners and by keyPressed, which the host activity calls.
 */
package br.com.fenvitia.jshtv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.StreamBrowserActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.adapters.SliderAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.FragmentSoapBinding;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

/**
 * Receives remote-control events through keyPressed from the host and uses the
 * MainActivityListener to hand focus back to the menu.
 */
public class SoapFragment extends Fragment implements KeyPressedListener {

    private static final String TAG = "SoapFragment_FAST";

    /**
     * Bound to fragment_soap in onCreateView; every tile, image and slider reference goes through
     * it, so other methods must run only after onCreateView.
     */
    private FragmentSoapBinding mBinding;
    private Context mContext;
    private MainActivityListener mMainActivityListener;
    /**
     * Holds the title, icon and stream id for each tile, and the layout reads them through data
     * binding.
     */
    private SoapFragmentModel mModel;
    /**
     * Its items are read again when tile10 is clicked or receives centre/enter, to find the stream
     * id of the page currently shown.
     */
    private SliderAdapter mSliderAdapter;

    // Tag das requisições Picasso
    private final Object picassoTag = TAG;

    // Pra não instanciar Gson toda hora
    private final Gson gson = new Gson();

    /**
     * Stores context and listener directly in fields rather than in an arguments bundle;
     * onCreateView replaces a null context with getContext().
     */
    public static SoapFragment getInstance(Context context,
                                           MainActivityListener listener) {
        SoapFragment fragment = new SoapFragment();
        fragment.mContext = context;
        fragment.mMainActivityListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root view itself.
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_soap,
                container,
                false);

        mModel = new SoapFragmentModel(mBinding);
        mBinding.setModel(mModel);

        // Needed before setupContent, because the slider adapter and the fallback thread both read
        // mContext.
        if (mContext == null)
            mContext = getContext();

        // Content goes in before the generic listeners are set, but fillTile can run later on the
        // fallback path and replace tile6's listeners at that point.
        setupContent();
        setupClickListeners();

        return mBinding.getRoot();
    }

    // ================================================================
    // ============ INIT HEADER (Slider) ===============================
    // ================================================================
    private void setupContent() {
        // The adapter starts empty and gets its items later through renewItems in updateInterface,
        // so auto-cycling runs with no pages until data arrives.
        mSliderAdapter = new SliderAdapter(mContext);

        SliderView slider = mBinding.slideshow;
        slider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        slider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        slider.setSliderAdapter(mSliderAdapter);
        slider.startAutoCycle();

        // This can fill the screen synchronously from RAM, or return at once after starting a
        // background load.
        setupContentInstant();
    }

    // ================================================================
    // ============ CARREGA DA RAM (INSTANTÂNEO) + FALLBACK JSON DISCO =
    // ================================================================
    private void setupContentInstant() {

        // 1) Tenta cache RAM
        List<Stream> ramList = AppCache.getInstance().getSoapSeries();

        // A null or empty cache both mean the cache is unavailable, so either one leads to the
        // disk fallback.
        if (ramList != null && !ramList.isEmpty()) {
            Log.d(TAG, "🚀 Novelas carregadas da RAM (Instantâneo): " + ramList.size());
            // Passes a copy so later changes to the cached list cannot alter the list being shown.
            updateInterface(new ArrayList<>(ramList));
            return;
        }

        // 2) Se não tiver cache, faz um fallback via JSON do disco
        Log.w(TAG, "⚠️ Cache RAM de novelas vazio. Usando fallback lento (JSON do disco).");
        // Returns immediately; the UI stays empty until the worker thread posts its result, and it
        // stays empty for good if the worker finds nothing.
        loadDataFromDiskFallback();
    }

    // ================================================================
    // ============ FALLBACK (DISCO JSON; SEM Xtream) ==================
    // ================================================================
    private void loadDataFromDiskFallback() {
        Log.d(TAG, "Carregando Novelas (fallback JSON)...");

        // Runs on a plain thread so that JSON parsing stays off the main thread; the outer catch
        // logs any Exception so the thread ends quietly.
        new Thread(() -> {
            try {
                String seriesJson = null;
                String catSeriesJson = null;

                // The App singleton is tried first, and any failure reading it is ignored so the
                // preference fallback below still runs.
                try {
                    App app = App.getInstance();
                    if (app != null) {
                        seriesJson = app.getSeriesJson();
                        catSeriesJson = app.getCatSeriesJson();
                    }
                } catch (Throwable ignored) {}

                // Either string is taken from preferences only if the App copy is null or empty,
                // so the two sources can be mixed.
                if (StringUtils.isNullOrEmpty(seriesJson))
                    seriesJson = PreferenceHelper.getString("series_json", null);

                if (StringUtils.isNullOrEmpty(catSeriesJson))
                    catSeriesJson = PreferenceHelper.getString("cat_series_json", null);

                // Category JSON is optional, but without series JSON there is nothing to show and
                // the thread ends without touching the UI.
                if (StringUtils.isNullOrEmpty(seriesJson)) {
                    Log.w(TAG, "series_json vazio (Soap).");
                    return;
                }

                Log.d(TAG, "series_json length (Soap)=" + seriesJson.length());

                // The match term is the upper-cased, trimmed soap_term resource, with NOVELA as
                // the default when the resource is empty or the context is missing.
                String termUpper = "NOVELA";
                try {
                    if (mContext != null) {
                        String t = mContext.getString(R.string.soap_term);
                        if (!StringUtils.isNullOrEmpty(t)) termUpper = t.trim().toUpperCase();
                    }
                } catch (Throwable ignored) {}

                // Collects the ids of categories whose upper-cased name contains the term; for
                // example, a category "Novelas BR" becomes "NOVELAS BR", which contains NOVELA, so
                // its id is added.
                HashSet<String> soapCatIds = new HashSet<>();

                if (!StringUtils.isNullOrEmpty(catSeriesJson)) {
                    try {
                        Type catType = new TypeToken<List<Category>>() {}.getType();
                        List<Category> cats = gson.fromJson(catSeriesJson, catType);
                        if (cats != null) {
                            for (Category c : cats) {
                                if (c == null) continue;
                                String name = safeUpper(c.getCategoryName());
                                // This is a substring test, so any category name that contains the
                                // term is counted.
                                if (name.contains(termUpper)) {
                                    String id = c.getCategoryId();
                                    if (!StringUtils.isNullOrEmpty(id))
                                        soapCatIds.add(id);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Log.w(TAG, "Falha parse cat_series_json, vai filtrar por nome.", t);
                    }
                }

                // The parser returns an empty list rather than null, but both are checked here.
                List<Series> series = parseSeriesJson(seriesJson);
                if (series == null || series.isEmpty()) {
                    Log.w(TAG, "Lista Series vazia após parse.");
                    return;
                }

                ArrayList<Stream> out = new ArrayList<>();

                // Keeps at most 25 matches and stops scanning once that count is reached, so
                // series later in the list are never checked.
                for (int i = 0; i < series.size() && out.size() < 25; i++) {
                    Series s = series.get(i);
                    if (s == null) continue;

                    boolean isSoap = false;
                    String catId = s.getCategoryId();

                    // Category membership is tested only when at least one soap category id was
                    // found; otherwise every series goes to the name test.
                    if (catId != null && !soapCatIds.isEmpty())
                        isSoap = soapCatIds.contains(catId);

                    // A series in a non-soap category still counts when its own upper-cased name
                    // contains the term, for example "NOVELA | Amor".
                    if (!isSoap) {
                        String name = safeUpper(s.getName());
                        if (name.contains(termUpper)) isSoap = true;
                    }

                    if (!isSoap) continue;

                    Stream st = new Stream();
                    st.setStreamId(s.getSeriesId());
                    st.setName(s.getName());
                    st.setStreamIcon(cleanIconUrl(s.getCover()));
                    st.setCategoryId(s.getCategoryId());
                    st.setStreamType("series");

                    out.add(st);
                }

                // If nothing matches, the first 20 parsed series stand in, so the panel is not
                // left empty whenever any series parsed.
                if (out.isEmpty()) {
                    Log.w(TAG, "Nenhuma novela encontrada. Fallback amostra.");
                    out.addAll(pickFallbackSeriesAsStream(series, 20));
                }

                // Writes a copy to the RAM cache, so the next onCreateView takes the instant path.
                AppCache.getInstance().updateSoapSeries(new ArrayList<>(out));

                // Checked because the fragment may have been detached while parsing ran;
                // updateInterface runs on the UI thread because it touches views and the binding.
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(() -> updateInterface(out));
                }

            } catch (Exception e) {
                Log.e(TAG, "Erro lendo series_json (Soap)", e);
            }
        }).start();
    }

    /**
     * Turns the first limit series into Stream objects with type "series", in the same field
     * layout as the filtered path; null entries are skipped and do not count toward the limit.
     */
    private List<Stream> pickFallbackSeriesAsStream(List<Series> series, int limit) {
        List<Stream> fb = new ArrayList<>();
        if (series == null) return fb;

        // With 7 series and a limit of 20, n is 7; null entries inside that range are skipped, so
        // fewer items can come back.
        int n = Math.min(series.size(), limit);
        for (int i = 0; i < n; i++) {
            Series s = series.get(i);
            if (s == null) continue;

            Stream st = new Stream();
            st.setStreamId(s.getSeriesId());
            st.setName(s.getName());
            st.setStreamIcon(cleanIconUrl(s.getCover()));
            st.setCategoryId(s.getCategoryId());
            st.setStreamType("series");

            fb.add(st);
        }
        return fb;
    }

    // ================================================================
    // =================== PARSER (ANTI-CRASH) ========================
    // ================================================================
    private List<Series> parseSeriesJson(String rawSeriesJson) {
        // Each strategy runs only while the list is still empty, and the first one to produce any
        // entry wins.
        ArrayList<Series> list = new ArrayList<>();

        // 1) Direto como Series[]
        try {
            Type t = new TypeToken<List<Series>>() {}.getType();
            List<Series> parsed = gson.fromJson(rawSeriesJson, t);
            if (parsed != null) {
                for (Series s : parsed) {
                    // Entries whose id is zero or negative are dropped, and a list made only of
                    // such entries counts as a failure and moves on to the next strategy.
                    if (s != null && s.getSeriesId() > 0) list.add(s);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Falha parse direto de Series em Soap", t);
        }
        // Returns early so the Stream and manual strategies never run on data that already parsed
        // as Series.
        if (!list.isEmpty()) {
            Log.d(TAG, "parseSeriesJson() via Series. size=" + list.size());
            return list;
        }

        // 2) Alternativo como Stream[]
        try {
            // Covers payloads that use stream_id, name and stream_icon fields; streamToSeries maps
            // these into Series fields.
            Type t = new TypeToken<List<Stream>>() {}.getType();
            List<Stream> parsedStreams = gson.fromJson(rawSeriesJson, t);
            if (parsedStreams != null) {
                for (Stream st : parsedStreams) {
                    Series s = streamToSeries(st);
                    if (s != null) list.add(s);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Falha parse alternativo de Stream em Soap", t);
        }
        if (!list.isEmpty()) {
            Log.d(TAG, "parseSeriesJson() via Stream. size=" + list.size());
            return list;
        }

        // 3) Fallback manual de JsonArray
        try {
            // Last resort that accepts a bare array or an object wrapping the array; entries
            // without a positive id are skipped.
            JsonElement root = JsonParser.parseString(rawSeriesJson);
            JsonArray arr = extractJsonArray(root);
            if (arr != null) {
                for (JsonElement el : arr) {
                    Series s = jsonToSeries(el);
                    if (s != null) list.add(s);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Falha parse manual em Soap", t);
        }

        Log.d(TAG, "parseSeriesJson() manual. size=" + list.size());
        return list;
    }

    /**
     * Returns null for a null stream or a missing or non-positive id; the cover goes through
     * cleanIconUrl.
     */
    private Series streamToSeries(Stream st) {
        if (st == null) return null;
        if (st.getStreamId() == null || st.getStreamId() <= 0) return null;

        Series s = new Series();
        s.setSeriesId(st.getStreamId());
        s.setName(st.getName());
        s.setCover(cleanIconUrl(st.getStreamIcon()));
        s.setCategoryId(st.getCategoryId());
        return s;
    }

    /**
     * Returns the root if it is an array; otherwise it returns the first array found under the
     * listed keys, checked in order.
     */
    private JsonArray extractJsonArray(JsonElement root) {
        if (root == null || root.isJsonNull()) return null;

        if (root.isJsonArray()) return root.getAsJsonArray();

        if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();

            // Order matters: if both "data" and "series" hold arrays, "data" wins.
            String[] keys = new String[]{"data", "items", "results", "series", "list"};
            for (String k : keys) {
                JsonElement v = obj.get(k);
                if (v != null && v.isJsonArray()) return v.getAsJsonArray();
            }
        }

        return null;
    }

    /**
     * Builds a Series from the first usable value of each alias list; a missing name, cover or
     * category stays null, but a missing id rejects the entry.
     */
    private Series jsonToSeries(JsonElement el) {
        if (el == null || !el.isJsonObject()) return null;

        JsonObject o = el.getAsJsonObject();

        // For example, {"stream_id":"42"} with no series_id gives 42; a value of "abc" fails to
        // parse, so the next key is tried.
        Integer seriesId = readInt(o, "series_id", "stream_id", "vod_id", "id");
        if (seriesId == null || seriesId <= 0) return null;

        Series s = new Series();
        s.setSeriesId(seriesId);

        s.setName(readString(o, "name", "title"));
        s.setCover(cleanIconUrl(readString(o, "cover", "stream_icon", "icon", "poster")));
        // Read as a string, so a numeric category id such as 7 becomes "7" and can match the
        // category ids collected from the category JSON.
        s.setCategoryId(readString(o, "category_id", "categoryId"));

        return s;
    }

    /**
     * getAsString accepts both numbers and numeric strings, so 12 and "12" both give 12; objects,
     * arrays and unparsable text throw and are caught, and the next key is tried.
     */
    private Integer readInt(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            try {
                String str = e.getAsString();
                if (str == null) continue;
                str = str.trim();
                // Blank values and the literal text "null" in any case are treated as absent, so
                // the next key gets a chance.
                if (str.isEmpty() || "null".equalsIgnoreCase(str)) continue;
                return Integer.parseInt(str);
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Works like readInt without the parse step: it returns the first trimmed, non-blank value
     * that is not "null", or null if no key has one.
     */
    private String readString(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            try {
                String str = e.getAsString();
                if (str == null) continue;
                str = str.trim();
                if (str.isEmpty() || "null".equalsIgnoreCase(str)) continue;
                return str;
            } catch (Exception ignored) {}
        }
        return null;
    }

    private String cleanIconUrl(String url) {
        if (url == null) return null;
        String u = url.trim();
        if (u.isEmpty() || "null".equalsIgnoreCase(u)) return null;
        u = u.replace("\\/", "/");
        return u;
    }

    /**
     * Null becomes an empty string, so the contains checks need no null guard and never match a
     * missing name.
     */
    private String safeUpper(String s) {
        if (s == null) return "";
        return s.trim().toUpperCase();
    }

    // ================================================================
    // =================== UI ==========================================
    // ================================================================
    private void updateInterface(List<Stream> soapGenres) {
        // An empty list leaves whatever the slider and tiles already show.
        if (soapGenres == null || soapGenres.isEmpty()) return;

        // ✅ Prefetch só aqui (vindo da RAM ou do fallback)
        PicassoImageHelper.prefetchPosters(soapGenres, 18, picassoTag);

        // SLIDER (3)
        List<SliderItem> sliderList = new ArrayList<>();
        // The first three streams go to the slider, and tiles start from the fourth, so the same
        // item never appears in both.
        int limitSlider = Math.min(soapGenres.size(), 3);

        for (int i = 0; i < limitSlider; i++) {
            Stream st = soapGenres.get(i);
            String cleanName = safeCleanNovelaName(st.getName());

            sliderList.add(new SliderItem(
                    cleanName,
                    st.getStreamIcon(),
                    getStreamIdSafeInt(st),
                    "series"
            ));
        }

        // Replaces the slider contents, which tile10 and keyPressed later read by page position.
        mSliderAdapter.renewItems(sliderList);

        // TILES (10)
        int currentStreamIndex = limitSlider;

        // Maps the tile order to fillTile case numbers, and 7 is not in the list. With 8 streams,
        // the slider takes 0–2, cases 0–4 get streams 3–7, and the loop stops when the index
        // reaches 8.
        int[] targetTiles = new int[]{0, 1, 2, 3, 4, 5, 6, 8, 9, 10};

        for (int layoutIndex : targetTiles) {
            // Stops at the end of the list, so tiles beyond the data keep their earlier content
            // and listeners.
            if (currentStreamIndex >= soapGenres.size()) break;

            Stream st = soapGenres.get(currentStreamIndex);
            fillTile(layoutIndex, st);
            currentStreamIndex++;
        }

        mBinding.executePendingBindings();
    }

    /**
     * Removes only the exact prefixes "NOVELA | " and "Novela | ", wherever they occur; "NOVELA |
     * Amor" becomes "Amor", and null becomes an empty string.
     */
    private String safeCleanNovelaName(String name) {
        if (name == null) name = "";
        return name.replace("NOVELA | ", "").replace("Novela | ", "");
    }

    /**
     * Returns 0 when no id can be found, and openVodDetail then refuses to open anything.
     */
    private int getStreamIdSafeInt(Stream st) {
        if (st == null) return 0;

        try {
            Integer sid = st.getStreamId();
            if (sid != null) return sid;
        } catch (Throwable ignored) {}

        // Used only when getStreamId returns null; if Stream has no getSeriesId method, the lookup
        // throws, the error is caught, and the result is 0.
        try {
            Method m = st.getClass().getMethod("getSeriesId");
            Object v = m.invoke(st);
            if (v instanceof Integer) return (Integer) v;
            if (v != null) return Integer.parseInt(String.valueOf(v));
        } catch (Throwable ignored) {}

        return 0;
    }

    /**
     * Each case writes the model fields, loads the poster and wires clicks for one tile; cases not
     * listed, such as 7, do nothing.
     */
    private void fillTile(int index, Stream st) {
        if (st == null) return;

        String name = safeCleanNovelaName(st.getName());
        String icon = st.getStreamIcon();
        int streamId = getStreamIdSafeInt(st);

        Log.d(TAG, "fillTile index=" + index + " id=" + streamId + " name=" + name);

        switch (index) {
            case 0:
                mModel.setTitleTile1(name);
                mModel.setIconTile1(icon);
                mModel.setStreamIdTile1(streamId);
                loadImage(icon, mBinding.tile1Image);
                setupTileClick(mBinding.tile1, streamId);
                break;

            case 1:
                mModel.setTitleTile2(name);
                mModel.setIconTile2(icon);
                mModel.setStreamIdTile2(streamId);
                loadImage(icon, mBinding.tile2Image);
                setupTileClick(mBinding.tile2, streamId);
                break;

            case 2:
                mModel.setTitleTile3(name);
                mModel.setIconTile3(icon);
                mModel.setStreamIdTile3(streamId);
                loadImage(icon, mBinding.tile3Image);
                setupTileClick(mBinding.tile3, streamId);
                break;

            case 3:
                mModel.setTitleTile4(name);
                mModel.setIconTile4(icon);
                mModel.setStreamIdTile4(streamId);
                loadImage(icon, mBinding.tile4Image);
                setupTileClick(mBinding.tile4, streamId);
                break;

            case 4:
                mModel.setTitleTile5(name);
                mModel.setIconTile5(icon);
                mModel.setStreamIdTile5(streamId);
                loadImage(icon, mBinding.tile5Image);
                setupTileClick(mBinding.tile5, streamId);
                break;

            case 5:
                mModel.setTitleTile6(name);
                mModel.setIconTile6(icon);
                mModel.setStreamIdTile6(streamId);
                loadImage(icon, mBinding.tile6Image);
                setupTileClick(mBinding.tile6, streamId);
                break;

            case 6:
                mModel.setTitleTile7(name);
                mModel.setIconTile7(icon);
                mModel.setStreamIdTile7(streamId);
                loadImage(icon, mBinding.tile7Image);
                setupTileClick(mBinding.tile7, streamId);
                break;

            case 8:
                mModel.setTitleTile8(name);
                mModel.setIconTile8(icon);
                mModel.setStreamIdTile8(streamId);
                loadImage(icon, mBinding.tile8Image);
                setupTileClick(mBinding.tile8, streamId);
                break;

            case 9:
                mModel.setTitleTile9(name);
                mModel.setIconTile9(icon);
                mModel.setStreamIdTile9(streamId);
                loadImage(icon, mBinding.tile9Image);
                setupTileClick(mBinding.tile9, streamId);
                break;

            // Case 10 fills tile11, because tile10 is handled as the slider's action target in
            // setupClickListeners.
            case 10:
                mModel.setTitleTile11(name);
                mModel.setIconTile11(icon);
                mModel.setStreamIdTile11(streamId);
                loadImage(icon, mBinding.tile11Image);
                setupTileClick(mBinding.tile11, streamId);
                break;
        }
    }

    /**
     * Uses Picasso fit and centerCrop, which need the view to be measured; blank URLs show
     * background1 instead of leaving the previous image in place.
     */
    private void loadImage(String imageUrl, ImageView targetImageView) {
        if (targetImageView == null) return;

        String clean = cleanIconUrl(imageUrl);
        if (!StringUtils.isNullOrEmpty(clean)) {
            Picasso.get()
                    .load(clean)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(targetImageView);
        } else {
            targetImageView.setImageResource(R.drawable.background1);
        }
    }

    /**
     * Replaces any earlier listeners on the view; the key listener turns centre/enter key-down
     * into performClick, so remote and touch follow the same path.
     */
    private void setupTileClick(View v, final int streamId) {
        if (v == null) return;

        v.setOnClickListener(view -> {
            Log.d(TAG, "CLICK soap view=" + getResNameSafe(view) + " streamId=" + streamId);
            openVodDetail(streamId);
        });

        v.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                Log.d(TAG, "KEY soap view=" + getResNameSafe(view) + " keyCode=" + keyCode + " streamId=" + streamId);
                // Returning true consumes the event, so the key-up and any other handler do not
                // act on it again.
                view.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * Sets default actions for tile6 and the slider target tile10; these listeners are set during
     * onCreateView, before any data arrives.
     */
    private void setupClickListeners() {
        if (mBinding.tile6 != null) {
            // tile6 opens the soap browser only until fillTile case 5 installs the detail
            // listeners, which needs at least nine streams (three for the slider and six for
            // tiles).
            mBinding.tile6.setOnClickListener(view -> openSoapBrowser());
            mBinding.tile6.setOnKeyListener((view, keyCode, event) -> {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    openSoapBrowser();
                    return true;
                }
                return false;
            });
        }

        // Opens the detail of the slider page currently shown; the bounds check guards against a
        // page position that is not backed by an adapter item.
        if (mBinding.tile10 != null) {
            mBinding.tile10.setOnClickListener(view -> {
                if (mSliderAdapter != null
                        && mSliderAdapter.getSliderItems() != null
                        && mSliderAdapter.getSliderItems().size() > 0) {

                    int currentPage = mBinding.slideshow.getCurrentPagePosition();
                    if (currentPage < mSliderAdapter.getSliderItems().size()) {
                        int sid = mSliderAdapter.getSliderItems().get(currentPage).getStreamId();
                        Log.d(TAG, "CLICK soap slider tile10 pos=" + currentPage + " streamId=" + sid);
                        openVodDetail(sid);
                    }
                }
            });
        }
    }

    /**
     * Opens the series browser with the soap flag, no category and ORDER_ADDED ordering.
     */
    private void openSoapBrowser() {
        if (getContext() == null) return;
        Intent i = new Intent(getContext(), StreamBrowserActivity.class);
        i.putExtra("streamType", "series");
        // The cast picks the String overload of putExtra, so the extra is stored as a null string.
        i.putExtra("categorySelected", (String) null);
        i.putExtra("isKid", false);
        i.putExtra("isSoap", true);
        i.putExtra("order", StreamBrowserActivity.ORDER_ADDED);
        startActivity(i);
    }

    /**
     * Used only for logging; views without a resource entry fall back to the numeric id.
     */
    private String getResNameSafe(View v) {
        try {
            return getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    /**
     * Guards against a detached fragment and against a non-positive id, which is how
     * getStreamIdSafeInt reports a missing id.
     */
    private void openVodDetail(int streamId) {
        if (getContext() == null) {
            Log.w(TAG, "openVodDetail soap abort: context null");
            return;
        }
        if (streamId <= 0) {
            Log.w(TAG, "openVodDetail soap abort: invalid streamId=" + streamId);
            return;
        }

        Log.d(TAG, "openVodDetail soap streamId=" + streamId);

        Intent i = new Intent(getContext(), VodInfoActivity.class);
        i.putExtra("streamType", "series");
        i.putExtra("streamId", streamId);
        getContext().startActivity(i);
    }

    // ================================================================
    // ====================== LIFECYCLE (Picasso) =====================
    // ================================================================
    @Override
    public void onStop() {
        // Pauses requests carrying this tag, such as the prefetches, while the fragment is not
        // visible; onResume resumes them.
        PicassoImageHelper.pauseTag(picassoTag);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super so tagged requests resume only once the fragment is resumed.
        PicassoImageHelper.resumeTag(picassoTag);
    }

    @Override
    public void onDestroyView() {
        // Cancels tagged requests before the view goes away, so finished prefetches do not arrive
        // after the binding is gone.
        PicassoImageHelper.cancelTag(picassoTag);
        super.onDestroyView();
    }

    /**
     * Called by the host activity; it returns true only for events handled here, so all other keys
     * go on to normal focus handling.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from tile1, tile2, tile3, tile8 or tile9 sends focus back to the main menu and
            // consumes the key even when no listener is set.
            if (mBinding.tile1.hasFocus()
                    || mBinding.tile2.hasFocus()
                    || mBinding.tile3.hasFocus()
                    || mBinding.tile8.hasFocus()
                    || mBinding.tile9.hasFocus()) {
                if (mMainActivityListener != null)
                    mMainActivityListener.focusBackToMenu();
                return true;
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Does the same page lookup as tile10's click listener for centre/enter, and consumes
            // the key while tile10 has focus even if the slider has no items.
            if (mBinding.tile10 != null && mBinding.tile10.hasFocus()) {
                if (mSliderAdapter != null
                        && mSliderAdapter.getSliderItems() != null
                        && mSliderAdapter.getSliderItems().size() > 0) {
                    int currentPage = mBinding.slideshow.getCurrentPagePosition();
                    if (currentPage < mSliderAdapter.getSliderItems().size()) {
                        int sid = mSliderAdapter.getSliderItems().get(currentPage).getStreamId();
                        openVodDetail(sid);
                    }
                }
                return true;
            }
        }

        return false;
    }
}
