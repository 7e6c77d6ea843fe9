/*
 * Builds the app's Room database named "app_db".
 */
package p001a.p002b.iptvplayerbase.Utils;

import android.content.Context;

import androidx.room.Room;

import p001a.p002b.iptvplayerbase.Data.BaseDatabase;

public class DatabaseUtils {
    public static final String DATABASE_NAME = "app_db";
    public static BaseDatabase obterBancoDeDados(Context context){
        // Each call builds a new database object. On a schema version change without a migration,
        // the destructive fallback drops and recreates the tables, losing their data.
        return Room.databaseBuilder(context, BaseDatabase.class, DATABASE_NAME).fallbackToDestructiveMigration().build();
    }
}
