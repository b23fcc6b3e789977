/*
 * Applies the text dialog's result to a MutableTextLayer. It writes the new text, colors and font
 * into the layer's existing MutableText and lays it out again. It then replaces the layer in the
 * document with a new layer built from that same content. The new layer is fitted to the content's
 * rect and given the old layer's transform, and is selected before the paint view redraws.
 */
package app.paint.listener;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.EditText;

import app.paint.dialog.TextInputDialog;
import painting.editor.PaintingDocument;
import painting.editor.text.MutableText;
import painting.editor.text.MutableTextLayer;

public final class FontEditCallback implements TextInputDialog.TextConfirmCallback {
    public final PaintingActivityHolder owner;
    public final MutableTextLayer textStyle;

    public FontEditCallback(PaintingActivityHolder owner, MutableTextLayer textStyle) {
        this.owner = owner;
        this.textStyle = textStyle;
    }

    @Override
    public final void onTextConfirmed(EditText et, int bgColor, int textColor, String fontPath) {
        PaintingActivityHolder owner = this.owner;
        MutableTextLayer layer = this.textStyle;
        PaintingDocument doc = owner.activity.paintManager;

        MutableText textContent = layer.mutableText;
        // The content object is changed in place, so the old layer sees these edits until it is
        // removed below.
        textContent.fontPath = fontPath;
        textContent.text = et.getText().toString();
        textContent.backgroundColor = bgColor;
        textContent.textColor = textColor;
        // The paint's color is set as well as the textColor field, so drawing uses the new color.
        textContent.paint.setColor(textColor);
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                // If the font file cannot be loaded, the paint keeps its previous typeface; the
                // stack trace is printed and the edit continues.
                Typeface face = Typeface.createFromFile(fontPath);
                textContent.paint.setTypeface(face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textContent.paint.setTypeface(Typeface.DEFAULT);
        }
        // layout() runs after the text and typeface are set, so it sees both new values.
        textContent.layout();

        MutableTextLayer newLayer = new MutableTextLayer(textContent);
        // This is the same object as textContent, so rectWidth and rectHeight are read after
        // layout() has run.
        MutableText oldContent = layer.mutableText;
        newLayer.fitRect(0, 0, oldContent.rectWidth, oldContent.rectHeight);
        // Post-concatenating the old matrix applies the old layer's transform after the fit, so
        // the new layer keeps the old placement.
        newLayer.matrix.postConcat(layer.matrix);
        // Removing and then adding puts the new layer at the end of the layer list.
        doc.layers.remove(layer);
        doc.layers.add(newLayer);
        doc.setSelectedLayer(newLayer);
        owner.activity.binding.paintView.invalidate();
    }
}
