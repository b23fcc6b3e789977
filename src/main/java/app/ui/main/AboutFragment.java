package app.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.ui.base.RemoteApiConfig;

import com.dalreno.paint.R;

import painting.editor.EditorUtils;

public class AboutFragment extends BaseFragment {

    public AboutFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_operation);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Shows package name, channel and version code.
        TextView textView = view.findViewById(R.id.package_name_content);
        textView.setText(requireContext().getPackageName());

        textView = view.findViewById(R.id.channel_name_content);
        textView.setText(RemoteApiConfig.config.channel);

        textView = view.findViewById(R.id.version_code_content);
        // A numeric setText argument would be taken as a string resource id, so the version code
        // is converted to text first.
        textView.setText(String.valueOf(EditorUtils.getVersionCode(requireContext())));

        view.findViewById(R.id.btn_open_operation_app).setOnClickListener(new OpenOperationClickListener(this));
    }
}
