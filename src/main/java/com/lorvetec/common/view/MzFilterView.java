/*
 * Shows one filter item as a chip: a text label plus an icon. The label holds the item's summary
 * until a value is chosen, and its colour shows whether a value is active. MzFilterBar creates the
 * chip in code, binds an ExportJob with setFilterItem, and later changes the text, size, line
 * count and selection from its callbacks.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetec.common.R;

import app.form3.ExportJob;

/**
 * 过滤筛选单项功能视图
 */
public class MzFilterView extends FrameLayout {
    private TextView titleView;
    private ImageView iconView;

    private ExportJob filterItem;

    public MzFilterView(Context context) {
        this(context, null, 0);
    }

    public MzFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        View layout = LayoutInflater.from(this.getContext())
                .inflate(R.layout.view_filter_view_layout, this, true);
        titleView = (TextView) layout.findViewById(R.id.tv_title_filter_view);
        iconView = (ImageView) layout.findViewById(R.id.im_icon_filter_view);
        // Must come after the lookups, because the setSelected override writes to titleView.
        setSelected(false);
    }

    public void resetValue() {
        // Needs setFilterItem to have been called; restores the summary text and the unselected
        // colour.
        setValue(filterItem.getSummary());
        setSelected(false);
    }

    public ExportJob getFilterItem() {
        return filterItem;
    }

    public void setFilterItem(ExportJob item) {
        this.filterItem = item;
        // Type 1 items change value on tap, so they show no icon.
        if (item.getType() == 1) {
            iconView.setVisibility(View.GONE);
        }
        setValue(item.getSummary());
    }

    public void setValue(String value) {
        titleView.setText(value);
    }

    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the view's selected state and switches the text between two fixed ARGB colours.
        if (selected) {
            titleView.setTextColor(0xff0088f8);
        } else {
            titleView.setTextColor(0xff303030);
        }
    }
}
