/*
 * Stores and reads Category rows in the categories table of a Room database, returning RxJava
 * Completable and Single values so the SQL runs only when subscribed. Writes use a reusable
 * insert-or-replace adapter and a shared delete statement, both built once in the constructor
 * against the same database. Each read acquires its own query object, binds it immediately and
 * maps cursor rows back into Category objects column by column. Each write runs inside a database
 * transaction that is committed only if the statement completes without throwing.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;

public final class CategoryDaoAccess_Impl extends CategoryDaoAccess {
    /**
     * Database handle that every statement is compiled against and every transaction is opened on.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused for every batch insert; it binds one Category per row into the insert
     * statement below.
     */
    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    /**
     * One compiled delete statement shared across calls: each use must acquire it and release it
     * afterwards, as deletarTodosPorTipo does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletarTodosPorTipo;

    public CategoryDaoAccess_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            public String createQuery() {
                // INSERT OR REPLACE replaces any stored row that conflicts on a unique key instead
                // of failing. nullif turns a bound id of 0 into NULL, so a Category whose id is 0
                // is inserted with a NULL id, while any other id is written as given.
                return "INSERT OR REPLACE INTO `categories` (`category_id`,`category_name`,`category_type`,`id`,`is_adult`,`is_kid`,`parent_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
            }

            // Placeholders are numbered from 1 in the column order of the query above; null
            // strings are bound as SQL NULL because bindString cannot take null.
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.categoryId);
                }
                if (value.categoryName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryName);
                }
                if (value.getCategoryType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategoryType());
                }
                // Bound unconditionally, so an id of 0 reaches the nullif in the query and is
                // stored as NULL.
                stmt.bindLong(4, (long) value.getId());
                // Booleans are stored as 1 or 0; the reads below turn any nonzero value back into
                // true.
                stmt.bindLong(5, value.isAdult() ? 1 : 0);
                stmt.bindLong(6, value.isKid() ? 1 : 0);
                // The null check must come first, because calling intValue on a null Integer would
                // throw; a missing parent is stored as NULL.
                if (value.getParentId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, (long) value.getParentId().intValue());
                }
            }
        };
        this.__preparedStmtOfDeletarTodosPorTipo = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM categories WHERE category_type = ?";
            }
        };
    }

    /**
     * The insert runs only when the Completable is subscribed, and again on every subscription.
     * All rows share one transaction: if any row throws, endTransaction runs without
     * setTransactionSuccessful, none of the batch is kept, and the error reaches the subscriber.
     */
    public Completable adicionar(final List<Category> generos) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                CategoryDaoAccess_Impl.this.__db.beginTransaction();
                try {
                    CategoryDaoAccess_Impl.this.__insertionAdapterOfCategory.insert(generos);
                    CategoryDaoAccess_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    CategoryDaoAccess_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    public Completable deletarTodosPorTipo(final String idTipo) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // Acquiring marks the shared statement as in use; it is bound here and released in
                // the outer finally so it is returned even if the delete or the transaction fails.
                SupportSQLiteStatement _stmt = CategoryDaoAccess_Impl.this.__preparedStmtOfDeletarTodosPorTipo.acquire();
                // A null type is bound as NULL, and since category_type = NULL is never true in
                // SQL, that call deletes nothing.
                if (idTipo == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, idTipo);
                }
                try {
                    CategoryDaoAccess_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        CategoryDaoAccess_Impl.this.__db.setTransactionSuccessful();
                    } finally {
                        CategoryDaoAccess_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CategoryDaoAccess_Impl.this.__preparedStmtOfDeletarTodosPorTipo.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * The query is acquired and bound when this method is called, not at subscription, while the
     * database is read each time the returned Single is subscribed. Results come sorted by
     * category_name, and a type with no rows, or a null type, yields an empty list rather than an
     * error.
     */
    public Single<List<Category>> obterCategoriasPorTipo(final String idTipo) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE category_type = ? ORDER BY category_name", 1);
        if (idTipo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, idTipo);
        }
        return RxRoom.createSingle(new Callable<List<Category>>() {
            // The bound query is released only when this callable is garbage collected, so the
            // same bound statement stays usable across repeated subscriptions.
            protected void finalize() {
                _statement.release();
            }

            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(CategoryDaoAccess_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on column
                    // order in SELECT *; a missing column throws before any row is read.
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
                    int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_kid");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    // Sized from the row count so the list does not have to grow while it is
                    // filled.
                    List<Category> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Category _item = new Category();
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _item.categoryId = null;
                        } else {
                            _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        _item.categoryName = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
                        _item.setCategoryType(_cursor.isNull(_cursorIndexOfCategoryType) ? null : _cursor.getString(_cursorIndexOfCategoryType));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setAdult(_cursor.getInt(_cursorIndexOfAdult) != 0);
                        _item.setKid(_cursor.getInt(_cursorIndexOfKid) != 0);
                        // getInt returns a primitive and cannot represent NULL, so isNull is
                        // checked first to keep a missing parent as null.
                        _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    public Single<Category> obterPorId(final String idCategoria) {
        // LIMIT 1 means that if several rows share the category_id, only the first one the
        // database returns is mapped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE category_id = ? LIMIT 1", 1);
        if (idCategoria == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, idCategoria);
        }
        // An RxJava Single cannot emit null, so an absent row is reported as an
        // EmptyResultSetException error; callers must handle that error to treat a category as
        // missing.
        return RxRoom.createSingle(new Callable<Category>() {
            protected void finalize() {
                _statement.release();
            }

            public Category call() throws Exception {
                Category _result;
                // Stays null unless a non-NULL parent_id is read, so a missing parent is set as
                // null.
                Integer parentId = null;
                Cursor _cursor = DBUtil.query(CategoryDaoAccess_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
                    int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_kid");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    if (_cursor.moveToFirst()) {
                        _result = new Category();
                        _result.categoryId = _cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId);
                        _result.categoryName = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
                        _result.setCategoryType(_cursor.isNull(_cursorIndexOfCategoryType) ? null : _cursor.getString(_cursorIndexOfCategoryType));
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        boolean kid = false;
                        _result.setAdult(_cursor.getInt(_cursorIndexOfAdult) != 0);
                        if (_cursor.getInt(_cursorIndexOfKid) != 0) {
                            kid = true;
                        }
                        _result.setKid(kid);
                        if (!_cursor.isNull(_cursorIndexOfParentId)) {
                            parentId = Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        }
                        _result.setParentId(parentId);
                    } else {
                        _result = null;
                    }
                    // For example, with an id that has no row, moveToFirst returns false, _result
                    // stays null, and the Single fails with the exception below, whose message
                    // includes the SQL.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same row mapping as obterCategoriasPorTipo but without a filter, so every category of every
     * type comes back ordered by category_name; an empty table gives an empty list.
     */
    public Single<List<Category>> obterTodos() {
        // The second argument is the number of bind arguments, zero here since this query has no
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY category_name", 0);
        return RxRoom.createSingle(new Callable<List<Category>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(CategoryDaoAccess_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
                    int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_kid");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    List<Category> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Category _item = new Category();
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _item.categoryId = null;
                        } else {
                            _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        }
                        _item.categoryName = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
                        _item.setCategoryType(_cursor.isNull(_cursorIndexOfCategoryType) ? null : _cursor.getString(_cursorIndexOfCategoryType));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setAdult(_cursor.getInt(_cursorIndexOfAdult) != 0);
                        _item.setKid(_cursor.getInt(_cursorIndexOfKid) != 0);
                        _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Empty because every mapped field is a String, int, boolean or Integer that binds and reads
     * directly, so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
