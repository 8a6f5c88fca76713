/*
 * Converts a 48dp touch target to pixels once and caches the result for the life of the process.
 */
package app.paths;

import android.app.Activity;

public class UiDimens {
    public static String formTextSizeKey = "formtextsize";
    private static int cachedTouchSize = -1;
    public static int sharedValue = 0;

    public static int getTouchTargetSize(Activity activity) {
        if (cachedTouchSize == -1) {
            // At a density of 2.0 this gives 96. Later calls ignore the activity passed in.
            cachedTouchSize = (int) (activity.getResources().getDisplayMetrics().density * 48.0f);
        }
        return cachedTouchSize;
    }
}
