/*
 * Adds fixed spacing before each RecyclerView item: 16dp on the left and 8dp on top, converted to
 * pixels once at construction, with no right or bottom offset.
 */
package app.panel2;

import util.DensityUtils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int leftOffset;
    private int topOffset;
    public SpacingDecoration(Context context) {
        leftOffset = DensityUtils.dp(context, 16);
        topOffset = DensityUtils.dp(context, 8);
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view
            , RecyclerView parent
            , RecyclerView.State state) {

        outRect.set(leftOffset, topOffset, 0, 0);

    }
}
