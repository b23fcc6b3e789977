/*
 * Passes every colour the picker view reports, after logging it, to ColorSelectFragment.applyColor
 * for the fragment given at construction.
 */
package app.ui.colorpick;

import com.dalreno.paint.widget.colorpick.ColorPickerView;

import com.blankj.utilcode.util.LogUtils;

public class ColorPickListener implements ColorPickerView.OnColorChangedListener {

    public final ColorSelectFragment fragment;

    public ColorPickListener(ColorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int newColor) {
        LogUtils.dTag("color_dialog", "color:" + newColor);
        ColorSelectFragment.applyColor(fragment, newColor);
    }
}
