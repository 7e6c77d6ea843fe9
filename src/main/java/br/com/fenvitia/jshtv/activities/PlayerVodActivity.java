/*
 * Full-screen video-on-demand player that plays either one stream or a serialized playlist of
 * episodes, as given by its launch extras. For each item it works out a playback address and a
 * resume position, then hands the address to the player wrapper. Position is saved to default
 * shared preferences under a stream-id key and an address key on pause and destroy, and is
 * mirrored into a resume list through VodResumeHelper. When an item ends and a playlist entry
 * follows, the finished item's saved progress is removed before the next entry starts. A panel
 * notice is refreshed on a repeating handler loop that runs between start or resume and pause, and
 * it stays over the video until its remaining time runs out.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.databinding.ActivityPlayerVodBinding;
import br.com.fenvitia.jshtv.interfaces.PlayerVodListener;
import br.com.fenvitia.jshtv.models.activities.PlayerVodModel;
import br.com.fenvitia.jshtv.utils.PanelNoticeHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;

import com.google.android.exoplayer2.Player;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;
import p001a.p002b.iptvplayerbase.exoplayer.PlayerIptvExoplayer;
import p001a.p002b.iptvplayerbase.exoplayer.TrackSelectionDialog;

/**
 * Implements PlayerVodListener with empty callbacks; the subtitle and aspect buttons are wired
 * directly in setupClickListeners.
 */
public class PlayerVodActivity extends BaseActivity implements PlayerVodListener {
    private static final String TAG = "PlayerVodActivity";
    private PlayerIptvExoplayer mPlayer;
    private ActivityPlayerVodBinding mBinding;
    private PlayerVodModel mModel;
    private SharedPreferences mPrefs;

    /**
     * Guards showTrackSelection so only one track dialog is open at a time; the dialog's dismiss
     * listener clears it.
     */
    private boolean isShowingTrackSelectionDialog = false;
    /**
     * Identifier of the item now playing, -1 when unknown; it names the time_<id> preference key
     * written by salvarProgresso and removed by removeSavedProgress.
     */
    private int mStreamId = -1;
    /**
     * Address of the item now playing, used as the suffix of the time_url_ key so progress can be
     * restored even when there is no id.
     */
    private String mCurrentUrl = null;
    /**
     * Pending resume position in milliseconds, -1 when there is none; playContent sets it and the
     * ready-state listener uses it once.
     */
    private long mSeekOnReady = -1;

    private TextView mPlayerNoticeView;

    /**
     * Main-looper handler that holds both notice runnables, so onDestroy can drop all of them with
     * one call.
     */
    private final Handler mNoticeHandler = new Handler(Looper.getMainLooper());
    /**
     * True from onStart or onResume until onPause; volatile because it is read inside refresh
     * callbacks whose thread this class does not fix.
     */
    private volatile boolean mNoticeLoopActive = false;
    /**
     * Each run starts one asynchronous refresh; on completion it applies the notice and posts
     * itself again after the vod interval, forming a loop that stops once mNoticeLoopActive is
     * false.
     */
    private final Runnable mNoticeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                PanelNoticeHelper.refreshFromPanelAsync(PlayerVodActivity.this, new PanelNoticeHelper.RefreshCallback() {
                    @Override
                    public void onRefreshed() {
                        runOnUiThread(() -> {
                            Log.d(TAG, "notice refresh: onRefreshed(scope=vod)");
                            Log.d(TAG, "onCreate: applyPlayerNotice inicial");
                            applyPlayerNotice();
                        });

                        long nextDelayVod = PanelNoticeHelper.getRefreshIntervalMs(PlayerVodActivity.this, "vod");
                        Log.d(TAG, "notice refresh: próximo em " + nextDelayVod + "ms");
                        if (mNoticeLoopActive) {
                            // Removing before posting keeps at most one refresh pending, even if
                            // another path already queued one.
                            mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
                            mNoticeHandler.postDelayed(mNoticeRefreshRunnable, nextDelayVod);
                        }
                    }
                });
            } catch (Exception e) {
                // If starting the refresh throws, the loop stays alive by retrying after the same
                // interval.
                long retryDelay = PanelNoticeHelper.getRefreshIntervalMs(PlayerVodActivity.this, "vod");
                Log.w(TAG, "notice refresh: erro, reagendando em " + retryDelay + "ms", e);
                mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
                mNoticeHandler.postDelayed(mNoticeRefreshRunnable, retryDelay);
            }
        }
    };

    /**
     * Posted by applyPlayerNotice for the notice's remaining time, so the notice disappears when
     * its display window ends.
     */
    private final Runnable mHideNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "notice hide: fim do ciclo visual do aviso no VOD");
            hidePlayerNotice();
        }
    };

    private ImageView mLoadingView;
    private Animation mRotateAnim;

    /**
     * Position in mPlaylist of the entry now playing; playVideoByIndex updates it and the series
     * resume entry receives it.
     */
    private int mCurrentIndex = 0;
    private ArrayList<Stream> mPlaylist;

    /**
     * Series-level values from the extras, used only by saveResumeEntry and clearResumeEntry to
     * file episode progress under its parent series.
     */
    private int mParentStreamId = -1;
    private String mParentStreamName = null;
    private String mParentStreamPoster = null;
    private String mStreamType = null;
    private int mSeasonNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is nothing to play, so the screen closes before any view is
        // inflated.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_player_vod);

        mParentStreamId = extras.getInt("parent_stream_id", -1);
        mParentStreamName = extras.getString("parent_stream_name");
        mParentStreamPoster = extras.getString("parent_stream_poster");
        mStreamType = extras.getString("stream_type");
        mSeasonNumber = extras.getInt("season_number", 1);

        // Initialized before any playback starts, because getSafeUrl reads the panel address and
        // saved credentials through PreferenceHelper.
        PreferenceHelper.init(getApplicationContext());
        mPlayerNoticeView = findViewById(R.id.tvPlayerNotice);

        mModel = new PlayerVodModel(this);
        mBinding.setModel(mModel);

        setupFullscreen();

        mLoadingView = mBinding.imageView18;
        mRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        if (mRotateAnim != null) {
            mRotateAnim.setInterpolator(new LinearInterpolator());
        }

        // The player is created before the playback mode is chosen below, because playContent
        // calls mPlayer.play.
        mPlayer = new PlayerIptvExoplayer(this, mBinding.player, "JSHTV");

        if (extras.containsKey("vod_playlist")) {
            try {
                // Unchecked cast of the serialized list; if reading it fails, the playlist is
                // dropped and the single-item path below is used.
                mPlaylist = (ArrayList<Stream>) extras.getSerializable("vod_playlist");
                mCurrentIndex = extras.getInt("current_window_index", 0);
                Log.d(TAG, "onCreate: playlist recebida, size=" +
                        (mPlaylist != null ? mPlaylist.size() : 0) +
                        " currentIndex=" + mCurrentIndex);
            } catch (Exception e) {
                Log.e(TAG, "onCreate: erro ao ler vod_playlist", e);
                mPlaylist = null;
            }
        }

        // Playlist mode is used only for a non-empty list whose start index is below its size;
        // otherwise the single-item extras are played, with seek_to as the requested start.
        if (mPlaylist != null && !mPlaylist.isEmpty() && mCurrentIndex < mPlaylist.size()) {
            playVideoByIndex(mCurrentIndex);
        } else {
            String streamUrl = extras.getString("streamUrl");
            String title = extras.getString("title");
            String poster = extras.getString("poster");
            int streamId = extras.getInt("stream_id", -1);

            long seekToTime = extras.getLong("seek_to", -1);
            Log.d(TAG, "onCreate: modo único -> id=" + streamId + " seekTo(extra)=" + seekToTime);
            playContent(streamUrl, title, poster, streamId, seekToTime);
        }

        Log.d(TAG, "onCreate: applyPlayerNotice inicial");
        applyPlayerNotice();

        // This listener drives the loading spinner, applies the deferred resume seek and advances
        // to the next entry at the end.
        mPlayer.setEventListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                boolean isBuffering = state == Player.STATE_BUFFERING;

                if (mModel != null) {
                    mModel.setBuffering(isBuffering);
                }

                if (isBuffering) {
                    startLoadingAnimation();
                } else if (state == Player.STATE_READY || state == Player.STATE_ENDED) {
                    stopLoadingAnimation();
                }

                Log.d(TAG, "onPlaybackStateChanged: state=" + state);

                // The seek runs on the first ready state and mSeekOnReady then returns to -1, so
                // later ready states after rebuffering do not jump back. For example, a stored
                // 300000 seeks to five minutes exactly once.
                if (state == Player.STATE_READY) {
                    if (mSeekOnReady > 0) {
                        if (mBinding.player.getPlayer() != null) {
                            Log.d(TAG, "onPlaybackStateChanged: aplicando seekTo=" + mSeekOnReady);
                            mBinding.player.getPlayer().seekTo(mSeekOnReady);
                            Toast.makeText(PlayerVodActivity.this, "Retomando...", Toast.LENGTH_SHORT).show();
                        }
                        mSeekOnReady = -1;
                    }
                }

                // Ao terminar o episódio, tentar tocar o próximo automaticamente
                if (state == Player.STATE_ENDED) {
                    Log.d(TAG, "onPlaybackStateChanged: STATE_ENDED -> tentar próximo episódio");
                    playNextEpisode();
                }
            }
        });
    }

    /**
     * Shows the spinner and starts its rotation; the null checks cover a layout without the view
     * and an animation that failed to load.
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (mRotateAnim != null) {
                mLoadingView.startAnimation(mRotateAnim);
            }
        }
    }

    private void stopLoadingAnimation() {
        if (mLoadingView == null) return;
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Works out a playback address in three steps: the stream's direct source if it has one, else
     * an address built from the saved panel address, user and password, else the stream's own
     * getStreamUrl. Returns null for a null stream, or when building the address or the last step
     * throws.
     */
    private String getSafeUrl(Stream stream) {
        if (stream == null) return null;

        if (!StringUtils.isNullOrEmpty(stream.getDirectSource())) {
            return stream.getDirectSource();
        }

        try {
            String apiUrl = PreferenceHelper.getString("panel_dns", "");
            String user = PreferenceHelper.getSavedUser();
            String pass = PreferenceHelper.getSavedPass();

            if (!StringUtils.isNullOrEmpty(apiUrl) && !StringUtils.isNullOrEmpty(user) && !StringUtils.isNullOrEmpty(pass)) {
                // Adds the separator so the format below never joins the panel address and the
                // type without a slash.
                if (!apiUrl.endsWith("/")) {
                    apiUrl += "/";
                }
                // Any stream type other than series uses the movie path, and a missing container
                // extension becomes mp4. For example, series stream 42 with extension mkv gives
                // the panel address followed by series/user/pass/42.mkv.
                String type = "series".equals(stream.getStreamType()) ? "series" : "movie";
                String ext = stream.getContainerExtension();
                if (StringUtils.isNullOrEmpty(ext)) ext = "mp4";

                return String.format("%s%s/%s/%s/%d.%s", apiUrl, type, user, pass, stream.getStreamId(), ext);
            }
        } catch (Exception e) {
            Log.e(TAG, "Erro ao construir URL segura", e);
            return null;
        }

        // Reached only when the panel address, user or password is empty.
        try {
            return stream.getStreamUrl(this);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null playlist or an out-of-range index is ignored and the current item keeps playing. A
     * null stream id becomes -1, which turns off id-based resume.
     */
    private void playVideoByIndex(int index) {
        if (mPlaylist == null || index < 0 || index >= mPlaylist.size()) {
            Log.w(TAG, "playVideoByIndex: índice inválido ou playlist nula. index=" + index);
            return;
        }

        Stream stream = mPlaylist.get(index);
        mCurrentIndex = index;

        String url = getSafeUrl(stream);
        String title = stream.getName();
        String posterUrl = stream.getStreamIcon();
        int streamId = stream.getStreamId() != null ? stream.getStreamId() : -1;

        Log.d(TAG, "playVideoByIndex: index=" + index + " id=" + streamId);

        // The saved time_<id> value is passed as the requested seek. playContent reads the same
        // key again, so any positive saved value wins either way.
        long savedTimePorId = -1;
        if (streamId != -1) {
            savedTimePorId = mPrefs.getLong("time_" + streamId, -1);
        }
        Log.d(TAG, "playVideoByIndex: savedTimePorId=" + savedTimePorId);

        playContent(url, title, posterUrl, streamId, savedTimePorId);
    }

    private void playNextEpisode() {
        if (mPlaylist != null && mCurrentIndex + 1 < mPlaylist.size()) {
            Toast.makeText(this, "Reproduzindo próximo episódio...", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "playNextEpisode: indo de index=" + mCurrentIndex + " para " + (mCurrentIndex + 1));

            // Antes de trocar, garantimos que o progresso do atual foi apagado
            removeSavedProgress(mStreamId);

            // The current item's keys are removed first because playVideoByIndex overwrites
            // mStreamId and mCurrentUrl, after which the finished episode's keys could no longer
            // be reached.
            playVideoByIndex(mCurrentIndex + 1);
        } else {
            // Aqui não há próximo episódio — apenas termina.
            Log.d(TAG, "playNextEpisode: não há próximo episódio. playlistSize=" +
                    (mPlaylist != null ? mPlaylist.size() : 0) + " currentIndex=" + mCurrentIndex);
        }
    }

    /**
     * An empty address stops here with a toast and leaves mStreamId, mCurrentUrl and the title as
     * they were.
     */
    private void playContent(String url, String title, String posterUrl, int streamId, long seekTime) {
        if (StringUtils.isNullOrEmpty(url)) {
            Log.e(TAG, "playContent: URL nula, não é possível tocar.");
            Toast.makeText(this, "Erro: URL inválida", Toast.LENGTH_SHORT).show();
            return;
        }

        mStreamId = streamId;
        mCurrentUrl = url;
        if (mModel != null) mModel.setTitle(title);

        Log.d(TAG, "playContent: streamId=" + streamId + " seekTo(param)=" + seekTime);

        // A positive id-keyed saved time overrides the requested seekTime; the address-keyed time
        // is checked only if the result is still zero or less. For example, seekTime 120000 with
        // time_42 = 300000 resumes at 300000; with no id entry and a time_url_ value of 90000 it
        // resumes at 90000.
        long finalSeekTime = seekTime;

        if (mPrefs != null) {
            if (streamId != -1) {
                long savedById = mPrefs.getLong("time_" + streamId, -1);
                Log.d(TAG, "playContent: savedFromId(time_" + streamId + ")=" + savedById);
                if (savedById > 0) {
                    finalSeekTime = savedById;
                }
            }

            if (finalSeekTime <= 0 && !StringUtils.isNullOrEmpty(url)) {
                long savedByUrl = mPrefs.getLong("time_url_" + url, -1);
                Log.d(TAG, "playContent: savedFromUrl=" + savedByUrl);
                if (savedByUrl > 0) {
                    finalSeekTime = savedByUrl;
                }
            }
        }

        // Stored instead of applied now because the new media is not ready yet; the ready-state
        // listener does the seek.
        mSeekOnReady = finalSeekTime;
        Log.d(TAG, "playContent: finalSeek=" + finalSeekTime);

        updateUiInfo(title, posterUrl);

        if (mPlayer != null) {
            mPlayer.play(url);
        }
    }

    /**
     * Returns the first argument that is not null, not blank and not the literal text null in any
     * case, trimmed; returns null when none qualifies. For example, (" ", "NULL", " a.jpg ") gives
     * a.jpg.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) return null;

        for (String value : values) {
            if (value == null) continue;
            String trimmed = value.trim();
            if (trimmed.isEmpty()) continue;
            if ("null".equalsIgnoreCase(trimmed)) continue;
            return trimmed;
        }

        return null;
    }

    /**
     * Prefers, in order, the episode still, season poster, series backdrop and series poster from
     * the launching intent, then the given fallback. These extras are the same for every playlist
     * entry, so a stream's own icon shows only when all four are empty.
     */
    private String getBestPoster(String fallbackPoster) {
        try {
            String episodeStill = getIntent().getStringExtra("episode_still");
            String seasonPoster = getIntent().getStringExtra("season_poster");
            String seriesBackdrop = getIntent().getStringExtra("series_backdrop");
            String seriesPoster = getIntent().getStringExtra("series_poster");

            return firstNonEmpty(
                    episodeStill,
                    seasonPoster,
                    seriesBackdrop,
                    seriesPoster,
                    fallbackPoster
            );
        } catch (Exception e) {
            Log.e(TAG, "getBestPoster: erro", e);
            return fallbackPoster;
        }
    }

    /**
     * Shows the panel notice only when it is active for the vod scope and its text is not blank,
     * then schedules hiding after the remaining time; every other case hides the view. Errors are
     * logged and leave the view as it was.
     */
    private void applyPlayerNotice() {
        try {
            if (mPlayerNoticeView == null) {
                Log.w(TAG, "applyPlayerNotice: tvPlayerNotice é null");
                return;
            }

            PanelNoticeHelper.NoticeData notice = PanelNoticeHelper.getNotice(this);
            if (notice == null) {
                Log.d(TAG, "applyPlayerNotice: notice null");
                hidePlayerNotice();
                return;
            }

            String safeText = notice.text != null ? notice.text.trim() : "";
            Log.d(TAG, "applyPlayerNotice: enabled=" + notice.enabled
                    + " scope=" + notice.scope
                    + " durationSec=" + notice.durationSec
                    + " startedAt=" + notice.startedAtSec
                    + " textEmpty=" + safeText.isEmpty());

            if (!notice.isActiveNow("vod") || safeText.isEmpty()) {
                Log.d(TAG, "applyPlayerNotice: aviso inativo para VOD, ocultando");
                hidePlayerNotice();
                return;
            }

            mPlayerNoticeView.setText(safeText);
            mPlayerNoticeView.setSelected(true);
            mPlayerNoticeView.setVisibility(View.VISIBLE);

            // Raising the view and its z values keeps the notice drawn above the player surface
            // and its controls.
            mPlayerNoticeView.bringToFront();
            mPlayerNoticeView.setTranslationZ(999f);
            mPlayerNoticeView.setElevation(999f);
            mPlayerNoticeView.invalidate();
            mPlayerNoticeView.requestLayout();

            long remainingMs = PanelNoticeHelper.getRemainingMs(this, "vod");
            // Any earlier hide is cancelled so a refreshed notice gets its full remaining time
            // instead of an older deadline.
            mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

            if (remainingMs > 0L) {
                Log.d(TAG, "applyPlayerNotice: exibindo no VOD por " + remainingMs + "ms");
                mNoticeHandler.postDelayed(mHideNoticeRunnable, remainingMs);
            } else {
                Log.d(TAG, "applyPlayerNotice: remainingMs=0, ocultando");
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
     * The title and logo live inside the player's control layout, so they are found by a tree
     * search; views that are missing are skipped.
     */
    private void updateUiInfo(String title, String posterUrl) {
        TextView titleView = (TextView) findViewOnExoplayer(mBinding.player, R.id.title);
        if (titleView != null) {
            titleView.setText(title != null ? title : "");
        }

        ImageView posterView = (ImageView) findViewOnExoplayer(mBinding.player, R.id.logo);
        if (posterView != null) {
            String bestPoster = getBestPoster(posterUrl);

            if (!StringUtils.isNullOrEmpty(bestPoster)) {
                Picasso.get()
                        .load(bestPoster)
                        .placeholder(R.drawable.bg_placehoder)
                        .error(R.drawable.bg_placehoder)
                        .into(posterView);
            } else {
                posterView.setImageResource(R.drawable.bg_placehoder);
            }
        }

        // Rebinding for each item replaces the earlier listeners, since setOnClickListener keeps
        // only one.
        setupClickListeners();
    }

    /**
     * The instanceof checks leave a missing or differently typed view unbound instead of failing.
     */
    private void setupClickListeners() {
        View aspectBtn = findViewOnExoplayer(mBinding.player, R.id.aspectBtn);
        if (aspectBtn instanceof ImageButton) {
            ((ImageButton) aspectBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) mPlayer.aspectRatioChange();
                }
            });
        }

        View subBtn = findViewOnExoplayer(mBinding.player, R.id.subtitlesBtn);
        if (subBtn instanceof ImageButton) {
            ((ImageButton) subBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTrackSelection();
                }
            });
        }
    }

    /**
     * Restarts the notice loop: pending runnables are cleared, one refresh runs at once, and its
     * callback schedules the repeating runnable while the loop flag is set.
     */
    @Override
    protected void onStart() {
        super.onStart();

        mNoticeLoopActive = true;

        mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
        mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

        PanelNoticeHelper.refreshFromPanelAsync(this, new PanelNoticeHelper.RefreshCallback() {
            @Override
            public void onRefreshed() {
                runOnUiThread(() -> {
                    Log.d(TAG, "onStart: notice refresh inicial concluído");
                    applyPlayerNotice();
                });

                long delay = PanelNoticeHelper.getRefreshIntervalMs(PlayerVodActivity.this, "vod");
                Log.d(TAG, "onStart: próximo refresh do VOD em " + delay + "ms");
                if (mNoticeLoopActive) {
                    mNoticeHandler.postDelayed(mNoticeRefreshRunnable, delay);
                }
            }
        });

        if (mPlayer != null) mPlayer.lifeCycle(PlayerIptvExoplayer.ON_RESUME);
    }

    /**
     * Progress is saved before the player is paused. The notice loop is stopped by clearing the
     * flag and removing its pending runnables.
     */
    @Override
    public void onPause() {
        super.onPause();
        salvarProgresso();
        stopLoadingAnimation();

        mNoticeLoopActive = false;
        mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
        mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

        if (mPlayer != null) mPlayer.lifeCycle(PlayerIptvExoplayer.ON_PAUSE);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending task on the notice handler, including
     * both runnables.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        salvarProgresso();
        stopLoadingAnimation();

        mNoticeLoopActive = false;
        mNoticeHandler.removeCallbacksAndMessages(null);

        if (mPlayer != null) mPlayer.lifeCycle(PlayerIptvExoplayer.ON_DESTROY);
    }

    // === Método utilitário para remover qualquer progresso salvo deste vídeo ===

    private void removeSavedProgress(int streamId) {
        // The address key always uses mCurrentUrl rather than an argument, so callers must run
        // this before a new item replaces it.
        if (mPrefs == null) return;

        if (streamId != -1) {
            Log.d(TAG, "removeSavedProgress: removendo time_" + streamId);
            mPrefs.edit().remove("time_" + streamId).apply();
        }
        if (!StringUtils.isNullOrEmpty(mCurrentUrl)) {
            Log.d(TAG, "removeSavedProgress: removendo time_url_");
            mPrefs.edit().remove("time_url_" + mCurrentUrl).apply();
        }
    }

    /**
     * Saves nothing until playback passes 5 seconds, which keeps any earlier saved value. Within
     * the last 10 seconds of a known duration it clears the progress and the resume entry instead.
     * For example, with duration 3600000, position 3595000 clears because it is at least 3590000,
     * while 1800000 is stored under both keys.
     */
    private void salvarProgresso() {
        if (mPrefs == null || mBinding == null || mBinding.player == null || mBinding.player.getPlayer() == null) {
            return;
        }

        long currentPos = mBinding.player.getPlayer().getCurrentPosition();
        long duration = mBinding.player.getPlayer().getDuration();

        Log.d(TAG, "salvarProgresso: currentPos=" + currentPos + " duration=" + duration + " streamId=" + mStreamId);

        if (currentPos > 5000) {
            if (duration > 0 && currentPos >= duration - 10000) {
                Log.d(TAG, "salvarProgresso: no fim, removendo progresso.");
                removeSavedProgress(mStreamId);
                clearResumeEntry();
            } else {
                if (mStreamId != -1) {
                    Log.d(TAG, "salvarProgresso: salvando time_" + mStreamId + "=" + currentPos);
                    mPrefs.edit().putLong("time_" + mStreamId, currentPos).apply();
                }
                if (!StringUtils.isNullOrEmpty(mCurrentUrl)) {
                    Log.d(TAG, "salvarProgresso: salvando time_url_=" + currentPos);
                    mPrefs.edit().putLong("time_url_" + mCurrentUrl, currentPos).apply();
                }

                saveResumeEntry(currentPos, duration);
            }
        }
    }

    /**
     * A series entry needs stream type series plus positive parent and episode ids; otherwise an
     * item with a positive id is saved as a movie. Throwables are caught so a resume failure
     * cannot break onPause or onDestroy.
     */
    private void saveResumeEntry(long currentPos, long duration) {
        try {
            if ("series".equals(mStreamType) && mParentStreamId > 0 && mStreamId > 0) {
                Stream series = new Stream();
                series.setStreamId(mParentStreamId);
                series.setId(mParentStreamId);
                series.setName(mParentStreamName);
                series.setStreamIcon(mParentStreamPoster);
                series.setStreamType("series");

                Stream episode = new Stream();
                episode.setStreamId(mStreamId);
                episode.setId(mStreamId);
                episode.setName(mModel != null ? mModel.getTitle() : null);
                // getBestPoster(null) takes artwork only from the intent extras, so the entry may
                // have no icon.
                episode.setStreamIcon(getBestPoster(null));
                episode.setStreamType("series");

                VodResumeHelper.saveSeriesProgress(this, series, episode, mSeasonNumber, mCurrentIndex, currentPos, duration);
            } else if (mStreamId > 0) {
                Stream vod = new Stream();
                vod.setStreamId(mStreamId);
                vod.setId(mStreamId);
                vod.setName(mModel != null ? mModel.getTitle() : null);
                vod.setStreamIcon(getBestPoster(null));
                vod.setStreamType("movie");

                VodResumeHelper.saveVodProgress(this, vod, currentPos, duration);
            }
        } catch (Throwable t) {
            Log.w(TAG, "saveResumeEntry", t);
        }
    }

    /**
     * Follows the same branching as saveResumeEntry, except that the series branch needs only a
     * positive parent id.
     */
    private void clearResumeEntry() {
        try {
            if ("series".equals(mStreamType) && mParentStreamId > 0) {
                VodResumeHelper.clearSeriesProgress(this, mParentStreamId, mStreamId);
            } else if (mStreamId > 0) {
                VodResumeHelper.clearVodProgress(this, mStreamId);
            }
        } catch (Throwable t) {
            Log.w(TAG, "clearResumeEntry", t);
        }
    }

    @Override
    public void subtitlesClicked() {
    }

    @Override
    public void aspectClicked() {
    }

    /**
     * Opens the track dialog only when none is showing and the selector has tracks to offer; the
     * flag is cleared on dismiss so the next click can open it again.
     */
    public void showTrackSelection() {
        if (!isShowingTrackSelectionDialog) {
            if (mPlayer != null && TrackSelectionDialog.willHaveContent(mPlayer.getTrackSelector())) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialog trackSelectionDialog =
                        TrackSelectionDialog.createForTrackSelector(
                                mPlayer.getTrackSelector(),
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        isShowingTrackSelectionDialog = false;
                                    }
                                });
                trackSelectionDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Depth-first search that returns the first descendant with the id, checking each child before
     * going into it; returns null when nothing matches.
     */
    private static View findViewOnExoplayer(ViewGroup v, int id) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child.getId() == id) {
                return child;
            } else if (child instanceof ViewGroup) {
                View recursiveVideo = findViewOnExoplayer((ViewGroup) child, id);
                if (recursiveVideo != null) {
                    return recursiveVideo;
                }
            }
        }
        return null;
    }

    /**
     * While the controls are hidden, a press of center, enter or play/pause only shows them and is
     * consumed, so it does not also toggle playback; with the controls visible the event goes on
     * to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mPlayer != null && !mPlayer.isControlsVisible()) {
                    mPlayer.showControls();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Clears queued notice runnables, runs one refresh, lets its callback schedule the repeating
     * runnable while the loop flag is set, and resumes the player.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mNoticeLoopActive = true;

        mNoticeHandler.removeCallbacks(mNoticeRefreshRunnable);
        mNoticeHandler.removeCallbacks(mHideNoticeRunnable);

        PanelNoticeHelper.refreshFromPanelAsync(this, new PanelNoticeHelper.RefreshCallback() {
            @Override
            public void onRefreshed() {
                Log.d(TAG, "onCreate: applyPlayerNotice inicial");
                applyPlayerNotice();

                long delay = PanelNoticeHelper.getRefreshIntervalMs(PlayerVodActivity.this, "vod");
                if (mNoticeLoopActive) {
                    mNoticeHandler.postDelayed(mNoticeRefreshRunnable, delay);
                }
            }
        });

        if (mPlayer != null) mPlayer.lifeCycle(PlayerIptvExoplayer.ON_RESUME);
    }

    /**
     * The window flags hide the status bar, keep the screen on and allow the player over the lock
     * screen; on API 27 and later the matching activity methods are also called.
     */
    @Override
    public void setupFullscreen() {
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            }
        }
    }
}
