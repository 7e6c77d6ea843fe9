/*
 * Abstract contract for the cached trending entries: bulk insert and full delete, both returned as
 * deferred Completables.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Completable;

import java.util.Date;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.TrendingTmdbDb;

public abstract class TrendingTmdbDaoAccess {
    public abstract Completable addAll(List<TrendingTmdbDb> items);

    public abstract Completable deleteAll();

    /**
     * Delegates to deleteAll, so every row is removed whatever date is passed.
     */
    public Completable deletePast(Date date) {
        return deleteAll();
    }
}
