/*
 * Loads the pictures of the photo grid and viewer at a given size, showing a placeholder image
 * while one loads, and keeps them in an ImageCache until the screen closes it.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;

import imageloader.ImageCache;

public class ImageLoader {

    /** How the pictures are shown; the photo grid sets 2. */
    public int displayMode;

    private final Context context;
    private final int imageSize;
    private Bitmap loadingBitmap;
    private ImageCache imageCache;

    public ImageLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    /** The image shown while a picture loads. */
    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void addImageCache(FragmentManager fragmentManager,
            ImageCache.ImageLoaderOptions options) {
        imageCache = new ImageCache(options);
    }

    /** Empties and drops the cache; called when the screen closes. */
    public void closeCache() {
        if (imageCache != null) {
            imageCache.clearCache();
            imageCache = null;
        }
    }
}
