/*
 * A bitmap drawable that keeps only a weak link to the cache entry it came from, so holding the
 * drawable doesn't keep that entry reachable.
 */
package app.camera;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

import app.cache.BitmapCache;
import app.cache.BitmapCache.Entry;

public class CachedBitmapDrawable extends BitmapDrawable {
	private final WeakReference<Entry> cacheRef;

	public CachedBitmapDrawable(Resources res, Bitmap bitmap, Entry target) {
		super(res, bitmap);
		cacheRef = new WeakReference<BitmapCache.Entry>(target);
	}

	/**
	 * Returns null once the entry has been garbage collected.
	 */
	public Entry getTarget() {
		return cacheRef.get();
	}
}
