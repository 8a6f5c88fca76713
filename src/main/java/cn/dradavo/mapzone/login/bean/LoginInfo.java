/*
 * Holds the account, password and session fields of a login and converts them in two ways.
 * infoDes3Json encrypts every field with DESedeUtil into a JSON string. decryptLoginInfo takes an
 * AppSettings key, reads a string of that shape stored under it and decrypts the fields back, so
 * the two form a round trip when that output is saved under the key. toJsonString instead builds a
 * body whose password is RSA-encrypted to hex, while the other fields it includes stay plain text.
 */
package cn.dradavo.mapzone.login.bean;

import app.util.AppSettings;

import android.text.TextUtils;

import cn.dradavo.mapzone.login.utils.DESedeUtil;
import cn.dradavo.mapzone.login.utils.RSAUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录时客户端的信息
 */
public class LoginInfo implements Serializable {

    private String pwd;
    private String user;
    /**
     * These fields start as empty strings and lastLoginTime as 0, so neither constructor leaves
     * any of them null.
     */
    private String zqcode = "";
    private String zqInfo = "";
    private String token = "";
    private String userID = "";
    private String userName = "";
    private String userTel = "";
    private String projectData = "";
    private String actionData = "";
    private String user_type = "";
    private long lastLoginTime = 0;


    public LoginInfo() {
        pwd = "";
        user = "";
    }

    public LoginInfo(String user, String pwd) {
        this.user = user;
        this.pwd = pwd;
    }

    /**
     * The argument is the settings key, not the data. Returns false when nothing is stored under
     * the key or the JSON fails to parse. pwd, user and token are required, and fields are
     * assigned one by one, so a missing token returns false with pwd and user already overwritten.
     * Optional keys that are absent keep their current values.
     */
    public boolean decryptLoginInfo(String loginInfo) {
        String loginInfoEncrypted = AppSettings.getInstance().getString2(loginInfo, null);
        if (TextUtils.isEmpty(loginInfoEncrypted)) {
            return false;
        }
        try {
            JSONObject loginInfoEncryptedJson = new JSONObject(loginInfoEncrypted);
            pwd = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("pwd"));
            user = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("user"));
            token = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("token"));
            if (loginInfoEncryptedJson.has("zqcode")) {
                zqcode = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("zqcode"));
            }
            if (loginInfoEncryptedJson.has("zqInfo")) {
                zqInfo = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("zqInfo"));
            }
            if (loginInfoEncryptedJson.has("userTel")) {
                userTel = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("userTel"));
            }
            if (loginInfoEncryptedJson.has("userID")) {
                userID = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("userID"));
            }
            if (loginInfoEncryptedJson.has("userName")) {
                userName = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("userName"));
            }
            if (loginInfoEncryptedJson.has("projectData")) {
                projectData = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("projectData"));
            }
            if (loginInfoEncryptedJson.has("actionData")) {
                actionData = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("actionData"));
            }
            if (loginInfoEncryptedJson.has("user_type")) {
                user_type = DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("user_type"));
            }
            if (loginInfoEncryptedJson.has("lastTime")) {
                // A lastTime that is not a decimal number throws NumberFormatException, which the
                // JSONException catch below does not take, so it reaches the caller.
                lastLoginTime = Long.parseLong(DESedeUtil.getDe3DesString(loginInfoEncryptedJson.getString("lastTime")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * All twelve fields are written, with lastLoginTime as its decimal text, so 0 is stored as the
     * encrypted form of "0". A failure is only printed, and the JSON built up to that point is
     * returned.
     */
    public String infoDes3Json() {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("pwd", DESedeUtil.get3DesString(pwd));
            jsonObject.put("user", DESedeUtil.get3DesString(user));
            jsonObject.put("zqcode", DESedeUtil.get3DesString(zqcode));
            jsonObject.put("zqInfo", DESedeUtil.get3DesString(zqInfo));
            jsonObject.put("userTel", DESedeUtil.get3DesString(userTel));
            jsonObject.put("token", DESedeUtil.get3DesString(token));
            jsonObject.put("userID", DESedeUtil.get3DesString(userID));
            jsonObject.put("userName", DESedeUtil.get3DesString(userName));
            jsonObject.put("projectData", DESedeUtil.get3DesString(projectData));
            jsonObject.put("actionData", DESedeUtil.get3DesString(actionData));
            jsonObject.put("user_type", DESedeUtil.get3DesString(user_type));
            jsonObject.put("lastTime", DESedeUtil.get3DesString(lastLoginTime + ""));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Leaves out token, actionData, user_type and lastLoginTime. If building the key or encrypting
     * throws, the exception is printed and the result is {} because nothing has been put yet. A
     * JSON error after that point returns the keys put so far.
     */
    public String toJsonString() {

        JSONObject jsonObject = new JSONObject();
        try {
            // RSA密码器
            BigInteger rsa_m = new BigInteger("aeb35afd35e2241a8204ddc6ef1b480d4a30a265fcb67d20d60f6f716bd083f653bf490680ae8bb17d116d7569f70306595886bf1a63c73477dc529f25e31201a7cfb11eb6c7c53c0fcf7a295de1ddaceefa0d1a0b6e8535d92705654f150e65c208116063295d22199e9a7ba28ae746ec8a01722130e2d362500f7a323ceadf", 16);
            BigInteger rsa_e = new BigInteger("10001", 16);
            // toByteArray gives the big-endian two's-complement form, which can carry a leading
            // zero byte that keeps the value positive.
            RSAPublicKey publicKey = RSAUtil.generateRSAPublicKey(rsa_m.toByteArray(), rsa_e.toByteArray());

            byte[] pwsBuff = new byte[pwd.getBytes().length];
            byte[] byteBuff = pwd.getBytes();
            for (int i = 0; i < byteBuff.length; ++i) {
                pwsBuff[pwd.getBytes().length - i - 1] = byteBuff[i];
            }

            // pwd.getBytes() uses the platform default charset, so the bytes encrypted for a
            // non-ASCII password depend on that charset.
            byte[] rsa_psw_byte = RSAUtil.encrypt(publicKey, byteBuff);
            jsonObject.put("pwd", RSAUtil.bytesToHexString(rsa_psw_byte));
            jsonObject.put("user", user);
            jsonObject.put("zqcode", zqcode);
            jsonObject.put("userTel", userTel);
            jsonObject.put("zqInfo", zqInfo);
            jsonObject.put("userID", userID);
            jsonObject.put("userName", userName);
            jsonObject.put("projectData", projectData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getActionData() {
        return actionData;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getProjectData() {
        return projectData;
    }

    public String getPwd() {
        return pwd;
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

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getZqInfo() {
        return zqInfo;
    }

    public String getZqcode() {
        return zqcode;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setProjectData(String projectData) {
        this.projectData = projectData;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setZqInfo(String zqInfo) {
        this.zqInfo = zqInfo;
    }

    public void setZqcode(String zqcode) {
        this.zqcode = zqcode;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "pwd='" + pwd + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
