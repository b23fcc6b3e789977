/*
 * Reads the edited text as a width and writes the height that keeps the owner's width:height ratio
 * into firstInput.
 */
package app.paint.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class ScaleHeightWatcher implements TextWatcher {

    public final SaveDialog owner;

    public ScaleHeightWatcher(SaveDialog owner) {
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
        // 拿到输入的宽度，通过已有的比例计算出高度，覆盖到 heightEditText 里
        // 由于该设置导致heightEditText也触发变化事件，所以需要先清掉相关的watch
        SaveDialog dia = owner;
        dia.binding.firstInput.removeTextChangedListener(dia.heightWatcher);

        // Empty or non-numeric text leaves the width at 0, which writes "0" as the height.
        int width = 0;
        try {
            width = Integer.parseInt(s.toString());
        } catch (Exception ignore) {
        }

        // Integer arithmetic, multiplied first and then truncated. For example, owner 1000x750 and
        // typed 400 gives 400 * 750 / 1000 = 300.
        int height = width * dia.height / dia.width;

        dia.binding.firstInput.setText(String.valueOf(height));

        dia.binding.firstInput.addTextChangedListener(dia.heightWatcher);
    }
}
