package cn.dradavo.mapzone.login.bean;

/**
 * 服务器返回的一条用户权益（会员）信息
 */
public class LoginUserRights {

    private String userRightsJson;
    private int rightsId;
    private String rightsName;
    private int needPay;
    private String expirationDate;

    public String getUserRightsJson() {
        return userRightsJson;
    }

    public void setUserRightsJson(String userRightsJson) {
        this.userRightsJson = userRightsJson;
    }

    public int getRightsId() {
        return rightsId;
    }

    public void setRightsId(int rightsId) {
        this.rightsId = rightsId;
    }

    public String getRightsName() {
        return rightsName;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
