package cn.dradavo.mapzone.login.bean;

/**
 * 登录模块在 ActivityRouter 中注册的路由名
 */
public class LoginCAS {

    public static final String LOGIN_ACTIVITY = "LOGIN_ACTIVITY";
}
