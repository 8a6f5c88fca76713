/*
 * At process start, before any activity runs, hands this Application to
 * AppSettings.getInstanceWithContext.
 */
package com.calvira.dradavo.activity;

import app.util.AppSettings;

import android.app.Application;

public class UtilApplcation extends Application  {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstanceWithContext(this);
    }
}
