/*
 * A ListView that measures itself tall enough for all its rows, so it shows every item at full
 * height instead of scrolling, as when nested inside another scrolling container.
 */
package com.dradavo.accumulation.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CalListView extends ListView {

    public CalListView(Context context) {
        super(context);
    }

    public CalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, so
        // AT_MOST with it lets the list take the total height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
