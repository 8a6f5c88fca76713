/*
 * Adds grid spacing around RecyclerView items by working out each item's offsets from its adapter
 * position and column. With includeEdge the outer edges also get the full spacing; without it only
 * the gaps between items are spaced. The single-argument constructor leaves spacing at 0, so every
 * offset is then 0.
 */
package com.dradavo.accumulation.base.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;//列数
    private int spacing;//每个item的间隔
    private boolean includeEdge;//是否包含边缘

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * @param outRect 外边框
     * @param view    每一个孩子
     * @param parent  父布局
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取当前项在父控件中的位置，就是获取到最终数据列表的index
        int position = parent.getChildAdapterPosition(view);

        //获取当前列
        int column = position % spanCount;

        //每一列总宽度确定情况下，内间距总和在已知列数的情况下，每一列确定的情况，当前所在列的排序（左右）是确定的，那么所能获取的内间距也是确定的，反添加下就知道所处第一列、第二列...
        if (includeEdge) {

            //比例方式计算边距大小，使每列左右边距总和一样
            outRect.left = spacing - column * spacing / spanCount;
            // Example with 3 columns and spacing 30: columns 0, 1 and 2 get left/right offsets of
            // 30/10, 20/20 and 10/30. Each gap between items therefore sums to 30, and every item
            // loses the same 40.
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, so the outer edges are
            // flush while inner gaps still sum to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            Log.i("out", outRect.left + " , right:" + outRect.right);
            if (position >= spanCount) {
                //不占第一行
                outRect.top = spacing;
            }
        }
    }
}
