/*
 * Vertical layout whose content can be pulled past its top or bottom edge once the first child
 * can scroll no further that way. The content follows the finger at half speed and springs back
 * on release; each release after such a pull tells the ScrollListener. Either direction can be
 * switched off (setCanScrollUp, setCanScrollDown).
 */
package com.dradavo.accumulation.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OverScrollLayout extends LinearLayout {

    public interface ScrollListener {
        void onScroll();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private ScrollListener scrollListener;
    private float downY;
    private float lastY;
    private boolean canScrollUp = true;
    private boolean canScrollDown = true;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Whether the content may be pulled up past its bottom edge.
     */
    public void setCanScrollUp(boolean canScrollUp) {
        this.canScrollUp = canScrollUp;
    }

    /**
     * Whether the content may be pulled down past its top edge.
     */
    public void setCanScrollDown(boolean canScrollDown) {
        this.canScrollDown = canScrollDown;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                if (Math.abs(dy) > touchSlop && (dy > 0 ? canScrollDown : canScrollUp)
                        && (child == null || !child.canScrollVertically(dy > 0 ? -1 : 1))) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) ((lastY - ev.getY()) / 2));
                if ((getScrollY() < 0 && !canScrollDown) || (getScrollY() > 0 && !canScrollUp)) {
                    scrollTo(0, 0);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollY() != 0) {
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY());
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScroll();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
