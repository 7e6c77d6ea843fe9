/*
 * Declares the storage contract for Favoritos records as abstract methods only: writes and deletes
 * return a Completable and lookups return a Single, so a subclass supplies every query and callers
 * get each outcome by subscribing.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.Favoritos;

public abstract class FavoritosDaoAccess {

    public abstract Completable add(Favoritos favorito);

    public abstract Completable add(List<Favoritos> favorito);

    public abstract Single<List<Favoritos>> getAll();

    public abstract Single<List<Favoritos>> getAll(String s);

    public abstract Single<Integer> hasRecordStreamId(int streamId);

    public abstract Single<Favoritos> obterFavorito(int streamId, String type);

    public abstract Completable delete(int id);

    public abstract Completable removerTudo();

    public abstract Completable delete(Favoritos favorito);
}
