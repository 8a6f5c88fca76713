/*
 * Returns a cached provider for SQLite connections and null for every other storage type; reset
 * empties the cache so later calls create fresh providers.
 */
package app.data;

import android.content.Context;

import data.StorageType;

public class DataProviderFactory {
    public static DataProvider create(Context context, ConnectionInfo conn) {
        StorageType dbType = conn.engine;
        DataProvider provider = null;
        switch (dbType) {
            case SQLite:
                provider = ProviderCache.getProvider(context,conn);
                break;
            default:
                break;
        }
        return provider;
    }

    public static void reset() {
        ProviderCache.clear();
    }
}
