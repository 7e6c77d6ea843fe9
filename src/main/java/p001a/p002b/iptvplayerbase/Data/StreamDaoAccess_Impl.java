/*
 * Stores Xtream stream catalogues and their watch counts with Room. Catalogue writes go through an
 * insertion adapter that maps a Stream's sixteen fields to columns. Reads use one of three SELECT
 * bases: readStream maps the full ones by column name, and queryLight maps the light one by fixed
 * position. Each view is counted by first creating a stream_history row if it is missing and then
 * updating it, both in one transaction. Text ids from callers pass through parseId before they are
 * bound to the numeric stream_id.
 */
package p001a.p002b.iptvplayerbase.Data;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.StreamLight;

/**
 * Room DAO for the streams table (one row per stream type and stream id) and its watch history,
 * kept in stream_history by stream id so that replacing a catalogue keeps the history. Rx methods
 * are cold; the plain ones run at once on the calling thread.
 */
public final class StreamDaoAccess_Impl extends StreamDaoAccess {
    /** Every stream column plus its watch count. */
    private static final String SELECT_STREAMS = "SELECT s.*, IFNULL(h.watched_times, 0) AS watched_times FROM streams s LEFT JOIN stream_history h ON h.stream_id = s.stream_id";
    /**
     * The inner join lists only streams that have a history row. History is keyed by stream_id
     * alone, so streams of different types that share an id show the same count and appear
     * together.
     */
    private static final String SELECT_WATCHED = "SELECT s.*, h.watched_times AS watched_times FROM streams s INNER JOIN stream_history h ON h.stream_id = s.stream_id";
    /**
     * Five columns in a fixed order that queryLight reads by position: 0 id, 1 name, 2 icon, 3
     * type, 4 category. Changing the order here breaks that mapping.
     */
    private static final String SELECT_LIGHT = "SELECT stream_id, name, stream_icon, stream_type, category_id FROM streams";

    /**
     * Every statement and query below is bound to this database.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Stream> __insertionAdapterOfStream;
    private final SharedSQLiteStatement __preparedStmtOfDeletarTodosPorTipo;
    private final SharedSQLiteStatement __preparedStmtOfLimparHistorico;
    private final SharedSQLiteStatement __preparedStmtOfLimparHistoricoDoStream;
    private final SharedSQLiteStatement __preparedStmtOfCriarHistorico;
    private final SharedSQLiteStatement __preparedStmtOfMarcarAssistido;

    public StreamDaoAccess_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStream = new EntityInsertionAdapter<Stream>(__db) {
            @Override
            public String createQuery() {
                // The key is (stream_type, stream_id). A stream whose type and id are already
                // stored replaces that row wholesale, nulls included, while the same id under
                // another type adds a new row.
                return "INSERT OR REPLACE INTO `streams` (`stream_type`,`stream_id`,`num`,`name`,`stream_icon`,`epg_channel_id`,`added`,`category_id`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`rating`,`rating_5based`,`container_extension`,`release_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Stream value) {
                // The key columns are NOT NULL: a missing type is stored as "" and a missing id as 0.
                stmt.bindString(1, value.getStreamType() == null ? "" : value.getStreamType());
                stmt.bindLong(2, value.getStreamId() == null ? 0 : value.getStreamId());
                // Nullable Integer and String fields become SQL NULL through the helpers below.
                bindLong(stmt, 3, value.getNum());
                bindString(stmt, 4, value.getName());
                bindString(stmt, 5, value.getStreamIcon());
                bindString(stmt, 6, value.getEpgChannelId());
                bindString(stmt, 7, value.getAdded());
                bindString(stmt, 8, value.getCategoryId());
                bindString(stmt, 9, value.getCustomSid());
                bindLong(stmt, 10, value.getTvArchive());
                bindString(stmt, 11, value.getDirectSource());
                bindLong(stmt, 12, value.getTvArchiveDuration());
                bindString(stmt, 13, value.getRating());
                if (value.getRating5based() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.getRating5based());
                }
                bindString(stmt, 15, value.getContainerExtension());
                bindString(stmt, 16, value.getReleaseDate());
            }
        };
        // Matches the type string exactly, so rows stored with a missing type sit under "" and are
        // removed only by passing "".
        this.__preparedStmtOfDeletarTodosPorTipo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM streams WHERE stream_type = ?";
            }
        };
        this.__preparedStmtOfLimparHistorico = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stream_history";
            }
        };
        this.__preparedStmtOfLimparHistoricoDoStream = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stream_history WHERE stream_id = ?";
            }
        };
        // OR IGNORE leaves an existing history row untouched, so this only creates a stream's
        // first row, with a count of 0.
        this.__preparedStmtOfCriarHistorico = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO stream_history (stream_id, watched_times, last_watched) VALUES (?, 0, ?)";
            }
        };
        this.__preparedStmtOfMarcarAssistido = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Adds one to the count and stamps the time. It changes nothing when the row is
                // missing, which is why marcarAssistido creates the row first.
                return "UPDATE stream_history SET watched_times = watched_times + 1, last_watched = ? WHERE stream_id = ?";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Integer fields are boxed and may be null; binding them through this helper avoids unboxing a
     * null.
     */
    private static void bindLong(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    /**
     * The same null handling for RoomSQLiteQuery parameters.
     */
    private static void bindString(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    /** Stream ids are numbers in the table; a text id that is not one matches nothing. */
    private static long parseId(String id) {
        try {
            // Trims before parsing. " 42 " gives 42, while "4a", "", null and a number too large
            // for a long all give -1.
            return id == null ? -1 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Completable adicionar(final List<Stream> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The whole list is written as one transaction with a single commit, so one
                // failing row rolls back the entire catalogue write.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfStream.insert(list);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public int countStreamsInCategory(String categoryId) {
        // Runs at once on the calling thread. A null category binds NULL and counts 0, because
        // category_id = NULL is never true.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM streams WHERE category_id = ?", 1);
        bindString(_statement, 1, categoryId);
        // Room throws here when the call comes from inside a suspending (coroutine) transaction.
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // The statement is used only once, so it goes back to the pool as soon as the cursor
            // closes.
            _statement.release();
        }
    }

    @Override
    public Completable deletarTodosPorTipo(final String tipo) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeletarTodosPorTipo.acquire();
                // A null tipo binds NULL and deletes nothing.
                if (tipo == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, tipo);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeletarTodosPorTipo.release(_stmt);
                }
            }
        });
    }

    @Override
    public void limparHistorico() {
        // Clears the watch counts of every type; the catalogues are left as they are.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfLimparHistorico.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfLimparHistorico.release(_stmt);
        }
    }

    @Override
    public void limparHistoricoDoStream(String streamId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfLimparHistoricoDoStream.acquire();
        // One stream id clears the count shared by every type that uses that id. A text that is
        // not a number binds -1.
        _stmt.bindLong(1, parseId(streamId));
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfLimparHistoricoDoStream.release(_stmt);
        }
    }

    /** Counts one more view of the stream and makes it the most recent one of the history. */
    @Override
    public void marcarAssistido(String streamId) {
        // The same now is used by both statements, so the created row and the update agree on
        // last_watched. An id that parseId turns into -1 still gets a history row under -1.
        long id = parseId(streamId);
        long now = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _create = __preparedStmtOfCriarHistorico.acquire();
        SupportSQLiteStatement _update = __preparedStmtOfMarcarAssistido.acquire();
        __db.beginTransaction();
        try {
            _create.bindLong(1, id);
            _create.bindLong(2, now);
            // The order matters: the insert guarantees a row exists before the update runs.
            // Example: the first call for "42" inserts (42, 0, now) and the update makes the count
            // 1; a second call skips the insert and makes it 2. Both run in one transaction, so a
            // failed update also undoes the zero-count insert.
            _create.executeInsert();
            _update.bindLong(1, now);
            _update.bindLong(2, id);
            _update.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfCriarHistorico.release(_create);
            __preparedStmtOfMarcarAssistido.release(_update);
        }
    }

    /** The stream with this stream id; none: the Single fails with EmptyResultSetException. */
    @Override
    public Single<Stream> obterStreamPorId(String id) {
        // The join gives the result its watch count. The id may be stored under several types, and
        // with no ORDER BY the query does not fix which one LIMIT 1 keeps.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " WHERE s.stream_id = ? LIMIT 1", 1);
        _statement.bindLong(1, parseId(id));
        return RxRoom.createSingle(new Callable<Stream>() {
            @Override
            public Stream call() throws Exception {
                Stream _result = queryFirst(_statement);
                if (_result == null) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Stream> obterStreamPorNome(String nome) {
        // An exact, case-sensitive match on name under SQLite's default text comparison. A null
        // name matches nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " WHERE s.name = ? LIMIT 1", 1);
        bindString(_statement, 1, nome);
        // When there is no row, queryFirst returns null and the Maybe completes empty instead of
        // failing.
        return Maybe.fromCallable(new Callable<Stream>() {
            @Override
            public Stream call() throws Exception {
                return queryFirst(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<StreamLight>> obterStreamsLightHighlights(String tipo, List<String> seriesIds, int limite) {
        // The IN list gets one placeholder per id, so there are 2 + n arguments. Example: with
        // three ids, tipo is bound at 1, the ids at 2 to 4 and limite at 5. A null or empty list
        // gives IN (), which SQLite accepts and which matches nothing. A negative limite means no
        // limit in SQLite.
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append(SELECT_LIGHT).append(" WHERE stream_type = ? AND stream_id IN (");
        int _inputSize = seriesIds == null ? 0 : seriesIds.size();
        StringUtil.appendPlaceholders(_sql, _inputSize);
        _sql.append(") ORDER BY num, name LIMIT ?");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), 2 + _inputSize);
        bindString(_statement, 1, tipo);
        int _argIndex = 2;
        for (int i = 0; i < _inputSize; i++) {
            // Each id goes through parseId, so an entry that is not a number binds -1.
            _statement.bindLong(_argIndex++, parseId(seriesIds.get(i)));
        }
        _statement.bindLong(_argIndex, limite);
        return queryLight(_statement);
    }

    @Override
    public Single<List<StreamLight>> obterStreamsLightPorTipo(String tipo) {
        // Light rows skip the history join and so carry no watch count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_LIGHT + " WHERE stream_type = ? ORDER BY num, name", 1);
        bindString(_statement, 1, tipo);
        return queryLight(_statement);
    }

    @Override
    public Single<List<Stream>> obterStreamsPorCategoria(String categoryId) {
        // Ordered by num, then by name where num is equal. SQLite sorts NULL num values first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " WHERE s.category_id = ? ORDER BY s.num, s.name", 1);
        bindString(_statement, 1, categoryId);
        return queryList(_statement);
    }

    @Override
    public Single<List<Stream>> obterStreamsPorTipo(String tipo) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " WHERE s.stream_type = ? ORDER BY s.num, s.name", 1);
        bindString(_statement, 1, tipo);
        return queryList(_statement);
    }

    @Override
    public Single<List<Stream>> obterStreamsPorTipo(String tipo, long limit, long offset) {
        // Paging example: limit 50 with offset 100 returns rows 101 to 150 of this ordering.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " WHERE s.stream_type = ? ORDER BY s.num, s.name LIMIT ? OFFSET ?", 3);
        bindString(_statement, 1, tipo);
        _statement.bindLong(2, limit);
        _statement.bindLong(3, offset);
        return queryList(_statement);
    }

    @Override
    public Single<List<Stream>> obterTodos() {
        // Every type, grouped by stream_type and ordered within each type by num and then name.
        return queryList(RoomSQLiteQuery.acquire(SELECT_STREAMS + " ORDER BY s.stream_type, s.num, s.name", 0));
    }

    @Override
    public Single<List<Stream>> obterTodos(long limit, long offset) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_STREAMS + " ORDER BY s.stream_type, s.num, s.name LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        return queryList(_statement);
    }

    /** Watched streams, most recently watched first. */
    @Override
    public Single<List<Stream>> obterTodosAssistidos() {
        return queryList(RoomSQLiteQuery.acquire(SELECT_WATCHED + " ORDER BY h.last_watched DESC", 0));
    }

    @Override
    public Single<List<Stream>> obterTodosAssistidos(String tipo) {
        // The same list restricted to one type. A null tipo gives an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_WATCHED + " WHERE s.stream_type = ? ORDER BY h.last_watched DESC", 1);
        bindString(_statement, 1, tipo);
        return queryList(_statement);
    }

    /**
     * Runs synchronously on whichever thread calls it, which here is inside a Callable. It returns
     * null when there is no row, and each caller decides whether that becomes an error or an empty
     * Maybe.
     */
    private Stream queryFirst(RoomSQLiteQuery _statement) {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? readStream(_cursor) : null;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Shared by every list read. The statement is released to the pool only when the callable is
     * finalized, so the Single can be subscribed more than once.
     */
    private Single<List<Stream>> queryList(final RoomSQLiteQuery _statement) {
        return RxRoom.createSingle(new Callable<List<Stream>>() {
            @Override
            public List<Stream> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    List<Stream> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readStream(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private Single<List<StreamLight>> queryLight(final RoomSQLiteQuery _statement) {
        return RxRoom.createSingle(new Callable<List<StreamLight>>() {
            @Override
            public List<StreamLight> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    List<StreamLight> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Positions follow SELECT_LIGHT. stream_type is NOT NULL, so it is read
                        // without a null check.
                        _result.add(new StreamLight(_cursor.getInt(0), _cursor.isNull(1) ? null : _cursor.getString(1),
                                _cursor.isNull(2) ? null : _cursor.getString(2), _cursor.getString(3),
                                _cursor.isNull(4) ? null : _cursor.getString(4)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Looks the column up by name on each call, so a missing column throws
     * IllegalArgumentException. SELECT_LIGHT rows therefore cannot be mapped by readStream.
     */
    private static String getString(Cursor c, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getString(index);
    }

    private static Integer getInteger(Cursor c, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    /**
     * Maps a row from SELECT_STREAMS or SELECT_WATCHED. Both bases add the watched_times column
     * that plain streams rows lack.
     */
    private static Stream readStream(Cursor c) {
        Stream s = new Stream();
        s.setStreamType(getString(c, "stream_type"));
        s.setStreamId(getInteger(c, "stream_id"));
        s.setNum(getInteger(c, "num"));
        s.setName(getString(c, "name"));
        s.setStreamIcon(getString(c, "stream_icon"));
        s.setEpgChannelId(getString(c, "epg_channel_id"));
        s.setAdded(getString(c, "added"));
        s.setCategoryId(getString(c, "category_id"));
        s.setCustomSid(getString(c, "custom_sid"));
        s.setTvArchive(getInteger(c, "tv_archive"));
        s.setDirectSource(getString(c, "direct_source"));
        s.setTvArchiveDuration(getInteger(c, "tv_archive_duration"));
        s.setRating(getString(c, "rating"));
        int ratingIndex = CursorUtil.getColumnIndexOrThrow(c, "rating_5based");
        // The REAL column is read as a float, and a null stays null.
        s.setRating5based(c.isNull(ratingIndex) ? null : c.getFloat(ratingIndex));
        s.setContainerExtension(getString(c, "container_extension"));
        s.setReleaseDate(getString(c, "release_date"));
        // The LEFT JOIN base already turns a missing history row into 0 with IFNULL. This check
        // also gives 0 if the value comes back NULL.
        Integer watched = getInteger(c, "watched_times");
        s.setWatchedTimes(watched == null ? 0 : watched);
        return s;
    }
}
