/*
 * The answer to the token call: a status ("200" on success), a message, and a result that holds
 * the client token.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean;

public class GetTokenResult {
    private String status;
    private String msg;
    private Result result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String client_token;

        public String getClient_token() {
            return client_token;
        }
    }
}
