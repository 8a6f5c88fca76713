/*
 * Draws a divider between RecyclerView items using the theme's listDivider drawable: below each
 * item in a vertical list, or to the right of each item in a horizontal one. The constructor reads
 * the drawable once and validates the orientation. getItemOffsets then reserves room for the
 * divider beside every child. onDraw paints into that room on each frame, looping over the
 * children currently attached to the parent.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-attribute array passed to obtainStyledAttributes, so index 0 of the result is
     * listDivider.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    //代表方向
    private int orientation;

    //构造、设置方向
    public DividerItemDecoration(Context context, int pOrientation)
    {
        //为了设置Divider，获取系统属性
        TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // The drawable is read before recycle because a TypedArray must not be used after it is
        // recycled.
        divider = ta.getDrawable(0);
        ta.recycle();
        //设置方向
        setOrientation(pOrientation);
    }

    //绘制横向item分割线
    private void drawHorizontal(Canvas c , RecyclerView parent)
    {
        // Each horizontal-mode divider spans the parent's height minus its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for(int i = 0 ; i < childSize ; i++)
        {
            final View child = parent.getChildAt(i);
            //这里使用了RecyclerView中的LayoutParams，不是LinearLayout中的
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right edge plus its right margin, which is the gap
            // reserved by getItemOffsets.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    //绘制纵向item分割线
    private void drawVertical(Canvas c , RecyclerView parent)
    {
        // Each vertical-mode divider spans the inner width. For example, a width of 1080 with 16
        // px padding on each side gives left 16 and right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();
        for(int i = 0 ; i < childSize ; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin. A 2 px tall divider under a child ending at
            // 300 with margin 0 covers 300 to 302.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    //设置方向
    private void setOrientation(int pOrientation)
    {
        // Only the two LinearLayoutManager constants are accepted. Any other value throws, so
        // construction fails instead of leaving the orientation undefined.
        if (pOrientation != LinearLayoutManager.HORIZONTAL && pOrientation != LinearLayoutManager.VERTICAL)
        {
            throw new IllegalArgumentException("invalid orientation");
        }
        orientation = pOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Every item, including the last, gets a bottom inset equal to the divider height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
        else
        {
            // In horizontal lists each item gets a right inset of the divider's intrinsic width
            // instead.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView calls onDraw before it draws the children, so the dividers are painted
        // underneath the item views.
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            drawVertical(c, parent);
        }
        else
        {
            drawHorizontal(c, parent);
        }
    }
}
