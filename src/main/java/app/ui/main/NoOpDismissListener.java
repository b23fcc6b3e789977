/*
 * Stateless do-nothing dialog button listener; the feedback failure alert uses its shared INSTANCE
 * so OK simply closes the alert.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnClickListener {
    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
