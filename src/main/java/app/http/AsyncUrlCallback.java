/*
 * Async OkHttp callback for a plain URL request. It strips quoting from the reply, splits it at
 * the first "{" into a version prefix and a JSON part, and passes both to a ResultCallback.
 * Transport errors, non-2xx replies and replies without any "{" go to the callback's onFailure
 * instead. The callback has to be attached with setListener before the request completes.
 */
package app.http;

import app.util.Logger;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**请求地址得到的异步回调
 * <p>请求地址得到的异步回调。</p>
 *
 */
public class AsyncUrlCallback implements Callback {
    private ResultCallback listener;
    private File cacheFile;
    private String url;

    public AsyncUrlCallback(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    private String getRequestUrl(Call call) {
        if (call != null && call.request() != null) {
            HttpUrl requestUrl = call.request().url();
            if (requestUrl != null) {
                return requestUrl.toString();
            }
        }

        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Without a listener the failure is dropped without logging.
        if (this.listener != null) {
            String requestUrl = this.getRequestUrl(call);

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
        String requestUrl;
        // The response is closed first; message and code stay readable after closing.
        if (!response.isSuccessful()) {
            response.close();
            requestUrl = this.getRequestUrl(call);
            String message = "网络请求失败：url = " + requestUrl + "\n 错误信息：" + response.message() + "\n code = " + response.code();
            this.listener.onFailure(message);
            Logger.log(message);
        } else {
            // The same unwrapping as in ActionRequestCallback: trim, remove one quote at each end,
            // then turn backslash-quotes into quotes.
            String body = response.body().string();
            body = body.trim();
            if (body.startsWith("\"")) {
                body = body.substring(1);
            }

            if (body.endsWith("\"")) {
                body = body.substring(0, body.lastIndexOf("\""));
            }

            body = body.replaceAll("\\\\\"", "\"");
            // 响应格式：版本号紧接JSON内容
            int braceIndex = body.indexOf("{");
            if (braceIndex < 0) {
                requestUrl = this.getRequestUrl(call);
                this.listener.onFailure("响应格式错误：url = " + requestUrl + "\n" + body);
                return;
            }
            // Unlike ActionRequestCallback, any prefix is accepted, including an empty one when
            // the body starts with "{". Example: 1001{"a":1} gives version "1001" and data
            // {"a":1}.
            String version = body.substring(0, braceIndex);
            this.listener.onSuccess(version, body.substring(braceIndex));
        }

    }

    public File getCacheFile() {
        return this.cacheFile;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
