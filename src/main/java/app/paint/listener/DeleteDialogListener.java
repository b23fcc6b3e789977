/*
 * Asks the user to confirm deleting the painting shown in a PreviewActivity. On confirm, a delete
 * step and a result step go to ProgressRunner, and the two steps share one AtomicInteger. On
 * cancel, the dialog is only closed.
 */
package app.paint.listener;

import app.paint.dialog.ConfirmDialog;
import app.ui.common.ProgressRunner;
import com.dalreno.paint.main.PreviewActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class DeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final PreviewActivity activity;

    public DeleteDialogListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        AtomicInteger resultCount = new AtomicInteger();
        // -1 is the "no result yet" marker: DeletePaintingRunnable replaces it with the DAO's
        // return value, and DeleteResultRunnable acts only once it differs from -1.
        resultCount.set(-1);

        ProgressRunner.runWithProgress(activity,
                new DeletePaintingRunnable(this, resultCount),
                new DeleteResultRunnable(this, resultCount, dialog));
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
