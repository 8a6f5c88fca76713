/*
 * Holds the user profile returned after a successful login. loadJson resets everything through
 * clear, fills the fields from a JSON string and parses userRightsJson into a list of
 * LoginUserRights. toString writes back the same thirteen keys that loadJson reads; customize is
 * carried by neither. isLogin treats a non-empty token as logged in.
 */
package cn.dradavo.mapzone.login.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonMap;

/**
 * 服务器登录成功后返回的用户信息
 */
public class LoginUserInfo {

    public static final String LOGIN_USER_INFO_JSON = "LOGIN_USER_INFO_JSON_2";
    public static final String LOGIN_SUC_TIME = "LOGIN_SUC_TIME_2";
    public static final String LOGIN_LAST_TIME = "LOGIN_LAST_TIME_2";
    private String token;
    private String ticket;
    private String userID;
    private String userName;
    private String phone;
    private String user;
    private String sex;
    private String weChatAccount;
    private String headAddr;
    private String birthday;
    private String userInfoJson;
    private String userRightsJson;
    /**
     * Stays false unless loadJson finds the isBindDevice key or setBindDevice is called.
     */
    private boolean isBindDevice = false;


    private Object customize;

    /**
     * Rebuilt by every loadJson and clear. setLoginUserRights replaces it without touching
     * userRightsJson, so toString does not reflect such a change.
     */
    private List<LoginUserRights> loginUserRights;

    public LoginUserInfo() {
    }

    public LoginUserInfo(String user, String userName, String userID, String phone, String headAddr) {
        this.user = user;
        this.userName = userName;
        this.userID = userID;
        this.phone = phone;
        this.headAddr = headAddr;
    }

    public String getBirthday() {
        return birthday;
    }

    public Object getCustomize() {
        return customize;
    }

    public String getHeadAddr() {
        return headAddr;
    }

    public List<LoginUserRights> getLoginUserRights() {
        return loginUserRights;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getTicket() {
        return ticket;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserInfoJson() {
        return userInfoJson;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRightsJson() {
        return userRightsJson;
    }

    public String getWeChatAccount() {
        return weChatAccount;
    }

    public boolean isBindDevice() {
        return isBindDevice;
    }

    /**
     * The literal text "null" is stored as an empty string here and in the setters for headAddr,
     * phone, sex and weChatAccount. A real null is stored unchanged.
     */
    public void setBirthday(String birthday) {
        if ("null".equals(birthday)) {
            birthday = "";
        }
        this.birthday = birthday;
    }

    public void setBindDevice(boolean bindDevice) {
        isBindDevice = bindDevice;
    }

    public void setCustomize(Object customize) {
        this.customize = customize;
    }

    public void setHeadAddr(String headAddr) {
        if ("null".equals(headAddr)) {
            headAddr = "";
        }
        this.headAddr = headAddr;
    }

    public void setLoginUserRights(List<LoginUserRights> loginUserRights) {
        this.loginUserRights = loginUserRights;
    }

    public void setPhone(String phone) {
        if ("null".equals(phone)) {
            phone = "";
        }
        this.phone = phone;
    }

    public void setSex(String sex) {
        if ("null".equals(sex)) {
            sex = "";
        }
        this.sex = sex;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserInfoJson(String userInfoJson) {
        this.userInfoJson = userInfoJson;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRightsJson(String userRightsJson) {
        this.userRightsJson = userRightsJson;
    }

    public void setWeChatAccount(String weChatAccount) {
        if ("null".equals(weChatAccount)) {
            weChatAccount = "";
        }
        this.weChatAccount = weChatAccount;
    }

    /**
     * Fields are assigned directly rather than through the setters, so the text "null" read here
     * is kept as it is. When the isBindDevice key is missing, the field keeps the false set by
     * clear.
     */
    public void loadJson(String json) {
        clear();
        loginUserRights = new ArrayList<>();
        final JsonMap resData = new JsonMap(json);
        token = resData.getString("token");
        ticket = resData.getString("ticket");
        userID = resData.getString("userID");
        userName = resData.getString("userName");
        phone = resData.getString("phone");
        user = resData.getString("user");
        sex = resData.getString("sex");
        weChatAccount = resData.getString("weChatAccount");
        headAddr = resData.getString("headAddr");
        birthday = resData.getString("birthday");
        userInfoJson = resData.getString("userInfoJson");
        userRightsJson = resData.getString("userRightsJson");

        if (resData.has("isBindDevice")) {
            isBindDevice = resData.getBoolean("isBindDevice");
        }


        try {
            // 解析userRightsJson
            JSONArray jsonArray = new JSONArray(userRightsJson);
            JSONObject jsonObject = null;

            // Each element must carry rightsId and needPay as ints plus rightsName and
            // expirationDate. One bad element, or text that is not a JSON array, empties the whole
            // list: three rights where the third lacks needPay give an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                LoginUserRights loginUserRights_ = new LoginUserRights();
                loginUserRights_.setUserRightsJson(jsonObject.toString());
                loginUserRights_.setRightsId(jsonObject.getInt("rightsId"));
                loginUserRights_.setRightsName(jsonObject.getString("rightsName"));
                loginUserRights_.setNeedPay(jsonObject.getInt("needPay"));
                loginUserRights_.setExpirationDate(jsonObject.getString("expirationDate"));

                loginUserRights.add(loginUserRights_);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            loginUserRights = new ArrayList<>();
        }
    }

    /**
     * Resets strings to empty rather than null, so isLogin is false afterwards and the string
     * getters return "" until new data is loaded.
     */
    public void clear() {
        token = "";
        ticket = "";
        userID = "";
        userName = "";
        phone = "";
        user = "";
        sex = "";
        weChatAccount = "";
        headAddr = "";
        birthday = "";
        userInfoJson = "";
        userRightsJson = "";
        loginUserRights = new ArrayList<>();
        customize = null;
        isBindDevice = false;
    }

    /**
     * Carries only four identity fields and leaves out token and ticket.
     */
    public String toLogStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", user);
            jsonObject.put("userName", userName);
            jsonObject.put("userID", userID);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String toString() {

        // customize and the parsed loginUserRights are not written. The rights survive only
        // through userRightsJson, which loadJson parses again.
        JSONObject jsonObjectBuff = new JSONObject();
        try {
            jsonObjectBuff.put("token", token);
            jsonObjectBuff.put("ticket", ticket);
            jsonObjectBuff.put("userID", userID);
            jsonObjectBuff.put("userName", userName);
            jsonObjectBuff.put("phone", phone);
            jsonObjectBuff.put("user", user);
            jsonObjectBuff.put("sex", sex);
            jsonObjectBuff.put("weChatAccount", weChatAccount);
            jsonObjectBuff.put("headAddr", headAddr);
            jsonObjectBuff.put("birthday", birthday);
            jsonObjectBuff.put("userInfoJson", userInfoJson);
            jsonObjectBuff.put("userRightsJson", userRightsJson);
            jsonObjectBuff.put("isBindDevice", isBindDevice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectBuff.toString();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one means not logged in.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }
}
