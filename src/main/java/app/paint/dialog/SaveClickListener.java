/*
 * On tap, calls the owning TextInputDialog's save(); this is the same action as
 * ConfirmClickListener.
 */
package app.paint.dialog;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {

    public final TextInputDialog owner;

    public SaveClickListener(TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.save();
    }
}
