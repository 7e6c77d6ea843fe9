package br.com.fenvitia.jshtv.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import br.com.fenvitia.jshtv.data.daos.ChannelListPlayerDao;

/**
 * The app's own database (htv_db): the player's channel list.
 */
public abstract class HTVDatabase extends RoomDatabase {
    private static volatile HTVDatabase sInstance;

    public abstract ChannelListPlayerDao channelListPlayerDao();

    /** One instance per process, built with the application context. */
    public static HTVDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HTVDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), HTVDatabase.class, "htv_db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
