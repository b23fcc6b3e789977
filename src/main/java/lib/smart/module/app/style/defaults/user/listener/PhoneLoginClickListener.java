/*
 * Replaces the WeChat log-in screen with the phone log-in screen when tapped, passing on the
 * extras the current screen was started with.
 */
package lib.smart.module.app.style.defaults.user.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draveto.module.smartapp.base.SmartFragmentActivity;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import app.vip.ui.UserCenterStartFragment;

/** "Log in by phone": the user center's phone steps take the place of this screen, with the same extras. */
public final class PhoneLoginClickListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;

    public PhoneLoginClickListener(UserCenterWeChatLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.requireActivity();
        // The old intent's extras are copied first, so the fragment class name put after them wins
        // over any value under the same key.
        activity.startActivity(new Intent(activity, SmartFragmentActivity.class)
                .putExtras(activity.getIntent())
                .putExtra(SmartFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, UserCenterStartFragment.class.getName()));
        // Finishing after starting the new screen leaves it in this screen's place, so Back does
        // not return here.
        activity.finish();
    }
}
