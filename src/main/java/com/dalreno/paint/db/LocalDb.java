/*
 * Opens the Room database lazily as a process-wide singleton and exposes its one DAO.
 */
package com.dalreno.paint.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.dalreno.paint.db.entity.Painting;

/**
 * The app's local database (Room): the saved paintings.
 */
@Database(entities = {Painting.class}, version = 1, exportSchema = false)
public abstract class LocalDb extends RoomDatabase {

    // The field is volatile so that a thread seeing a non-null instance also sees it fully built,
    // which the unlocked first check relies on.
    private static volatile LocalDb instance;

    public static LocalDb getInstance() {
        if (instance == null) {
            synchronized (LocalDb.class) {
                if (instance == null) {
                    // It is built with the application from Utils.getApp(), so the database
                    // outlives any activity.
                    instance = Room.databaseBuilder(Utils.getApp(), LocalDb.class, "paint.db").build();
                }
            }
        }
        return instance;
    }

    public abstract PaintingDao paintingDao();
}
