/*
 * Handles the download dialog's cancel button. It sets the dialog's cancelled flag, which
 * DownloadThread checks after each written chunk, and swaps the message to a cancelling notice. It
 * does not dismiss the dialog itself.
 */
package app.remotedata;

import android.view.View;

import com.dalreno.paint.R;

public final class CancelDownloadClickListener implements View.OnClickListener {
    public final DownloadProgressDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadProgressDialog downloadProgressDialog = this.dialog;
        downloadProgressDialog.cancelled = true;
        // ProgressUpdateTask skips updates once cancelled, so this text is not overwritten by
        // later progress.
        downloadProgressDialog.messageView.setText(R.string.remotedata_downloading_cancel);
    }

    public CancelDownloadClickListener(DownloadProgressDialog downloadProgressDialog) {
        this.dialog = downloadProgressDialog;
    }
}
