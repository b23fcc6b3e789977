/*
 * Opens the privacy policy from the fragment's activity. requireActivity throws if the fragment is
 * detached when clicked.
 */
package app.lib.module.smartapp.style.ui.user.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import painting.editor.EditorUtils;

public final class PrivacyInfoClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public PrivacyInfoClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditorUtils.openPrivacyPolicy(fragment.requireActivity());
    }
}
