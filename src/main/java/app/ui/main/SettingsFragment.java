/*
 * Settings screen that hosts a preference list in a child fragment and loads a banner into its
 * container. The preference fragment inflates its entries from XML, then hides or wires each known
 * key. The user and VIP center entries appear only when payment products exist, and remove ads
 * appears only for non-VIP users with ads enabled and a remove_ads product. The privacy, feedback,
 * rate and about entries get their click handlers, and each lookup is null-checked so the XML may
 * leave out any of these keys.
 */
package app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.base.BaseFragment;
import app.ui.main.pay.capability.PayCapability;

import com.dalreno.paint.R;

import painting.editor.EditorUtils;

public class SettingsFragment extends BaseFragment {

    public SettingsFragment() {
        super(R.layout.smartapp_defaultstyle_settings_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Adding the child only on a fresh start avoids a second copy after re-creation, when the
        // child fragment manager restores the earlier preference fragment itself.
        if (bundle == null) {
            // 子Fragment手动创建，使用getChildFragmentManager()
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsPreferenceFragment());
            transaction.commit();
        }

        // The banner is requested on every view creation, including after a configuration change.
        AdManager.loadBanner(
                "banner_default",
                view.findViewById(R.id.banner_container)
        );
    }

    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {
        /**
         * A public no-argument constructor on this static nested class lets the fragment manager
         * re-create it after state restore.
         */
        public SettingsPreferenceFragment() {
            super();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a non-null rootKey only the matching sub-screen of the XML is shown; with null
            // the whole hierarchy is used.
            setPreferencesFromResource(R.xml.smartapp_defaultstyle_settings_preferences, rootKey);

            Preference userCenterPref = findPreference("user_center");
            if (userCenterPref != null) {
                Context context = requireContext();
                // A fresh PayCapability is built for each entry that needs it; an empty product
                // list hides the entry instead of giving it a click handler.
                PayCapability pay = new PayCapability(context);
                if (pay.products.size() > 0) {
                    userCenterPref.setOnPreferenceClickListener(new UserCenterClickListener(this));
                } else {
                    userCenterPref.setVisible(false);
                }
            }

            Preference vipCenterPref = findPreference("vip_center");
            if (vipCenterPref != null) {
                Context context = requireContext();
                PayCapability pay = new PayCapability(context);
                if (pay.products.size() > 0) {
                    vipCenterPref.setOnPreferenceClickListener(new VipCenterClickListener(this));
                } else {
                    vipCenterPref.setVisible(false);
                }
            }

            Preference privacySettingsPref = findPreference("privacy_settings");
            if (privacySettingsPref != null) {
                privacySettingsPref.setOnPreferenceClickListener(new PrivacySettingsClickListener(this));
            }

            Preference feedbackPref = findPreference("feedback");
            if (feedbackPref != null) {
                feedbackPref.setOnPreferenceClickListener(new FeedbackClickListener(this));
            }

            Preference rateUsPref = findPreference("rate_us");
            if (rateUsPref != null) {
                rateUsPref.setOnPreferenceClickListener(new RateUsClickListener(this));
            }

            Preference aboutPref = findPreference("about");
            if (aboutPref != null) {
                // The version name is filled into the app version format string to form the about
                // summary.
                aboutPref.setSummary(getString(R.string.smartapp_default_style_app_version, EditorUtils.getVersionName(requireContext())));
                aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
            }

            Preference adsSettingsPref = findPreference("remove_ads");
            if (adsSettingsPref != null) {
                FragmentActivity activity = requireActivity();
                // All three conditions must hold, and && stops early, so with ads disabled neither
                // the VIP check nor the PayCapability is evaluated; a VIP user with ads enabled
                // also has the entry hidden.
                boolean shouldShow = AccountApi.getBoolean(activity, "ads_enabled", true)
                        && !AccountApi.isVip(activity)
                        && new PayCapability(activity).hasProduct("remove_ads");
                if (shouldShow) {
                    // The handler receives the preference itself as well as the fragment.
                    adsSettingsPref.setOnPreferenceClickListener(new RemoveAdsClickListener(this, adsSettingsPref));
                } else {
                    adsSettingsPref.setVisible(false);
                }
            }
        }
    }
}
