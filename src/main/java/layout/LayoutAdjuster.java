/*
 * Sizes a video's view to the largest size of the video's aspect ratio that fits in its container.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

public class LayoutAdjuster {

    /**
     * The view's layout params, set to the largest width and height with the ratio videoWidth :
     * videoHeight that fit in width x height.
     */
    public static ViewGroup.LayoutParams adjust(View view, int width, int height, int videoWidth,
            int videoHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            return lp;
        }
        if ((long) videoWidth * height > (long) videoHeight * width) {
            lp.width = width;
            lp.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            lp.height = height;
            lp.width = (int) ((long) height * videoWidth / videoHeight);
        }
        return lp;
    }
}
