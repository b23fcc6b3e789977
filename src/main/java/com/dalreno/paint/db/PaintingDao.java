/*
 * Room generates these queries. The LiveData ones run off the main thread and emit again whenever
 * the painting table changes. Insert, update and delete run on the calling thread, and Room
 * refuses that on the main thread because LocalDb does not allow main-thread queries.
 */
package com.dalreno.paint.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalreno.paint.db.entity.Painting;

import java.util.List;

@Dao
public interface PaintingDao {

    /** Every saved painting, the last changed first. */
    @Query("SELECT * FROM painting ORDER BY updateTs DESC")
    LiveData<List<Painting>> queryAllPainting();

    /**
     * Emits null when no row has that id.
     */
    @Query("SELECT * FROM painting WHERE id = :id")
    LiveData<Painting> queryPainting(long id);

    /** The preview screen's query: it is opened with the painting's UUID. */
    @Query("SELECT * FROM painting WHERE UUID = :uuid")
    LiveData<Painting> queryPaintingByUuid(String uuid);

    /** @return the new row's id */
    @Insert
    long createPainting(Painting painting);

    /** @return the number of rows changed */
    @Update
    int updatePainting(Painting painting);

    @Delete
    int deletePainting(Painting painting);
}
