/*
 * Receives the action name and the projectData text from an action reply; ActionRequestCallback
 * calls it before the main listener.
 */
package app.http;

import java.io.IOException;

/**网络获取附加监听器
 * <p>NetAttachListener是网址返回的信息中附带工程文件的处理接口。</p>
 *
 */
public interface NetAttachListener {
    void onNetAttachListener(String action, String project) throws IOException;
}
