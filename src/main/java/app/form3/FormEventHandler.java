package app.form3;

import java.util.List;

/**
 * 表单事件处理接口
 * 定义表单中各种事件的处理方法
 */
public interface FormEventHandler {
    /**
     * 检查并启动GPS
     * @param from 来源
     * @param name 名称
     * @param callback 结果回调
     * @param params 参数列表（字段名，或收集错误信息）
     * @return true表示已启动
     */
    boolean checkAndStartGps(String from, String name, ResultCallback callback, List<String> params);

    /**
     * 停止为该回调提供GPS数据
     * @param callback 结果回调
     */
    void stopGps(ResultCallback callback);
}
