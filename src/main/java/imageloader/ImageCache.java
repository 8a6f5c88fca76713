/*
 * The memory cache of the photo screens' image loader: decoded pictures by key, up to a share of
 * the memory that the app may use.
 */
package imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    /** How much memory the cache may take. */
    public static class ImageLoaderOptions {
        private float memCacheSizePercent = 0.25f;

        /** The share of the app's maximum memory that the cache may take. */
        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageLoaderOptions options) {
        int kilobytes = Math.round(options.memCacheSizePercent
                * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(kilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public void clearCache() {
        memoryCache.evictAll();
    }
}
