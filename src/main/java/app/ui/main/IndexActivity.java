/*
 * Entry screen that hides the action bar, shows its layout, resets the shared app-open ad manager
 * held in the service registry, and records the first launch time once.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.service.ServiceRegistry;

import com.dalreno.paint.R;
import com.draveto.module.smartad.AppOpenManager;

public class IndexActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, because Android throws if
        // features are requested after content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        setContentView(R.layout.activity_smartapp_defaultstyle_index);

        // 重置开屏广告状态
        AppOpenManager appOpenManager = ServiceRegistry.appOpenManager;
        appOpenManager.loadTime = 0L;
        appOpenManager.adEnabled = false;
        appOpenManager.resumeEnabled = false;

        // The contains check makes the timestamp write-once, so later launches keep the time of
        // the very first one.
        if (!AccountApi.contains(this, "first_open_timestamp")) {
            AccountApi.putLong(this, "first_open_timestamp", System.currentTimeMillis());
        }
    }
}
