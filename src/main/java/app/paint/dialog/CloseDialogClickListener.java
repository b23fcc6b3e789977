package app.paint.dialog;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {

    public final TextInputDialog owner;

    public CloseDialogClickListener(TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The same b.c.a.b.i.a(getView()) call comes before closing in save(), onDismiss and
        // onPause.
        TextInputDialog dlg = owner;
        b.c.a.b.i.a(dlg.getView());
        dlg.dismiss();
    }
}
