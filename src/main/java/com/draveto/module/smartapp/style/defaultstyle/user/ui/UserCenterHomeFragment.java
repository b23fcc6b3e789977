/*
 * Sends the user, each time this fragment starts, to the personal info screen when AccountApi
 * reports a login, or to the login/register screen otherwise.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.base.BaseFragment;
import app.ui.main.AccountApi;

import com.dalreno.paint.R;

public class UserCenterHomeFragment extends BaseFragment {
    @Override
    public void onStart() {
        super.onStart();

        final NavController controller = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        // Checked in onStart rather than once, so coming back here after logging in or out picks
        // the other screen.
        if (AccountApi.isLoggedIn(requireContext())) {
            controller.navigate(R.id.action_userCenterHomeFragment_to_userCenterPersonalInfoFragment, null);
        } else {
            controller.navigate(R.id.action_userCenterHomeFragment_to_userCenterLoginRegisterFragment, null);
        }
    }

}
