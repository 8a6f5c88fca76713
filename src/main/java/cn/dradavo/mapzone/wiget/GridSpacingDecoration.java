/*
 * Adds gaps between RecyclerView grid cells by setting each item's offsets from its column.
 */
package cn.dradavo.mapzone.wiget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;


    /**
     * @param spanCount   列数
     * @param spacing     间隔
     * @param includeEdge 是否含有边界
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the left/right pairs are 30/10, 20/20 and
            // 10/30, so every gap, edges included, is 30. Only the first row gets a top gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, so the outer edges get
            // nothing and inner gaps stay 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            Log.i("out", outRect.left + " , right:" + outRect.right);

            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
