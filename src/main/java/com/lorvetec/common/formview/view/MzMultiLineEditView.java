/*
 * Text cell for long, multi-line values (field type 1). It edits like MzEditView, but its value
 * view wraps over several lines, and the form's templates for the cell are offered as the common
 * values that the history panel lists beside the stored history.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;

import java.util.List;

/**
 * 多行文本编辑控件。
 */
public class MzMultiLineEditView extends MzEditView {

    public MzMultiLineEditView(Context context, int formType, int theme) {
        super(context, formType, theme);
        valueView.setSingleLine(false);
        valueView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 设置可选用的文本模板
     */
    public void setTemplates(List<String> templates) {
        setCommonValues(templates);
    }

    @Override
    public int getType() {
        return 1;
    }
}
