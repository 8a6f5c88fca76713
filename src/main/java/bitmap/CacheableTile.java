/*
 * A tile's bitmap as a drawable that knows whether a cache holds it and how many views show it.
 * A tile that was shown, is shown no longer and is no longer cached is pending release, and is
 * not handed out again.
 */
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CacheableTile extends BitmapDrawable {

	private final String key;
	private int useCount;
	private boolean cached;
	private boolean used;

	public CacheableTile(Resources res, String key, Bitmap bitmap) {
		super(res, bitmap);
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Counts the views that show this tile: true when one starts showing it, false when one stops.
	 */
	public synchronized void setUsed(boolean inUse) {
		if (inUse) {
			useCount++;
			used = true;
		} else if (useCount > 0) {
			useCount--;
		}
	}

	public synchronized void setCached(boolean cached) {
		this.cached = cached;
	}

	public synchronized boolean isCached() {
		return cached;
	}

	public synchronized boolean isUsed() {
		return useCount > 0;
	}

	public boolean isUsable() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	public synchronized boolean isPending() {
		return used && useCount == 0 && !cached;
	}
}
