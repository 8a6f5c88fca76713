package cn.dradavo.mapzone.login.client;

import okhttp3.Response;

/**
 * MzHttpClicent 一次请求的结果：HTTP 状态码，状态为 200 时的响应体文本和响应
 */
public class ResponseInfo {

    private int code;
    private String body;
    private Response response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
