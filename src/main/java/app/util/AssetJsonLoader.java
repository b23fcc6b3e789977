/*
 * Reads bundled assets through the AssetManager: an existence check, a whole-file text read, and
 * the conversion of a path to its asset URI.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's bundled files (src/main/assets) by path.
 */
public final class AssetJsonLoader {

    /** The URI form of an asset, which UriStreamOpener and Glide open. */
    public static final String ASSET_PREFIX = "file:///android_asset/";

    private AssetJsonLoader() {
    }

    public static boolean exists(Context context, String path) {
        // Opening the file is the check; try-with-resources closes the stream at once, and any
        // IOException, a missing file included, gives false.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** @return the asset's text (UTF-8), or "" when there is no such asset */
    public static String readText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copied in 8 KB chunks until read reports end of stream, so files of any size are
            // read whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded once at the end, so a multibyte UTF-8 character split across two chunks
            // stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static Uri toUri(String path) {
        // The path is joined to the prefix as-is, with no escaping, so it must already be valid in
        // a URI.
        return Uri.parse(ASSET_PREFIX + path);
    }
}
