package app.paint.dialog;

import paintkit.ui.dialog.PromptDialog;

/**
 * Holds the chosen type and size until the prompt is confirmed, then reports them and closes the
 * save dialog.
 */
public class SaveTypeConfirmListener implements PromptDialog.OnConfirmListener {
    public final SaveDialog owner;
    public final String type;
    public final int width;
    public final int height;

    public SaveTypeConfirmListener(SaveDialog owner, String type, int width, int height) {
        this.owner = owner;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onConfirm() {
        if (owner.callback != null) {
            owner.callback.onResolutionSelected(type, width, height);
        }
        // Dismisses even when no callback is set.
        owner.dismiss();
    }
}
