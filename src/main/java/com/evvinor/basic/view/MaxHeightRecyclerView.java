/*
 * RecyclerView that caps its measured height at maxHeight, read from layout attributes. When no
 * positive cap is set, it measures exactly as a plain RecyclerView.
 */
package com.evvinor.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.evvinor.basic.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 unless the layout sets it; zero or negative values leave the cap off.
     */
    private int maxHeight;
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
 
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent or wrap_content, which arrive as negative
        // constants and so disable the cap.
        maxHeight = attributeArray.getLayoutDimension(
                R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        attributeArray.recycle();
    }
 
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
 
        // AT_MOST lets short content wrap while the parent's own height spec is dropped: with
        // maxHeight 300px, five 40px rows measure 200px and twenty rows stop at 300px and scroll.
        super.onMeasure(
                widthSpec,
                maxHeight > 0   
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightSpec
        );
    }
}
