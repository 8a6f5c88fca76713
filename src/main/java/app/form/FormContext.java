/*
 * A form's definition as the rest of the code reads it, implemented by FormModel. Field-level
 * queries (value lists, lookup entries, single cells) are keyed by field name. Layer style,
 * columns and rules describe the whole form.
 */
package app.form;

import java.util.List;

import app.form2.FormLayoutSettings;
import filemodel.Classification;
import formrule.FormRule;
import parentfield.FieldTranslator;

/**
 * 表单容器接口
 * FormModel
 * 用于从表单获取必要的信息（表单定义）
 */
public interface FormContext {

    /**
     * 获取 schema 信息
     *
     * @return schema
     */
    Classification getSchema();

    String getName();

    /**
     * 获取字典
     *
     * @param listKey 表字段名称
     * @return 字典内容
     */
    List<String> getValueList(String listKey);

    /**
     * 获取图层风格
     *
     * @return 风格信息
     */
    FormLayoutSettings getLayerStyle();

    /**
     * Column rules of the form. FormModel returns whatever list was last set, which is null until
     * setColumns is called.
     */
    List<FormRule> getColumns();

    /**
     * 获取Lookup过滤规则
     *
     * @param fieldName 字段名称
     * @return 规则定义
     */
    FormLookup getLookupEntry(String fieldName);

    /**
     * 获取控件联动规则
     *
     * @return 规则定义
     */
    FieldTranslator getRules();

    /**
     * 获取单个字段
     *
     * @param dataKey 字段名称
     * @return 字段信息
     */
    FormCell getCell(String dataKey);
}
