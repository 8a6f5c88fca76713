/*
 * Finds a view id by its name in the app's own package; getIdentifier returns 0 when no such id
 * exists.
 */
package common;

import android.content.Context;

public class ResUtil {

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

}
