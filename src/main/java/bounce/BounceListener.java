/*
 * Told by a BounceLayout when its header is released past its height (onRefresh) or its footer
 * past its height (onLoadMore).
 */
package bounce;

public interface BounceListener {
    void onRefresh();

    void onLoadMore();
}
