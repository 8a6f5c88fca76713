package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings of the tree-height tools, kept in their own SharedPreferences file.
 */
public class PreferenceStore {

    private static final String NAME = "treeheight_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when none is stored
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
