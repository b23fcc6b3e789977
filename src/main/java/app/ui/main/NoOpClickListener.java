/*
 * Stateless dialog button listener that does nothing, so pressing the button only closes the
 * dialog; callers reuse the shared INSTANCE.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
