/*
 * Builds and opens the app's Room database and hands out one DAO implementation for each data
 * area. createOpenHelper gives Room a delegate that creates seven tables and an index when the
 * file is new. On each open, the delegate stores the database handle and starts the invalidation
 * tracker. The table list in TABLES is walked by dropping, clearing and invalidation tracking
 * alike. Each DAO is made lazily under this object's lock, so concurrent first calls still build
 * one instance.
 */
package p001a.p002b.iptvplayerbase.Data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room implementation of BaseDatabase (Room finds it by name). Version 1; the schema is the one the
 * DAO implementations read and write.
 */
public final class BaseDatabase_Impl extends BaseDatabase {
    /**
     * Written into room_master_table when the file is created and compared by Room on each later
     * open. A file whose stored hash differs is refused, so changing this value alone makes files
     * written with the old value fail to open.
     */
    private static final String IDENTITY_HASH = "iptvplayerbase-app_db-1";
    /**
     * Every table Room manages here. room_master_table is left out, so dropping and clearing never
     * touch the stored hash. A new table has to be added here as well as in createAllTables;
     * otherwise it is never dropped, cleared or tracked.
     */
    private static final String[] TABLES = {"favoritos", "trending_tmdb", "series", "epg_db", "categories", "streams", "stream_history"};

    /**
     * Each DAO is built at most once, on first request. volatile makes a finished instance visible
     * to threads that read it without taking the lock.
     */
    private volatile FavoritosDaoAccess _favoritosDaoAccess;
    private volatile TrendingTmdbDaoAccess _trendingTmdbDaoAccess;
    private volatile SeriesDaoAccess _seriesDaoAccess;
    private volatile EpgDbDaoAccess _epgDbDaoAccess;
    private volatile CategoryDaoAccess _categoryDaoAccess;
    private volatile StreamDaoAccess _streamDaoAccess;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1. createAllTables runs only when the file is created; every later open only
        // checks the identity hash.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // favoritosId is assigned by SQLite whenever a row is inserted with a NULL id,
                // which the favourites DAO does for an id of 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `favoritos` (`favoritosId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titulo` TEXT, `imagemUrl` TEXT, `tipo` TEXT, `streamId` INTEGER NOT NULL)");
                // Allows one favourite per (streamId, tipo), which turns the DAO's INSERT OR
                // REPLACE into a replacement on re-add. Rows with a NULL tipo never clash, because
                // SQLite treats NULLs in a unique index as distinct.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favoritos_streamId_tipo` ON `favoritos` (`streamId`, `tipo`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `trending_tmdb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tmdb_id` INTEGER NOT NULL, `xtream_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `added` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`backdrop_path` TEXT, `cast` TEXT, `category_id` TEXT, `cover` TEXT, `director` TEXT, `episode_run_time` TEXT, `genre` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_modified` TEXT, `name` TEXT, `num` INTEGER NOT NULL, `plot` TEXT, `rating` TEXT, `rating_5based` REAL NOT NULL, `release_date` TEXT, `series_id` INTEGER NOT NULL, `youtube_trailer` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epg_id` TEXT, `title` TEXT, `lang` TEXT, `start` INTEGER, `end` INTEGER, `description` TEXT, `channel_id` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`category_id` TEXT, `category_name` TEXT, `category_type` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_adult` INTEGER NOT NULL, `is_kid` INTEGER NOT NULL, `parent_id` INTEGER)");
                // Keyed by type and id together, so the same stream_id may appear once per type.
                // Watch counts live in stream_history, which is keyed by stream_id alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `streams` (`stream_type` TEXT NOT NULL, `stream_id` INTEGER NOT NULL, `num` INTEGER, `name` TEXT, `stream_icon` TEXT, `epg_channel_id` TEXT, `added` TEXT, `category_id` TEXT, `custom_sid` TEXT, `tv_archive` INTEGER, `direct_source` TEXT, `tv_archive_duration` INTEGER, `rating` TEXT, `rating_5based` REAL, `container_extension` TEXT, `release_date` TEXT, PRIMARY KEY(`stream_type`, `stream_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stream_history` (`stream_id` INTEGER PRIMARY KEY NOT NULL, `watched_times` INTEGER NOT NULL, `last_watched` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads the hash back from row 42 on open. OR REPLACE keeps that a single row
                // even if this statement runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the file instead of migrating it. IF EXISTS
                // lets it run on a file whose tables were only partly created.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored first so the base class can run queries and transactions;
                // the tracker then starts watching the tables in TABLES.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Any existing schema is accepted. Only the identity hash is compared on open, and
                // columns are not checked against the entities.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The name comes from the configuration; Room uses a null name for an in-memory database.
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The factory from the configuration opens the file and calls back into openHelper for
        // creation and open.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so observers can register only for the plain
        // tables in TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All seven DELETEs share one transaction, so a failure part way rolls back every
            // table. Rows are deleted but tables are kept, so the schema stays as created, and
            // stream_history is emptied along with the catalogues.
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public FavoritosDaoAccess favoritosDaoAccess() {
        // Double-checked locking on this object. The unlocked read skips the lock once the DAO
        // exists, and the second check inside the lock stops two threads that both saw null from
        // building two instances. The other five getters follow the same pattern.
        if (_favoritosDaoAccess == null) {
            synchronized (this) {
                if (_favoritosDaoAccess == null) _favoritosDaoAccess = new FavoritosDaoAccess_Impl(this);
            }
        }
        return _favoritosDaoAccess;
    }

    @Override
    public TrendingTmdbDaoAccess trendingTmdbDaoAccess() {
        if (_trendingTmdbDaoAccess == null) {
            synchronized (this) {
                if (_trendingTmdbDaoAccess == null) _trendingTmdbDaoAccess = new TrendingTmdbDaoAccess_Impl(this);
            }
        }
        return _trendingTmdbDaoAccess;
    }

    @Override
    public SeriesDaoAccess seriesDaoAccess() {
        if (_seriesDaoAccess == null) {
            synchronized (this) {
                if (_seriesDaoAccess == null) _seriesDaoAccess = new SeriesDaoAccess_Impl(this);
            }
        }
        return _seriesDaoAccess;
    }

    @Override
    public EpgDbDaoAccess epgDaoAccess() {
        if (_epgDbDaoAccess == null) {
            synchronized (this) {
                if (_epgDbDaoAccess == null) _epgDbDaoAccess = new EpgDbDaoAccess_Impl(this);
            }
        }
        return _epgDbDaoAccess;
    }

    @Override
    public CategoryDaoAccess categoryDaoAccess() {
        if (_categoryDaoAccess == null) {
            synchronized (this) {
                if (_categoryDaoAccess == null) _categoryDaoAccess = new CategoryDaoAccess_Impl(this);
            }
        }
        return _categoryDaoAccess;
    }

    @Override
    public StreamDaoAccess streamDaoAccess() {
        if (_streamDaoAccess == null) {
            synchronized (this) {
                if (_streamDaoAccess == null) _streamDaoAccess = new StreamDaoAccess_Impl(this);
            }
        }
        return _streamDaoAccess;
    }
}
