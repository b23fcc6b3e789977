/*
 * Turns the pay dialog's button press into a server order and then a payment: the neutral button
 * means WeChat, and any other button means Alipay. A LoadingDialog covers the wait from the order
 * request onward. Which code closes it depends on the branch. On the Alipay branch it is handed on
 * with PayResultHandler instead of being closed here.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.module.sdk.style.defaults.common.user.api.ApiCallback;
import app.module.sdk.style.defaults.common.user.api.OrderResult;
import app.module.sdk.style.defaults.common.user.model.Product;
import app.module.sdk.wechat.WeChatSdk;
import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;

/**
 * Buys the product the way PayConfirmDialog picked: the server makes the order, then Alipay (PayRunnable, off the
 * main thread) or WeChat pays it. Alipay's outcome goes to PayResultHandler, WeChat's comes back by broadcast.
 */
public final class PayConfirmListener implements DialogInterface.OnClickListener {
    public final VipCenterFragment fragment;
    public final Product product;

    public PayConfirmListener(VipCenterFragment fragment, Product product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only BUTTON_NEUTRAL picks WeChat; positive, negative or any other value takes the Alipay
        // way, and the same flag chooses the channel string sent to the server.
        final boolean wechat = which == DialogInterface.BUTTON_NEUTRAL;
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        final Activity activity = fragment.requireActivity();
        AccountApi.getUserService(activity).createOrder(activity.getPackageName(), product.id, wechat ? "wechat" : "alipay")
                .enqueue(new ApiCallback<OrderResult>(activity) {
                    @Override
                    protected void onDone(boolean success, OrderResult result) {
                        if (!success) {
                            loadingDialog.dismiss();
                        } else if (wechat) {
                            loadingDialog.dismiss();
                            WeChatSdk.pay(activity, result.order);
                        } else {
                            // The dialog stays up here because PayRunnable reaches it through
                            // PayResultHandler; each tap starts the runnable on a new plain
                            // thread.
                            new Thread(new PayRunnable(fragment, result.order, new PayResultHandler(fragment, loadingDialog))).start();
                        }
                    }
                });
    }
}
