/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh library com.handmark.pulltorefresh.library,
 * which no registry here serves. A vertical layout holding a header label, the refreshable view (in
 * a wrapper frame) and a footer label. Pulling down while the view shows its start (or up while it
 * shows its end), as the Mode allows, stretches the header (footer); let go far enough and it turns
 * to refreshing and the listener is called, until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** The value of the mode attribute: 0 disabled, 1 start, 2 end, 3 both, 4 manual only. */
        public static Mode mapIntToValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : DISABLED;
        }

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The direction of a pull; this stand-in pulls vertically only. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final FrameLayout wrapper;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    private int pulling; // 1 from the start, -1 from the end, 0 none

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
        wrapper = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first (last) rows, so a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame around the refreshable view, which also holds its empty view. */
    public final FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and calls the listener, as a pull from the start does. */
    public final void setRefreshing() {
        startRefreshing(1);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        stretch(header, 0, "");
        stretch(footer, 0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                pulling = 1;
            } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                stretch(pulling > 0 ? header : footer, distance,
                        distance >= triggerDistance ? "松开刷新" : pulling > 0 ? "下拉刷新" : "上拉加载");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = pulling;
                pulling = 0;
                if (distance >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing(from);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * An over-scroll that no touch drives (a fling reaching an edge) shows that edge's header or
     * footer as far as it went, then lets it go back.
     */
    void overScrolled(int from, int distance) {
        if (refreshing || pulling != 0 || !(from > 0 ? mode.allowsStart() : mode.allowsEnd())) {
            return;
        }
        final TextView label = from > 0 ? header : footer;
        stretch(label, Math.min(distance, triggerDistance), "");
        label.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && pulling == 0) {
                    stretch(label, 0, "");
                }
            }
        }, 200);
    }

    private void startRefreshing(int from) {
        refreshing = true;
        stretch(from > 0 ? header : footer, triggerDistance, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
        if (listener2 != null) {
            if (from > 0) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void stretch(TextView label, int height, String text) {
        label.setText(text);
        label.getLayoutParams().height = height;
        label.requestLayout();
    }
}
