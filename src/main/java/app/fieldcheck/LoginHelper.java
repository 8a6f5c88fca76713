/*
 * Sets up the shared LoginModule with the server base URL and app identifiers, and opens the
 * account login or tile login screens. Every method is static and works on LoginModule and
 * LoginSet state; the single instance holds only the enabled flag.
 */
package app.fieldcheck;

import app.util.ActivityRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginCAS;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;

import app.backup2.ServerConfig;

/**
 * 登录业务辅助类
 * 封装登录初始化和登录界面打开功能
 */
public class LoginHelper {
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    private static LoginHelper instance = new LoginHelper();

    public boolean enabled = false;

    private LoginHelper() {
    }

    /**
     * 初始化登录服务
     */
    public static void initLoginService(Context context) {
        String url = ServerConfig.getBaseUrl();
        LoginModule.getInstance().initService(url);
        LoginModule.getInstance().setAppId(context.getResources().getString(R.string.secondary_mapzone_id));
        LoginModule.getInstance().setProductId("16");
    }

    /**
     * 打开登录界面
     */
    public static void openLoginActivity(Context context, boolean isClose) {
        // Prefers the activity the application reports as shown, and falls back to the passed
        // context only when it is itself an Activity; with neither, the method does nothing.
        Activity activity = MapzoneApplication.getInstance().getShowActivity();
        if (activity == null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        if (activity != null) {
            // The URL and app ID are set again before every launch, so they follow the current
            // ServerConfig value.
            String url = ServerConfig.getBaseUrl();
            LoginModule.getInstance().initService(url);
            LoginModule.getInstance().setAppId(activity.getResources().getString(R.string.secondary_mapzone_id));

            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(LoginActivity.ISCLOSE, isClose);
            intent.putExtras(bundle);
            // Navigation goes through ActivityRouter by the LOGIN_ACTIVITY route with request code
            // 291, carrying the bundle.
            ActivityRouter.getInstance().navigate(activity, LoginCAS.LOGIN_ACTIVITY, bundle, 291);
        }

    }

    public static void startTileLogin(Activity activity) {
        // Launches only while the tile login is not logged in; the result returns to the activity
        // under request code 6521.
        if (!LoginSet.tileLogin.isLogin()) {
            Intent intent = new Intent(activity, TileLoginActivity.class);
            activity.startActivityForResult(intent, 6521);
        }
    }

    public static LoginHelper getInstance() {
        return instance;
    }

    public static boolean isUserLoggedIn() {
        return LoginSet.userInfo.isLogin();
    }


    public static void showLogin(Context context) {
        openLoginActivity(context, true);
    }
}
