/*
 * Robolectric tests that open UserCenterStartFragment in a SmartFragmentActivity and follow its
 * Navigation graph through the phone, register, login, reset-password and personal-info screens
 * against a local StubServer. AccountRoutes seeds accounts, issues tokens and reads back the last
 * code the server sent, so tests get verify codes without a phone. Asynchronous steps are awaited
 * with waitFor on the current destination id, and local sign-in state is read back through
 * AccountApi.
 */
package app.vip.ui;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import app.ui.api.RemoteApiConfig;
import app.ui.main.AccountApi;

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
import org.robolectric.shadows.ShadowToast;


/** The user center against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * One number serves for seeding accounts, typing it in and checking the stored phone.
     */
    private static final String PHONE = "13800000001";
    private final Context context = ApplicationProvider.getApplicationContext();
    private StubServer stub;

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start(0);
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
    }

    @After
    public void stopServer() {
        stub.stop();
    }


    private SmartFragmentActivity openUserCenter() {
        Intent intent = new Intent(context, SmartFragmentActivity.class)
                .putExtra("extra_fragment_class_name", UserCenterStartFragment.class.getName());
        SmartFragmentActivity activity = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int screen(Activity activity) {
        // The id of the nav controller's current destination is how each test tells which screen
        // is shown.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by idling so posted navigation and dialogs happen before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog alert() {
        // The cast assumes the latest dialog is an AlertDialog and fails otherwise.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    private void enterPhone(Activity activity, String phone, int expectedScreen) throws InterruptedException {
        type(activity, R.id.edit_text_phone, phone);
        click(activity, R.id.btn_next);
        // The next screen depends on whether the server knows the number: register for a new one,
        // login for a known one.
        waitFor(() -> screen(activity) == expectedScreen);
    }

    /** Asks for a verify code; the code button then counts down, and the stand-in tells the code. */
    private String sendCode(Activity activity, String phone) throws InterruptedException {
        click(activity, R.id.btn_get_sms);
        // The button is disabled while its countdown runs and its label differs from the get-code
        // text, which shows a code was requested.
        waitFor(() -> !activity.findViewById(R.id.btn_get_sms).isEnabled());
        assertNotEquals(context.getString(R.string.smartapp_default_style_user_center_register_edit_get_verify_code),
                text(activity, R.id.btn_get_sms));
        // The code is read on the server side, so the test needs no knowledge of how codes are
        // made.
        return AccountRoutes.lastCode(stub, phone);
    }

    private void signedIn() {
        // Creates the account, signs in on the server for a token and stores the token and phone
        // locally, so the user center opens already logged in without walking the UI.
        AccountRoutes.addAccount(stub, PHONE, "secret");
        AccountApi.putString(context, "key_token", AccountRoutes.signIn(stub, PHONE));
        AccountApi.putString(context, "key_phone_number", PHONE);
    }

    /** The fragment on screen (the nav host's), to see its loading dialog. */
    private static Fragment current(Activity activity) {
        // The activity's first fragment holds the nav host in its child manager; the fragment on
        // screen is that host's primary navigation fragment.
        NavHostFragment host = (NavHostFragment) ((SmartFragmentActivity) activity).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Once logged in, the login/register flow is off the back stack: back from personal info leaves the user center. */
    private static void backLeaves(SmartFragmentActivity activity) {
        // Back goes through the OnBackPressedDispatcher so Navigation handles it; the activity
        // finishing shows no login screen was left below.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhoneStepRejectsEmptyAndWrongNumbersAndHomeIsOffTheBackStack() {
        SmartFragmentActivity activity = openUserCenter();
        // With no token stored, the user center starts at the login/register phone step.
        assertEquals(R.id.userCenterLoginRegisterFragment, screen(activity));
        // Both an empty number and the malformed number below are rejected locally with an alert,
        // and no request reaches the server.
        click(activity, R.id.btn_next);
        assertEquals(context.getString(R.string.smartapp_default_style_user_center_login_register_error_empty_number),
                alertMessage());
        type(activity, R.id.edit_text_phone, "2380000000");
        click(activity, R.id.btn_next);
        assertEquals(context.getString(R.string.smartapp_default_style_user_center_login_register_error_wrong_number),
                alertMessage());
        assertTrue(stub.requests.isEmpty());
        // Home only routes onward; were it left below, going back to it would route forward again.
        assertThrows(IllegalArgumentException.class, () -> Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getBackStackEntry(R.id.userCenterHomeFragment));
    }

    @Test
    public void aNewNumberGoesToRegisterAndRegisteringLogsIn() throws Exception {
        SmartFragmentActivity activity = openUserCenter();
        enterPhone(activity, PHONE, R.id.userCenterRegisterFragment);
        String code = sendCode(activity, PHONE);
        type(activity, R.id.edit_text_password, "secret");
        // The first register press has the privacy box unchecked, so it must show the privacy
        // alert and create no account.
        type(activity, R.id.et_sms_code, code);
        click(activity, R.id.btn_register);
        assertEquals(context.getString(R.string.smartapp_default_style_user_center_register_error_privacy), alertMessage());
        assertFalse(AccountRoutes.hasAccount(stub, PHONE));

        ((CheckBox) activity.findViewById(R.id.check_privacy)).setChecked(true);
        click(activity, R.id.btn_register);
        // Once the box is checked, registering creates the account and goes straight to personal
        // info, logged in but not VIP.
        waitFor(() -> screen(activity) == R.id.userCenterPersonalInfoFragment);
        assertTrue(AccountRoutes.hasAccount(stub, PHONE));
        assertEquals(PHONE, text(activity, R.id.phone_number));
        assertTrue(AccountApi.isLoggedIn(context));
        assertFalse(AccountApi.isVip(context));
        backLeaves(activity);
    }

    @Test
    public void aKnownNumberLogsInWithTheIssuedCodeButNotWithAWrongOne() throws Exception {
        AccountRoutes.addAccount(stub, PHONE, "secret");
        SmartFragmentActivity activity = openUserCenter();
        enterPhone(activity, PHONE, R.id.userCenterLoginFragment);
        // Without is_check_pass both the password and the code are asked for.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_password).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify_code).getVisibility());
        String code = sendCode(activity, PHONE);
        type(activity, R.id.edit_text_password, "secret");
        // Picks a code that differs from the issued one: 000001 if the issued code is 000000,
        // otherwise 000000.
        type(activity, R.id.et_sms_code, code.equals("000000") ? "000001" : "000000");
        click(activity, R.id.btn_login);
        // The rejection shows as a toast; the screen stays on login and nothing is stored as
        // logged in.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.id.userCenterLoginFragment, screen(activity));
        assertFalse(AccountApi.isLoggedIn(context));

        type(activity, R.id.et_sms_code, code);
        click(activity, R.id.btn_login);
        waitFor(() -> screen(activity) == R.id.userCenterPersonalInfoFragment);
        assertEquals(PHONE, AccountApi.getString(context, "key_phone_number", ""));
        assertFalse(AccountApi.isVip(context));
        backLeaves(activity);
    }

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        AccountRoutes.addAccount(stub, PHONE, "old");
        SmartFragmentActivity activity = openUserCenter();
        enterPhone(activity, PHONE, R.id.userCenterLoginFragment);
        click(activity, R.id.forget_pwd);
        assertEquals(R.id.userCenterResetPasswordFragment, screen(activity));
        // The reset screen arrives prefilled with the phone typed at the login step.
        assertEquals(PHONE, text(activity, R.id.edit_text_phone));
        String code = sendCode(activity, PHONE);
        type(activity, R.id.edit_text_password, "new");
        type(activity, R.id.et_sms_code, code);
        click(activity, R.id.btn_reset_password);
        // A successful reset returns to login, where the new password plus a freshly sent code
        // must log in.
        waitFor(() -> screen(activity) == R.id.userCenterLoginFragment);

        type(activity, R.id.edit_text_password, "new");
        type(activity, R.id.et_sms_code, sendCode(activity, PHONE));
        click(activity, R.id.btn_login);
        waitFor(() -> screen(activity) == R.id.userCenterPersonalInfoFragment);
    }

    @Test
    public void personalInfoShowsThePhoneAndLogOutClearsTheAccountAndCloses() throws Exception {
        signedIn();
        SmartFragmentActivity activity = openUserCenter();
        // With a stored token the start fragment routes straight to personal info.
        assertEquals(R.id.userCenterPersonalInfoFragment, screen(activity));
        assertEquals(PHONE, text(activity, R.id.phone_number));
        // The refresh on start stores the creation time the server knows.
        waitFor(() -> AccountApi.getLong(context, "key_create_timestamp", 0L) > 0L);

        // Log out asks for confirmation; after confirming, the activity finishes and key_token
        // reads as empty.
        click(activity, R.id.btn_logout);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertFalse(AccountApi.isLoggedIn(context));
        assertEquals("", AccountApi.getString(context, "key_token", ""));
    }

    @Test
    public void aFailedLogOutKeepsTheAccountAndTakesTheSpinnerDown() throws Exception {
        signedIn();
        SmartFragmentActivity activity = openUserCenter();
        // The server becomes unreachable only after the screen loaded, so just the logout request
        // fails.
        RemoteApiConfig.INSTANCE.baseUrl = "http://localhost:1";
        click(activity, R.id.btn_logout);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> context.getString(R.string.smartapp_default_style_request_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the loading dialog must be gone from the current screen's child
        // manager, the screen stays open and the account stays logged in.
        assertNull(current(activity).getChildFragmentManager().findFragmentByTag("DefaultStyleLoadingDialog"));
        assertFalse(activity.isFinishing());
        assertTrue(AccountApi.isLoggedIn(context));
    }

    @Test
    public void deleteRemovesTheAccountSoTheNumberCountsAsNewAgain() throws Exception {
        signedIn();
        SmartFragmentActivity activity = openUserCenter();
        // Delete asks for confirmation; afterwards the account is gone both on the server and
        // locally.
        click(activity, R.id.delete_user_container);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertFalse(AccountRoutes.hasAccount(stub, PHONE));
        assertFalse(AccountApi.isLoggedIn(context));

        SmartFragmentActivity again = openUserCenter();
        // Reopening does not land on personal info, and the same number now routes to register as
        // a new one.
        assertNotEquals(R.id.userCenterPersonalInfoFragment, screen(again));
        enterPhone(again, PHONE, R.id.userCenterRegisterFragment);
    }
}
