/*
 * Initialises shared libraries once per process, before any activity; LocalDb reads
 * Utils.getApp(), so Utils.init must come first.
 */
package com.dalreno.paint;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app process: starts utilcode, which the helpers (LogUtils, BusUtils, PermissionUtils...) need.
 */
public class PaintApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        app.paint.BusIndex.init();
    }
}
