/*
 * Loads small versions of pictures on disk.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes the picture at path scaled down by a power of two so that its width is at least
     * width (its full size when width is 0 or less); null when the file can't be decoded.
     */
    public static Bitmap loadThumbnail(int width, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (width > 0) {
            while (options.outWidth / (sampleSize * 2) >= width) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
