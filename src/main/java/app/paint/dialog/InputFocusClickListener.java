/*
 * Tapping the input area makes the owner's EditText focusable, including in touch mode. It then
 * moves focus there and asks KeyboardUtils to show the soft keyboard.
 */
package app.paint.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class InputFocusClickListener implements View.OnClickListener {

    public final TextInputDialog owner;

    public InputFocusClickListener(TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TextInputDialog dlg = owner;
        dlg.editText.setFocusable(true);
        dlg.editText.setFocusableInTouchMode(true);
        dlg.editText.requestFocus();
        KeyboardUtils.showSoftInput();
    }
}
