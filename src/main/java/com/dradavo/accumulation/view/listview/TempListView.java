/*
 * An ExpandableListView that measures itself at the full height of its groups and children instead
 * of scrolling, as when nested inside another scrolling container.
 */
package com.dradavo.accumulation.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class TempListView extends ExpandableListView {
    public TempListView(Context context) {
        super(context);
    }

    public TempListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, so
        // AT_MOST sets no practical limit on the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
