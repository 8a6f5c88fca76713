/*
 * Abstract base whose applyOptions hook does nothing unless a subclass overrides it.
 */
package app.imageconfig;

import android.content.Context;

import com.bumptech.glide.g_2;

public abstract class GlideModuleBase {
   public void applyOptions(Context context, com.bumptech.glide.b_2 registry, g_2 factory) {}
}
