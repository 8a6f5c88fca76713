/*
 * A concrete drawable resource that can only be made through wrap, because the constructor is
 * private. wrap returns null for a null drawable, so no instance ever holds null.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A Resource that wraps {@link Drawable}s.
 */
final class DrawableResourceImpl extends DrawableResource<Drawable> {

  private DrawableResourceImpl(Drawable drawable) {
    super(drawable);
  }

  /**
   * Returns null if drawable is null, or a {@link Resource} otherwise.
   */
  static Resource<Drawable> wrap(Drawable drawable) {
    if (drawable != null) {
      return new DrawableResourceImpl(drawable);
    }

    return null;
  }

  @Override
  public int getSize() {
    // Estimates size as intrinsic width × height × 4, with a minimum of 1. For example, 24×24
    // gives 2304. When only one dimension is -1, the product is negative, and the clamp returns 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @Override
  public Class<Drawable> getResourceClass() {
    // Returns the wrapped object's runtime class, cast to Class<Drawable>.
    return (Class<Drawable>) drawable.getClass();
  }
}
