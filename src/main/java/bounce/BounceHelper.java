/*
 * Tells a BounceLayout whether its scrolling child is at an end: at its top it may be pulled
 * down (the header shows), at its bottom pulled up (the footer shows).
 */
package bounce;

import android.view.View;

public class BounceHelper {

    public boolean canPullDown(View scrollView) {
        return !scrollView.canScrollVertically(-1);
    }

    public boolean canPullUp(View scrollView) {
        return !scrollView.canScrollVertically(1);
    }
}
