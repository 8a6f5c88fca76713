/*
 * Watches screen broadcasts and calls UpdataManager.start(true, true) when the screen turns off or
 * the user unlocks the device. Screen-on is matched but does nothing, and other actions are
 * ignored.
 */
package com.dradavo.accumulation.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradavo.accumulation.base.manager.UpdataManager;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    //  声明一个String类型的变量Action (可以通过getAction方法获取频道发出的具体Action类型)
    private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取手机当前需要进行操作的Action类型，相当于给我传来的电视频道
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            UpdataManager.getInstance().start(true, true);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
            UpdataManager.getInstance().start(true, true);
        }
    }
}
