package cn.dradavo.mapzone.login.bean;

/**
 * 设置界面账号列表中的一行：账号类型、是否已登录；style 1 的行显示 keyValue 而不是登录状态
 */
public class LoginUserState {

    private String type;
    private boolean login;
    private int style = 0;
    private String keyValue;

    public LoginUserState(String type, boolean login) {
        this.type = type;
        this.login = login;
    }

    public String getType() {
        return type;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
