/*
 * Thin wrappers over one private SharedPreferences file named config, which holds the token cache
 * used by AccessTokenManager.
 */
package image.recognition;

import android.content.Context;

public class PrefsHelper {
    public static long getLongPref(String title, long defaultValue, Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong(title, defaultValue);
    }

    public static String getStringPref(String title, String defaultValue, Context context) {
        if (context != null) {
            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(title, defaultValue);

        }
        // With no context, the string getter returns an empty string rather than the default; the
        // other methods have no such check and need a non-null context.
        return "";
    }

    public static void putLongPref(String title, long content, Context context) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong(title, content).commit();
    }

    public static void putStringPref(String title, String content, Context context) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(title, content).commit();
    }
}
