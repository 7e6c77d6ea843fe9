/*
 * Keeps a local Realm copy of live, VOD and series stream lists received as Stream objects. with()
 * is the only way to get the shared instance. Its first call initializes Realm, builds the
 * configuration and opens it once as a probe, recording in a static flag whether Realm works. Each
 * save method checks that flag and its list, then opens a Realm and replaces every stored row of
 * its type in one transaction. It closes the Realm afterwards and logs instead of throwing on
 * failure. A failed probe therefore turns all saves into no-ops.
 */
package br.com.fenvitia.jshtv.realm;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class JshtvRealmController {

    private static final String TAG = "JshtvRealmController";

    private static JshtvRealmController sInstance;
    private static RealmConfiguration sRealmConfig;
    /**
     * Set only inside with(). It stays false if the probe fails, and every save method returns
     * early while it is false.
     */
    private static boolean REALM_AVAILABLE = false;

    private JshtvRealmController(Context context) { }

    /**
     * Synchronized so that two threads calling at once cannot both run the setup. Later calls skip
     * it and return the cached instance.
     */
    public static synchronized JshtvRealmController with(Context context) {
        if (sInstance == null) {
            try {
                // A failure here is only logged, and the getInstance probe below decides whether
                // Realm is marked usable.
                Realm.init(context.getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, "Erro ao chamar Realm.init(context).", e);
            }

            try {
                if (sRealmConfig == null) {
                    // With deleteRealmIfMigrationNeeded, a stored file whose schema differs from
                    // the current classes is deleted and recreated, so cached streams are lost
                    // instead of migrated.
                    sRealmConfig = new RealmConfiguration.Builder()
                            .name("jshtv.realm")
                            .schemaVersion(1L)
                            .deleteRealmIfMigrationNeeded()
                            .build();
                }

                Log.d(TAG, "RealmConfiguration carregado, tentando usar Realm em runtime.");
                // Opening and closing once checks that Realm works at runtime
                Realm realm = Realm.getInstance(sRealmConfig);
                realm.close();

                REALM_AVAILABLE = true;
                Log.d(TAG, "Realm inicializado com sucesso.");

            } catch (Throwable t) {
                // Catching Throwable rather than Exception means errors thrown during the open are
                // also absorbed, leaving the flag false instead of crashing.
                REALM_AVAILABLE = false;
                Log.e(TAG, "Realm NÃO está disponível. Rodando em modo NO-REALM (somente AppCache/Room).", t);
            }

            // The instance is created whether or not Realm works, so callers get a controller
            // either way.
            sInstance = new JshtvRealmController(context);
        }
        return sInstance;
    }

    /**
     * Replaces the whole stored live-stream set with the given list. For example, with 500 rows
     * stored and a list of 300, 300 rows remain afterward, or fewer if ids repeat.
     */
    public void saveLiveStreams(final List<Stream> liveStreams) {
        if (!REALM_AVAILABLE) {
            Log.d(TAG, "Realm desabilitado. saveLiveStreams será ignorado.");
            return;
        }

        // A null or empty list returns before the delete, so an empty fetch keeps the previously
        // saved streams.
        if (liveStreams == null || liveStreams.isEmpty()) {
            Log.d(TAG, "saveLiveStreams: lista vazia, nada a salvar.");
            return;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(sRealmConfig);
            realm.executeTransaction(r -> {
                // The delete runs in the same transaction as the inserts, so an exception escaping
                // the lambda cancels both and the old rows remain.
                r.delete(RealmLiveStream.class);

                for (Stream s : liveStreams) {
                    try {
                        // The stream id is the primary key. A repeated id makes createObject throw
                        // a RealmPrimaryKeyConstraintException, which is logged, and the first
                        // copy stays.
                        RealmLiveStream rs = r.createObject(RealmLiveStream.class, s.getStreamId());
                        rs.setName(s.getName());
                        rs.setNum(s.getNum());
                        rs.setStreamIcon(s.getStreamIcon());
                        rs.setStreamType(s.getStreamType());
                        rs.setCategoryId(s.getCategoryId());
                        // The category name is left empty, and only the id is copied from the
                        // stream.
                        rs.setCategoryName("");
                        rs.setCustomSid(s.getCustomSid());
                        rs.setEpgChannelId(s.getEpgChannelId());
                        rs.setTvArchive(s.getTvArchive());
                        rs.setTvArchiveDuration(s.getTvArchiveDuration());
                        rs.setDirectSource(s.getDirectSource());

                    } catch (RealmException | RealmPrimaryKeyConstraintException e) {
                        Log.e(TAG, "Erro ao inserir Live no Realm: " + s.getName(), e);
                    }
                }
            });
            Log.d(TAG, "Live Streams salvos no Realm (estilo IboPro).");
        } catch (Throwable t) {
            Log.e(TAG, "Erro ao salvar Live Streams no Realm", t);
        } finally {
            // Closed in finally so the instance opened above is released on every path.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Same replace-all pattern as saveLiveStreams for VOD rows, but it copies rating and added
     * instead of num, guide id and archive fields.
     */
    public void saveVodStreams(final List<Stream> vodStreams) {
        if (!REALM_AVAILABLE) {
            Log.d(TAG, "Realm desabilitado. saveVodStreams será ignorado.");
            return;
        }

        if (vodStreams == null || vodStreams.isEmpty()) {
            Log.d(TAG, "saveVodStreams: lista vazia, nada a salvar.");
            return;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(sRealmConfig);
            realm.executeTransaction(r -> {
                r.delete(RealmVodStream.class);

                for (Stream s : vodStreams) {
                    try {
                        RealmVodStream rv = r.createObject(RealmVodStream.class, s.getStreamId());
                        rv.setName(s.getName());
                        rv.setStreamIcon(s.getStreamIcon());
                        rv.setStreamType(s.getStreamType());
                        rv.setCategoryId(s.getCategoryId());
                        rv.setCategoryName("");
                        rv.setCustomSid(s.getCustomSid());
                        rv.setDirectSource(s.getDirectSource());
                        rv.setRating(s.getRating());
                        rv.setAdded(s.getAdded());

                    } catch (RealmException | RealmPrimaryKeyConstraintException e) {
                        Log.e(TAG, "Erro ao inserir VOD no Realm: " + s.getName(), e);
                    }
                }
            });
            Log.d(TAG, "VOD salvo no Realm (estilo IboPro).");
        } catch (Throwable t) {
            Log.e(TAG, "Erro ao salvar VOD no Realm", t);
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Same replace-all pattern for series rows, keying each row by getStreamId rather than a
     * separate series id.
     */
    public void saveSeriesStreams(final List<Stream> seriesStreams) {
        if (!REALM_AVAILABLE) {
            Log.d(TAG, "Realm desabilitado. saveSeriesStreams será ignorado.");
            return;
        }

        if (seriesStreams == null || seriesStreams.isEmpty()) {
            Log.d(TAG, "saveSeriesStreams: lista vazia, nada a salvar.");
            return;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(sRealmConfig);
            realm.executeTransaction(r -> {
                r.delete(RealmSeriesStream.class);

                for (Stream s : seriesStreams) {
                    try {
                        RealmSeriesStream rs = r.createObject(RealmSeriesStream.class, s.getStreamId());
                        rs.setName(s.getName());
                        rs.setStreamIcon(s.getStreamIcon());
                        rs.setStreamType(s.getStreamType());
                        rs.setCategoryId(s.getCategoryId());
                        rs.setCategoryName("");
                        rs.setCustomSid(s.getCustomSid());
                        rs.setRating(s.getRating());
                        rs.setAdded(s.getAdded());

                    } catch (RealmException | RealmPrimaryKeyConstraintException e) {
                        Log.e(TAG, "Erro ao inserir Série no Realm: " + s.getName(), e);
                    }
                }
            });
            Log.d(TAG, "Séries salvas no Realm (estilo IboPro).");
        } catch (Throwable t) {
            Log.e(TAG, "Erro ao salvar Séries no Realm", t);
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }
}
