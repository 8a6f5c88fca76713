package cn.dradavo.mapzone.login.module;

import android.app.Activity;
import android.provider.Settings;

import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;

/**
 * 登录后检查并绑定当前设备
 */
public class BindDeviceModule {

    private static BindDeviceModule instance;

    public static synchronized BindDeviceModule getInstance() {
        if (instance == null) {
            instance = new BindDeviceModule();
        }
        return instance;
    }

    /**
     * 服务器在用户信息中要求该账号绑定设备（isBindDevice）
     */
    public boolean isBindingDevice() {
        return LoginSet.userInfo.isLogin() && LoginSet.userInfo.isBindDevice();
    }

    /**
     * 检查并绑定当前设备。code：1 已绑定，2 本次绑定成功，-1 出错，
     * -2 未绑定且本月解绑次数已用完，-3 未绑定、绑定数已满但还能解绑（去选择要解绑的设备）
     */
    public LoginResultInfo bindDeviceIntegration(Activity activity) {
        String deviceCode = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginModule loginModule = LoginModule.getInstance();
        LoginResultInfo resultInfo = loginModule.checkDevice(deviceCode);
        if (!resultInfo.isSuccess()) {
            resultInfo.setCode(-1);
            return resultInfo;
        }
        if (Boolean.TRUE.equals(resultInfo.getDatas())) {
            resultInfo.setCode(1);
            return resultInfo;
        }
        resultInfo = loginModule.bindDevice(deviceCode, activity);
        if (resultInfo.isSuccess()) {
            resultInfo.setCode(2);
            return resultInfo;
        }
        LoginResultInfo countInfo = loginModule.getDeviceOperationCount();
        if (!countInfo.isSuccess()) {
            countInfo.setCode(-1);
            return countInfo;
        }
        int[] counts = (int[]) countInfo.getDatas();
        countInfo.setSuccess(false);
        countInfo.setErrorMsg(resultInfo.getErrorMsg());
        countInfo.setCode(counts[1] > 0 ? -3 : -2);
        return countInfo;
    }
}
