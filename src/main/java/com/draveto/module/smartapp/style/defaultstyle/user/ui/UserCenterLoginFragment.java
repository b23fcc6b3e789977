/*
 * Login screen for a phone number passed in the arguments, with a password field and an SMS code
 * field that can be hidden. onViewCreated reads the arguments, finds the views and stores them in
 * public fields. The send-code, login and forgot-password listeners each get this fragment and can
 * read those fields.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;
import app.vip.ui.ForgotPasswordListener;
import app.vip.ui.LoginClickListener;
import app.vip.ui.LoginSendCodeListener;

import com.dalreno.paint.R;

public class UserCenterLoginFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    /**
     * These fields stay null until onViewCreated runs.
     */
    public TextView getSmsButton;
    public EditText passwordInput;
    public View verifyCodeContainer;
    public EditText smsCodeInput;

    public boolean checkPass;
    public String phoneNumber;

    public UserCenterLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // is_check_pass picks the mode: true hides the code field, and false, the default, shows
        // it next to the password.
        checkPass = requireArguments().getBoolean("is_check_pass", false);
        // requireArguments throws when the fragment has no arguments; a missing phone_number gives
        // null, which shows as an empty field.
        phoneNumber = requireArguments().getString("phone_number");

        verifyCodeContainer = view.findViewById(R.id.verify_code);
        verifyCodeContainer.setVisibility(checkPass ? View.GONE : View.VISIBLE);

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        // Shown read-only: clearing both focus flags keeps the number from being edited here.
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);

        passwordInput = view.findViewById(R.id.edit_text_password);
        // Focus starts in the password field because the phone number is fixed.
        passwordInput.requestFocus();

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        getSmsButton = view.findViewById(R.id.btn_get_sms);
        getSmsButton.setOnClickListener(
            new LoginSendCodeListener(this));

        // login
        view.findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));

        view.findViewById(R.id.forget_pwd).setOnClickListener(new ForgotPasswordListener(this));
    }
}
