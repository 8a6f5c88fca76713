/*
 * Stand-in for the listener of the swipe-menu library (see com.mcxtzhang.swipemenulib
 * .SwipeMenuLayout): told when a row's menu has slid open or shut.
 */
package swipe;

public interface OnSwipeMenuListener {

    void onSmoothExpand();

    void onSmoothClose();
}
