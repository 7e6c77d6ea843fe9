/*
 * Abstract Room database base declaring six abstract DAO accessors, which a concrete database
 * class must implement, normally through Room's generated code.
 */
package p001a.p002b.iptvplayerbase.Data;

import androidx.room.RoomDatabase;

public abstract class BaseDatabase extends RoomDatabase {

    public abstract FavoritosDaoAccess favoritosDaoAccess();

    public abstract TrendingTmdbDaoAccess trendingTmdbDaoAccess();

    public abstract SeriesDaoAccess seriesDaoAccess();

    public abstract EpgDbDaoAccess epgDaoAccess();

    public abstract CategoryDaoAccess categoryDaoAccess();

    public abstract StreamDaoAccess streamDaoAccess();
}
