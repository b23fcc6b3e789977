package app.remotedata;

import a.p.b.w;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalreno.paint.R;

/**
 * Full-screen download dialog whose cancelled flag DownloadThread polls. progressIndicator and
 * messageView stay null until onViewCreated.
 */
public class DownloadProgressDialog extends a.p.b.l {
    public CircularProgressIndicator progressIndicator = null;
    public TextView messageView = null;

    public boolean cancelled = false;

    @Override // a.p.b.l
    public void show(w fragmentManager, String tag) {
        // Any exception while showing is dropped and the dialog simply doesn't appear.
        try {
            a.p.b.a_2 transaction = new a.p.b.a_2(fragmentManager);
            transaction.g(0, this, tag, 1);
            transaction.k();
        } catch (Exception ignored) {
        }
    }

    public DownloadProgressDialog() {
        super(R.layout.remotedata_dialog_downloading);
    }

    @Override // a.p.b.l
    public void dismiss() {
        // Allows dismissal after state is saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override // a.p.b.l, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // -1 fills the screen in both directions; color 0 makes the window background
            // transparent.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.progressIndicator = (CircularProgressIndicator) view.findViewById(R.id.progress_indicator);
        this.messageView = (TextView) view.findViewById(R.id.text);
        view.findViewById(R.id.cancel).setOnClickListener(new CancelDownloadClickListener(this));
    }
}
