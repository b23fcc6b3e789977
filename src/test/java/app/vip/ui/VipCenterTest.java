/*
 * Drives the VIP center screen under Robolectric against a local StubServer. Before each test,
 * RemoteApiConfig is pointed at a fresh server and the product list is seeded in the remote_config
 * preferences the screen reads. Tests open the fragment inside SmartFragmentActivity and lay out
 * the product list by hand so its rows exist. They then check product selection, the redirect to
 * login when signed out, the Alipay order flow, and VIP status by expiry time. Sign-in state lives
 * in AccountApi preferences, so a test that needs a signed-in user stores the token and phone
 * before opening the screen.
 */
package app.vip.ui;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.api.RemoteApiConfig;
import app.ui.main.AccountApi;

import com.alipay.sdk.app.PayTask;
import com.dalreno.paint.R;
import com.dalreno.paint.stub.AccountRoutes;
import com.dalreno.paint.stub.StubServer;
import com.draveto.module.smartapp.base.SmartFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The VIP center and buying VIP through the billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private static final String PHONE = "13800000002";
    /**
     * Two products, with only the year one marked selected. The first test relies on this order
     * and on these prices. The Alipay test expects the order request to name vip_year, the
     * preselected product.
     */
    private static final String PRODUCTS = "{\"products\":[{\"id\":\"vip_month\",\"name\":\"Month\",\"price\":\"6\"},"
            + "{\"id\":\"vip_year\",\"name\":\"Year\",\"price\":\"30\",\"selected\":true}]}";
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * A new server per test, so the recorded requests only hold what the current test caused.
     */
    private StubServer stub;

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start(0);
        // RemoteApiConfig.INSTANCE is shared across tests, so each test overwrites baseUrl with
        // the new stub's address before any screen makes a call.
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once, so the VIP
        // center finds this product list under vip_config when it opens.
        context.getSharedPreferences("remote_config", 0).edit().putString("vip_config", PRODUCTS).apply();
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next one's server starts without this one's accounts or
        // requests.
        stub.stop();
    }


    /**
     * Opens VipCenterFragment the way the app hosts fragments: SmartFragmentActivity takes the
     * fragment class from the extra_fragment_class_name extra. Idling the main looper runs work
     * already posted to it; results from other threads still need waitFor.
     */
    private SmartFragmentActivity openVipCenter() {
        Intent intent = new Intent(context, SmartFragmentActivity.class)
                .putExtra("extra_fragment_class_name", VipCenterFragment.class.getName());
        SmartFragmentActivity activity = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that point.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at a fixed 1080x1920 so RecyclerView creates and binds its
     * rows. Tests call it again after a change so the rows show the new state.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.vip_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheConfiguredProductsWithPricesAndOneSelectedAndShowsANonVip() {
        SmartFragmentActivity activity = openVipCenter();
        RecyclerView list = laidOut(activity);
        // Two children means both configured products were bound.
        assertEquals(2, list.getChildCount());
        assertEquals("Month", text(list.getChildAt(0), R.id.tv_name));
        // The price label is the configured price "6" with a ¥ prefix.
        assertEquals("¥6", text(list.getChildAt(0), R.id.tv_price));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());

        // Clicking the month row moves the selection, so after relayout only row 0 shows its check
        // mark.
        list.getChildAt(0).performClick();
        list = laidOut(activity);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
        // No token is stored, so the expiry date stays hidden and the phone label shows the
        // empty-number text.
        assertEquals(View.GONE, activity.findViewById(R.id.vip_date).getVisibility());
        assertEquals(context.getString(R.string.smartapp_default_style_vip_center_phone_number_empty),
                text(activity.getWindow().getDecorView(), R.id.phone_number));
    }

    @Test
    public void buyingLoggedOutOpensTheLoginFirst() {
        SmartFragmentActivity activity = openVipCenter();
        // Signed out, the pay button starts the login screen for a result instead of placing an
        // order.
        activity.findViewById(R.id.btn_pay).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserCenterStartFragment.class.getName(), login.getStringExtra("extra_fragment_class_name"));
        assertEquals(2, login.getIntExtra("extra_mode", 0));
        // Nothing reached the server: the stub has recorded no request.
        assertTrue(stub.requests.isEmpty());
    }

    @Test
    public void buyingWithAlipayShowsTheUnpaidAnswerAndTheUserStaysNonVip() throws Exception {
        // Registers the account on the stub and signs in through it. The returned token and the
        // phone are stored under key_token and key_phone_number so the screen opens as a signed-in
        // user.
        AccountRoutes.addAccount(stub, PHONE, "secret");
        AccountApi.putString(context, "key_token", AccountRoutes.signIn(stub, PHONE));
        AccountApi.putString(context, "key_phone_number", PHONE);
        SmartFragmentActivity activity = openVipCenter();
        String label = context.getString(R.string.smartapp_default_style_vip_center_phone_number, PHONE);
        // The phone label is filled after a call to the stub, so the test polls until the
        // formatted label appears.
        waitFor(() -> label.equals(text(activity.getWindow().getDecorView(), R.id.phone_number)));

        activity.findViewById(R.id.btn_pay).performClick();
        // Runs the click's posted work so the confirm dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.smartapp_default_style_vip_center_pay_alipay),
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button of the confirm dialog starts the order.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The memo that payV2 returns is the text the app must show in its result dialog. The test
        // reads it from a PayTask of its own rather than fixing it in the test.
        String memo = new PayTask(activity).payV2("", true).get("memo");
        // Waits for a dialog other than the confirm one that is showing and whose message is that
        // memo. The message view is checked for null first because text() would throw on a dialog
        // without one.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && memo.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));

        // The order is posted for the selected vip_year product. After an unpaid answer, no
        // payment check is sent, the user stays non-VIP, and the expiry date stays hidden.
        assertTrue(stub.requests.stream().anyMatch(r -> r.startsWith("POST /api/pay/order") && r.contains("vip_year")));
        assertFalse(stub.requests.stream().anyMatch(r -> r.startsWith("POST /api/pay/check")));
        assertFalse(AccountApi.isVip(context));
        assertEquals(View.GONE, activity.findViewById(R.id.vip_date).getVisibility());
    }

    @Test
    public void isVipOnlyUntilTheExpiryTimeThatTheServerGave() {
        // With no expiry stored, isVip is false. An expiry 60000 ms in the past stays false, and
        // one 60000 ms ahead makes it true.
        assertFalse(AccountApi.isVip(context));
        AccountApi.putLong(context, "key_expire_time", System.currentTimeMillis() - 60000);
        assertFalse(AccountApi.isVip(context));
        AccountApi.putLong(context, "key_expire_time", System.currentTimeMillis() + 60000);
        assertTrue(AccountApi.isVip(context));
    }
}
