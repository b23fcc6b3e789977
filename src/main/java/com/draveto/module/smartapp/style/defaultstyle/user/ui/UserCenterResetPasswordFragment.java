/*
 * Password-reset screen for a phone number from the arguments. It shows the number read-only and
 * takes a new password and an SMS code. This fragment is handed to the send-code and submit
 * listeners, which can read the public fields.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;
import app.vip.ui.ResetSendCodeListener;
import app.vip.ui.ResetSubmitListener;

import com.dalreno.paint.R;

public class UserCenterResetPasswordFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public String phoneNumber;

    public TextView getSmsButton;
    public EditText passwordInput;
    public EditText smsCodeInput;

    public UserCenterResetPasswordFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_reset_password);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No is_check_pass is read here, so the code field's visibility is left as the layout sets
        // it.
        phoneNumber = requireArguments().getString("phone_number");

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);

        // Unlike the login and register screens, no field requests focus here.
        passwordInput = view.findViewById(R.id.edit_text_password);

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        getSmsButton = view.findViewById(R.id.btn_get_sms);
        getSmsButton.setOnClickListener(new ResetSendCodeListener(this));

        view.findViewById(R.id.btn_reset_password).setOnClickListener(new ResetSubmitListener(this));
    }

}
