/*
 * Turns confirmed dialog text into a new text layer on the PaintingActivity's document. It builds
 * a MutableText from the EditText's content, colours, font, text size and laid-out size. The layer
 * is then fitted, scaled and shifted vertically three times before it is added, selected and the
 * edit view is redrawn.
 */
package app.paint.listener;

import android.text.Layout;
import android.util.Log;
import android.widget.EditText;

import app.paint.dialog.TextInputDialog;
import com.dalreno.paint.main.PaintingActivity;
import com.draveto.module.editview.EditView;

import painting.editor.PaintingDocument;
import painting.editor.text.MutableText;
import painting.editor.text.MutableTextLayer;

public final class EditTextAddListener implements TextInputDialog.TextConfirmCallback {

    public final PaintingActivity activity;

    public EditTextAddListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int bgColor, int textColor, String fontPath) {
        PaintingActivity paintingActivity = this.activity;
        PaintingDocument paintingDocument = paintingActivity.paintManager;
        // The EditText must already be laid out, because its Layout supplies the width and height
        // of the text block.
        Layout layout = editText.getLayout();
        MutableText mutableText = new MutableText(editText.getText().toString(),
                textColor,
                bgColor,
                fontPath,
                editText.getPaint().getTextSize(),
                layout.getWidth(),
                layout.getHeight());

        EditView editView = paintingActivity.binding.editView;
        MutableTextLayer layer = new MutableTextLayer(mutableText);
        // Layer coordinates are in page widths: x runs from 0 to 1 and y from 0 to sourceHeight,
        // which EditViewSizeUpdater sets as the view's height divided by its width.
        layer.fitRect(0, 0, 1.0f, paintingDocument.sourceHeight);
        float centerY = paintingDocument.sourceHeight / 2.0f;
        // Scales the layer to 70% around the page centre, at x 0.5 and half of sourceHeight.
        layer.matrix.postScale(0.7f, 0.7f, 0.5f, centerY);

        // Shift the new text up so that it stays inside the visible part of the view
        float scaledHeight = editView.getTargetContext().width / 1.0f * 1.8500001f;
        float overflowOffset;
        if (scaledHeight > editView.getHeight()) {
            // Converts the pixel overflow to page widths and halves it. For example, a width of
            // 1000 gives a scaled height of 1850; with a view height of 1500 the result is
            // -(350)/2/1000 = -0.175.
            overflowOffset = -(scaledHeight - editView.getHeight()) * 1.0f / 2.0f / editView.getTargetContext().width;
        } else {
            overflowOffset = 0.0f;
        }
        Log.d("translateY", "" + overflowOffset);
        layer.translateY(overflowOffset);
        // Each page past the first lifts the new one by another half of 0.725: pageCount 1 gives 0,
        // and 3 gives -0.725.
        float countOffset = -(paintingDocument.pageCount - 1) / 2.0f * 0.725f;
        Log.d("translateY", "" + countOffset);
        layer.translateY(countOffset);
        // Converts the scroll offset from pixels to page widths with its sign flipped: offsetY 500
        // with width 1000 gives -0.5.
        float scrollOffset = -1.0f / editView.getTargetContext().width * editView.getTargetContext().offsetY;
        Log.d("translateY", "" + scrollOffset);
        layer.translateY(scrollOffset);

        paintingDocument.layers.add(layer);
        paintingDocument.setSelectedLayer(layer);
        paintingActivity.binding.editView.invalidate();
        paintingActivity.analytics.onEvent("um_event_add_text");
    }
}
