/*
 * Thin wrapper over the app's private SharedPreferences file named config, storing and reading
 * string settings by key.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore
{
    private SharedPreferences preferences = null;

    public ConfigStore(Context context)
    {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so putString returns only after the value is persisted.
        editor.commit();
    }

    public String getString(String key, String defValue)
    {
        return preferences.getString(key, defValue);
    }
}
