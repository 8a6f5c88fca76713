/*
 * Finds a drawable's resource id by its name in the app's own package; getIdentifier returns 0
 * when no such drawable exists.
 */
package app.checkrule.widget;

import android.content.Context;

public class ResourceUtils {
	
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	
}
