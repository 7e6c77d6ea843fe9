/*
 * Plays stream URLs through an ExoPlayer SimpleExoPlayer bound to a PlayerView, creating and
 * releasing the player as lifeCycle events arrive. Calls made before a player exists, such as play
 * and seekTo, are saved in fields, and initializePlayer applies them when it builds the player.
 * The last URL played is kept, so a rebuilt player or a playback error starts it again. Most
 * controls do nothing while the player is null. A private listener reports buffering to an
 * IExoPlayerListener, and an optional external Player.Listener stays attached across rebuilt
 * players.
 */
package p001a.p002b.iptvplayerbase.exoplayer;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import br.com.fenvitia.jshtv.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import p001a.p002b.iptvplayerbase.exoplayer.interfaces.IExoPlayerListener;

public class PlayerIptvExoplayer {

   private static final String KEY_AUTO_PLAY = "auto_play";
   private static final String KEY_POSITION = "position";
   private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
   private static final String KEY_WINDOW = "window";
   
   /**
    * Cookie store shared by the whole process; setup installs it as the default CookieHandler, and
    * ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent them.
    */
   private static final CookieManager DEFAULT_COOKIE_MANAGER;
   
   static {
      DEFAULT_COOKIE_MANAGER = new CookieManager();
      DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
   }
 
   /**
    * Codes for lifeCycle; any other value matches no case and does nothing.
    */
   public static final int ON_START = 256;
   public static final int ON_RESUME = 257;
   public static final int ON_PAUSE = 258;
   public static final int ON_STOP = 259;
   public static final int ON_DESTROY = 260;

   private PlayerView mPlayerView;

   // URL pendente até que o player seja inicializado
   private String mUrl;

   // URL em reprodução no momento
   private String mActualUrl;

   // Um único simpleExoPlayer
   private SimpleExoPlayer mPlayer;

   // O retorna do player
   private Player.Listener mExternalListener;

   // Utilizamos um listener externo
   private IExoPlayerListener mExoPlayerListener;

   private Context mContext;

   private DataSource.Factory dataSourceFactory;
   private List<MediaItem> mediaItems;
   private DefaultTrackSelector trackSelector;
   /**
    * Track settings kept outside the player so they outlive a release. Each new selector in
    * initializePlayer starts from them, and updateTrackSelectorParameters refreshes them from the
    * live selector.
    */
   private DefaultTrackSelector.Parameters trackSelectorParameters;
   private TrackGroupArray lastSeenTrackGroupArray;
   /**
    * Target saved by seekTo while no player exists. play applies it only when it is greater than 0
    * and then sets it back to -1, so a saved seek to 0 acts the same as no saved seek.
    */
   private long mPendingSeek = -1;

   /**
    * The external listener actually registered on the current player. It is kept apart from
    * mExternalListener so setEventListener removes exactly that instance.
    */
   private Player.Listener mBoundExternalListener;

   private MediaItem mMediaItem;

   public PlayerIptvExoplayer(final Context context, final PlayerView playerView) {
      setup(context, playerView, null);
   }

   public PlayerIptvExoplayer(final Context context, final PlayerView playerView,
         final String url) {
      setup(context, playerView, url);
   }

   /**
    * Both constructors run this. The url goes only to Utils.getDataSourceFactory and is not
    * queued, so playback still needs a call to play.
    */
   private void setup(final Context context,
                      final PlayerView playerView,
                      final String url) {
      // Setamos o contexto
      mContext = context;

      // pegamos a view
      mPlayerView = playerView;

      // Setamos o header
      dataSourceFactory = Utils.getDataSourceFactory(context, url);
      // The identity check leaves the default handler as it is when the shared manager is already
      // installed.
      if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
         CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
      }

      // Damos as mensagens para o usuário
      mPlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider(mContext));

      // Pegamos os parâmetros default do seletor de faixas
      trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(mContext).build();
   }

   /**
    * Builds a new player on each call and binds it to the view and listeners. It then plays the
    * queued URL if there is one, otherwise the last URL played, and it always returns true.
    */
   protected boolean initializePlayer() {

      RenderersFactory renderersFactory = Utils.buildRenderersFactory(mContext, false);

      DefaultMediaSourceFactory mediaSourceFactory =
            new DefaultMediaSourceFactory(dataSourceFactory)
               .setAdViewProvider(mPlayerView);

      // Each player gets a fresh selector seeded with the saved parameters, so track choices carry
      // across a release and rebuild.
      trackSelector = new DefaultTrackSelector(/* context= */ mContext);
      trackSelector.setParameters(trackSelectorParameters);
      lastSeenTrackGroupArray = null;

      mPlayer = new SimpleExoPlayer.Builder(mContext, renderersFactory)
         .setMediaSourceFactory(mediaSourceFactory)
         .setTrackSelector(trackSelector)
         .build();

      mPlayer.addListener(new PlayerEventListener());
      mPlayer.addAnalyticsListener(new EventLogger(trackSelector));
      mPlayer.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
      // The external listener is attached here because setEventListener binds it directly only
      // when a player already exists.
      if (mExternalListener != null) {
         mPlayer.addListener(mExternalListener);
         mBoundExternalListener = mExternalListener;
      } else {
         mBoundExternalListener = null;
      }

       // Modo imersivo: esconde barras de sistema e navegação
       mPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
          View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LOW_PROFILE);

      // Setamos a view
      mPlayerView.setPlayer(mPlayer);

      // Damos o play automático
      if (mUrl != null) {
         // mUrl is cleared so it is not played again later; play has already copied it into
         // mActualUrl for future rebuilds.
         play(mUrl);
         mUrl = null;
      } else if (mActualUrl != null) {
         play(mActualUrl);
      }
      return true;
   }

   /**
    * With a player, this replaces the current item, seeks and prepares with play-when-ready set,
    * so playback starts once the stream has buffered.
    */
   public void play(final String u) {
      // Trata-se de uma opção de uso segura mesmo
      // quando chamamos pelo ciclo de vida.
      // Permite assim que seja possível chamar
      // sendo ou não o player inicializado.
      if (mPlayer == null) {
         mUrl = u;
         return;
      }
      mActualUrl = u;
      mPlayer.setPlayWhenReady(true);

      mMediaItem = MediaItem.fromUri(u);
      mPlayer.setMediaItem(mMediaItem);

      // Example: seekTo(30000) called before the player exists leaves mPendingSeek at 30000. The
      // next play seeks window 0 to 30000 ms and clears it, and any later play starts at 0.
      if (mPendingSeek > 0) {
         mPlayer.seekTo(0, mPendingSeek);
         Log.d("PlayerIptvExoplayer", "play: aplicando pendingSeek=" + mPendingSeek);
         mPendingSeek = -1;
      } else {
         mPlayer.seekTo(/* windowIndex= */ 0, 0L);
      }
      mPlayer.prepare();
   }

   /**
    * Returns the play-when-ready flag, so it stays true while buffering or after an error as long
    * as playback was requested.
    */
   public boolean isPlaying() {
      if (mPlayer == null) {
         return false;
      }
      return mPlayer.getPlayWhenReady();
   }

   public void stop() {
      if (mPlayer == null) {
         return;
      }
      mPlayer.setPlayWhenReady(false);
   }

   public void togglePlayPause() {
      if (mPlayer != null) {
         mPlayer.setPlayWhenReady( !mPlayer.getPlayWhenReady() );
      }
   }

   public void rewind() {
      changePositionButtons(false, 1000L);
   }

   public void fastRewind() {
      changePositionButtons(false, 5000L);
   }

   public void forward() {
      changePositionButtons(true, 1000L);
   }

   public void fastForward() {
      changePositionButtons(true, 5000L);
   }

   public long getCurrentPosition() {
      if (mPlayer != null) {
         return mPlayer.getContentPosition();
      }
      return 0;
   }

   /**
    * With a player, playback is paused around the seek and then set to play, so a paused player
    * resumes. Without one, only positionMs is saved and windowIndex is dropped.
    */
   public void seekTo(int windowIndex, long positionMs) {

      if ( mPlayer != null ) {
         mPlayer.setPlayWhenReady(false);
         mPlayer.seekTo(windowIndex, positionMs);
         mPlayer.setPlayWhenReady(true);
      } else {
         mPendingSeek = positionMs;
      }
   }

   public void seekTo(long positionMs) {
      seekTo(0, positionMs);
   }

   /**
    * Returns 0 when there is no player.
    */
   public float getVolume() {
      if (mPlayer != null) {
         return mPlayer.getVolume();
      }
      return 0;
   }

   public void setVolume(float level) {
      if (mPlayer != null) {
         mPlayer.setVolume( level );
      }
   }

   public ExoPlaybackException getPlaybackError() {
      return mPlayer != null ? mPlayer.getPlayerError() : null;
   }

   public DefaultTrackSelector getTrackSelector() {
      return trackSelector;
   }

   public DefaultTrackSelector.Parameters getTrackSelectorParameters() {
      return trackSelectorParameters;
   }

   /**
    * Call this before releasePlayer to keep the user's track choices; the next initializePlayer
    * builds its selector from the copied parameters.
    */
   public void updateTrackSelectorParameters() {
      if (trackSelector != null) {
         trackSelectorParameters = trackSelector.getParameters();
      }
   }

   public SimpleExoPlayer getPlayer() {
      return mPlayer;
   }

   /**
    * Moves skipMs from the current position in window 0, then shows the controls. A forward jump
    * that reaches a known duration goes instead to 5 s before the content position: with duration
    * 60000 and position 58000, +5000 gives 63000, so the seek goes to 53000. A rewind below zero
    * is clamped, so 3000 - 5000 becomes 0.
    */
   private void changePositionButtons(boolean fwd, long skipMs) {
      if (mPlayer == null) {
         return;
      }
      long cpos = mPlayer.getCurrentPosition();
      long new_pos = fwd ? (cpos + skipMs) : (cpos - skipMs);

      if (fwd && mPlayer.getDuration() != C.TIME_UNSET && new_pos >= mPlayer.getDuration()) {
         new_pos = mPlayer.getContentPosition() - (5*1000);
      }
      if (!fwd && new_pos < 0) {
         new_pos = 0;
      }

      mPlayer.seekTo(0, new_pos);
      mPlayerView.showController();
      Log.d("===>", (fwd ? "forwarded " : "rewinded ") + skipMs + "ms to "
            + new_pos);
   }

   public void useControls(boolean use) {
      mPlayerView.setUseController(use);
   }

   public void showControls() {
      mPlayerView.showController();
   }

   public boolean isControlsVisible() {
      return mPlayerView.isControllerVisible();
   }

   /**
    * Moves the current player's output from view one to view two. mPlayerView is unchanged, so the
    * controller methods here still act on the view passed to the constructor.
    */
   public void switchView(PlayerView one, PlayerView two) {
      if (mPlayer != null) {
         PlayerView.switchTargetView(mPlayer, one, two);
      }
   }

   /**
    * Adds 1 to the resize mode and wraps from ZOOM back to FIT. With ExoPlayer's constants the
    * cycle runs FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM.
    */
   public void aspectRatioChange() {
      int mode = mPlayerView.getResizeMode();
      if (mode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
         mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
         return;
      }
      mPlayerView.setResizeMode(mode + 1);
   }

   /**
    * Nulling the field makes later play calls queue again and lets ON_RESUME in lifeCycle see that
    * a new player is needed.
    */
   public void releasePlayer() {
      if (mPlayer == null) {
         return;
      }
      mPlayer.release();
      mPlayer = null;
   }

   /**
    * initializePlayer adds one instance of this listener to each player it builds.
    */
   private class PlayerEventListener implements Player.Listener {
      @Override
      public void onPlaybackStateChanged(@Player.State int playbackState) {
         if (mExoPlayerListener != null) {
            // The flag becomes true on entering STATE_BUFFERING and false on any other state,
            // including ready, ended and idle.
            mExoPlayerListener.setBuffering(playbackState == Player.STATE_BUFFERING);
         }
      }

      @Override
      public void onPlayerError(PlaybackException e) {
         Log.e(getClass().getSimpleName(),
            e.getMessage() != null ? e.getMessage() : "err");
         if (mActualUrl != null) {
            play(mActualUrl);
         }
      }

      @Override
      public void onIsLoadingChanged(boolean isLoading) {
         // Coisa atualmente sem utilidade por aqui
      }
   }

   /**
    * Supplies the text PlayerView shows for an error. The first value of the Pair is always 0;
    * only the string changes.
    */
   private class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {
      private Context context;

      public PlayerErrorMessageProvider(Context context) {
         this.context = context;
      }

      @Override
      public Pair<Integer, String> getErrorMessage(PlaybackException e) {
         // Building the message only reads the error and does not touch playback.
         String errorString = context.getResources().getString(R.string
               .error_generic);
         if (e instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) e;
            if (exoError.type == ExoPlaybackException.TYPE_RENDERER) {
               Exception cause = exoError.getRendererException();
               if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                  // Special case for decoder initialization failures.
                  MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                  // A null codecInfo means no decoder was chosen. A failed decoder query, a
                  // missing secure decoder and no decoder for the mime type each get their own
                  // message. Otherwise the named codec failed to start.
                  if (decoderInitializationException.codecInfo == null) {
                     if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = context.getResources()
                              .getString(R.string.error_querying_decoders);
                     } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = context.getResources().getString(R.string.error_no_secure_decoder,
                              decoderInitializationException.mimeType);
                     } else {
                        errorString = context.getResources().getString(R.string.error_no_decoder,
                              decoderInitializationException.mimeType);
                     }
                  } else {
                     errorString = context.getResources()
                           .getString(R.string.error_instantiating_decoder,
                              decoderInitializationException.codecInfo.name);
                  }
               } else {
                  errorString = context.getResources().getString(R.string.error_generic);
               }
            } else {
               errorString = context.getResources().getString(R.string.error_generic);
            }
         }
         return Pair.create(0, errorString);
      }
   }

   /**
    * The host forwards its lifecycle events here. ON_PAUSE releases the player on every API level,
    * so on levels above 23, where ON_STOP also releases it, a plain pause and resume rebuild the
    * player through the ON_RESUME branch.
    */
   public void lifeCycle(int mode) {
      switch (mode) {
        case ON_START:
           // Above API 23 the player is created here; at API 23 and below ON_RESUME creates it.
           if (Util.SDK_INT > Build.VERSION_CODES.M) {
              initializePlayer();
              if (mPlayerView != null) {
                 mPlayerView.onResume();
              }
           }
           break;
         case ON_RESUME:
            // The null check covers a player released by ON_PAUSE above API 23, because ON_START
            // does not follow a plain pause.
            if ((Util.SDK_INT <= Build.VERSION_CODES.M || mPlayer == null)) {
               initializePlayer();
               if (mPlayerView != null) {
                  mPlayerView.onResume();
               }
            }
            break;
         case ON_PAUSE:
            if (Util.SDK_INT <= Build.VERSION_CODES.M) {
               if (mPlayerView != null) {
                  mPlayerView.onPause();
               }
            }
            releasePlayer();
            break;
         case ON_STOP:
            if (Util.SDK_INT > Build.VERSION_CODES.M) {
               if (mPlayerView != null) {
                  mPlayerView.onPause();
               }
            }
            releasePlayer();
            break;
         case ON_DESTROY:
            // Nothing happens here; release is left to ON_PAUSE and ON_STOP.
            break;
      }
   }

   /**
    * Interface que permite ouvir mais do player.
    * Ao invés de repetir os métodos de ouvintes evitamos isso permitindo
    * que a aplicação decida quais eventos realmente utilizará.
    */
   public void setEventListener(Player.Listener listener) {
      // Saved so the next initializePlayer attaches it to the new player.
      mExternalListener = listener;

      if (mPlayer != null) {
         // Caso já tenhamos um listener vinculado ao player, removemos ele
         // antes de adicionarmos o atual para evitar duplicatas
         if (mBoundExternalListener != null) {
            try {
               // Any exception from the removal is swallowed so the new listener is still
               // attached.
               mPlayer.removeListener(mBoundExternalListener);
            } catch (Exception e) {
            }
         }

         if (listener != null) {
            mPlayer.addListener(listener);
            mBoundExternalListener = listener;
         } else {
            mBoundExternalListener = null;
         }
      } else {
         // se o player ainda não existe, apenas limpamos a referência
         mBoundExternalListener = null;
      }
   }

   /**
    * Somente utilizar se relamente desejar receber informações
    * sobre as alterações de estados incluindo buffering como período
    */
   public void setExoPlayerListener(IExoPlayerListener listener) {
      // PlayerEventListener reads this at every state change, so it can be set or replaced before
      // or after the player is created.
      mExoPlayerListener = listener;
   }
}
