package com.dalreno.paint.stub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.ui.api.RemoteApiConfig;
import app.ui.main.IndexActivity;

import com.dalreno.paint.R;
import com.dalreno.paint.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README "Start", {@code mvn -B -Pstart test}): starts the app from its launcher, IndexActivity,
 * against the stand-in server, takes the first-run path (privacy consent accepted, start loading with the online
 * config, main screen) and writes a PNG of each screen to target/screens/. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.start(0);
        RemoteApiConfig.INSTANCE.baseUrl = stub.baseUrl();
        try {
            Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog consent = ShadowDialog.getLatestDialog();
            assertNotNull("the privacy consent dialog", consent);
            shot(index, consent, "1-privacy-consent.png");

            consent.findViewById(R.id.btn_yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shot(index, null, "2-start-loading.png");

            Intent next = null;
            for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(index).getNextStartedActivity();
            }
            assertNotNull("the main screen is started", next);
            assertTrue(index.isFinishing());

            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shot(main, null, "3-main.png");
            System.out.println("screens written to " + screens.getAbsolutePath() + "; the stand-in server was asked: "
                    + stub.requests);
        } finally {
            stub.stop();
        }
    }

    /** The activity's window, with the dialog's window (dimmed behind it) on top when one is showing. */
    private void shot(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // a screen that has just changed may not have had its layout pass yet
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
