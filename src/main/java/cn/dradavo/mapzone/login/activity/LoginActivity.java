/*
 * Hosts the code-login, name/password setup and WeChat binding fragments in three fixed containers
 * of one layout. WeChat authorization codes arrive on the non-exported "authlogin" broadcast and
 * go to whichever of the login or binding containers is visible. The ISCLOSE extra chooses how the
 * back key behaves: when true the default back runs; otherwise a double-press exit applies, where
 * the first press sets the exit counter and a delayed handler message resets it. The receiver is
 * registered on the first resume and unregistered in onDestroy_try, so it lives as long as the
 * activity.
 */
package cn.dradavo.mapzone.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.dradavo.mapzone.login.fragment.LoginFragment;
import cn.dradavo.mapzone.login.fragment.SettingNamePswFragment;
import cn.dradavo.mapzone.login.fragment.WxBindingFragment;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;

public class LoginActivity extends MzTryActivity {

    protected LoginFragment loginFragment;
    protected WxBindingFragment wxBindingFragment;
    protected SettingNamePswFragment settingNamePswFragment;

    /**
     * Keys for intent extras; of these only ISCLOSE is read here, in onCreate_try.
     */
    public static String APPID = "APPID";
    public static String SERVICE = "SERVICE";
    public static String PRODUCTID = "PRODUCTID";
    public static String ISCLOSE = "ISCLOSE";
    public static final int REQUEST_CODE = 291;

    public static final int RESULT_CODE_SUCCESS = 4657;
    public static final int RESULT_CODE_FALSE = 4656;

    /**
     * Defaults to true, so a missing bundle or a missing extra keeps the normal back handling.
     */
    private boolean isClose = true;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowDarkStatusBar() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press is handled, so key repeats and the matching
        // ACTION_UP fall through to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (isClose) {
                    return super.dispatchKeyEvent(event);
                }

                // exit is 0 until the first press and stays 1 for about 2100 ms until the EXIT
                // message resets it. A second press inside that window takes the exit branch.
                if (exit == 0) {
                    Toast.makeText(this, "再按一次退出" + this.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    exit = 1;

                    // The thread only posts the delayed EXIT message; the reset itself happens in
                    // handler's handleMessage_try.
                    new Thread() {
                        public void run() {
                            Message message = Message.obtain();
                            message.what = EXIT;
                            handler.sendMessageDelayed(message, 2100);
                        }
                    }.start();

                } else if (exit == 1) {
                    // The login listener decides: true lets the back key close the activity
                    // normally, false terminates the whole process.
                    if (LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(this)) {
                        return super.dispatchKeyEvent(event);
                    } else {
                        System.exit(1);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
                // Consuming the first press keeps the activity open while the toast is shown.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * All three fragments are attached at once; container visibility decides which one the user
     * sees, and the broadcast receiver reads that same visibility. commitAllowingStateLoss commits
     * even if the state has already been saved instead of throwing.
     */
    protected void initLogin() {
        loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.code_login_fragment, loginFragment).commitAllowingStateLoss();

        settingNamePswFragment = new SettingNamePswFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_name_psw_fragment, settingNamePswFragment).commitAllowingStateLoss();

        wxBindingFragment = new WxBindingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.wx_binding_fragment, wxBindingFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isClose = bundle.getBoolean(ISCLOSE, true);
        }
        // initLogin must run after setContentView because the replace calls need the container
        // views to exist.
        initView();
        initLogin();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        unregisterReceiver(receiveBroadCast);
    }

    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // register only once; onDestroy_try unregisters this single receiver
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        ContextCompat.registerReceiver(this, receiveBroadCast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            View loginPhone = findViewById(R.id.code_login_fragment);
            View wxBindingView = findViewById(R.id.wx_binding_fragment);
            // The login container is checked first, so if both containers are visible the code
            // goes to loginFragment.
            if (loginPhone.getVisibility() == View.VISIBLE) {
                // compareAndSet lets exactly one code through per lock reset; repeated broadcasts
                // are dropped until that fragment's lock is cleared again.
                if (loginFragment.getWxLock().compareAndSet(false, true)) {
                    String code = intent.getStringExtra("code");
                    loginFragment.wxLogin(code);
                }
            } else if (wxBindingView.getVisibility() == View.VISIBLE) {
                if (wxBindingFragment.getWxLock().compareAndSet(false, true)) {
                    String code = intent.getStringExtra("code");
                    wxBindingFragment.bindPhone(code);
                }
            }
        }
    }

    private void initView() {
        setTitle("登录");
    }

    private int exit = 0;
    public static final int EXIT = 2;// 退出消息

    com.calvira.dradavo.listen.SafeHandler handler = new com.calvira.dradavo.listen.SafeHandler(this) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            if (msg.what == EXIT) {
                exit = 0;
            }
        }
    };
}
