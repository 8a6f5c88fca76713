/*
 * Draws a sticky section header across the top of a RecyclerView: the section name of the first
 * visible row on a white band, which the next section's header pushes upward as it reaches the
 * top.
 */
package com.lorvetec.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    Paint backgroundPaint = new Paint();
    Paint textPaint = new Paint();
    Paint dividerPaint = new Paint();

    public SectionHeaderDecoration() {
        backgroundPaint.setColor(Color.parseColor("#ffffff"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#ff6600"));
        textPaint.setAntiAlias(true);

        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        if (count <= 0) {
            return;
        }

        float scale = parent.getContext().getResources().getDisplayMetrics().density;
        // 32 dp rounded to the nearest pixel; density 2 gives 64 px.
        int sectionHeaderHeight = (int) (32 * scale + 0.5f);
        // The adapter must be a CalendarList.DayAdapter whose mItems hold each position's section
        // (month) name in their path.
        CalendarList.DayAdapter mAdapter = (CalendarList.DayAdapter) parent.getAdapter();

        View firstChild = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstChild);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        String firstSectionName = mAdapter.mItems.get(firstPosition).getPath();

        String nextSectionName = "";
        int nextSectionTop = 0;
        //遍历所有show的item，找到最先出现的sectionHeader
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // View type 2 marks a header row; the first one on screen is taken as the next
            // section's header.
            if (2 == holder.getItemViewType() && parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
                nextSectionName = mAdapter.mItems.get(parent.getChildAdapterPosition(child)).getPath();
                nextSectionTop = child.getTop();
                break;
            }
        }

        //计算需要偏移的高度
        int positionY = nextSectionName.equals(firstSectionName) || nextSectionTop >= sectionHeaderHeight?
                0 : sectionHeaderHeight - nextSectionTop;

        // The band slides up by the amount the next header overlaps it, unless that header is for
        // the same section. E.g. with a 64 px band and a next header at top 40, the offset is 24,
        // so the band spans -24 to 40 and the text baseline sits at 20.
        float left = parent.getLeft();
        float top = 0 - positionY;
        float right = parent.getRight();
        float bottom = 0 - positionY + sectionHeaderHeight;
        c.drawRect(left, top, right, bottom, backgroundPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * scale + 0.5f);
        c.drawText(firstSectionName, parent.getRight() / 2, (sectionHeaderHeight - positionY) / 2, textPaint);
    }
}
