/*
 * Stand-in for OverscrollHelper of the pull-to-refresh library com.handmark.pulltorefresh.library
 * (see PullToRefreshBase): a refreshable view reports its over-scroll here. A touch past an edge is
 * already a pull (PullToRefreshBase takes it from the touch events); an over-scroll that no touch
 * drives shows the edge's header or footer for a moment.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        if (isTouchEvent) {
            return;
        }
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int newScroll = vertical ? scrollY + deltaY : scrollX + deltaX;
        if (newScroll != 0) {
            view.overScrolled(newScroll < 0 ? 1 : -1, Math.abs(newScroll));
        }
    }
}
