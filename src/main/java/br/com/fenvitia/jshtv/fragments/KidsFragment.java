/*
 * Shows a kids screen of VOD tiles filled from a shuffled kids list. onCreateView binds a
 * KidsFragmentModel and tries the in-memory kids list from AppCache. If that list is empty, a
 * background thread loads the full VOD JSON from the App or from two preference keys, keeps
 * entries that match a kids term and no adult term, fills the tiles and stores the full list back
 * in AppCache. Filled streams are kept in tileStreams by index, and click and key listeners map
 * each tile view back to that index to open VodInfoActivity, while tile5 opens the kids browser.
 * All Picasso requests share one tag, so the lifecycle callbacks can pause, resume and cancel them
 * together.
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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.StreamBrowserActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.FragmentKidsBinding;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class KidsFragment extends Fragment implements KeyPressedListener {

    private static final String TAG = "KidsFragment";

    private static final String KEY_VOD_STREAMS_JSON = "vod_stream_json";
    private static final String KEY_VOD_JSON_FALLBACK = "vod_json";

    private Context mContext;
    private MainActivityListener mMainActivityListener;
    private FragmentKidsBinding mBinding;
    private KidsFragmentModel mModel;

    private final Object picassoTag = TAG;
    /**
     * Indexed by list position, not by tile number: index 7 goes to tile4, indexes 4 to 6 go to
     * tiles 6 to 8, and index 3 has no tile view. fillTiles writes this array and abreVodInfo
     * reads it.
     */
    private final Stream[] tileStreams = new Stream[8];

    /**
     * The context and listener are set on fields rather than passed as arguments, so a fragment
     * recreated by the system has both null. onCreateView falls back to getContext, and keyPressed
     * checks the listener for null.
     */
    public static KidsFragment getInstance(Context context, MainActivityListener mainActivityListener) {
        KidsFragment kidsFragment = new KidsFragment();
        kidsFragment.mContext = context;
        kidsFragment.mMainActivityListener = mainActivityListener;
        return kidsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kids, container, false);

        if (mContext == null) {
            mContext = getContext();
        }

        mModel = new KidsFragmentModel(getContext(), mBinding);
        mBinding.setModel(mModel);

        // A click that arrives before the tiles are filled finds a null entry in tileStreams, and
        // abreVodInfo just logs it and returns.
        setupContentInstant();
        setupClicks();

        return mBinding.getRoot();
    }

    private void setupContentInstant() {
        List<Stream> ramItems = AppCache.getInstance().getVodKids();

        if (ramItems != null && !ramItems.isEmpty()) {
            Log.d(TAG, "🚀 Conteúdo Kids carregado da RAM (Instantâneo): " + ramItems.size());
            // A copy is passed because updateInterface shuffles its list in place, which would
            // otherwise reorder the cached list.
            updateInterface(new ArrayList<>(ramItems));
        } else {
            Log.w(TAG, "⚠️ Cache RAM vazio. Usando fallback lento (JSON do disco).");
            loadFromDiskFallback();
        }
    }

    private void updateInterface(List<Stream> fullKidsList) {
        if (fullKidsList == null || fullKidsList.isEmpty()) return;

        // Mantém a variedade visual
        Collections.shuffle(fullKidsList);

        PicassoImageHelper.prefetchPosters(fullKidsList, 18, picassoTag);

        if (getActivity() != null) {
            // Tile updates are posted to the UI thread because this method is also called from the
            // fallback's background thread. With no activity attached, nothing is shown, and lists
            // shorter than eight fill only the first indexes.
            getActivity().runOnUiThread(() -> {
                int limit = Math.min(fullKidsList.size(), 8);
                for (int i = 0; i < limit; i++) {
                    fillTiles(i, fullKidsList.get(i));
                }
                // Applies the model changes to the views now instead of waiting for the next
                // scheduled rebind.
                mBinding.executePendingBindings();
            });
        }
    }

    private void loadFromDiskFallback() {
        new Thread(() -> {
            try {
                String jsonFull = null;

                try {
                    App app = App.getInstance();
                    if (app != null) {
                        jsonFull = app.getVodJson();
                    }
                } catch (Throwable ignored) {
                }

                // Sources are tried in order: the App's JSON, then key vod_stream_json, then
                // vod_json. A failure while reading the App is ignored, so the preference sources
                // are still tried.
                if (StringUtils.isNullOrEmpty(jsonFull)) {
                    jsonFull = PreferenceHelper.getString(KEY_VOD_STREAMS_JSON, null);
                }

                if (StringUtils.isNullOrEmpty(jsonFull)) {
                    jsonFull = PreferenceHelper.getString(KEY_VOD_JSON_FALLBACK, null);
                }

                if (!StringUtils.isNullOrEmpty(jsonFull)) {
                    Type listType = new TypeToken<List<Stream>>() {}.getType();
                    // Any parse error lands in the outer catch and is only logged, which leaves
                    // the tiles empty.
                    List<Stream> allMovies = new Gson().fromJson(jsonFull, listType);

                    // filterKidsSafe returns an empty list when Gson yields null, and
                    // updateInterface ignores an empty list.
                    List<Stream> kidsOnly = filterKidsSafe(allMovies);
                    updateInterface(kidsOnly);

                    // The full unfiltered list goes to the cache, after the tile update has been
                    // queued.
                    AppCache.getInstance().updateVod(allMovies);
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro no fallback Kids", e);
            }
        }).start();
    }

    private List<Stream> filterKidsSafe(List<Stream> all) {
        List<Stream> kids = new ArrayList<>();

        if (all == null) return kids;

        // Entries are kept in their original order and are tested on both the name and the icon
        // URL.
        for (Stream s : all) {
            if (s == null) continue;

            String name = normalizeText(safe(s.getName()));
            String icon = normalizeText(safe(s.getStreamIcon()));

            // Adult terms are checked first and veto an entry even when a kids term also matches.
            // For example, "Family Sex Comedy" normalizes to "family sex comedy" and is dropped by
            // "sex" despite containing "family".
            if (containsAdultTerm(name) || containsAdultTerm(icon)) {
                continue;
            }

            if (containsKidsTerm(name) || containsKidsTerm(icon)) {
                kids.add(s);
            }
        }

        return kids;
    }

    private String normalizeText(String value) {
        if (value == null) return "";

        // NFD splits each accented letter into a base letter plus a combining mark, and the marks
        // are then removed. For example, "Crianças" becomes "criancas" after lowercasing, which
        // matches the kids term "crianca".
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFD);
        normalized = normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        normalized = normalized.toLowerCase().trim();

        return normalized;
    }

    private boolean containsAdultTerm(String text) {
        // These are plain substring tests on normalized text, so a term also matches inside longer
        // words.
        return text.contains("adult") ||
                text.contains("porno") ||
                text.contains("porn") ||
                text.contains("xxx") ||
                text.contains("sex") ||
                text.contains("sexual") ||
                text.contains("18+") ||
                text.contains("erot") ||
                text.contains("onlyfans");
    }

    private boolean containsKidsTerm(String text) {
        // Because of substring matching, "kid" also catches "kids" and "desen" catches words such
        // as "desenhos".
        return text.contains("kid") ||
                text.contains("infantil") ||
                text.contains("crianca") ||
                text.contains("criancas") ||
                text.contains("desen") ||
                text.contains("cartoon") ||
                text.contains("animacao") ||
                text.contains("anime") ||
                text.contains("aventura") ||
                text.contains("familia") ||
                text.contains("family");
    }

    private String getCategoryIdSafe(Stream s) {
        try {
            Object value = s.getClass().getMethod("getCategoryId").invoke(s);
            if (value != null) return String.valueOf(value).trim();
        } catch (Throwable ignored) {
        }
        return "";
    }

    private String safe(String value) {
        return value == null ? "" : value;
    }

    private void fillTiles(int index, Stream s) {
        // Streams without an id are skipped because the id is needed to open the details screen;
        // in that case the tile keeps whatever it showed before.
        if (s == null || s.getStreamId() == null) return;

        String title = s.getName();
        String icon = s.getStreamIcon();
        int streamId = s.getStreamId();

        Log.d(TAG, "fillTiles index=" + index + " id=" + streamId + " name=" + title);

        if (index < tileStreams.length) {
            tileStreams[index] = s;
        }

        // This index-to-tile mapping must stay in step with the one in setupClicks. Index 3
        // matches no branch, so its stream is stored but shown on no tile.
        if (index == 0) {
            mModel.setTitleTile1(title);
            mModel.setIconTile1(icon);
            mModel.setStreamIdTile1(streamId);
            mBinding.tile1Label.setText(title);
            loadImage(icon, title, mBinding.tile1Image);
        } else if (index == 1) {
            mModel.setTitleTile2(title);
            mModel.setIconTile2(icon);
            mModel.setStreamIdTile2(streamId);
            mBinding.tile2Label.setText(title);
            loadImage(icon, title, mBinding.tile2Image);
        } else if (index == 2) {
            mModel.setTitleTile3(title);
            mModel.setIconTile3(icon);
            mModel.setStreamIdTile3(streamId);
            mBinding.tile3Label.setText(title);
            loadImage(icon, title, mBinding.tile3Image);
        } else if (index == 4) {
            mModel.setTitleTile6(title);
            mModel.setIconTile6(icon);
            mModel.setStreamIdTile6(streamId);
            mBinding.tile6Label.setText(title);
            loadImage(icon, title, mBinding.tile6Image);
        } else if (index == 5) {
            mModel.setTitleTile7(title);
            mModel.setIconTile7(icon);
            mModel.setStreamIdTile7(streamId);
            mBinding.tile7Label.setText(title);
            loadImage(icon, title, mBinding.tile7Image);
        } else if (index == 6) {
            mModel.setTitleTile8(title);
            mModel.setIconTile8(icon);
            mModel.setStreamIdTile8(streamId);
            mBinding.tile8Label.setText(title);
            loadImage(icon, title, mBinding.tile8Image);
        } else if (index == 7) {
            mModel.setTitleTile4(title);
            mModel.setIconTile4(icon);
            mModel.setStreamIdTile4(streamId);
            mBinding.tile4Label.setText(title);
            loadImage(icon, title, mBinding.tile4Image);
        }
    }

    private void loadImage(String url, String title, ImageView target) {
        // Every load carries picassoTag, so onStop, onResume and onDestroyView can control all
        // loads as a group.
        PicassoImageHelper.loadPosterWithFallback(getContext(), url, title, target, picassoTag);
    }

    private void setupClicks() {
        View.OnClickListener click = v -> {
            Log.d(TAG, "CLICK kids view=" + getResNameSafe(v));

            // -1 marks a view with no tile index; tile5 never reaches this listener because it has
            // its own.
            int index = -1;
            if (v == mBinding.tile1) index = 0;
            else if (v == mBinding.tile2) index = 1;
            else if (v == mBinding.tile3) index = 2;
            else if (v == mBinding.tile4) index = 7;
            else if (v == mBinding.tile6) index = 4;
            else if (v == mBinding.tile7) index = 5;
            else if (v == mBinding.tile8) index = 6;

            if (index != -1) {
                abreVodInfo(index);
            } else {
                Log.w(TAG, "CLICK kids sem index view=" + getResNameSafe(v));
            }
        };

        mBinding.tile1.setOnClickListener(click);
        mBinding.tile2.setOnClickListener(click);
        mBinding.tile3.setOnClickListener(click);
        mBinding.tile4.setOnClickListener(click);

        // tile5 fica como CTA para abrir o browser Kids
        mBinding.tile5.setOnClickListener(v -> openKidsBrowser());

        mBinding.tile6.setOnClickListener(click);
        mBinding.tile7.setOnClickListener(click);
        mBinding.tile8.setOnClickListener(click);

        // DPAD center or Enter on key down becomes a click, so remote-control users reach the same
        // handler as touch. Returning true consumes the event, while key up and other keys return
        // false and keep their default handling.
        View.OnKeyListener key = (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                Log.d(TAG, "KEY kids view=" + getResNameSafe(v) + " keyCode=" + keyCode);
                v.performClick();
                return true;
            }
            return false;
        };

        mBinding.tile1.setOnKeyListener(key);
        mBinding.tile2.setOnKeyListener(key);
        mBinding.tile3.setOnKeyListener(key);
        mBinding.tile4.setOnKeyListener(key);
        // tile5 calls openKidsBrowser directly instead of going through performClick.
        mBinding.tile5.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                openKidsBrowser();
                return true;
            }
            return false;
        });
        mBinding.tile6.setOnKeyListener(key);
        mBinding.tile7.setOnKeyListener(key);
        mBinding.tile8.setOnKeyListener(key);
    }

    private void openKidsBrowser() {
        if (getContext() == null) return;

        Intent intent = new Intent(getContext(), StreamBrowserActivity.class);
        intent.putExtra("streamType", "movie");
        intent.putExtra("isKid", true);
        intent.putExtra("isSoap", false);
        intent.putExtra("order", StreamBrowserActivity.ORDER_ADDED);

        getContext().startActivity(intent);
    }

    private String getResNameSafe(View v) {
        try {
            // A view with no resource entry name, such as one without an id, throws here, and the
            // numeric id is logged instead.
            return getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    private void abreVodInfo(int index) {
        if (getContext() == null) {
            Log.w(TAG, "abreVodInfo abort: context null");
            return;
        }

        // The guards cover a detached fragment, an out-of-range index, and a tile whose stream
        // never arrived, as when the list had fewer than eight kids entries.
        if (index < 0 || index >= tileStreams.length) {
            Log.w(TAG, "abreVodInfo abort: invalid index=" + index);
            return;
        }

        Stream s = tileStreams[index];

        if (s == null || s.getStreamId() == null) {
            Log.w(TAG, "abreVodInfo abort: null stream index=" + index);
            return;
        }

        Log.d(TAG, "abreVodInfo index=" + index
                + " streamId=" + s.getStreamId()
                + " name=" + s.getName());

        Intent intent = new Intent(getContext(), VodInfoActivity.class);
        intent.putExtra("streamType", s.getStreamType());
        // The boxed id is unboxed only after the null check above.
        intent.putExtra("streamId", s.getStreamId().intValue());
        getContext().startActivity(intent);
    }

    @Override
    public void onStop() {
        // Loads are paused while the fragment is not visible and resumed in onResume;
        // onDestroyView cancels them because their target views go away.
        PicassoImageHelper.pauseTag(picassoTag);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        PicassoImageHelper.resumeTag(picassoTag);
    }

    @Override
    public void onDestroyView() {
        PicassoImageHelper.cancelTag(picassoTag);
        super.onDestroyView();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only key down is handled. DPAD_UP from tile1, tile4 or tile7 returns focus to the menu
        // and is consumed even when no listener was supplied; every other key returns false for
        // default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (mBinding.tile1.hasFocus() || mBinding.tile4.hasFocus() || mBinding.tile7.hasFocus()) {
                if (mMainActivityListener != null) {
                    mMainActivityListener.focusBackToMenu();
                }
                return true;
            }
        }

        return false;
    }
}
