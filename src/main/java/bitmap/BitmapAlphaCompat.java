/*
 * Sets a bitmap's alpha flag through Bitmap.setHasAlpha, an API that needs Honeycomb MR1.
 */
package bitmap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class BitmapAlphaCompat {

	static void setHasAlpha(Bitmap bitmap, boolean value) {
		bitmap.setHasAlpha(value);
	}

}
