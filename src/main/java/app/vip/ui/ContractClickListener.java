/*
 * Opens the user agreement through EditorUtils when the VIP agreement link in the VIP center is
 * tapped.
 */
package app.vip.ui;

import android.view.View;

import painting.editor.EditorUtils;

/** The VIP agreement link opens the user agreement. */
public final class ContractClickListener implements View.OnClickListener {
    public final VipCenterFragment fragment;

    public ContractClickListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment has been detached when the click arrives.
        EditorUtils.openUserAgreement(fragment.requireActivity());
    }
}
