/*
 * Stand-in for PullToRefreshAdapterViewBase of the pull-to-refresh library com.handmark
 * .pulltorefresh.library (see PullToRefreshBase): a pull-to-refresh view around a list or grid,
 * which can be pulled at its first or last row and keeps its empty view in the wrapper frame.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == count - 1
                && last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /** The view shown in the list's place while it has no rows. */
    public final void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            getRefreshableViewWrapper().addView(emptyView);
        }
        T list = getRefreshableView();
        if (list instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) list).setEmptyViewInternal(emptyView);
        } else {
            list.setEmptyView(emptyView);
        }
    }
}
