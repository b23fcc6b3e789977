/*
 * Reads the edited text as a height and writes the width that keeps the owner's width:height ratio
 * into secondInput.
 */
package app.paint.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class ScaleWidthWatcher implements TextWatcher {

    public final SaveDialog owner;

    public ScaleWidthWatcher(SaveDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 拿到输入的高度，通过已有的比例计算出宽度，覆盖到 widthEditText 里
        // 由于该设置导致widthEditText也触发变化事件，所以需要先清掉相关的watch

        SaveDialog dia = owner;
        dia.binding.secondInput.removeTextChangedListener(dia.widthWatcher);

        // Empty or non-numeric text leaves the height at 0, which writes "0" as the width.
        int height = 0;
        try {
            height = Integer.parseInt(s.toString());
        } catch (Exception ignore) {
        }
        // Integer arithmetic, multiplied first and then truncated. For example, owner 1000x750 and
        // typed 300 gives 300 * 1000 / 750 = 400.
        int width = height * dia.width / dia.height;

        dia.binding.secondInput.setText(String.valueOf(width));

        dia.binding.secondInput.addTextChangedListener(dia.widthWatcher);
    }
}
