/*
 * Builds the Room open helper for htv_db, giving the SQL that creates and drops the single channel
 * table, the identity hash Room stores and checks, and the invalidation tracker for that table.
 * The channel DAO is created lazily, once per database object, and cached.
 */
package br.com.fenvitia.jshtv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.fenvitia.jshtv.data.daos.ChannelListPlayerDao;
import br.com.fenvitia.jshtv.data.daos.ChannelListPlayerDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of HTVDatabase (Room finds it by name). Version 1.
 */
public final class HTVDatabase_Impl extends HTVDatabase {
    /**
     * Written into room_master_table on creation and passed to RoomOpenHelper as both identity and
     * legacy hash; Room compares the stored value with it when the file is opened.
     */
    private static final String IDENTITY_HASH = "jshtv-htv_db-1";

    private volatile ChannelListPlayerDao _channelListPlayerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1; with the destructive fallback set in HTVDatabase, a differing stored
        // version drops and recreates the table instead of migrating.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Boolean fields such as isFavorite and hasFocus are INTEGER NOT NULL holding 1 or
                // 0, and dbId autoincrements, so each insert gets a fresh row id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `item_channel_list_player` (`actualProgramme` TEXT, `categoryName` TEXT, `categoryPosition` INTEGER NOT NULL, `channelNum` INTEGER NOT NULL, `daysTimeshift` INTEGER NOT NULL, `dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epgId` TEXT, `focusLeft` INTEGER NOT NULL, `hasFocus` INTEGER NOT NULL, `iconUrl` TEXT, `isFavorite` INTEGER NOT NULL, `isPlayingNow` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `streamUrl` TEXT, `title` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed row Room reads the identity hash from.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `item_channel_list_player`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the open database to RoomDatabase before the invalidation tracker is set
                // up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; the one tracked table lets observers of
        // item_channel_list_player learn of writes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "item_channel_list_player");
    }

    @Override
    public void clearAllTables() {
        // Rows are deleted but the table stays; a call on the main thread fails this assertion.
        super.assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `item_channel_list_player`");
    }

    @Override
    public ChannelListPlayerDao channelListPlayerDao() {
        // Double-checked on the volatile field so all threads share one DAO instance.
        if (_channelListPlayerDao == null) {
            synchronized (this) {
                if (_channelListPlayerDao == null) _channelListPlayerDao = new ChannelListPlayerDao_Impl(this);
            }
        }
        return _channelListPlayerDao;
    }
}
