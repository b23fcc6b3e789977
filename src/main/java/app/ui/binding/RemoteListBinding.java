/*
 * Holds final references to a constraint layout root, a frame layout, an image and a
 * RemoteDataListView, all assigned once in the constructor without null checks.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.draveto.module.remotedata.RemoteDataListView;

public final class RemoteListBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout content;

    public final ImageView imageView;

    public final RemoteDataListView stickerPicker;

    /**
     * Parameter and field names differ: container goes to content, rightTop to imageView and
     * listView to stickerPicker. The Layer and rightTopTitle arguments are not stored.
     */
    public RemoteListBinding(ConstraintLayout rootView,
                             FrameLayout container,
                             Layer rightLeftBarrier,
                             ImageView rightTop,
                             RemoteDataListView listView,
                             TextView rightTopTitle) {
        this.rootView = rootView;
        this.content = container;
        this.imageView = rightTop;
        this.stickerPicker = listView;
    }
}
