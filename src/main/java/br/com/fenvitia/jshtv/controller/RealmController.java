/*
 * Persists streams into a local Realm database as channel, movie and series records, and reads
 * them back as Realm query results. The single instance sets a default configuration and opens the
 * default Realm on the first with() call. Each save method builds fresh model objects inside an
 * asynchronous transaction, copying the favorite flag, and for channels the locked flag, from any
 * stored record with the same id before insertOrUpdate writes the whole batch. Reads and
 * clearAllData go through the instance's Realm field.
 */
package br.com.fenvitia.jshtv.controller;

import android.util.Log;

import br.com.fenvitia.jshtv.models.realm.ChannelModel;
import br.com.fenvitia.jshtv.models.realm.MovieModel;
import br.com.fenvitia.jshtv.models.realm.SeriesModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class RealmController {
    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        // deleteRealmIfMigrationNeeded means a schema change wipes the stored file, favorites
        // included, instead of migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("JSHTV.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
        // A Realm instance is bound to the thread that opened it, so the query methods below must
        // run on the thread that first called with().
        realm = Realm.getDefaultInstance();
    }

    public static synchronized RealmController with() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public void saveLiveChannels(List<Stream> channels) {
        if (channels == null || channels.isEmpty()) return;

        // The transaction runs on a background thread with its own Realm r; lookups inside must
        // use r, not the field, and the success and error callbacks only log.
        realm.executeTransactionAsync(r -> {
            Log.d("RealmController", "Iniciando gravação de " + channels.size() + " canais...");
            List<ChannelModel> listaParaSalvar = new ArrayList<>();

            for (Stream stream : channels) {
                if (stream == null) continue;

                ChannelModel model = new ChannelModel();
                model.setStream_id(String.valueOf(stream.getStreamId()));
                model.setName(stream.getName());
                model.setStream_icon(stream.getStreamIcon());
                model.setCategory_id(stream.getCategoryId());
                // The number goes through its string form into an int; a null number is stored as
                // 0.
                model.setNum(stream.getNum() != null ? Integer.parseInt(String.valueOf(stream.getNum())) : 0);
                model.setEpg_channel_id(stream.getEpgChannelId());

                // Looking up the stored record lets the new model carry over the user's favorite
                // and lock flags.
                ChannelModel existing = r.where(ChannelModel.class)
                        .equalTo("stream_id", String.valueOf(stream.getStreamId()))
                        .findFirst();

                if (existing != null) {
                    model.setIs_favorite(existing.isIs_favorite());
                    model.setIs_locked(existing.isIs_locked());
                }
                listaParaSalvar.add(model);
            }
            // One batch write for the whole list inside the same transaction.
            r.insertOrUpdate(listaParaSalvar);

        }, () -> Log.d("RealmController", "Canais salvos!"),
                error -> Log.e("RealmController", "Erro Live", error));
    }

    public void saveMovies(List<Stream> movies) {
        if (movies == null || movies.isEmpty()) return;

        realm.executeTransactionAsync(r -> {
            Log.d("RealmController", "Iniciando gravação de " + movies.size() + " filmes...");
            List<MovieModel> listaParaSalvar = new ArrayList<>();

            for (Stream stream : movies) {
                if (stream == null) continue;

                MovieModel model = new MovieModel();
                model.setStream_id(String.valueOf(stream.getStreamId()));
                model.setName(stream.getName());
                model.setStream_icon(stream.getStreamIcon());
                model.setCategory_id(stream.getCategoryId());
                model.setContainer_extension(stream.getContainerExtension());
                // Ratings that are missing or not numeric are stored as 0.0 by parseRating.
                model.setRating(parseRating(stream.getRating()));
                model.setAdded(stream.getAdded());

                MovieModel existing = r.where(MovieModel.class)
                        .equalTo("stream_id", String.valueOf(stream.getStreamId()))
                        .findFirst();

                if (existing != null) {
                    model.setIs_favorite(existing.isIs_favorite());
                }
                listaParaSalvar.add(model);
            }
            r.insertOrUpdate(listaParaSalvar);

        }, () -> Log.d("RealmController", "Filmes salvos!"),
                error -> Log.e("RealmController", "Erro Movies", error));
    }

    public void saveSeries(List<Stream> seriesList) {
        if (seriesList == null || seriesList.isEmpty()) return;

        realm.executeTransactionAsync(r -> {
            Log.d("RealmController", "Iniciando gravação de " + seriesList.size() + " séries...");
            List<SeriesModel> listaParaSalvar = new ArrayList<>();

            for (Stream stream : seriesList) {
                if (stream == null) continue;

                SeriesModel model = new SeriesModel();
                // Series records use the stream id as their series id, matched below against
                // series_id.
                String id = String.valueOf(stream.getStreamId());

                model.setSeries_id(id);
                model.setName(stream.getName());
                model.setCover(stream.getStreamIcon());
                model.setCategory_id(stream.getCategoryId());
                model.setRating(parseRating(stream.getRating()));
                // A null added value is stored as an empty string.
                model.setLast_modified(stream.getAdded() != null ? stream.getAdded() : "");

                SeriesModel existing = r.where(SeriesModel.class)
                        .equalTo("series_id", id)
                        .findFirst();

                if (existing != null) {
                    model.setIs_favorite(existing.isIs_favorite());
                }
                listaParaSalvar.add(model);
            }
            r.insertOrUpdate(listaParaSalvar);

        }, () -> Log.d("RealmController", "Séries salvas!"),
                error -> Log.e("RealmController", "Erro Series", error));
    }

    /**
     * Examples: "7.5" gives 7.5, "N/A" hits the catch and gives 0.0, and null or "" gives 0.0.
     */
    private Double parseRating(String ratingStr) {
        if (ratingStr == null || ratingStr.isEmpty()) return 0.0;
        try {
            return Double.parseDouble(ratingStr);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public RealmResults<ChannelModel> getAllLiveChannels() {
        // The results come from the instance's Realm and are subject to its thread binding.
        return realm.where(ChannelModel.class).findAll();
    }

    public RealmResults<ChannelModel> getChannelsByCategory(String categoryId) {
        // "fav" is a pseudo-category returning favorite channels from every category.
        if ("fav".equals(categoryId)) {
            return realm.where(ChannelModel.class).equalTo("is_favorite", true).findAll();
        }
        return realm.where(ChannelModel.class).equalTo("category_id", categoryId).findAll();
    }

    public RealmResults<MovieModel> getMoviesByCategory(String categoryId) {
        return realm.where(MovieModel.class).equalTo("category_id", categoryId).findAll();
    }

    public RealmResults<SeriesModel> getSeriesByCategory(String categoryId) {
        return realm.where(SeriesModel.class).equalTo("category_id", categoryId).findAll();
    }

    public void clearAllData() {
        // Removes every object of every model class, favorites included, in a background
        // transaction.
        realm.executeTransactionAsync(realm -> realm.deleteAll());
    }
}
