/*
 * Shows the user-center start layout by passing its layout id to BaseFragment. onViewCreated only
 * calls the superclass and adds no view setup.
 */
package app.vip.ui;

import android.os.Bundle;
import android.view.View;

import com.dalreno.paint.R;

import app.base.BaseFragment;

public class UserCenterStartFragment extends BaseFragment {

    public UserCenterStartFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_start);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
