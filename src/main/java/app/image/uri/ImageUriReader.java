/*
 * Turns a BitmapSource's uri into its string form, logging it on the way, and returns an empty
 * string when the source has no uri.
 */
package app.image.uri;

import android.content.Context;
import android.util.Log;

import painting.editor.source.BitmapSource;

public class ImageUriReader {

    public ImageUriReader(Context applicationContext) {

    }

    public String getUriString(BitmapSource bitmapSource) {
        if (bitmapSource.uri != null) {
            String localBmpUri = bitmapSource.uri.toString();
            Log.d("图片uri", localBmpUri);
            return localBmpUri;
        } else {
            return "";
        }
    }

}
