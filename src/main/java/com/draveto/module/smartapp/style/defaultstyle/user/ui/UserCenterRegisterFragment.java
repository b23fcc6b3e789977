/*
 * Registration screen for a phone number passed in the arguments. It shows the number read-only
 * and takes a password and, unless is_check_pass is true, an SMS code. It also asks for privacy
 * consent through a checkbox. The views are kept in public fields, and the send-code, agreement,
 * privacy and register listeners each get this fragment, so they can read the fields and the
 * checkbox state.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;
import app.lib.module.smartapp.style.ui.user.screens.PrivacyInfoClickListener;
import app.lib.module.smartapp.style.ui.user.screens.RegisterClickListener;
import app.lib.module.smartapp.style.ui.user.screens.RegisterSendCodeListener;
import app.lib.module.smartapp.style.ui.user.screens.UserAgreementClickListener;

import com.dalreno.paint.R;

public class UserCenterRegisterFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public TextView getSmsButton;
    public EditText passwordInput;
    public View verifyCodeContainer;
    public EditText smsCodeInput;
    /**
     * Kept as a field so the checkbox state can be read by the listeners that get this fragment.
     */
    public CheckBox privacyCheck;

    public boolean checkPass;
    public String phoneNumber;

    public UserCenterRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_register);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same argument rules as the login screen: is_check_pass defaults to false, which
        // shows the code field, and a missing phone_number leaves the phone field empty.
        checkPass = requireArguments().getBoolean("is_check_pass", false);
        phoneNumber = requireArguments().getString("phone_number");

        verifyCodeContainer = view.findViewById(R.id.verify_code);
        verifyCodeContainer.setVisibility(checkPass ? View.GONE : View.VISIBLE);

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        // Both focus flags are cleared, so the number cannot be edited here.
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);

        passwordInput = view.findViewById(R.id.edit_text_password);
        // Focus starts in the password field because the phone number is fixed.
        passwordInput.requestFocus();

        privacyCheck = view.findViewById(R.id.check_privacy);

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        getSmsButton = view.findViewById(R.id.btn_get_sms);
        getSmsButton.setOnClickListener(
            new RegisterSendCodeListener(this));

        view.findViewById(R.id.user_agreement_info)
            .setOnClickListener(new UserAgreementClickListener(this));

        view.findViewById(R.id.privacy_info).setOnClickListener(new PrivacyInfoClickListener(this));

        // register
        view.findViewById(R.id.btn_register)
            .setOnClickListener(new RegisterClickListener(this));
    }
}
