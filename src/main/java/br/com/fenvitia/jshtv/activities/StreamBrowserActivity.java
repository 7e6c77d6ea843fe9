/*
 * Hosts a TV-style browser for a VOD or series catalog. A background thread reads catalog and
 * category JSON from the App instance, or from PreferenceHelper as a fallback, and fills
 * mBaseStreams and mCategories. It then builds the category side panel and runs the first filter
 * pass on the UI thread. Each category choice starts a worker thread that filters, sorts and
 * paginates into mStreams under mFilterLock, and mFilterGeneration lets only the newest request
 * run. Results are shown through a replaced StreamBrowserListFragment. D-pad keys page through
 * results and toggle the panel, and typed digits jump to a page after a pause.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.CategoriesBrowserAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.fragments.StreamBrowserListFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class StreamBrowserActivity extends BaseActivity {

    private static final String TAG = "StreamBrowserActivity";
    /**
     * Values of the "order" extra: ORDER_THIS_YEAR keeps only items whose name or category passes
     * ParentalUtils.hasNewContentTerm, and ORDER_ADDED sorts by added value, newest first.
     */
    public static final int ORDER_THIS_YEAR = 200;
    public static final int ORDER_ADDED = 201;

    /**
     * Keys in the default SharedPreferences, each holding a JSON array of integer stream ids
     * marked as favorites.
     */
    private static final String PREF_FAV_VOD    = "fav_vod_ids";
    private static final String PREF_FAV_SERIES = "fav_series_ids";
    /**
     * Pseudo-category label added to the panel and matched case-insensitively in filterStreams
     * instead of being resolved to a category id.
     */
    private static final String CATEGORY_CONTINUE_WATCHING = "Continuar assistindo";

    private SharedPreferences mSharedPreferences;
    private LinearLayout mMainLayout;
    private LinearLayout mPanelCategories;
    private ListView mListCategorias;
    private ImageButton mFilterBtn;
    private ImageButton mSearchBtn;
    private ImageView mIndicatorPanelCategoryVisibility;
    private TextView mPageIndicator;
    private ImageView mLoading;
    private LinearLayout mDigitedLayout;
    private TextView mDigited;
    private TextView mCategoryName;

    /**
     * Written once by the loader thread, then read by filter threads and by Stream.getCategoryName
     * lookups.
     */
    private ArrayList<Category> mCategories = new ArrayList<>();
    /**
     * Full unfiltered catalog; for series, each entry is built from a Series so all later code
     * handles one type.
     */
    private ArrayList<Stream>   mBaseStreams = new ArrayList<>();
    /**
     * Current filtered list handed whole to the fragment together with the page index.
     */
    private ArrayList<Stream>   mStreams = new ArrayList<>();

    private String mStreamType;
    private String mCategorySelected;
    private StreamBrowserListFragment mFragment;
    private FragmentManager mFragmentManager;
    private CategoriesBrowserAdapter mCategoriesAdapter;
    private boolean mIsKids = false;
    private boolean mIsSoap = false;
    /**
     * Placeholder width until the first layout pass reports the real panel width.
     */
    private int mPanelCategoriasWidth = 500;
    /**
     * Index of the focused tile, reported by the fragment; onKeyDown uses it to decide when Down
     * pages and when Left opens the panel.
     */
    private int mActualPosition = 0;
    private int mActualPage     = 0;
    private int mTotalPages     = 1;
    private int mOrderStreams   = 0;
    /**
     * Serializes filter passes so two workers never rebuild mStreams and the page counters at
     * once.
     */
    private final Object mFilterLock = new Object();
    /**
     * Raised on each loadStreams call; a worker whose captured value no longer matches returns
     * without filtering.
     */
    private volatile int mFilterGeneration = 0;

    /**
     * Digits typed so far, read as a 1-based page number when the delay runs out.
     */
    String numeroDigitado = "";
    int rightPressed = 0;

    /**
     * Pending page-jump task, kept so each new digit can cancel and restart it.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_browser);

        // Without extras there is no stream type to browse, so the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        mStreamType       = getIntent().getExtras().getString("streamType", null);
        mCategorySelected = getIntent().getExtras().getString("categorySelected", null);
        mIsKids           = getIntent().getExtras().getBoolean("isKid", false);
        mIsSoap           = getIntent().getExtras().getBoolean("isSoap", false);
        mOrderStreams     = getIntent().getExtras().getInt("order", 0);
        if (mStreamType == null) {
            finish();
            return;
        }

        PreferenceHelper.init(getApplicationContext());
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mMainLayout  = findViewById(R.id.main_layout);
        mPanelCategories = findViewById(R.id.panel_categories);
        mListCategorias  = findViewById(R.id.list_categories);
        mFilterBtn = findViewById(R.id.btn_filter);
        mSearchBtn = findViewById(R.id.btn_search);
        mIndicatorPanelCategoryVisibility = findViewById(R.id.indicator_visibility_panel);
        mCategoryName = findViewById(R.id.category_name);
        mPageIndicator = findViewById(R.id.page_indicator);
        mLoading = findViewById(R.id.loading);
        mDigitedLayout = findViewById(R.id.digited_layout);
        mDigited       = findViewById(R.id.digited);

        mPanelCategories.setVisibility(View.VISIBLE);

        mListCategorias.setItemsCanFocus(true);
        mListCategorias.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Runs on every layout pass, so the stored width and the shift of the main layout stay
        // correct after resizes and panel toggles.
        mPanelCategories.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPanelCategoriasWidth = mPanelCategories.getWidth();
                        mMainLayout.setX(mPanelCategories.getVisibility() == View.VISIBLE
                                ? mPanelCategoriasWidth : 0);
                    }
                });

        setupFullscreen();
        // Must run after the views are bound, because its UI-thread callback uses the adapter
        // target and the loading view.
        loadDataFromSavedJson();

        mSearchBtn.setOnClickListener(v -> {
            Intent i = new Intent(StreamBrowserActivity.this, SearchStreamActivity.class);
            i.putExtra("streamType", mStreamType);
            i.putExtra("isKids", mIsKids);
            i.putExtra("isSoap", mIsSoap);
            startActivity(i);
        });

        if (mCategorySelected == null)
            mCategorySelected = null;

        mCategoryName.setText(mCategorySelected == null ? getString(R.string.all) : mCategorySelected);
        mLoading.setBackgroundResource(R.drawable.load_dots_anim);
        ((AnimationDrawable) mLoading.getBackground()).start();
        mListCategorias.requestFocus();
    }

    private void loadDataFromSavedJson() {
        // Parsing runs off the UI thread; its results are used only through the runOnUiThread
        // block at the end.
        new Thread(() -> {
            boolean isSeries = "series".equals(mStreamType);
            Gson gson = new Gson();

            String streamsJson = null;
            // Prefers the copy held by the App instance and falls back to the stored copy when
            // that is null or empty.
            if (App.getInstance() != null) {
                App app = App.getInstance();
                streamsJson = isSeries ? app.getSeriesJson() : app.getVodJson();
            }
            if (streamsJson == null || streamsJson.isEmpty())
                streamsJson = PreferenceHelper.getString(
                        isSeries ? "series_json" : "vod_json", null);

            // A parse failure is logged and leaves an empty list, so the screen shows zero items
            // instead of crashing.
            mBaseStreams = new ArrayList<>();
            if (streamsJson != null && !streamsJson.isEmpty()) {
                try {
                    if (isSeries) {
                        Type type = new TypeToken<List<Series>>() {}.getType();
                        List<Series> series = gson.fromJson(streamsJson, type);
                        if (series != null) {
                            // Maps each Series onto a Stream: series id becomes stream id and
                            // cover becomes icon, so favorites and progress keys use the series
                            // id.
                            for (Series s : series) {
                                Stream stream = new Stream();
                                stream.setStreamId(s.getSeriesId());
                                stream.setName(s.getName());
                                stream.setStreamIcon(s.getCover());
                                stream.setCategoryId(s.getCategoryId());
                                stream.setStreamType("series");
                                mBaseStreams.add(stream);
                            }
                        }
                    } else {
                        Type type = new TypeToken<List<Stream>>() {}.getType();
                        List<Stream> list = gson.fromJson(streamsJson, type);
                        if (list != null) mBaseStreams.addAll(list);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Erro parse streams", e);
                }
            }

            String catJson = null;
            if (App.getInstance() != null) {
                App app = App.getInstance();
                catJson = isSeries ? app.getCatSeriesJson() : app.getCatVodJson();
            }
            if (catJson == null || catJson.isEmpty())
                catJson = PreferenceHelper.getString(
                        isSeries ? "cat_series_json" : "cat_vod_json", null);

            // Same fallback and failure handling as the catalog: a bad or missing category JSON
            // leaves an empty panel list.
            mCategories = new ArrayList<>();
            if (catJson != null && !catJson.isEmpty()) {
                try {
                    Type type = new TypeToken<List<Category>>() {}.getType();
                    List<Category> cats = gson.fromJson(catJson, type);
                    if (cats != null) mCategories.addAll(cats);
                } catch (Exception e) {
                    Log.e(TAG, "Erro parse categorias", e);
                }
            }

            // Both lists are assigned before this point, so the adapter and the first filter pass
            // see the loaded data.
            runOnUiThread(() -> {
                setupCategoriesAdapter();
                loadStreams(mCategorySelected);
            });
        }).start();
    }

    /**
     * Builds the panel names from mCategories, applying the kids and soap restrictions, and places
     * the fixed entries on top.
     */
    private void setupCategoriesAdapter() {
        if (mCategories == null) mCategories = new ArrayList<>();
        ArrayList<String> categoryNames = new ArrayList<>();
        for (Category category : mCategories) {
            if (category == null || StringUtils.isNullOrEmpty(category.getCategoryName())) continue;
            String categoryName = category.getCategoryName();
            // Only the shown label loses the "NOVELA | " prefix; the kids and soap checks below
            // still test the full name.
            String displayName = categoryName.replace("NOVELA | ", "");

            if (mIsKids && !isKidsCategoryName(categoryName)) continue;
            if (mIsSoap && !categoryName.contains("NOVELA")) continue;
            categoryNames.add(displayName);
        }
        if (!categoryNames.contains("Todos"))
            categoryNames.add(0, "Todos");
        if (!categoryNames.contains(CATEGORY_CONTINUE_WATCHING))
            categoryNames.add(Math.min(1, categoryNames.size()), CATEGORY_CONTINUE_WATCHING);
        if (!categoryNames.contains("Favoritos"))
            categoryNames.add(Math.min(2, categoryNames.size()), "Favoritos");

        mCategoriesAdapter = new CategoriesBrowserAdapter(categoryNames);
        mCategoriesAdapter.setClickListener(category -> {
            mActualPosition = 0;
            mActualPage     = 0;
            loadStreams("Todos".equalsIgnoreCase(category) ? null : category);
            visibilidadePaineisCategorias(false);
        });
        mListCategorias.setAdapter(mCategoriesAdapter);
    }

    /**
     * Shows the loading view and label at once, then filters on a new thread; the label uses the
     * localized "all" string when categoryName is null.
     */
    private void loadStreams(final String categoryName) {
        runOnUiThread(() -> {
            mLoading.setVisibility(View.VISIBLE);
            String labelCategoria = categoryName;
            if (labelCategoria == null) labelCategoria = getString(R.string.all);
            mCategoryName.setText(labelCategoria);
        });

        // Incremented on the calling thread before the worker starts, so a later call marks all
        // earlier workers stale even before they reach the lock.
        final int generation = ++mFilterGeneration;
        new Thread(() -> {
            try {
                synchronized (mFilterLock) {
                    // A stale worker returns quietly; the newer worker that replaced it hides the
                    // loading view when it finishes.
                    if (generation != mFilterGeneration) return;
                    filterStreams(categoryName);
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro filtering streams", e);
                // Filter errors only hide the loading view; the previous page stays on screen.
                runOnUiThread(() -> mLoading.setVisibility(View.GONE));
            }
        }).start();
    }

    /**
     * Decomposes accented letters (NFD), strips the combining marks, then lowercases with ROOT
     * locale and trims: "Criança " becomes "crianca"; null becomes "".
     */
    private String normalizeText(String text) {
        if (text == null) return "";
        String normalized = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return normalized.toLowerCase(java.util.Locale.ROOT).trim();
    }

    /**
     * Matches by substring after normalizing, so a fragment appearing anywhere in the text counts,
     * whatever its case or accents.
     */
    private boolean isAdultText(String text) {
        String value = normalizeText(text);
        return value.contains("adult")
                || value.contains("porno")
                || value.contains("porn")
                || value.contains("xxx")
                || value.contains("sex")
                || value.contains("sexual")
                || value.contains("18+")
                || value.contains("erot")
                || value.contains("onlyfans");
    }

    /**
     * The adult check runs first, so a name matching both lists is rejected; normalizing an
     * already normalized value leaves it unchanged.
     */
    private boolean isKidsCategoryName(String text) {
        String value = normalizeText(text);
        if (isAdultText(value)) return false;

        return value.contains("kids")
                || value.contains("infantil")
                || value.contains("crianca")
                || value.contains("criancas")
                || value.contains("desen")
                || value.contains("cartoon")
                || value.contains("animacao")
                || value.contains("anime")
                || value.contains("aventura")
                || value.contains("familia")
                || value.contains("family");
    }

    /**
     * Runs on a worker thread holding mFilterLock, in one of three modes: favorites, continue
     * watching, or the general category, adult, kids and year rules.
     */
    private void filterStreams(String categoryName) {
        List<Stream> filtered = new ArrayList<>();
        List<Integer> favIds = new ArrayList<>();

        boolean isFavorites = "Favoritos".equalsIgnoreCase(categoryName);
        boolean isContinueWatching = CATEGORY_CONTINUE_WATCHING.equalsIgnoreCase(categoryName);
        // The key depends on the stream type; missing or malformed JSON gives an empty id list, so
        // the favorites view shows nothing.
        if (isFavorites) {
            try {
                String key = "series".equals(mStreamType) ? PREF_FAV_SERIES : PREF_FAV_VOD;
                String json = mSharedPreferences.getString(key, "[]");
                Type t = new TypeToken<List<Integer>>() {}.getType();
                favIds = new Gson().fromJson(json, t);
                if (favIds == null) favIds = new ArrayList<>();
            } catch (Exception e) {
                favIds = new ArrayList<>();
            }
        }

        // The panel shows names without the "NOVELA | " prefix, so each category name is stripped,
        // trimmed and uppercased before comparing; the first match wins, and no match leaves
        // categoryId null, which lets every category through.
        String categoryId = null;
        if (categoryName != null
                && !categoryName.equalsIgnoreCase("Todos")
                && !isFavorites
                && !isContinueWatching
                && mCategories != null) {
            String targetName = categoryName.trim().toUpperCase(java.util.Locale.ROOT);
            for (Category c : mCategories) {
                if (c == null || c.getCategoryName() == null) continue;
                String name = c.getCategoryName().replace("NOVELA | ", "").trim().toUpperCase(java.util.Locale.ROOT);
                if (name.equals(targetName)) {
                    categoryId = c.getCategoryId();
                    break;
                }
            }
        }

        for (Stream stream : mBaseStreams) {
            if (stream == null) continue;

            // Favorites and continue watching skip the adult, kids and year checks below.
            if (isFavorites) {
                if (stream.getStreamId() != null && favIds.contains(stream.getStreamId()))
                    filtered.add(stream);
            } else if (isContinueWatching) {
                if (hasContinueWatchingProgress(stream))
                    filtered.add(stream);
            } else {
                if (categoryId != null
                        && (stream.getCategoryId() == null || !stream.getCategoryId().equals(categoryId)))
                    continue;

                // Category name is looked up from mCategories by the stream's category id.
                String streamCategoryName = stream.getCategoryName(mCategories);
                if (isAdultText(stream.getName()) || isAdultText(streamCategoryName))
                    continue;

                // In kids mode a stream passes if either its category name or its own name matches
                // the kids terms.
                if (mIsKids
                        && !isKidsCategoryName(streamCategoryName)
                        && !isKidsCategoryName(stream.getName()))
                    continue;

                // Changes the shared Stream object in mBaseStreams, so later passes see the name
                // without the prefix.
                if (mIsSoap && stream.getName() != null)
                    stream.setName(stream.getName().replace("NOVELA | ", ""));

                // Every stream passes this test unless the order is ORDER_THIS_YEAR, which then
                // needs a new-content term in the name or category.
                if (mOrderStreams != ORDER_THIS_YEAR
                        || ParentalUtils.hasNewContentTerm(stream.getName())
                        || ParentalUtils.hasNewContentTerm(stream.getCategoryName(mCategories)))
                    filtered.add(stream);
            }
        }

        if (isContinueWatching) {
            // Arguments are reversed (s2 before s1) so the largest stored progress value comes
            // first.
            Collections.sort(filtered, new Comparator<Stream>() {
                @Override
                public int compare(Stream s1, Stream s2) {
                    return Long.compare(getContinueWatchingSortTime(s2), getContinueWatchingSortTime(s1));
                }
            });
        } else if (mOrderStreams == ORDER_ADDED) {
            // Same reversal: the highest getAddAsInt value comes first.
            Collections.sort(filtered, new Comparator<Stream>() {
                @Override
                public int compare(Stream s1, Stream s2) {
                    return Integer.compare(s2.getAddAsInt(), s1.getAddAsInt());
                }
            });
        }

        mStreams = (ArrayList<Stream>) filtered;

        // Page count assumes 10 items per page: 23 items gives ceil(2.3)=3 pages; an empty result
        // still reports 1 page.
        if (filtered.isEmpty()) {
            mTotalPages = 1;
        } else {
            mTotalPages = (int) Math.ceil(mStreams.size() / 10.0);
            if (mTotalPages <= 0) mTotalPages = 1;
        }
        // Keeps the current page across refilters unless it no longer exists, then returns to the
        // first page.
        if (mActualPage >= mTotalPages) mActualPage = 0;

        runOnUiThread(() -> {
            showFragmentStreams(mActualPage);
            mLoading.setVisibility(View.GONE);
        });
    }

    /**
     * Series count as started when an episode index is at least 0, a season above 0, or a positive
     * watched value is stored; other types need a stored time_ key or a positive watched value.
     */
    private boolean hasContinueWatchingProgress(Stream stream) {
        if (stream == null || stream.getStreamId() == null || mSharedPreferences == null)
            return false;
        try {
            int streamId = stream.getStreamId();
            if ("series".equals(mStreamType)) {
                int episode = mSharedPreferences.getInt("episodeSeries" + streamId, -1);
                int season = mSharedPreferences.getInt("seasonSeries" + streamId, -1);
                long watched = mSharedPreferences.getLong("watched_" + streamId, 0);
                return episode >= 0 || season > 0 || watched > 0L;
            }
            return mSharedPreferences.contains("time_" + streamId)
                    || mSharedPreferences.getLong("watched_" + streamId, 0) > 0L;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Sort key for continue watching: series use watched_ only; other types use the larger of
     * time_ and watched_, so time_=5000 with watched_=0 gives 5000.
     */
    private long getContinueWatchingSortTime(Stream stream) {
        if (stream == null || stream.getStreamId() == null || mSharedPreferences == null)
            return 0L;
        try {
            int streamId = stream.getStreamId();
            if ("series".equals(mStreamType))
                return mSharedPreferences.getLong("watched_" + streamId, 0);
            return Math.max(
                    mSharedPreferences.getLong("time_" + streamId, 0),
                    mSharedPreferences.getLong("watched_" + streamId, 0)
            );
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Clamps the page into 0 to mTotalPages-1: with 3 pages, 7 becomes 2 and -1 becomes 0. Then
     * builds a fresh fragment for that page and updates the indicator.
     */
    private void showFragmentStreams(int page) {
        if (mStreams == null) mStreams = new ArrayList<>();
        if (page < 0) page = 0;
        if (mTotalPages <= 0) mTotalPages = 1;
        if (page >= mTotalPages) page = mTotalPages - 1;
        mActualPage = page;

        if (mFragmentManager == null) mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mFragment = new StreamBrowserListFragment(mStreams, mActualPage);
        // Tile focus from the new fragment feeds mActualPosition, which onKeyDown reads.
        mFragment.setTileFocusedListener(position -> mActualPosition = position);
        ft.replace(R.id.list_stream, mFragment);
        // Allowing state loss keeps a commit that arrives after onSaveInstanceState from throwing,
        // for example when a filter worker finishes in the background.
        ft.commitAllowingStateLoss();

        // For 23 items on page 2 this shows "2/3 páginas (23 itens)".
        String pagesLabel = mTotalPages > 1 ? "páginas" : "página";
        mPageIndicator.setText(String.format(java.util.Locale.getDefault(),
                "%d/%d " + pagesLabel + " (%d itens)",
                mActualPage + 1, mTotalPages, mStreams.size()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (mActualPage > 0) {
                    showFragmentStreams(mActualPage - 1);
                    if (mFragment != null) mFragment.requestFocusOnFirstTile();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Below position 5 Down is left to normal focus movement; from position 5 on it
                // turns to the next page if there is one.
                if (mActualPosition < 5) break;
                if (mActualPage + 1 < mTotalPages) {
                    showFragmentStreams(mActualPage + 1);
                    if (mFragment != null) mFragment.requestFocusOnFirstTile();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The panel opens from the left only at focused positions 1 or 6.
                if (mPanelCategories.getVisibility() != View.VISIBLE
                        && (mActualPosition == 1 || mActualPosition == 6)) {
                    visibilidadePaineisCategorias(true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mPanelCategories.getVisibility() == View.VISIBLE) {
                    visibilidadePaineisCategorias(false);
                    if (mFragment != null) mFragment.requestFocusOnFirstTile();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (mDigitedLayout.getVisibility() != View.VISIBLE)
                    mDigitedLayout.setVisibility(View.VISIBLE);
                // getNumber gives the digit character for the key, so typing 1 then 2 builds "12".
                numeroDigitado += event.getNumber();
                mDigited.setText(numeroDigitado);
                delayChannelIndicator();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The first Back reopens a hidden panel; Back with the panel open closes the
                // screen.
                if (mPanelCategories.getVisibility() != View.VISIBLE) {
                    visibilidadePaineisCategorias(true);
                    return true;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each digit cancels the pending task and restarts a 2000 ms wait, so a number typed quickly
     * is read once.
     */
    private void delayChannelIndicator() {
        if (runnable != null) handler.removeCallbacks(runnable);
        runnable = () -> {
            try {
                if (!numeroDigitado.isEmpty()) {
                    // Typed numbers are 1-based: "3" opens page index 2, "0" gives -1, which
                    // showFragmentStreams clamps to 0, and a number too large for int throws and
                    // is ignored.
                    int pageTarget = Integer.parseInt(numeroDigitado) - 1;
                    showFragmentStreams(pageTarget);
                }
            } catch (Exception e) { /* ignore */ }
            // Whether or not the jump worked, the digit display and buffer are cleared for the
            // next entry.
            mDigitedLayout.setVisibility(View.GONE);
            mDigited.setText("");
            numeroDigitado = "";
            runnable = null;
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Returns early when the panel is already in the requested state, so repeated presses start no
     * extra animation.
     */
    private void visibilidadePaineisCategorias(final boolean mostrar) {
        if ((mostrar && mPanelCategories.getVisibility() == View.VISIBLE)
                || (!mostrar && mPanelCategories.getVisibility() == View.GONE))
            return;

        // Sets the final position, visibility and arrow on every frame whatever interpolatedTime
        // is, so the switch happens on the first frame of the 300 ms animation.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mMainLayout.setX(mostrar ? mPanelCategoriasWidth : 0);
                mPanelCategories.setVisibility(mostrar ? View.VISIBLE : View.GONE);
                mIndicatorPanelCategoryVisibility.setImageDrawable(
                        getResources().getDrawable(mostrar
                                ? R.drawable.vod_arrow_right : R.drawable.vod_arrow_left));
            }
        };
        a.setDuration(300);
        mMainLayout.startAnimation(a);

        // On opening, focus goes back to the category list, keeping the selected row or falling
        // back to the first.
        if (mostrar) {
            mListCategorias.requestFocus();
            int selected = mListCategorias.getSelectedItemPosition();
            if (selected < 0) selected = 0;
            mListCategorias.setSelection(selected);
        }
    }
}
