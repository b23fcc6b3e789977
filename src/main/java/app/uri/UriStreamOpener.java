package app.uri;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamOpener {

    public static final String ASSET_PREFIX = String.format("%s:///%s/", ContentResolver.SCHEME_FILE, "android_asset");
    public static final int assetPrefixLength = ASSET_PREFIX.length();

    public final Uri uri;

    public UriStreamOpener(Uri uri) {
        this.uri = uri;
    }

    public InputStream openStream(Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && uri.getPathSegments().get(0).equals("android_asset")) {
            try {
                return context.getAssets().open(uri.toString().substring(assetPrefixLength));
            } catch (Exception ignored) {
            }
        } else {
            try {
                return context.getContentResolver().openInputStream(uri);
            } catch (Exception ignored) {
            }
        }
        // Reached only when opening failed, since both exceptions are swallowed.
        return null;
    }
}
