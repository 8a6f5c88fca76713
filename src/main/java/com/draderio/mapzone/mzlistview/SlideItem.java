/*
 * A row that slides sideways to reveal a menu view placed to the right of its content. Layout
 * gives the content the full width and puts the menu just past the right edge. setScrollOffset
 * then shifts both views left by the same clamped amount. computeScroll drives that shift from
 * openScroller while slideState is 1, and otherwise from closeScroller counting back from
 * startOffset. It keeps posting invalidations while a scroller is still running.
 */
package com.draderio.mapzone.mzlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

@SuppressWarnings("deprecation")
public class SlideItem extends LinearLayout {
    // 打开Scroller
    private Scroller openScroller;
    // 关闭Scroller
    private Scroller closeScroller;
    // 内容区域
    private ViewGroup contentView;
    // 右侧菜单
    private View menuView;
    // 开始动画距离
    private int startOffset;

    // 状态 1打开，其他为关闭
    private int slideState;

    public SlideItem(Context context) {
        super(context);
    }

    private void layoutViews() {
        if (contentView != null)
            contentView.layout(0, 0, getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        if (menuView != null)
            menuView.layout(getMeasuredWidth(), 0, getMeasuredWidth()
                    + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    /**
     * The offset is clamped to the range 0 to the menu width. With a 120 px menu, 150 becomes 120:
     * the content's left edge moves to -120 and the menu sits flush with the right edge.
     */
    private void setScrollOffset(int x) {
        if (x > menuView.getWidth())
            x = menuView.getWidth();
        if (x < 0)
            x = 0;
        contentView.layout(-x, contentView.getTop(), contentView.getWidth() - x,
                getMeasuredHeight());
        menuView.layout(contentView.getWidth() - x, menuView.getTop(),
                contentView.getWidth() + menuView.getWidth() - x,
                menuView.getBottom());

    }

    @Override
    public void computeScroll() {
        try {
            if (slideState == 1) {
                if (openScroller.computeScrollOffset()) {
                    setScrollOffset(openScroller.getCurrX());
                    postInvalidate();
                }
            } else {
                if (closeScroller.computeScrollOffset()) {
                    // The close scroller's position grows from 0, so subtracting it from
                    // startOffset moves the offset back toward closed. With startOffset 120 and
                    // currX 40, the offset is 80.
                    setScrollOffset(startOffset - closeScroller.getCurrX());
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            layoutViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The menu is measured at its natural width but forced to the row's measured height.
            if (menuView != null)
                menuView.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                                MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getMenuLeft() {
        return menuView.getLeft();
    }

    public View getContentView() {
        return contentView;
    }

    public View getMenuView() {
        return menuView;
    }

    public int getMenuWidth() {
        return menuView.getWidth();
    }

    /**
     * Returns the content view's tag, so tags set on the content are what callers reading this
     * row's tag receive.
     */
    @Override
    public Object getTag() {
        return contentView.getTag();
    }
}
