/*
 * Shows a WeChat login screen that also offers phone login and links to the user agreement and
 * privacy notice. When the view is created, it registers a local broadcast receiver. A broadcast
 * carrying a new, non-empty authorization code opens a loading dialog and sends the code to the
 * user service's WeChat login call, along with the package name, stored device id, app key and
 * client info. The response is passed through LoginCallback to a WeChatLoginResultCallback built
 * from this fragment, the dialog and the code. The receiver is unregistered in onDestroyView, so
 * it only receives broadcasts while the view exists.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.base.BaseFragment;
import app.lib.module.smartapp.style.ui.user.screens.PrivacyInfoClickListener;
import app.lib.module.smartapp.style.ui.user.screens.UserAgreementClickListener;
import app.ui.api.RemoteApiConfig;
import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import lib.common.util.client.ClientInfo;
import lib.smart.module.app.style.defaults.user.network.LoginCallback;
import lib.smart.module.app.style.defaults.user.listener.PhoneLoginClickListener;
import lib.smart.module.app.style.defaults.user.listener.WeChatLoginClickListener;
import lib.smart.module.app.style.defaults.user.listener.WeChatLoginResultCallback;

import com.dalreno.paint.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterWeChatLoginFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and survives fragment recreation; the receiver
     * here only reads it, ignoring any code already present in the list.
     */
    public static final List<String> handledLoginCodes = new ArrayList<>();
    /**
     * Stays null until onViewCreated assigns it, which is why onDestroyView checks for null before
     * unregistering.
     */
    public BroadcastReceiver wechatLoginReceiver;

    public UserCenterWeChatLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_wechat_login);
    }

    @Override
    public void onDestroyView() {
        if (wechatLoginReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(wechatLoginReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 微信登录回调
        wechatLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("extra_wechat_login_code");
                // TextUtils.isEmpty covers both null and "", so a broadcast without a code, or
                // with one already in the list, is dropped without showing a dialog.
                if (!TextUtils.isEmpty(code) && !handledLoginCodes.contains(code)) {
                    UserCenterWeChatLoginFragment fragment = UserCenterWeChatLoginFragment.this;
                    // 显示dialog 效果
                    LoadingDialog loadingDialog = new LoadingDialog();
                    loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                    Activity activity = fragment.requireActivity();
                    WeChatLoginResultCallback callback = new WeChatLoginResultCallback(fragment, loadingDialog, code);
                    // 用微信授权码登录
                    try {
                        // The device id falls back to an empty string when nothing is stored under
                        // "key_device_id".
                        AccountApi.getUserService(activity.getApplicationContext())
                                .loginWithWeChat(activity.getApplicationContext().getPackageName(), code,
                                        AccountApi.getString(activity.getApplicationContext(), "key_device_id", ""),
                                        RemoteApiConfig.INSTANCE.appKey, ClientInfo.current())
                                .enqueue(new LoginCallback(activity, callback));
                    } catch (Exception e) {
                        // Any exception while building or enqueuing the request is reported
                        // straight to the result callback as a failure with null data.
                        callback.onResult(false, null);
                    }
                }
            }
        };
        // Because this uses LocalBroadcastManager, only broadcasts sent within this app process
        // with exactly this action string reach the receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(wechatLoginReceiver, new IntentFilter("com.draveto.module.smartapp.ACTION_WECHAT_LOGIN_STATUS_CHANGED"));
        // 手机号登录
        TextView tvPhone = view.findViewById(R.id.phone_login);
        // 给tvPhone 添加下滑线
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all existing paint flags with only the underline flag, so
        // anti-aliasing has to be turned back on here.
        tvPhone.getPaint().setAntiAlias(true);
        tvPhone.setOnClickListener(new PhoneLoginClickListener(this));
        // 微信登录
        CheckBox cbPrivacy = view.findViewById(R.id.check_privacy);
        view.findViewById(R.id.user_agreement_info).setOnClickListener(new UserAgreementClickListener(this));
        view.findViewById(R.id.privacy_info).setOnClickListener(new PrivacyInfoClickListener(this));
        // The listener receives the privacy checkbox along with the fragment.
        view.findViewById(R.id.btn_wechat_login).setOnClickListener(new WeChatLoginClickListener(this, cbPrivacy));
    }
}
