/*
 * Long-press handler for the main fragment that opens the about screen by starting the generic
 * fragment host activity with AboutFragment's class name in the extra_fragment_class_name extra.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class OpenOperationLongClickListener implements View.OnLongClickListener {
    public final MainFragment fragment;

    public OpenOperationLongClickListener(MainFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AboutFragment.class.getName());
        activity.startActivity(intent);
        // Returning true marks the long press as consumed, so no ordinary click is delivered after
        // it.
        return true;
    }
}
