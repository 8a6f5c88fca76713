/*
 * A pass-through decoder: a accepts every source, and b ignores the width, height and options and
 * wraps the same drawable, so a null source gives null.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes a {@link Drawable} into itself, wrapped as a resource.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

  public DrawableDecoder() {
  }

  @Override
  public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
    return DrawableResourceImpl.wrap(source);
  }

  @Override
  public boolean handles(Drawable source, Options options) {
    return true;
  }
}
