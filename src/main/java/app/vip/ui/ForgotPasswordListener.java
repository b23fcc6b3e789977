/*
 * On click, opens the reset-password screen from the login screen and passes the fragment's phone
 * number under "phone_number", so the reset screen works on the same account.
 */
package app.vip.ui;

import android.os.Bundle;
import android.view.View;

import com.dalreno.paint.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public final class ForgotPasswordListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public ForgotPasswordListener(UserCenterLoginFragment userCenterLoginFragment) {
        this.fragment = userCenterLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The number is read when the click happens, so a value the fragment changed after this
        // listener was built is the one passed on.
        bundle.putString("phone_number", fragment.phoneNumber);
        androidx.navigation.Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_userCenterLoginFragment_to_userCenterResetPasswordFragment, bundle);
    }
}
