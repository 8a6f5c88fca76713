/*
 * The code and message that a LiveDataStatus carries, e.g. the server's error code and text.
 */
package com.dradavo.pay.base;

public class StateModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
