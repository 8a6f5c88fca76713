/*
 * Supplies and switches form templates for SelectTemplateView. getTemplates fills its option list,
 * and canAddCategory decides whether the create-category entry is offered first. selectTemplate
 * does the switch; when it returns false, the view shows the chosen label. The other methods cover
 * loading, importing and managing templates.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;

import app.form3.ContentNode;
import app.form3.FormTemplate;
import com.calvira.dradavo.listen.StatusCallback;
import parentfield.DictionaryCallback;

import java.util.List;

/**
 * 模板类型控件回调
 */
public interface TemplateProvider {

    /**
     * 获取模板内容
     *
     * @return 模板列表
     */
    List<ContentNode> getTemplates(Context context);

    void loadTemplates(Context context, DictionaryCallback<List<FormTemplate>> callback);

    void openTemplateManager(Context context);

    void onTemplateSelected(Context context);

    boolean importTemplate(Context context, String path, int importMode, StatusCallback callback);

    /**
     * 选择模板
     * @param templateName 模板名称
     */
    boolean selectTemplate(Context context, String templateName);

    boolean isMultiSelect();

    boolean isEditable();

    /**
     * 允许添加类型
     */
    boolean canAddCategory();
}
