/*
 * Account screen that shows the stored creation date and phone number, offers logout and
 * delete-account actions, and starts a user-info refresh on each start.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.ui.main.AccountApi;
import app.vip.ui.DeleteClickListener;
import app.vip.ui.LogoutClickListener;
import app.vip.ui.NoOpDoneCallback;

import com.dalreno.paint.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserCenterPersonalInfoFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public UserCenterPersonalInfoFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_personal_info);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels come from stored values. A missing creation timestamp reads as 0, the start of
        // the epoch, and is still formatted as yyyy/MM/dd in the default locale; a missing phone
        // number shows as empty.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.create_timestamp)).setText(
            new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(
                    new Date(
                        AccountApi.getLong(
                            requireContext(), "key_create_timestamp", 0L))));

        ((TextView) view.findViewById(R.id.phone_number))
            .setText(
                AccountApi.getString(requireContext(), "key_phone_number", ""));

        view.findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));

        view.findViewById(R.id.delete_user_container)
            .setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onViewCreated, so the labels show values stored before this refresh.
        AccountApi.refreshUserInfo(requireActivity(), NoOpDoneCallback.INSTANCE);
    }

}
