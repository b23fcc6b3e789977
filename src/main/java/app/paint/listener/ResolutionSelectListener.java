/*
 * Handles the save dialog's resolution choice. A zero width or height is rejected with a toast.
 * Otherwise the dialog is closed and SaveImageRunnable runs with SavedToastRunnable as the
 * follow-up.
 */
package app.paint.listener;

import com.blankj.utilcode.util.ToastUtils;

import app.paint.dialog.SaveDialog;
import app.ui.common.ProgressRunner;
import com.dalreno.paint.main.PreviewActivity;

public class ResolutionSelectListener implements SaveDialog.SaveCallback {

    public final PreviewActivity activity;

    public ResolutionSelectListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolutionSelected(String type, int width, int height) {
        // Only zero is rejected here, and the type argument is not read.
        if (width == 0 || height == 0) {
            ToastUtils.showShort("图片分辨率不合法");
            return;
        }

        activity.saveDialog.dismiss();
        ProgressRunner.runWithProgress(activity,
                new SaveImageRunnable(this, width, height),
                SavedToastRunnable.INSTANCE);
    }
}
