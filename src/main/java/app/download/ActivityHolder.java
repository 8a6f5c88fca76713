/*
 * A single holder, created up front, for an Activity class that callers set and
 * DownloadDialog.showDialog reads.
 */
package app.download;

import android.app.Activity;

public class ActivityHolder {

    private static ActivityHolder instance = new ActivityHolder();
    private Class<? extends Activity> targetClass;

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Class<? extends Activity> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<? extends Activity> activityClass) {
        this.targetClass = activityClass;
    }
}
