package app.http;

/**获取网络地址请求结果回调函数
 * <p>
 *     ResultCallback是获取网址请求结果回调函数。
 * </p>
 *
 */
public interface ResultCallback {
    void onSuccess(String version, String data);

    void onFailure(String reason);
}
