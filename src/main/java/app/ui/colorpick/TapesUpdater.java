/*
 * Runs after loading: logs the sizes of files and tapes and has tapeAdapter rebind every row.
 */
package app.ui.colorpick;

import app.util.AppLog;

/**
 * 数据更新通知
 */
final class TapesUpdater implements Runnable {
    public final TapesFragment fragment;

    public TapesUpdater(final TapesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppLog.logSizes(fragment.files.size(), fragment.tapes.size());
        fragment.tapeAdapter.notifyDataSetChanged();
    }
}
