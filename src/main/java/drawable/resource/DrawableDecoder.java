/*
 * A pass-through decoder: a accepts every source, and b ignores the width, height and options and
 * wraps the same drawable, so a null source gives null.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import image.transform.i_2;
import image.transform.k_2;

import e5.v_2;

/**
 * Decodes a {@link Drawable} into itself, wrapped as a resource.
 */
public class DrawableDecoder implements k_2<Drawable, Drawable> {

  public DrawableDecoder() {
  }

  @Override
  public v_2<Drawable> b(Drawable source, int width, int height, i_2 options) {
    return DrawableResourceImpl.wrap(source);
  }

  @Override
  public boolean a(Drawable source, i_2 options) {
    return true;
  }
}
