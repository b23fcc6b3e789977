/*
 * Fills an information screen from a fixed layout with three values: the app's package name, the
 * channel held by the remote API config singleton, and the installed version code as text. All
 * three are read once, when the view is created.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.ui.api.RemoteApiConfig;

import com.dalreno.paint.R;

import painting.editor.EditorUtils;

public class AboutFragment extends BaseFragment {

    public AboutFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_operation);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        TextView textView = view.findViewById(R.id.package_name_content);
        textView.setText(requireContext().getPackageName());

        textView = view.findViewById(R.id.channel_name_content);
        textView.setText(RemoteApiConfig.INSTANCE.channel);

        textView = view.findViewById(R.id.version_code_content);
        // Wrapping the code in String.valueOf matters because a bare int passed to
        // TextView.setText would be taken as a string resource id.
        textView.setText(String.valueOf(EditorUtils.getVersionCode(requireContext())));
    }
}
