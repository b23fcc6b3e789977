/*
 * Groups final references to a constraint layout root, an EditView, an image, four
 * DrawableTextView buttons and a title text, all set once by the constructor. Each argument is
 * stored as passed, with no null checks.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalreno.paint.widget.DrawableTextView;
import com.draveto.module.editview.EditView;

public final class EditPanelBinding {
    public final ConstraintLayout rootView;

    public final EditView editView;

    public final ImageView imageView;

    public final DrawableTextView btnCamera;

    public final DrawableTextView btnGallery;

    public final DrawableTextView btnCrop;

    public final DrawableTextView btnDone;

    public final TextView titleText;

    /**
     * The Layer argument is accepted but not kept as a field. Some fields are named differently
     * from their parameters: imageView holds leftTop and titleText holds leftTopTitle, so code
     * reading this binding must use the field names.
     */
    public EditPanelBinding(ConstraintLayout rootView,
                            EditView editView,
                            Layer rightLeftBarrier,
                            ImageView leftTop,
                            DrawableTextView btnCamera,
                            DrawableTextView btnGallery,
                            DrawableTextView btnCrop,
                            DrawableTextView btnDone,
                            TextView leftTopTitle) {
        this.rootView = rootView;
        this.editView = editView;
        this.imageView = leftTop;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.btnCrop = btnCrop;
        this.btnDone = btnDone;
        this.titleText = leftTopTitle;
    }
}
