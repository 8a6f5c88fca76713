package com.dradavo.accumulation.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradavo.accumulation.base.manager.UpdataManager;

/**
 * 应用前后台切换监听：最后一个可见的界面停止（应用退到后台）时，和网络、锁屏广播一样触发一次数据同步。
 */
public class LCBActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            UpdataManager.getInstance().start(true, true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
