package app.form3;

import java.util.List;

/**
 * 表单事件处理接口
 * 定义表单中各种事件的处理方法
 */
public interface FormEventHandler {
    /**
     * 处理事件
     * @param event 事件类型
     * @param name 事件名称
     * @param callback 结果回调
     * @param params 参数列表
     * @return true表示已处理
     */
    boolean handleEvent(String event, String name, ResultCallback callback, List<String> params);

    /**
     * 设置回调
     * @param callback 结果回调
     */
    void setCallback(ResultCallback callback);
}
