/*
 * Abstract data-access contract for stored series: bulk insert, full wipe and full read, each
 * returned as a deferred Rx result.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;

public abstract class SeriesDaoAccess {
    public abstract Completable addAll(List<Series> list);

    public abstract Completable clear();

    public abstract Single<List<Series>> getAll();
}
