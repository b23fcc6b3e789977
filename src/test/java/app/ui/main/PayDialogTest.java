/*
 * Robolectric tests of the export gate, from SaveDialog to PayDialogFragment on a BaseActivity,
 * with a local StubServer as the remote API. saveHd builds the save dialog, lays out its type list
 * by hand so row views exist, picks row 1, presses save and returns the fragment tagged payDialog.
 * The exported field records the type the save callback received, so it stays null whenever the
 * pay gate blocks the export.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.base.BaseActivity;
import app.paint.dialog.SaveDialog;
import app.ui.api.RemoteApiConfig;
import app.vip.ui.VipCenterFragment;

import com.dalreno.paint.R;
import com.dalreno.paint.stub.StubServer;
import com.draveto.module.smartapp.base.SmartFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The pay dialog that guards the HD and custom-size export. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private BaseActivity activity;
    private String exported;
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, and baseUrl points at it before the activity is
        // built.
        stub = StubServer.start(0);
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        stub.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 超高清 in the save dialog of a 1000 x 500 painting and presses save. */
    private PayDialogFragment saveHd() {
        SaveDialog save = new SaveDialog(activity, 1000, 500);
        // The callback only records the chosen type. It is the only place exported is set in
        // saveHd, so a null exported means no export happened.
        save.callback = (type, width, height) -> exported = type;
        save.show();
        RecyclerView types = save.findViewById(R.id.recycler_save_type);
        // The RecyclerView has no child rows until it is measured and laid out, so it is sized to
        // 1080 x 1920 before getChildAt.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        // Index 1 is the second save-type row, the one the method description names.
        types.getChildAt(1).performClick();
        save.findViewById(R.id.btn_save).performClick();
        // Idling runs the posted fragment transaction; before it, findFragmentByTag could not yet
        // see payDialog.
        idle();
        return (PayDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payDialog");
    }

    private static String text(PayDialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void hdExportForANonVipShowsThePayDialogWhoseCancelExportsNothing() {
        PayDialogFragment pay = saveHd();
        assertTrue(pay.isAdded());
        // btn_no is the cancel button: afterwards the dialog is gone from the fragment manager and
        // exported is still null.
        pay.requireView().findViewById(R.id.btn_no).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("payDialog"));
        assertNull(exported);
    }

    @Test
    public void payOpensTheVipCenterInMode2WhoseNonVipAnswerGrantsNothing() {
        PayDialogFragment pay = saveHd();
        // Pay starts an activity for result whose intent names VipCenterFragment and carries
        // extra_mode 2.
        pay.requireView().findViewById(R.id.btn_yes).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipCenterFragment.class.getName(), started.intent.getStringExtra("extra_fragment_class_name"));
        assertEquals(2, started.intent.getIntExtra("extra_mode", 0));

        // The VIP screen is built from that very intent, so the result fed back is its own and not
        // a made-up one.
        Activity vip = Robolectric.buildActivity(SmartFragmentActivity.class, started.intent).setup().get();
        idle();
        vip.onBackPressed();
        // Backing out without buying leaves RESULT_CANCELED, and receiveResult hands that result
        // to the first activity.
        shadowOf(activity).receiveResult(started.intent, shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vip).getResultCode());
        // A cancelled VIP result keeps the pay dialog up and grants no export.
        assertTrue(pay.isAdded());
        assertNull(exported);
    }

    @Test
    public void theTextsComeFromTheConfigThenTheBundledFileThenTheStrings() {
        // The stored config has an entry only for position p_config, with texts for every field
        // and an @price placeholder in the message.
        context.getSharedPreferences("remote_config", 0).edit().putString("request_vip_permission_config",
                "{\"position_list\":[{\"position\":\"p_config\",\"pay_dialog\":{\"title\":\"T\",\"message\":\"M @price\","
                        + "\"button_cancel\":\"C\",\"button_pay\":\"P\",\"warning\":\"W\"}}]}").apply();
        // Each row holds a position, the expected title, the expected message (null skips that
        // check) and the expected pay button text. p_config takes its texts from the stored
        // config, with M @price expected as M and a trailing space. The second position has its
        // own texts without a config entry, and any other position falls back to the string
        // resources.
        String[][] expected = {
                {"p_config", "T", "M ", "P"},
                {"ad_reward_save_high_definition_photo", "保存高清图片", null, "开通会员"},
                {"elsewhere", context.getString(R.string.smartapp_default_style_pay_title),
                        context.getString(R.string.smartapp_default_style_pay_message),
                        context.getString(R.string.smartapp_default_style_pay_btn_pay)}};
        for (String[] row : expected) {
            PayDialogFragment pay = new PayDialogFragment();
            pay.payPosition = row[0];
            // If the listener were called it would set exported to granted, so the final null
            // check shows that only showing the dialogs grants nothing.
            pay.listener = new PayDialogCallbackAdapter(() -> exported = "granted");
            // Each dialog uses its position as its tag, so the three instances stay apart in the
            // fragment manager.
            pay.show(activity.getSupportFragmentManager(), row[0]);
            idle();
            assertEquals(row[1], text(pay, R.id.title));
            if (row[2] != null) assertEquals(row[2], text(pay, R.id.message));
            assertEquals(row[3], text(pay, R.id.btn_yes));
            // Only the configured position, whose config has a warning text, shows the warning
            // view; the other two hide it.
            assertEquals(row[0].equals("p_config") ? View.VISIBLE : View.GONE,
                    pay.requireView().findViewById(R.id.warning).getVisibility());
        }
        assertNull(exported);
    }
}
