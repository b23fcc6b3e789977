/*
 * First step of phone sign-in: takes a phone number and hands the EditText itself, not a copied
 * string, to the next-button listener.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.base.BaseFragment;
import app.vip.ui.PhoneLoginClickListener;

import com.dalreno.paint.R;

public class UserCenterLoginRegisterFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public UserCenterLoginRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login_register);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText phoneText = view.findViewById(R.id.edit_text_phone);
        // Focus goes to the phone field at once.
        phoneText.requestFocus();
        view.findViewById(R.id.btn_next)
            .setOnClickListener(new PhoneLoginClickListener(this, phoneText));
    }
}
