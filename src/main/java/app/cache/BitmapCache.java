/*
 * The cache of decoded camera-screen bitmaps. A drawable made from a cached bitmap keeps only a
 * weak link back to the entry it came from (CachedBitmapDrawable).
 */
package app.cache;

public class BitmapCache {

    /** One cached bitmap's place in the cache. */
    public static class Entry {
    }
}
