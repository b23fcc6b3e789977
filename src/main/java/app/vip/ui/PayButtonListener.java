/*
 * Forwards pay-button clicks to VipCenterFragment.startPayment, which either asks for login or
 * opens the confirm dialog.
 */
package app.vip.ui;

import android.view.View;

public final class PayButtonListener implements View.OnClickListener {
    public final VipCenterFragment fragment;

    public PayButtonListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startPayment();
    }
}
