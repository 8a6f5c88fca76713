/*
 * Hosts DeviceUnBindFragment in the login layout, full screen with a dark status bar, and can turn
 * the back key into a double-press exit. Whether back behaves normally comes from the launching
 * intent's extras. When it doesn't, a first press arms a counter and shows a toast, and a message
 * posted 2.1 seconds later disarms it. A second press in between asks the login listener whether
 * to handle the exit, or else ends the process.
 */
package cn.dradavo.mapzone.login.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.dradavo.mapzone.login.fragment.DeviceUnBindFragment;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;
import com.calvira.dradavo.listen.SafeHandler;

public class DeviceUnBindActivity extends MzTryActivity {
    /**
     * 0 means unarmed and 1 means a first back press was seen; only the back handler sets 1 and
     * only the EXIT message resets it to 0.
     */
    private int exit = 0;
    public static final int EXIT = 2;
    /**
     * Defaults to true, so without the ISCLOSE extra the back key keeps its normal behaviour.
     */
    private boolean isClose = true;

    SafeHandler handler = new SafeHandler(this) {

        @Override
        public void handleMessage_try(Message msg) throws Exception {
            if (msg.what == EXIT) {
                exit = 0;
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the initial down event of a back press counts; repeats and key-up events fall
        // through to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            if (isClose) {
                return super.dispatchKeyEvent(event);
            }
            if (exit == 0) {
                Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                exit = 1;
                new Thread() {

                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = EXIT;
                        handler.sendMessageDelayed(msg, 2100L);// 过2.1秒执行
                    }

                }.start();

            } else if (exit == 1) {
                if (LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(this)) {
                    return super.dispatchKeyEvent(event);
                }
                System.exit(1);

                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.activity_login);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
            isClose = bundle.getBoolean(LoginActivity.ISCLOSE, true);

        DeviceUnBindFragment DeviceUnBindFragment = new DeviceUnBindFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.code_login_fragment, DeviceUnBindFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isFullScreen() {//全屏显示的话
        return true;
    }

    @Override
    public boolean isShowDarkStatusBar() {

        return true;
    }

}
