/*
 * Shows the detail screen for one movie or series, chosen by numeric id, and starts its playback.
 * onCreate binds the views and reads the extras. carregarDadosAsync then parses the cached catalog
 * on a background thread and finds the item. Back on the UI thread it fills the title, favorites,
 * recommendations and resume button, then requests details from the panel's player_api.php through
 * the Retrofit interface. A series response fills mSeason, which the season and episode lists,
 * playEpisodeByLabel and the poster fallbacks all read, so episodes can only be played after it
 * arrives. Favorites and progress live in the default SharedPreferences, and goToPlayerActivity
 * opens PlayerVodActivity with the built stream URL and resume extras.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.NumberEpisodeAdapter;
import br.com.fenvitia.jshtv.adapters.RecommendationAdapter;
import br.com.fenvitia.jshtv.adapters.SliderAdapter;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.interfaces.IChangeEpisodeListener;
import br.com.fenvitia.jshtv.interfaces.IRecommendationListener;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.utils.PanelBrandingHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;

import com.annimon.stream.Collectors;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import p001a.p002b.iptvplayerbase.Data.ApiManager;
import p001a.p002b.iptvplayerbase.Model.tmdb.BackdropsItem;
import p001a.p002b.iptvplayerbase.Model.tmdb.Images;
import p001a.p002b.iptvplayerbase.Model.tmdb.PostersItem;
import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Info_;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.Info;
import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.EpisodeItem;
import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.Season;
import p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.SeasonsItem;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Serves as the listener for the season and episode number adapters and for the recommendation
 * row, so clicks in those lists come back through changeEpisode and recommendationClicked.
 */
public class VodInfoActivity extends BaseActivity implements IChangeEpisodeListener, IRecommendationListener {

    public static final String TAG = "VodInfoActivity";

    private TextView mTitle;
    private TextView mInfo;
    private TextView mSinopsys;
    private TextView mDirectors;
    private TextView mActors;

    private Button mBtnFavorite;
    private Button mBtnFullscreen;

    private RecyclerView mList;
    private RecyclerView mListSeasons;
    private RecyclerView mListEpisodes;
    private TextView mInfoTitle;
    private ImageView mInfoPoster;

    private PlayerIptv mPlayerIptv;
    /**
     * Whole catalog of the current type, replaced by each load; recomendacoes shuffles this same
     * list in place before handing it to the recommendation adapter.
     */
    private ArrayList<Stream> mTodosStream;
    /**
     * Item being shown, looked up in the cached catalog by mStreamId; it stays null until the
     * background load posts its result, and most actions return early while it is null.
     */
    private Stream mStream;

    /**
     * Holds "movie" or "series" from the extras; any other value, null included, takes the movie
     * path when loading and building URLs, but tocarNoVlc then plays nothing.
     */
    private String mStreamType;
    /**
     * Catalog id of the item; recommendationClicked overwrites it before reloading, and both the
     * catalog lookup and the detail request use it.
     */
    private int mStreamId;

    /**
     * Series detail response; set by each successful series response, even one without episodes,
     * and never set for movies.
     */
    private Season mSeason;

    /**
     * Adapter for the "EP n" row; rebuilt by every loadEpisodes call and cleared when a
     * recommendation is opened.
     */
    private NumberEpisodeAdapter mNumberEpisodeAdapter;
    private NumberEpisodeAdapter mNumberSeasonAdapter;

    /**
     * 1-based season number used to pick episodes, build preference keys and mark the selected
     * season chip. It is set from the "seasonSeries" preference when series details arrive, from
     * the resume entry in tocarNoVlc, or by a season click.
     */
    private int mSelectedSeason = 1;

    private SharedPreferences mSharedPreferences;

    /**
     * The two favorite keys each hold a JSON array of integer ids, one array for series and one
     * for all other types.
     */
    private static final String PREF_FAV_VOD = "fav_vod_ids";
    private static final String PREF_FAV_SERIES = "fav_series_ids";
    /**
     * Mirrors whether the current id is in the stored favorite list; read by
     * HomeShortcutDataHelper.setFavorite after each toggle.
     */
    private boolean mStreamJaFavoritado = false;
    /**
     * Image URLs shown in the slider. The stream icon goes in first, TMDB images are appended for
     * movies, and series details rebuild the list from season covers.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * The Xtream detail requests and the TMDB image lookup are added here and disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Incremented for each catalog load, so only the latest load updates the views. */
    private int mLoadGeneration = 0;
    /**
     * Shared Gson used to parse the cached catalog, the category lists and the favorite id arrays,
     * and to write those arrays back.
     */
    private final Gson gson = new Gson();

    /** API Xtream (player_api.php) */
    private XtreamApi xtreamApi;

    /**
     * The order matters here: views are bound before carregarDadosAsync can post results to them,
     * and xtreamApi is built before the load so the detail request has a client. Without extras,
     * mStreamId stays 0 and mStreamType null, so the movie catalog is searched for id 0.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_info);
        PanelBrandingHelper.applyActivityBackground(this);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Player instance from the application object; used only for the remote favorite and
        // watched calls, each of which checks it for null first.
        mPlayerIptv = ((App) getApplication()).getPlayerIptvInstance(this);
        mTodosStream = new ArrayList<>();

        mTitle = findViewById(R.id.title);
        mInfo = findViewById(R.id.infos);
        mSinopsys = findViewById(R.id.sinopsys);
        mDirectors = findViewById(R.id.directors);
        mActors = findViewById(R.id.actors);

        mBtnFavorite = findViewById(R.id.btn_favorite);
        mBtnFullscreen = findViewById(R.id.btn_fullscreen);

        mList = findViewById(R.id.list);
        mListSeasons = findViewById(R.id.seasons);
        mListEpisodes = findViewById(R.id.episodes);
        mInfoTitle = findViewById(R.id.info_title);
        mInfoPoster = findViewById(R.id.info_poster);
        mPlayerMenu = findViewById(R.id.player_menu);
        mMenuPlayerEpisodeList = findViewById(R.id.player_episode_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras must carry the type under "streamType" and the id as an int under
            // "streamId"; an id stored under another type reads as 0.
            mStreamType = bundle.getString("streamType"); // "movie" | "series"
            mStreamId = bundle.getInt("streamId");
        }
        Log.d(TAG, "onCreate: Recebido Extras -> type=" + mStreamType + " | id=" + mStreamId);

        // The override below does nothing, so this screen keeps its normal window mode.
        setupFullscreen();
        // May be null when no panel address is stored; both detail fetches then return at once,
        // and only the cached catalog data is shown.
        xtreamApi = buildXtreamApi();

        mBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play button feeds tocarNoVlc, which returns quietly until the load has set
                // mStream.
                tocarNoVlc();
            }
        });


        configurarMenuPlayer();

        // Placeholder inicial
        mTitle.setText("Carregando...");
        mInfoTitle.setText("Carregando...");

        // Dispara carregamento async
        carregarDadosAsync();
    }

    /**
     * Overlay menu of the player layout; its episode-list icon hides it and moves focus to the
     * episode row.
     */
    private ConstraintLayout mPlayerMenu;
    private ImageView mMenuPlayerEpisodeList;

    /**
     * Clearing the composite disposes any pending detail or TMDB request, so their callbacks no
     * longer run once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
    /**
     * Binds the favorite button to the current item. The id is captured when this runs, and each
     * load calls it again, replacing the click listener with one for the new item.
     */
    private void configurarFavoritos() {
        if (mStream == null || mStream.getStreamId() == null) {
            Log.d(TAG, "configurarFavoritos: mStream nulo, saindo.");
            return;
        }
        final int id = mStream.getStreamId();

        // The label shows the action a press would take: "favorite" when the id is not stored yet,
        // "unfavorite" when it is.
        mStreamJaFavoritado = isFavoritedLocal(id, mStreamType);
        mBtnFavorite.setText(getResources().getString(
                !mStreamJaFavoritado ? R.string.favorite : R.string.unfavorite
        ));
        mBtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavoriteLocal(id, mStreamType);
            }
        });
    }

    /** Checa se um item está nos favoritos locais. */
    private boolean isFavoritedLocal(int id, String streamType) {
        try {
            String key = "series".equals(streamType) ? PREF_FAV_SERIES : PREF_FAV_VOD;
            String json = mSharedPreferences.getString(key, "[]");
            Type t = new TypeToken<List<Integer>>() {}.getType();
            // Gson returns null for a stored JSON null literal, which is why the null check
            // follows.
            List<Integer> list = gson.fromJson(json, t);
            if (list == null) list = new ArrayList<>();
            return list.contains(id);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Alterna favorito, persiste nas SharedPreferences e notifica HomeShortcutDataHelper. */
    private void toggleFavoriteLocal(int id, String streamType) {
        try {
            String key = "series".equals(streamType) ? PREF_FAV_SERIES : PREF_FAV_VOD;
            String json = mSharedPreferences.getString(key, "[]");
            Type t = new TypeToken<List<Integer>>() {}.getType();
            List<Integer> list = gson.fromJson(json, t);
            if (list == null) list = new ArrayList<>();

            if (list.contains(id)) {
                // The cast picks remove(Object), which removes the value, and not remove(int),
                // which removes by position; for id 5 in [12, 5], remove(5) as a position would be
                // out of range.
                list.remove((Integer) id);
                mStreamJaFavoritado = false;
                mBtnFavorite.setText(getResources().getString(R.string.favorite));

                if (mPlayerIptv != null && mStream != null) {
                    mPlayerIptv.removeFavorite(mStream)
                            .subscribeOn(Schedulers.computation())
                            .subscribe(() -> {}, e -> {});
                }
            } else {
                list.add(id);
                mStreamJaFavoritado = true;
                mBtnFavorite.setText(getResources().getString(R.string.unfavorite));

                if (mPlayerIptv != null && mStream != null) {
                    mPlayerIptv.addFavorite(mStream)
                            .subscribeOn(Schedulers.computation())
                            .subscribe(() -> {}, e -> {});
                }
            }

            // apply writes the array asynchronously, while the in-memory flag and the label are
            // already updated.
            mSharedPreferences.edit()
                    .putString(key, gson.toJson(list))
                    .apply();

            // Sincroniza o favorito com os atalhos da Home
            if (mStream != null) {
                // Runs after mStreamJaFavoritado holds the new state, so the home shortcut gets
                // the value just chosen.
                HomeShortcutDataHelper.setFavorite(this, mStream, mStreamJaFavoritado);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Returns when the layout has no episode-list icon. Otherwise a click on it hides the player
     * menu and moves focus to the episode number row.
     */
    private void configurarMenuPlayer() {
        if (mMenuPlayerEpisodeList == null) {

            return;
        }
        mMenuPlayerEpisodeList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mPlayerMenu.setVisibility(View.GONE);
                mListEpisodes.requestFocus();
            }
        });
    }
    /**
     * Play action. It first records mStream as watched with a timestamp under "watched_" plus its
     * id, in the home recents and on the backend. Then it either opens a movie directly or works
     * out which series episode to start. Failures in either stage are caught and only logged or
     * ignored.
     */
    private void tocarNoVlc() {
        if (mStream == null) {
            Log.d(TAG, "tocarNoVlc: mStream nulo, n\u00e3o toca.");
            return;
        }
        // Marca como assistido (local e no backend)
        try {
            if (mStream.getStreamId() != null) {
                mSharedPreferences.edit()
                        .putLong("watched_" + mStream.getStreamId(), System.currentTimeMillis())
                        .apply();
                HomeShortcutDataHelper.markRecent(this, mStream);
                if (mPlayerIptv != null) {
                    // The backend watched call runs on the computation scheduler with empty
                    // handlers, so a network error never reaches the user.
                    mPlayerIptv.streamWatched(mStream.getStreamId())
                            .subscribeOn(Schedulers.computation())
                            .subscribe(() -> {}, e -> {});
                }
            }
        } catch (Throwable ignored) {}

        // Se for filme, abre a PlayerVodActivity sem episódio
        try {
            // A movie plays as a one-item playlist at index 0 with no episode still.
            if ("movie".equals(mStreamType)) {
                ArrayList<Stream> playlist = new ArrayList<>();
                playlist.add(mStream);
                goToPlayerActivity(mStream, playlist, 0, null);
            } else if ("series".equals(mStreamType)) {
                // >>> Retomar série
                VodResumeHelper.ResumeEntry lastSeries = VodResumeHelper.getLastSeriesResume(this);
                // Resumes only when the most recent series resume entry belongs to this series;
                // the int-to-Integer comparison unboxes mStream's id, which the line before has
                // checked for null.
                if (lastSeries != null
                        && mStream != null
                        && mStream.getStreamId() != null
                        && lastSeries.parentStreamId == mStream.getStreamId()) {

                    // Usa a temporada salva; se inválida, cai pra 1
                    mSelectedSeason = lastSeries.seasonNumber > 0 ? lastSeries.seasonNumber : 1;

                    // episodeIndex é 0-based; playEpisodeByLabel espera 1-based
                    int episodeNum = lastSeries.episodeIndex + 1;
                    playEpisodeByLabel(episodeNum);
                } else {
                    // Sem retomada: usa o último episódio salvo em episodeSeries...
                    int lastIndex = mSharedPreferences.getInt(
                            String.format(Locale.US, "episodeSeries%s", mStream.getId()),
                            0
                    );
                    playEpisodeByLabel(lastIndex + 1);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /** Monta a URL no formato Xtream: /movie/{user}/{pass}/{streamId}.{ext} ou /series/{...} */
    private String buildXtreamUrl(Stream s, String type) {
        if (s == null) return null;

        String baseUrl = PreferenceHelper.getString("panel_dns", null);
        if (StringUtils.isNullOrEmpty(baseUrl)) {
            Log.e(TAG, "buildXtreamUrl: KEY_PANEL_DNS vazia");
            return null;
        }

        // Normaliza base URL: remove sufixos tipicos e garante barra no final
        String normalized = baseUrl.replace("player_api.php", "");
        if (!normalized.endsWith("/")) {
            normalized = normalized + "/";
        }

        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();
        if (StringUtils.isNullOrEmpty(user) || StringUtils.isNullOrEmpty(pass)) {
            Log.e(TAG, "buildXtreamUrl: user/pass vazios");
            return null;
        }

        Integer idInt = null;
        try {
            idInt = s.getStreamId();
        } catch (Throwable ignored) {}
        // Ids of zero or below give no URL, just like a missing id.
        if (idInt == null || idInt <= 0) return null;

        // Only "series" selects the series path; every other type, null included, uses the movie
        // path.
        String type_ = "series".equals(type) ? "series" : "movie";
        String ext   = null;
        try {
            ext = s.getContainerExtension();
        } catch (Throwable ignored) {}
        // A missing extension, or the literal text "null" in any case, falls back to mp4.
        if (StringUtils.isNullOrEmpty(ext) || "null".equalsIgnoreCase(ext)) {
            ext = "mp4";
        }

        return normalized + type_ + "/" + user + "/" + pass + "/" + idInt + "." + ext;
    }

    /**
     * Returns the first argument that is still non-empty after trimming and is not the text "null"
     * in any case. Example: (null, "NULL", " a.jpg ") yields "a.jpg". If nothing qualifies, it
     * returns null.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (value == null) {
                continue;
            }
            String normalized = value.trim();
            if (normalized.isEmpty() || "null".equalsIgnoreCase(normalized)) {
                continue;
            }
            return normalized;
        }
        return null;
    }

    /**
     * Finds the season entry for mSelectedSeason, first by its season number and then by list
     * position. Example: with entries numbered 5 and 6 and mSelectedSeason 2, no number matches,
     * so position 1 gives the season-6 entry. Returns null without details or on any error.
     */
    private SeasonsItem getSelectedSeasonItem() {
        try {
            if (mSeason == null || mSeason.getSeasons() == null || mSeason.getSeasons().isEmpty()) {
                return null;
            }
            for (SeasonsItem item : mSeason.getSeasons()) {
                if (item == null) {
                    continue;
                }
                if (item.getSeasonNumber() == mSelectedSeason) {
                    return item;
                }
            }
            int index = mSelectedSeason - 1;
            if (index >= 0 && index < mSeason.getSeasons().size()) {
                return mSeason.getSeasons().get(index);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Poster for the player in this order of preference: series cover, series movie image, then
     * the catalog icon of mStream.
     */
    private String getSeriesPosterFallback() {
        try {
            Info info = mSeason != null ? mSeason.getInfo() : null;
            return firstNonEmpty(
                    info != null ? info.getCover() : null,
                    info != null ? info.getMovieImage() : null,
                    mStream != null ? mStream.getStreamIcon() : null
            );
        } catch (Throwable ignored) {
            // If reading the series info throws, only the catalog icon is offered.
            return mStream != null ? mStream.getStreamIcon() : null;
        }
    }

    /**
     * Uses the first entry of the series backdrop list, provided the list exists and is not empty.
     */
    private String getSeriesBackdropFallback() {
        try {
            Info info = mSeason != null ? mSeason.getInfo() : null;
            if (info != null && info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
                return firstNonEmpty(info.getBackdropPath().get(0));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The big cover of the selected season is preferred over its regular cover.
     */
    private String getSeasonPosterFallback() {
        try {
            SeasonsItem selectedSeason = getSelectedSeasonItem();
            return firstNonEmpty(
                    selectedSeason != null ? selectedSeason.getCoverBig() : null,
                    selectedSeason != null ? selectedSeason.getCover() : null
            );
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Episode still from the episode's own info: movie image first, then cover, or null when the
     * episode has no info.
     */
    private String getEpisodeStillFallback(EpisodeItem current) {
        try {
            if (current == null || current.getInfo() == null) {
                return null;
            }
            return firstNonEmpty(current.getInfo().getMovieImage(), current.getInfo().getCover());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Navega para o player embutido.
     * Se houver episódios navegados, passe a lista em {@code playlist} e o índice atual em {@code currentIndex}.
     */
    private void goToPlayerActivity(Stream s, ArrayList<Stream> playlist, int currentIndex, String episodeStill) {
        if (s == null) return;

        String url = buildXtreamUrl(s, mStreamType);
        if (StringUtils.isNullOrEmpty(url)) {
            int idLog = -1;
            try { idLog = s.getStreamId() != null ? s.getStreamId() : -1; } catch (Throwable ignored) {}
            // Logs -1 as the id when it is missing or cannot be read.
            Log.e(TAG, "goToPlayerActivity: URL nula! id=" + idLog + " name=" + s.getName() + " type=" + mStreamType);
            Toast.makeText(this, "Erro: conte\u00fado sem URL", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PlayerVodActivity.class);
        intent.putExtra("streamUrl", url);
        intent.putExtra("title", s.getName());
        intent.putExtra("poster", s.getStreamIcon());
        // Series, season and episode images are sent separately so the player can fall back among
        // them; for a movie mSeason is null, so only the catalog icon can come through here.
        intent.putExtra("series_poster", getSeriesPosterFallback());
        intent.putExtra("series_backdrop", getSeriesBackdropFallback());
        intent.putExtra("season_poster", getSeasonPosterFallback());
        intent.putExtra("episode_still", firstNonEmpty(episodeStill));
        if (s.getStreamId() != null) {
            int streamId = s.getStreamId();
            intent.putExtra("stream_id", streamId);

            // Calcula a posição já assistida desse item específico
            long savedPos = VodResumeHelper.getSavedPositionForStream(this, streamId);
            if (savedPos > 0) {
                intent.putExtra("seek_to", savedPos);
            }
        }
        intent.putExtra("stream_type", mStreamType);
        // The parent extras always describe mStream, so when an episode plays the player receives
        // both the episode's id and the series id.
        if (mStream != null && mStream.getStreamId() != null) {
            intent.putExtra("parent_stream_id", mStream.getStreamId().intValue());
            intent.putExtra("parent_stream_name", mStream.getName());
            intent.putExtra("parent_stream_poster", mStream.getStreamIcon());
        }
        // Sent for movies too, where it keeps its default of 1 unless a series was shown earlier.
        intent.putExtra("season_number", mSelectedSeason);

        // The playlist and its current index travel together and are left out when the list is
        // empty or null.
        if (playlist != null && !playlist.isEmpty()) {
            intent.putExtra("vod_playlist", playlist);
            intent.putExtra("current_window_index", currentIndex);
        }

        startActivity(intent);
    }

    /** Monta a lista de recomendações a partir do catálogo carregado. */
    private void recomendacoes(Stream categoresStream) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VodInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);
        RecommendationAdapter mAdapter = new RecommendationAdapter();
        mAdapter.setRecommendationListener(this);
        mAdapter.hideTitle();

        ArrayList<Stream> todos = mTodosStream != null ? mTodosStream : new ArrayList<>();
        if (!todos.isEmpty()) {
            // Shuffles mTodosStream itself, so each call also reorders the stored catalog.
            Collections.shuffle(todos);
        }

        if (categoresStream == null) {
            mAdapter.setData(todos);
        } else {
            // Category names are resolved against the category list of the current type, which
            // getCategoryName uses to map a stream's category id to a name.
            final ArrayList<Category> listCatsItem = loadCategoriesForType(mStreamType);
            try {
                final String categoryName = categoresStream.getCategoryName(listCatsItem);

                boolean bKids = ParentalUtils.hasKidsTerms(categoryName);
                boolean bAdulto = ParentalUtils.hasAdultTerms(categoryName);
                boolean bSoap = categoryName != null && categoryName.contains(getResources().getString(R.string.soap_term));

                com.annimon.stream.Stream<Stream> streamStream = com.annimon.stream.Stream.of(todos);

                // For a kids category, only streams whose category name is among the kids-term
                // categories are kept; the adult and soap blocks below work the same way, and all
                // filters combine with AND.
                if (bKids) {
                    final List<String> qtdCategoriesKids = com.annimon.stream.Stream.of(listCatsItem)
                            .filter(new Predicate<Category>() {
                                @Override
                                public boolean test(Category value) {
                                    return ParentalUtils.hasKidsTerms(value.getCategoryName());
                                }
                            })
                            .map(new Function<Category, String>() {
                                @Override
                                public String apply(Category value) {
                                    return value.getCategoryName();
                                }
                            })
                            .toList();

                    streamStream = streamStream.filter(new Predicate<Stream>() {
                        @Override
                        public boolean test(Stream value) {
                            return qtdCategoriesKids.contains(value.getCategoryName(listCatsItem));
                        }
                    });

                }
                if (bAdulto) {
                    final List<String> qtdCategoriesAdulto = com.annimon.stream.Stream.of(listCatsItem)
                            .filter(new Predicate<Category>() {
                                @Override
                                public boolean test(Category value) {
                                    return ParentalUtils.hasAdultTerms(value.getCategoryName());
                                }
                            })
                            .map(new Function<Category, String>() {
                                @Override
                                public String apply(Category value) {
                                    return value.getCategoryName();
                                }
                            })
                            .toList();

                    streamStream = streamStream.filter(new Predicate<Stream>() {
                        @Override
                        public boolean test(Stream value) {
                            return qtdCategoriesAdulto.contains(value.getCategoryName(listCatsItem));
                        }
                    });

                }
                if (bSoap) {
                    final List<String> qtdCategoriesSoap = com.annimon.stream.Stream.of(listCatsItem)
                            .filter(new Predicate<Category>() {
                                @Override
                                public boolean test(Category value) {
                                    String cat = value.getCategoryName();
                                    // The soap term is read from resources on each test, the same
                                    // string used for bSoap above.
                                    String term = getResources().getString(R.string.soap_term);
                                    return cat != null && cat.contains(term);
                                }
                            })
                            .map(new Function<Category, String>() {
                                @Override
                                public String apply(Category value) {
                                    return value.getCategoryName();
                                }
                            })
                            .toList();

                    streamStream = streamStream.filter(new Predicate<Stream>() {
                        @Override
                        public boolean test(Stream value) {
                            return qtdCategoriesSoap.contains(value.getCategoryName(listCatsItem));
                        }
                    });

                }
                // Keeps only streams with a non-null category id equal to the reference stream's,
                // so a reference without a category id yields an empty row.
                streamStream = streamStream.filter(new Predicate<Stream>() {
                    @Override
                    public boolean test(Stream value) {
                        return (value.getCategoryId() != null)
                                && categoresStream.getCategoryId() != null
                                && value.getCategoryId().equals(categoresStream.getCategoryId());
                    }
                });

                ArrayList<Stream> collect = streamStream.collect(Collectors.toCollection(ArrayList::new));
                mAdapter.setData(collect);
            } catch (Throwable e) {
                e.printStackTrace();
                // fallback mínimo
                mAdapter.setData(todos);
            }

        }

        mList.setLayoutManager(mLayoutManager);
        mList.setHasFixedSize(true);
        mList.setAdapter(mAdapter);

    }

    /**
     * Reads the category JSON for the type from the application object first, then from the
     * preference cache. Returns an empty list when both are empty or when parsing throws.
     */
    private ArrayList<Category> loadCategoriesForType(String streamType) {
        try {
            String raw = null;
            br.com.fenvitia.jshtv.App auth = br.com.fenvitia.jshtv.App.getInstance();
            if ("series".equals(streamType)) {
                if (auth != null) raw = auth.getCatSeriesJson();
                if (StringUtils.isNullOrEmpty(raw)) raw = PreferenceHelper.getString("cat_series_json", null);
            } else {
                if (auth != null) raw = auth.getCatVodJson();
                if (StringUtils.isNullOrEmpty(raw)) raw = PreferenceHelper.getString("cat_vod_json", null);
            }
            if (StringUtils.isNullOrEmpty(raw)) return new ArrayList<>();
            Type t = new TypeToken<ArrayList<Category>>() {}.getType();
            ArrayList<Category> list = gson.fromJson(raw, t);
            return list != null ? list : new ArrayList<>();
        } catch (Throwable ignored) {
            return new ArrayList<>();
        }
    }


    /**
     * Parses the cached catalog off the main thread, then applies the result on the UI thread and
     * starts the detail request. Each call takes a new generation number, so only the latest call
     * updates the screen.
     */
    private void carregarDadosAsync() {
        Log.d(TAG, "carregarDadosAsync: start id=" + mStreamId + " type=" + mStreamType);
        // Example: a recommendation click starts generation 2 while generation 1 is still parsing;
        // when generation 1 posts, mLoadGeneration is 2 and its result is dropped.
        final int generation = ++mLoadGeneration;
        new Thread(() -> {
            try {
                final ArrayList<Stream> fallbackList;
                Stream found;
                if ("series".equals(mStreamType)) {
                    List<Stream> allSeries = loadSeriesAsStreamListFromApp();
                    // The whole list is copied so the recommendations can shuffle it without
                    // touching the parsed list.
                    fallbackList = new ArrayList<>(allSeries);
                    found = findStreamById(allSeries, mStreamId);
                } else {
                    List<Stream> allVod = loadVodListFromApp();
                    fallbackList = new ArrayList<>(allVod);
                    found = findStreamById(allVod, mStreamId);
                }

                final ArrayList<Stream> fallbackListFinal = fallbackList;
                final Stream stFromCacheFinal = found;

                runOnUiThread(() -> {
                    // Results from a superseded load are discarded before any field or view is
                    // touched.
                    if (generation != mLoadGeneration) return;
                    mTodosStream = fallbackListFinal;
                    mStream = stFromCacheFinal;

                    // An id absent from the cached catalog closes the screen with a toast, so no
                    // detail request is made.
                    if (mStream == null) {
                        Log.e(TAG, "carregarDadosAsync: stream n\u00e3o encontrado id=" + mStreamId);
                        Toast.makeText(VodInfoActivity.this, "Conte\u00fado n\u00e3o encontrado", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    Log.d(TAG, "carregarDadosAsync: stream ok " + mStream.getName());
                    // Recommendations are built before favorites and titles, all from the cached
                    // catalog, so they show before the network details arrive.
                    recomendacoes(null);
                    configurarFavoritos();
                    if (mStream != null) {
                        mTitle.setText(mStream.getName());
                        mInfoTitle.setText(mStream.getName());
                        updateResumeUi();
                        if (!StringUtils.isNullOrEmpty(mStream.getStreamIcon())) {
                            // The icon is added only once, so repeated loads of the same item do
                            // not show it twice in the slider.
                            if (!images.contains(mStream.getStreamIcon())) {
                                images.add(mStream.getStreamIcon());
                            }
                            mostrarImagensDoStream();
                        }
                    }
                    updateResumeUi();

                    // Divide VOD x Série e chama a API adequada
                    if (!"series".equals(mStreamType)) {
                        // Filmes usa: action=get_vod_info&vod_id=ID
                        fetchVodInfoXtream(mStreamId);
                    } else {
                        // Séries usa: action=get_series_info&series_id=ID
                        fetchSeriesInfoXtream(mStreamId);
                    }


                    // Focus goes to the play button so a remote control can start playback
                    // straight away.
                    if (mBtnFullscreen != null) mBtnFullscreen.requestFocus();
                });

            } catch (Throwable t) {
                // A failure while parsing shows a toast but leaves the screen open with its
                // placeholder titles.
                Log.e(TAG, "carregarDadosAsync: erro", t);
                runOnUiThread(() -> Toast.makeText(VodInfoActivity.this, "Erro ao carregar conte\u00fado", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /** Recarrega os dados; apenas delega. */
    private void carregarDados() {
        carregarDadosAsync();
    }

    /**
     * Movie catalog from the application's in-memory JSON, falling back to the "vod_json"
     * preference. Returns an empty list when neither has data or parsing fails.
     */
    private List<Stream> loadVodListFromApp() {
        try {
            String raw = null;
            br.com.fenvitia.jshtv.App auth = br.com.fenvitia.jshtv.App.getInstance();
            if (auth != null) raw = auth.getVodJson();
            if (StringUtils.isNullOrEmpty(raw)) raw = PreferenceHelper.getString("vod_json", null);
            if (StringUtils.isNullOrEmpty(raw)) return new ArrayList<>();
            Type t = new TypeToken<List<Stream>>() {}.getType();
            List<Stream> list = gson.fromJson(raw, t);
            return list != null ? list : new ArrayList<>();
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /**
     * Series catalog parsed as Series objects and converted to Stream so lookups and
     * recommendations treat both types alike. Entries that fail conversion are skipped, and a
     * parse error returns whatever was converted before it.
     */
    private List<Stream> loadSeriesAsStreamListFromApp() {
        List<Stream> out = new ArrayList<>();
        try {
            String raw = null;
            br.com.fenvitia.jshtv.App auth = br.com.fenvitia.jshtv.App.getInstance();
            if (auth != null) raw = auth.getSeriesJson();
            if (StringUtils.isNullOrEmpty(raw)) raw = PreferenceHelper.getString("series_json", null);
            if (StringUtils.isNullOrEmpty(raw)) return out;

            Type t = new TypeToken<List<Series>>() {}.getType();
            List<Series> series = gson.fromJson(raw, t);
            if (series == null) return out;

            for (Series s : series) {
                Stream st = seriesToStreamSafe(s);
                if (st != null) { st.setStreamType("series"); out.add(st); }
            }
        } catch (Throwable e) {
            Log.e("VodInfoActivity", "loadSeriesAsStreamListFromApp: erro parse", e);
        }
        return out;
    }


    /**
     * Copies id, name, cover and category from a Series into a new Stream by trying several getter
     * names in turn. An id missing under every name leaves the stream id unset, so findStreamById
     * can never match that entry.
     */
    private Stream seriesToStreamSafe(Series s) {
        if (s == null) return null;
        try {
            Stream st = new Stream();
            Integer id   = tryInt(s, "getSeriesId", "getSeries_id", "getId");
            String name  = tryStr(s, "getName", "getTitle");
            String cover = tryStr(s, "getCover", "getStreamIcon", "getPoster", "getMovieImage");
            String cat   = tryStr(s, "getCategoryId", "getCategory_id");

            if (id != null) st.setStreamId(id);
            st.setName(name);
            st.setStreamIcon(cover);
            // tryStr returns an empty string when nothing is found, so the category is only set
            // when some getter produced text.
            if (!StringUtils.isNullOrEmpty(cat)) st.setCategoryId(cat);
            st.setStreamType("series");

            return st;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Lê valores por reflexão, tentando cada getter em ordem
    private Integer tryInt(Object o, String... getters) {
        for (String g : getters) {
            try {
                Object v = o.getClass().getMethod(g).invoke(o);
                if (v instanceof Integer) return (Integer) v;
                if (v != null) return Integer.parseInt(String.valueOf(v));
            } catch (Throwable ignore) {}
        }
        return null;
    }

    /**
     * Returns the text of the first getter that exists and returns non-null, or an empty string,
     * so name and cover are never null after conversion.
     */
    private String tryStr(Object o, String... getters) {
        for (String g : getters) {
            try {
                Object v = o.getClass().getMethod(g).invoke(o);
                if (v != null) return String.valueOf(v);
            } catch (Throwable ignore) {}
        }
        return "";
    }

    /** Encontra Stream por id. */
    private Stream findStreamById(List<Stream> all, int id) {
        if (all == null) return null;
        for (Stream s : all) {
            if (s == null) continue;
            try {
                if (s.getStreamId() != null && s.getStreamId() == id) return s;
            } catch (Throwable ignored) {}
        }
        return null;
    }
    /** Busca VOD via Xtream API e atualiza UI + TMDB. */
    private void fetchVodInfoXtream(int vodId) {
        if (xtreamApi == null) return;

        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();

        Log.d(TAG, "VodInfo START vodId=" + vodId);

        disposables.add(
                xtreamApi.getVodInfo(user, pass, "get_vod_info", vodId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                info -> {

                                    Log.d(TAG, "VodInfo SUCCESS vodId=" + vodId);

                                    Info_ vod = (info != null) ? info.getInfo() : null;

                                    // === BUSCA TMDB ===
                                    if (vod != null && vod.getTmdbId() != null) {
                                        // This TMDB request is added to disposables. observeOn
                                        // makes doOnSuccess run on the main thread, whatever the
                                        // position of subscribeOn.
                                        disposables.add(ApiManager
                                                .getInstanceTmdb(this)
                                                .buscarImagensFilmesPorTmdb(vod.getTmdbId())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.computation())
                                                .doOnSuccess(new Consumer<Images>() {
                                                    @Override
                                                    public void accept(Images response) throws Exception {
                                                        // Backdrops are appended before posters, after
                                                        // whatever images already are in the list, such as
                                                        // the stream icon.
                                                        if (response == null) return;

                                                        images.addAll(com.annimon.stream.Stream.of(response.getBackdrops())
                                                                .map(new Function<BackdropsItem, String>() {
                                                                    @Override
                                                                    public String apply(BackdropsItem value) {
                                                                        return value.getImageUrl();
                                                                    }
                                                                })
                                                                .collect(Collectors.toCollection(ArrayList::new)));

                                                        images.addAll(com.annimon.stream.Stream.of(response.getPosters())
                                                                .map(new Function<PostersItem, String>() {
                                                                    @Override
                                                                    public String apply(PostersItem value) {
                                                                        return value.getImageUrl();
                                                                    }
                                                                })
                                                                .collect(Collectors.toCollection(ArrayList::new)));

                                                        mostrarImagensDoStream();
                                                    }
                                                })
                                                .doOnError(new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // Errors are logged here; the empty error handler in
                                                        // subscribe keeps them from reaching RxJava's global
                                                        // handler.
                                                        CLog.errorWithThrowable(
                                                                VodInfoActivity.this.getClass().getSimpleName(),
                                                                "tmdbImages",
                                                                throwable.getMessage() != null ? throwable.getMessage() : "Error ",
                                                                throwable);
                                                    }
                                                })
                                                .subscribe(r -> {}, e -> {}));
                                    }

                                    // === POPULA UI ===
                                    String year = "0000";
                                    if (vod != null
                                            && vod.getReleasedate() != null
                                            && !"null".equals(vod.getReleasedate())) {

                                        String[] parts = vod.getReleasedate().split("-");
                                        if (parts.length > 0) year = parts[0];
                                    }

                                    mInfo.setText(String.format(
                                            Locale.US,
                                            "%s - %s",
                                            year,
                                            vod != null ? vod.getGenre() : ""
                                    ).replace("0000 - ", ""));

                                    mSinopsys.setText(vod != null ? vod.getPlot() : "");
                                    mDirectors.setText(vod != null ? vod.getDirector() : "");
                                    mActors.setText(vod != null ? vod.getCast() : "");

                                    // The poster replaces the placeholder only when the movie
                                    // image URL is non-empty.
                                    if (vod != null && !StringUtils.isNullOrEmpty(vod.getMovieImage())) {
                                        Picasso.get()
                                                .load(vod.getMovieImage())
                                                .placeholder(R.drawable.bg_placehoder)
                                                .into(mInfoPoster);
                                    }

                                },
                                error -> Log.e(TAG, "Erro ao carregar VodInfo (Xtream) vodId=" + vodId, error)
                        )
        );
    }
    /**
     * Requests series details and, on the main thread, stores them in mSeason, fills the text
     * fields, restores the saved season, builds the season and episode rows and rebuilds the
     * slider images. A response without episodes shows a dialog and stops there.
     */
    private void fetchSeriesInfoXtream(int seriesId) {
        if (xtreamApi == null) return;
        String user = PreferenceHelper.getSavedUser();
        String pass = PreferenceHelper.getSavedPass();

        Log.d(TAG, "SeriesInfo START seriesId=" + seriesId);

        disposables.add(
                xtreamApi.getSeriesInfo(user, pass, "get_series_info", seriesId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                serie -> {

                                    Log.d(TAG, "SeriesInfo SUCCESS seriesId=" + seriesId);

                                    // Assigned before the null check, so even an empty response
                                    // replaces any earlier series data.
                                    mSeason = serie;

                                    if (serie == null || serie.getEpisodes() == null) {
                                        new AlertDialog.Builder(VodInfoActivity.this)
                                                .setTitle(R.string.no_episodes)
                                                .setMessage(R.string.no_episodes_added_please_try_again_latter)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .show();
                                        return;
                                    }

                                    Info info = serie.getInfo();
                                    String year = "0000";
                                    // Same year rule as for movies: the first "-" segment of the
                                    // release date, with "0000" stripped from the text when no
                                    // date is present.
                                    if (info != null
                                            && info.getReleaseDate() != null
                                            && !"null".equals(info.getReleaseDate())) {

                                        String[] parts = info.getReleaseDate().split("-");
                                        if (parts.length > 0) year = parts[0];
                                    }

                                    mInfo.setText(String.format(
                                            Locale.US,
                                            "%s - %s",
                                            year,
                                            info != null ? info.getGenre() : ""
                                    ).replace("0000 - ", ""));

                                    mSinopsys.setText(info != null ? info.getPlot() : "");
                                    mDirectors.setText(info != null ? info.getDirector() : "");
                                    mActors.setText(info != null ? info.getCast() : "");

                                    // Restores the season saved by playEpisodeByLabel for this
                                    // series, defaulting to 1; it has to be set before loadSeasons
                                    // and loadEpisodes, which both read it.
                                    mSelectedSeason = mSharedPreferences.getInt(
                                            String.format(Locale.US, "seasonSeries%s", mStream.getId()),
                                            1
                                    );

                                    loadSeasons(serie);
                                    loadEpisodes(serie, mSelectedSeason);

                                    // When the series has seasons, the list built here is replaced
                                    // by their big covers, so the series cover stays only when
                                    // there are no seasons.
                                    images.clear();

                                    if (info != null && !StringUtils.isNullOrEmpty(info.getCover())) {
                                        images.add(info.getCover());
                                    }

                                    if (serie.getSeasons() != null && serie.getSeasons().size() > 0) {
                                        images = com.annimon.stream.Stream.of(serie.getSeasons())
                                                .filter(new Predicate<SeasonsItem>() {
                                                    @Override
                                                    public boolean test(SeasonsItem value) {
                                                        return value != null && value.getCoverBig() != null;
                                                    }
                                                })
                                                .map(new Function<SeasonsItem, String>() {
                                                    @Override
                                                    public String apply(SeasonsItem value) {
                                                        return value.getCoverBig();
                                                    }
                                                })
                                                .collect(Collectors.toCollection(ArrayList::new));
                                    }

                                    // The catalog icon always goes first in the slider when it is
                                    // non-empty.
                                    if (mStream != null && !StringUtils.isNullOrEmpty(mStream.getStreamIcon())) {
                                        images.add(0, mStream.getStreamIcon());
                                    }

                                    mostrarImagensDoStream();
                                },
                                error -> Log.e(TAG, "Erro ao carregar SeriesInfo (Xtream)", error)
                        )
        );
    }
    /**
     * Builds the Retrofit client for the stored panel address. Retrofit requires a base URL ending
     * in "/", hence the appended slash. Returns null, after logging, when the address is empty or
     * the builder throws.
     */
    private XtreamApi buildXtreamApi() {
        try {
            String base = PreferenceHelper.getString("panel_dns", null);

            if (StringUtils.isNullOrEmpty(base)) {
                Log.e(TAG, "buildXtreamApi: base url vazia (KEY_PANEL_DNS).");
                return null;
            }

            if (!base.endsWith("/")) base += "/";

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            return new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(XtreamApi.class);

        } catch (Throwable t) {
            Log.e(TAG, "buildXtreamApi: erro", t);
            return null;
        }
    }


    /**
     * Both calls hit player_api.php with credentials and an action parameter, and differ only in
     * the id parameter name and the response type.
     */
    interface XtreamApi {
        @GET("player_api.php")
        Single<p001a.p002b.iptvplayerbase.Model.xtream.Info> getVodInfo(
                @Query("username") String user,
                @Query("password") String pass,
                @Query("action")   String action,      // "get_vod_info"
                @Query("vod_id")   int vodId
        );

        @GET("player_api.php")
        Single<Season> getSeriesInfo(
                @Query("username") String user,
                @Query("password") String pass,
                @Query("action")   String action,      // "get_series_info"
                @Query("series_id")int seriesId
        );
    }
    /**
     * Rebuilds the slider from the current images list, creating a new adapter on each call. Each
     * URL becomes a SliderItem with an empty first argument. Returns when the layout has no
     * slideshow view.
     */
    private void mostrarImagensDoStream() {
        SliderView sliderView = findViewById(R.id.slideshow);
        if (sliderView == null) return;

        SliderAdapter adapter = new SliderAdapter(this);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);

        List<SliderItem> list = com.annimon.stream.Stream.of(images)
                .map(new Function<String, SliderItem>() {
                    @Override
                    public SliderItem apply(String value) {
                        return new SliderItem("", value);
                    }
                })
                .toList();

        adapter.renewItems(list);

        sliderView.setSliderAdapter(adapter);
        sliderView.startAutoCycle();
    }


    /**
     * Plays the episode shown with the given 1-based label in mSelectedSeason. It saves the index
     * and season, builds the whole season as a playlist, checks that a URL can be built, opens the
     * player, and marks both series and episode as watched. Labels past the end of the season
     * list, or a missing mSeason, return silently.
     */
    private void playEpisodeByLabel(int episodeNumLabel) {
        // episodeNumLabel é 1-based (vem do adapter). Precisamos converter para índice 0-based.
        int index0 = episodeNumLabel - 1;

        if (mSeason == null || mSeason.getEpisodes() == null) return;
        // Passes mSelectedSeason minus one to obterEpisodePelaTemporada, so season 1 is requested
        // as 0.
        List<EpisodeItem> list = mSeason.getEpisodes().obterEpisodePelaTemporada(mSelectedSeason - 1);
        if (list == null || list.size() <= index0 || list.get(index0) == null) return;

        // Salva progresso por padrão: index 0-based, temporada atual
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Progress is saved before the URL check, so a failed start still moves the saved position
        // to this episode.
        editor.putInt(String.format(Locale.US, "episodeSeries%s", mStream.getId()), index0);
        editor.putInt(String.format(Locale.US, "seasonSeries%s", mStream.getId()), mSelectedSeason);
        editor.apply();

        // Monta lista com streams da temporada em cada item
        EpisodeItem currentEpisode = list.get(index0);
        Stream currentStream = currentEpisode.convertToStream();
        currentStream.setStreamType("series");

        // The playlist holds every episode of the season in list order, and index0 marks the
        // current one inside it.
        ArrayList<Stream> playlist = new ArrayList<>();
        for (EpisodeItem episode : list) {
            Stream sItem = episode.convertToStream();
            sItem.setStreamType("series");
            playlist.add(sItem);
        }

        // Antes de abrir, garantir URL ok
        String builtUrl = buildXtreamUrl(currentStream, "series");
        if (StringUtils.isNullOrEmpty(builtUrl)) {
            Log.e(TAG, "playEpisodeByLabel: epis\u00f3dio sem URL! ep=" + episodeNumLabel + " season=" + mSelectedSeason);
            Toast.makeText(this, "Erro: epis\u00f3dio sem URL", Toast.LENGTH_SHORT).show();
            return;
        }

        goToPlayerActivity(currentStream, playlist, index0, getEpisodeStillFallback(currentEpisode));
        // Refreshes the play button label after the player is started.
        updateResumeUi();

        // Marca a série como recente também
        try {
            if (mStream != null && mStream.getStreamId() != null) {
                mSharedPreferences.edit()
                        .putLong("watched_" + mStream.getStreamId(), System.currentTimeMillis())
                        .apply();
                HomeShortcutDataHelper.markRecent(this, mStream);
                if (mPlayerIptv != null) {
                    mPlayerIptv.streamWatched(mStream.getStreamId()).subscribeOn(Schedulers.computation()).subscribe(() -> {}, e -> {});
                }
            }

            // Marca também o episódio
            if (currentStream != null && currentStream.getStreamId() != null) {
                mSharedPreferences.edit()
                        .putLong("watched_" + currentStream.getStreamId(), System.currentTimeMillis())
                        .apply();
                HomeShortcutDataHelper.markRecent(this, currentStream);
                if (mPlayerIptv != null) {
                    mPlayerIptv.streamWatched(currentStream.getStreamId()).subscribeOn(Schedulers.computation()).subscribe(() -> {}, e -> {});
                }
            }
        } catch (Throwable ignored) {}
    }

    /** Called when clicks on season or episode in number adapters */
    @Override
    public void changeEpisode(String type, int number) {
        int episodeNum = number + 1;
        if ("season".equals(type)) {
            // The row is hidden first; loadEpisodes makes it visible again after rebuilding its
            // adapter.
            mListEpisodes.setVisibility(View.GONE);
            loadEpisodes(mSeason, episodeNum);
            mSelectedSeason = episodeNum;
        } else {
            playEpisodeByLabel(episodeNum);
        }
    }


    /**
     * Switches the screen to the recommended item without starting a new activity. It cancels
     * pending requests, empties the images and detail views, then reloads; the generation counter
     * in carregarDadosAsync drops any older catalog load still running.
     */
    @Override
    public void recommendationClicked(int streamId) {
        // Remove imagens anteriores
        images = new ArrayList<>();

        // Atualiza ID do novo item recomendado
        mStreamId = streamId;
        // Disposing here keeps a late detail response for the previous item from filling the
        // cleared views.
        disposables.clear();

        // Reset visual imediato
        if (mNumberEpisodeAdapter != null) mNumberEpisodeAdapter.clear();

        mInfoPoster.setImageResource(R.drawable.bg_placehoder);
        mInfo.setText("");
        mActors.setText("");
        mDirectors.setText("");
        mInfoTitle.setText("");
        mSinopsys.setText("");
        mListSeasons.setVisibility(View.GONE);
        mListEpisodes.setVisibility(View.GONE);

        // Chama carregamento completo
        carregarDados();
    }
    /**
     * Builds the "EP n" row from the available episodes whose season equals the given number, in
     * their given order. The selected chip is the index saved for this series, which may come from
     * another season. runOnUiThread runs the block at once when already on the UI thread.
     */
    private void loadEpisodes(Season s, final int season) {
        if (s == null || s.getEpisodes() == null) return;
        final ArrayList<String> episodes = new ArrayList<>();
        com.annimon.stream.Stream.of(s.getEpisodes().obterEpisodesDisponiveis())
            .forEach(new com.annimon.stream.function.Consumer<EpisodeItem>() {
                @Override
                public void accept(EpisodeItem item) {
                    if (item != null && item.getSeason() == season) {
                        episodes.add(String.format(Locale.US, "EP %d", item.getEpisodeNum()));
                    }
                }
            });

        // Uses mStream.getId() in the key, the same key that playEpisodeByLabel writes and
        // tocarNoVlc reads.
        int savedPos = mSharedPreferences.getInt(String.format(Locale.US, "episodeSeries%s", mStream.getId()), 0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNumberEpisodeAdapter = new NumberEpisodeAdapter();
                mNumberEpisodeAdapter.setData(episodes);
                // Tags clicks from this row as "episodes", so changeEpisode takes its playback
                // branch.
                mNumberEpisodeAdapter.setChangeEpisodeListener("episodes", new IChangeEpisodeListener() {
                    @Override
                    public void changeEpisode(String type, int number) {
                        VodInfoActivity.this.changeEpisode(type, number);
                    }
                });
                mNumberEpisodeAdapter.setSelectedPosition(savedPos);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(VodInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                mListEpisodes.setHasFixedSize(true);
                mListEpisodes.setLayoutManager(mLayoutManager);
                mListEpisodes.setAdapter(mNumberEpisodeAdapter);
                mListEpisodes.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Builds the "Temporada n" row with one chip per distinct season number, in the order those
     * seasons first appear among the available episodes. The chip at mSelectedSeason minus one is
     * marked selected.
     */
    private void loadSeasons(Season s) {
        if (s == null || s.getEpisodes() == null)
            return;

        final ArrayList<String> seasons = new ArrayList<>();

        com.annimon.stream.Stream.of(s.getEpisodes().obterEpisodesDisponiveis())
                .distinctBy(new Function<EpisodeItem, Integer>() {
                    @Override
                    public Integer apply(EpisodeItem value) {
                        return value.getSeason();
                    }
                })
                .forEach(new com.annimon.stream.function.Consumer<EpisodeItem>() {
                    @Override
                    public void accept(EpisodeItem value) {
                        if (value != null) {
                            seasons.add(String.format(Locale.US, "Temporada %d", value.getSeason()));
                        }
                    }
                });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNumberSeasonAdapter = new NumberEpisodeAdapter();
                mNumberSeasonAdapter.setData(seasons);
                mNumberSeasonAdapter.setChangeEpisodeListener("season", VodInfoActivity.this);
                mNumberSeasonAdapter.setSelectedPosition(mSelectedSeason - 1);

                LinearLayoutManager mLayoutManager =
                        new LinearLayoutManager(VodInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);

                mListSeasons.setHasFixedSize(true);
                mListSeasons.setLayoutManager(mLayoutManager);
                mListSeasons.setAdapter(mNumberSeasonAdapter);
                mListSeasons.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Left empty so this screen keeps its normal layout instead of the base class's fullscreen
     * setup.
     */
    @Override
    public void setupFullscreen() {
        // Não ativa o modo tela cheia nesta tela
    }

    /**
     * Sets the play button label. A series shows "Continuar assistindo" when the latest series
     * resume entry is this series. A movie shows it when more than 5000 ms of progress are saved;
     * for example, 3000 ms keeps the play-now label.
     */
    private void updateResumeUi() {
        if (mBtnFullscreen == null || mStream == null || mStream.getStreamId() == null) {
            return;
        }

        if ("series".equals(mStreamType)) {
            // Series always show the button, even when no episode is available yet.
            mBtnFullscreen.setVisibility(View.VISIBLE);
            VodResumeHelper.ResumeEntry lastSeries = VodResumeHelper.getLastSeriesResume(this);
            boolean hasResume = lastSeries != null
                    && lastSeries.parentStreamId == mStream.getStreamId();
            mBtnFullscreen.setText(hasResume
                    ? "Continuar assistindo"
                    : getString(R.string.play_now));
            return;
        }

        long savedPos = VodResumeHelper.getSavedPositionForStream(this, mStream.getStreamId());
        mBtnFullscreen.setText(savedPos > 5_000L
                ? "Continuar assistindo"
                : getString(R.string.play_now));
    }

}
