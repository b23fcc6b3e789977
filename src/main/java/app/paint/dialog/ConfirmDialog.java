/*
 * A two-button confirmation dialog that neither the back key nor an outside touch can close. The
 * constructor inflates the layout, binds the content text and both buttons, and sends both clicks
 * to onClick. onClick drops rapid repeat taps through MediaUtils.isFastClick. The left button goes
 * to the listener's onCancel and the right to onConfirm.
 */
package app.paint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.common.MediaUtils;

import com.dalreno.paint.R;

/**
 * 弹框确认使用
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmDialogListener listener;
    public TextView leftButton;
    public TextView rightButton;
    public TextView contentView;

    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.listener = listener;
        this.contentView = findViewById(R.id.content);
        this.leftButton = findViewById(R.id.btn_left);
        this.rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public interface ConfirmDialogListener {
        void onConfirm(ConfirmDialog dialog);

        void onCancel(ConfirmDialog dialog);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (MediaUtils.isFastClick()) {
            return;
        }
        // onClick never dismisses the dialog itself. Each callback receives the dialog so the
        // listener can close it or change its text.
        switch (v.getId()) {
            case R.id.btn_left:
                listener.onCancel(this);
                break;
            case R.id.btn_right:
                listener.onConfirm(this);
                break;
        }
    }
}
