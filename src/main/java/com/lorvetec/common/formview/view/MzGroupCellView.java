/*
 * Cell that stands for a group of fields (field type 15): the fields of one relation group, listed
 * as the cell's sub items. bindGroup shows the record's value of each sub item in one line, in the
 * sub items' order; a tap hands the cell to the listener, which opens the group's editing.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.form.FormSubItem;
import app.form.RecordSource;
import parentfield.FieldTranslator;

/**
 * 群控件：多个字段组合在一起显示。
 */
public class MzGroupCellView extends MzCellView {

    public MzGroupCellView(Context context, int formType, int style) {
        super(context, formType, style);
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditor();
            }
        });
    }

    /**
     * 绑定群控件的数据
     */
    public void bindGroup(RecordSource dataRow, FieldTranslator rules) {
        StringBuilder text = new StringBuilder();
        List<FormSubItem> items = cell.getSubItems();
        if (dataRow != null && items != null) {
            for (FormSubItem item : items) {
                String value = dataRow.getValue(item.getDataKey());
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(" / ");
                }
                text.append(value);
            }
        }
        setText(text.toString());
    }

    @Override
    public boolean openEditor() {
        if (isDisabled()) {
            return false;
        }
        return cellViewListener != null && cellViewListener.onCellClicked(this);
    }

    @Override
    public int getType() {
        return 15;
    }
}
