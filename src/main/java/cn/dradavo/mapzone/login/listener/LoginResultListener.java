package cn.dradavo.mapzone.login.listener;

/**
 * 瓦片服务账号登录的结果回调：errorCode 1 成功，0 失败，-1 失败且已保存的登录信息无效
 */
public interface LoginResultListener {

    void onLoginResult(int errorCode, String errorMessage);
}
