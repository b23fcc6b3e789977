/*
 * On click, starts PaintingActivity from the main screen with an intent that carries no extras.
 */
package app.paint.listener;

import android.content.Intent;
import android.view.View;

import com.dalreno.paint.main.MainActivity;
import com.dalreno.paint.main.PaintingActivity;

public class OpenPaintingClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenPaintingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PaintingActivity.class);
        activity.startActivity(intent);
    }
}
