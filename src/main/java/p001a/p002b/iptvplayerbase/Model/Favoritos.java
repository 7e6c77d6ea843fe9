/*
 * Represents one favorite entry (title, image URL, type and stream id) that persists itself
 * through an injected FavoritosDaoAccess. An instance built with the DAO can add itself
 * synchronously, remove itself asynchronously after a lookup by stream id and type, and report
 * through a Single whether a matching row exists. The static helpers turn a Stream into an entry
 * and filter a Stream list down to those whose ids are stored as favorites of the first stream's
 * type. An instance made with the no-argument constructor has no DAO, so add and remove do nothing
 * and alreadyFavorited emits an error.
 */
package p001a.p002b.iptvplayerbase.Model;

import android.content.Context;

import androidx.room.EmptyResultSetException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p001a.p002b.iptvplayerbase.Data.FavoritosDaoAccess;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Utils.CLog;

public class Favoritos {

    /**
     * Row key; neither constructor sets it, only setFavoritosId does.
     */
    private int favoritosId;
    private String titulo, imagemUrl, tipo;
    private int streamId;

    /**
     * Null for entries built with the no-argument constructor, and every persistence method
     * depends on it.
     */
    private FavoritosDaoAccess favoritosDaoAccess;

    public Favoritos() {
    }

    public Favoritos(FavoritosDaoAccess favoritosDaoAccess, String titulo, String imagemUrl, String tipo, int streamId) {
        this.favoritosDaoAccess = favoritosDaoAccess;
        this.titulo = titulo;
        this.imagemUrl = imagemUrl;
        this.tipo = tipo;
        this.streamId = streamId;
    }


    /**
     * Blocks the calling thread until the DAO insert completes, so an insert error is thrown here
     * to the caller.
     */
    public void adicionarFavoritos() {
        if (favoritosDaoAccess != null) {
            favoritosDaoAccess.add(this).blockingAwait();
        }
    }

    /**
     * Returns at once, because the lookup and the delete run on the computation scheduler, so the
     * row may still exist when this method returns.
     */
    public void removerFavoritos() {
        if (favoritosDaoAccess == null) {
            return;
        }
        // Looks up the stored row by stream id and type and deletes the row returned, not this
        // instance; any lookup or delete error is only printed.
        favoritosDaoAccess.obterFavorito(streamId, tipo)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<Favoritos>() {
                    @Override
                    public void accept(Favoritos favoritos) throws Exception {
                        favoritosDaoAccess.delete(favoritos).blockingAwait();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * The work runs only on subscription and blocks the subscribing thread on the DAO query; a
     * missing DAO causes a NullPointerException that the catch turns into onError.
     */
    public Single<Boolean> alreadyFavorited() {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                try {
                    // Any found row maps to true, and EmptyResultSetException (Room's signal that
                    // no row matched) becomes false. Any other error propagates to the emitter.
                    boolean isFavorited = favoritosDaoAccess.obterFavorito(getStreamId(), getTipo()).map(f -> true)
                            .onErrorResumeNext(e -> e instanceof EmptyResultSetException ? Single.just(false) : Single.<Boolean>error(e)).blockingGet();

                    emitter.onSuccess(isFavorited);
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });
    }


    /**
     * A null stream id is stored as 0, so every id-less stream of one type maps to the same entry.
     */
    public static Favoritos doStream(FavoritosDaoAccess favoritosDaoAccess, Stream obj) {
        return new Favoritos(favoritosDaoAccess, obj.getName(), obj.getStreamIcon(), obj.getStreamType(), obj.getStreamId() != null ? obj.getStreamId() : 0);
    }

    /**
     * Obtem todos os favoritos em segundo plano e filtra a lista recebida para retornar a nova lista.
     **/
    public static Single<List<Stream>> getAll(Context context, FavoritosDaoAccess favoritosDaoAccess, List<Stream> streams) {
        return Single.create(new SingleOnSubscribe<List<Stream>>() {

            @Override
            public void subscribe(final SingleEmitter<List<Stream>> emitter) throws Exception {

                // Null or empty input ends early with an empty list, and the DAO is never queried.
                if (streams == null || streams.isEmpty()) {
                    if (!emitter.isDisposed()) emitter.onSuccess(Collections.<Stream>emptyList());
                    return;
                }

                // The stream type of the whole list is taken from its first stream
                final String streamType = streams.get(0).getStreamType();

                // Only favorites of that one type are fetched, so a stream of another type in a
                // mixed list survives only if its id appears among them.
                favoritosDaoAccess.getAll(streamType)
                        .observeOn(Schedulers.computation())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Consumer<List<Favoritos>>() {
                            @Override
                            public void accept(List<Favoritos> favoritos) throws Exception {
                                // Collects the stored stream ids; a null result from the DAO
                                // leaves this empty, so every stream is filtered out.
                                List<Integer> favoritosIds = new ArrayList<>();
                                if (favoritos != null) {
                                    for (Favoritos favorito : favoritos) {
                                        favoritosIds.add(favorito.getStreamId());
                                    }
                                }

                                // Keeps the input order and skips null streams and null ids.
                                // Example: streams with ids 5, null, 7 and 9 and favorites 7 and 5
                                // give streams 5 and 7. contains scans the list, so the cost grows
                                // with streams times favorites.
                                List<Stream> streamsFinal = new ArrayList<>();
                                for (Stream streamOriginal : streams) {
                                    if (streamOriginal != null) {
                                        Integer streamId = streamOriginal.getStreamId();
                                        if (streamId != null) {
                                            if (favoritosIds.contains(streamId)) {
                                                streamsFinal.add(streamOriginal);
                                            }
                                        }
                                    }
                                }

                                // Checking isDisposed avoids delivering to a subscriber that has
                                // already disposed.
                                if (!emitter.isDisposed()) emitter.onSuccess(streamsFinal);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Logs a fallback message when the throwable has none, then
                                // forwards the error to the subscriber.
                                CLog.errorWithContext(context, "Favoritos", "getAll", throwable.getMessage() != null ? throwable.getMessage() : "Error ", throwable);

                                if (!emitter.isDisposed()) emitter.onError(throwable);
                            }
                        });

            }
        });
    }

    public int getFavoritosId() {
        return favoritosId;
    }

    public void setFavoritosId(int favoritosId) {
        this.favoritosId = favoritosId;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getImagemUrl() {
        return imagemUrl;
    }

    public void setImagemUrl(String imagemUrl) {
        this.imagemUrl = imagemUrl;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }
}
