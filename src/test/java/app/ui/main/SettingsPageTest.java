/*
 * Robolectric tests that open MainActivity on its second tab, reach the nested
 * PreferenceFragmentCompat that holds the settings list and click its rows by their visible title.
 * Before the activity is built, a vip_config product list is written into the remote_config
 * preferences, and that list decides which entries show. A local StubServer receives feedback
 * posts and serves the policy pages, and its requests list records what was sent. Each screen a
 * row opens is checked through the started intent, then built with that intent.
 */
package app.ui.main;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.module.sdk.style.defaults.common.user.model.Product;
import app.ui.api.RemoteApiConfig;
import app.vip.ui.VipCenterFragment;

import com.dalreno.paint.R;
import com.dalreno.paint.main.MainActivity;
import com.dalreno.paint.stub.StubServer;
import com.draveto.module.smartapp.base.SmartFragmentActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The settings page of the main screen and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {
    /**
     * Two products, vip_month marked selected and remove_ads; the remove-ads test expects the VIP
     * center to move the selection to remove_ads.
     */
    private static final String PRODUCTS = "{\"products\":[{\"id\":\"vip_month\",\"price\":\"6\",\"selected\":true},"
            + "{\"id\":\"remove_ads\",\"price\":\"3\"}]}";
    private StubServer stub;
    private final Context context = ApplicationProvider.getApplicationContext();
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start(0);
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
    }

    @After
    public void stopServer() {
        stub.stop();
    }


    /** The main screen on its settings tab, with this product list as the online config's vip_config. */
    private PreferenceFragmentCompat openSettings(String vipConfig) {
        // Written before buildActivity, so the settings list sees this config when it is first
        // created.
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("vip_config", vipConfig).apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        // Idling lets the tab switch finish so the settings fragment exists before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // The preference list lives in SettingsFragment's child fragment manager, in the
        // R.id.settings container, not in the activity's manager.
        return (PreferenceFragmentCompat) settings.getChildFragmentManager().findFragmentById(R.id.settings);
    }

    /** Clicks the list row that shows this title. */
    private static void click(PreferenceFragmentCompat list, String title) {
        RecyclerView rows = list.getListView();
        // Rows exist only after measure and layout, so the list is sized to 1080 x 1920 first; a
        // row below that height would not be found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares with the CharSequence directly, so styled text still matches.
            // The first matching row is clicked and the looper idled so the click takes effect.
            if (text != null && title.contentEquals(text.getText())) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing when no row matches keeps a renamed or hidden entry from passing silently.
        throw new AssertionError("no row " + title);
    }

    /** The screen the last click started: SmartFragmentActivity with the named fragment. */
    private Activity opened(Activity from, Class<?> fragment) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start;
        // the screen is then built from that exact intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SmartFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.getName(), intent.getStringExtra("extra_fragment_class_name"));
        Activity activity = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean visible(PreferenceFragmentCompat list, String key) {
        Preference preference = list.findPreference(key);
        // A missing key counts as not visible, the same as a hidden preference.
        return preference != null && preference.isVisible();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theEntriesFollowTheProductListAndTheAboutRowShowsTheVersion() {
        PreferenceFragmentCompat list = openSettings(PRODUCTS);
        for (String key : new String[]{"user_center", "vip_center", "remove_ads", "privacy_settings", "feedback", "rate_us", "about"}) {
            assertTrue(key, visible(list, key));
        }
        // The about summary is expected to be Version 1.0, the same version_name the feedback
        // request reports.
        assertEquals("Version 1.0", list.findPreference("about").getSummary().toString());

        // An empty product list hides the three account and purchase entries while feedback stays,
        // so visibility follows the config.
        list = openSettings("{\"products\":[]}");
        assertFalse(visible(list, "user_center"));
        assertFalse(visible(list, "vip_center"));
        assertFalse(visible(list, "remove_ads"));
        assertTrue(visible(list, "feedback"));
    }

    @Test
    public void feedbackReachesTheServerAsTyped() throws Exception {
        click(openSettings(PRODUCTS), "Feedback");
        Activity feedback = opened(main, FeedbackFragment.class);
        ((TextView) feedback.findViewById(R.id.description)).setText("the brush lags");
        ((TextView) feedback.findViewById(R.id.contact)).setText("me@example.org");
        feedback.findViewById(R.id.btn_yes).performClick();

        // Sending is asynchronous, so the test waits for the result dialog before reading the
        // request log.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(context.getString(R.string.smartapp_default_style_feedback_toast_send_complete), message(ShadowDialog.getLatestDialog()));
        // The request is logged form-encoded; decoding it first lets the checks match the typed
        // text with its spaces and symbols.
        String sent = URLDecoder.decode(stub.requests.get(0), StandardCharsets.UTF_8.name());
        assertTrue(sent, sent.startsWith("POST /feedback"));
        // The body must carry content and contact as typed and in that order, plus the app's
        // package_name and version_name.
        assertTrue(sent, sent.contains("content=the brush lags&contact=me@example.org"));
        assertTrue(sent, sent.contains("package_name=com.dalreno.paint&version_name=1.0"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the completion dialog is what closes the feedback screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutTextOrWithTheServerDownIsNotSent() throws Exception {
        click(openSettings(PRODUCTS), "Feedback");
        Activity feedback = opened(main, FeedbackFragment.class);
        ((TextView) feedback.findViewById(R.id.description)).setText("   ");
        feedback.findViewById(R.id.btn_yes).performClick();
        assertEquals(context.getString(R.string.smartapp_default_style_feedback_toast_please_input), message(ShadowDialog.getLatestDialog()));

        // Nothing listens on localhost port 1, so the next send fails to connect while the test
        // server stays up; its empty request list shows nothing reached it.
        RemoteApiConfig.INSTANCE.baseUrl = "http://localhost:1";
        // The prompt is kept so the wait below can tell when a newer dialog replaces it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) feedback.findViewById(R.id.description)).setText("crash on save");
        feedback.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        assertEquals(context.getString(R.string.smartapp_default_style_feedback_toast_send_failed), message(ShadowDialog.getLatestDialog()));
        assertTrue(stub.requests.isEmpty());
        // After a failed send the feedback screen stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void rateUsShowsTheRateDialogWhoseFeedbackButtonOpensFeedbackAndCountsAsRated() {
        click(openSettings(PRODUCTS), "Rate us");
        // The rate prompt is a fragment tagged rateUsDialog on the main activity.
        RateDialog rate = (RateDialog) main.getSupportFragmentManager().findFragmentByTag("rateUsDialog");
        assertNotNull(rate);
        rate.getDialog().findViewById(R.id.btn_feedback).performClick();
        opened(main, FeedbackFragment.class);
        // Choosing feedback from the rate dialog opens the feedback screen and also stores
        // pref_key_rated as true in rate_pref.
        assertTrue(context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).getBoolean("pref_key_rated", false));
    }

    @Test
    public void aboutShowsPackageChannelAndVersionCode() {
        click(openSettings(PRODUCTS), "About");
        Activity about = opened(main, AboutFragment.class);
        // The package name and version code 1 are the app's build values; the channel is whatever
        // RemoteApiConfig holds.
        assertEquals("com.dalreno.paint", ((TextView) about.findViewById(R.id.package_name_content)).getText().toString());
        assertEquals(RemoteApiConfig.INSTANCE.channel, ((TextView) about.findViewById(R.id.channel_name_content)).getText().toString());
        assertEquals("1", ((TextView) about.findViewById(R.id.version_code_content)).getText().toString());
    }

    @Test
    public void privacySettingsOpensTheTwoDocumentsThatTheServerServes() throws Exception {
        click(openSettings(PRODUCTS), "Privacy settings");
        Activity privacy = opened(main, PrivacySettingsFragment.class);
        // PrivacySettingsFragment also keeps its preference list in R.id.settings of its child
        // manager, so the same click helper works on it.
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) ((PrivacySettingsFragment) ((SmartFragmentActivity) privacy)
                .getSupportFragmentManager().getFragments().get(0)).getChildFragmentManager().findFragmentById(R.id.settings);
        for (String[] row : new String[][]{{"User agreement", "user_agreement.html"}, {"Privacy policy", "privacy_policy.html"}}) {
            click(list, row[0]);
            // Each row opens an ACTION_VIEW intent, not a screen of the app; its URL is baseUrl,
            // then the package name, then the document file.
            Intent view = shadowOf(privacy).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(stub.baseUrl() + "/com.dalreno.paint/" + row[1], view.getDataString());
            // The URL is then fetched from the test server to prove it really answers with 200.
            HttpURLConnection page = (HttpURLConnection) new URL(view.getDataString()).openConnection();
            assertEquals(200, page.getResponseCode());
        }
    }

    @Test
    public void removeAdsOpensTheVipCenterOnTheRemoveAdsProductAndAdsStayOnUnpaid() {
        PreferenceFragmentCompat list = openSettings(PRODUCTS);
        click(list, "Remove ads");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterFragment.class.getName(), intent.getStringExtra("extra_fragment_class_name"));
        assertEquals("remove_ads", intent.getStringExtra("extra_position"));
        SmartFragmentActivity vip = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        // Opened from the remove-ads row, the VIP center must select only remove_ads, although the
        // config marks vip_month as selected.
        for (Product product : ((VipCenterFragment) vip.getSupportFragmentManager().getFragments().get(0)).productConfig.products) {
            assertEquals(product.id, product.id.equals("remove_ads"), product.selected);
        }
        // Nothing was paid, so ads_enabled stays true; the default passed is also true, so the
        // check holds too when the key was never written. The remove-ads entry still shows on a
        // fresh settings page.
        assertTrue(AccountApi.getBoolean(context, "ads_enabled", true));
        assertTrue(visible(openSettings(PRODUCTS), "remove_ads"));
    }
}
