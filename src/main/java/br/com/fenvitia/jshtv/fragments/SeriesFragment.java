/*
 * Shows a randomly chosen set of series as a three-item auto-cycling slider, five poster tiles and
 * a seventh tile that either resumes the last watched series or opens the full series browser.
 * onCreateView binds the model, prepares the slider and starts a worker thread that takes series
 * from AppCache, or else parses a series JSON string and stores the result back into the cache.
 * The thread then posts populateUi to the UI thread, which fills the slider, the model and
 * tileStreams. Click handlers read tileStreams and the tile tags only at click time. Lifecycle
 * hooks pause, resume and cancel image requests under one shared tag, and they remember and
 * restore the focused tile for D-pad navigation.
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
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.StreamBrowserActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.adapters.SliderAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.FragmentSeriesBinding;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;

public class SeriesFragment extends Fragment implements KeyPressedListener {

    /**
     * Doubles as the image request tag through picassoTag, so the same string appears in logs and
     * groups image loads.
     */
    private static final String TAG = "SeriesFragment_FAST";

    /**
     * Set by getInstance before the fragment is attached; when the fragment is created through the
     * empty constructor instead, onCreateView falls back to getContext().
     */
    private Context mContext;
    private SeriesFragmentModel mModel;
    private FragmentSeriesBinding mBinding;
    private MainActivityListener mMainActivityListener;
    /**
     * The cached stream whose id matches the last series resume entry, or null when there is no
     * match; bindResumeTile rebuilds it on every populate.
     */
    private Stream mResumeSeries;
    private SliderAdapter mSliderAdapter;

    /**
     * One tag for every poster load and prefetch made here, so onStop, onResume and onDestroyView
     * can pause, resume or cancel all of them together.
     */
    private final Object picassoTag = TAG;
    /**
     * Slots 0 to 4 hold the streams behind tiles 1, 2, 4, 5 and 6 in that order, written by
     * fillTile and read by openSeriesDetail. A slot stays null when too few series were selected:
     * with 5 items the slider takes 3, tiles 1 and 2 get the rest, and slots 2 to 4 stay empty.
     */
    private final Stream[] tileStreams = new Stream[5];
    /**
     * -1 is the value of View.NO_ID, meaning no tile has been remembered yet.
     */
    private int lastFocusedViewId = -1;

    public SeriesFragment() {}

    /**
     * The context and listener are assigned directly to fields rather than passed as arguments, so
     * an instance built any other way has neither; keyPressed tolerates a null listener.
     */
    public static SeriesFragment getInstance(Context context, MainActivityListener listener) {
        SeriesFragment seriesFragment = new SeriesFragment();
        seriesFragment.mContext = context;
        seriesFragment.mMainActivityListener = listener;
        return seriesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_series, container, false);

        if (mContext == null) {
            mContext = getContext();
        }

        // The model must exist before any fillTile call, and the series load below can post
        // populateUi soon after this method returns.
        mModel = new SeriesFragmentModel(mContext, mBinding);
        mBinding.setModel(mModel);

        // setupSlider must run before loadSeriesInstant because populateUi calls renewItems on
        // mSliderAdapter. The click listeners can be bound after the load starts, since they look
        // up tileStreams only when clicked.
        setupSlider();
        loadSeriesInstant();
        setupClickListeners();

        return mBinding.getRoot();
    }

    private void setupSlider() {
        mSliderAdapter = new SliderAdapter(mContext);
        SliderView sliderView = mBinding.slideshow;

        sliderView.setSliderAdapter(mSliderAdapter);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.startAutoCycle();
    }

    /**
     * Uses the cache when it holds at least one series and otherwise loads the JSON. Both paths do
     * the shuffling and parsing on a new thread and touch views only through runOnUiThread.
     */
    private void loadSeriesInstant() {
        List<Stream> cachedSeries = AppCache.getInstance().getSeries();

        if (cachedSeries != null && !cachedSeries.isEmpty()) {
            Log.d(TAG, "loadSeriesInstant() usando AppCache. size=" + cachedSeries.size());

            new Thread(() -> {
                try {
                    ArrayList<Stream> randomSeries = buildRandomSeriesList(cachedSeries);

                    // The fragment can be detached or its view destroyed while the thread runs, so
                    // nothing is posted in that case. populateUi checks mBinding again because
                    // onDestroyView may still run before the posted task.
                    if (isAdded() && getActivity() != null && mBinding != null) {
                        getActivity().runOnUiThread(() -> populateUi(randomSeries));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Erro séries cache", e);
                }
            }).start();

            return;
        }

        // Cache miss: the in-memory JSON held by App is tried first, then the copy saved under
        // "series_json" in preferences. A blank string at both sources ends the load with only a
        // warning, so the tiles stay empty.
        new Thread(() -> {
            try {
                String seriesJson = null;

                App app = App.getInstance();
                if (app != null) {
                    seriesJson = app.getSeriesJson();
                }

                if (seriesJson == null || seriesJson.trim().isEmpty()) {
                    seriesJson = PreferenceHelper.getString("series_json", null);
                }

                if (seriesJson == null || seriesJson.trim().isEmpty()) {
                    Log.w(TAG, "series_json vazio");
                    return;
                }

                ArrayList<Stream> parsedSeries = parseSeriesJsonAsStreams(seriesJson);

                if (parsedSeries.isEmpty()) {
                    Log.w(TAG, "series_json não gerou itens válidos");
                    return;
                }

                // The parsed list is stored in the cache and then read back. The parsed list is
                // used directly only when the cache returns null or an empty list.
                AppCache.getInstance().updateSeries(parsedSeries);

                List<Stream> cache = AppCache.getInstance().getSeries();
                List<Stream> sourceForPopulate =
                        (cache != null && !cache.isEmpty()) ? cache : parsedSeries;

                ArrayList<Stream> randomSeries = buildRandomSeriesList(sourceForPopulate);

                if (isAdded() && getActivity() != null && mBinding != null) {
                    getActivity().runOnUiThread(() -> populateUi(randomSeries));
                }

            } catch (Exception e) {
                Log.e(TAG, "Erro séries", e);
            }
        }).start();
    }

    // Tries a Series list first, then a Stream list, then a manual scan of the JSON.
    @SuppressWarnings("unchecked")
    private ArrayList<Stream> parseSeriesJsonAsStreams(String json) {
        // All three attempts add to this one list, and each later attempt runs only while it is
        // still empty. A top-level JSON object makes the two typed Gson parses throw, so only the
        // manual scan handles a wrapped array.
        ArrayList<Stream> result = new ArrayList<>();

        try {
            // Entries that seriesToStream rejects for a missing or non-positive id are skipped, so
            // a list without usable ids leaves result empty and moves on to the Stream attempt.
            Type type = new TypeToken<List<Series>>() {}.getType();
            List<Series> parsed = new Gson().fromJson(json, type);

            if (parsed != null) {
                for (Series series : parsed) {
                    Stream stream = seriesToStream(series);
                    if (stream != null) {
                        result.add(stream);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Falha parse como Series, tentando Stream", e);
        }

        if (!result.isEmpty()) {
            Log.d(TAG, "parseSeriesJsonAsStreams() via Series. size=" + result.size());
            return result;
        }

        try {
            Type type = new TypeToken<List<Stream>>() {}.getType();
            List<Stream> parsed = new Gson().fromJson(json, type);

            if (parsed != null) {
                for (Stream stream : parsed) {
                    Stream normalized = normalizeSeriesStream(stream);
                    if (normalized != null) {
                        result.add(normalized);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Falha parse como Stream", e);
        }

        if (!result.isEmpty()) {
            Log.d(TAG, "parseSeriesJsonAsStreams() via Stream. size=" + result.size());
            return result;
        }

        try {
            // The last resort reads raw JSON elements key by key, so differently named id, name,
            // icon and category fields are still picked up.
            JsonElement root = JsonParser.parseString(json);
            JsonArray array = extractJsonArray(root);

            if (array != null) {
                for (JsonElement item : array) {
                    Stream stream = jsonToSeriesStream(item);
                    if (stream != null) {
                        result.add(stream);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Falha parse manual de series_json", e);
        }

        Log.d(TAG, "parseSeriesJsonAsStreams() manual. size=" + result.size());
        return result;
    }

    /**
     * Accepts a bare array, or an object whose first array-valued key in the order below holds the
     * items. For {"data":{}, "items":[...]} "data" is not an array, so "items" is returned.
     * Primitives, null and objects with none of these keys give null, and the caller then adds
     * nothing.
     */
    private JsonArray extractJsonArray(JsonElement root) {
        if (root == null || root.isJsonNull()) {
            return null;
        }

        if (root.isJsonArray()) {
            return root.getAsJsonArray();
        }

        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            String[] keys = {"data", "items", "results", "series", "list"};

            for (String key : keys) {
                JsonElement value = object.get(key);
                if (value != null && value.isJsonArray()) {
                    return value.getAsJsonArray();
                }
            }
        }

        return null;
    }

    private Stream jsonToSeriesStream(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }

        JsonObject obj = element.getAsJsonObject();

        // The first key that yields a parseable integer wins. For {"series_id":"x","id":7} parsing
        // "x" fails inside readInt and the result is 7.
        Integer streamId = readInt(obj,
                "series_id",
                "stream_id",
                "vod_id",
                "id"
        );

        // Non-positive ids are dropped here, the same threshold isUsableStream later applies
        // before opening details.
        if (streamId == null || streamId <= 0) {
            return null;
        }

        String name = readString(obj,
                "name",
                "title"
        );

        String icon = readString(obj,
                "cover",
                "stream_icon",
                "icon",
                "poster"
        );

        String categoryId = readString(obj,
                "category_id",
                "categoryId"
        );

        Stream stream = new Stream();
        stream.setStreamId(streamId);
        stream.setName(name);
        stream.setStreamIcon(cleanIconUrl(icon));
        stream.setCategoryId(categoryId);
        stream.setStreamType("series");

        return stream;
    }

    /**
     * getAsString accepts both JSON numbers and strings, so 12 and "12" both give 12. Objects,
     * arrays, non-integers such as "12.5" and out-of-range values throw and are swallowed, which
     * moves the loop to the next key. Blank values and the literal text "null" also count as
     * missing, and null is returned when no key qualifies.
     */
    private Integer readInt(JsonObject obj, String... keys) {
        for (String key : keys) {
            JsonElement value = obj.get(key);

            if (value == null || value.isJsonNull()) {
                continue;
            }

            try {
                String text = value.getAsString();

                if (text != null) {
                    text = text.trim();

                    if (!text.isEmpty() && !"null".equalsIgnoreCase(text)) {
                        return Integer.parseInt(text);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Same key-fallback rules as readInt. A numeric value is returned as its text, and blank or
     * "null" text is treated as absent.
     */
    private String readString(JsonObject obj, String... keys) {
        for (String key : keys) {
            JsonElement value = obj.get(key);

            if (value == null || value.isJsonNull()) {
                continue;
            }

            try {
                String text = value.getAsString();

                if (text != null) {
                    text = text.trim();

                    if (!text.isEmpty()
                            && !"null".equalsIgnoreCase(text)) {
                        return text;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * The series id is stored as the stream id, which is the id later sent to VodInfoActivity
     * together with streamType "series".
     */
    private Stream seriesToStream(Series series) {
        if (series == null || series.getSeriesId() <= 0) {
            return null;
        }

        Stream stream = new Stream();
        stream.setStreamId(series.getSeriesId());
        stream.setName(series.getName());
        stream.setStreamIcon(cleanIconUrl(series.getCover()));
        stream.setCategoryId(series.getCategoryId());
        stream.setStreamType("series");

        return stream;
    }

    /**
     * Modifies the given object itself instead of returning a copy. In buildRandomSeriesList the
     * objects it receives come straight from the source list.
     */
    private Stream normalizeSeriesStream(Stream stream) {
        if (stream == null || stream.getStreamId() == null || stream.getStreamId() <= 0) {
            return null;
        }

        stream.setStreamType("series");
        stream.setStreamIcon(cleanIconUrl(stream.getStreamIcon()));

        return stream;
    }

    /**
     * Trims the text, turns blank or the text "null" into null, and unescapes JSON slashes, so
     * "a\/b.jpg" becomes "a/b.jpg". Running it again on a cleaned value changes nothing, so
     * loadImage can call it a second time.
     */
    private String cleanIconUrl(String icon) {
        if (icon == null) {
            return null;
        }

        icon = icon.trim();

        if (icon.isEmpty() || "null".equalsIgnoreCase(icon)) {
            return null;
        }

        return icon.replace("\\/", "/");
    }

    /**
     * wanted is capped at 15 and computed from the source size before invalid entries are filtered
     * out, so the result can be shorter. For a source of 4 with one invalid entry, wanted is 4 but
     * only 3 streams come back.
     */
    private ArrayList<Stream> buildRandomSeriesList(List<Stream> source) {
        int MAX_ITEMS = 15;
        int wanted = Math.min(source.size(), MAX_ITEMS);

        ArrayList<Stream> pool = new ArrayList<>();

        for (Stream stream : source) {
            Stream normalized = normalizeSeriesStream(stream);

            if (normalized != null) {
                pool.add(normalized);
            }
        }

        // Shuffling happens before de-duplication, so when two entries share an id, which one is
        // kept is random.
        Collections.shuffle(pool);

        ArrayList<Stream> selected = new ArrayList<>(wanted);
        HashSet<Integer> seen = new HashSet<>();

        for (Stream stream : pool) {
            if (stream == null || stream.getStreamId() == null) {
                continue;
            }

            int id = stream.getStreamId();

            // HashSet.add returns false for an id already taken, which skips duplicates.
            if (!seen.add(id)) {
                continue;
            }

            selected.add(stream);

            if (selected.size() >= wanted) {
                break;
            }
        }

        return selected;
    }

    /**
     * The first three selected streams go to the slider and the next five go to tiles 1, 2, 4, 5
     * and 6. With 15 items, indices 0 to 2 feed the slider, 3 to 7 the tiles, and 8 to 14 are used
     * only by the prefetch.
     */
    private void populateUi(List<Stream> selected) {
        if (selected == null || selected.isEmpty() || mBinding == null) {
            return;
        }

        // Prefetching starts before any view is bound, so poster downloads begin early under the
        // shared tag.
        PicassoImageHelper.prefetchPosters(selected, 18, picassoTag);

        List<SliderItem> sliderItemList = new ArrayList<>();
        int sliderCount = Math.min(selected.size(), 3);

        for (int i = 0; i < sliderCount; i++) {
            Stream s = selected.get(i);

            sliderItemList.add(new SliderItem(
                    s.getName(),
                    s.getStreamIcon(),
                    s.getStreamId().intValue(),
                    "series"
            ));
        }

        mSliderAdapter.renewItems(sliderItemList);

        // index continues where the slider stopped. Tile 3 is not one of the filled tiles, so the
        // tile numbers jump from 2 to 4.
        int index = sliderCount;

        if (index < selected.size()) {
            fillTile(selected.get(index++), 1);
        }

        if (index < selected.size()) {
            fillTile(selected.get(index++), 2);
        }

        if (index < selected.size()) {
            fillTile(selected.get(index++), 4);
        }

        if (index < selected.size()) {
            fillTile(selected.get(index++), 5);
        }

        if (index < selected.size()) {
            fillTile(selected.get(index), 6);
        }
        // The resume match is looked up in the whole cached series list, not only in the random
        // selection shown above.
        bindResumeTile(AppCache.getInstance().getSeries());
        // Applies the titles and ids just set on the model immediately, instead of on the next
        // frame.
        mBinding.executePendingBindings();
    }

    /**
     * Only tile numbers 1, 2, 4, 5 and 6 are handled, and any other number does nothing. A null
     * stream id is given to the model as 0.
     */
    private void fillTile(Stream s, int tile) {
        if (s == null) {
            return;
        }

        String name = s.getName();
        String icon = s.getStreamIcon();

        int id = s.getStreamId() != null ? s.getStreamId() : 0;

        Log.d(TAG, "fillTile tile=" + tile + " id=" + id + " name=" + name);

        if (tile == 1) {
            tileStreams[0] = s;
            mModel.setTitleTile1(name);
            mModel.setStreamIdTile1(id);
            loadImage(icon, mBinding.tile1Image);

        } else if (tile == 2) {
            tileStreams[1] = s;
            mModel.setTitleTile2(name);
            mModel.setStreamIdTile2(id);
            loadImage(icon, mBinding.tile2Image);

        } else if (tile == 4) {
            tileStreams[2] = s;
            mModel.setTitleTile4(name);
            mModel.setStreamIdTile4(id);
            loadImage(icon, mBinding.tile4Image);

        } else if (tile == 5) {
            tileStreams[3] = s;
            mModel.setTitleTile5(name);
            mModel.setStreamIdTile5(id);
            loadImage(icon, mBinding.tile5Image);

        } else if (tile == 6) {
            tileStreams[4] = s;
            mModel.setTitleTile6(name);
            mModel.setStreamIdTile6(id);
            loadImage(icon, mBinding.tile6Image);
        }
    }

    /**
     * A usable URL starts a poster load under the shared tag. Otherwise the target is cleared
     * through PicassoImageHelper and a warning is logged.
     */
    private void loadImage(String icon, ImageView target) {
        if (target == null) {
            return;
        }

        String cleanIcon = cleanIconUrl(icon);

        if (cleanIcon != null) {
            PicassoImageHelper.loadPoster(getContext(), cleanIcon, target, picassoTag);
            return;
        }

        PicassoImageHelper.clear(target);
        Log.w(TAG, "loadImage série sem capa válida");
    }

    /**
     * Indices 0 to 4 match the tileStreams slots that fillTile writes for tiles 1, 2, 4, 5 and 6.
     * Tile 7 uses its view tag instead of a slot.
     */
    private void setupClickListeners() {
        bindSeriesTile(mBinding.tile1, 0, "tile1");
        bindSeriesTile(mBinding.tile2, 1, "tile2");
        bindSeriesTile(mBinding.tile4, 2, "tile4");
        bindSeriesTile(mBinding.tile5, 3, "tile5");
        bindSeriesTile(mBinding.tile6, 4, "tile6");
        bindResumeOrBrowserTile(mBinding.tile7, "tile7_resume_browser");
    }

    /**
     * The tile7 view tag is what its click handler reads: a matched Stream opens that series, and
     * null opens the browser.
     */
    private void bindResumeTile(List<Stream> source) {
        if (mBinding == null || mBinding.tile7 == null) return;

        // Cleared first, so a match from an earlier populate does not survive when the resume
        // entry or the cache has changed.
        mResumeSeries = null;
        VodResumeHelper.ResumeEntry entry =
                getContext() != null ? VodResumeHelper.getLastSeriesResume(getContext()) : null;
        if (entry != null && source != null) {
            for (Stream stream : source) {
                if (stream != null && stream.getStreamId() != null
                        && stream.getStreamId() == entry.parentStreamId) {
                    mResumeSeries = stream;
                    break;
                }
            }
        }

        if (mResumeSeries != null) {
            mBinding.tile7.setTag(mResumeSeries);
            mBinding.tile7Label.setText("Continuar assistindo");
            loadImage(mResumeSeries.getStreamIcon(), mBinding.tile7Image);
        } else {
            mBinding.tile7.setTag(null);
            mBinding.tile7Label.setText(getString(R.string.all_masc));
            mBinding.tile7Image.setImageResource(R.mipmap.img_poster_movies_all);
        }
    }

    /**
     * The tag is read at click time, so the same listener follows whatever bindResumeTile last
     * set. An unusable or missing stream falls back to the browser.
     */
    private void bindResumeOrBrowserTile(View tile, String name) {
        if (tile == null) return;
        tile.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag instanceof Stream) {
                Stream stream = (Stream) tag;
                if (isUsableStream(stream)) {
                    rememberFocusedTile();
                    Intent intent = new Intent(getContext(), VodInfoActivity.class);
                    intent.putExtra("streamType", "series");
                    intent.putExtra("streamId", stream.getStreamId().intValue());
                    startActivity(intent);
                    return;
                }
            }
            openBrowser();
        });

        tile.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // Only the first ACTION_DOWN of a held Enter or D-pad center key clicks, but
                // repeats are still consumed, so holding the key opens a single screen.
                if (event.getRepeatCount() == 0) v.performClick();
                return true;
            }
            return false;
        });
    }

    private void bindBrowserTile(View tile, String name) {
        if (tile == null) {
            return;
        }

        tile.setOnClickListener(v -> {
            Log.d(TAG, "CLICK " + name);
            openBrowser();
        });

        tile.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Log.d(TAG, "KEY " + name + " keyCode=" + keyCode);
                v.performClick();
                return true;
            }

            return false;
        });
    }

    /**
     * index is captured per tile and tileStreams is read only on click, so listeners bound before
     * the data arrives work once populateUi fills the slots. Unlike tile 7, key repeats are not
     * filtered here, so each repeated ACTION_DOWN clicks again.
     */
    private void bindSeriesTile(View tile, int index, String name) {
        if (tile == null) {
            return;
        }

        tile.setOnClickListener(v -> {
            Log.d(TAG, "CLICK " + name + " index=" + index);
            openSeriesDetail(index, name);
        });

        tile.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Log.d(TAG, "KEY " + name + " keyCode=" + keyCode + " index=" + index);
                v.performClick();
                return true;
            }

            return false;
        });
    }

    /**
     * Bails out without a context or for an index outside 0 to 4. An empty or id-less slot shows
     * the "unavailable" toast instead of starting VodInfoActivity.
     */
    private void openSeriesDetail(int index, String name) {
        if (getContext() == null) {
            Log.w(TAG, "openSeriesDetail abort: context null tag=" + name);
            return;
        }

        if (index < 0 || index >= tileStreams.length) {
            Log.w(TAG, "openSeriesDetail abort: invalid index=" + index + " tag=" + name);
            return;
        }

        Stream stream = tileStreams[index];

        if (!isUsableStream(stream)) {
            Log.w(TAG, "openSeriesDetail abort: stream null index=" + index + " tag=" + name);
            showUnavailableMessage();
            return;
        }

        // Saved before leaving so onResume can return focus to this tile.
        rememberFocusedTile();

        Log.d(TAG, "openSeriesDetail tag=" + name
                + " streamId=" + stream.getStreamId()
                + " name=" + stream.getName());

        Intent intent = new Intent(getContext(), VodInfoActivity.class);
        intent.putExtra("streamType", "series");
        intent.putExtra("streamId", stream.getStreamId().intValue());
        startActivity(intent);
    }

    /**
     * Opens the full series list with no category selected, with the kid and soap flags off, in
     * ORDER_ADDED order.
     */
    private void openBrowser() {
        if (getContext() == null) {
            return;
        }

        Log.d(TAG, "openBrowser series");

        Intent intent = new Intent(getContext(), StreamBrowserActivity.class);
        intent.putExtra("streamType", "series");
        intent.putExtra("categorySelected", (String) null);
        intent.putExtra("isKid", false);
        intent.putExtra("isSoap", false);
        intent.putExtra("order", StreamBrowserActivity.ORDER_ADDED);
        startActivity(intent);
    }

    /**
     * Only focused views that have an id are recorded; otherwise the previously remembered id is
     * kept.
     */
    private void rememberFocusedTile() {
        try {
            View root = mBinding != null ? mBinding.getRoot() : null;
            View focused = root != null ? root.findFocus() : null;

            if (focused != null && focused.getId() != View.NO_ID) {
                lastFocusedViewId = focused.getId();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posted to the root so it runs after pending layout. A target that has disappeared, is hidden
     * or cannot take focus is silently skipped.
     */
    private void restoreFocusedTile() {
        if (mBinding == null) {
            return;
        }

        View root = mBinding.getRoot();

        if (root == null) {
            return;
        }

        root.post(new Runnable() {
            @Override
            public void run() {
                try {
                    View target = null;

                    if (lastFocusedViewId != View.NO_ID) {
                        target = root.findViewById(lastFocusedViewId);
                    }

                    if (target == null || !target.isShown() || !target.isFocusable()) {
                        return;
                    }

                    target.requestFocus();

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * A usable stream needs a positive id, the same rule the parsers and normalizeSeriesStream
     * apply.
     */
    private boolean isUsableStream(Stream stream) {
        return stream != null
                && stream.getStreamId() != null
                && stream.getStreamId() > 0;
    }

    private void showUnavailableMessage() {
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), "Conteúdo indisponível", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * D-pad up on tile 1 or tile 2 hands focus back to the menu, and the event is consumed even
     * when no listener is set. All other keys and non-down actions are left unhandled.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (mBinding == null || mBinding.tile1 == null || mBinding.tile2 == null) {
            return false;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && (mBinding.tile1.hasFocus() || mBinding.tile2.hasFocus())) {

            if (mMainActivityListener != null) {
                mMainActivityListener.focusBackToMenu();
            }

            return true;
        }

        return false;
    }

    @Override
    public void onStop() {
        // Pauses loads and prefetches under the shared tag while the fragment is not visible;
        // onResume resumes them.
        PicassoImageHelper.pauseTag(picassoTag);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes requests paused in onStop, then restores focus to the tile remembered in onPause
        // or before leaving for another screen.
        PicassoImageHelper.resumeTag(picassoTag);
        restoreFocusedTile();
    }

    @Override
    public void onPause() {
        // Records the focused tile even when the screen is left by other means than a tile click.
        rememberFocusedTile();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding image requests before the views go away. Setting mBinding to null
        // afterwards is what the worker thread and populateUi check before touching views.
        PicassoImageHelper.cancelTag(picassoTag);
        super.onDestroyView();
        mBinding = null;
    }
}
