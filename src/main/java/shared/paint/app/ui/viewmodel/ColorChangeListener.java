/*
 * Adapts the colour picker's callback to a ColorItemHolder. Every onColorChanged call passes the
 * int colour to holder.invoke unchanged, with no filtering or batching.
 */
package shared.paint.app.ui.viewmodel;

import com.dalreno.paint.widget.colorpick.ColorPickerView;

import app.paint.listener.ColorItemHolder;

/**
 * Hands each colour the picker reports to the editor, at once and not when the sheet closes.
 */
public class ColorChangeListener implements ColorPickerView.OnColorChangedListener {
    public final ColorItemHolder holder;

    public ColorChangeListener(ColorItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onColorChanged(int newColor) {
        holder.invoke(newColor);
    }
}
