/*
 * The power-of-two sample size that BitmapFactory should decode an image with so that it is still
 * at least the requested size on both sides.
 */
package media.drone;

import android.graphics.BitmapFactory;

public class InSampleSizeCalculator {

    /** options must hold the image's size, read with inJustDecodeBounds. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
