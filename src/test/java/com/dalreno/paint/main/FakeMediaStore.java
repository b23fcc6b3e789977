/*
 * Answers the media store calls the app makes while saving to and looking up the album. insert
 * records a file under the static root folder and returns an id from its list position. query
 * finds rows by that id or by display name. Ids are 1-based positions, so the first insert gives
 * id 1. writable() must be called on the resolver so that writes to those uris go to the matching
 * files.
 */
package com.dalreno.paint.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/** The system's media store as the album calls use it: a row per file, under a test folder. */
public class FakeMediaStore extends ContentProvider {
    /**
     * The folder under which every row's file is placed; static, so it must be set before any
     * insert.
     */
    static File root;
    /**
     * Index i holds the file of id i + 1.
     */
    final List<File> files = new ArrayList<>();

    /** Writing a row writes its file (the resolver's file descriptors need JDK internals here). */
    void writable(ContentResolver resolver) {
        // Only ids 1 to 20 get a stream supplier. The supplier looks the file up only when a
        // stream is opened, so it also serves rows inserted after this call.
        for (int id = 1; id <= 20; id++) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            shadowOf(resolver).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file(uri));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    File file(Uri uri) {
        // Id n maps to files[n - 1]; an id that was never inserted throws
        // IndexOutOfBoundsException.
        return files.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The file is root/relative_path/_display_name. The folders are made now; the file itself
        // only appears when it is written.
        File file = new File(new File(root, values.getAsString("relative_path")), values.getAsString("_display_name"));
        file.getParentFile().mkdirs();
        files.add(file);
        // The new id equals the new list size, which matches the index file() uses.
        return ContentUris.withAppendedId(uri, files.size());
    }

    /** By id, or by display name (the selection the app's share lookup uses). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "_data"});
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            // With no selection args, the uri's id picks the row. Otherwise every file named
            // args[0] matches, so duplicate names give several rows.
            if (args == null ? ContentUris.parseId(uri) == i + 1 : f.getName().equals(args[0])) c.addRow(new Object[]{i + 1, f.getName(), f.getPath()});
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Reports one row changed without storing any of the values.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
