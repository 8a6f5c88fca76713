/*
 * Carries the outcome of a login request: a numeric code, a second code held as a string, the raw
 * server body, the parsed data and an error message. Success stays false until setSuccess is
 * called.
 */
package cn.dradavo.mapzone.login.bean;

import app.util.Logger;

public class LoginResultInfo {


    private Object datas;
    private int code;
    private String bodyCode;
    // 原始的服务器结果
    private String body;
    private boolean isSuccess = false;
    private String errorMsg;

    public LoginResultInfo() {
    }


    /**
     * Also writes the message to the app Logger, so each error set here leaves a log entry.
     */
    public void setErrorMsg(String errorMsg) {
        Logger.log(errorMsg);
        this.errorMsg = errorMsg;
    }


    public Object getDatas() {
        return datas;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getBodyCode() {
        return bodyCode;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBodyCode(String code) {
        this.bodyCode = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

}
