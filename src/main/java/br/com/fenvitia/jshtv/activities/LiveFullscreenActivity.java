/*
 * Plays live IPTV channels full screen on a remote-driven screen, with a side menu of categories,
 * a channel list, a channel bar with guide info and an EPG panel that can start timeshift
 * playback. Channel lists are built from cached live JSON filtered in memory, and every
 * user-chosen channel goes through playChannel, which builds URL format candidates, same-name
 * alternative streams and a new playback session. The player listener drives a recovery ladder on
 * stalls and errors: retry the same URL once, then the next container format, then an alternative
 * stream. Each step is gated by session ids, cooldowns and an attempt cap that is reset on READY.
 * A player already running in a preview can be taken over without reopening the stream, and a game
 * mode plays a fixed channel list passed in the intent, jumping to the next entry on stalls. A
 * panel notice is refreshed on a timer that runs between onStart and onPause.
 */
package br.com.fenvitia.jshtv.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.ChannelListPlayerAdapter;
import br.com.fenvitia.jshtv.adapters.EpgListPlayerAdapter;
import br.com.fenvitia.jshtv.adapters.MenuPlayerAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.data.HTVDatabase;
import br.com.fenvitia.jshtv.databinding.ActivityLiveFullscreenBinding;
import br.com.fenvitia.jshtv.databinding.DialogPasswordAdultBinding;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;
import br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;
import br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.utils.EpgFallbackHelper;
import br.com.fenvitia.jshtv.utils.PanelNoticeHelper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.Utils.DateUtils;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;
import p001a.p002b.iptvplayerbase.exoplayer.PlayerIptvExoplayer;

public class LiveFullscreenActivity extends BaseActivity implements LiveFullscreenListener {

    private static final String TAG = "LiveFullscreenActivity";
    private ActivityLiveFullscreenBinding mBinding;
    private PlayerIptvExoplayer mPlayer;
    private SharedPreferences mSharedPreferences;
    private PlayerIptv mPlayerIptv;
    private LiveFullscreenModel mModel;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MenuPlayerAdapter mMenuPlayerAdapter;
    private ChannelListPlayerAdapter mChannelListPlayerAdapter;
    private EpgListPlayerAdapter mEpgListPlayerAdapter;
    /**
     * Pending EPG fetch for the channel bar; populateChannelBar cancels and reposts it, so fast
     * zapping fetches guide data only for the last channel shown.
     */
    private Runnable fetchEpgChannelBarRunnable;
    private final Handler fetchEpgChannelBarHandle = new Handler(Looper.getMainLooper());
    private List<String> mCategoriesNames = new ArrayList<>();
    /**
     * Complete live stream list, replaced from the background loader thread in
     * getCategoriesAndStreams; filtering, mapping to list items and the alternative-stream search
     * all read it, and it stays empty until that load finishes.
     */
    private List<Stream> mAllStreams = new ArrayList<>();

    /**
     * Category lookup by display name, filled by loadCategoriesFromJson and used to turn a menu
     * entry into a category id; with two categories of the same name the later one wins.
     */
    private final Map<String, Category> mCategoryByName = new HashMap<>();
    private Runnable mChannelEnteredRunnable;
    private final Handler mChannelEnteredHandler = new Handler(Looper.getMainLooper());
    private Runnable zappingDoneRunnable;
    private final Handler zappingDoneHandler = new Handler(Looper.getMainLooper());
    private Runnable delayChangeChannelRunnable;
    private final Handler delayChangeChannelHandler = new Handler(Looper.getMainLooper());
    /**
     * Channel being played or last focused; recovery, favourites, EPG, history and logging all
     * read it, and selectedChannel overwrites it on mere focus, not only on playback.
     */
    private ItemChannelListPlayerModel mActualSelectedItemChannelListPlayerModel;

    /**
     * Holds no entries in this class; the EPG panel's rows are handed straight to
     * mEpgListPlayerAdapter.
     */
    private List<ItemEpgListPlayerModel> actualListEpg = new ArrayList<>();
    /**
     * Index in the EPG list of the programme airing now, or -1 when fillEpgList found none or the
     * channel focus changed.
     */
    private int positionEpgActual = -1;
    /**
     * True while a timeshift programme plays; populateChannelBar does nothing until channelClicked
     * sets it back to false.
     */
    private boolean epgPlaying = false;
    private String mActualChannelUrl;
    private String mActualChannelName;
    private boolean showingDialogChannelLongPressed = false;
    private AlertDialog mAlertDialogMenuChannelList;
    /**
     * Whether this screen started the stream; onPause and onDestroy only forward lifecycle events
     * to the player when it is true and no preview player was taken over.
     */
    private boolean streamStartInThisActivity;
    /**
     * True once the preview's running player was taken over; onPause, onStop, onStart and
     * onDestroy then leave the player untouched, and isInPreviewHandoffWindow requires it.
     */
    private boolean mUsingSharedPreviewPlayer;
    private boolean mFirstEnter = false;
    /**
     * History throttle for markCurrentLiveAsRecent: the same stream id is written at most once
     * every 15 seconds.
     */
    private int mLastHistoryStreamId = -1;
    private long mLastHistorySaveAt = 0L;

    /**
     * Timings of the recovery logic in milliseconds. For example a buffering that begins 3000 ms
     * after a play request waits 8000 + 12000 - 3000 = 17000 ms before a recovery is requested.
     */
    private static final long STALL_TIMEOUT_MS = 12000L;
    private static final long INITIAL_BUFFER_GRACE_MS = 8000L;
    private static final long RECENT_READY_GRACE_MS = 4000L;
    private static final long FALLBACK_SWITCH_COOLDOWN_MS = 8000L;
    private static final long ERROR_RETRY_DELAY_MS = 1500L;
    private static final long PREVIEW_HANDOFF_GRACE_MS = 2500L;
    private static final long RECOVERY_COOLDOWN_MS = 2800L;
    /**
     * Recoveries allowed since the last READY; resetRecoveryWindow clears the count on READY and
     * on every new channel.
     */
    private static final int MAX_RECOVERY_ATTEMPTS = 5;
    /**
     * Same-URL replays allowed per recovery window before the ladder moves on to another format.
     */
    private static final int MAX_SAME_URL_RETRIES = 1;
    /**
     * Value handed to the player's lifeCycle in onCreate and onStart when the player is not yet
     * playing.
     */
    private static final int PLAYER_LIFECYCLE_START = 0x00000100;

    /**
     * Main-thread handler for the stall timer, the scheduled recovery, the preview handoff timeout
     * and the game-channel jump; cancelStreamFallback clears all of them at once.
     */
    private final Handler stallHandler = new Handler(Looper.getMainLooper());
    private Runnable stallRunnable;
    /**
     * The current stream first, then other streams whose normalized name matches, ordered by
     * getFallbackSortScore; rebuilt whenever a channel is started or the stream list arrives.
     */
    private final List<ItemChannelListPlayerModel> mAlternativeStreams = new ArrayList<>();
    /**
     * Stream ids already used in this channel's fallback, the current one included, so
     * findNextAlternativeStream never returns to a failed stream.
     */
    private final Set<Integer> mTriedAlternativeStreamIds = new LinkedHashSet<>();
    private int mAlternativeIndex = 0;
    private boolean mAlternativeSwitchInProgress = false;
    private long mLastPlayRequestAt = 0L;
    private long mLastReadyAt = 0L;
    private long mBufferingStartedAt = 0L;
    private long mLastFallbackAt = 0L;
    private int mConsecutivePlayerErrors = 0;
    /**
     * URL variants of the stream being played, preferred URL first, without duplicates;
     * mCurrentFormatIndex marks the one in use.
     */
    private final List<String> mCurrentFormatCandidates = new ArrayList<>();
    private int mCurrentFormatIndex = 0;
    private boolean mAwaitingPreviewHandoff = false;
    private long mPreviewHandoffStartedAt = 0L;
    private Runnable mPreviewHandoffRunnable;
    /**
     * Incremented whenever a new playback path starts; delayed tasks capture the value and do
     * nothing once it has changed.
     */
    private int mPlaybackSessionId = 0;
    /**
     * Set while a recovery runnable is pending; it blocks new recoveries, makes onPlayerError
     * return early and stops buffering from rescheduling the stall timer.
     */
    private boolean mRecoveryInProgress = false;
    private long mLastRecoveryAt = 0L;
    private int mRecoveryAttempts = 0;
    private int mSameUrlRetryCount = 0;

    public static final String EXTRA_GAME_MODE = "extra_game_mode";
    public static final String EXTRA_GAME_CHANNELS_JSON = "extra_game_channels_json";
    public static final String EXTRA_GAME_SELECTED_INDEX = "extra_game_selected_index";
    private boolean mGameMode = false;
    /**
     * Channels of game mode, in the order received from the intent; empty outside game mode.
     */
    private final List<ItemChannelListPlayerModel> mGameChannels = new ArrayList<>();
    /**
     * Index of the playing game channel, or -1 when game mode has no channels.
     */
    private int mGameCurrentIndex = -1;


    /**
     * Reads the game extras: a JSON array of channel models and a starting index. An index out of
     * range starts at 0, e.g. index 5 with 3 channels gives 0. Any failure while parsing turns
     * game mode off and empties the list.
     */
    private void readGameModeIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) return;

            mGameMode = intent.getBooleanExtra(EXTRA_GAME_MODE, false);
            if (!mGameMode) return;

            String json = intent.getStringExtra(EXTRA_GAME_CHANNELS_JSON);
            int index = intent.getIntExtra(EXTRA_GAME_SELECTED_INDEX, 0);

            // A game-mode intent without JSON keeps mGameMode true but leaves the list empty, so
            // hasGameChannels stays false and the normal flow applies.
            if (json == null || json.trim().isEmpty()) return;

            java.lang.reflect.Type t = new TypeToken<List<ItemChannelListPlayerModel>>() {
            }.getType();
            List<ItemChannelListPlayerModel> list = new Gson().fromJson(json, t);
            if (list == null) return;

            mGameChannels.clear();
            mGameChannels.addAll(list);

            if (!mGameChannels.isEmpty()) {
                if (index < 0) index = 0;
                if (index >= mGameChannels.size()) index = 0;
                mGameCurrentIndex = index;
            }
        } catch (Exception e) {
            android.util.Log.e("LiveFullscreenActivity", "readGameModeIntent", e);
            mGameMode = false;
            mGameChannels.clear();
            mGameCurrentIndex = -1;
        }
    }

    /**
     * Shows or hides the loading state at once, without waiting for a player callback. A null or
     * blank text keeps the label already shown, and any exception is swallowed.
     */
    private void setImmediateLoading(boolean loading, String text) {
        try {
            if (mModel != null) {
                mModel.setBuffering(loading);
            }

            if (mBinding != null && mBinding.loadingChannelText != null) {
                if (text != null && !text.trim().isEmpty()) {
                    mBinding.loadingChannelText.setText(text);
                }
            }

            setLoadingAnim(loading);
        } catch (Exception ignored) {
        }
    }

    /**
     * Game behaviour applies only with game mode on and at least one channel; every game branch in
     * this class checks this.
     */
    private boolean hasGameChannels() {
        return mGameMode && mGameChannels != null && !mGameChannels.isEmpty();
    }

    /**
     * Points mGameCurrentIndex at the first game channel with the same stream id; items not in the
     * game list leave the index unchanged.
     */
    private void syncGameIndexFromItem(ItemChannelListPlayerModel item) {
        if (!hasGameChannels() || item == null) return;

        for (int i = 0; i < mGameChannels.size(); i++) {
            ItemChannelListPlayerModel game = mGameChannels.get(i);
            if (game != null && game.getStreamId() == item.getStreamId()) {
                mGameCurrentIndex = i;
                return;
            }
        }
    }

    /**
     * Replaces every pending stallHandler task with a jump to the next game channel after
     * STALL_TIMEOUT_MS; since each buffering event calls this, every new buffering restarts the 12
     * second wait.
     */
    private void scheduleNextGameChannelFallback(String reason) {
        if (!hasGameChannels()) return;

        cancelStreamFallback();

        stallRunnable = () -> tryNextGameChannel(reason);
        stallHandler.postDelayed(stallRunnable, STALL_TIMEOUT_MS);
    }

    /**
     * Moves cyclically through the game list, e.g. with 3 channels index 2 goes to 0. An invalid
     * current index counts as 0, so the jump goes to index 1, and a list of one channel never
     * jumps.
     */
    private void tryNextGameChannel(String reason) {
        if (!hasGameChannels() || mGameChannels.size() <= 1) return;

        int current = mGameCurrentIndex;
        if (current < 0 || current >= mGameChannels.size()) {
            current = 0;
        }

        int next = (current + 1) % mGameChannels.size();
        if (next == current) return;

        ItemChannelListPlayerModel nextItem = mGameChannels.get(next);
        if (nextItem == null) return;

        mGameCurrentIndex = next;

        setImmediateLoading(true, "Canal sem sinal. Tentando próximo disponível...");
        Toast.makeText(this, reason + ". Tentando próximo canal disponível...", Toast.LENGTH_SHORT).show();

        // playChannel with false also fills the channel bar; the list selection is then moved to
        // the new row so D-pad zapping continues from there.
        playChannel(nextItem, false);

        try {
            if (mBinding != null && mBinding.channelList != null) {
                mBinding.channelList.setSelectedPosition(next);
                mBinding.channelList.scrollToPosition(next);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Ticker view for the panel notice; looked up once in onCreate, and every notice method does
     * nothing while it is null.
     */
    private TextView mPlayerNoticeView;
    private final Handler mNoticeHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onStart and cleared in onPause and onDestroy; the refresh loop only reposts itself
     * while it is true.
     */
    private volatile boolean mNoticeLoopActive = false;

    /**
     * Posted with the notice's remaining lifetime so the ticker disappears when the notice
     * expires.
     */
    private final Runnable mHideNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            hidePlayerNotice();
        }
    };

    /**
     * Refreshes the panel notice asynchronously, then applies it and reposts itself after the
     * panel's interval for the "live" scope, as long as the loop is active.
     */
    private final Runnable mNoticeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                PanelNoticeHelper.refreshFromPanelAsync(LiveFullscreenActivity.this, new PanelNoticeHelper.RefreshCallback() {
                    @Override
                    public void onRefreshed() {
                        applyPlayerNotice();

                        long delay = PanelNoticeHelper.getRefreshIntervalMs(LiveFullscreenActivity.this, "live");

                        if (mNoticeLoopActive) {
                            // Removing before posting keeps a single refresh pending even if the
                            // callback fires more than once.
                            mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
                            mNoticeHandler.postDelayed(mNoticeRefreshRunnable, delay);
                        }
                    }
                });
            } catch (Exception ignored) {
                // When starting the refresh throws, the next attempt is scheduled anyway, without
                // checking mNoticeLoopActive.
                long delay = PanelNoticeHelper.getRefreshIntervalMs(LiveFullscreenActivity.this, "live");

                mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
                mNoticeHandler.postDelayed(mNoticeRefreshRunnable, delay);
            }
        }
    };


    /**
     * Preference key holding the epoch millisecond until which adult categories stay unlocked; a
     * correct password sets it to now plus ADULT_UNLOCK_MS (30 minutes).
     */
    private static final String KEY_ADULT_UNLOCK_UNTIL = "adult_unlock_until";
    private static final long ADULT_UNLOCK_MS = 30L * 60L * 1000L;
    /**
     * Read from the stored deadline in onCreate and set by a correct password;
     * filterStreamsInMemory and menuClicked consult it.
     */
    private boolean mAdultUnlocked = false;
    private String mAdultUnlockedCategoryName = null;

    /**
     * Shows the stored notice only when it is active for the "live" scope and its text is not
     * blank, otherwise hides the ticker. The text view is selected so a marquee ellipsize in the
     * layout can scroll.
     */
    private void applyPlayerNotice() {
        try {
            if (mPlayerNoticeView == null) {
                return;
            }

            PanelNoticeHelper.NoticeData data = PanelNoticeHelper.getNotice(this);

            if (data == null || !data.isActiveNow("live")) {
                hidePlayerNotice();
                return;
            }

            String text = data.text == null ? "" : data.text.trim();

            if (text.isEmpty()) {
                hidePlayerNotice();
                return;
            }

            mPlayerNoticeView.setText(text);
            mPlayerNoticeView.setSelected(true);

            if (mPlayerNoticeView.getVisibility() != View.VISIBLE) {
                mPlayerNoticeView.setVisibility(View.VISIBLE);
            }

            // The previous hide timer is dropped first, so only the latest notice's lifetime
            // decides when the ticker goes away.
            mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

            long remainingMs = PanelNoticeHelper.getRemainingMs(this, "live");

            // A remaining time of 0 (an expired notice) hides it at once.
            if (remainingMs > 0L) {
                mNoticeHandler.postDelayed(
                        mHideNoticeRunnable,
                        remainingMs
                );
            } else {
                hidePlayerNotice();
            }
        } catch (Exception e) {
            Log.w(TAG, "applyPlayerNotice", e);
        }
    }

    private void hidePlayerNotice() {
        try {
            if (mPlayerNoticeView != null) {
                mPlayerNoticeView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Keeps the display awake and shows the screen over the lock screen, both through window flags
     * and, from API 27 on, through the activity setters.
     */
    private void keepScreenAlwaysOn() {
        try {
            if (getWindow() != null) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                );
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            }
        } catch (Exception e) {
            Log.e("LiveFullscreenActivity", "keepScreenAlwaysOn: erro", e);
        }
    }

    /**
     * Clears the keep-awake flag and, from API 27 on, the lock-screen setters; the lock-screen
     * window flags added by keepScreenAlwaysOn are left in place.
     */
    private void clearKeepScreenOn() {
        try {
            if (getWindow() != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(false);
                setTurnScreenOn(false);
            }
        } catch (Exception e) {
            Log.e("LiveFullscreenActivity", "clearKeepScreenOn: erro", e);
        }
    }

    /**
     * Starts or stops the loading animation only when imageView18 holds an AnimationDrawable; the
     * isRunning checks make repeated calls harmless.
     */
    private void setLoadingAnim(boolean show) {
        try {
            if (mBinding == null || mBinding.imageView18 == null) return;

            Drawable d = mBinding.imageView18.getDrawable();
            if (!(d instanceof AnimationDrawable)) return;

            AnimationDrawable ad = (AnimationDrawable) d;

            if (show) {
                if (!ad.isRunning()) ad.start();
            } else {
                if (ad.isRunning()) ad.stop();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Walks up the parent chain from child and stops at the first parent that is not a View, which
     * is the view root.
     */
    private boolean isChildOf(View child, View parent) {
        if (child == null || parent == null) return false;

        View current = child;
        while (current != null) {
            if (current == parent) return true;
            if (!(current.getParent() instanceof View)) break;
            current = (View) current.getParent();
        }

        return false;
    }

    /**
     * Decides whether Enter should play the highlighted row: true when the focused view is the
     * channel list or lies inside it.
     */
    private boolean isFocusOnChannelList() {
        try {
            View focused = getCurrentFocus();
            if (focused == null || mBinding == null || mBinding.channelList == null) return false;

            return focused == mBinding.channelList || isChildOf(focused, mBinding.channelList);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * True when focus is on the side menu or one of its rows; any lookup failure counts as false.
     */
    private boolean isFocusOnSideMenu() {
        try {
            View focused = getCurrentFocus();
            if (focused == null || mBinding == null || mBinding.sideMenu == null) return false;

            return focused == mBinding.sideMenu || isChildOf(focused, mBinding.sideMenu);
        } catch (Exception ignored) {
            return false;
        }
    }

    private String getDnsBase() {
        String dns = PreferenceHelper.getString("panel_dns", "");
        if (dns == null) dns = "";
        dns = dns.trim();

        if (dns.isEmpty()) {
            dns = PlayerIptv.getApiUrl(this);
        }

        if (dns == null) return "";
        if (dns.endsWith("/")) dns = dns.substring(0, dns.length() - 1);

        if (!dns.isEmpty() && !(dns.startsWith("http://") || dns.startsWith("https://"))) {
            dns = "http://" + dns;
        }

        return dns;
    }

    // Hides the user and password segments of live stream URLs before logging
    private String redactUrl(String url) {
        if (url == null) return null;
        return url.replaceAll("/live/[^/]+/[^/]+/", "/live/***/***/");
    }

    /**
     * Returns the first candidate, the .ts URL, for a stream id, or null when the base or the
     * credentials are missing. Saved credentials are preferred and the player's stored ones fill
     * the gaps.
     */
    private String buildStreamUrl(int streamId) {
        String base = getDnsBase();

        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();

        if (user == null || user.isEmpty()) user = PlayerIptv.getUsername(this);
        if (pass == null || pass.isEmpty()) pass = PlayerIptv.getPassword(this);

        if (base.isEmpty() || user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            return null;
        }

        List<String> candidates = buildLiveStreamCandidates(base, user, pass, streamId);
        if (candidates.isEmpty()) return null;
        return candidates.get(0);
    }

    /**
     * Builds the three live URL forms for a stream in a fixed order: .ts, .m3u8, .mpd. Blank base,
     * blank credentials or a stream id of zero or less give an empty list.
     */
    private List<String> buildLiveStreamCandidates(String base, String user, String pass, int streamId) {
        LinkedHashSet<String> out = new LinkedHashSet<>();

        if (base == null) base = "";
        if (user == null) user = "";
        if (pass == null) pass = "";

        base = base.trim();
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);

        if (!base.isEmpty() && !(base.startsWith("http://") || base.startsWith("https://"))) {
            base = "http://" + base;
        }

        if (base.isEmpty() || user.isEmpty() || pass.isEmpty() || streamId <= 0) {
            return new ArrayList<>();
        }

        // Every candidate shares base/live/user/pass/id, so the whole format fallback changes only
        // the extension.
        String common = base + "/live/" + user + "/" + pass + "/" + streamId;

        out.add(common + ".ts");
        out.add(common + ".m3u8");
        out.add(common + ".mpd");

        return new ArrayList<>(out);
    }

    /**
     * Used by mapStreamsToUi, which already resolved base and credentials once for the whole list;
     * it yields the same .ts URL as buildStreamUrl.
     */
    private String buildPreferredLiveUrl(String base, String user, String pass, int streamId) {
        List<String> candidates = buildLiveStreamCandidates(base, user, pass, streamId);
        if (candidates.isEmpty()) return null;
        return candidates.get(0);
    }

    /**
     * Rebuilds the format list for a new stream: the preferred URL first, then the
     * saved-credential variants, then the player-credential variants when saved ones are missing.
     * A preview URl ending in .m3u8, for example, gives [.m3u8, .ts, .mpd], because the set drops
     * the repeated .m3u8.
     */
    private void prepareFormatCandidates(ItemChannelListPlayerModel item, String preferredUrl) {
        mCurrentFormatCandidates.clear();
        mCurrentFormatIndex = 0;

        LinkedHashSet<String> out = new LinkedHashSet<>();

        if (preferredUrl != null && !preferredUrl.trim().isEmpty()) {
            out.add(preferredUrl.trim());
        }

        if (item != null) {
            String user = PreferenceHelper.getSavedUser();
            String pass = PreferenceHelper.getSavedPass();

            out.addAll(buildLiveStreamCandidates(getDnsBase(), user, pass, item.getStreamId()));

            if ((user == null || user.isEmpty() || pass == null || pass.isEmpty()) && item.getStreamId() > 0) {
                String fallbackUser = PlayerIptv.getUsername(this);
                String fallbackPass = PlayerIptv.getPassword(this);
                out.addAll(buildLiveStreamCandidates(getDnsBase(), fallbackUser, fallbackPass, item.getStreamId()));
            }
        }

        mCurrentFormatCandidates.addAll(out);

        if (preferredUrl != null && !preferredUrl.trim().isEmpty()) {
            int idx = mCurrentFormatCandidates.indexOf(preferredUrl.trim());
            if (idx >= 0) mCurrentFormatIndex = idx;
        }

        Log.d(TAG, "Formatos do canal " + safeTitle() + ": " + redactUrl(String.valueOf(mCurrentFormatCandidates)));
    }

    /**
     * Plays the next non-blank format after the current one and starts a new session. With the .ts
     * URL at index 0 the calls go to .m3u8, then .mpd, then return false so the caller can try an
     * alternative stream.
     */
    private boolean tryNextFormat(String reason) {
        if (mPlayer == null || mActualSelectedItemChannelListPlayerModel == null) return false;
        if (mCurrentFormatCandidates.isEmpty()) return false;

        for (int i = mCurrentFormatIndex + 1; i < mCurrentFormatCandidates.size(); i++) {
            String nextUrl = mCurrentFormatCandidates.get(i);
            if (nextUrl == null || nextUrl.trim().isEmpty()) continue;

            mCurrentFormatIndex = i;
            mAlternativeSwitchInProgress = false;
            beginPlaybackSession("format:" + reason);
            mLastPlayRequestAt = System.currentTimeMillis();
            mLastReadyAt = 0L;
            mBufferingStartedAt = 0L;
            mConsecutivePlayerErrors = 0;

            mActualChannelUrl = nextUrl;
            mActualSelectedItemChannelListPlayerModel.setStreamUrl(nextUrl);

            if (mChannelListPlayerAdapter != null) {
                mChannelListPlayerAdapter.setActualPlayingStreamUrl(nextUrl);
            }

            // The saved "channelActual" entry is what onCreate, setupOSD and channelListLoaded
            // restore from, so it is updated with the format that is now playing.
            PlayerIptv.saveObjectSharedPreferences(
                    this,
                    "channelActual",
                    mActualSelectedItemChannelListPlayerModel.toItemMainLiveListModel(),
                    new TypeToken<ItemMainLiveListModel>() {
                    }.getType()
            );

            setImmediateLoading(true, "Tentando outro formato...");
            Log.d(TAG, "Fallback formato: " + reason + " -> " + redactUrl(nextUrl) + " | title=" + safeTitle());
            mPlayer.play(nextUrl);
            return true;
        }

        return false;
    }

    /**
     * Starting a session makes every delayed task that captured the old id give up, and clears the
     * recovery flag, since a recovery of the previous session no longer applies.
     */
    private void beginPlaybackSession(String reason) {
        mPlaybackSessionId++;
        mRecoveryInProgress = false;
        Log.d(TAG, "PlaybackSession=" + mPlaybackSessionId
                + " started | reason=" + reason
                + " | title=" + safeTitle()
                + " | url=" + redactUrl(mActualChannelUrl));
    }

    /**
     * Opens a fresh recovery budget: no pending recovery, zero attempts, zero same-URL retries,
     * and no cooldown for the next request.
     */
    private void resetRecoveryWindow() {
        mRecoveryInProgress = false;
        mRecoveryAttempts = 0;
        mSameUrlRetryCount = 0;
        mLastRecoveryAt = 0L;
    }

    /**
     * Called on READY, so the attempt cap counts only failures in a row.
     */
    private void markPlaybackStable() {
        resetRecoveryWindow();
    }

    /**
     * Replays the current URL once per recovery window, with MAX_SAME_URL_RETRIES at 1. It keeps
     * the session id, so timers scheduled by the replay's own buffering remain valid.
     */
    private boolean retrySameStream(String reason) {
        if (mPlayer == null || mActualChannelUrl == null || mActualChannelUrl.trim().isEmpty()) {
            return false;
        }

        if (mSameUrlRetryCount >= MAX_SAME_URL_RETRIES) {
            return false;
        }

        mSameUrlRetryCount++;
        mLastPlayRequestAt = System.currentTimeMillis();
        mLastReadyAt = 0L;
        mBufferingStartedAt = 0L;
        mConsecutivePlayerErrors = 0;

        setImmediateLoading(true, "Reconectando canal...");
        Log.d(TAG, "SmartRetry same-url #" + mSameUrlRetryCount
                + " | reason=" + reason
                + " | session=" + mPlaybackSessionId
                + " | url=" + redactUrl(mActualChannelUrl));

        if (mPlayerIptv != null) {
            mPlayerIptv.changeChannel();
        }
        mPlayer.play(mActualChannelUrl);
        return true;
    }

    /**
     * Default delay of 700 ms lets a burst of player events settle before a single recovery runs.
     */
    private void requestSmartRecovery(String reason) {
        requestSmartRecovery(reason, 700L);
    }

    /**
     * Schedules one recovery step for the current session. Requests are dropped during the preview
     * handoff window, while another recovery is pending, within 2800 ms of the last one, and after
     * MAX_RECOVERY_ATTEMPTS without a READY.
     */
    private void requestSmartRecovery(String reason, long delayMs) {
        if (mPlayer == null || mActualSelectedItemChannelListPlayerModel == null) return;

        if (isInPreviewHandoffWindow()) {
            Log.d(TAG, "SmartRecovery ignorado: handoff em andamento | reason=" + reason);
            return;
        }

        final int sessionId = mPlaybackSessionId;
        final long now = System.currentTimeMillis();

        if (mRecoveryInProgress) {
            Log.d(TAG, "SmartRecovery ignorado: ja em andamento | reason=" + reason + " | session=" + sessionId);
            return;
        }

        // mLastRecoveryAt is 0 after a reset, so the first request of a window always passes this
        // check.
        if (now - mLastRecoveryAt < RECOVERY_COOLDOWN_MS) {
            Log.d(TAG, "SmartRecovery ignorado por cooldown | reason=" + reason
                    + " | delta=" + (now - mLastRecoveryAt) + "ms"
                    + " | session=" + sessionId);
            return;
        }

        // Five recoveries without any READY in between use up the budget; the sixth request only
        // shows the unavailable message and the loading state stays on.
        if (mRecoveryAttempts >= MAX_RECOVERY_ATTEMPTS) {
            Log.e(TAG, "SmartRecovery abortado: limite atingido | title=" + safeTitle()
                    + " | url=" + redactUrl(mActualChannelUrl));
            setImmediateLoading(true, "Canal indisponivel no momento.");
            Toast.makeText(this, "Canal indisponivel no momento.", Toast.LENGTH_SHORT).show();
            return;
        }

        mRecoveryInProgress = true;
        mLastRecoveryAt = now;
        mRecoveryAttempts++;

        setImmediateLoading(true, "Recuperando sinal...");
        // This clears every stallHandler task, the handoff timeout included, before the recovery
        // runnable is posted.
        cancelStreamFallback();

        stallRunnable = () -> {
            if (sessionId != mPlaybackSessionId) {
                Log.d(TAG, "SmartRecovery cancelado: sessao mudou | from=" + sessionId
                        + " | now=" + mPlaybackSessionId);
                mRecoveryInProgress = false;
                return;
            }
            // Cleared before the replay, so the replay's own buffering schedules its stall timer.
            mRecoveryInProgress = false;

            // The ladder runs in order: same URL once, then the next format, then an alternative
            // stream; each later step runs only when the earlier one could not act.
            boolean handled = retrySameStream(reason);
            if (!handled) {
                handled = tryNextFormat(reason);
            }
            if (!handled) {
                tryAlternativeStream(reason);
            }
        };

        stallHandler.postDelayed(stallRunnable, delayMs);
        Log.d(TAG, "SmartRecovery agendado | reason=" + reason
                + " | delay=" + delayMs + "ms"
                + " | attempt=" + mRecoveryAttempts
                + " | session=" + sessionId
                + " | title=" + safeTitle());
    }

    /**
     * Sets up the screen and decides how playback begins: a game channel, a preview handoff, a
     * saved channel, or nothing when autostart is off. Loading of the channel list and the channel
     * bar always runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_live_fullscreen);
        mPlayerNoticeView = findViewById(R.id.tvPlayerNotice);
        keepScreenAlwaysOn();
        PreferenceHelper.init(getApplicationContext());
        readGameModeIntent();
        HTVDatabase mHTVDatabase = HTVDatabase.getInstance(this);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // An unlock deadline still in the future survives a restart of this screen, keeping
            // adult categories open for the rest of the 30 minutes.
            long until = mSharedPreferences.getLong(KEY_ADULT_UNLOCK_UNTIL, 0L);
            mAdultUnlocked = until > System.currentTimeMillis();
        } catch (Exception ignored) {
            mAdultUnlocked = false;
        }
        if (mPlayerIptv == null) {
            mPlayerIptv = new PlayerIptv(getApplicationContext());
        }

        // The player must exist before installPlayerListener, which does nothing while mPlayer is
        // null.
        ensureLocalExoplayer(mBinding.bigPlayer);
        try {
            mBinding.bigPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } catch (Exception ignored) {}
        installPlayerListener();

        mMenuPlayerAdapter = new MenuPlayerAdapter(this, this);
        mBinding.sideMenu.setAdapter(mMenuPlayerAdapter);

        mChannelListPlayerAdapter = new ChannelListPlayerAdapter(mPlayerIptv, mHTVDatabase, this, R.id.list_channels);
        mBinding.channelList.setAdapter(mChannelListPlayerAdapter);

        mEpgListPlayerAdapter = new EpgListPlayerAdapter(this);
        mBinding.epgList.setAdapter(mEpgListPlayerAdapter);

        mModel = new LiveFullscreenModel(this, mMenuPlayerAdapter, mBinding, this);
        mBinding.setModel(mModel);
        applyPlayerNotice();

        SharedPreferences appPreference = PlayerIptv.getSharedPreferences(this);
        // START_STREAM decides whether this screen starts playback at all; when it is false the
        // saved channel is only marked in the list.
        boolean saveLastChannel = appPreference.getBoolean("START_STREAM", false);

        boolean fromPreview = getIntent() != null && getIntent().getBooleanExtra("from_preview", false);
        String previewUrl = getIntent() != null ? getIntent().getStringExtra("url_preview") : null;

        // A launch from the preview always continues playback, even when autostart is off.
        if (fromPreview && !saveLastChannel) {
            saveLastChannel = true;
        }

        mUsingSharedPreviewPlayer = false;
        // Starts equal to the autostart choice; beginPreviewHandoff sets it to false and a direct
        // play sets it to true.
        streamStartInThisActivity = saveLastChannel;

        if (saveLastChannel) {
            ensureLocalExoplayer(mBinding.bigPlayer);
            try {
                mBinding.bigPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            } catch (Exception ignored) {
            }
            if (mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.lifeCycle(PLAYER_LIFECYCLE_START);
            }

            // In game mode the saved channel is ignored and the game list's starting entry plays.
            if (hasGameChannels()) {
                int idx = mGameCurrentIndex;
                if (idx < 0) idx = 0;
                if (idx >= mGameChannels.size()) idx = 0;

                ItemChannelListPlayerModel gameItem = mGameChannels.get(idx);
                syncGameIndexFromItem(gameItem);

                playChannel(gameItem, false);
            } else {

                ItemChannelListPlayerModel restored = ensureSelectedItemFromSaved();

                if (restored != null) {
                    // The fullscreen plays exactly the URL the preview used, so the handoff keeps
                    // the same stream and format.
                    if (fromPreview && previewUrl != null && !previewUrl.trim().isEmpty()) {
                        restored.setStreamUrl(previewUrl.trim());
                        mActualChannelUrl = previewUrl.trim();
                        Log.d(TAG, "onCreate: usando mesma URL do preview no fullscreen | url=" + redactUrl(previewUrl));
                    }

                    // The running preview player is taken over without a new play call when a
                    // player exists; otherwise the restored channel is played from scratch.
                    if (fromPreview && mPlayer != null) {
                        beginPreviewHandoff(restored, previewUrl);
                    } else {
                        clearPreviewHandoff();
                        streamStartInThisActivity = true;
                        playChannel(restored, false);
                    }
                }
            }
        } else {
            // Without autostart only the adapter learns which URL counts as playing, so the list
            // can highlight the saved channel.
            ItemMainLiveListModel itemCache = getSavedItemMainLiveListModel();
            if (itemCache != null) {
                String streamUrl = itemCache.getStreamUrl();
                if (streamUrl == null || streamUrl.trim().isEmpty()) {
                    streamUrl = buildStreamUrl(itemCache.getStreamId());
                }
                mChannelListPlayerAdapter.setActualPlayingStreamUrl(streamUrl);
            }
        }

        // setupOSD runs after the channel list load has started, since it fills the channel bar
        // from the saved entry.
        setupFullscreen();

        getCategoriesAndStreams();
        setupOSD();
    }

    /**
     * Arms the stall timer for a buffering event, with extra grace for a stream that was just
     * requested or was READY a moment ago. The timer then asks for a recovery if the session is
     * unchanged.
     */
    private void scheduleStreamFallback() {
        // A scheduled recovery stays: the buffering of a replay must not drop it (its flag would stay set).
        if (mRecoveryInProgress) return;
        // This clears every pending task on stallHandler, not only the previous stall timer. That
        // includes the preview handoff timeout and any scheduled game-channel jump.
        stallHandler.removeCallbacksAndMessages(null);

        long now = System.currentTimeMillis();
        long sincePlay = now - mLastPlayRequestAt;
        // A stream that has never reached READY counts as infinitely long ago, so only the
        // play-request grace can apply to it.
        long sinceReady = mLastReadyAt > 0L ? (now - mLastReadyAt) : Long.MAX_VALUE;

        // Inside the first 8000 ms after a play request the timer ends 20000 ms after that
        // request; e.g. sincePlay 3000 gives a delay of 17000.
        if (sincePlay < INITIAL_BUFFER_GRACE_MS) {
            long delay = (INITIAL_BUFFER_GRACE_MS + STALL_TIMEOUT_MS) - sincePlay;
            final int sessionId = mPlaybackSessionId;
            stallRunnable = () -> {
                if (sessionId != mPlaybackSessionId) return;
                requestSmartRecovery("Sinal instavel", 250L);
            };

            stallHandler.postDelayed(stallRunnable, delay);

            Log.d(TAG, "Fallback adiado: canal ainda no periodo inicial de carregamento"
                    + " | sincePlay=" + sincePlay + "ms"
                    + " | delay=" + delay + "ms"
                    + " | title=" + safeTitle()
                    + " | url=" + redactUrl(mActualChannelUrl));
            return;
        }

        // After a recent READY the timer ends 16000 ms after it; e.g. sinceReady 1000 gives a
        // delay of 15000.
        if (sinceReady < RECENT_READY_GRACE_MS) {
            long delay = (STALL_TIMEOUT_MS + RECENT_READY_GRACE_MS) - sinceReady;
            final int sessionId = mPlaybackSessionId;
            stallRunnable = () -> {
                if (sessionId != mPlaybackSessionId) return;
                requestSmartRecovery("Sinal instavel", 250L);
            };

            stallHandler.postDelayed(stallRunnable, delay);

            Log.d(TAG, "Fallback adiado: houve READY recente"
                    + " | sinceReady=" + sinceReady + "ms"
                    + " | delay=" + delay + "ms"
                    + " | title=" + safeTitle()
                    + " | url=" + redactUrl(mActualChannelUrl));
            return;
        }

        final int sessionId = mPlaybackSessionId;
        stallRunnable = () -> {
            if (sessionId != mPlaybackSessionId) return;
            requestSmartRecovery("Sinal instavel", 250L);
        };

        // Neither grace applies, so the plain 12000 ms stall timeout is used.
        stallHandler.postDelayed(stallRunnable, STALL_TIMEOUT_MS);
        Log.d(TAG, "Fallback agendado em " + STALL_TIMEOUT_MS + "ms | title=" + safeTitle()
                + " | url=" + redactUrl(mActualChannelUrl));
    }

    /**
     * Removes every pending stallHandler task: stall timer, scheduled recovery, handoff timeout
     * and game-channel jump.
     */
    private void cancelStreamFallback() {
        stallHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Title used in logs: the selected item's title, then the last played name, then a fixed
     * placeholder.
     */
    private String safeTitle() {
        if (mActualSelectedItemChannelListPlayerModel != null && mActualSelectedItemChannelListPlayerModel.getTitle() != null) {
            return mActualSelectedItemChannelListPlayerModel.getTitle();
        }
        if (mActualChannelName != null) {
            return mActualChannelName;
        }
        return "sem_titulo";
    }

    /**
     * Logs the player state together with title, stream id and the redacted URL; unknown states
     * are logged with their number.
     */
    private void logPlaybackState(int state) {
        String stateName;
        switch (state) {
            case Player.STATE_BUFFERING:
                stateName = "BUFFERING";
                break;
            case Player.STATE_READY:
                stateName = "READY";
                break;
            case Player.STATE_IDLE:
                stateName = "IDLE";
                break;
            case Player.STATE_ENDED:
                stateName = "ENDED";
                break;
            default:
                stateName = "UNKNOWN(" + state + ")";
                break;
        }

        Log.d(TAG, "PlayerState=" + stateName
                + " | title=" + safeTitle()
                + " | streamId=" + (mActualSelectedItemChannelListPlayerModel != null ? mActualSelectedItemChannelListPlayerModel.getStreamId() : -1)
                + " | url=" + redactUrl(mActualChannelUrl));
    }

    /**
     * Collects the other streams whose normalized name equals the current one's, e.g. "Sport HD"
     * with "Sport FHD" and "Sport SD". Every call resets the tried set and the switch flag, so
     * each channel starts its fallback afresh.
     */
    private void rebuildAlternativeStreams(ItemChannelListPlayerModel current) {
        mAlternativeStreams.clear();
        mTriedAlternativeStreamIds.clear();
        mAlternativeIndex = 0;
        mAlternativeSwitchInProgress = false;

        if (current == null) return;

        String currentUrl = current.getStreamUrl();
        // A current item without a URL gets the .ts URL, which may still be null when credentials
        // are missing.
        if (currentUrl == null || currentUrl.trim().isEmpty()) {
            currentUrl = buildStreamUrl(current.getStreamId());
            current.setStreamUrl(currentUrl);
        }

        LinkedHashSet<Integer> seenIds = new LinkedHashSet<>();
        mAlternativeStreams.add(current);
        seenIds.add(current.getStreamId());
        mTriedAlternativeStreamIds.add(current.getStreamId());

        String baseName = normalizeChannelName(current.getTitle());
        // A title that normalizes to nothing cannot be matched, so only the current stream remains
        // and fallback ends up reporting the channel as unavailable.
        if (baseName.isEmpty()) return;

        // mAllStreams is empty until the loader finishes, which is why getCategoriesAndStreams
        // calls this method again afterwards.
        for (Stream stream : mAllStreams) {
            if (stream == null) continue;
            try {
                if (stream.getStreamId() == null) continue;
                int streamId = stream.getStreamId();
                if (seenIds.contains(streamId)) continue;

                String candidateName = normalizeChannelName(stream.getName());
                if (!baseName.equals(candidateName)) continue;

                String url = buildStreamUrl(streamId);
                if (url == null || url.trim().isEmpty()) continue;

                // Alternatives keep the current channel's number, category and programme, so the
                // channel bar stays the same when a fallback switches streams.
                ItemChannelListPlayerModel item = new ItemChannelListPlayerModel(
                        streamId,
                        0,
                        false,
                        current.getChannelNum(),
                        stream.getStreamIcon(),
                        url,
                        stream.getName(),
                        current.getActualProgramme(),
                        stream.getEpgChannelId(),
                        current.getCategoryName(),
                        current.getCategoryPosition(),
                        false
                );

                mAlternativeStreams.add(item);
                seenIds.add(streamId);
            } catch (Exception ignored) {
            }
        }

        // Ordering example with a current "HD" title (priority 1): "ALT" scores 2, "SD" 3 and
        // "FHD" 0 + 100 = 100, so the order is current, ALT, SD, FHD. Lower or equal qualities
        // come first and higher ones last.
        int currentPriority = getResolutionPriority(current.getTitle());

        Collections.sort(mAlternativeStreams, (a, b) -> {
            if (a == null && b == null) return 0;
            if (a == null) return 1;
            if (b == null) return -1;

            if (a.getStreamId() == current.getStreamId()) return -1;
            if (b.getStreamId() == current.getStreamId()) return 1;

            int pa = getFallbackSortScore(a != null ? a.getTitle() : null, currentPriority);
            int pb = getFallbackSortScore(b != null ? b.getTitle() : null, currentPriority);

            return Integer.compare(pa, pb);
        });

        // The current stream is sorted first, so this normally sets the index to 0 and the search
        // starts from the first alternative.
        for (int i = 0; i < mAlternativeStreams.size(); i++) {
            ItemChannelListPlayerModel item = mAlternativeStreams.get(i);
            if (item != null && item.getStreamId() == current.getStreamId()) {
                mAlternativeIndex = i;
                break;
            }
        }

        Log.d(TAG, "Alternativas para " + current.getTitle() + ": " + mAlternativeStreams.size());
    }

    /**
     * Gives a comparison key for same-channel matching: accents removed, lower case, every run of
     * non-alphanumerics turned into one space, quality tags dropped. E.g. "Ésporte FHD" and
     * "esporte-hd" both become "esporte".
     */
    public static String normalizeChannelName(String raw) {
        if (raw == null) return "";

        String s = Normalizer.normalize(raw, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        s = s.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", " ")
                .replaceAll("\\s+", " ")
                .trim();

        // Tags are removed only as whole words, so a name that merely contains "hd" inside a word
        // is left alone.
        s = s.replaceAll("\\b(fhd|uhd|4k|hevc|h265|sd|hd)\\b", " ");

        return s.replaceAll("\\s+", " ").trim();
    }

    /**
     * Switches to the next untried alternative stream and starts a new session on it. Switches are
     * spaced at least 8000 ms apart, and with no alternatives left the loading state shows why
     * playback stopped.
     */
    private void tryAlternativeStream(String reason) {
        cancelStreamFallback();

        final long now = System.currentTimeMillis();
        if (now - mLastFallbackAt < FALLBACK_SWITCH_COOLDOWN_MS) {
            Log.d(TAG, "Fallback ignorado por cooldown | reason=" + reason
                    + " | delta=" + (now - mLastFallbackAt) + "ms"
                    + " | title=" + safeTitle());
            return;
        }

        if (mAlternativeSwitchInProgress) {
            Log.d(TAG, "Fallback ignorado: troca ja em andamento");
            return;
        }

        // The list always holds the current stream, so one entry means there are no alternatives.
        if (mAlternativeStreams.size() <= 1) {
            Log.d(TAG, "Sem alternativas suficientes para fallback | title=" + safeTitle()
                    + " | url=" + redactUrl(mActualChannelUrl));
            setImmediateLoading(true, "Canal indisponivel no momento.");
            Toast.makeText(this, "Canal indisponivel no momento.", Toast.LENGTH_SHORT).show();
            return;
        }

        ItemChannelListPlayerModel next = findNextAlternativeStream();
        if (next == null) {
            setImmediateLoading(true, "Todas as resolucoes falharam.");
            Toast.makeText(this, "Todas as resolucoes falharam.", Toast.LENGTH_SHORT).show();
            return;
        }

        String nextUrl = next.getStreamUrl();
        if (nextUrl == null || nextUrl.trim().isEmpty()) {
            nextUrl = buildStreamUrl(next.getStreamId());
            next.setStreamUrl(nextUrl);
        }

        // A stream whose URL cannot be built is marked as tried and the search goes on; the
        // cooldown still passes because mLastFallbackAt has not been updated yet, and each pass
        // marks one more id, so the recursion ends.
        if (nextUrl == null || nextUrl.trim().isEmpty()) {
            mTriedAlternativeStreamIds.add(next.getStreamId());
            tryAlternativeStream(reason);
            return;
        }

        // The switch flag is cleared on READY or by the next playChannel or tryNextFormat.
        mAlternativeSwitchInProgress = true;
        mLastFallbackAt = now;
        beginPlaybackSession("alternative:" + reason);
        mAlternativeIndex = mAlternativeStreams.indexOf(next);
        mTriedAlternativeStreamIds.add(next.getStreamId());

        String resolutionLabel = getResolutionLabel(next.getTitle());
        String loadingMessage = "Sinal instavel. Tentando resolucao " + resolutionLabel + "...";

        setImmediateLoading(true, loadingMessage);
        Toast.makeText(this, loadingMessage, Toast.LENGTH_SHORT).show();
        Log.d(TAG, "Fallback: " + reason
                + " -> " + next.getTitle()
                + " [" + resolutionLabel + "]"
                + " | fromUrl=" + redactUrl(mActualChannelUrl)
                + " | nextUrl=" + redactUrl(nextUrl));

        mActualSelectedItemChannelListPlayerModel = next;
        mActualChannelName = next.getTitle();
        mActualChannelUrl = nextUrl;
        // Formats are rebuilt for the new stream, so a later recovery tries its .m3u8 and .mpd
        // forms before moving on to yet another stream.
        prepareFormatCandidates(next, nextUrl);

        if (mChannelListPlayerAdapter != null) {
            mChannelListPlayerAdapter.setActualPlayingStreamUrl(nextUrl);
        }

        PlayerIptv.saveObjectSharedPreferences(
                this,
                "channelActual",
                next.toItemMainLiveListModel(),
                new TypeToken<ItemMainLiveListModel>() {
                }.getType()
        );

        mLastPlayRequestAt = System.currentTimeMillis();
        mLastReadyAt = 0L;
        mBufferingStartedAt = 0L;
        mConsecutivePlayerErrors = 0;

        if (mPlayerIptv != null) {
            mPlayerIptv.changeChannel();
        }

        if (mPlayer != null) {
            mPlayer.play(nextUrl);
        }
        // The channel bar is refreshed so it shows the alternative's title and icon.
        populateChannelBar(next, true);
    }

    /**
     * Walks the list in a circle, starting after mAlternativeIndex, and skips null entries, id 0
     * and ids already tried. With 4 entries and index 0 it checks 1, 2 and 3 and returns null when
     * all three were tried.
     */
    private ItemChannelListPlayerModel findNextAlternativeStream() {
        if (mAlternativeStreams == null || mAlternativeStreams.size() <= 1) {
            return null;
        }

        int size = mAlternativeStreams.size();

        for (int step = 1; step < size; step++) {
            int nextIndex = (mAlternativeIndex + step) % size;
            ItemChannelListPlayerModel candidate = mAlternativeStreams.get(nextIndex);

            if (candidate == null) continue;
            if (candidate.getStreamId() == 0) continue;
            if (mTriedAlternativeStreamIds.contains(candidate.getStreamId())) continue;

            return candidate;
        }

        return null;
    }

    /**
     * Qualities equal to or below the current one keep their priority, while higher ones get 100
     * added, so fallback steps down before it steps up. E.g. current SD (3) with FHD (0) gives 100
     * and SD gives 3.
     */
    private int getFallbackSortScore(String title, int currentPriority) {
        int p = getResolutionPriority(title);

        if (p >= currentPriority) {
            return p;
        }

        return p + 100;
    }

    /**
     * Lower is preferred: FHD 0, HD 1, ALT 2, SD 3, anything else 4. "fhd" is checked before "hd"
     * because "fhd" contains "hd", and "alt" before "hd", so "HD ALT" gets 2.
     */
    private int getResolutionPriority(String title) {
        String lower = title == null ? "" : title.toLowerCase(Locale.ROOT);

        if (lower.contains("fhd") || lower.contains("full hd")) {
            return 0;
        }

        if (lower.contains("hd[alt]") || lower.contains("hd alt") || lower.contains("alt")) {
            return 2;
        }

        if (lower.contains("hd")) {
            return 1;
        }

        if (lower.contains("sd")) {
            return 3;
        }

        return 4;
    }

    /**
     * Uses the same checks in the same order as getResolutionPriority, so the label shown always
     * matches the rank used for sorting.
     */
    private String getResolutionLabel(String title) {
        String lower = title == null ? "" : title.toLowerCase(Locale.ROOT);

        if (lower.contains("fhd") || lower.contains("full hd")) {
            return "FHD";
        }

        if (lower.contains("hd[alt]") || lower.contains("hd alt") || lower.contains("alt")) {
            return "HD[ALT]";
        }

        if (lower.contains("hd")) {
            return "HD";
        }

        if (lower.contains("sd")) {
            return "SD";
        }

        return "ALTERNATIVA";
    }

    /**
     * True during the first 2500 ms of a preview takeover; buffering and errors in that time
     * neither schedule nor start recovery.
     */
    private boolean isInPreviewHandoffWindow() {
        return mUsingSharedPreviewPlayer
                && mAwaitingPreviewHandoff
                && (System.currentTimeMillis() - mPreviewHandoffStartedAt) < PREVIEW_HANDOFF_GRACE_MS;
    }

    /**
     * Adopts the preview's already running player for the restored channel without calling play.
     * It prepares formats and alternatives and arms a 2500 ms timeout that asks for recovery if
     * playback has not started by then.
     */
    private void beginPreviewHandoff(ItemChannelListPlayerModel restored, String fromPreviewUrl) {
        beginPlaybackSession("preview_handoff");
        resetRecoveryWindow();
        mUsingSharedPreviewPlayer = true;
        streamStartInThisActivity = false;
        mAwaitingPreviewHandoff = true;
        mPreviewHandoffStartedAt = System.currentTimeMillis();
        mActualSelectedItemChannelListPlayerModel = restored;

        if (fromPreviewUrl != null && !fromPreviewUrl.trim().isEmpty()) {
            restored.setStreamUrl(fromPreviewUrl.trim());
            mActualChannelUrl = fromPreviewUrl.trim();
        } else {
            mActualChannelUrl = restored.getStreamUrl();
        }

        // The takeover counts as a READY moment, so a stall right after it gets the longer
        // recent-READY grace.
        mLastReadyAt = System.currentTimeMillis();
        mLastPlayRequestAt = System.currentTimeMillis();
        mBufferingStartedAt = 0L;
        mConsecutivePlayerErrors = 0;

        prepareFormatCandidates(restored, mActualChannelUrl);
        rebuildAlternativeStreams(restored);

        if (mChannelListPlayerAdapter != null) {
            mChannelListPlayerAdapter.setActualPlayingStreamUrl(mActualChannelUrl);
        }

        // A previous handoff timeout is removed so only one is pending.
        if (mPreviewHandoffRunnable != null) {
            stallHandler.removeCallbacks(mPreviewHandoffRunnable);
        }

        mPreviewHandoffRunnable = new Runnable() {
            @Override
            public void run() {
                // The window ends with this timeout even when playback is already running, so
                // later stalls are handled normally.
                mAwaitingPreviewHandoff = false;

                if (mPlayer != null && !mPlayer.isPlaying()) {
                    Log.d(TAG, "Preview handoff expirou sem READY; iniciando recovery inteligente.");
                    requestSmartRecovery("Handoff preview/fullscreen", 250L);
                }
            }
        };

        stallHandler.postDelayed(mPreviewHandoffRunnable, PREVIEW_HANDOFF_GRACE_MS);

        // The preview is assumed to be playing, so no loading spinner is shown.
        setImmediateLoading(false, null);
        Log.d(TAG, "beginPreviewHandoff: fullscreen assumiu player compartilhado sem nova abertura.");
    }

    /**
     * Ends the handoff window early, on READY, an error or a new channel, and drops its timeout.
     */
    private void clearPreviewHandoff() {
        mAwaitingPreviewHandoff = false;
        if (mPreviewHandoffRunnable != null) {
            stallHandler.removeCallbacks(mPreviewHandoffRunnable);
        }
    }

    /**
     * Connects player state to the UI and to recovery: buffering arms a timer, READY resets all
     * recovery state, and errors schedule a recovery with a delay that depends on recent history.
     */
    private void installPlayerListener() {
        if (mPlayer == null) return;

        mPlayer.setEventListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                boolean isBuffering = playbackState == com.google.android.exoplayer2.Player.STATE_BUFFERING;

                if (mModel != null) {
                    mModel.setBuffering(isBuffering);
                }
                setLoadingAnim(isBuffering);

                logPlaybackState(playbackState);

                if (isBuffering) {
                    // Only the start of a buffering run is recorded, so repeated buffering events
                    // keep the first time.
                    if (mBufferingStartedAt == 0L) {
                        mBufferingStartedAt = System.currentTimeMillis();
                    }

                    if (isInPreviewHandoffWindow()) {
                        Log.d(TAG, "onPlaybackStateChanged: buffering durante handoff do preview; fallback suspenso temporariamente.");
                        return;
                    }

                    // In game mode a stall jumps to the next game channel instead of running the
                    // recovery ladder.
                    if (hasGameChannels()) {
                        scheduleNextGameChannelFallback("Sinal instavel");
                    } else {
                        scheduleStreamFallback();
                    }
                } else if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
                    clearPreviewHandoff();
                    cancelStreamFallback();
                    mAlternativeSwitchInProgress = false;
                    mLastReadyAt = System.currentTimeMillis();
                    markPlaybackStable();
                    mBufferingStartedAt = 0L;
                    mConsecutivePlayerErrors = 0;
                    markCurrentLiveAsRecent();
                } else if (playbackState == com.google.android.exoplayer2.Player.STATE_IDLE
                        || playbackState == com.google.android.exoplayer2.Player.STATE_ENDED) {
                    // Inside the handoff window the timers are kept, because cancelling them would
                    // also remove the pending handoff timeout; so is a recovery the error scheduled.
                    if (!isInPreviewHandoffWindow() && !mRecoveryInProgress) {
                        cancelStreamFallback();
                    }
                    mBufferingStartedAt = 0L;
                }
            }

            @Override
            public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                String message = error.getMessage();

                if (isInPreviewHandoffWindow()) {
                    Log.d(TAG, "onPlayerError: erro durante handoff do preview, aguardando janela de estabilizacao. detail=" + message);
                    setImmediateLoading(true, "Sincronizando player...");
                    return;
                }

                if (mRecoveryInProgress) {
                    Log.d(TAG, "onPlayerError ignorado: recovery ja em andamento | detail=" + message
                            + " | session=" + mPlaybackSessionId);
                    return;
                }

                clearPreviewHandoff();
                mConsecutivePlayerErrors++;
                CLog.errorWithThrowable(TAG, "onPlayerError", message, error);
                Log.e(TAG, "onPlayerError"
                        + " | count=" + mConsecutivePlayerErrors
                        + " | title=" + safeTitle()
                        + " | url=" + redactUrl(mActualChannelUrl)
                        + " | detail=" + message
                        + " | session=" + mPlaybackSessionId, error);

                cancelStreamFallback();
                setImmediateLoading(true, "Canal sem sinal. Tentando recuperar...");

                long sinceReady = mLastReadyAt > 0L ? (System.currentTimeMillis() - mLastReadyAt) : Long.MAX_VALUE;
                long sincePlay = mLastPlayRequestAt > 0L ? (System.currentTimeMillis() - mLastPlayRequestAt) : Long.MAX_VALUE;
                String reason = message == null || message.trim().isEmpty() ? "Erro de reproducao" : message;

                // A stream that has been neither READY nor requested in the last few seconds is
                // retried after 350 ms; a fresh one gets 1500 ms. E.g. sinceReady 10000 and
                // sincePlay 20000 give 350.
                long delay = (sinceReady > RECENT_READY_GRACE_MS && sincePlay > FALLBACK_SWITCH_COOLDOWN_MS)
                        ? 350L
                        : ERROR_RETRY_DELAY_MS;

                requestSmartRecovery(reason, delay);
            }
        });
    }

    /**
     * Gets the player from the App, which returns its instance and moves it onto this view, so the
     * preview's player keeps running here. A local player is created only when App is missing or
     * the call throws, and controls are always hidden.
     */
    private void ensureLocalExoplayer(PlayerView playerView) {
        try {
            App app = App.getInstance();
            if (app != null && playerView != null) {
                mPlayer = app.getPlayerIptvExoplayerInstance(getApplicationContext(), playerView, null);
                app.switchExoplayer(playerView, false);
            } else if (mPlayer == null) {
                mPlayer = new PlayerIptvExoplayer(getApplicationContext(), playerView, null);
            }

            if (mPlayer != null) {
                mPlayer.useControls(false);
            }
        } catch (Exception e) {
            android.util.Log.e("LiveFullscreenActivity", "ensureLocalExoplayer: erro", e);
            if (mPlayer == null && playerView != null) {
                mPlayer = new PlayerIptvExoplayer(getApplicationContext(), playerView, null);
                mPlayer.useControls(false);
            }
        }
    }

    /**
     * Fills the channel bar from the saved channel. It plays the saved URL only when autostart is
     * on, nothing is playing and no channel was started yet; game mode skips all of this.
     */
    private void setupOSD() {
        if (hasGameChannels()) return;

        ItemMainLiveListModel itemCache = getSavedItemMainLiveListModel();
        if (itemCache != null) {
            ensureSelectedItemFromSaved();
            mModel.setChannelActualName(itemCache.getName());
            mModel.setChannelPosition(itemCache.getChannelNumber());
            mModel.setActualEpg(itemCache.getActualProgramme(), null, null);

            if (!StringUtils.isNullOrEmpty(itemCache.getIconUrl())) {
                try {
                    Picasso.get().load(itemCache.getIconUrl())
                            .placeholder(R.drawable.live_channel_default_icon)
                            .error(R.drawable.live_channel_default_icon)
                            .into(mBinding.imageView11);
                } catch (Exception e) {
                    mBinding.imageView11.setImageResource(R.drawable.live_channel_default_icon);
                }
            }
        }

        // Only an autostart that played nothing yet falls back to the saved URL here; a started
        // channel, the preview handoff and a disabled autostart keep the player as it is.
        if (mPlayer != null && !mPlayer.isPlaying() && itemCache != null
                && streamStartInThisActivity && mActualChannelUrl == null) {
            String streamUrl = itemCache.getStreamUrl();
            if (streamUrl == null || streamUrl.trim().isEmpty()) {
                streamUrl = buildStreamUrl(itemCache.getStreamId());
            }
            if (streamUrl != null) {
                mPlayer.play(streamUrl);
            }
        }
    }

    /**
     * Reads the persisted "channelActual" entry; any read or cast failure gives null.
     */
    private ItemMainLiveListModel getSavedItemMainLiveListModel() {
        try {
            return (ItemMainLiveListModel) PlayerIptv.getObjectSharedPreferences(
                    this,
                    new TypeToken<ItemMainLiveListModel>() {
                    }.getType(),
                    "channelActual"
            );
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the selected item or rebuilds it from the saved entry, filling in a missing URL and
     * a missing channel name. The rebuilt item becomes the selection, so later calls return the
     * same object.
     */
    private ItemChannelListPlayerModel ensureSelectedItemFromSaved() {
        if (mActualSelectedItemChannelListPlayerModel != null) {
            return mActualSelectedItemChannelListPlayerModel;
        }

        ItemMainLiveListModel saved = getSavedItemMainLiveListModel();
        if (saved == null) return null;

        try {
            ItemChannelListPlayerModel model = saved.toItemChannelListPlayerModel();
            if (model != null) {
                if (model.getStreamUrl() == null || model.getStreamUrl().trim().isEmpty()) {
                    model.setStreamUrl(buildStreamUrl(model.getStreamId()));
                }

                mActualSelectedItemChannelListPlayerModel = model;

                if (mActualChannelName == null || mActualChannelName.trim().isEmpty()) {
                    mActualChannelName = model.getTitle();
                }
            }
            return model;
        } catch (Exception e) {
            Log.e("LiveFullscreenActivity", "ensureSelectedItemFromSaved", e);
            return null;
        }
    }

    /**
     * Runs the load on a new thread: categories first, then the stream list from the in-memory
     * cache, the App's live JSON or the saved preference, in that order. Adapter updates happen on
     * the UI thread, and the game list replaces the normal list when game mode is active.
     */
    private void getCategoriesAndStreams() {
        new Thread(() -> {
            if (mCategoriesNames == null || mCategoriesNames.isEmpty()) {
                loadCategoriesFromJson();
            }

            if (hasGameChannels()) {
                // The game list is shown before the streams load so game mode has its list at
                // once.
                runOnUiThread(() -> {
                    if (mChannelListPlayerAdapter != null) {
                        mChannelListPlayerAdapter.setData(new ArrayList<>(mGameChannels));

                        int idx = mGameCurrentIndex >= 0 ? mGameCurrentIndex : 0;
                        if (idx >= mGameChannels.size()) idx = 0;

                        try {
                            mBinding.channelList.setSelectedPosition(idx);
                            mBinding.channelList.scrollToPosition(idx);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }

            List<Stream> streams = AppCache.getInstance().getLiveStreams();

            if (streams == null || streams.isEmpty()) {
                String json = null;
                if (App.getInstance() != null) {
                    json = App.getInstance().getLiveJson();
                }
                if (json == null || json.isEmpty()) {
                    json = PreferenceHelper.getString("live_json", null);
                }

                if (json != null && !json.isEmpty()) {
                    try {
                        java.lang.reflect.Type t = new TypeToken<List<Stream>>() {
                        }.getType();
                        streams = new Gson().fromJson(json, t);
                        // A freshly parsed list goes back into the cache so later screens skip the
                        // parse.
                        AppCache.getInstance().updateLive(streams);
                    } catch (Exception e) {
                        android.util.Log.e("LiveFullscreenActivity", "Erro parse live_json", e);
                    }
                }
            }

            if (streams == null || streams.isEmpty()) {
                runOnUiThread(() -> Toast.makeText(this, "Nenhum canal encontrado.", Toast.LENGTH_SHORT).show());
                return;
            }

            // Assigned from this background thread; it is read later on the main thread by
            // filtering and alternative lookup.
            mAllStreams = streams;
            // A null category and search give all channels, with adult-named channels hidden
            // unless the unlocked category itself is adult.
            List<ItemChannelListPlayerModel> mappedStreams = mapStreamsToUi(filterStreamsInMemory(null, null));

            runOnUiThread(() -> {
                if (mChannelListPlayerAdapter != null) {
                    if (hasGameChannels()) {
                        mChannelListPlayerAdapter.setData(new ArrayList<>(mGameChannels));

                        int idx = mGameCurrentIndex >= 0 ? mGameCurrentIndex : 0;
                        try {
                            mBinding.channelList.setSelectedPosition(idx);
                            mBinding.channelList.scrollToPosition(idx);
                        } catch (Exception ignored) {
                        }
                    } else {
                        mChannelListPlayerAdapter.setData(mappedStreams);
                        // channelListLoaded runs only on the first load, to select the saved
                        // channel's row; later loads keep the user's position.
                        if (!mFirstEnter) {
                            channelListLoaded();
                            mFirstEnter = true;
                        }
                        // The channel started in onCreate had no streams to find its other qualities in.
                        rebuildAlternativeStreams(mActualSelectedItemChannelListPlayerModel);
                    }
                }
            });
        }).start();
    }

    /**
     * Builds the side-menu entries: search, channel list and favourites first, then the categories
     * in JSON order. Categories without a name are skipped, and any failure leaves the previous
     * menu in place.
     */
    private void loadCategoriesFromJson() {
        try {
            String catJson = null;
            if (App.getInstance() != null) {
                catJson = App.getInstance().getCatLiveJson();
            }
            if (catJson == null || catJson.isEmpty()) {
                catJson = PreferenceHelper.getString("cat_live_json", null);
            }

            List<String> temp = new ArrayList<>();
            temp.add(getString(R.string.search));
            temp.add(getString(R.string.list_of_channels));
            temp.add(getString(R.string.favorite));

            if (catJson != null && !catJson.isEmpty()) {
                java.lang.reflect.Type t = new TypeToken<List<Category>>() {
                }.getType();
                List<Category> cats = new Gson().fromJson(catJson, t);

                mCategoryByName.clear();
                if (cats != null) {
                    for (Category c : cats) {
                        if (c.getCategoryName() == null) continue;
                        mCategoryByName.put(c.getCategoryName(), c);
                        temp.add(c.getCategoryName());
                    }
                }
            }

            mCategoriesNames = temp;
            runOnUiThread(() -> mMenuPlayerAdapter.setCategories(mCategoriesNames));
        } catch (Exception e) {
            android.util.Log.e("LiveFullscreenActivity", "Erro loadCategoriesFromJson", e);
        }
    }

    /**
     * Loads all channels, one category or a search result, never favourites.
     */
    private void getStreams(final String categoryName, final String searchText) {
        getStreams(categoryName, searchText, false);
    }

    /**
     * Filters or loads favourites on a new thread and hands the mapped list to the UI thread. A
     * failing favourites query gives an empty list.
     */
    private void getStreams(final String categoryName, final String searchText, final boolean favoriteOnly) {
        new Thread(() -> {
            List<Stream> filtered;
            if (favoriteOnly) {
                filtered = new ArrayList<>();
                try {
                    if (mPlayerIptv != null) {
                        // blockingGet is acceptable here because this lambda already runs on its
                        // own thread.
                        filtered = mPlayerIptv.getFavoritesOfStreamList(mAllStreams).blockingGet();
                    }
                } catch (Exception ignored) {
                    filtered = new ArrayList<>();
                }
            } else {
                filtered = filterStreamsInMemory(categoryName, searchText);
            }

            List<ItemChannelListPlayerModel> mapped = mapStreamsToUi(filtered);

            runOnUiThread(() -> applyChannelListDataSafely(mapped));
        }).start();
    }

    /**
     * Replaces the channel list and selects the first row. While the list is computing a layout
     * the update is posted to it again, since changing adapter data during layout can throw.
     */
    private void applyChannelListDataSafely(final List<ItemChannelListPlayerModel> data) {
        if (mChannelListPlayerAdapter == null || mBinding == null || mBinding.channelList == null) {
            return;
        }

        try {
            if (mBinding.channelList.isComputingLayout()) {
                mBinding.channelList.post(() -> applyChannelListDataSafely(data));
                return;
            }

            mChannelListPlayerAdapter.setData(data != null ? data : new ArrayList<>());

            if (data != null && !data.isEmpty()) {
                mBinding.channelList.setSelectedPosition(0);
                mBinding.channelList.scrollToPosition(0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Filters the full stream list by category id, case-insensitive name search and the adult
     * rule. Search, list and favourite entries do not count as categories, so for them the filter
     * shows every channel.
     */
    private List<Stream> filterStreamsInMemory(String categoryName, String searchText) {
        List<Stream> out = new ArrayList<>();

        String allChannels = getString(R.string.list_of_channels);
        String favorite = getString(R.string.favorite);
        String search = getString(R.string.search);

        // A category counts as sensitive when its name, or the name of the category it maps to,
        // contains adult terms.
        boolean isSensitiveCategory = categoryName != null && ParentalUtils.hasAdultTerms(categoryName);

        String categoryId = null;
        if (categoryName != null &&
                !categoryName.equals(allChannels) &&
                !categoryName.equals(favorite) &&
                !categoryName.equals(search)) {
            Category c = mCategoryByName.get(categoryName);
            if (c != null) {
                categoryId = c.getCategoryId();
                if (c.getCategoryName() != null && ParentalUtils.hasAdultTerms(c.getCategoryName())) {
                    isSensitiveCategory = true;
                }
            }
        }
        String q = searchText == null ? null : searchText.toLowerCase(Locale.getDefault());

        for (Stream s : mAllStreams) {
            if (s == null) continue;

            if (categoryId != null) {
                if (s.getCategoryId() == null || !s.getCategoryId().equals(categoryId)) continue;
            }

            if (q != null) {
                if (s.getName() == null || !s.getName().toLowerCase(Locale.getDefault()).contains(q)) continue;
            }

            // An adult-named channel passes only with the unlock active and an adult category
            // open; in the full list or a search it never appears.
            if (ParentalUtils.hasAdultTerms(s.getName())) {
                if (!mAdultUnlocked || !isSensitiveCategory) {
                    continue;
                }
            }

            out.add(s);
        }

        return out;
    }

    /**
     * Turns streams into list items with the .ts URL and channel numbers starting at 1 in list
     * order, e.g. the third stream gets 3. Entries without a stream id get no number, and missing
     * base or credentials give an empty list.
     */
    private List<ItemChannelListPlayerModel> mapStreamsToUi(List<Stream> streams) {
        List<ItemChannelListPlayerModel> out = new ArrayList<>();
        if (streams == null) return out;

        String base = getDnsBase();

        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();
        if (user == null || user.isEmpty()) user = PlayerIptv.getUsername(this);
        if (pass == null || pass.isEmpty()) pass = PlayerIptv.getPassword(this);

        if (base.isEmpty() || user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            return out;
        }

        int pos = 1;
        for (Stream s : streams) {
            if (s == null || s.getStreamId() == null) continue;

            int streamId = s.getStreamId();
            String url = buildPreferredLiveUrl(base, user, pass, streamId);

            try {
                out.add(new ItemChannelListPlayerModel(
                        streamId,
                        0,
                        false,
                        pos++,
                        s.getStreamIcon(),
                        url,
                        s.getName(),
                        "",
                        s.getEpgChannelId(),
                        "",
                        0,
                        false
                ));
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    /**
     * Starts a channel: ends any handoff, opens a new session with a fresh recovery budget,
     * prepares formats and alternatives, saves it as the current channel and plays it. A false
     * spinnerStarted also refreshes the channel bar.
     */
    private void playChannel(ItemChannelListPlayerModel item, boolean spinnerStarted) {
        if (mPlayer == null || item == null) {
            return;
        }

        clearPreviewHandoff();
        mUsingSharedPreviewPlayer = false;
        mActualSelectedItemChannelListPlayerModel = item;
        beginPlaybackSession("play_channel");
        resetRecoveryWindow();
        syncGameIndexFromItem(item);

        String channelUrl = item.getStreamUrl();

        if (channelUrl == null || channelUrl.trim().isEmpty()) {
            channelUrl = buildStreamUrl(item.getStreamId());
        }

        // A null URL means the base or the credentials are missing, so nothing plays and the
        // message shown says the credentials are invalid.
        if (channelUrl == null) {
            Toast.makeText(this, "Credenciais inválidas", Toast.LENGTH_SHORT).show();
            return;
        }

        item.setStreamUrl(channelUrl);
        prepareFormatCandidates(item, channelUrl);
        rebuildAlternativeStreams(item);
        mChannelListPlayerAdapter.setActualPlayingStreamUrl(channelUrl);
        Log.d(TAG, "playChannel: title=" + item.getTitle()
                + " | streamId=" + item.getStreamId()
                + " | url=" + redactUrl(channelUrl)
                + " | fromUserAction=" + spinnerStarted);

        mLastPlayRequestAt = System.currentTimeMillis();
        mBufferingStartedAt = 0L;
        mConsecutivePlayerErrors = 0;
        mAlternativeSwitchInProgress = false;

        if (mPlayerIptv != null) {
            mPlayerIptv.changeChannel();
        }

        PlayerIptv.saveObjectSharedPreferences(
                this,
                "channelActual",
                item.toItemMainLiveListModel(),
                new TypeToken<ItemMainLiveListModel>() {
                }.getType()
        );

        // Computed before mActualChannelUrl is overwritten below, so it compares against the URL
        // played before this call.
        boolean sameUrl = mActualChannelUrl != null && mActualChannelUrl.equals(channelUrl);

        setImmediateLoading(true, "Carregando canal...");

        // The model's channel data is reset in full only when the URL actually changes.
        mModel.restartChannelDataMiniPlayer(!sameUrl);

        mPlayer.play(channelUrl);
        mActualChannelName = item.getTitle();
        mActualChannelUrl = channelUrl;
        markCurrentLiveAsRecent();

        // Reports the watch to the player library in the background; errors are ignored, and the
        // subscription is cleared in onDestroy.
        if (mPlayerIptv != null && item.getStreamId() > 0) {
            Disposable d = mPlayerIptv.streamWatched(item.getStreamId())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(() -> {
                    }, e -> {
                    });
            mCompositeDisposable.add(d);
        }

        if (!spinnerStarted) {

            mModel.restartChannelDataMiniPlayer(!sameUrl);
            populateChannelBar(item, true);
        }
    }

    private void populateChannelBar(ItemChannelListPlayerModel item) {
        populateChannelBar(item, true);
    }

    /**
     * Adds the current channel to the home shortcut history, skipping a stream saved less than 15
     * seconds ago. E.g. READY firing twice 5 seconds apart writes once.
     */
    private void markCurrentLiveAsRecent() {
        try {
            if (mActualSelectedItemChannelListPlayerModel == null) return;
            if (mActualSelectedItemChannelListPlayerModel.getStreamId() <= 0) return;

            long now = System.currentTimeMillis();

            if (mLastHistoryStreamId == mActualSelectedItemChannelListPlayerModel.getStreamId()
                    && now - mLastHistorySaveAt < 15000L) {
                return;
            }

            Stream s = new Stream();

            s.setStreamId(mActualSelectedItemChannelListPlayerModel.getStreamId());
            s.setId(mActualSelectedItemChannelListPlayerModel.getStreamId());
            s.setName(mActualSelectedItemChannelListPlayerModel.getTitle());
            s.setStreamIcon(mActualSelectedItemChannelListPlayerModel.getIconUrl());
            s.setStreamType("live");

            HomeShortcutDataHelper.markRecent(
                    this,
                    HomeShortcutDataHelper.hydrateStream(this, s)
            );

            mLastHistoryStreamId = mActualSelectedItemChannelListPlayerModel.getStreamId();
            mLastHistorySaveAt = now;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Updates the channel bar with name, number and icon and shows "loading" guide text, then
     * fetches the guide 500 ms later on a new thread. Timeshift playback blocks it, and the fetch
     * is skipped when animation is false.
     */
    private void populateChannelBar(final ItemChannelListPlayerModel item, boolean animation) {
        if (epgPlaying) {
            return;
        }

        mModel.setSelectedChannel(item);
        mModel.setChannelActualName(item.getTitle());
        mModel.setChannelPosition(item.getChannelNum());

        if (!StringUtils.isNullOrEmpty(item.getIconUrl())) {
            Picasso.get().load(item.getIconUrl())
                    .placeholder(R.drawable.live_channel_default_icon)
                    .error(R.drawable.live_channel_default_icon)
                    .into(mBinding.imageView11);
        } else {
            mBinding.imageView11.setImageResource(R.drawable.live_channel_default_icon);
        }

        mModel.setActualEpg("Carregando...", null, null);
        mModel.setNextEpg("", null, null);

        if (!animation) {
            mModel.setChannelBarVisible(true, false);
            return;
        }

        mModel.setChannelBarVisible(true, true);

        // Any earlier pending fetch is dropped, so only the last channel shown within 500 ms is
        // fetched.
        fetchEpgChannelBarHandle.removeCallbacksAndMessages(null);
        fetchEpgChannelBarRunnable = () -> new Thread(() -> fetchEpgLikeBox(item.getStreamId())).start();
        fetchEpgChannelBarHandle.postDelayed(fetchEpgChannelBarRunnable, 500);
    }

    /**
     * Runs on a worker thread and fetches current and next programmes by stream id, title and
     * guide id, then posts the texts to the model. A missing title shows a no-guide text, and
     * errors show it as well.
     */
    private void fetchEpgLikeBox(int streamId) {
        try {
            String base = getDnsBase();

            String user = PreferenceHelper.getSavedUser();
            String pass = PreferenceHelper.getSavedPass();
            if (user == null || user.isEmpty()) user = PlayerIptv.getUsername(this);
            if (pass == null || pass.isEmpty()) pass = PlayerIptv.getPassword(this);

            // Credentials are only checked for null here, unlike buildStreamUrl, which also
            // rejects empty ones.
            if (base.isEmpty() || user == null || pass == null) {
                runOnUiThread(() -> mModel.setActualEpg("Sem Login", null, null));
                return;
            }

            String channelTitle = mActualSelectedItemChannelListPlayerModel != null
                    ? mActualSelectedItemChannelListPlayerModel.getTitle()
                    : "";
            String tvgId = mActualSelectedItemChannelListPlayerModel != null
                    ? mActualSelectedItemChannelListPlayerModel.getEpgId()
                    : null;

            EpgFallbackHelper.EpgResult epgResult =
                    EpgFallbackHelper.fetch(base, user, pass, streamId, channelTitle, tvgId);

            EpgFallbackHelper.ProgramInfo current = epgResult.current;
            EpgFallbackHelper.ProgramInfo next = epgResult.next;

            String nowTitle = current != null && current.title != null && !current.title.trim().isEmpty()
                    ? current.title : "Sem guia de programação";

            runOnUiThread(() -> {
                mModel.setActualEpg(nowTitle, current != null ? current.start : null, current != null ? current.end : null);

                if (next != null && next.title != null && !next.title.trim().isEmpty()) {
                    mModel.setNextEpg(next.title, next.start, next.end);
                } else {
                    mModel.setNextEpg("", null, null);
                }

                // The programme title is stored only if the selection is still this stream, since
                // the user may have moved on while the fetch ran.
                if (mActualSelectedItemChannelListPlayerModel != null && mActualSelectedItemChannelListPlayerModel.getStreamId() == streamId) {
                    mActualSelectedItemChannelListPlayerModel.setActualProgramme(nowTitle);
                }
            });

        } catch (Exception e) {
            android.util.Log.e("LiveFullscreenActivity", "Erro fetchEpgLikeBox", e);
            runOnUiThread(() -> mModel.setActualEpg("Sem guia de programação", null, null));
        }
    }

    /**
     * Called on focus moves in the list: the bar shows the focused channel and it becomes the
     * selection without playing. The EPG panel is closed.
     */
    @Override
    public void selectedChannel(ItemChannelListPlayerModel model) {
        positionEpgActual = -1;
        mModel.setEpgVisible(false);
        mModel.setSelectedChannel(model);
        mActualSelectedItemChannelListPlayerModel = model;
        populateChannelBar(model, true);
    }

    @Override
    public void channelClicked(ItemChannelListPlayerModel model) {
        channelClicked(model, false);
    }

    /**
     * Plays a clicked channel, or, after typed channel digits, waits 2 seconds so further input
     * can replace it. Clicking the channel already playing only refreshes the bar, because
     * channels are compared by title.
     */
    @Override
    public void channelClicked(ItemChannelListPlayerModel model, boolean numberChanged) {
        epgPlaying = false;

        mModel.hideAllOsd();
        mModel.setChannelBarVisible(true, false);
        populateChannelBar(model, true);

        delayChangeChannelHandler.removeCallbacksAndMessages(null);
        if (numberChanged) {
            delayChangeChannelRunnable = () -> {
                if (mActualChannelName != null && mActualChannelName.equals(model.getTitle())) {
                    return;
                }
                playChannel(model, true);
            };
            delayChangeChannelHandler.postDelayed(delayChangeChannelRunnable, 2000);
        } else {
            if (mActualChannelName != null && mActualChannelName.equals(model.getTitle())) {
                return;
            }
            playChannel(model, false);
        }
    }

    /**
     * Routes a side-menu entry: search opens the search box and lists all channels, list and
     * favourites reload the list, and other entries load their category. Adult categories first
     * ask for the parental password unless the unlock is still active.
     */
    @Override
    public void menuClicked(String category) {
        if (category == null) return;

        String searchTxt = getResources().getString(R.string.search);
        String listChannel = getResources().getString(R.string.list_of_channels);
        String favorite = getResources().getString(R.string.favorite);

        if (category.equals(searchTxt)) {
            mModel.setSearchVisible(true);
            getStreams(null, null);
            mModel.setListChannelTitle(searchTxt);
            return;
        }
        if (category.equals(listChannel)) {
            mModel.setListChannelTitle(category);
            getStreams(null, null);
            resetListPosition();
            return;
        }
        if (category.equals(favorite)) {
            mModel.setListChannelTitle(category);
            getStreams(null, null, true);
            resetListPosition();
            return;
        }
        if (ParentalUtils.hasAdultTerms(category)) {
            if (mAdultUnlocked) {
                mAdultUnlockedCategoryName = category;
                mModel.setListChannelTitle(category);
                getStreams(category, null);
                resetListPosition();
            } else {
                checkAdultPassword(category);
            }
            return;
        }

        mModel.setListChannelTitle(category);
        getStreams(category, null);
        resetListPosition();
    }

    private void resetListPosition() {
        if (mBinding != null && mBinding.channelList != null) {
            mBinding.channelList.setSelectedPosition(0);
            mBinding.channelList.scrollToPosition(0);
        }
    }

    /**
     * Shows the four-field password dialog for an adult category. A correct password unlocks adult
     * categories for 30 minutes, saves that deadline and opens the category.
     */
    private void checkAdultPassword(final String categoryName) {
        final Dialog dialog = new Dialog(this);
        final DialogPasswordAdultBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.dialog_password_adult,
                null,
                false
        );
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogBinding.textView22.setVisibility(View.INVISIBLE);

        dialogBinding.mButtonCancel.setOnClickListener(v -> dialog.dismiss());

        dialogBinding.mButtonConfirm.setOnClickListener(v -> {
            // The four single-character fields are joined, so the password is compared as one
            // four-character string.
            String enteredPassword =
                    dialogBinding.mEditFirst.getText().toString() +
                            dialogBinding.mEditSecond.getText().toString() +
                            dialogBinding.mEditThird.getText().toString() +
                            dialogBinding.mEditFourth.getText().toString();

            if (enteredPassword.length() < 4) {
                dialogBinding.textView22.setText("Digite a senha completa");
                dialogBinding.textView22.setVisibility(View.VISIBLE);
                return;
            }

            // Compared with the parental password in the default preferences; a built-in default
            // is used when none was saved.
            String savedPassword = mSharedPreferences.getString("parentalControlPassword", "0000");

            if (savedPassword != null && savedPassword.equals(enteredPassword)) {
                dialogBinding.textView22.setVisibility(View.INVISIBLE);

                mAdultUnlocked = true;
                mAdultUnlockedCategoryName = categoryName;
                try {
                    // Persisting the deadline keeps the unlock across new instances of this screen
                    // until the 30 minutes run out.
                    long until = System.currentTimeMillis() + ADULT_UNLOCK_MS;
                    mSharedPreferences.edit().putLong(KEY_ADULT_UNLOCK_UNTIL, until).apply();
                } catch (Exception ignored) {
                }

                mModel.setListChannelTitle(categoryName);
                getStreams(categoryName, null);
                resetListPosition();

                dialog.dismiss();
            } else {
                dialogBinding.textView22.setText(R.string.authentication_failed);
                dialogBinding.textView22.setVisibility(View.VISIBLE);

                dialogBinding.mEditFirst.setText("");
                dialogBinding.mEditSecond.setText("");
                dialogBinding.mEditThird.setText("");
                dialogBinding.mEditFourth.setText("");
                dialogBinding.mEditFirst.requestFocus();
            }
        });

        setupPasswordFocus(dialogBinding);
        dialog.show();
    }

    /**
     * Moves focus to the next field after each typed character, and from the last field to the
     * confirm button, so the code can be entered with the remote without D-pad moves.
     */
    private void setupPasswordFocus(final DialogPasswordAdultBinding b) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    if (b.mEditFirst.hasFocus()) b.mEditSecond.requestFocus();
                    else if (b.mEditSecond.hasFocus()) b.mEditThird.requestFocus();
                    else if (b.mEditThird.hasFocus()) b.mEditFourth.requestFocus();
                    else if (b.mEditFourth.hasFocus()) b.mButtonConfirm.requestFocus();
                }
            }
        };

        b.mEditFirst.addTextChangedListener(watcher);
        b.mEditSecond.addTextChangedListener(watcher);
        b.mEditThird.addTextChangedListener(watcher);
        b.mEditFourth.addTextChangedListener(watcher);
    }

    /**
     * Handles remote keys on release only, so each press acts once. Unhandled keys and all
     * key-down events go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The adapter is created in onCreate, so it exists for every key event.
            List<ItemChannelListPlayerModel> items = mChannelListPlayerAdapter.getData();
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                // Menu with the channel list open offers to add or remove the current channel as a
                // favourite.
                if (keyCode == KeyEvent.KEYCODE_MENU && mModel.isChannelListVisible()) {
                    showFavoriteDialog();
                    return true;
                }
                if (mModel.osdOnBack()) return true;
            }
            else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                // Digit keys feed the model's channel-number selector, which calls channelEntered
                // when the number is complete.
                int num = keyCode - KeyEvent.KEYCODE_0;
                mModel.setChannelSelector(num);
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Enter on the list plays the highlighted row; a negative selected position counts
                // as 0 and a position past the list's end does nothing.
                if (!showingDialogChannelLongPressed && isFocusOnChannelList()) {
                    try {
                        int position = mBinding.channelList.getSelectedPosition();
                        if (position < 0) position = 0;

                        List<ItemChannelListPlayerModel> list =
                                mChannelListPlayerAdapter != null ? mChannelListPlayerAdapter.getData() : null;

                        if (list != null && !list.isEmpty() && position < list.size()) {
                            ItemChannelListPlayerModel selected = list.get(position);
                            channelClicked(selected, false);
                        }
                    } catch (Exception ignored) {
                    }
                    return true;
                }

                if (!showingDialogChannelLongPressed) {
                    if (mModel != null) {
                        // With the OSD fully hidden, Enter first shows the channel bar for the
                        // current or saved channel.
                        if (mModel.isOSDTottalyHidden()) {
                            ItemChannelListPlayerModel itemToShow = mActualSelectedItemChannelListPlayerModel;
                            if (itemToShow == null) {
                                itemToShow = ensureSelectedItemFromSaved();
                            }
                            if (itemToShow != null) {
                                populateChannelBar(itemToShow, true);
                            }
                        }

                        if (mModel.osdOnEnterKey()) {
                            if (mModel.isChannelListVisible()) {
                                // The first Enter that opens the channel list loads it once,
                                // unless the background load already did.
                                if (!mFirstEnter) {
                                    getStreams(null, null);
                                    mFirstEnter = true;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down steps to the previous row and wraps, e.g. from 0 to the last item; game
                // mode counts from the playing game channel rather than the list selection.
                if (!mModel.isChannelListVisible() && items != null && !items.isEmpty()) {
                    int currentPosition = hasGameChannels()
                            ? mGameCurrentIndex
                            : mBinding.channelList.getSelectedPosition();
                    if (currentPosition < 0) currentPosition = 0;
                    int position = currentPosition - 1;
                    if (position < 0) position = items.size() - 1;
                    ItemChannelListPlayerModel model = items.get(position);
                    zapingFlow(model, position);
                    return true;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (!mModel.isChannelListVisible() && items != null && !items.isEmpty()) {
                    int currentPosition = hasGameChannels()
                            ? mGameCurrentIndex
                            : mBinding.channelList.getSelectedPosition();
                    if (currentPosition < 0) currentPosition = 0;
                    // Up steps to the next row and wraps from the last item back to 0.
                    int position = currentPosition + 1;
                    if (position >= items.size()) position = 0;
                    ItemChannelListPlayerModel model = items.get(position);
                    zapingFlow(model, position);
                    return true;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mModel.osdHorizontalControl(LiveFullscreenModel.MOVIMENT_OSD_HORIZONTAL_RIGHT)) {
                    return true;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (mModel.osdHorizontalControl(LiveFullscreenModel.MOVIMENT_OSD_HORIZONTAL_LEFT)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Offers a one-item dialog to add or remove the current channel as a favourite, depending on
     * its current flag. A second dialog is not opened while one is showing.
     */
    private void showFavoriteDialog() {
        if (mActualSelectedItemChannelListPlayerModel == null) return;

        ArrayAdapter<String> mArrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        boolean isFavorite = mActualSelectedItemChannelListPlayerModel.isFavorite();
        mArrayAdapter.add(getString(isFavorite
                ? R.string.remove_favorite
                : R.string.add_favorite));

        if (mAlertDialogMenuChannelList != null && mAlertDialogMenuChannelList.isShowing()) {
            return;
        }

        mAlertDialogMenuChannelList = new AlertDialog.Builder(this)
                .setAdapter(mArrayAdapter, (dialog, position) -> {
                    if (mPlayerIptv == null) return;

                    int streamId = mActualSelectedItemChannelListPlayerModel.getStreamId();

                    // Looks up the stored stream, flips its favourite state, then updates the item
                    // and the home shortcut favourites; both subscriptions are cleared in
                    // onDestroy.
                    Disposable getStreamD = mPlayerIptv.getStreamById(streamId)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(stream -> {
                                if (stream == null) return;

                                Disposable updateD = (isFavorite
                                        ? mPlayerIptv.removeFavorite(stream)
                                        : mPlayerIptv.addFavorite(stream))
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            mActualSelectedItemChannelListPlayerModel
                                                    .setFavorite(!isFavorite);

                                            try {
                                                stream.setStreamType("live");

                                                br.com.fenvitia.jshtv.home.HomeShortcutDataHelper
                                                        .setFavorite(
                                                                this,
                                                                stream,
                                                                !isFavorite
                                                        );
                                            } catch (Throwable ignored) {
                                            }

                                            Toast.makeText(this, R.string.success,
                                                    Toast.LENGTH_SHORT).show();
                                        }, e -> android.util.Log.e(
                                                "LiveFullscreenActivity",
                                                "Erro favorito",
                                                e
                                        ));

                                mCompositeDisposable.add(updateD);
                            }, e -> android.util.Log.e(
                                    "LiveFullscreenActivity",
                                    "Erro buscar stream favorito",
                                    e
                            ));

                    mCompositeDisposable.add(getStreamD);
                })
                .show();
    }

    /**
     * Moves the list selection and shows the bar at once, then plays the channel after 1 second
     * without further zapping; each new press cancels the pending play.
     */
    private void zapingFlow(final ItemChannelListPlayerModel model, int position) {
        mBinding.channelList.setSelectedPosition(position);
        mBinding.channelList.scrollToPosition(position);

        mModel.setChannelBarVisible(true, false);
        setImmediateLoading(true, "Carregando canal...");

        populateChannelBar(model, true);

        zappingDoneHandler.removeCallbacksAndMessages(null);
        zappingDoneRunnable = () -> channelClicked(model, false);
        zappingDoneHandler.postDelayed(zappingDoneRunnable, 1000);
    }

    /**
     * Plays the channel whose number was typed, 1.5 seconds after the last digit. Pending stall
     * and recovery tasks are cancelled right away; a number not in the current list or not numeric
     * shows an invalid-channel message.
     */
    @Override
    public void channelEntered(final String channeNumberStr) {
        mChannelEnteredHandler.removeCallbacksAndMessages(null);
        stallHandler.removeCallbacksAndMessages(null);
        mChannelEnteredRunnable = () -> {
            mModel.setChannelSelector("");
            try {
                int channelNumber = Integer.parseInt(channeNumberStr);
                List<ItemChannelListPlayerModel> items = mChannelListPlayerAdapter.getData();

                if (items != null) {
                    for (ItemChannelListPlayerModel model : items) {
                        // The first row with that channel number wins, and numbers refer to the
                        // list currently shown, so filtered lists renumber from 1.
                        if (model.getChannelNum() == channelNumber) {
                            mBinding.channelList.setSelectedPosition(items.indexOf(model));
                            playChannel(model, false);
                            return;
                        }
                    }
                }

                Toast.makeText(this, R.string.invalid_channel, Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException ignored) {
                Toast.makeText(this, R.string.invalid_channel, Toast.LENGTH_SHORT).show();
            }
        };

        mChannelEnteredHandler.postDelayed(mChannelEnteredRunnable, 1500);
    }

    @Override
    public void streamSearch(String searchStr) {
        getStreams(null, searchStr);
    }

    /**
     * After the first list load, selects the row whose title equals the saved channel's name and
     * makes it the current selection; with no match, the saved entry itself is rebuilt into the
     * selection.
     */
    @Override
    public void channelListLoaded() {
        ItemMainLiveListModel itemCache = getSavedItemMainLiveListModel();
        List<ItemChannelListPlayerModel> items = mChannelListPlayerAdapter.getData();
        if (items != null && itemCache != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getTitle().equals(itemCache.getName())) {
                    ItemChannelListPlayerModel restored = items.get(i);
                    if (restored.getStreamUrl() == null || restored.getStreamUrl().trim().isEmpty()) {
                        restored.setStreamUrl(buildStreamUrl(restored.getStreamId()));
                    }
                    mActualSelectedItemChannelListPlayerModel = restored;
                    mBinding.channelList.setSelectedPosition(i);
                    mBinding.channelList.scrollToPosition(i);
                    break;
                }
            }
            if (mActualSelectedItemChannelListPlayerModel == null) {
                ensureSelectedItemFromSaved();
            }
        }
    }

    @Override
    public void restartSideMenuPosition() {
        mBinding.sideMenu.setSelectedPosition(0);
    }

    /**
     * Opens the EPG panel empty and fills it with the day's programmes for the guide id; an empty
     * result leaves it empty and errors are only logged.
     */
    @Override
    public void loadEpgPanel(String epgId, boolean punchToChannel, final boolean scrollToChannel, final int channelNumber) {
        mModel.setEpgVisible(true);
        mEpgListPlayerAdapter.setData(new ArrayList<>());

        if (mPlayerIptv == null) return;

        mCompositeDisposable.add(mPlayerIptv.getEpgOfDay(epgId, new Date())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(epgs -> {
                    if (epgs == null || epgs.isEmpty()) return;
                    fillEpgList(epgs, channelNumber, scrollToChannel);
                }, throwable -> CLog.errorWithThrowable(TAG, "loadEpgPanel", "Erro", throwable)));
    }

    /**
     * Plays a past programme through the player library's timeshift URL, using its start and
     * length in minutes. Setting epgPlaying keeps the channel bar from overwriting the programme
     * until a channel is clicked.
     */
    @Override
    public void epgClicked(ItemEpgListPlayerModel epg) {
        epgPlaying = true;
        if (mPlayerIptv == null || mActualSelectedItemChannelListPlayerModel == null || mPlayer == null) return;

        long diffInMinutes = DateUtils.diffInMinutes(epg.getStart(), epg.getEnd());

        String toTimeShift = mPlayerIptv.getTimeshiftUrl(mActualSelectedItemChannelListPlayerModel.getStreamId(), epg.getStart(), diffInMinutes);
        mPlayer.play(toTimeShift);
        mActualChannelName = epg.getTitle();
        mActualChannelUrl = toTimeShift;

        mModel.hideAllOsd();
        mModel.setActualEpg(epg.getTitle(), epg.getStart(), epg.getEnd());
    }

    /**
     * Stops the notice loop and pauses playback only when this screen started the stream itself; a
     * player taken over from the preview keeps running.
     */
    @Override
    public void onPause() {
        super.onPause();

        mNoticeLoopActive = false;
        mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
        mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

        if (streamStartInThisActivity && !mUsingSharedPreviewPlayer && mPlayer != null) {
            mPlayer.lifeCycle(PlayerIptvExoplayer.ON_PAUSE);
        }
        setLoadingAnim(false);
    }

    /**
     * Stops the player unless it was taken over from the preview.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mUsingSharedPreviewPlayer && mPlayer != null) {
            mPlayer.stop();
        }
        setLoadingAnim(false);
    }

    /**
     * Keeps the screen awake, starts the notice refresh loop, and restarts a player that is not
     * playing unless it is the preview's player.
     */
    @Override
    public void onStart() {
        super.onStart();
        keepScreenAlwaysOn();

        // Atualiza aviso global do painel
        mNoticeLoopActive = true;
        mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
        mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

        PanelNoticeHelper.refreshFromPanelAsync(
                this,
                new PanelNoticeHelper.RefreshCallback() {
                    @Override
                    public void onRefreshed() {
                        applyPlayerNotice();

                        long delay = PanelNoticeHelper.getRefreshIntervalMs(
                                LiveFullscreenActivity.this,
                                "live"
                        );

                        // The first refresh result starts the loop only if the screen was not
                        // paused in the meantime.
                        if (mNoticeLoopActive) {
                            mNoticeHandler.postDelayed(
                                    mNoticeRefreshRunnable,
                                    delay
                            );
                        }
                    }
                }
        );

        if (mPlayer != null && !mUsingSharedPreviewPlayer && !mPlayer.isPlaying()) {
            mPlayer.lifeCycle(PLAYER_LIFECYCLE_START);
        }
    }

    /**
     * Cancels subscriptions and every pending delayed task before the activity is destroyed, so no
     * late callback touches a released player. The player is released only if it was not taken
     * over from the preview.
     */
    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
        fetchEpgChannelBarHandle.removeCallbacksAndMessages(null);
        zappingDoneHandler.removeCallbacksAndMessages(null);
        delayChangeChannelHandler.removeCallbacksAndMessages(null);
        mChannelEnteredHandler.removeCallbacksAndMessages(null);
        stallHandler.removeCallbacksAndMessages(null);
        mNoticeLoopActive = false;
        mNoticeHandler.removeCallbacksAndMessages(null);
        clearPreviewHandoff();
        super.onDestroy();
        try {
            if (streamStartInThisActivity && !mUsingSharedPreviewPlayer && mPlayer != null) {
                mPlayer.lifeCycle(PlayerIptvExoplayer.ON_DESTROY);
            }
            if (!mUsingSharedPreviewPlayer && mPlayer != null) {
                mPlayer.releasePlayer();
                mPlayer = null;
            }
        } catch (Exception ignored) {
        }
        setLoadingAnim(false);
    }

    @Override
    public void setupFullscreen() {
        if (getWindow() != null) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    /**
     * Builds the EPG rows with "HH:mm - HH:mm" times and marks the programme airing now. E.g. one
     * running from 20:00 to 21:00 is marked at 20:30, and both edges count as airing.
     */
    private void fillEpgList(List<EpgDb> list, int channelNum, boolean scrollToActual) {
        SimpleDateFormat ts = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long currentTime = System.currentTimeMillis();
        List<ItemEpgListPlayerModel> out = new ArrayList<>();
        positionEpgActual = -1;

        for (int i = 0; i < list.size(); i++) {
            EpgDb epg = list.get(i);
            boolean isPlaying = epg.getStart().getTime() <= currentTime && epg.getEnd().getTime() >= currentTime;
            if (isPlaying) positionEpgActual = i;

            String time = String.format(Locale.getDefault(), "%s - %s", ts.format(epg.getStart()), ts.format(epg.getEnd()));
            ItemEpgListPlayerModel itemModel = new ItemEpgListPlayerModel(epg.getTitle(), time, isPlaying, channelNum, epg.getStart(), epg.getEnd());

            if (mActualSelectedItemChannelListPlayerModel != null) {
                itemModel.setDaysTimeshift(mActualSelectedItemChannelListPlayerModel.getDaysTimeshift());
            }

            out.add(itemModel);
        }

        mEpgListPlayerAdapter.setData(out);

        // Only an index above 0 is selected explicitly, so a programme airing at index 0 keeps the
        // list's default position.
        if (positionEpgActual > 0) {
            mBinding.epgList.setSelectedPosition(positionEpgActual);
        }

        // Focus moves into the EPG list only when the caller asked to scroll to the current
        // programme.
        if (scrollToActual) {
            mBinding.epgList.requestFocus();
        }
    }
}
