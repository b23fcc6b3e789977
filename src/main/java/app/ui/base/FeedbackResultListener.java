/*
 * Single-method callback that FeedbackCallback uses to hand over the outcome of a send.
 */
package app.ui.base;

/**
 * Whether a feedback send succeeded; called on the main thread.
 */
public interface FeedbackResultListener {
    void onResult(boolean success);
}
