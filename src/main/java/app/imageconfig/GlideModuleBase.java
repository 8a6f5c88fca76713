/*
 * Abstract base whose applyOptions hook does nothing unless a subclass overrides it.
 */
package app.imageconfig;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class GlideModuleBase {
   public void applyOptions(Context context, com.bumptech.glide.Glide registry, Registry factory) {}
}
