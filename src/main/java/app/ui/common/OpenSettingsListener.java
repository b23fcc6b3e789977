/*
 * Handles a dialog button click by opening the system app-details settings screen for this app. It
 * builds a package: URI from the host activity's package name, starts that screen from the
 * activity, and then closes the dialog.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final MediaUtils.PermissionHost host;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.host.activity.getPackageName()));
        this.host.activity.startActivity(intent);
        dialogInterface.dismiss();
    }

    public OpenSettingsListener(MediaUtils.PermissionHost permissionHost) {
        this.host = permissionHost;
    }
}
