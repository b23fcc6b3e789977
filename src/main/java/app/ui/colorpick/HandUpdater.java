/*
 * Runs after loading: logs the sizes of fileList and handList and tells the adapter to rebind
 * every row.
 */
package app.ui.colorpick;

import app.util.AppLog;

/**
 * 提示数据更新
 */
final class HandUpdater implements Runnable {
    public final HandFragment fragment;

    public HandUpdater(final HandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppLog.logSizes(fragment.fileList.size(), fragment.handList.size());
        fragment.adapter.notifyDataSetChanged();
    }
}
