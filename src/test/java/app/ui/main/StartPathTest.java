/*
 * Robolectric tests of the launch path. IndexActivity shows a consent dialog, and once consent is
 * stored it fetches the online config from a local StubServer, saves it in the remote_config
 * preferences, starts MainActivity and finishes. Each test sets baseUrl or appKey on the
 * RemoteApiConfig singleton before launch builds the activity and idles the main looper. The last
 * test covers the rate prompt that a back press on the main screen can raise.
 */
package app.ui.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import app.ui.api.RemoteApiConfig;
import app.ui.base.RateManager;

import com.dalreno.paint.R;
import com.dalreno.paint.main.MainActivity;
import com.dalreno.paint.stub.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The start path from the launcher (consent, online config, main screen) and back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private StubServer stub;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start(0);
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
    }

    @After
    public void stopServer() {
        stub.stop();
        // appKey is shared static state; one test changes it, and without this reset later tests
        // would request a config under the wrong key.
        RemoteApiConfig.INSTANCE.appKey = "paint_android";
    }


    private Activity launch() {
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    @Test
    public void acceptingConsentStoresTheConfigAndOpensTheMainScreenWithBothPages() throws Exception {
        Activity index = launch();
        // The latest dialog right after launch is the consent dialog; the name is read from the
        // launch screen behind it.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("Paint", ((TextView) index.findViewById(R.id.name)).getText().toString());

        consent.findViewById(R.id.btn_yes).performClick();
        // The activity finishes only after the fetch, so waiting for isFinishing also waits for
        // the config to be stored.
        waitFor(index::isFinishing);

        assertTrue(AccountApi.getBoolean(context, "privacy_policy_approved", false));
        assertTrue(AccountApi.contains(context, "first_open_timestamp"));
        SharedPreferences config = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        // param_count is expected to be 2, and both config entries checked below must be present.
        assertEquals(2, config.getInt("param_count", 0));
        assertTrue(config.getString("vip_config", "").contains("remove_ads"));
        assertTrue(config.contains("request_vip_permission_config"));
        // The first request is a GET of the config file, whose path holds the package name and the
        // default appKey.
        assertTrue(stub.requests.get(0).startsWith("GET /com.dalreno.paint/paint_android_1.json"));

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The second tab's label lives in its custom view's textview, not in the tab's own text.
        assertEquals("Settings", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.textview)).getText());
    }

    @Test
    public void decliningConsentClosesTheAppAndStoresNothing() {
        Activity index = launch();
        // Declining finishes at once with no wait, no request is sent and consent stays unstored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(index.isFinishing());
        assertFalse(AccountApi.getBoolean(context, "privacy_policy_approved", false));
        assertTrue(stub.requests.isEmpty());
    }

    @Test
    public void aLaterLaunchSkipsConsentAndAMissingConfigIsReportedThenTheStartGoesOn() throws Exception {
        // Consent stored beforehand means no dialog is shown, which the null latest dialog
        // confirms.
        AccountApi.putBoolean(context, "privacy_policy_approved", true);
        // An appKey with no config on the server makes the fetch miss. The app is expected to
        // report that with a POST to /config/report and still open MainActivity.
        RemoteApiConfig.INSTANCE.appKey = "no_such_config";
        Activity index = launch();
        assertNull(ShadowDialog.getLatestDialog());

        // Two requests: the missed config fetch, then the report naming the app_key.
        waitFor(() -> stub.requests.size() == 2 && index.isFinishing());
        assertTrue(stub.requests.get(1).startsWith("POST /config/report"));
        assertTrue(stub.requests.get(1).contains("app_key=no_such_config"));
        assertEquals(MainActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerThatIsDownShowsTheNetworkErrorDialog() throws Exception {
        AccountApi.putBoolean(context, "privacy_policy_approved", true);
        // Nothing listens on localhost port 1, so the config fetch fails to connect and the
        // network error dialog shows instead of the main screen.
        RemoteApiConfig.INSTANCE.baseUrl = "http://localhost:1";
        Activity index = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.smartapp_default_style_network_error_connect_failed),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());

        // The positive button opens the system wireless settings and leaves the launch screen up.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(index).getNextStartedActivity().getAction());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.isFinishing());
        // The negative button finishes the launch screen; the settings intent was already taken
        // off the queue above, so null shows that cancel started nothing new.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void backOnTheMainScreenExitsUnlessTheRatePromptIsDue() {
        // With no rate history, back simply finishes the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // due: the third back press, more than three minutes after the first
        context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit().putInt("rate_condition_exit_app_trigger_count", 2)
                .putLong("rate_condition_exit_app_first_trigger_time", System.currentTimeMillis() - 4 * 60000L).apply();
        // A fresh activity is built after the preferences above are written; its back press is
        // expected to show rateUsDialog instead of finishing.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Idling commits the dialog's fragment transaction so the tag lookup can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("rateUsDialog"));
        assertFalse(main.isFinishing());

        // After markRated the same history no longer raises the prompt, and back finishes again.
        RateManager.markRated(context);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
