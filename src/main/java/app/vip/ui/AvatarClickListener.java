/*
 * Opens the user center start page from the VIP center's avatar in the shared fragment-hosting
 * activity.
 */
package app.vip.ui;

import android.content.Intent;
import android.view.View;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/** The avatar opens the user center: personal info, or log in and come back here (mode 3). */
public final class AvatarClickListener implements View.OnClickListener {
    public final VipCenterFragment fragment;

    public AvatarClickListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Started as a plain activity, not for a result, with mode 3 and no position extra.
        fragment.startActivity(new Intent(fragment.requireContext(), SmartFragmentActivity.class)
                .putExtra(SmartFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, UserCenterStartFragment.class.getName())
                .putExtra("extra_mode", 3));
    }
}
