/*
 * Room implementation of SeriesDaoAccess that maps Series objects to rows of the series table and
 * back. One insertion adapter binds each field to its statement slot, one shared DELETE statement
 * empties the table, and getAll builds a fresh query on each call. All three methods return Rx
 * types whose work runs only when they are subscribed. Each write runs inside its own database
 * transaction.
 */
package p001a.p002b.iptvplayerbase.Data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;

public final class SeriesDaoAccess_Impl extends SeriesDaoAccess {
    /**
     * Database that supplies the transactions and statements used by every method here.
     */
    private final RoomDatabase __db;
    /**
     * Compiles the insert once and reuses it for each row passed to addAll.
     */
    private final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;
    /**
     * Reusable DELETE statement; it must be released after each acquire so it can be handed out
     * again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public SeriesDaoAccess_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
            @Override
            protected String createQuery() {
                // The column order here fixes the bind indices below, from 1 for backdrop_path to
                // 17 for youtube_trailer. INSERT OR REPLACE makes a row whose key clashes with an
                // existing one overwrite it, so when the same key appears twice in one list the
                // later entry wins. nullif stores an id of 0 as NULL instead of a literal 0.
                return "INSERT OR REPLACE INTO `series` (`backdrop_path`,`cast`,`category_id`,`cover`,`director`,`episode_run_time`,`genre`,`id`,`last_modified`,`name`,`num`,`plot`,`rating`,`rating_5based`,`release_date`,`series_id`,`youtube_trailer`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Series value) {
                // The backdrop list is stored as JSON text: a list holding "a" and "b" becomes
                // ["a","b"], and a null list becomes SQL NULL.
                String _tmp2 = StringListConverter.fromList(value.getBackdropPath());
                if (_tmp2 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp2);
                }
                // Each nullable string follows the same pattern and binds NULL when the value is
                // absent, because bindString rejects null.
                if (value.getCast() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCast());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategoryId());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCover());
                }
                if (value.getDirector() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDirector());
                }
                if (value.getEpisodeRunTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEpisodeRunTime());
                }
                if (value.getGenre() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGenre());
                }
                // The primitive fields (id, num, rating_5based, series_id) cannot be null, so they
                // are bound directly.
                stmt.bindLong(8, value.getId());
                if (value.getLastModified() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLastModified());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                stmt.bindLong(11, value.getNum());
                if (value.getPlot() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPlot());
                }
                if (value.getRating() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRating());
                }
                stmt.bindDouble(14, value.getRating5based());
                if (value.getReleaseDate() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getReleaseDate());
                }
                stmt.bindLong(16, value.getSeriesId());
                if (value.getYoutubeTrailer() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getYoutubeTrailer());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row, since the statement has no WHERE clause.
                return "DELETE FROM series";
            }
        };
    }

    @Override
    public Completable addAll(final List<Series> series) {
        // Nothing is written until the Completable is subscribed.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction makes the batch all-or-nothing. If any insert throws,
                // endTransaction runs without the success mark and every row from this call is
                // rolled back. An empty list commits nothing and completes normally.
                SeriesDaoAccess_Impl.this.__db.beginTransaction();
                try {
                    SeriesDaoAccess_Impl.this.__insertionAdapterOfSeries.insert(series);
                    SeriesDaoAccess_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    SeriesDaoAccess_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so the shared statement goes back even when the delete or the commit
                // fails.
                SupportSQLiteStatement _stmt = SeriesDaoAccess_Impl.this.__preparedStmtOfClear.acquire();
                try {
                    SeriesDaoAccess_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        SeriesDaoAccess_Impl.this.__db.setTransactionSuccessful();
                        return null;
                    } finally {
                        SeriesDaoAccess_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SeriesDaoAccess_Impl.this.__preparedStmtOfClear.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<List<Series>> getAll() {
        // The query has no bind arguments, hence the count of 0. A new pooled query object is
        // taken on each getAll call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM series", 0);
        return RxRoom.createSingle(new Callable<List<Series>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Series> call() throws Exception {
                // The query runs anew on each subscription, so the emitted list reflects the table
                // at subscribe time, not at the time getAll was called.
                Cursor _cursor = DBUtil.query(SeriesDaoAccess_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws rather than reading the wrong data.
                    int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_path");
                    int _cursorIndexOfCast = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
                    int _cursorIndexOfEpisodeRunTime = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_run_time");
                    int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
                    int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    int _cursorIndexOfRating5based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
                    int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
                    int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
                    int _cursorIndexOfYoutubeTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_trailer");
                    // The list is presized to the row count. With an empty table the loop never
                    // runs and an empty list is emitted.
                    List<Series> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Series _item = new Series();
                        // NULL or empty text in backdrop_path comes back as an empty list, not
                        // null, so a null list written by addAll reads back as empty.
                        _item.setBackdropPath(StringListConverter.toList(_cursor.isNull(_cursorIndexOfBackdropPath) ? null : _cursor.getString(_cursorIndexOfBackdropPath)));
                        String _tmpYoutubeTrailer = null;
                        _item.setCast(_cursor.isNull(_cursorIndexOfCast) ? null : _cursor.getString(_cursorIndexOfCast));
                        _item.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
                        _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
                        _item.setDirector(_cursor.isNull(_cursorIndexOfDirector) ? null : _cursor.getString(_cursorIndexOfDirector));
                        _item.setEpisodeRunTime(_cursor.isNull(_cursorIndexOfEpisodeRunTime) ? null : _cursor.getString(_cursorIndexOfEpisodeRunTime));
                        _item.setGenre(_cursor.isNull(_cursorIndexOfGenre) ? null : _cursor.getString(_cursorIndexOfGenre));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setLastModified(_cursor.isNull(_cursorIndexOfLastModified) ? null : _cursor.getString(_cursorIndexOfLastModified));
                        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                        _item.setNum(_cursor.getInt(_cursorIndexOfNum));
                        _item.setPlot(_cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot));
                        _item.setRating(_cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getString(_cursorIndexOfRating));
                        _item.setRating5based(_cursor.getDouble(_cursorIndexOfRating5based));
                        _item.setReleaseDate(_cursor.isNull(_cursorIndexOfReleaseDate) ? null : _cursor.getString(_cursorIndexOfReleaseDate));
                        _item.setSeriesId(_cursor.getInt(_cursorIndexOfSeriesId));
                        // Same null check as the other strings, with the value held in a temporary
                        // before the setter is called.
                        if (!_cursor.isNull(_cursorIndexOfYoutubeTrailer)) {
                            _tmpYoutubeTrailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                        }
                        _item.setYoutubeTrailer(_tmpYoutubeTrailer);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a column lookup or a read throws.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reports that no extra type converters have to be supplied for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
