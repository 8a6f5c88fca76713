/*
 * Result callback for an action request: the response text on success, a readable reason on
 * failure.
 */
package app.http;

import java.io.IOException;

/**操作监听器
 * <p>ActionListener提供操作执行的回调接口，执行成功或失败的回调</p>
 *
 */
public interface ActionListener {
    void onActionResponse(String response) throws IOException;
    void onFailure(String reason);
}
