/*
 * LinearLayout that lets its content take its full height.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GpsSettingLinearLayout extends LinearLayout {
    public GpsSettingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with AT_MOST and a very large size, shifted right by two so
        // it fits the spec's size bits, and children measure to their full content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
