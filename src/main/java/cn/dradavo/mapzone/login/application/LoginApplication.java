/*
 * Sets up AppSettings with this application as its context, fixes the screen orientation to
 * portrait through AppUtils, and stores that value under the AppScreenOrientation key.
 */
package cn.dradavo.mapzone.login.application;

import app.util.AppSettings;
import app.util.AppUtils;

import android.app.Application;
import android.content.pm.ActivityInfo;

public class LoginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstanceWithContext(this);
        AppUtils.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppSettings.getInstance().setInt("AppScreenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
