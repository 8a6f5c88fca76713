package cn.dradavo.mapzone.login.bean;

/**
 * 注册账号时提交的信息
 */
public class RegisterBean {

    private String phone;
    private String code;
    private String pwd;
    private String user;
    private String userName;

    public RegisterBean(String phone, String code, String pwd, String user, String userName) {
        this.phone = phone;
        this.code = code;
        this.pwd = pwd;
        this.user = user;
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }
}
