/*
 * Draws a horizontal divider with an optional label in a form. setCell sizes and colours only the
 * title view, and the value-related setters are empty, so calls from shared form code change
 * nothing.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lorvetec.common.R;

import app.form.FormCell;

public class MzSplitLineView extends MzCellView {


    public MzSplitLineView(Context context, int style) {
        // Always built with form type 1, and the title text is black.
        super(context, 1, style);

        titleView.setTextColor(Color.BLACK);
    }

    @Override
    public void setCell(FormCell cell) {

        String labelShow = cell.getTitle();
        // Height in dp: the cell's height when positive, otherwise 8 without a title or 32 with
        // one. At density 2.0, 32 dp becomes 64 px.
        int heightShow = cell.getHeight() > 0 ? cell.getHeight() : TextUtils.isEmpty(labelShow) ? 8 : 32;
        float scale = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        params.height = (int) (heightShow * scale);
        titleView.setLayoutParams(params);
        if (!TextUtils.isEmpty(labelShow)) {
            titleView.setText(labelShow);
        } else {
            titleView.setText("");
        }
        int bgColor = cell.getBgColor();
        // A zero background colour falls back to the form_split_line_color resource.
        if (bgColor != 0) {
            titleView.setBackgroundColor(bgColor);
        } else {
            titleView.setBackgroundColor(getResources().getColor(R.color.form_split_line_color));
        }

    }

    @Override
    protected String getShowTitleContent() {
        return "";
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public void setTitleIcon(int resid) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_split_line_cell_view_layout;
    }

    @Override
    public void setDataKey(String dataKey) {
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void setText(String text) {
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setValueIcon(int resid) {
    }

    @Override
    public void setErrorViewVisiblity(int visiblity) {
    }

    @Override
    public void setSplitLineVisiblity(int visiblity) {
    }

}
