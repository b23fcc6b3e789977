/*
 * Launches SmartFragmentActivity hosting UserCenterStartFragment, with extra_mode 2 and the
 * caller's position. The result maps to true only for RESULT_OK with extra_is_login true, which
 * RegisterClickListener sets on success. Back, cancel or a missing intent yields false.
 */
package app.module.sdk.style.defaults.common.user.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

import app.vip.ui.UserCenterStartFragment;

/**
 * Opens the user center to log in (mode 2) for a position; the result says whether the user logged in.
 */
public class LoginResultContract extends ActivityResultContract<String, Boolean> {

    @Override
    public Intent createIntent(Context context, String position) {
        return new Intent(context, SmartFragmentActivity.class)
                .putExtra(SmartFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, UserCenterStartFragment.class.getName())
                .putExtra("extra_mode", 2)
                .putExtra("extra_position", position);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null && intent.getBooleanExtra("extra_is_login", false);
    }
}
