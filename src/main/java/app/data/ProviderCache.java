/*
 * Keeps one DataProvider per connection id for the whole process and creates an SQLiteDataProvider
 * on first request; clear drops every cached provider without closing it.
 */
package app.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ProviderCache {
    private static Map<String, DataProvider> providers;
    static {
        providers = new HashMap<>();
    }
    public static DataProvider getProvider(Context context, ConnectionInfo conn) {
        // The key is the id alone, so a later request with a different path for the same id gets
        // the old provider.
        if (providers.containsKey(conn.id)) {
            return providers.get(conn.id);
        }
        DataProvider newProvider = new SQLiteDataProvider(context,conn.path);
        providers.put(conn.id,newProvider);
        return newProvider;
    }

    public static void clear() {
        providers = new HashMap<>();
    }
}
