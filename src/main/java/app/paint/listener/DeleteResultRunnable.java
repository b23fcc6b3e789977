/*
 * Finishes a delete started by DeleteDialogListener. Once the shared counter holds a result, it
 * logs an analytics event, shows a success toast, closes the confirm dialog and finishes the
 * preview activity.
 */
package app.paint.listener;

import android.app.Dialog;

import com.blankj.utilcode.util.ToastUtils;

import app.paint.dialog.ConfirmDialog;

import java.util.concurrent.atomic.AtomicInteger;

public final class DeleteResultRunnable implements Runnable {

    public final DeleteDialogListener tapesCallback;
    public final AtomicInteger resultCount;
    public final ConfirmDialog dialog;

    public DeleteResultRunnable(DeleteDialogListener tapesCallback, AtomicInteger resultCount, ConfirmDialog dialog) {
        this.tapesCallback = tapesCallback;
        this.resultCount = resultCount;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DeleteDialogListener tapesCallback = this.tapesCallback;
        AtomicInteger resultCount = this.resultCount;
        Dialog dialog = this.dialog;

        // Only the initial -1 counts as no result; any DAO return value, including 0, takes the
        // success path.
        if (resultCount.get() != -1) {
            tapesCallback.activity.analytics.onEvent("um_event_delete_painting");
            ToastUtils.showShort("删除成功");
            dialog.dismiss();
            tapesCallback.activity.finish();
        }
    }
}
