/*
 * A row of the painting table; the UUID, not the id, ties a row to its files on disk.
 */
package com.dalreno.paint.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * A saved painting. Its content is the file painting_data/UUID and its preview painting_preview/UUID
 * (PaintingDocument.save), both in the app's external files dir.
 */
@Entity(tableName = "painting")
public class Painting {
    /**
     * Stays 0 for a new object so that the insert assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String UUID;

    public String title;

    /** Last save, epoch ms. */
    public long updateTs;

    /** A new painting: a fresh UUID, stamped now. */
    public void preInit() {
        // Fully qualified because the field UUID hides the class name java.util.UUID inside this
        // class.
        UUID = java.util.UUID.randomUUID().toString();
        updateTs = System.currentTimeMillis();
    }

    public File getPreview() {
        return new File(Utils.getApp().getExternalFilesDir("painting_preview"), UUID);
    }
}
