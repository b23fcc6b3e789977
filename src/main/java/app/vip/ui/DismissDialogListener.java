/*
 * Shared do-nothing button listener; the alert closes through its own button handling, so no code
 * is needed here.
 */
package app.vip.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
