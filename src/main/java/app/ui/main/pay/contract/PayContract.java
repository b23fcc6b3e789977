/*
 * Wraps the VIP center as an activity-result contract: createIntent opens it in the host activity
 * with mode 2 and the given position, and parseResult reads the VIP flag back.
 */
package app.ui.main.pay.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

import app.vip.ui.VipCenterFragment;

/**
 * Opens the VIP center for a gated position (mode 2); the result says whether the user is VIP now.
 */
public class PayContract extends ActivityResultContract<String, Boolean> {

    @Override
    public Intent createIntent(Context context, String position) {
        return new Intent(context, SmartFragmentActivity.class)
                .putExtra(SmartFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, VipCenterFragment.class.getName())
                .putExtra("extra_mode", 2)
                .putExtra("extra_position", position);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // Only RESULT_OK with data whose extra_is_vip is true gives true; for example
        // RESULT_CANCELED with the flag set still gives false, and so does missing data.
        return resultCode == Activity.RESULT_OK && intent != null && intent.getBooleanExtra("extra_is_vip", false);
    }
}
