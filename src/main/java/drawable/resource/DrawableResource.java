/*
 * Wraps a drawable as a Glide Resource that is also Initializable. get() hands out a new drawable built from the
 * wrapped one's constant state when it has one, and initialize() calls prepareToDraw for the drawable types
 * it recognises.
 */
package drawable.resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A {@link  Resource} that wraps a {@link  Drawable}.
 *
 * @param <T> The type of the wrapped drawable.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  protected final T drawable;

  public DrawableResource(T drawable) {
    // The argument goes through Preconditions.checkNotNull before it is stored.
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  /**
   * Prepares the bitmap behind the wrapped drawable for drawing, where there is one.
   */
  @Override public void initialize() {
    // For a GifDrawable, prepareToDraw is called on its first frame; other drawable types
    // are left alone.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
      ((com.bumptech.glide.load.resource.gif.GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }

  /**
   * Returns a new drawable from the wrapped drawable's constant state, or the wrapped drawable
   * itself if it has no constant state.
   */
  @Override
  public final T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }
}
