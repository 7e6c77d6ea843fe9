/*
 * Stores and reads the player's channel list in the SQLite table item_channel_list_player through
 * Room, and hands results out as RxJava Completable and Single values. The constructor builds one
 * insert adapter and three reusable write statements on the shared RoomDatabase. Each write method
 * wraps its statement in a transaction that runs only when the returned Completable is subscribed.
 * The Single readers bind their arguments up front and map each cursor row onto an
 * ItemChannelListPlayerModel through its setters. isFavorite is the one method that blocks the
 * caller and returns a plain count.
 */
package br.com.fenvitia.jshtv.data.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.fenvitia.jshtv.data.Converters;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of ChannelListPlayerDao. Every query and write goes through the single __db
 * handle passed to the constructor. No Rx value touches the database until something subscribes to
 * it.
 */
@SuppressWarnings("unchecked")
public final class ChannelListPlayerDao_Impl extends ChannelListPlayerDao {
  /**
   * Database handle shared by every statement, transaction and cursor in this class. It is
   * supplied by the caller and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Binds every field of a model into one INSERT OR REPLACE statement, so insert can write a whole
   * list with the same compiled SQL.
   */
  private final EntityInsertionAdapter<ItemChannelListPlayerModel> __insertionAdapterOfItemChannelListPlayerModel;

  /**
   * Reusable compiled DELETE statement. Between acquire and release one caller holds it, and
   * release must always follow so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled UPDATE of actualProgramme keyed by streamId. Its two arguments are rebound
   * on every run of updateEpg.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpg;

  /**
   * Reusable compiled UPDATE of isFavorite keyed by streamUrl. Its two arguments are rebound on
   * every run of updateFavorite.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  /**
   * Builds each statement object once per instance. Each createQuery supplies the SQL that Room
   * compiles for that statement.
   */
  public ChannelListPlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text with a bind step. The order of the column list in
    // createQuery fixes which index each getter must bind to.
    this.__insertionAdapterOfItemChannelListPlayerModel = new EntityInsertionAdapter<ItemChannelListPlayerModel>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that hits a uniqueness conflict overwrite the stored row rather
        // than fail the insert. nullif(?, 0) writes SQL NULL in place of a dbId of 0, so dbId 0
        // stores NULL while dbId 7 stores 7.
        return "INSERT OR REPLACE INTO `item_channel_list_player` (`actualProgramme`,`categoryName`,`categoryPosition`,`channelNum`,`daysTimeshift`,`dbId`,`epgId`,`focusLeft`,`hasFocus`,`iconUrl`,`isFavorite`,`isPlayingNow`,`streamId`,`streamUrl`,`title`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Indexes 1 to 15 follow the column list in createQuery exactly. Moving a column there
      // without moving its bind here would write values into the wrong columns. Null strings are
      // bound as SQL NULL instead of calling bindString with null.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ItemChannelListPlayerModel value) {
        if (value.getActualProgramme() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActualProgramme());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        stmt.bindLong(3, value.getCategoryPosition());
        stmt.bindLong(4, value.getChannelNum());
        stmt.bindLong(5, value.getDaysTimeshift());
        // Index 6 reaches the nullif(?, 0) placeholder, so the raw int is bound and SQL turns 0
        // into NULL.
        stmt.bindLong(6, value.getDbId());
        if (value.getEpgId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEpgId());
        }
        stmt.bindLong(8, value.getFocusLeft());
        // Booleans are stored as integers through Converters.booleanToInt. getAll and the other
        // readers reverse this with Converters.fromBoolean, so the two methods must stay inverses
        // of each other.
        stmt.bindLong(9, Converters.booleanToInt(value.isHasFocus()));
        if (value.getIconUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl());
        }
        stmt.bindLong(11, Converters.booleanToInt(value.isFavorite()));
        stmt.bindLong(12, Converters.booleanToInt(value.isPlayingNow()));
        stmt.bindLong(13, value.getStreamId());
        if (value.getStreamUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStreamUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
      }
    };
    // Removes every row in the table at once, with no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_channel_list_player";
        return _query;
      }
    };
    // Writes the same programme text to every row that shares the given streamId. If no row has
    // that streamId, nothing changes and no error is raised.
    this.__preparedStmtOfUpdateEpg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item_channel_list_player SET actualProgramme = ? WHERE streamId = ?";
        return _query;
      }
    };
    // Matches rows by streamUrl, not by id. Every row with that URL gets the same flag.
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item_channel_list_player SET isFavorite = ? WHERE streamUrl = ?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so a failure partway rolls back the rows already
   * written and the Completable signals an error. Each subscription runs the insert again.
   */
  @Override
  public Completable insert(final List<ItemChannelListPlayerModel> channels) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction comes before any row is bound. All of the adapter's inserts then commit
        // together instead of one commit per row.
        __db.beginTransaction();
        try {
          __insertionAdapterOfItemChannelListPlayerModel.insert(channels);
          // Marks the transaction for commit. If an exception skips this line, endTransaction in
          // the finally rolls everything back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on success and on failure alike, so the transaction is always closed and the
          // database is not left locked by this thread.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Clears the table inside a transaction when subscribed. On an empty table it completes
   * normally.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Takes the shared DELETE statement for this run. The outer finally hands it back even if
        // the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing here, outside the transaction's finally, returns the statement only after
          // the transaction has ended.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Sets the current programme text for the rows with streamId. A null epg stores NULL, and search
   * can then no longer match that row on actualProgramme.
   */
  @Override
  public Completable updateEpg(final int streamId, final String epg) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpg.acquire();
        // Arguments are bound inside call(), so each subscription binds the values captured from
        // this method's parameters before it executes.
        int _argIndex = 1;
        if (epg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, epg);
        }
        _argIndex = 2;
        // Placeholder 2 is streamId in the WHERE clause. The order here mirrors the order of the ?
        // marks in the UPDATE text.
        _stmt.bindLong(_argIndex, streamId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateEpg.release(_stmt);
        }
      }
    });
  }

  /**
   * Sets the favourite flag for rows with this streamUrl. getFavorites and isFavorite later read
   * the value this writes.
   */
  @Override
  public Completable updateFavorite(final String streamUrl, final boolean favorite) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
        int _argIndex = 1;
        // The flag fills placeholder 1 because SET comes before WHERE in the SQL text.
        _stmt.bindLong(_argIndex, Converters.booleanToInt(favorite));
        _argIndex = 2;
        // A null streamUrl binds NULL, and streamUrl = NULL is never true in SQL, so the update
        // then changes no rows.
        if (streamUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, streamUrl);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFavorite.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns every channel ordered by channelNum, lowest first. Rows with equal channelNum come
   * back in an order SQLite does not fix. An empty table gives an empty list, not an error.
   */
  @Override
  public Single<List<ItemChannelListPlayerModel>> getAll() {
    final String _sql = "SELECT * FROM item_channel_list_player ORDER BY channelNum ASC";
    // Takes a pooled query object with zero arguments. It is held until the callable below is
    // finalized, so repeated subscriptions reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on each subscription and emits its list as the
    // Single's value.
    return RxRoom.createSingle(new Callable<List<ItemChannelListPlayerModel>>() {
      @Override
      public List<ItemChannelListPlayerModel> call() throws Exception {
        // Opens the cursor for this run. The finally below closes it whether mapping succeeds or
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop, instead of per row.
          // getColumnIndexOrThrow throws if a column is missing from SELECT *, so a renamed column
          // fails loudly here.
          final int _cursorIndexOfActualProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "actualProgramme");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfChannelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNum");
          final int _cursorIndexOfDaysTimeshift = CursorUtil.getColumnIndexOrThrow(_cursor, "daysTimeshift");
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfFocusLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLeft");
          final int _cursorIndexOfHasFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFocus");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsPlayingNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayingNow");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // getCount is used only as the initial capacity. For example, 40 rows start a list with
          // room for 40 and no growth while adding.
          final List<ItemChannelListPlayerModel> _result = new ArrayList<ItemChannelListPlayerModel>(_cursor.getCount());
          // Each pass builds one fresh model, so the list holds one object per row. String columns
          // check isNull first so that NULL becomes null instead of a value from getString.
          while(_cursor.moveToNext()) {
            final ItemChannelListPlayerModel _item;
            _item = new ItemChannelListPlayerModel();
            final String _tmpActualProgramme;
            if (_cursor.isNull(_cursorIndexOfActualProgramme)) {
              _tmpActualProgramme = null;
            } else {
              _tmpActualProgramme = _cursor.getString(_cursorIndexOfActualProgramme);
            }
            _item.setActualProgramme(_tmpActualProgramme);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            _item.setCategoryPosition(_tmpCategoryPosition);
            final int _tmpChannelNum;
            _tmpChannelNum = _cursor.getInt(_cursorIndexOfChannelNum);
            _item.setChannelNum(_tmpChannelNum);
            final int _tmpDaysTimeshift;
            _tmpDaysTimeshift = _cursor.getInt(_cursorIndexOfDaysTimeshift);
            _item.setDaysTimeshift(_tmpDaysTimeshift);
            final int _tmpDbId;
            _tmpDbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.setDbId(_tmpDbId);
            final String _tmpEpgId;
            if (_cursor.isNull(_cursorIndexOfEpgId)) {
              _tmpEpgId = null;
            } else {
              _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            }
            _item.setEpgId(_tmpEpgId);
            final int _tmpFocusLeft;
            _tmpFocusLeft = _cursor.getInt(_cursorIndexOfFocusLeft);
            _item.setFocusLeft(_tmpFocusLeft);
            final boolean _tmpHasFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
            // Reads the stored integer back into a boolean, the reverse of the booleanToInt step
            // in the insert adapter.
            _tmpHasFocus = Converters.fromBoolean(_tmp);
            _item.setHasFocus(_tmpHasFocus);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = Converters.fromBoolean(_tmp_1);
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsPlayingNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayingNow);
            _tmpIsPlayingNow = Converters.fromBoolean(_tmp_2);
            _item.setPlayingNow(_tmpIsPlayingNow);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            _item.setStreamId(_tmpStreamId);
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            _item.setStreamUrl(_tmpStreamUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object only when the garbage collector finalizes this callable,
      // not after each run. That is why the same bound statement survives across subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns channels whose categoryName is any entry in categories, ordered by channelNum. The IN
   * list is built to the list's size, so the SQL text differs per call.
   */
  @Override
  public Single<List<ItemChannelListPlayerModel>> getAllOfCategories(final List<String> categories) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM item_channel_list_player WHERE categoryName IN (");
    // A null list still gets one placeholder, which is bound to NULL below. A list of size 0 gives
    // zero placeholders.
    final int _inputSize = categories == null ? 1 : categories.size();
    // Adds one ? per category, separated by commas. For ["News","Sports"] the text becomes IN
    // (?,?) and args 1 and 2 hold the two names.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY channelNum ASC");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholders just written. With two categories that is 0 +
    // 2 = 2.
    final int _argCount = 0 + _inputSize;
    // The query is acquired and bound here, in the calling method, so values are fixed when the
    // Single is created, not when it is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // For a null list the single placeholder gets NULL, and categoryName IN (NULL) matches no row,
    // so the result is empty.
    if (categories == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Binds in list order starting at 1. A null entry binds NULL and matches nothing, and
      // duplicate names return each row only once.
      for (String _item : categories) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Same row mapping as getAll. Only the statement differs, and it already carries the category
    // bindings.
    return RxRoom.createSingle(new Callable<List<ItemChannelListPlayerModel>>() {
      @Override
      public List<ItemChannelListPlayerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActualProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "actualProgramme");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfChannelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNum");
          final int _cursorIndexOfDaysTimeshift = CursorUtil.getColumnIndexOrThrow(_cursor, "daysTimeshift");
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfFocusLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLeft");
          final int _cursorIndexOfHasFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFocus");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsPlayingNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayingNow");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<ItemChannelListPlayerModel> _result = new ArrayList<ItemChannelListPlayerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemChannelListPlayerModel _item_1;
            _item_1 = new ItemChannelListPlayerModel();
            final String _tmpActualProgramme;
            if (_cursor.isNull(_cursorIndexOfActualProgramme)) {
              _tmpActualProgramme = null;
            } else {
              _tmpActualProgramme = _cursor.getString(_cursorIndexOfActualProgramme);
            }
            _item_1.setActualProgramme(_tmpActualProgramme);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item_1.setCategoryName(_tmpCategoryName);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            _item_1.setCategoryPosition(_tmpCategoryPosition);
            final int _tmpChannelNum;
            _tmpChannelNum = _cursor.getInt(_cursorIndexOfChannelNum);
            _item_1.setChannelNum(_tmpChannelNum);
            final int _tmpDaysTimeshift;
            _tmpDaysTimeshift = _cursor.getInt(_cursorIndexOfDaysTimeshift);
            _item_1.setDaysTimeshift(_tmpDaysTimeshift);
            final int _tmpDbId;
            _tmpDbId = _cursor.getInt(_cursorIndexOfDbId);
            _item_1.setDbId(_tmpDbId);
            final String _tmpEpgId;
            if (_cursor.isNull(_cursorIndexOfEpgId)) {
              _tmpEpgId = null;
            } else {
              _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            }
            _item_1.setEpgId(_tmpEpgId);
            final int _tmpFocusLeft;
            _tmpFocusLeft = _cursor.getInt(_cursorIndexOfFocusLeft);
            _item_1.setFocusLeft(_tmpFocusLeft);
            final boolean _tmpHasFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
            _tmpHasFocus = Converters.fromBoolean(_tmp);
            _item_1.setHasFocus(_tmpHasFocus);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item_1.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = Converters.fromBoolean(_tmp_1);
            _item_1.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsPlayingNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayingNow);
            _tmpIsPlayingNow = Converters.fromBoolean(_tmp_2);
            _item_1.setPlayingNow(_tmpIsPlayingNow);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            _item_1.setStreamId(_tmpStreamId);
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            _item_1.setStreamUrl(_tmpStreamUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item_1.setTitle(_tmpTitle);
            _result.add(_item_1);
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
   * Returns channels in one exact category, ordered by channelNum. The match is plain equality, so
   * case and spacing must agree with what insert stored.
   */
  @Override
  public Single<List<ItemChannelListPlayerModel>> getByCategory(final String category) {
    final String _sql = "SELECT * FROM item_channel_list_player WHERE categoryName = ? ORDER BY channelNum ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL. categoryName = NULL is never true, so null yields an empty list
    // instead of the rows with a NULL category.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return RxRoom.createSingle(new Callable<List<ItemChannelListPlayerModel>>() {
      @Override
      public List<ItemChannelListPlayerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActualProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "actualProgramme");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfChannelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNum");
          final int _cursorIndexOfDaysTimeshift = CursorUtil.getColumnIndexOrThrow(_cursor, "daysTimeshift");
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfFocusLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLeft");
          final int _cursorIndexOfHasFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFocus");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsPlayingNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayingNow");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<ItemChannelListPlayerModel> _result = new ArrayList<ItemChannelListPlayerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemChannelListPlayerModel _item;
            _item = new ItemChannelListPlayerModel();
            final String _tmpActualProgramme;
            if (_cursor.isNull(_cursorIndexOfActualProgramme)) {
              _tmpActualProgramme = null;
            } else {
              _tmpActualProgramme = _cursor.getString(_cursorIndexOfActualProgramme);
            }
            _item.setActualProgramme(_tmpActualProgramme);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            _item.setCategoryPosition(_tmpCategoryPosition);
            final int _tmpChannelNum;
            _tmpChannelNum = _cursor.getInt(_cursorIndexOfChannelNum);
            _item.setChannelNum(_tmpChannelNum);
            final int _tmpDaysTimeshift;
            _tmpDaysTimeshift = _cursor.getInt(_cursorIndexOfDaysTimeshift);
            _item.setDaysTimeshift(_tmpDaysTimeshift);
            final int _tmpDbId;
            _tmpDbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.setDbId(_tmpDbId);
            final String _tmpEpgId;
            if (_cursor.isNull(_cursorIndexOfEpgId)) {
              _tmpEpgId = null;
            } else {
              _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            }
            _item.setEpgId(_tmpEpgId);
            final int _tmpFocusLeft;
            _tmpFocusLeft = _cursor.getInt(_cursorIndexOfFocusLeft);
            _item.setFocusLeft(_tmpFocusLeft);
            final boolean _tmpHasFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
            _tmpHasFocus = Converters.fromBoolean(_tmp);
            _item.setHasFocus(_tmpHasFocus);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = Converters.fromBoolean(_tmp_1);
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsPlayingNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayingNow);
            _tmpIsPlayingNow = Converters.fromBoolean(_tmp_2);
            _item.setPlayingNow(_tmpIsPlayingNow);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            _item.setStreamId(_tmpStreamId);
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            _item.setStreamUrl(_tmpStreamUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            _result.add(_item);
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
   * Lists each category name once, sorted ascending, built from the rows currently stored.
   * getByCategory and getAllOfCategories can take these names as input.
   */
  @Override
  public Single<List<String>> getCategories() {
    // DISTINCT collapses repeated names, so 40 channels across 3 categories yield 3 entries. A
    // NULL category appears once, first in ascending order, because SQLite sorts NULL before text.
    final String _sql = "SELECT DISTINCT categoryName FROM item_channel_list_player ORDER BY categoryName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The query selects one column, so position 0 is read directly. NULL is kept as a null
            // list entry.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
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
   * Returns only the rows whose isFavorite is stored as exactly 1, ordered by channelNum.
   */
  @Override
  public Single<List<ItemChannelListPlayerModel>> getFavorites() {
    // The literal 1 must equal what Converters.booleanToInt writes for true. Otherwise favourites
    // set through updateFavorite or insert would not be found here.
    final String _sql = "SELECT * FROM item_channel_list_player WHERE isFavorite = 1 ORDER BY channelNum ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ItemChannelListPlayerModel>>() {
      @Override
      public List<ItemChannelListPlayerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActualProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "actualProgramme");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfChannelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNum");
          final int _cursorIndexOfDaysTimeshift = CursorUtil.getColumnIndexOrThrow(_cursor, "daysTimeshift");
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfFocusLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLeft");
          final int _cursorIndexOfHasFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFocus");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsPlayingNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayingNow");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<ItemChannelListPlayerModel> _result = new ArrayList<ItemChannelListPlayerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemChannelListPlayerModel _item;
            _item = new ItemChannelListPlayerModel();
            final String _tmpActualProgramme;
            if (_cursor.isNull(_cursorIndexOfActualProgramme)) {
              _tmpActualProgramme = null;
            } else {
              _tmpActualProgramme = _cursor.getString(_cursorIndexOfActualProgramme);
            }
            _item.setActualProgramme(_tmpActualProgramme);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            _item.setCategoryPosition(_tmpCategoryPosition);
            final int _tmpChannelNum;
            _tmpChannelNum = _cursor.getInt(_cursorIndexOfChannelNum);
            _item.setChannelNum(_tmpChannelNum);
            final int _tmpDaysTimeshift;
            _tmpDaysTimeshift = _cursor.getInt(_cursorIndexOfDaysTimeshift);
            _item.setDaysTimeshift(_tmpDaysTimeshift);
            final int _tmpDbId;
            _tmpDbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.setDbId(_tmpDbId);
            final String _tmpEpgId;
            if (_cursor.isNull(_cursorIndexOfEpgId)) {
              _tmpEpgId = null;
            } else {
              _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            }
            _item.setEpgId(_tmpEpgId);
            final int _tmpFocusLeft;
            _tmpFocusLeft = _cursor.getInt(_cursorIndexOfFocusLeft);
            _item.setFocusLeft(_tmpFocusLeft);
            final boolean _tmpHasFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
            _tmpHasFocus = Converters.fromBoolean(_tmp);
            _item.setHasFocus(_tmpHasFocus);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = Converters.fromBoolean(_tmp_1);
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsPlayingNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayingNow);
            _tmpIsPlayingNow = Converters.fromBoolean(_tmp_2);
            _item.setPlayingNow(_tmpIsPlayingNow);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            _item.setStreamId(_tmpStreamId);
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            _item.setStreamUrl(_tmpStreamUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            _result.add(_item);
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
   * Runs at once on the calling thread and returns how many rows have this streamUrl with
   * isFavorite stored as 1. 0 means not favourite, and a URL stored on two favourite rows returns
   * 2.
   */
  @Override
  public int isFavorite(final String streamUrl) {
    // The query compares with the literal 1, the same as getFavorites, so both depend on the
    // integer that booleanToInt stores for true.
    final String _sql = "SELECT COUNT(*) FROM item_channel_list_player WHERE streamUrl = ? AND isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (streamUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamUrl);
    }
    // Room's check before running a blocking query on this thread. It throws instead of running
    // the query where that check fails.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns exactly one row even when nothing matches, so this branch normally reads
      // 0 or more. The else branch only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single readers, the pooled query is released right after use, because nothing
      // can run it again.
      _statement.release();
    }
  }

  /**
   * Finds channels whose title or current programme contains keyword anywhere, ordered by
   * channelNum. Characters % and _ in keyword act as LIKE wildcards, not as literal text.
   */
  @Override
  public Single<List<ItemChannelListPlayerModel>> search(final String keyword) {
    // Wrapping the argument as '%' || ? || '%' makes a substring match. For example, keyword
    // "news" matches title "World News" because SQLite LIKE ignores case for ASCII letters by
    // default.
    final String _sql = "SELECT * FROM item_channel_list_player WHERE title LIKE '%' || ? || '%' OR actualProgramme LIKE '%' || ? || '%' ORDER BY channelNum ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The SQL has two separate placeholders, one per LIKE, so the same keyword is bound again at
    // index 2.
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // A null keyword makes both patterns NULL. LIKE NULL is never true, so the mapped list is
    // empty.
    return RxRoom.createSingle(new Callable<List<ItemChannelListPlayerModel>>() {
      @Override
      public List<ItemChannelListPlayerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActualProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "actualProgramme");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfChannelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNum");
          final int _cursorIndexOfDaysTimeshift = CursorUtil.getColumnIndexOrThrow(_cursor, "daysTimeshift");
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfFocusLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLeft");
          final int _cursorIndexOfHasFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFocus");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsPlayingNow = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayingNow");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<ItemChannelListPlayerModel> _result = new ArrayList<ItemChannelListPlayerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemChannelListPlayerModel _item;
            _item = new ItemChannelListPlayerModel();
            final String _tmpActualProgramme;
            if (_cursor.isNull(_cursorIndexOfActualProgramme)) {
              _tmpActualProgramme = null;
            } else {
              _tmpActualProgramme = _cursor.getString(_cursorIndexOfActualProgramme);
            }
            _item.setActualProgramme(_tmpActualProgramme);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            _item.setCategoryPosition(_tmpCategoryPosition);
            final int _tmpChannelNum;
            _tmpChannelNum = _cursor.getInt(_cursorIndexOfChannelNum);
            _item.setChannelNum(_tmpChannelNum);
            final int _tmpDaysTimeshift;
            _tmpDaysTimeshift = _cursor.getInt(_cursorIndexOfDaysTimeshift);
            _item.setDaysTimeshift(_tmpDaysTimeshift);
            final int _tmpDbId;
            _tmpDbId = _cursor.getInt(_cursorIndexOfDbId);
            _item.setDbId(_tmpDbId);
            final String _tmpEpgId;
            if (_cursor.isNull(_cursorIndexOfEpgId)) {
              _tmpEpgId = null;
            } else {
              _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            }
            _item.setEpgId(_tmpEpgId);
            final int _tmpFocusLeft;
            _tmpFocusLeft = _cursor.getInt(_cursorIndexOfFocusLeft);
            _item.setFocusLeft(_tmpFocusLeft);
            final boolean _tmpHasFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasFocus);
            _tmpHasFocus = Converters.fromBoolean(_tmp);
            _item.setHasFocus(_tmpHasFocus);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = Converters.fromBoolean(_tmp_1);
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsPlayingNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayingNow);
            _tmpIsPlayingNow = Converters.fromBoolean(_tmp_2);
            _item.setPlayingNow(_tmpIsPlayingNow);
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            _item.setStreamId(_tmpStreamId);
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            _item.setStreamUrl(_tmpStreamUrl);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            _result.add(_item);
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
   * Returns an empty list: this DAO calls Converters only through static methods, so Room needs no
   * converter instance for it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
