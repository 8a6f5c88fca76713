/*
 * Turns a floating action button into one that can be dragged within its parent while still acting
 * as a button when it is not moved. ACTION_DOWN records the touch point and the parent's size.
 * Each ACTION_MOVE shifts the view by the raw-coordinate delta, clamped to the parent, and marks
 * the gesture as a drag. For a drag the handler returns true without calling the superclass, so no
 * click fires.
 */
package com.dradavo.accumulation.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MyFloatingActionButton extends FloatingActionButton {
    private int lastX;
    private int lastY;

    /**
     * 是否拖动
     */
    private boolean isDrag;

    private int distance = 0;

    private int parentHeight;

    private int parentWidth;

    public MyFloatingActionButton(Context context) {
        super(context);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private boolean isNotDrag() {
        return distance <= 5 ? false : isDrag;
    }

    int startX = 0;
    int startY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX(); //触屏点在屏幕上的坐标
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                //设置成点击的状态
                this.setPressed(true);
                // Each gesture starts as a possible click; only a later non-zero move turns it
                // into a drag.
                isDrag = false; //false 会处理Click事件
                getParent().requestDisallowInterceptTouchEvent(true); //请求不允许父控件截断move事件
                lastX = rawX;
                lastY = rawY;
                //获取父控件的高和宽
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // Without a measured parent there are no bounds to clamp to, so the move is
                // ignored and not treated as a drag.
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                } else {
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    // The distance is the straight-line length of the step, so dx 3 and dy 4 give
                    // 5; a zero step leaves the gesture as it was, a click or a drag.
                    distance = (int) Math.sqrt(dx * dx + dy * dy);

                    if (distance == 0) {
                        break;
                    }
                    isDrag = true;
                    float x = getX() + dx;
                    float y = getY() + dy;
                    //检测是否到达边缘，左右滑动的边缘检测
                    x = x < 0 ? 0 : x > parentWidth - getWidth()
                            ? parentWidth - getWidth() : x;

                    // Clamps y so the whole button stays inside the parent; for example, a parent
                    // height of 1000 and a button height of 100 cap y at 900.
                    if (y < 0) {
                        y = 0;
                    } else if (y + getHeight() > parentHeight) {
                        y = parentHeight - getHeight();
                    }

                    //改变位置
                    setX(x);
                    setY(y);
                    // The reference point moves with each step, so dx and dy are per-event deltas,
                    // not totals from the press.
                    lastX = rawX;
                    lastY = rawY;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    // A drag ends here without calling the superclass, so the pressed state set on
                    // down is cleared by hand.
                    setPressed(false);
                }
                break;
        }
        return isDrag || super.onTouchEvent(event);
    }

}
