/*
 * Shows live TV channels as a two-level list (categories, then the channels in one) beside a small
 * preview player, and hands the current channel to a fullscreen activity. A background thread
 * reads the cached live-stream JSON, builds Xtream-style URLs, groups channels by category name,
 * and then setModels binds the category list and replays the last saved channel. playChannel
 * drives the preview. It attaches the player wrapper, prepares .ts/.m3u8/.mpd fallbacks that the
 * error listener walks through, arms a delayed recovery guarded by a start counter, and loads EPG
 * text off the main thread. The "channelActual" and "START_STREAM" preference entries carry state
 * between this fragment, its lifecycle callbacks and the fullscreen screen.
 */
package br.com.fenvitia.jshtv.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.adapters.MainLiveListAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.databinding.FragmentLiveBinding;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.LiveFragmentListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.interfaces.MainListChannelsListener;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel;
import br.com.fenvitia.jshtv.utils.EpgFallbackHelper;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;
import p001a.p002b.iptvplayerbase.exoplayer.PlayerIptvExoplayer;

/**
 * Receives row clicks from MainLiveListAdapter through channelClicked, fullscreen requests through
 * openFullscreenLivePlayer, and key events forwarded by the host through keyPressed.
 */
public class LiveFragment extends Fragment implements MainListChannelsListener, LiveFragmentListener, KeyPressedListener {
    private static final String TAG = "LiveFragment";
    public static final String EXTRA_FROM_PREVIEW = "from_preview";
    public static final String EXTRA_PREVIEW_URL = "url_preview";
    /**
     * Passed to lifeCycle only when the wrapper has no ExoPlayer instance yet.
     */
    private static final int PLAYER_LIFECYCLE_START = 256;
    /**
     * How long after play the recovery runnable waits before it checks whether the preview has
     * actually started.
     */
    private static final long PREVIEW_RECOVERY_DELAY_MS = 1800L;

    private LiveFragmentModel mModel;
    private PlayerIptv mPlayerIptv;
    private MainActivityListener mMainActivityListener;

    private FragmentLiveBinding mBinding;
    private List<ItemMainLiveListModel> mChannels;

    /**
     * Every mapped channel, kept so the category buckets can be rebuilt from one source each time
     * setModels runs.
     */
    private final List<ItemMainLiveListModel> mAllChannels = new ArrayList<>();
    private final List<ItemMainLiveListModel> mCategoryItems = new ArrayList<>();
    /**
     * Maps a category name to its channels in input order; the names are also the keys that
     * channelClicked uses when a category row is picked.
     */
    private final Map<String, List<ItemMainLiveListModel>> mChannelsByCategory = new LinkedHashMap<>();
    /**
     * Starts true so the first bind shows categories. It decides whether a click drills into a
     * category or plays a channel, and what BACK and D-pad right do.
     */
    private boolean mShowingCategories = true;
    private String mCurrentCategoryName = null;

    /**
     * Context captured in onAttach; bindList falls back to it when getContext() returns null.
     */
    private Context mSafeContext;

    private TextView mMiniEpg;
    private TextView mMiniName;
    private TextView mListHint;
    private TextView mListTitle;
    private View mMiniLabel;

    private PlayerIptvExoplayer mPlayer;
    private Handler retriesPopulateHandler = new Handler(Looper.getMainLooper());
    /**
     * populateLiveList removes any pending post of this runnable before it starts a new load.
     */
    private Runnable retriesPopulateRunnable = () -> populateLiveList(getContext());
    private ImageView mMiniLogo;
    private ImageView mPreviewLoading;
    private TextView mPreviewLoadingText;

    /**
     * URL last handed to the preview player. It is used to spot a second click on the playing
     * channel, compared in onResume, and passed to the fullscreen activity.
     */
    private String mUrlActualStream = null;
    /**
     * URL the armed recovery expects. cancelPreviewRecovery nulls it, so a runnable that already
     * escaped removeCallbacks still exits.
     */
    private String mPendingPreviewUrl;

    private ItemMainLiveListModel mCurrentPreviewItem;
    /**
     * Ordered playback URLs for the current preview, with mCurrentFormatIndex pointing at the one
     * being tried.
     */
    private final List<String> mCurrentFormatCandidates = new ArrayList<>();
    private int mCurrentFormatIndex = 0;
    private final Handler mPreviewRecoveryHandler = new Handler(Looper.getMainLooper());
    private Runnable mPreviewRecoveryRunnable;
    /**
     * Incremented on each playChannel; a recovery runnable compares its captured value to this so
     * one armed for an earlier channel does nothing.
     */
    private int mPreviewStartVersion = 0;

    /**
     * Set just before the fullscreen activity is launched. While true, the preview listener
     * ignores state and error events and onPause/onDestroy leave the player running; onResume
     * clears it.
     */
    private boolean isFullscreenRequested = false;

    private App authApp;

    /**
     * Public no-arg constructor for framework re-creation; on that path onCreateView creates
     * mModel and mPlayerIptv, and mMainActivityListener stays null.
     */
    public LiveFragment() {
    }

    public LiveFragment(PlayerIptv playerIptv, MainActivityListener mainActivityListener) {
        this();
        mModel = new LiveFragmentModel(this);
        mPlayerIptv = playerIptv;
        mMainActivityListener = mainActivityListener;
    }

    public static LiveFragment newInstance(PlayerIptv playerIptv, MainActivityListener mainActivityListener) {
        return new LiveFragment(playerIptv, mainActivityListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mSafeContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false);

        // Null when the fragment was created through the no-arg constructor.
        if (mModel == null) {
            mModel = new LiveFragmentModel(this);
        }

        mBinding.setModel(mModel);

        if (getContext() != null) {
            // PreferenceHelper is initialised before populateLiveList and mapStreamsToModels read
            // from it.
            PreferenceHelper.init(getContext().getApplicationContext());
        }

        if (getActivity() != null && getActivity().getApplication() instanceof App) {
            authApp = (App) getActivity().getApplication();
        } else {
            authApp = App.getInstance();
        }

        if (mPlayerIptv == null && getContext() != null) {
            mPlayerIptv = new PlayerIptv(getContext().getApplicationContext());
        }

        View root = mBinding.getRoot();
        // Any of these may be null in a layout variant; every later use checks for null, and
        // updateMiniPlayerUi logs when the name or logo view is absent.
        mMiniLogo = root.findViewById(R.id.textView3);
        mMiniName = root.findViewById(R.id.textView5);
        mMiniEpg = root.findViewById(R.id.textView5_epg);
        mMiniLabel = root.findViewById(R.id.player_label);
        mListTitle = root.findViewById(R.id.txtListTitle);
        mListHint = root.findViewById(R.id.txtListHint);
        mPreviewLoading = root.findViewById(R.id.preview_loading_image);
        mPreviewLoadingText = root.findViewById(R.id.preview_loading_text);
        Log.d(TAG, "findViewById: label=" + (mMiniLabel != null)
                + " logo=" + (mMiniLogo != null)
                + " name=" + (mMiniName != null)
                + " epg=" + (mMiniEpg != null));

        // The player is attached first because checkPlayerMustBeReseted may replay a channel
        // through playChannel; the list load comes last and finishes asynchronously.
        ensureLocalExoplayer(mBinding.player);
        configureTvFocus();
        checkPlayerMustBeReseted();
        populateLiveList(getContext());
        return root;
    }

    // Hides the credentials embedded in Xtream live URLs before logging.
    private static String redactStreamUrl(String url) {
        if (url == null) return null;
        return url.replaceAll("/live/[^/]+/[^/]+/", "/live/***/***/");
    }

    /**
     * Installs the preview's playback listener, which drives the loading overlay, cancels recovery
     * once playback is confirmed and triggers format fallback on errors.
     */
    private void setupPreviewPlayerEvents() {
        if (mPlayer == null) return;

        mPlayer.setEventListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // While fullscreen is being opened, preview state changes must not show overlays
                // or touch recovery.
                if (isFullscreenRequested) {
                    Log.d(TAG, "Preview listener ignorando estado durante handoff para fullscreen: " + playbackState);
                    return;
                }

                if (playbackState == Player.STATE_BUFFERING) {
                    setPreviewLoading(true, "Carregando canal...");
                } else if (playbackState == Player.STATE_READY) {
                    // READY means the stream started, so the pending recovery replay is no longer
                    // needed.
                    cancelPreviewRecovery();
                    setPreviewLoading(false, null);
                } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    cancelPreviewRecovery();
                    setPreviewLoading(false, null);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (!isFullscreenRequested && isPlaying) {
                    cancelPreviewRecovery();
                    setPreviewLoading(false, null);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Recovery is cancelled before the handoff check so a delayed replay of the
                // failing URL cannot run over the fallback or the fullscreen screen.
                cancelPreviewRecovery();

                if (isFullscreenRequested) {
                    Log.d(TAG, "Preview listener ignorando erro durante handoff para fullscreen: " + error.getMessage());
                    return;
                }

                Log.e(TAG, "Preview player error", error);

                // Only when every remaining candidate format is exhausted does the overlay switch
                // to the no-signal message.
                if (tryNextPreviewFormat(error)) {
                    return;
                }

                setPreviewLoading(true, "Canal sem sinal...");
            }
        });
    }

    /**
     * Creates the wrapper's internal ExoPlayer only when it has none. Exceptions are logged and
     * swallowed, so callers such as playChannel check getPlayer() themselves afterwards.
     */
    private void ensurePreviewPlayerStarted() {
        if (mPlayer == null) return;

        try {
            if (mPlayer.getPlayer() == null) {
                Log.d(TAG, "ensurePreviewPlayerStarted: inicializando ExoPlayer do preview");
                mPlayer.lifeCycle(PLAYER_LIFECYCLE_START);
            }
        } catch (Exception e) {
            Log.e(TAG, "ensurePreviewPlayerStarted: erro ao iniciar player do preview", e);
        }
    }

    /**
     * Arms a one-shot replay of url after PREVIEW_RECOVERY_DELAY_MS. A blank url arms nothing, and
     * since cancelPreviewRecovery ran first, no earlier replay survives either.
     */
    private void schedulePreviewRecovery(ItemMainLiveListModel item, String url, int startVersion) {
        cancelPreviewRecovery();

        if (url == null || url.trim().isEmpty()) {
            return;
        }

        mPendingPreviewUrl = url;
        mPreviewRecoveryRunnable = () -> {
            // Nothing is replayed once the fragment is detached, during the fullscreen handoff, or
            // after the player was released.
            if (!isAdded() || isFullscreenRequested || mPlayer == null) {
                return;
            }

            // Example: channel A starts with version 1 and arms recovery; B is picked within 1800
            // ms and becomes version 2; A's runnable sees 1 != 2 and returns.
            if (startVersion != mPreviewStartVersion) {
                return;
            }

            if (!url.equals(mPendingPreviewUrl)) {
                return;
            }

            try {
                boolean hasPlayer = mPlayer.getPlayer() != null;
                boolean isPlaying = mPlayer.isPlaying();

                // It replays only if the player is missing or not playing; it does not reschedule
                // itself, so there is at most one retry per start.
                if (!hasPlayer || !isPlaying) {
                    Log.w(TAG, "schedulePreviewRecovery: preview ainda nao iniciou, rearmando player"
                            + " | version=" + startVersion + " | url=" + redactStreamUrl(url));

                    ensureLocalExoplayer(mBinding != null ? mBinding.player : null);
                    ensurePreviewPlayerStarted();
                    mPlayer.play(url);
                }
            } catch (Exception e) {
                Log.e(TAG, "schedulePreviewRecovery: erro ao recuperar preview", e);
            }
        };

        mPreviewRecoveryHandler.postDelayed(mPreviewRecoveryRunnable, PREVIEW_RECOVERY_DELAY_MS);
    }

    private void cancelPreviewRecovery() {
        if (mPreviewRecoveryRunnable != null) {
            mPreviewRecoveryHandler.removeCallbacks(mPreviewRecoveryRunnable);
            mPreviewRecoveryRunnable = null;
        }
        mPendingPreviewUrl = null;
    }

    /**
     * Runs its work through the activity's UI thread so it can be called from any thread, and does
     * nothing without an activity. A null or blank message keeps the previous text; only
     * visibility changes.
     */
    private void setPreviewLoading(final boolean show, final String message) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            try {
                if (mPreviewLoading != null) {
                    if (show) {
                        mPreviewLoading.setVisibility(View.VISIBLE);
                        // The animated drawable is set again on each show and started only if it
                        // really is an AnimationDrawable.
                        mPreviewLoading.setImageResource(R.drawable.load_dots_anim);
                        if (mPreviewLoading.getDrawable() instanceof AnimationDrawable) {
                            ((AnimationDrawable) mPreviewLoading.getDrawable()).start();
                        }
                    } else {
                        if (mPreviewLoading.getDrawable() instanceof AnimationDrawable) {
                            ((AnimationDrawable) mPreviewLoading.getDrawable()).stop();
                        }
                        mPreviewLoading.setVisibility(View.GONE);
                    }
                }

                if (mPreviewLoadingText != null) {
                    if (message != null && !message.trim().isEmpty()) {
                        mPreviewLoadingText.setText(message);
                    }
                    mPreviewLoadingText.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "setPreviewLoading erro", e);
            }
        });
    }

    /**
     * Prefers the App-provided wrapper and rebinds it to this view through switchExoplayer on
     * every call. Only without an App instance does it create its own wrapper, and only once. If
     * attaching throws, it creates a local wrapper only when none exists yet.
     */
    private void ensureLocalExoplayer(PlayerView playerView) {
        if (getContext() == null || playerView == null) return;

        try {
            br.com.fenvitia.jshtv.App appInstance = br.com.fenvitia.jshtv.App.getInstance();
            if (appInstance != null) {
                mPlayer = appInstance.getPlayerIptvExoplayerInstance(
                        getContext().getApplicationContext(),
                        playerView,
                        null
                );
                appInstance.switchExoplayer(playerView, false);
            } else if (mPlayer == null) {
                mPlayer = new PlayerIptvExoplayer(getContext().getApplicationContext(), playerView, null);
            }

            if (mPlayer != null) {
                // Controls are hidden and the preview listener is installed again after each
                // attach.
                mPlayer.useControls(false);
                setupPreviewPlayerEvents();
            }
        } catch (Exception e) {
            Log.e(TAG, "ensureLocalExoplayer: erro ao anexar player compartilhado", e);
            if (mPlayer == null) {
                mPlayer = new PlayerIptvExoplayer(getContext().getApplicationContext(), playerView, null);
                mPlayer.useControls(false);
                setupPreviewPlayerEvents();
            }
        }
    }

    /**
     * START_STREAM is set by changePlayerFullscreen. It is cleared before anything else so the
     * reset happens once per fullscreen trip; then the player is reattached to this view and the
     * saved channel replayed.
     */
    private void checkPlayerMustBeReseted() {
        if (getContext() != null) {
            if (PlayerIptv.getSharedPreferences(getContext()).getBoolean("START_STREAM", false)) {
                SharedPreferences.Editor editor = PlayerIptv.getSharedPreferenceEditor(getContext());
                editor.putBoolean("START_STREAM", false);
                editor.apply();
                ensureLocalExoplayer(mBinding.player);
                setupPlayer();
            }
        }
    }

    /**
     * Parses and maps channels on a new thread and posts the result to the main looper. An empty
     * JSON or an empty parse binds nothing, leaving the current list as it is.
     */
    public void populateLiveList(Context context) {
        Log.d(TAG, "populateLiveList: Iniciando...");
        retriesPopulateHandler.removeCallbacks(retriesPopulateRunnable);

        new Thread(() -> {
            try {
                // The App's in-memory copy is preferred, with the "live_json" preference as
                // fallback.
                String json = authApp != null ? authApp.getLiveJson() : null;

                if (json == null || json.trim().isEmpty()) {
                    json = PreferenceHelper.getString("live_json", null);
                }

                if (json != null && !json.trim().isEmpty()) {
                    List<Stream> streamsModel = parseStreamsFromJson(json);

                    if (streamsModel != null && !streamsModel.isEmpty()) {
                        Log.d(TAG, "populateLiveList: " + streamsModel.size() + " canais encontrados.");
                        List<ItemMainLiveListModel> models = mapStreamsToModels(context, streamsModel);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (isAdded() || mSafeContext != null) {
                                setModels(models);
                            }
                        });
                    }
                } else {
                    Log.e(TAG, "populateLiveList: JSON Vazio.");
                }

            } catch (Exception e) {
                Log.e(TAG, "populateLiveList: erro", e);
            }
        }).start();
    }

    /**
     * A malformed JSON gives an empty list, and a null result is also handled by the caller, so
     * both look like "no channels".
     */
    private List<Stream> parseStreamsFromJson(String json) {
        try {
            Type listType = new TypeToken<List<Stream>>() {}.getType();
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Turns streams into list rows. The base address comes from "panel_dns", or
     * PlayerIptv.getApiUrl when that is blank. With neither, an empty list is returned and no
     * channels appear.
     */
    private List<ItemMainLiveListModel> mapStreamsToModels(Context context, List<Stream> streams) {
        List<ItemMainLiveListModel> models = new ArrayList<>();
        if (streams == null) return models;

        String api = PreferenceHelper.getString("panel_dns", "");
        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();

        if (api == null || api.isEmpty()) {
            Log.e(TAG, "ERRO: DNS vazio no PreferenceHelper. Stream falhará.");
            if (context != null) {
                String fallback = PlayerIptv.getApiUrl(context);
                if (fallback != null && !fallback.isEmpty()) api = fallback;
            }

            if (api == null || api.isEmpty()) return models;
        }

        if (api.endsWith("/")) api = api.substring(0, api.length() - 1);
        if (!api.startsWith("http")) api = "http://" + api;
        Map<String, String> categoryNamesById = loadLiveCategoryNames();

        // A 1-based running number over kept streams only; with three streams where the second is
        // skipped, the others get 1 and 2.
        int accuracyCount = 1;
        for (Stream s : streams) {
            if (s == null || s.getName() == null) continue;
            // Streams whose name ParentalUtils.hasAdultTerms flags are left out of the list
            // entirely.
            if (ParentalUtils.hasAdultTerms(s.getName())) continue;

            int sid = s.getStreamId();
            // This is null when user, password or a positive id is missing; playChannel then
            // rebuilds the URL.
            String streamUrl = buildPreferredLiveUrl(api, user, pass, sid);
            String categoryId = s.getCategoryId();
            // Channels with an unknown category id, or whose category was skipped in
            // loadLiveCategoryNames, fall into "Outros".
            String categoryName = categoryNamesById.get(categoryId);
            if (categoryName == null || categoryName.trim().isEmpty()) {
                categoryName = "Outros";
            }

            ItemMainLiveListModel model = new ItemMainLiveListModel(
                    sid,
                    accuracyCount++,
                    s.getStreamIcon(),
                    s.getName(),
                    "Sem guia de programação",
                    streamUrl,
                    s.getEpgChannelId(),
                    categoryName
            );
            models.add(model);
        }
        return models;
    }

    private List<String> buildLiveStreamCandidates(String api, String user, String pass, int sid) {
        LinkedHashSet<String> candidates = new LinkedHashSet<>();

        String dns = api == null ? "" : api.trim();
        String u = user == null ? "" : user;
        String p = pass == null ? "" : pass;

        if (dns.endsWith("/")) {
            dns = dns.substring(0, dns.length() - 1);
        }

        if (!dns.isEmpty() && !dns.startsWith("http://") && !dns.startsWith("https://")) {
            dns = "http://" + dns;
        }

        if (dns.isEmpty() || u.isEmpty() || p.isEmpty() || sid <= 0) {
            return new ArrayList<>();
        }

        String base = dns + "/live/" + u + "/" + p + "/" + sid;
        candidates.add(base + ".ts");
        candidates.add(base + ".m3u8");
        candidates.add(base + ".mpd");

        return new ArrayList<>(candidates);
    }

    /**
     * The first candidate (.ts) is the default URL stored on each channel; null when no candidate
     * could be built.
     */
    private String buildPreferredLiveUrl(String api, String user, String pass, int sid) {
        List<String> candidates = buildLiveStreamCandidates(api, user, pass, sid);
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * Puts the current URL first, then the three built formats; the LinkedHashSet keeps that order
     * and drops the duplicate. Example: current ".../42.m3u8" gives [42.m3u8, 42.ts, 42.mpd] with
     * index 0.
     */
    private void preparePreviewFormatCandidates(ItemMainLiveListModel item, String currentUrl) {
        mCurrentFormatCandidates.clear();
        mCurrentFormatIndex = 0;
        mCurrentPreviewItem = item;

        LinkedHashSet<String> candidates = new LinkedHashSet<>();

        if (currentUrl != null && !currentUrl.trim().isEmpty()) {
            candidates.add(currentUrl.trim());
        }

        if (item != null) {
            // Credentials fall back to the PlayerIptv getters when PreferenceHelper has none, as
            // in playChannel.
            String api = PreferenceHelper.getString("panel_dns", "");
            if ((api == null || api.trim().isEmpty()) && getContext() != null) {
                api = PlayerIptv.getApiUrl(getContext());
            }

            String user = PreferenceHelper.getSavedUser();
            if ((user == null || user.isEmpty()) && getContext() != null) {
                user = PlayerIptv.getUsername(getContext());
            }

            String pass = PreferenceHelper.getSavedPass();
            if ((pass == null || pass.isEmpty()) && getContext() != null) {
                pass = PlayerIptv.getPassword(getContext());
            }

            candidates.addAll(buildLiveStreamCandidates(api, user, pass, item.getStreamId()));
        }

        mCurrentFormatCandidates.addAll(candidates);

        if (currentUrl != null && !currentUrl.trim().isEmpty()) {
            // The current URL was inserted first, so the index found here is 0; Math.max keeps it
            // at 0 if the lookup ever misses.
            mCurrentFormatIndex = Math.max(0, mCurrentFormatCandidates.indexOf(currentUrl.trim()));
        }

        Log.d(TAG, "Preview formatos: " + redactStreamUrl(String.valueOf(mCurrentFormatCandidates)));
    }

    /**
     * Tries the next non-blank candidate after the current index and returns true if one was
     * started. The index only moves forward, so each format is tried at most once per playChannel;
     * false tells the listener to show no signal.
     */
    private boolean tryNextPreviewFormat(PlaybackException error) {
        if (mPlayer == null || mCurrentPreviewItem == null || mCurrentFormatCandidates.isEmpty()) {
            return false;
        }

        for (int i = mCurrentFormatIndex + 1; i < mCurrentFormatCandidates.size(); i++) {
            String nextUrl = mCurrentFormatCandidates.get(i);
            if (nextUrl != null && !nextUrl.trim().isEmpty()) {
                mCurrentFormatIndex = i;
                mUrlActualStream = nextUrl;
                // The new URL is written into the item and saved as "channelActual", so resume and
                // later replays start from the format tried last.
                mCurrentPreviewItem.setStreamUrl(nextUrl);

                Log.d(TAG, "Preview fallback formato: " + error.getMessage() + " -> " + redactStreamUrl(nextUrl));

                if (getContext() != null) {
                    PlayerIptv.saveObjectSharedPreferences(
                            getContext(),
                            "channelActual",
                            mCurrentPreviewItem,
                            new TypeToken<ItemMainLiveListModel>() {}.getType()
                    );
                }

                setPreviewLoading(true, "Tentando outro formato...");
                mPlayer.play(nextUrl);
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a category id to name map from the cached category JSON (App copy first, then
     * "cat_live_json"). It skips incomplete entries and names flagged by ParentalUtils. On an
     * exception it returns whatever was collected before the failure.
     */
    private Map<String, String> loadLiveCategoryNames() {
        Map<String, String> categories = new HashMap<>();

        try {
            String json = authApp != null ? authApp.getCatLiveJson() : null;
            if (json == null || json.trim().isEmpty()) {
                json = PreferenceHelper.getString("cat_live_json", null);
            }
            if (json == null || json.trim().isEmpty()) return categories;

            Type listType = new TypeToken<List<Category>>() {}.getType();
            List<Category> categoryList = new Gson().fromJson(json, listType);
            if (categoryList == null) return categories;

            for (Category category : categoryList) {
                if (category == null
                        || category.getCategoryId() == null
                        || category.getCategoryName() == null) {
                    continue;
                }
                if (ParentalUtils.hasAdultTerms(category.getCategoryName())) {
                    continue;
                }
                categories.put(category.getCategoryId(), category.getCategoryName());
            }

            return categories;
        } catch (Exception e) {
            Log.e(TAG, "loadLiveCategoryNames: erro", e);
            return categories;
        }
    }

    /**
     * Rebuilds all three collections from scratch. Buckets keep channels in input order, while
     * category rows are sorted case-insensitively by name.
     */
    private void buildCategoryItems(List<ItemMainLiveListModel> channels) {
        mAllChannels.clear();
        mCategoryItems.clear();
        mChannelsByCategory.clear();

        if (channels != null) {
            mAllChannels.addAll(channels);
        }

        for (ItemMainLiveListModel channel : mAllChannels) {
            String category = channel.getCategoryName();
            if (category == null || category.trim().isEmpty()) {
                category = "Outros";
            }

            List<ItemMainLiveListModel> bucket = mChannelsByCategory.get(category);
            if (bucket == null) {
                bucket = new ArrayList<>();
                mChannelsByCategory.put(category, bucket);
            }
            bucket.add(channel);
        }

        List<String> sortedNames = new ArrayList<>(mChannelsByCategory.keySet());
        Collections.sort(sortedNames, String.CASE_INSENSITIVE_ORDER);

        int accuracyCount = 1;
        for (String categoryName : sortedNames) {
            List<ItemMainLiveListModel> categoryChannels = mChannelsByCategory.get(categoryName);
            int count = categoryChannels != null ? categoryChannels.size() : 0;

            // Category rows carry ids -1, -2, …, and buildLiveStreamCandidates returns nothing for
            // ids ≤ 0. The channel count goes where channels hold guide text, e.g. 1 gives "1
            // canal" and 5 gives "5 canais".
            ItemMainLiveListModel item = new ItemMainLiveListModel(
                    -accuracyCount,
                    accuracyCount,
                    "",
                    categoryName,
                    count + (count == 1 ? " canal" : " canais"),
                    "",
                    "",
                    categoryName
            );
            mCategoryItems.add(item);
            accuracyCount++;
        }
    }

    private void showCategories() {
        mShowingCategories = true;
        mCurrentCategoryName = null;
        bindList(mCategoryItems);
        updateListHeader();
    }

    private void showChannelsFromCategory(String categoryName) {
        // An unknown name binds an empty list rather than failing.
        List<ItemMainLiveListModel> filtered = mChannelsByCategory.get(categoryName);
        if (filtered == null) {
            filtered = new ArrayList<>();
        }

        mShowingCategories = false;
        mCurrentCategoryName = categoryName;
        bindList(filtered);
        updateListHeader();
    }

    /**
     * mChannels is what channelClicked indexes into, so it must always be the list currently
     * bound. Without a context it is updated, but the adapter is not replaced.
     */
    private void bindList(List<ItemMainLiveListModel> list) {
        mChannels = list;
        Log.d(TAG, "bindList: Exibindo " + (list != null ? list.size() : 0));

        Context context = getContext() != null ? getContext() : mSafeContext;
        if (context == null) return;

        MainLiveListAdapter adapter = new MainLiveListAdapter(mChannels, mPlayerIptv);
        adapter.setListener(this);

        if (mBinding != null && mBinding.listChannels != null) {
            mBinding.listChannels.setNumColumns(1);
            mBinding.listChannels.setAdapter(adapter);
            // Each bind resets the selection to the first row and moves focus to the list.
            mBinding.listChannels.setSelectedPosition(0);
            mBinding.listChannels.requestFocus();
        }
    }

    private void updateListHeader() {
        if (mListTitle != null) {
            String title = mShowingCategories
                    ? "Categorias de Canais"
                    : (mCurrentCategoryName != null ? mCurrentCategoryName : getString(R.string.channel_list));
            mListTitle.setText(title);
        }

        if (mListHint != null) {
            mListHint.setText(mShowingCategories
                    ? "Use ↑ ↓ para navegar • OK para entrar"
                    : "OK para abrir canal • Voltar para categorias");
        }
    }

    /**
     * Keeps D-pad focus moving between the list and the fullscreen button only. The mini player
     * never takes focus, and right from the list reaches the button only while channels, not
     * categories, are shown.
     */
    private void configureTvFocus() {
        try {
            if (mBinding == null) return;

            if (mBinding.miniPlayer != null) {
                mBinding.miniPlayer.setFocusable(false);
                mBinding.miniPlayer.setFocusableInTouchMode(false);
            }

            if (mBinding.fullscreenBtn != null) {
                mBinding.fullscreenBtn.setFocusable(true);
                mBinding.fullscreenBtn.setFocusableInTouchMode(false);
                mBinding.fullscreenBtn.setNextFocusLeftId(R.id.list_channels);
                mBinding.fullscreenBtn.setOnClickListener(v -> changePlayerFullscreen());
                mBinding.fullscreenBtn.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        changePlayerFullscreen();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (mBinding.listChannels != null) {
                            mBinding.listChannels.requestFocus();
                            return true;
                        }
                    }
                    return false;
                });
            }

            if (mBinding.listChannels != null) {
                mBinding.listChannels.setNextFocusRightId(R.id.fullscreen_btn);
                mBinding.listChannels.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                    if (!mShowingCategories && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mBinding.fullscreenBtn != null) {
                        mBinding.fullscreenBtn.requestFocus();
                        return true;
                    }
                    return false;
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "configureTvFocus erro", e);
        }
    }

    /**
     * Matches by stream id first, then by exact URL. Category rows never reach this because
     * channelClicked returns earlier for them.
     */
    private boolean isSamePreviewChannel(ItemMainLiveListModel item) {
        if (item == null) {
            return false;
        }

        if (mCurrentPreviewItem != null && mCurrentPreviewItem.getStreamId() == item.getStreamId()) {
            return true;
        }

        return mUrlActualStream != null
                && item.getStreamUrl() != null
                && mUrlActualStream.equals(item.getStreamUrl());
    }

    /**
     * Order matters: categories are bound before setupPlayer replays the saved channel, so
     * setChannelListPosition searches the category list.
     */
    public void setModels(List<ItemMainLiveListModel> models) {
        buildCategoryItems(models);
        showCategories();
        setupPlayer();
    }

    /**
     * Replays the channel saved under "channelActual", if any. Read failures are swallowed so a
     * bad saved entry never blocks the list.
     */
    private void setupPlayer() {
        if (getContext() == null) return;
        try {
            ItemMainLiveListModel channelActual = (ItemMainLiveListModel) PlayerIptv.getObjectSharedPreferences(
                    getContext(),
                    ItemMainLiveListModel.class,
                    "channelActual"
            );
            if (channelActual != null) {
                playChannel(channelActual);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void channelClicked(int position) {
        // Out-of-range positions, e.g. from a click that arrives after a rebind, are ignored.
        if (mChannels == null || position < 0 || position >= mChannels.size()) return;

        ItemMainLiveListModel item = mChannels.get(position);

        if (mShowingCategories) {
            showChannelsFromCategory(item.getName());
            return;
        }

        // A second click on the channel already in the preview opens fullscreen instead of
        // restarting playback.
        if (isSamePreviewChannel(item)) {
            changePlayerFullscreen();
            return;
        }

        if (getContext() != null) {
            PlayerIptv.saveObjectSharedPreferences(getContext(), "channelActual", item, new TypeToken<ItemMainLiveListModel>() {
            }.getType());
        }
        playChannel(item);
    }


    /**
     * Waits 250 ms so the list is laid out before focusing, and does nothing if the user has
     * already entered a category or the fragment is detached.
     */
    public void focusCategoryListOnStart() {
        if (mBinding == null || mBinding.listChannels == null) return;

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (!isAdded() || !mShowingCategories) return;
                if (mBinding == null || mBinding.listChannels == null) return;
                mBinding.listChannels.requestFocus();
                mBinding.listChannels.setSelectedPosition(0);
            } catch (Exception ignored) {
            }
        }, 250);
    }

    /**
     * Starts the preview for item. It attaches and starts the player, resolves a URL, prepares the
     * fallbacks, plays, arms recovery, saves the channel, and loads EPG text in the background. If
     * the player cannot be created it stops with an error overlay and plays nothing.
     */
    private void playChannel(final ItemMainLiveListModel item) {
        if (mBinding == null || mBinding.player == null) return;

        ensureLocalExoplayer(mBinding.player);
        if (mPlayer == null) return;

        ensurePreviewPlayerStarted();
        if (mPlayer.getPlayer() == null) {
            Log.e(TAG, "playChannel: player do preview segue nulo apos tentativa de start");
            setPreviewLoading(true, "Erro ao iniciar player...");
            return;
        }

        if (mPlayerIptv != null) {
            mPlayerIptv.changeChannel();
        }
        mModel.restartChannelDataMiniPlayer();

        String actualStream = item.getStreamUrl();
        // Rebuilds a missing URL and stores it on the item so the saved copy keeps it. It can
        // still be null when credentials are missing.
        if (actualStream == null || actualStream.trim().isEmpty()) {
            String api = PreferenceHelper.getString("panel_dns", "");
            if ((api == null || api.trim().isEmpty()) && getContext() != null) {
                api = PlayerIptv.getApiUrl(getContext());
            }

            String user = PreferenceHelper.getSavedUser();
            if ((user == null || user.isEmpty()) && getContext() != null) {
                user = PlayerIptv.getUsername(getContext());
            }

            String pass = PreferenceHelper.getSavedPass();
            if ((pass == null || pass.isEmpty()) && getContext() != null) {
                pass = PlayerIptv.getPassword(getContext());
            }

            actualStream = buildPreferredLiveUrl(api, user, pass, item.getStreamId());
            item.setStreamUrl(actualStream);
        }

        String playableStream = actualStream;
        mUrlActualStream = playableStream;
        // Candidates must be ready before play so the error listener can fall back at once.
        preparePreviewFormatCandidates(item, playableStream);

        Log.d(TAG, "playChannel: " + item.getName()
                + " | icon=" + item.getIconUrl()
                + " | url=" + redactStreamUrl(playableStream));

        // The previous recovery is cancelled and the version bumped before play, so the recovery
        // armed below captures the new version.
        setPreviewLoading(true, "Carregando canal...");
        cancelPreviewRecovery();
        mPreviewStartVersion++;

        new Handler(Looper.getMainLooper()).post(() -> updateMiniPlayerUi(item));

        if (getContext() != null) {
            PlayerIptv.saveObjectSharedPreferences(getContext(), "channelActual", item, new TypeToken<ItemMainLiveListModel>() {
            }.getType());
        }

        mPlayer.play(playableStream);
        schedulePreviewRecovery(item, playableStream, mPreviewStartVersion);

        mModel.setChannelActualName(item.getName());
        // A new formatter per call, used only by this call's EPG thread.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

        mModel.setActualProgramme("Carregando...");
        // Fetches the current and next programme without blocking the UI. Both the model text and
        // the mini player line are posted to the main looper, e.g. "News (20:00-21:00)" for the
        // model. OutOfMemoryError is caught separately because it is an Error, not an Exception;
        // every failure shows the no-guide text.
        new Thread(() -> {
            try {
                String api = PreferenceHelper.getString("panel_dns", "");
                if (api == null) api = "";
                api = api.trim();
                if (api.isEmpty() && getContext() != null) {
                    api = PlayerIptv.getApiUrl(getContext());
                }
                if (api != null) {
                    if (api.endsWith("/")) api = api.substring(0, api.length() - 1);
                    if (!api.startsWith("http://") && !api.startsWith("https://")) {
                        api = "http://" + api;
                    }
                }

                String user = PreferenceHelper.getSavedUser();
                if (user == null || user.isEmpty()) {
                    if (getContext() != null) user = PlayerIptv.getUsername(getContext());
                }

                String pass = PreferenceHelper.getSavedPass();
                if (pass == null || pass.isEmpty()) {
                    if (getContext() != null) pass = PlayerIptv.getPassword(getContext());
                }

                EpgFallbackHelper.EpgResult epg = EpgFallbackHelper.fetchLightweight(api, user, pass, item.getStreamId());

                String guideText = "Sem guia de programação";
                if (epg != null && epg.current != null && epg.current.title != null && !epg.current.title.trim().isEmpty()) {
                    if (epg.current.start != null && epg.current.end != null) {
                        guideText = String.format(Locale.getDefault(), "%s (%s-%s)", epg.current.title, sdf.format(epg.current.start), sdf.format(epg.current.end));
                    } else {
                        guideText = epg.current.title;
                    }
                }

                String miniEpgText = buildMiniPlayerEpg(epg, sdf);

                final String finalGuideText = guideText;
                new Handler(Looper.getMainLooper()).post(() -> {
                    mModel.setActualProgramme(finalGuideText);
                    updateMiniPlayerEpg(miniEpgText);
                });

            } catch (OutOfMemoryError oom) {
                Log.e(TAG, "OOM ao carregar EPG do preview", oom);
                new Handler(Looper.getMainLooper()).post(() -> {
                    mModel.setActualProgramme("Sem guia de programação");
                    updateMiniPlayerEpg("Sem guia de programação");
                });
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mModel.setActualProgramme("Sem guia de programação");
                    updateMiniPlayerEpg("Sem guia de programação");
                });
            }
        }).start();

        // Highlights the row by name in whichever list is bound and saves its index.
        setChannelListPosition(item.getName());

        // Only positive ids are reported; the call runs on the computation scheduler and errors
        // are just logged.
        if (mPlayerIptv != null && item.getStreamId() > 0) {
            mPlayerIptv.streamWatched(item.getStreamId()).subscribeOn(Schedulers.computation()).subscribe(
                    () -> {},
                    error -> Log.e(TAG, "streamWatched: erro", error));
        }
    }

    /**
     * Shows label, name, EPG line and logo for item. The EPG line starts from the item's own guide
     * text or a loading placeholder until the EPG thread replaces it.
     */
    private void updateMiniPlayerUi(ItemMainLiveListModel item) {
        if (item == null) return;
        try {
            if (mMiniLabel != null) {
                mMiniLabel.setVisibility(View.VISIBLE);
                mMiniLabel.setAlpha(1f);
                mMiniLabel.bringToFront();
            }

            if (mMiniName != null) {
                mMiniName.setVisibility(View.VISIBLE);
                mMiniName.setAlpha(1f);
                mMiniName.setText(item.getName() != null ? item.getName() : "");
                mMiniName.setSelected(false);
            } else {
                Log.e(TAG, "updateMiniPlayerUi: textView5 NÃO existe no layout carregado (variante).");
            }

            updateMiniPlayerEpg(item.getActualProgramme() != null && !item.getActualProgramme().trim().isEmpty() ? item.getActualProgramme() : "Carregando programação...");

            if (mMiniLogo != null) {
                mMiniLogo.setVisibility(View.VISIBLE);
                mMiniLogo.setAlpha(1f);

                String logo = item.getIconUrl();
                if (logo != null && !logo.trim().isEmpty()) {
                    // Picasso shows the default icon while loading and on failure.
                    Picasso.get()
                            .load(logo)
                            .placeholder(R.drawable.live_channel_default_icon)
                            .error(R.drawable.live_channel_default_icon)
                            .into(mMiniLogo);
                } else {
                    mMiniLogo.setImageResource(R.drawable.live_channel_default_icon);
                }
            } else {
                Log.e(TAG, "updateMiniPlayerUi: textView3 NÃO existe no layout carregado (variante).");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateMiniPlayerUi erro", e);
        }
    }

    private void updateMiniPlayerEpg(String text) {
        try {
            if (mMiniEpg == null) return;
            // A null or blank text becomes the no-guide message; other text is trimmed.
            String finalText = (text == null || text.trim().isEmpty()) ? "Sem guia de programação" : text.trim();
            mMiniEpg.setVisibility(View.VISIBLE);
            mMiniEpg.setAlpha(1f);
            mMiniEpg.setText(finalText);
            mMiniEpg.setSelected(true);
        } catch (Exception e) {
            Log.e(TAG, "updateMiniPlayerEpg erro", e);
        }
    }

    /**
     * Builds the two-part line, e.g. "Agora: News (20:00-21:00)  •  Depois: Sports (21:00-22:00)".
     * Times appear only when both start and end exist, and the next programme is added only when a
     * current title exists.
     */
    private String buildMiniPlayerEpg(EpgFallbackHelper.EpgResult epg, SimpleDateFormat sdf) {
        if (epg == null || epg.current == null || epg.current.title == null || epg.current.title.trim().isEmpty()) {
            return "Sem guia de programação";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("Agora: ").append(epg.current.title.trim());

        if (epg.current.start != null && epg.current.end != null) {
            builder.append(" (").append(sdf.format(epg.current.start)).append("-").append(sdf.format(epg.current.end)).append(")");
        }

        if (epg.next != null && epg.next.title != null && !epg.next.title.trim().isEmpty()) {
            builder.append("  •  Depois: ").append(epg.next.title.trim());
            if (epg.next.start != null && epg.next.end != null) {
                builder.append(" (").append(sdf.format(epg.next.start)).append("-").append(sdf.format(epg.next.end)).append(")");
            }
        }

        return builder.toString();
    }

    /**
     * Selects the first row whose name equals channelName in the bound list, and stores its index
     * under "channelActualPosition". With no match, nothing changes.
     */
    private void setChannelListPosition(final String channelName) {
        if (mChannels == null || mChannels.isEmpty()) return;
        for (int i = 0; i < mChannels.size(); i++) {
            if (mChannels.get(i).getName().equals(channelName)) {
                if (mBinding != null && mBinding.listChannels != null) {
                    mBinding.listChannels.setSelectedPosition(i);
                }
                if (getContext() != null) {
                    SharedPreferences.Editor editor = PlayerIptv.getSharedPreferenceEditor(getContext());
                    editor.putInt("channelActualPosition", i);
                    editor.apply();
                }
                break;
            }
        }
    }

    /**
     * The flag is set before the activity starts, so the pause and destroy callbacks that follow
     * leave the player alone. START_STREAM tells this fragment to reattach and replay on return.
     * The preview URL may be null.
     */
    private void changePlayerFullscreen() {
        if (getContext() != null) {
            isFullscreenRequested = true;

            try {
                SharedPreferences.Editor editor = PlayerIptv.getSharedPreferenceEditor(getContext());
                editor.putBoolean("START_STREAM", true);
                editor.apply();
            } catch (Exception ignored) {}

            Intent intent = new Intent(getContext(), LiveFullscreenActivity.class);
            intent.putExtra(EXTRA_FROM_PREVIEW, true);
            intent.putExtra(EXTRA_PREVIEW_URL, mUrlActualStream);
            startActivity(intent);
        }
    }

    @Override
    public void openFullscreenLivePlayer() {
        changePlayerFullscreen();
    }

    /**
     * Pending recovery and the loading overlay are cleared before the views go away.
     */
    @Override
    public void onDestroyView() {
        cancelPreviewRecovery();
        setPreviewLoading(false, null);
        super.onDestroyView();
    }

    /**
     * Only ACTION_DOWN is handled. BACK inside a category returns to categories and is consumed;
     * in category view it is left to the host.
     */
    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && !mShowingCategories) {
            showCategories();
            return true;
        }

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            boolean atMiniPlayer = mBinding != null && mBinding.miniPlayer != null && mBinding.miniPlayer.hasFocus();
            // UP hands focus to the main menu from the mini player, or from the first category row
            // (selection ≤ 0).
            boolean onFirstCategory = mBinding != null && mBinding.listChannels != null && mBinding.listChannels.hasFocus() && mShowingCategories && mBinding.listChannels.getSelectedPosition() <= 0;
            if (atMiniPlayer || onFirstCategory) {
                if (mMainActivityListener != null) {
                    mMainActivityListener.focusBackToMenu();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a player exists, a pending START_STREAM reset is consumed and the player is
        // recreated if it was released.
        if (mPlayer != null) {
            checkPlayerMustBeReseted();
            ensurePreviewPlayerStarted();
        }

        if (getContext() != null) {
            try {
                ItemMainLiveListModel channelActual = (ItemMainLiveListModel) PlayerIptv.getObjectSharedPreferences(getContext(), ItemMainLiveListModel.class, "channelActual");
                if (channelActual != null) {
                    new Handler(Looper.getMainLooper()).post(() -> updateMiniPlayerUi(channelActual));
                    setChannelListPosition(channelActual.getName());

                    // On return from fullscreen the flag is still true here, so this replay is
                    // skipped; when a player exists, onStart has already consumed START_STREAM and
                    // replayed through setupPlayer.
                    if (!isFullscreenRequested && mPlayer != null) {
                        boolean samePlayableUrl = mUrlActualStream != null
                                && channelActual.getStreamUrl() != null
                                && channelActual.getStreamUrl().equals(mUrlActualStream);

                        // Replays when the saved channel's URL differs from the one last played,
                        // or when the player is not playing.
                        if (!samePlayableUrl || !mPlayer.isPlaying()) {
                            Log.d(TAG, "onResume: restaurando preview do canal atual"
                                    + " | url=" + redactStreamUrl(channelActual.getStreamUrl()));
                            playChannel(channelActual);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        updateListHeader();
        // Cleared last so the handoff check above still sees the value left from launching
        // fullscreen.
        isFullscreenRequested = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the same START_STREAM check as onResume; whichever runs first consumes the flag.
        if (mPlayer != null) {
            checkPlayerMustBeReseted();
            ensurePreviewPlayerStarted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelPreviewRecovery();
        // The player is paused only when the pause is not caused by opening fullscreen.
        if (!isFullscreenRequested) {
            try {
                if (mPlayer != null) {
                    mPlayer.lifeCycle(PlayerIptvExoplayer.ON_PAUSE);
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPreviewRecovery();
        // Outside a fullscreen handoff, the player is destroyed, released and dropped; during one
        // it is left for the fullscreen screen.
        if (!isFullscreenRequested) {
            try {
                if (mPlayer != null) {
                    mPlayer.lifeCycle(PlayerIptvExoplayer.ON_DESTROY);
                    mPlayer.releasePlayer();
                    mPlayer = null;
                }
            } catch (Exception ignored) {}
        }
    }
}
