package parentfield;

import app.form.FormCell;
import app.form.RecordSource;

import dictionary.Dictionary2;


/**
 * 字段翻译接口
 */
public interface FieldTranslator {

    /**
     * 查找字典
     */
    Dictionary2 findDictionary(String key);

    /**
     * 是否处理此字典
     */
    boolean isHandled(Dictionary2 entry);

    /**
     * 获取字段的数据字典，结果通过回调返回
     */
    boolean resolveParent(FormCell cell, RecordSource record, DictionaryCallback<Dictionary2> callback);
}
