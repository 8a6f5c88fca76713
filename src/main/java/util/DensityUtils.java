/*
 * Converts a length in density-independent pixels to pixels on the context's screen, rounded.
 */
package util;

import android.content.Context;

public class DensityUtils {
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
