/*
 * Read-only text row in a form (field type 13): it shows the cell's title and the value bound to
 * it, offers no editor, and ignores taps.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;

/**
 * 标签控件，只显示不编辑。
 */
public class MzLabelView extends MzCellView {

    public MzLabelView(Context context, int style) {
        // Like the split line, a label is always built with form type 1.
        super(context, 1, style);
    }

    @Override
    public int getType() {
        return 13;
    }

    @Override
    protected int getValueIconShowState() {
        return GONE;
    }

    @Override
    public boolean openEditor() {
        return false;
    }
}
