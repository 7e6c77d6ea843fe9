/*
 * Room implementation that writes TrendingTmdbDb rows into the trending_tmdb table and clears that
 * table. Inserts go through one reusable adapter inside a transaction. The delete uses a shared
 * statement that is acquired and released on each call. Both methods return Completables that do
 * nothing until subscribed.
 */
package p001a.p002b.iptvplayerbase.Data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.TrendingTmdbDb;

public final class TrendingTmdbDaoAccess_Impl extends TrendingTmdbDaoAccess {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TrendingTmdbDb> __insertionAdapterOfTrendingTmdbDb;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TrendingTmdbDaoAccess_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrendingTmdbDb = new EntityInsertionAdapter<TrendingTmdbDb>(__db) {
            @Override
            protected String createQuery() {
                // The bind indices follow this column list. nullif stores an id of 0 as NULL, and
                // INSERT OR REPLACE lets a clashing row overwrite the stored one.
                return "INSERT OR REPLACE INTO `trending_tmdb` (`id`,`tmdb_id`,`xtream_id`,`type`,`added`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TrendingTmdbDb value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTmdbId());
                stmt.bindLong(3, value.getXtreamId());
                stmt.bindLong(4, value.getType());
                // The date goes through DateConverter, and a null result is bound as NULL, since
                // unboxing null for bindLong would throw.
                Long _tmp = DateConverter.fromDate(value.getAdded());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM trending_tmdb";
            }
        };
    }

    @Override
    public Completable addAll(final List<TrendingTmdbDb> items) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction per call: either every item is stored or, if any insert throws,
                // none is.
                TrendingTmdbDaoAccess_Impl.this.__db.beginTransaction();
                try {
                    TrendingTmdbDaoAccess_Impl.this.__insertionAdapterOfTrendingTmdbDb.insert(items);
                    TrendingTmdbDaoAccess_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TrendingTmdbDaoAccess_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is released in the outer finally, so it returns for reuse even
                // when the delete fails.
                SupportSQLiteStatement _stmt = TrendingTmdbDaoAccess_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    TrendingTmdbDaoAccess_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        TrendingTmdbDaoAccess_Impl.this.__db.setTransactionSuccessful();
                        return null;
                    } finally {
                        TrendingTmdbDaoAccess_Impl.this.__db.endTransaction();
                    }
                } finally {
                    TrendingTmdbDaoAccess_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    /**
     * Reports that no additional type converters are required by this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
