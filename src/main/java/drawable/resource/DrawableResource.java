/*
 * Wraps a drawable as a v_2 and r_2 resource. get() hands out a new drawable built from the
 * wrapped one's constant state when it has one, and c() calls prepareToDraw for the drawable types
 * it recognises.
 */
package drawable.resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import e5.r_2;
import e5.v_2;

import y5.j_2;

/**
 * A {@link  v_2} that wraps a {@link  Drawable}.
 *
 * @param <T> The type of the wrapped drawable.
 */
public abstract class DrawableResource<T extends Drawable> implements v_2<T>, r_2 {
  protected final T drawable;

  public DrawableResource(T drawable) {
    // The argument goes through j_2.d, and its result is cast back to T before it is stored.
    this.drawable = (T) j_2.d(drawable);
  }

  /**
   * Prepares the bitmap behind the wrapped drawable for drawing, where there is one.
   */
  @Override public void c() {
    // For a c_2 drawable, prepareToDraw is called on whatever e() returns; other drawable types
    // are left alone.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof p5.c_2) {
      ((p5.c_2) drawable).e().prepareToDraw();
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
