package p001a.p002b.iptvplayerbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.EmptyResultSetException;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import p001a.p002b.iptvplayerbase.Data.ApiManager;
import p001a.p002b.iptvplayerbase.Data.BaseDatabase;
import p001a.p002b.iptvplayerbase.Data.EpgDbDaoAccess;
import p001a.p002b.iptvplayerbase.Data.FavoritosDaoAccess;
import p001a.p002b.iptvplayerbase.Data.IApi;
import p001a.p002b.iptvplayerbase.Data.StreamDaoAccess;
import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.Favoritos;
import p001a.p002b.iptvplayerbase.Model.xmltv.Programme;
import p001a.p002b.iptvplayerbase.Model.xmltv.XmlTv;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.Utils.Convertors;
import p001a.p002b.iptvplayerbase.Utils.DatabaseUtils;

/**
 * The player's settings (statics over the app's default SharedPreferences: server, account,
 * panel, plus JSON objects) and its data facade over the local database and the Xtream server.
 * Requests to the server go through ApiManager, whose client adds the saved credentials.
 */
public class PlayerIptv {
    private static final String TAG = "PlayerIptv";
    private static final String KEY_API_URL = "iptv_api_url";
    private static final String KEY_USERNAME = "iptv_username";
    private static final String KEY_PASSWORD = "iptv_password";
    private static final String KEY_EXPIRATION_DATE = "iptv_expiration_date";
    private static final String KEY_ACTIVATION = "iptv_activation";
    private static final String DEFAULT_PANEL_URL = "http://panel.example/";

    /** One database for the process: Room instances are costly and must not compete for the file. */
    private static BaseDatabase sDatabase;

    private final Context mContext;

    /** The last getEpgOfDay answer (channel, day, list), dropped when the channel changes. */
    private String mDayEpgChannel;
    private String mDayEpgDay;
    private List<EpgDb> mDayEpg;

    public PlayerIptv(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- settings ---------------------------------------------------------------------------

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getSharedPreferenceEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /** The Xtream server base URL ("http://host:port/"), null until a login saved one. */
    public static String getApiUrl(Context context) {
        return getSharedPreferences(context).getString(KEY_API_URL, null);
    }

    public static void setApiUrl(Context context, String apiUrl) {
        getSharedPreferenceEditor(context).putString(KEY_API_URL, apiUrl).apply();
    }

    public static String getUsername(Context context) {
        return getSharedPreferences(context).getString(KEY_USERNAME, null);
    }

    public static void setUsername(Context context, String username) {
        getSharedPreferenceEditor(context).putString(KEY_USERNAME, username).apply();
    }

    public static String getPassword(Context context) {
        return getSharedPreferences(context).getString(KEY_PASSWORD, null);
    }

    public static void setPassword(Context context, String password) {
        getSharedPreferenceEditor(context).putString(KEY_PASSWORD, password).apply();
    }

    /** The account's expiry as received (panel date text or Xtream exp_date). */
    public static void setExpirationDate(Context context, String expirationDate) {
        getSharedPreferenceEditor(context).putString(KEY_EXPIRATION_DATE, expirationDate).apply();
    }

    public static boolean getActivation(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_ACTIVATION, false);
    }

    /**
     * The panel base URL: system property jshtv.panel.url, default "http://panel.example/". Never
     * null; always ends with "/".
     */
    public static String getSevenPanel(Context context) {
        String url = System.getProperty("jshtv.panel.url", DEFAULT_PANEL_URL);
        url = url == null ? "" : url.trim();
        if (url.isEmpty()) url = DEFAULT_PANEL_URL;
        return url.endsWith("/") ? url : url + "/";
    }

    /** Stores value as JSON of the given type under key. */
    public static void saveObjectSharedPreferences(Context context, String key, Object value, Type type) {
        getSharedPreferenceEditor(context).putString(key, new Gson().toJson(value, type)).apply();
    }

    /** The object stored under key, or null when there is none. */
    public static Object getObjectSharedPreferences(Context context, Type type, String key) {
        String json = getSharedPreferences(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    // ---- data -------------------------------------------------------------------------------

    private static synchronized BaseDatabase database(Context context) {
        if (sDatabase == null) {
            sDatabase = DatabaseUtils.obterBancoDeDados(context);
        }
        return sDatabase;
    }

    private StreamDaoAccess streamDao() {
        return database(mContext).streamDaoAccess();
    }

    private FavoritosDaoAccess favoritosDao() {
        return database(mContext).favoritosDaoAccess();
    }

    private EpgDbDaoAccess epgDao() {
        return database(mContext).epgDaoAccess();
    }

    /**
     * Downloads the server's XMLTV guide, merges it into the stored EPG and emits the stored EPG.
     */
    public Single<List<EpgDb>> getEpg() {
        return Single.defer(() -> ApiManager.getInstanceXml(mContext).getXmlTv(null, null))
                .map(this::toEpgDb)
                .flatMap(list -> epgDao().atualizarDados(mContext, list))
                .flatMap(saved -> epgDao().obterTodos())
                .doOnSuccess(list -> mDayEpg = null);
    }

    private List<EpgDb> toEpgDb(XmlTv xmlTv) {
        List<EpgDb> list = new ArrayList<>();
        if (xmlTv != null && xmlTv.getProgrammes() != null) {
            for (Programme programme : xmlTv.getProgrammes()) {
                EpgDb epg = Convertors.programmeToEpgDb(programme);
                if (epg != null) list.add(epg);
            }
        }
        return list;
    }

    /** The stored EPG; with download, a fresh guide from the server first (getEpg). */
    public Single<List<EpgDb>> getAllEpg(boolean download) {
        return download ? getEpg() : epgDao().obterTodos();
    }

    /** The stored programmes of one channel that overlap the calendar day of day, by start. */
    public Single<List<EpgDb>> getEpgOfDay(final String epgChannelId, Date day) {
        final long start = startOfDay(day.getTime(), 0);
        final long end = startOfDay(day.getTime(), 1);
        final String dayKey = String.valueOf(start);
        final List<EpgDb> memo = mDayEpg;
        if (memo != null && dayKey.equals(mDayEpgDay) && epgChannelId != null && epgChannelId.equals(mDayEpgChannel)) {
            return Single.just(memo);
        }
        return epgDao().obterPorIdCanal(epgChannelId).map(all -> {
            List<EpgDb> result = new ArrayList<>();
            for (EpgDb epg : all) {
                if (epg.getStart() != null && epg.getEnd() != null
                        && epg.getStart().getTime() < end && epg.getEnd().getTime() > start) {
                    result.add(epg);
                }
            }
            mDayEpgChannel = epgChannelId;
            mDayEpgDay = dayKey;
            mDayEpg = result;
            return result;
        });
    }

    /** Midnight of the calendar day of time, days later (0 for that day, 1 for its end). */
    public static long startOfDay(long time, int days) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(time);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        from.add(Calendar.DATE, days);
        return from.getTimeInMillis();
    }

    /** A new channel is playing: the guide kept for the previous one is dropped. */
    public void changeChannel() {
        mDayEpg = null;
        mDayEpgChannel = null;
        mDayEpgDay = null;
    }

    /**
     * The archive URL of a live channel from start for durationMinutes, as Xtream servers serve it:
     * {api}timeshift/{user}/{pass}/{minutes}/{yyyy-MM-dd:HH-mm}/{streamId}.ts
     */
    public String getTimeshiftUrl(int streamId, Date start, long durationMinutes) {
        String base = getApiUrl(mContext);
        if (base == null) base = "";
        if (!base.isEmpty() && !base.endsWith("/")) base += "/";
        String when = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(start);
        return base + "timeshift/" + getUsername(mContext) + "/" + getPassword(mContext) + "/"
                + durationMinutes + "/" + when + "/" + streamId + ".ts";
    }

    /**
     * The streams of one type ("live", "movie" or "series") from the server, which then replace
     * that type in the local database. Without the server, the stored ones.
     */
    public Single<ArrayList<Stream>> getStreams(final String type) {
        return Single.defer(() -> download(ApiManager.getInstance(mContext), type))
                .flatMap(list -> streamDao().atualizarDados(type, list).toSingleDefault(list))
                .onErrorResumeNext(error -> {
                    CLog.errorWithThrowable(TAG, "getStreams", "Server unavailable, using stored streams", error);
                    return streamDao().obterStreamsPorTipo(type).map(ArrayList::new);
                });
    }

    private static Single<ArrayList<Stream>> download(IApi api, final String type) {
        Single<ArrayList<Stream>> source;
        if ("series".equals(type)) {
            source = api.getSeries(null, null).map(series -> {
                ArrayList<Stream> streams = new ArrayList<>();
                for (Series s : series) {
                    if (s != null) streams.add(s.toStream());
                }
                return streams;
            });
        } else if ("movie".equals(type)) {
            source = api.getVodStreams(null, null);
        } else {
            source = api.getLiveStreams(null, null);
        }
        return source.map(streams -> {
            for (Stream s : streams) {
                if (s.getStreamType() == null) s.setStreamType(type);
            }
            return streams;
        });
    }

    /**
     * The stream with this id: the stored one, else the one of the server's live list. Completes
     * empty when there is none.
     */
    public Maybe<Stream> getStreamById(final int streamId) {
        return streamDao().obterStreamPorId(String.valueOf(streamId)).toMaybe()
                .onErrorResumeNext(Maybe.defer(() -> getStreams("live").flatMapMaybe(list -> {
                    for (Stream s : list) {
                        if (s.getStreamId() != null && s.getStreamId() == streamId) return Maybe.just(s);
                    }
                    return Maybe.<Stream>empty();
                })))
                .onErrorComplete();
    }

    /** Stores the stream as a favourite. */
    public Completable addFavorite(final Stream stream) {
        return Completable.fromAction(() -> Favoritos.doStream(favoritosDao(), stream).adicionarFavoritos());
    }

    /** Removes the stream's favourite, if any. */
    public Completable removeFavorite(final Stream stream) {
        final int id = stream.getStreamId() != null ? stream.getStreamId() : 0;
        return favoritosDao().obterFavorito(id, stream.getStreamType())
                .flatMapCompletable(favorito -> favoritosDao().delete(favorito))
                .onErrorComplete(error -> error instanceof EmptyResultSetException);
    }

    public Single<List<Favoritos>> getFavorites() {
        return favoritosDao().getAll();
    }

    /** The streams of the list that are favourites of the first stream's type. */
    public Single<List<Stream>> getFavoritesOfStreamList(List<Stream> streams) {
        return Favoritos.getAll(mContext, favoritosDao(), streams);
    }

    public void clearFavorites() {
        favoritosDao().removerTudo().subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> CLog.errorWithThrowable(TAG, "clearFavorites", "Error", error));
    }

    /** Counts one more view of the stream in the history. */
    public Completable streamWatched(final int streamId) {
        return Completable.fromAction(() -> streamDao().marcarAssistido(String.valueOf(streamId)));
    }

    /** The stored streams that were watched, the most recent first. */
    public Single<List<Stream>> getStreamAlreadyWatched() {
        return streamDao().obterTodosAssistidos();
    }

    public void clearHistory() {
        Completable.fromAction(() -> streamDao().limparHistorico()).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> CLog.errorWithThrowable(TAG, "clearHistory", "Error", error));
    }

    public void clearHistoryForStream(final int streamId) {
        Completable.fromAction(() -> streamDao().limparHistoricoDoStream(String.valueOf(streamId))).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> CLog.errorWithThrowable(TAG, "clearHistoryForStream", "Error", error));
    }
}
