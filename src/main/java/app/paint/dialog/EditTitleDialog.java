/*
 * Dialog for naming a painting. A non-empty initial name is shown only as the hint. The left
 * button closes the dialog; the right button reads the typed name and starts a save. Both buttons
 * hide the keyboard for this dialog's window and for the host activity's window before dismissing.
 * To reach that activity, the listener is cast to PaintingActivity.SaveListener. The save runs
 * SavePaintingRunnable under ProgressRunner.runWithProgress, followed by SaveResultRunnable; both
 * share one AtomicLong.
 */
package app.paint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.ui.common.MediaUtils;
import app.ui.common.ProgressRunner;
import app.paint.listener.SavePaintingRunnable;
import app.paint.listener.SaveResultRunnable;

import com.dalreno.paint.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dalreno.paint.main.PaintingActivity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 编辑作品名的弹框
 */
public class EditTitleDialog extends Dialog implements View.OnClickListener {
    public EditTitleDialogListener listener;
    public EditText nameEditText;
    public String hint;

    public EditTitleDialog(Context context, String initName, EditTitleDialogListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_edit_title);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        hint = initName;

        this.listener = listener;

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        this.nameEditText = findViewById(R.id.et_name);
        // The initial name is never placed in the field. An untouched field therefore yields an
        // empty name on confirm.
        if (!TextUtils.isEmpty(hint)) {
            nameEditText.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        if (MediaUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                KeyboardUtils.hideSoftInput(getWindow());
                // listener must be a PaintingActivity.SaveListener, or this cast throws
                // ClassCastException.
                KeyboardUtils.hideSoftInput(((PaintingActivity.SaveListener) listener).activity.getWindow());
                dismiss();
                break;
            case R.id.btn_right:
                KeyboardUtils.hideSoftInput(getWindow());
                // The text is passed as typed; an empty string is not rejected here.
                String name = nameEditText.getText().toString();
                PaintingActivity.SaveListener handler = (PaintingActivity.SaveListener) listener;
                KeyboardUtils.hideSoftInput(handler.activity.getWindow());
                dismiss();
                // A fresh AtomicLong is created for each save, so no state carries over from an
                // earlier save.
                AtomicLong resultFlag = new AtomicLong();
                ProgressRunner.runWithProgress(handler.activity, new SavePaintingRunnable(handler, name, resultFlag), new SaveResultRunnable(handler, resultFlag));
                break;
        }
    }

    public interface EditTitleDialogListener {
    }
}
