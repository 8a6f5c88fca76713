/*
 * Builds the body of an action request and then handles the OkHttp result. ActionRequestBuilder
 * writes a JSON string from the project id, the beputyId, an optional token and two parameter
 * maps; HttpClientHolder reads the body, version, url and file from the built callback to send it.
 * When the reply arrives, onResponse strips quoting, checks that the text starts with the version
 * prefix "1001" and parses the JSON that follows. The listener then receives "action~actionData",
 * or a failure message. Any projectData in the reply goes to an optional NetAttachListener before
 * the listener is called.
 */
package app.http;

import app.util.Logger;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**请求回调
 * <p>
 *     请求回调是一个网络连接请求回调实现类。回调使用一个ActionListener接口。
 * </p>
 *
 */
public class ActionRequestCallback implements Callback {
    private ActionListener listener;
    private NetAttachListener netAttachListener;
    private String requestBody;
    private File file;
    private String version;
    private String url;

    /**
     * Collects request fields; each version starts at 1001 and both parameter maps start empty.
     */
    public static class ActionRequestBuilder {
        private ActionListener listener;
        private Map actionParams;
        private Map projectParams;
        private int version;
        private int projectVersion;
        private String projectId;
        private String beputyId;
        private String token;
        private String url;
        private File file;

        public ActionRequestBuilder() {
            this.version = 1001;
            this.projectVersion = 1001;
            this.actionParams = new HashMap();
            this.projectParams = new HashMap();
        }

        /**
         * The JSON is built by hand; keys and values pass through JSONObject.quote so quotes
         * inside them are escaped. A null projectId or beputyId becomes the text "null" in quotes.
         * Example result:
         * {"projectId":"p1","beputyId":"b1","actionParam":{"version":"1001","k":"v"},"projectParam":{"version":"1001"}}.
         * Parameter order follows HashMap iteration, so it is not fixed.
         */
        public ActionRequestCallback build() {
            ActionRequestCallback callback = new ActionRequestCallback();
            callback.listener = this.listener;
            StringBuilder builder = new StringBuilder("{");
            builder.append("\"projectId\":").append(JSONObject.quote(String.valueOf(this.projectId))).append(",");
            builder.append("\"beputyId\":").append(JSONObject.quote(String.valueOf(this.beputyId))).append(",");
            // The token key is left out entirely when the token is null or empty.
            if (!TextUtils.isEmpty(this.token)) {
                builder.append("\"token\":").append(JSONObject.quote(this.token)).append(",");
            }

            builder.append("\"actionParam\":{");
            // The version entry always ends in a comma, so the deleteCharAt below always has a
            // trailing comma to remove, even when the map is empty.
            builder.append("\"version\":").append("\"").append(this.version).append("\"").append(",");
            Iterator actionIterator = this.actionParams.keySet().iterator();

            while(actionIterator.hasNext()) {
                String key = (String)actionIterator.next();
                builder.append(JSONObject.quote(String.valueOf(key))).append(":").append(JSONObject.quote(String.valueOf(this.actionParams.get(key)))).append(",");
            }
            // Removes the comma after the last entry so the object closes as valid JSON.
            builder.deleteCharAt(builder.length() - 1);
            builder.append("}").append(",");
            builder.append("\"projectParam\":{");
            builder.append("\"version\":").append("\"").append(this.projectVersion).append("\"").append(",");
            Iterator projectIterator = this.projectParams.keySet().iterator();

            while(projectIterator.hasNext()) {
                String key = (String)projectIterator.next();
                builder.append(JSONObject.quote(String.valueOf(key))).append(":").append(JSONObject.quote(String.valueOf(this.projectParams.get(key)))).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            builder.append("}").append("}");
            callback.requestBody = builder.toString();
            callback.url = this.url;
            callback.file = this.file;
            return callback;
        }

        public ActionRequestCallback.ActionRequestBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder putActionParam(String key, String value) {
            this.actionParams.put(key, value);
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder setBeputyId(String beputyId) {
            this.beputyId = beputyId;
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder setProjectVersion(int projectVersion) {
            this.projectVersion = projectVersion;
            return this;
        }

        public ActionRequestCallback.ActionRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * The version here is a string sent next to the JSON body, separate from the builder's integer
     * versions inside it.
     */
    public ActionRequestCallback() {
        this.version = "1001";
    }

    /**
     * Needs string fields action, status and actionData; status and msg are only read, so a
     * missing status still fails the parse. If projectData is present, it is handed to the attach
     * listener before the main listener is called.
     */
    private void handleActionResponse(String requestUrl, String json) throws IOException {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            String action = object.getString("action");
            object.getString("status");
            if (object.has("msg")) {
                object.getString("msg");
            }

            String actionData = object.getString("actionData");
            if (object.has("projectData")) {
                String projectData = object.getString("projectData");
                if (this.netAttachListener != null) {
                    this.netAttachListener.onNetAttachListener(action, projectData);
                }
            }

            // The listener gets the action and its data joined by "~", for example "save~{...}".
            this.listener.onActionResponse(action + "~" + actionData);
        } catch (JSONException e) {
            try {
                // If the text was not JSON at all, rethrowing here sends the error straight to the
                // inner catch, which reports it as a parse error.
                if (object == null) {
                    throw e;
                }
                // A reply that parsed but lacks a required field is treated as a server error, and
                // its message is read from actionData.msg.
                JSONObject actionDataObject = object.getJSONObject("actionData");
                String msg = actionDataObject.getString("msg");
                this.listener.onFailure("url=" + requestUrl + "\n" + " 服务器返回错误: " + msg);
                Logger.log("url=" + requestUrl + "\n" + " 服务器返回错误: " + msg);
            } catch (JSONException parseException) {
                parseException.printStackTrace();
                String message = "url = " + requestUrl + "\n" + " 解析报错： " + Log.getStackTraceString(parseException);
                this.listener.onFailure(message);
                Logger.log(message);
            }
        }

    }

    private String getRequestUrl(Call call) {
        if (call != null && call.request() != null) {
            HttpUrl httpUrl = call.request().url();
            if (httpUrl != null) {
                return httpUrl.toString();
            }
        }

        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Without a listener nothing is reported or logged.
        if (this.listener != null) {
            String requestUrl = this.getRequestUrl(call);

            // String.valueOf turns a null message into "null", so the timeout check cannot throw.
            String message = String.valueOf(e.getMessage()).toLowerCase();
            if (message.contains("timeout") || message.contains("time out")) {
                this.listener.onFailure("网络请求超时：url = " + requestUrl + "\n" + e.toString());
            } else {
                this.listener.onFailure("网络请求失败：url = " + requestUrl + "\n" + e.toString());
            }
            Logger.log("请求失败：url = "+requestUrl+"\n"+ Log.getStackTraceString(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String requestUrl = this.getRequestUrl(call);
        // A non-2xx reply is closed and reported with its status text and code; the body is not
        // read.
        if (!response.isSuccessful()) {
            String message = "网络请求失败：url = " + requestUrl + "\n 错误信息：" + response.message() + "\n code = " + response.code();
            response.close();
            this.listener.onFailure(message);
        } else {
            // string() reads the whole body into memory; the steps below assume the payload may
            // arrive wrapped as a quoted string.
            String body = response.body().string();
            Logger.log("MzCASRequest:"+body);
            body = body.trim();
            if (body.startsWith("\"")) {
                body = body.substring(1);
            }

            if (body.endsWith("\"")) {
                body = body.substring(0, body.lastIndexOf("\""));
            }

            // Turns each backslash-quote into a plain quote. Example: "1001{\"action\":\"a\"}"
            // becomes 1001{"action":"a"}.
            body = body.replaceAll("\\\\\"", "\"");
            // 响应格式：版本号紧接JSON内容
            int braceIndex = body.indexOf("{");
            String responseVersion = braceIndex < 0 ? body : body.substring(0, braceIndex);
            // The text before the first brace must be exactly 1001. A reply with no brace reports
            // the whole body as its version.
            if (braceIndex < 0 || !responseVersion.equals("1001")) {
                this.listener.onFailure("url=" + requestUrl + "\n" + " Response version error, response version: " + responseVersion);
            } else {
                this.handleActionResponse(requestUrl, body.substring(braceIndex));
            }
        }

    }

    public File getFile() {
        return this.file;
    }

    public String getVersion() {
        return this.version;
    }

    public String getRequestBody() {
        return this.requestBody;
    }

    /**
     * Optional; when unset, projectData in replies is ignored.
     */
    public void setNetAttachListener(NetAttachListener netAttachListener) {
        this.netAttachListener = netAttachListener;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return this.url;
    }
}
