/*
 * Stand-in for EmptyViewMethodAccessor of the pull-to-refresh library com.handmark.pulltorefresh
 * .library (see PullToRefreshBase): a refreshable list whose own setEmptyView goes to the
 * pull-to-refresh view, and which takes the empty view back through setEmptyViewInternal.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    /** Sets the list's own empty view; called by the pull-to-refresh view. */
    void setEmptyViewInternal(View emptyView);

    /** Hands the empty view to the pull-to-refresh view around the list. */
    void setEmptyView(View emptyView);
}
