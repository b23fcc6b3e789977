/*
 * Shared cancel-button listener for the logout and delete prompts; it does nothing, leaving
 * dismissal to the alert itself.
 */
package app.vip.ui;

import android.content.DialogInterface;

public final class PersonalDismissListener implements DialogInterface.OnClickListener {
    public static final PersonalDismissListener INSTANCE = new PersonalDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
