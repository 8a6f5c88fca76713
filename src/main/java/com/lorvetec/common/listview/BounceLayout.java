/*
 * Pull-to-refresh frame around a scrolling list. attachScrollView names the list and the helper
 * that tells whether it is at its top or bottom; a vertical drag there (that the forwarding helper
 * lets through) moves the list by half the finger's travel and tells the header (pulled down) or
 * footer (pulled up) the distance. Released past its height, the header starts refreshing and the
 * callback's onRefresh runs, the footer likewise with onLoadMore; the list then springs back.
 */
package com.lorvetec.common.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvetec.common.listview.footer.BaseFooterView;
import com.lorvetec.common.listview.header.BaseHeaderView;

import bounce.BounceHelper;
import bounce.BounceListener;
import bounce.EventForwardingHelper;

public class BounceLayout extends FrameLayout {
    private BounceHelper bounceHelper;
    private View scrollView;
    private EventForwardingHelper forwardingHelper;
    private BounceListener bounceListener;
    private BaseHeaderView header;
    private BaseFooterView footer;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float offset;
    private float pullDirection;

    public BounceLayout(Context context) {
        this(context, null);
    }

    public BounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEventForwardingHelper(EventForwardingHelper helper) {
        this.forwardingHelper = helper;
    }

    public void attachScrollView(BounceHelper helper, View scrollView) {
        this.bounceHelper = helper;
        this.scrollView = scrollView;
    }

    public void setBounceCallBack(BounceListener listener) {
        this.bounceListener = listener;
    }

    public void setHeader(BaseHeaderView header, ViewGroup parent) {
        if (this.header != null && this.header.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.header.getParent()).removeView(this.header);
        }
        this.header = header;
        if (header != null) {
            header.setParent(parent);
        }
    }

    public void setFooter(BaseFooterView footer, ViewGroup parent) {
        if (this.footer != null && this.footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.footer.getParent()).removeView(this.footer);
        }
        this.footer = footer;
        if (footer != null) {
            footer.setParent(parent);
        }
    }

    private boolean canPull(float dx, float dy) {
        if (scrollView == null || bounceHelper == null || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        boolean atEnd = dy > 0 ? header != null && bounceHelper.canPullDown(scrollView)
                : footer != null && bounceHelper.canPullUp(scrollView);
        if (!atEnd) {
            return false;
        }
        float vx = 0;
        float vy = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            vx = velocityTracker.getXVelocity();
            vy = velocityTracker.getYVelocity();
        }
        return forwardingHelper == null || forwardingHelper.forward(dx, dy, vx, vy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (canPull(ev.getX() - downX, ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = (ev.getY() - downY) / 2;
                if (pullDirection == 0) {
                    pullDirection = Math.signum(distance);
                }
                pull(pullDirection * Math.max(0, distance * pullDirection));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void pull(float distance) {
        offset = distance;
        if (scrollView != null) {
            scrollView.setTranslationY(distance);
        }
        if (distance >= 0 && header != null) {
            header.onPull(distance);
        } else if (distance < 0 && footer != null) {
            footer.onPull(-distance);
        }
    }

    private void release() {
        if (offset > 0 && header != null && header.startRefresh()) {
            if (bounceListener != null) {
                bounceListener.onRefresh();
            }
        } else if (offset < 0 && footer != null && footer.startLoad()) {
            if (bounceListener != null) {
                bounceListener.onLoadMore();
            }
        }
        offset = 0;
        pullDirection = 0;
        if (scrollView != null) {
            scrollView.animate().translationY(0).setDuration(200).start();
        }
        if (header != null) {
            header.animate().translationY(0).setDuration(200).start();
        }
        if (footer != null) {
            footer.animate().translationY(0).setDuration(200).start();
        }
    }
}
