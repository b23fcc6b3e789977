/*
 * Drives the VIP purchase screen. onViewCreated loads the product list, listens for pay-status
 * broadcasts when wechatAvailable is set, wires the list and buttons, and preselects the product
 * named by the intent. onStart refreshes user info so that LoginDoneCallback calls
 * refreshVipState, which either redraws the phone and expiry labels or returns a VIP result. The
 * launching intent must carry extras, since several reads call getExtras() without a null check.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreno.paint.R;

import app.config.ConfigManager;
import app.base.BaseFragment;
import app.ui.main.AccountApi;
import app.ui.main.LoadingDialog;
import app.module.sdk.style.defaults.common.user.contract.LoginResultContract;
import app.ui.main.pay.capability.PayCapability;
import app.module.sdk.style.defaults.common.user.model.Product;
import app.module.sdk.style.defaults.common.user.model.ProductConfig;
import app.util.AssetJsonLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class VipCenterFragment extends BaseFragment {
    /**
     * Always 0; PayResultRunnable and VipDismissListener read it.
     */
    public static final int defaultCode;
    public final ProductConfig productConfig = new ProductConfig();
    public final PayCapability payCapability = new PayCapability();

    public VipListAdapter vipAdapter;
    public long startTime = 0;

    /**
     * Starts at 4; DeleteDoneCallback sets it to 4 after a successful pay check.
     */
    public long pendingCode = 4L;

    public TextView phoneNumberView;
    public TextView vipDateView;

    static {
        defaultCode = 0;
    }

    public VipCenterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_vip_center);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        try {
            // A config string stored under vip_config wins over the bundled vip_config.json asset;
            // when neither exists, parse receives null.
            productConfig.parse(ConfigManager.contains(context, "vip_config") ? ConfigManager.getString(context, "vip_config")
                    : AssetJsonLoader.exists(context, "vip_config.json") ? AssetJsonLoader.readText(context, "vip_config.json") : null);
        } catch (Exception e) {
            // config load errors are ignored
        }
        payCapability.load(context);
        // The receiver exists only when wechatAvailable is set, which is why onDestroyView checks
        // it for null.
        if (payCapability.wechatAvailable) {
            payStatusReceiver = new ResendCodeReceiver(this);
            LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(payStatusReceiver,
                            new IntentFilter("com.draveto.module.smartapp.ACTION_WECHAT_PAY_STATUS_CHANGED"));
        }
        vipAdapter = new VipListAdapter(new VipItemSelectHandler(this));
        RecyclerView vipList = view.findViewById(R.id.vip_list);
        vipList.setAdapter(vipAdapter);
        vipList.addItemDecoration(new SpacingItemDecoration(this));

        phoneNumberView = view.findViewById(R.id.phone_number);
        vipDateView = view.findViewById(R.id.vip_date);
        view.findViewById(R.id.avatar).setOnClickListener(new AvatarClickListener(this));
        view.findViewById(R.id.vip_contract).setOnClickListener(new ContractClickListener(this));
        view.findViewById(R.id.btn_pay).setOnClickListener(new PayButtonListener(this));
        // The adapter shares the config's list object rather than a copy, so selected flags set on
        // products show up at the next bind.
        vipAdapter.items = productConfig.products;
        // Opened to buy one product (the remove_ads entry names it as extra_position): it is the one selected.
        for (Product product : productConfig.products) {
            // getExtras() must not be null here; a missing extra_position gives null, which
            // matches no id.
            if (product.id.equals(requireActivity().getIntent().getExtras().getString("extra_position"))) {
                vipAdapter.listener.onItemSelected(product);
            }
        }
        vipAdapter.notifyDataSetChanged();
    }

    /**
     * Without a login, launches the login contract with the entry position, which defaults to
     * settings, and LoginResultHandler gets the result. Otherwise the first selected product opens
     * PayConfirmDialog; with none selected, nothing happens.
     */
    public final void startPayment() {
        if (!AccountApi.isLoggedIn(requireContext())) {
            loginLauncher.launch(requireActivity().getIntent().getExtras()
                    .getString("extra_position", "settings"), null);
            return;
        }
        for (Product product : productConfig.products) {
            if (product.selected) {
                PayConfirmDialog dialog = new PayConfirmDialog(product, payCapability.wechatAvailable);
                dialog.payListener = new PayConfirmListener(this, product);
                dialog.show(getChildFragmentManager(), "payConfirmDialog");
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh runs on every start, so returning from another activity, such as the login
        // screen, redraws the state; a logged-out user gets no refresh, and the labels are not
        // updated on this path.
        if (AccountApi.isLoggedIn(requireContext())) {
            final LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.show(getChildFragmentManager(), "DefaultStyleLoadingDialog");
            AccountApi.refreshUserInfo(requireActivity(), new LoginDoneCallback(VipCenterFragment.this, loadingDialog));
        }
    }

    /**
     * Extra mode 2 (default 1) with a VIP account ends the activity with RESULT_OK and
     * extra_is_vip; in every other case the labels are redrawn instead.
     */
    public final void refreshVipState() {
        Bundle args = requireActivity().getIntent().getExtras();
        int mode = args.getInt("extra_mode", 1);
        if (mode == 2 && AccountApi.isVip(requireContext())) {
            Intent intent = new Intent();
            intent.putExtra("extra_is_vip", true);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        } else {
            if (AccountApi.isLoggedIn(requireContext())) {
                phoneNumberView.setText(getString(R.string.smartapp_default_style_vip_center_phone_number,
                        AccountApi.getString(requireContext(), "key_phone_number", "")));
            } else {
                phoneNumberView.setText(R.string.smartapp_default_style_vip_center_phone_number_empty);
            }

            if (AccountApi.isVip(requireContext())) {
                vipDateView.setVisibility(View.VISIBLE);
                // The expiry comes from key_expire_time in milliseconds; a missing value reads as
                // 0, the epoch.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                vipDateView.setText(getString(R.string.smartapp_default_style_vip_center_vip_date,
                        dateFormat.format(new Date(AccountApi.getLong(requireContext(), "key_expire_time", 0)))));
            } else {
                vipDateView.setVisibility(View.GONE);
            }
        }
        // Runs once: after first_pay_timestamp is stored, this check fails on later calls. It also
        // runs after the finish() above, since finishing does not end this method.
        if (!AccountApi.contains(requireContext(), "first_pay_timestamp")) {
            AccountApi.putLong(requireContext(), "first_pay_timestamp", System.currentTimeMillis());
            HashMap<String, Object> params = new HashMap<>();
            // Minutes since first open, by integer division: two times 150000 ms apart give 2. A
            // missing first_open_timestamp reads as 0.
            params.put("minute_since_first_open", (System.currentTimeMillis()
                    - requireContext().getApplicationContext()
                    .getSharedPreferences("smart_pref", Context.MODE_PRIVATE)
                    .getLong("first_open_timestamp", 0)) / 60000);
            params.put("from_position", requireActivity().getIntent().getExtras()
                    .getString("extra_position", "settings"));
            eventReporter.onEvent("event_user_center_first_paid", params);
        }
    }

    public interface PayResultCallback {
        void onPayResult(boolean success, String message);
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    public final ActivityResultLauncher<String> loginLauncher = registerForActivityResult(new LoginResultContract(),
            new LoginResultHandler(this));
    public BroadcastReceiver payStatusReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payStatusReceiver != null) {
            // Balances the registration in onViewCreated so the receiver does not stay registered
            // after the view is gone.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payStatusReceiver);
        }
    }
}
