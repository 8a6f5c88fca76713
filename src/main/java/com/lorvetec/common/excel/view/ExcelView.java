/*
 * Hosts a spreadsheet-style view: a fixed header frame above a RecyclerView body, both taken from
 * an inflated layout. An ExcelAdapter supplies both parts: setAdapter asks it for a title view to
 * place in the header, then hands it the body RecyclerView to bind. Construction also resets the
 * shared border style that every highlighted BorderDrawable draws.
 */
package com.lorvetec.common.excel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;

import exceladapter.ExcelAdapter;

public class ExcelView extends FrameLayout {

    private RecyclerView bodyView;

    private FrameLayout headLayout;

    private ExcelListener excelListener;

    private ExcelAdapter adapter;

    public ExcelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_excel_content_layout, this, true);
        initViews();
    }

    private void initViews() {
        // The width is 2dp in pixels, e.g. density 3 gives 6px; the style is static, so each new
        // ExcelView replaces it for all BorderDrawable instances.
        BorderDrawable.setBorderStyle(0XFFFF0000, (int) (2 * getResources().getDisplayMetrics().density));

        headLayout = findViewById(R.id.fl_head_excel_view_content_layout);
        bodyView = findViewById(R.id.rc_body_excel_view_content_layout);

    }

    private void setTitleView(View titleView) {
        // Clearing first keeps exactly one title view in the header frame.
        headLayout.removeAllViewsInLayout();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headLayout.addView(titleView, layoutParams);
    }

    /**
     * 修改表头
     */
    public void refreshTitle() {
        if (adapter != null) {
            View titleView = adapter.createTitleView(getContext());
            // A null title view from the adapter leaves the current header in place.
            if (titleView != null) {
                setTitleView(titleView);
            }
        }
    }

    public void setAdapter(ExcelAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            refreshTitle();
            this.adapter.bindRecyclerView(getContext(), bodyView);
        }
    }

    public void setExcelListen(ExcelListener excelListener) {
        this.excelListener = excelListener;
    }
}
