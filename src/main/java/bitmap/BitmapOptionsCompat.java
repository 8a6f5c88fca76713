/*
 * Gives BitmapFactory a bitmap to reuse when decoding with these options, using inBitmap, which
 * needs Honeycomb or later.
 */
package bitmap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class BitmapOptionsCompat {

	static void setInBitmap(BitmapFactory.Options options, Bitmap bitmap) {
		options.inBitmap = bitmap;
	}

}
