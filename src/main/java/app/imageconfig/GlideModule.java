/*
 * Deprecated callback contract with two hooks, each given a Context and objects from the Glide
 * package.
 */
package app.imageconfig;

import android.content.Context;

import com.bumptech.glide.g_2;

@Deprecated
public interface GlideModule {
   void applyOptions(Context context, com.bumptech.glide.c_2 options);

   void registerComponents(Context context, com.bumptech.glide.b_2 registry, g_2 factory);
}
