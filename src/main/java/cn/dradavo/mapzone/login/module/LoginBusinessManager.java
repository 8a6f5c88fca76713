package cn.dradavo.mapzone.login.module;

import android.app.Activity;

import cn.dradavo.mapzone.login.listener.LoginListen;

/**
 * 持有宿主程序对登录流程的接管（LoginListen）；未接管时各界面按默认流程处理
 */
public class LoginBusinessManager {

    private static LoginBusinessManager instance;

    /** 默认不接管：登录成功返回 4657 并关闭界面，退出登录界面时结束进程，注销前弹出确认 */
    private LoginListen loginListen = new LoginListen() {
        @Override
        public boolean onLoginSuccessful(Activity activity) {
            return false;
        }

        @Override
        public boolean onLoginActivityExit(Activity activity) {
            return false;
        }

        @Override
        public boolean onBeforeUserCancel(Activity activity) {
            return false;
        }
    };

    public static synchronized LoginBusinessManager getInstance() {
        if (instance == null) {
            instance = new LoginBusinessManager();
        }
        return instance;
    }

    public LoginListen getLoginListen() {
        return loginListen;
    }

    /** 宿主程序接管登录流程 */
    public void setLoginListen(LoginListen loginListen) {
        this.loginListen = loginListen;
    }
}
