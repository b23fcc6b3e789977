package app.paint.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class CloseDialogClickListener implements View.OnClickListener {

    public final TextInputDialog owner;

    public CloseDialogClickListener(TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The same KeyboardUtils.hideSoftInput(getView()) call comes before closing in save(), onDismiss and
        // onPause.
        TextInputDialog dlg = owner;
        KeyboardUtils.hideSoftInput(dlg.getView());
        dlg.dismiss();
    }
}
