/*
 * The folder where online map tiles are cached: the map cache folder that AppSettings names,
 * read on each call so a changed setting is seen.
 */
package cache;

import android.content.Context;

import java.io.File;

import app.util.AppSettings;

public class TileCache {

    public static File getCacheDir(Context context) {
        return new File(AppSettings.getInstanceWithContext(context).getMapCacheDir());
    }
}
