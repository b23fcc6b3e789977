/*
 * Rebuilds a text sticker from the text dialog. It copies the EditText's text, colors, font and
 * text size into a new TextStyle and records each laid-out line's text, size and baseline. The
 * style's width and height are set from those lines. A new StickerLayer holding a TextContent of
 * that style then replaces the old layer. It is fitted to the old text's size, given the old
 * transform, and selected before the view redraws.
 */
package app.paint.listener;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.widget.EditText;

import app.paint.dialog.TextInputDialog;
import app.sticker.layer.StickerLayer;
import painting.editor.PaintingDocument;
import painting.editor.content.text.LineInfo;
import painting.editor.content.text.TextContent;
import painting.editor.content.text.TextStyle;

public final class TextEditCallback implements TextInputDialog.TextConfirmCallback {
    public final PaintingActivityHolder owner;
    public final StickerLayer textStyle;

    public TextEditCallback(PaintingActivityHolder owner, StickerLayer textStyle) {
        this.owner = owner;
        this.textStyle = textStyle;
    }

    @Override
    public final void onTextConfirmed(EditText et, int bgColor, int textColor, String fontPath) {
        PaintingActivityHolder owner = this.owner;
        StickerLayer layer = this.textStyle;

        PaintingDocument doc = owner.activity.paintManager;
        TextStyle info = new TextStyle();
        info.fontPath = fontPath;
        info.text = et.getText().toString();
        info.backgroundColor = bgColor;
        info.textColor = textColor;
        info.textSize = et.getPaint().getTextSize();
        // getLayout returns null until the EditText has been laid out, so the field must have been
        // measured before this callback runs.
        Layout layout = et.getLayout();
        Editable editable = et.getText();
        Rect rect = new Rect();
        int max_line_w = 0;
        int total_line_h = 0;
        // Lines are taken from the EditText's own layout, so line breaks match the wrapping the
        // user saw in the dialog.
        for (int idx = 0; idx < layout.getLineCount(); idx++) {
            LineInfo lineInfo = new LineInfo();
            CharSequence textLine = editable.subSequence(layout.getLineStart(idx), layout.getLineEnd(idx));
            lineInfo.text = textLine.toString();
            // One Rect is reused for every line and cleared before each use.
            rect.setEmpty();
            layout.getLineBounds(idx, rect);
            lineInfo.width = rect.right - rect.left;
            lineInfo.height = rect.bottom - rect.top;
            // The baseline is stored relative to the line's top: a line with top 40 and baseline
            // 72 gets baseline 32.
            lineInfo.baseline = layout.getLineBaseline(idx) - rect.top;
            info.lines.add(lineInfo);

            if (lineInfo.width > max_line_w) {
                max_line_w = lineInfo.width;
            }
            total_line_h += lineInfo.height;
        }
        info.width = max_line_w;
        info.height = total_line_h;
        // The layer's content must be a TextContent, or the cast throws.
        TextContent oldContent = (TextContent) layer.content;
        StickerLayer newLayer = new StickerLayer(new TextContent(info));
        // the new layer keeps the old text's rect
        TextStyle oldInfo = oldContent.style;
        newLayer.fitRect(0, 0, oldInfo.width, oldInfo.height);
        // The old matrix is applied after the fit, so the new layer keeps the old layer's
        // placement.
        newLayer.matrix.postConcat(layer.matrix);
        doc.layers.remove(layer);
        // Removing and then adding moves the edited text to the end of the layer list.
        doc.layers.add(newLayer);
        doc.setSelectedLayer(newLayer);
        owner.activity.binding.paintView.invalidate();
    }
}
