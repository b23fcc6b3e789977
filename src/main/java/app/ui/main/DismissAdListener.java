/*
 * One shared instance serves every caller, since the listener holds no state.
 */
package app.ui.main;

/**
 * Listener of the exit ad; nothing to do when it closes.
 */
public final class DismissAdListener {
    public static final DismissAdListener INSTANCE = new DismissAdListener();

    public final void onAdDismissed() {
    }
}
