/*
 * Non-cancellable loading dialog tied to an AppCompatActivity's lifecycle. An observer added in
 * the constructor copies the current lifecycle state into lifecycleState on every event, and calls
 * dismiss on ON_DESTROY. dismiss reaches Dialog.dismiss only in two cases: the recorded state is
 * DESTROYED, or the activity is present and not finishing. A dismiss call while the activity is
 * finishing but not yet destroyed is ignored.
 */
package app.paint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalreno.paint.R;

/**
 * 加载中提示弹框
 */
public class LoadingDialog extends Dialog {
    public TextView tipView;
    public AppCompatActivity activity;
    /**
     * This is null until the first lifecycle event arrives. Null is not DESTROYED, so an early
     * dismiss falls through to the activity check.
     */
    public Lifecycle.State lifecycleState = null;

    public LoadingDialog(AppCompatActivity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;

        // Follows the activity lifecycle, registered before the content is set: the state is
        // recorded, and the dialog closes when the activity is destroyed.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                lifecycleState = source.getLifecycle().getCurrentState();
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            }
        });
        setContentView(R.layout.dialog_app_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tipView = findViewById(R.id.tv_loading_tip);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // 生命周期已销毁时直接 dismiss，否则仅在 activity 存在且未退出时 dismiss
        if (lifecycleState != Lifecycle.State.DESTROYED) {
            Activity host = this.activity;
            if (host == null || host.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
