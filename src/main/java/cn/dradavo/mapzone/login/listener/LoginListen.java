package cn.dradavo.mapzone.login.listener;

import android.app.Activity;

/**
 * 宿主程序对登录流程的接管：返回 true 表示已自行处理
 */
public interface LoginListen {

    /** 登录成功；返回 false 时登录界面设置结果 4657 并关闭 */
    boolean onLoginSuccessful(Activity activity);

    /** 在登录界面退出；返回 false 时结束进程 */
    boolean onLoginActivityExit(Activity activity);

    /** 注销账号之前；返回 true 时不再弹出注销确认 */
    boolean onBeforeUserCancel(Activity activity);
}
