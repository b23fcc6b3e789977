/*
 * Forwards a tap to the owning TextInputDialog's save(). That method reports non-empty text to its
 * callback and always closes the dialog.
 */
package app.paint.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final TextInputDialog owner;

    public ConfirmClickListener(TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.save();
    }
}
