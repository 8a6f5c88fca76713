/*
 * Host callbacks a form view uses to size, build and bind cell views, to save and check field
 * values, and to report clicks and changes.
 */
package com.lorvetec.common.formview.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adjunct.AdjunctPreviewArgs;
import app.form.FormCell;
import app.form.RecordSource;
import hint.CellHint;

/**
 * 页面控件监听
 */
public interface FormViewListener {
    int getCellHeight(Context context, FormCell cell);

    /**
     * 构建页面视图
     */
    View createView(Context context, ViewGroup parent, FormCell cell);

    /**
     * 绑定页面视图
     */
    void bindView(View view, FormCell cell, RecordSource item);

    boolean saveValue(String itemId, String fieldName);

    /**
     * Takes a field name and a new value, unlike onValueChanged, which takes an item id and a
     * field name.
     */
    void notifyValueChanged(String name, String value);

    boolean isReadOnly();

    boolean checkValue(String itemId, String fieldName, CellHint hint);

    boolean onValueChanged(String itemId, String fieldName);

    boolean startPicker(Activity activity, AdjunctPreviewArgs args);

    boolean onCellClicked(MzCellView cellView);
}
