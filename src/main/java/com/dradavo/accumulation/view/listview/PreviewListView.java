/*
 * Vertical layout that shows a read-only table: a title bar built from Column objects, with a
 * full-height CalListView of rows below it, filled by a PrepareListAdapter. setColumns must first
 * be called with a non-empty list, because it builds the title bar, the list and the adapter.
 * loadData then hands rows to that adapter. Calling setColumns again throws away all child views
 * and builds them anew.
 */
package com.dradavo.accumulation.view.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.adapter.PrepareListAdapter;
import com.dradavo.accumulation.base.bean.DataBean;

import java.util.ArrayList;

public class PreviewListView extends LinearLayout {
    /**
     * Null until setColumns builds the views.
     */
    private CalListView listView;
    /**
     * Null until setColumns runs with a non-empty list, so calling loadData before that throws a
     * NullPointerException.
     */
    private PrepareListAdapter listAdapter;

    public PreviewListView(Context context) {
        this(context, null);
    }

    public PreviewListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PreviewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, because initParam casts it to reach the window; any
        // other Context throws ClassCastException.
        initParam((Activity) context);
    }

    private void initParam(Activity activity) {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        // The layout itself must be focusable so that FOCUS_BEFORE_DESCENDANTS can hand focus to
        // it rather than to a child.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 先于子 view 获取焦点
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // 软键盘
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    /**
     * Builds the view from getContext() but reads the color from the passed context; every title
     * gets centered 14sp text.
     */
    private TextView createItemView(Context context, String title) {
        TextView titleTargetView = new TextView(getContext());
        titleTargetView.setText(title);
        titleTargetView.setGravity(Gravity.CENTER);
        titleTargetView.setTextSize(14);
        titleTargetView.setTextColor(context.getResources().getColor(R.color.text_normal));
        return titleTargetView;
    }
    private LinearLayout createTitleBar(Context context,
                                        ArrayList<Column> columns) {
        LinearLayout titleBar = new LinearLayout(context);
        // With no columns, the bar is returned empty and without layout params.
        if (columns == null || columns.size() <= 0) {
            return titleBar;
        }
        // The height is 48dp in pixels; at density 2.0 the bar is 96 px tall.
        float density = titleBar.getResources().getDisplayMetrics().density;
        titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        titleBar.removeAllViews();
        for (Column column : columns) {
            TextView titleTargetView = createItemView(context, column.getTitle());
            // Zero width plus a weight shares the row width by column weight; weights 1, 1 and 2
            // give a quarter, a quarter and a half.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = column.getWeight();
            titleBar.addView(titleTargetView, params);
        }
        return titleBar;
    }

    private void createViews(ArrayList<Column> columns) {
        Context context = getContext();
        // Clears the earlier title bar and list so that repeated setColumns calls don't stack
        // views.
        removeAllViews();
        LinearLayout titleBar = createTitleBar(context, columns);
        addView(titleBar);

        LayoutParams listViewLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the list take the space left below the title bar.
        listViewLp.weight = 1;
        listView = new CalListView(context);
        // Neither the list nor its rows take clicks or focus at list level, and with no divider
        // and a transparent selector no row highlight is drawn.
        listView.setClickable(false);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);

        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(0));
        addView(listView, listViewLp);
        listAdapter = new PrepareListAdapter(context,
                columns);
        listView.setAdapter(listAdapter);

    }
    public void loadData(ArrayList<DataBean> dataBeans) {
        // The adapter holds the rows, and notifyDataSetChanged redraws the CalListView, which
        // measures every row at full height.
        listAdapter.setData(dataBeans);
        listAdapter.notifyDataSetChanged();
    }

    public void setColumns(ArrayList<Column> columns) {
        // A null or empty list leaves the current views as they are.
        if (null == columns || columns.size() <= 0) {
            return;
        }
        createViews(columns);
    }


}
