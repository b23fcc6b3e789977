/*
 * Builds a BitmapSource from a URI string by parsing it with Uri.parse and pairing it with the
 * stored Context.
 */
package app.image.uri;

import android.content.Context;
import android.net.Uri;

import painting.editor.source.BitmapSource;

public class ImageSourceFactory {

    public Context context;

    public ImageSourceFactory(Context context) {
        this.context = context;
    }

    public BitmapSource newImageSource(String uri) {
        return new BitmapSource(context, Uri.parse(uri));
    }

}
