/*
 * Handles the server's reply to an account deletion started from the personal info page, closing
 * the spinner and, on success, the page.
 */
package app.vip.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.module.sdk.style.defaults.common.user.api.DeleteResult;
import app.ui.main.LoadingDialog;

/**
 * The server's answer to deleting the account: the loading dialog closes, and a deleted account closes the user
 * center (DeleteRequestCallback has cleared it from the device).
 */
public final class DeleteUserHandler {
    public final UserCenterPersonalInfoFragment fragment;
    public final LoadingDialog loadingDialog;

    public DeleteUserHandler(UserCenterPersonalInfoFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    public final void onDeleteDone(boolean result, DeleteResult deleteResult) {
        // Dismissed first on every outcome, so the spinner never outlives the reply.
        loadingDialog.dismiss();
        // On failure the page stays open and deleteResult is not read.
        if (result) {
            fragment.requireActivity().finish();
        }
    }
}
