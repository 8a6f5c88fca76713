/*
 * Sets up the shared AppSettings instance with the application context at startup, then stores a
 * fixed screen-orientation value.
 */
package com.dradavo.update.application;

import app.util.AppSettings;

import android.app.Application;

public class UpdateApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        AppSettings.getInstanceWithContext(this);
        // 应用的屏幕方向
        AppSettings.getInstance().setInt( "AppScreenOrientation", 1);
    }
}
