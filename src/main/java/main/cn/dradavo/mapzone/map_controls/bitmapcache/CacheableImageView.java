/*
 * An `ImageView` that flags `CacheableTile` drawables as in use while they are shown and as idle
 * once replaced. Each setter captures the current drawable before calling `super`, then updates
 * the flags. When the view leaves the window it clears its drawable, which marks the last tile
 * idle.
 */
package main.cn.dradavo.mapzone.map_controls.bitmapcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import bitmap.CacheableTile;

/**
 * A simple derivation of ImageView which marks its cacheable drawables as in use or idle. In this
 * case, when the new tile is set, the old tile is marked idle.
 */
public class CacheableImageView extends ImageView {

    /**
     * Mark the given bitmap as being in use, if possible
     *
     * @param drawable
     *            the bitmap to mark
     */
    private static void markInUse(final Drawable drawable) {
        // A null drawable or one that is not a `CacheableTile` fails `instanceof` and is left
        // untouched.
        if (drawable instanceof CacheableTile) {
            ((CacheableTile)drawable).setUsed(true);
        }
    }

    /**
     * Mark the given bitmap as idle, if possible
     *
     * @param drawable
     *            the bitmap to mark
     */
    private static void markIdle(final Drawable drawable) {
        if (drawable instanceof CacheableTile) {
            ((CacheableTile)drawable).setUsed(false);
        }
    }

    protected CacheableImageView() {
        super((Context)null);
    }

    public CacheableImageView(final Context context) {
        super(context);
    }

    public CacheableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Routing through `setImageDrawable(null)` marks the tile shown so far as idle.
        setImageDrawable(null);
    }

    @Override
    public void setImageDrawable(final Drawable image) {
        // the view may already hold this drawable; do not mark it twice
        final Drawable oldImage = getDrawable();
        super.setImageDrawable(image);
        // If the same drawable is set again, calling `markIdle` after `markInUse` would leave the
        // still-displayed tile flagged idle.
        if (image != oldImage) {
            markInUse(image);
            markIdle(oldImage);
        }
    }

    @Override
    public void setImageResource(final int resid) {
        final Drawable oldImage = getDrawable();
        // Drawables loaded from a resource or URI are never marked in use; only the previous one
        // is marked idle.
        super.setImageResource(resid);
        markIdle(oldImage);
    }

    @Override
    public void setImageURI(final Uri uri) {
        final Drawable oldImage = getDrawable();
        super.setImageURI(uri);
        markIdle(oldImage);
    }
}
