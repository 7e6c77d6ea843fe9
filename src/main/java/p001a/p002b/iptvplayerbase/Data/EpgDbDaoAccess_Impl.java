/*
 * Reads and writes timed entries of the epg_db table through a Room database, one row per EpgDb
 * with a channel, a start, an end and text fields, returning each write as an RxJava Completable
 * and each read as a Single. The constructor builds one insertion adapter and three reusable
 * delete statements, all tied to the same roomDb. Writes run their statement inside a transaction
 * that commits only if the statement returns without throwing. Reads bind their arguments when the
 * method is called, then on subscription run a SELECT * and copy each cursor row into a new EpgDb,
 * converting start and end through DateConverter. Nothing touches the database until the returned
 * Completable or Single is subscribed.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import p001a.p002b.iptvplayerbase.Model.EpgDb;

/**
 * Every field is final and assigned once in the constructor, so each method works only on the
 * shared roomDb and the statements prepared there.
 */
public final class EpgDbDaoAccess_Impl extends EpgDbDaoAccess {
    private final RoomDatabase roomDb;
    private final EntityInsertionAdapter<EpgDb> insertionAdapter;
    /**
     * The three delete statements are compiled once and reused by SharedSQLiteStatement; each use
     * must acquire one before binding and release it afterwards, which the remover methods do in
     * an outer finally block.
     */
    private final SharedSQLiteStatement removeOlderStatement;
    private final SharedSQLiteStatement removeDuplicatesStatement;
    private final SharedSQLiteStatement removeAllStatement;

    public EpgDbDaoAccess_Impl(final RoomDatabase roomDb) {
        this.roomDb = roomDb;
        this.insertionAdapter = new EntityInsertionAdapter<EpgDb>(roomDb) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that collides with an existing row replace that row
                // instead of failing. nullif(?, 0) turns an id of 0 into NULL, so a 0 id is never
                // written as a literal key, while an entry with id 5 replaces any existing row it
                // conflicts with.
                return "INSERT OR REPLACE INTO `epg_db` (`id`,`epg_id`,`title`,`lang`,`start`,`end`,`description`,`channel_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EpgDb value) {
                // Placeholders are numbered from 1 in the column order of the INSERT text, so
                // reordering the column list means renumbering every bind below.
                statement.bindLong(1, value.getId());
                // Each nullable text column is bound with bindNull when its getter returns null,
                // so the row stores SQL NULL instead of an empty string.
                if (value.getEpgId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getEpgId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getLang() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getLang());
                }
                // start and end are stored as the Long that DateConverter.fromDate returns; when
                // that is null the column holds NULL, and such a row never satisfies the start and
                // end comparisons used by the range queries and by removerAnteriores.
                final Long _tmp = DateConverter.fromDate(value.getStart());
                if (_tmp == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindLong(5, _tmp);
                }
                final Long _tmp_1 = DateConverter.fromDate(value.getEnd());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindLong(6, _tmp_1);
                }
                if (value.getDescription() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getDescription());
                }
                if (value.getChannelId() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, value.getChannelId());
                }
            }
        };
        this.removeOlderStatement = new SharedSQLiteStatement(roomDb) {
            @Override
            public String createQuery() {
                // Deletes entries that finished strictly before the bound instant: with 20:00
                // bound, a row ending 19:59 goes, one ending exactly 20:00 stays, and a row with
                // NULL end is never deleted because a comparison with NULL does not match.
                return "DELETE FROM epg_db WHERE end < ?";
            }
        };
        this.removeDuplicatesStatement = new SharedSQLiteStatement(roomDb) {
            @Override
            public String createQuery() {
                // Keeps one row per identical (channel_id, start, end, title) group, the one with
                // the smallest id, and deletes the rest; for ids 3, 7 and 9 sharing all four
                // values, 7 and 9 are removed. Differences in epg_id, lang or description are
                // ignored, and GROUP BY places NULLs together, so rows that are NULL in the same
                // grouping columns also count as duplicates.
                return "DELETE FROM epg_db WHERE id NOT IN (   SELECT MIN(id) FROM epg_db    GROUP BY channel_id, start, end, title)";
            }
        };
        this.removeAllStatement = new SharedSQLiteStatement(roomDb) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row in epg_db is deleted.
                return "DELETE FROM epg_db";
            }
        };
    }

    @Override
    public Completable adicionar(final EpgDb epg) {
        // fromCallable defers the work, so the insert runs on the subscribing thread, once per
        // subscription, and an exception thrown inside reaches the subscriber as an error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Opening the transaction before the insert and ending it in finally means a
                // failed insert is rolled back instead of leaving a partial write.
                EpgDbDaoAccess_Impl.this.roomDb.beginTransaction();
                try {
                    EpgDbDaoAccess_Impl.this.insertionAdapter.insert(epg);
                    // The success flag must be set before endTransaction; if the insert throws,
                    // this line is skipped and endTransaction rolls the work back.
                    EpgDbDaoAccess_Impl.this.roomDb.setTransactionSuccessful();
                    return null;
                }
                finally {
                    EpgDbDaoAccess_Impl.this.roomDb.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable adicionar(final List<EpgDb> epg) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                EpgDbDaoAccess_Impl.this.roomDb.beginTransaction();
                try {
                    // The whole list is inserted inside one transaction, so either every element
                    // is written or, if any bind or insert throws, none is; an empty list commits
                    // a transaction that changes nothing.
                    EpgDbDaoAccess_Impl.this.insertionAdapter.insert(epg);
                    EpgDbDaoAccess_Impl.this.roomDb.setTransactionSuccessful();
                    return null;
                }
                finally {
                    EpgDbDaoAccess_Impl.this.roomDb.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable removerAnteriores(final Date data) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is taken and bound before the transaction opens; the outer
                // finally returns it whether or not the delete succeeds.
                final SupportSQLiteStatement _stmt = EpgDbDaoAccess_Impl.this.removeOlderStatement.acquire();
                // If the converted date is null the placeholder is NULL, end < NULL matches no
                // row, and the call completes without deleting anything.
                final Long _tmp = DateConverter.fromDate(data);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                }
                else {
                    _stmt.bindLong(1, _tmp);
                }
                try {
                    EpgDbDaoAccess_Impl.this.roomDb.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        EpgDbDaoAccess_Impl.this.roomDb.setTransactionSuccessful();
                        return null;
                    }
                    finally {
                        // endTransaction sits in the inner finally so the transaction closes
                        // before the statement is released in the outer one.
                        EpgDbDaoAccess_Impl.this.roomDb.endTransaction();
                    }
                }
                finally {
                    EpgDbDaoAccess_Impl.this.removeOlderStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable removerDuplicados() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = EpgDbDaoAccess_Impl.this.removeDuplicatesStatement.acquire();
                try {
                    EpgDbDaoAccess_Impl.this.roomDb.beginTransaction();
                    try {
                        // The grouping delete runs as one statement inside the transaction, so a
                        // partial removal of duplicates cannot be committed.
                        _stmt.executeUpdateDelete();
                        EpgDbDaoAccess_Impl.this.roomDb.setTransactionSuccessful();
                        return null;
                    }
                    finally {
                        EpgDbDaoAccess_Impl.this.roomDb.endTransaction();
                    }
                }
                finally {
                    EpgDbDaoAccess_Impl.this.removeDuplicatesStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable removerTudo() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = EpgDbDaoAccess_Impl.this.removeAllStatement.acquire();
                try {
                    EpgDbDaoAccess_Impl.this.roomDb.beginTransaction();
                    try {
                        // All rows are removed within one transaction; if the delete throws, the
                        // table is left as it was.
                        _stmt.executeUpdateDelete();
                        EpgDbDaoAccess_Impl.this.roomDb.setTransactionSuccessful();
                        return null;
                    }
                    finally {
                        EpgDbDaoAccess_Impl.this.roomDb.endTransaction();
                    }
                }
                finally {
                    EpgDbDaoAccess_Impl.this.removeAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<List<EpgDb>> getAllInDate(final String channelId, final Date date) {
        // The same instant is bound to both range placeholders, selecting entries running at that
        // moment with both ends inclusive: for 21:00, entries 20:00–21:00 and 21:00–22:00 both
        // match and come back in that order because of ORDER BY start.
        final String _sql = "SELECT * FROM epg_db WHERE channel_id = ? AND start <= ? AND end >= ? ORDER BY start";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for three arguments; it is
        // bound now, at call time, and released only by finalize below, not after each run of the
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null channelId binds NULL, and channel_id = NULL is never true, so the result is an
        // empty list rather than every channel.
        if (channelId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, channelId);
        }
        final Long _tmp = DateConverter.fromDate(date);
        if (_tmp == null) {
            _statement.bindNull(2);
        }
        else {
            _statement.bindLong(2, _tmp);
        }
        // The second conversion of the same date fills the end >= ? placeholder; both placeholders
        // must carry the same value for the point-in-time match to hold.
        final Long _tmp_1 = DateConverter.fromDate(date);
        if (_tmp_1 == null) {
            _statement.bindNull(3);
        }
        else {
            _statement.bindLong(3, _tmp_1);
        }
        // createSingle makes the query run on subscription; the mapped list may be empty but is
        // never null, so the Single emits a list unless the query or mapping throws.
        return RxRoom.createSingle(new Callable<List<EpgDb>>() {
            @Override
            public List<EpgDb> call() throws Exception {
                // The query uses the arguments bound earlier, so subscribing more than once
                // repeats the same query with the same channel and date.
                final Cursor _cursor = DBUtil.query(EpgDbDaoAccess_Impl.this.roomDb, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query; a column missing from
                    // the result makes getColumnIndexOrThrow throw, and the Single fails instead
                    // of reading the wrong column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    // The list is sized to the row count up front so adding each mapped row does
                    // not make it grow.
                    final List<EpgDb> _result = new ArrayList<EpgDb>(_cursor.getCount());
                    // Each row becomes a new EpgDb, and rows stay in the order that ORDER BY start
                    // produced.
                    while (_cursor.moveToNext()) {
                        final EpgDb _item = new EpgDb();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpgId)) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _cursor.getString(_cursorIndexOfEpgId);
                        }
                        _item.setEpgId(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmp_1 = null;
                        }
                        else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmp_2 = null;
                        }
                        else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLang);
                        }
                        _item.setLang(_tmp_2);
                        final Long _tmp_3;
                        // isNull is checked first because getLong has no null result, so a NULL
                        // start stays null instead of becoming a number that DateConverter would
                        // turn into a Date; end below follows the same rule.
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp_3 = null;
                        }
                        else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfStart);
                        }
                        _item.setStart(DateConverter.toDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfEnd)) {
                            _tmp_4 = null;
                        }
                        else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfEnd);
                        }
                        _item.setEnd(DateConverter.toDate(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmp_5 = null;
                        }
                        else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmp_6 = null;
                        }
                        else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        _item.setChannelId(_tmp_6);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
                    _cursor.close();
                }
            }
            
            // finalize hands the pooled query object back to RoomSQLiteQuery once the callable is
            // garbage-collected, which is why the bound statement outlives each individual run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<EpgDb> getEpgOfDateHour(final String channelId, final Date date) {
        // LIMIT 1 with ORDER BY start keeps only the earliest running entry: at 21:00, with
        // entries 20:00–21:00 and 21:00–22:00, the 20:00 one is returned.
        final String _sql = "SELECT * FROM epg_db WHERE channel_id = ? AND start <= ? AND end >= ? ORDER BY start LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (channelId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, channelId);
        }
        final Long _tmp = DateConverter.fromDate(date);
        if (_tmp == null) {
            _statement.bindNull(2);
        }
        else {
            _statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = DateConverter.fromDate(date);
        if (_tmp_1 == null) {
            _statement.bindNull(3);
        }
        else {
            _statement.bindLong(3, _tmp_1);
        }
        return RxRoom.createSingle(new Callable<EpgDb>() {
            @Override
            public EpgDb call() throws Exception {
                final Cursor _cursor = DBUtil.query(EpgDbDaoAccess_Impl.this.roomDb, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final EpgDb _result;
                    // moveToFirst reads at most one row; when the cursor is empty the result stays
                    // null and is dealt with below.
                    if (_cursor.moveToFirst()) {
                        _result = new EpgDb();
                        // The single row is mapped field by field as in getAllInDate, including
                        // the isNull checks before start and end.
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpgId)) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _cursor.getString(_cursorIndexOfEpgId);
                        }
                        _result.setEpgId(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmp_1 = null;
                        }
                        else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result.setTitle(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmp_2 = null;
                        }
                        else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLang);
                        }
                        _result.setLang(_tmp_2);
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp_3 = null;
                        }
                        else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfStart);
                        }
                        _result.setStart(DateConverter.toDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfEnd)) {
                            _tmp_4 = null;
                        }
                        else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfEnd);
                        }
                        _result.setEnd(DateConverter.toDate(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmp_5 = null;
                        }
                        else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _result.setDescription(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmp_6 = null;
                        }
                        else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        _result.setChannelId(_tmp_6);
                    }
                    else {
                        _result = null;
                    }
                    // An RxJava Single cannot emit null, so having no entry for the channel at
                    // that instant is reported as an EmptyResultSetException carrying the SQL
                    // text; subscribers must handle that error for gaps in the schedule.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                }
                finally {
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
    public Single<List<EpgDb>> obterPorIdCanal(final String channelId) {
        // Returns every entry of one channel ordered by start, with no time filter; a null
        // channelId matches nothing and yields an empty list.
        final String _sql = "SELECT * FROM epg_db WHERE channel_id = ? ORDER BY start";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (channelId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, channelId);
        }
        return RxRoom.createSingle(new Callable<List<EpgDb>>() {
            @Override
            public List<EpgDb> call() throws Exception {
                final Cursor _cursor = DBUtil.query(EpgDbDaoAccess_Impl.this.roomDb, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final List<EpgDb> _result = new ArrayList<EpgDb>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EpgDb _item = new EpgDb();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpgId)) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _cursor.getString(_cursorIndexOfEpgId);
                        }
                        _item.setEpgId(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmp_1 = null;
                        }
                        else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmp_2 = null;
                        }
                        else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLang);
                        }
                        _item.setLang(_tmp_2);
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp_3 = null;
                        }
                        else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfStart);
                        }
                        _item.setStart(DateConverter.toDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfEnd)) {
                            _tmp_4 = null;
                        }
                        else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfEnd);
                        }
                        _item.setEnd(DateConverter.toDate(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmp_5 = null;
                        }
                        else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmp_6 = null;
                        }
                        else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        _item.setChannelId(_tmp_6);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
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
    public Single<List<EpgDb>> obterTodos() {
        // Returns the whole table ordered by channel_id and, within each channel, by start; the
        // list is empty when the table is.
        final String _sql = "SELECT * FROM epg_db ORDER BY channel_id, start";
        // Zero arguments are declared because the SQL has no placeholders, so nothing is bound
        // before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<EpgDb>>() {
            @Override
            public List<EpgDb> call() throws Exception {
                final Cursor _cursor = DBUtil.query(EpgDbDaoAccess_Impl.this.roomDb, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final List<EpgDb> _result = new ArrayList<EpgDb>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EpgDb _item = new EpgDb();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpgId)) {
                            _tmp = null;
                        }
                        else {
                            _tmp = _cursor.getString(_cursorIndexOfEpgId);
                        }
                        _item.setEpgId(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmp_1 = null;
                        }
                        else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmp_2 = null;
                        }
                        else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLang);
                        }
                        _item.setLang(_tmp_2);
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp_3 = null;
                        }
                        else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfStart);
                        }
                        _item.setStart(DateConverter.toDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfEnd)) {
                            _tmp_4 = null;
                        }
                        else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfEnd);
                        }
                        _item.setEnd(DateConverter.toDate(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmp_5 = null;
                        }
                        else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmp_6 = null;
                        }
                        else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        _item.setChannelId(_tmp_6);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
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
     * Returns an empty list: this DAO names no converter classes for the database to supply, since
     * DateConverter is called directly through static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
