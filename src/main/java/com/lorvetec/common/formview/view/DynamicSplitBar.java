/*
 * A form row that shows no value and instead offers two buttons acting on a TemplateProvider: one
 * opens the template manager, the other selects a template. The text, hint, icon and cell methods
 * inherited from MzCellView are left empty. bindModel stores the provider and sets each button's
 * visibility from it. Clicks go through one shared listener that dispatches on view id.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.view.View;

import com.lorvetec.common.R;

import app.form.FormCell;

public class DynamicSplitBar extends MzCellView {

    private TemplateProvider dynamicModel;

    private View addFieldButton;
    private View importTemplateButton;

    public DynamicSplitBar(Context context, int edgePadding) {
        super(context, 1, edgePadding);
        // Called after super returns, so the clickListener field initializer has already run and
        // the buttons get a non-null listener.
        bindViews(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_split_bar_cell_view_layout;
    }

    @Override
    public void setDataKey(String key) {
        // 本控件不处理此方法
    }

    @Override
    public String getText() {
        // 本控件不处理此方法
        return "";
    }

    @Override
    public void setText(String newText) {
        // 本控件不处理此方法

    }

    @Override
    public void setSplitLineVisiblity(int visibility) {
        // 本控件不处理此方法

    }

    @Override
    public void setErrorViewVisiblity(int visibility) {
        // 本控件不处理此方法

    }

    @Override
    public void setHint(String hint) {
        // 本控件不处理此方法

    }

    @Override
    protected String getShowTitleContent() {
        // 本控件不处理此方法
        return "";
    }

    @Override
    public void setCell(FormCell cell) {
        // 本控件不处理此方法

    }

    @Override
    public void setTitleIcon(int state) {
        // 本控件不处理此方法

    }

    @Override
    public void setValueIcon(int state) {
        // 本控件不处理此方法

    }

    @Override
    public void bindViews(Context context) {
        addFieldButton = findViewById(R.id.btn_add_field_dynamic_bar);
        importTemplateButton = findViewById(R.id.btn_import_template_dynamic_bar);
        addFieldButton.setOnClickListener(clickListener);
        importTemplateButton.setOnClickListener(clickListener);
    }

    public void bindModel(TemplateProvider model) {
        dynamicModel = model;
        // INVISIBLE rather than GONE keeps each button's space, so the bar layout does not shift.
        addFieldButton.setVisibility(model.isMultiSelect() ? View.VISIBLE : View.INVISIBLE);
        importTemplateButton.setVisibility(model.isEditable() ? View.VISIBLE : View.INVISIBLE);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // dynamicModel is used unchecked, so bindModel must run before either button can be
            // clicked.
            int id = view.getId();
            if (id == R.id.btn_add_field_dynamic_bar) {
                dynamicModel.openTemplateManager(view.getContext());
            } else if (id == R.id.btn_import_template_dynamic_bar) {
                dynamicModel.onTemplateSelected(view.getContext());
            }
        }
    };
}
