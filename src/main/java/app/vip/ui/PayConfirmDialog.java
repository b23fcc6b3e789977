/*
 * Shows the chosen product's name and price with pay buttons, the WeChat one only when WeChatSdk
 * reported the app installed. Both pay buttons share payListener, which tells them apart by the
 * which argument, BUTTON_POSITIVE or BUTTON_NEUTRAL.
 */
package app.vip.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalreno.paint.R;

import app.module.sdk.style.defaults.common.user.model.Product;

/**
 * Confirms the product and picks how to pay: Alipay (positive button) or, when WeChat pay is there, WeChat
 * (neutral button). Both go to payListener.
 */
public class PayConfirmDialog extends DialogFragment {
    public final Product product;
    public final boolean wechatAvailable;
    /**
     * Must be set before the dialog is shown, since onCreateDialog reads it; a null listener still
     * closes the dialog but starts no payment.
     */
    public DialogInterface.OnClickListener payListener;

    public PayConfirmDialog(Product product, boolean wechatAvailable) {
        this.product = product;
        this.wechatAvailable = wechatAvailable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The price follows the yuan sign as-is, so its format comes from the product config.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(product.name)
                .setMessage("¥" + product.price)
                .setPositiveButton(R.string.smartapp_default_style_vip_center_pay_alipay, payListener)
                .setNegativeButton(android.R.string.cancel, null);
        if (wechatAvailable) {
            builder.setNeutralButton(R.string.smartapp_default_style_vip_center_pay_wechat, payListener);
        }
        return builder.create();
    }
}
