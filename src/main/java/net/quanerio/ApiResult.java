/*
 * Plain holder for a server reply, filled by HttpClient and read by callers. It has string code,
 * message, extra and data fields, and data carries the payload as a string.
 */
package net.quanerio;

/**
 * 上传返回对象
 *
 */
public class ApiResult<T> {

    private String code, message, extra, data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
