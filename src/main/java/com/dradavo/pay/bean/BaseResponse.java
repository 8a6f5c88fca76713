/*
 * The pay server's reply envelope: a code ("1000" is success), its messages and the body.
 */
package com.dradavo.pay.bean;

public class BaseResponse<T> {

    private String code;
    private String msg;
    private String errorMsg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
