/*
 * Full-screen dialog fragment that shows download progress and lets the user cancel.
 * ShowDownloadDialogTask creates and shows it and stores it on the activity. onViewCreated caches
 * the progress indicator and message views that ProgressUpdateTask writes to, and wires the cancel
 * button. The public cancelled flag is how a cancel reaches DownloadThread.
 */
package app.remotedata;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalreno.paint.R;

public class DownloadProgressDialog extends DialogFragment {
    /**
     * Null until onViewCreated runs, so progress updates that arrive earlier must null-check these
     * views.
     */
    public CircularProgressIndicator progressIndicator = null;
    public TextView messageView = null;

    public boolean cancelled = false;

    @Override // androidx.fragment.app.DialogFragment
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    public DownloadProgressDialog() {
        super(R.layout.remotedata_dialog_downloading);
    }

    @Override // androidx.fragment.app.DialogFragment
    public void dismiss() {
        // Mirrors show(): dismissing after state was saved does not throw.
        dismissAllowingStateLoss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, in which case the window
        // is left as is.
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Fills the screen in both directions and makes the window background
            // transparent.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.progressIndicator = view.findViewById(R.id.progress_indicator);
        this.messageView = view.findViewById(R.id.text);
        view.findViewById(R.id.cancel).setOnClickListener(new CancelDownloadClickListener(this));
    }
}
