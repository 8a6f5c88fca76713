/*
 * Draws grid lines around the cells of a RecyclerView laid out in a fixed number of columns.
 * getItemOffsets reserves a dividerWidth gap on every cell's left and top edge. It adds a right or
 * bottom gap only for the last column or last row, so gaps between cells are not doubled. onDraw
 * then paints lines into those gaps, using the children currently attached.
 */
package com.lorvetec.common.excel.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    // 条目总数
    private final int columnCount;
    // 每行的列数
    private final int spanCount;
    // 分割线厚度
    private final int dividerWidth;

    private Paint dividerPaint;

    public GridDividerDecoration(int headCount, int columnCount, int dividerColor, int dividerWidth) {
        // Filled from the headCount argument; isLastRow treats it as the total item count.
        this.columnCount = headCount;
        this.spanCount = columnCount;
        this.dividerWidth = dividerWidth;
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        // A line is centered on its coordinate, so twice the gap width reaches dividerWidth on
        // each side.
        dividerPaint.setStrokeWidth(dividerWidth * 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(dividerWidth, dividerWidth,
                isLastColumn(position) ? dividerWidth : 0,
                isLastRow(position) ? dividerWidth : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        View first = parent.getChildAt(0);
        View right = parent.getChildAt(spanCount - 1);
        View bottom = parent.getChildAt(childCount - 1);
        // Drawing needs at least spanCount attached children, since the right edge is read from
        // child spanCount - 1.
        if (first != null && right != null && bottom != null) {
            int top = first.getTop();
            int bottomLeft = first.getLeft();
            int topRight = right.getRight();
            int bottomSide = bottom.getBottom();

            c.drawLine(bottomLeft, top, bottomLeft, bottomSide, dividerPaint);

            // Stepping by spanCount visits the first child of each row and draws a horizontal line
            // under it across the full grid width.
            for (int i = 0; i < childCount; i += spanCount) {
                View view = parent.getChildAt(i);
                float posY = view.getBottom();
                c.drawLine(bottomLeft, posY, topRight, posY, dividerPaint);
            }

            for (int j = 0; j < spanCount; j++) {
                View view = parent.getChildAt(j);
                float posX = view.getRight();
                c.drawLine(posX, top, posX, bottomSide, dividerPaint);
            }
        }
    }

    private boolean isLastRow(int position) {
        // E.g. 12 items and spanCount 4: positions 8 to 11 count as the last row.
        return position >= ((columnCount - 1) / spanCount) * spanCount;
    }

    private boolean isLastColumn(int position) {
        // With spanCount 4, positions 3, 7 and 11 get a right offset.
        return (position % spanCount) == (spanCount - 1);
    }
}
