/*
 * Reads and writes saved favourites in the favoritos table through Room. Each write wraps an
 * adapter or a shared statement in a transaction inside Completable.fromCallable. Each read wraps
 * a pooled RoomSQLiteQuery in RxRoom.createSingle and maps rows with readRow. The adapters and
 * shared statements are built once in the constructor and reused by every call. Query parameters
 * are bound when the method is called, not at subscription.
 */
package p001a.p002b.iptvplayerbase.Data;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.Favoritos;

/**
 * Room DAO for the favoritos table. Every method returns a cold Rx type: no SQL runs until it is
 * subscribed. A favourite is unique per (streamId, tipo); adding it again replaces the row.
 */
public final class FavoritosDaoAccess_Impl extends FavoritosDaoAccess {
    /**
     * Every adapter and shared statement is bound to this database, and its transactions wrap each
     * write.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Favoritos> __insertionAdapterOfFavoritos;
    private final EntityDeletionOrUpdateAdapter<Favoritos> __deletionAdapterOfFavoritos;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfRemoverTudo;

    public FavoritosDaoAccess_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoritos = new EntityInsertionAdapter<Favoritos>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new Favoritos with id 0 gets the next
                // AUTOINCREMENT id, while a non-zero id writes that exact row. Example: a row with
                // id 5 exists for streamId 10 and tipo "movie". Adding id 0 with the same pair
                // clashes on the unique index, REPLACE deletes row 5, and the new row gets an id
                // above every id used before.
                return "INSERT OR REPLACE INTO `favoritos` (`favoritosId`,`titulo`,`imagemUrl`,`tipo`,`streamId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favoritos value) {
                stmt.bindLong(1, value.getFavoritosId());
                bindString(stmt, 2, value.getTitulo());
                bindString(stmt, 3, value.getImagemUrl());
                bindString(stmt, 4, value.getTipo());
                stmt.bindLong(5, value.getStreamId());
            }
        };
        this.__deletionAdapterOfFavoritos = new EntityDeletionOrUpdateAdapter<Favoritos>(__db) {
            @Override
            public String createQuery() {
                // Deletes by primary key only, so the other fields of the passed object are
                // ignored. An object with id 0 never matches a row, because nullif stops 0 from
                // ever being stored.
                return "DELETE FROM `favoritos` WHERE `favoritosId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favoritos value) {
                stmt.bindLong(1, value.getFavoritosId());
            }
        };
        // The same delete as the adapter, keyed by a bare id, for callers that have no object.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM favoritos WHERE favoritosId = ?";
            }
        };
        this.__preparedStmtOfRemoverTudo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the table without resetting AUTOINCREMENT. SQLite keeps the last id
                // used, so favourites added later are numbered above it.
                return "DELETE FROM favoritos";
            }
        };
    }

    /**
     * Needed because the statement's own bindString rejects null; a null field is bound as SQL
     * NULL instead.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Completable add(final Favoritos favorito) {
        // Each subscription runs the insert again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // endTransaction in finally rolls the insert back if it throws, because
                // setTransactionSuccessful is reached only on success.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfFavoritos.insert(favorito);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable add(final List<Favoritos> favorito) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list is written in one transaction, so if one row fails none of
                    // the list is kept. Within the list, a later favourite with the same streamId
                    // and tipo replaces an earlier one.
                    __insertionAdapterOfFavoritos.insert(favorito);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<Favoritos>> getAll() {
        // Oldest id first. A favourite re-added with id 0 gets a new id and so moves to the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favoritos ORDER BY favoritosId", 0);
        return queryList(_statement);
    }

    @Override
    public Single<List<Favoritos>> getAll(String s) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favoritos WHERE tipo = ? ORDER BY favoritosId", 1);
        // A null s binds NULL, and tipo = NULL is never true in SQL, so the list comes back empty
        // rather than holding the untyped favourites.
        if (s == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, s);
        }
        return queryList(_statement);
    }

    /**
     * The query runs at subscription. The statement goes back to Room's pool only when the
     * callable is finalized, so the same Single can be subscribed again with its bindings intact.
     */
    private Single<List<Favoritos>> queryList(final RoomSQLiteQuery _statement) {
        return RxRoom.createSingle(new Callable<List<Favoritos>>() {
            @Override
            public List<Favoritos> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getCount sizes the list up front. An empty table gives an empty list, not an
                    // error.
                    List<Favoritos> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readRow(_cursor));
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

    private static Favoritos readRow(Cursor _cursor) {
        // Indexes are looked up by name on every row, so the mapping holds whatever column order
        // SELECT * returns. A column missing from the cursor throws IllegalArgumentException.
        int _cursorIndexOfFavoritosId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritosId");
        int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
        int _cursorIndexOfImagemUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagemUrl");
        int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
        int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
        Favoritos _item = new Favoritos();
        _item.setFavoritosId(_cursor.getInt(_cursorIndexOfFavoritosId));
        _item.setTitulo(_cursor.isNull(_cursorIndexOfTitulo) ? null : _cursor.getString(_cursorIndexOfTitulo));
        _item.setImagemUrl(_cursor.isNull(_cursorIndexOfImagemUrl) ? null : _cursor.getString(_cursorIndexOfImagemUrl));
        _item.setTipo(_cursor.isNull(_cursorIndexOfTipo) ? null : _cursor.getString(_cursorIndexOfTipo));
        _item.setStreamId(_cursor.getInt(_cursorIndexOfStreamId));
        return _item;
    }

    @Override
    public Single<Integer> hasRecordStreamId(int streamId) {
        // Counts rows for the stream across every tipo, so a stream saved under two types gives 2.
        // Any value above 0 means the stream is saved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favoritos WHERE streamId = ?", 1);
        _statement.bindLong(1, streamId);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) always yields one row; the 0 fallback only covers a cursor with no
                    // row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
     * The favourite of one stream and type. No such row: the Single fails with
     * EmptyResultSetException.
     */
    @Override
    public Single<Favoritos> obterFavorito(int streamId, String type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favoritos WHERE streamId = ? AND tipo = ? LIMIT 1", 2);
        _statement.bindLong(1, streamId);
        // A null type binds NULL, which never matches, so that call always ends in
        // EmptyResultSetException.
        if (type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, type);
        }
        return RxRoom.createSingle(new Callable<Favoritos>() {
            @Override
            public Favoritos call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        return readRow(_cursor);
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

    @Override
    public Completable delete(final int id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is taken and bound before the transaction. release in
                // finally hands it back even when the delete throws, so the next call can reuse
                // it.
                SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    // Deleting an id that is not stored is not an error: no rows change and the
                    // Completable still completes.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable removerTudo() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfRemoverTudo.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfRemoverTudo.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable delete(final Favoritos favorito) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle runs the adapter's DELETE, bound with the object's favoritosId.
                    __deletionAdapterOfFavoritos.handle(favorito);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }
}
