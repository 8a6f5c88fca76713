/*
 * Loads a drawable by resource id, trying AppCompatResources first and falling back to
 * ResourcesCompat with a theme. A NoClassDefFoundError clears a process-wide flag, so every later
 * load skips AppCompat. The two public entry points differ in whether the resources come from a
 * separate context and whether a theme is passed.
 */
package drawable.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads and returns Drawables for the requested resources, using {@link AppCompatResources} while
 * it is available and falling back to the framework loading logic otherwise.
 */
public final class DrawableLoader {

  /**
   * Whether AppCompatResources is used to load drawables. Cleared once AppCompatResources turns
   * out to be missing.
   */
  private static volatile boolean appCompatAvailable = true;

  /**
   * The result depends on the outcome of the AppCompat attempt. On success, its drawable is
   * returned. After a NoClassDefFoundError or a NotFoundException, the framework load is used.
   * After an IllegalStateException, ContextCompat loads through resourceContext if the two package
   * names differ; otherwise the exception is rethrown.
   */
  private static Drawable loadDrawable(Context context, Context resourceContext, int resourceId,
      Resources.Theme theme) {
    try {
      if (appCompatAvailable) {
        // If AppCompatResources is available, use it to load the resource.
        return loadAppCompatDrawable(resourceContext, resourceId, theme);
      }
    } catch (NoClassDefFoundError e) {
      // The flag is written as volatile so other threads see it, and nothing ever sets it back to
      // true.
      appCompatAvailable = false;
    } catch (IllegalStateException e) {
      // A resource from another package failed in AppCompatResources; load it through the
      // resource context instead. Failures in the own package are rethrown.
      if (!context.getPackageName().equals(resourceContext.getPackageName())) {
        return ContextCompat.getDrawable(resourceContext, resourceId);
      }

      throw e;
    } catch (Resources.NotFoundException e) {
      // Fall through and load using the framework.
    }

    // A null theme is replaced by resourceContext's own theme, so the framework load always gets a
    // theme.
    return loadFrameworkDrawable(resourceContext, resourceId, theme != null ? theme : resourceContext.getTheme());
  }

  private static Drawable loadFrameworkDrawable(Context context, int resourceId,
      Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
  }

  private static Drawable loadAppCompatDrawable(Context context, int resourceId,
      Resources.Theme theme) {
    // With no theme, the context is used as it is; otherwise it is wrapped so AppCompat resolves
    // theme attributes against the given theme.
    Context toUse = theme == null ? context : new ContextThemeWrapper(context, theme);
    return AppCompatResources.getDrawable(toUse, resourceId);
  }

  /**
   * Loads a resource Drawable from the <code>context</code> given and applies the <code>theme</code>
   * provided. If <code>theme</code> is null, the <code>context</code>'s theme is used instead.
   */
  public static Drawable getDrawable(Context context, int resourceId, Resources.Theme theme) {
    return loadDrawable(context, context, resourceId, theme);
  }

  /**
   * Loads a resource Drawable defined in <code>resourceContext</code>, using the theme of
   * <code>resourceContext</code>. <code>context</code> decides whether a failing AppCompat load may
   * fall back to loading through <code>resourceContext</code>.
   */
  public static Drawable getDrawableWithContext(Context context, Context resourceContext,
      int resourceId) {
    // Passing no theme makes AppCompat use resourceContext directly and the framework fallback use
    // resourceContext's theme.
    return loadDrawable(context, resourceContext, resourceId, null);
  }
}
