/*
 * Deprecated callback contract with two hooks, each given a Context and objects from the Glide
 * package.
 */
package app.imageconfig;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule {
   void applyOptions(Context context, com.bumptech.glide.GlideBuilder options);

   void registerComponents(Context context, com.bumptech.glide.Glide registry, Registry factory);
}
