/*
 * The one store of map tiles: the tiles in memory, least recently used first out once their bytes
 * pass the limit, and, when asked for at init, a copy of each stored tile on disk in the map cache
 * folder (地图缓存), as <source>/<level>/<column>/<row>.png. When a tile is missing, the tile
 * layers set the fewest tiles that memory keeps.
 */
package app.map.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import bitmap.CacheableTile;
import cache.TileCache;

public class TileStore {

    private static TileStore instance;

    private final Context context;
    private final long maxBytes;
    private final boolean diskCache;
    private final LinkedHashMap<String, CacheableTile> tiles = new LinkedHashMap<>(64, 0.75f, true);
    private long bytes;
    private int minTiles;

    private TileStore(Context context, long maxBytes, boolean diskCache) {
        this.context = context;
        this.maxBytes = maxBytes;
        this.diskCache = diskCache && context != null;
    }

    public static synchronized void init(Context context, long maxBytes, boolean diskCache) {
        if (instance == null) {
            instance = new TileStore(context == null ? null : context.getApplicationContext(), maxBytes, diskCache);
        }
    }

    public static synchronized TileStore getInstance() {
        if (instance == null) {
            init(null, 32L * 1024 * 1024, false);
        }
        return instance;
    }

    public synchronized CacheableTile getTile(TileKey key) {
        return tiles.get(key.getPath());
    }

    /**
     * Wraps the bitmap as the key's tile and keeps it in memory.
     */
    public synchronized CacheableTile createTile(TileKey key, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        CacheableTile tile = new CacheableTile(context == null ? null : context.getResources(), key.getPath(), bitmap);
        CacheableTile old = tiles.put(key.getPath(), tile);
        if (old != null) {
            old.setCached(false);
            bytes -= old.getBitmap().getByteCount();
        }
        tile.setCached(true);
        bytes += bitmap.getByteCount();
        trim();
        return tile;
    }

    /**
     * Keeps the tile in memory and, with a disk cache, writes it there as well.
     */
    public CacheableTile putTile(TileKey key, Bitmap bitmap) {
        CacheableTile tile = createTile(key, bitmap);
        File file = diskFile(key);
        if (tile != null && file != null) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                file.delete();
            }
        }
        return tile;
    }

    /**
     * The key's tile read back from the disk cache into memory; null when it isn't there.
     */
    public CacheableTile loadFromDisk(TileKey key) {
        File file = diskFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : createTile(key, bitmap);
    }

    /**
     * The fewest tiles that memory keeps whatever their bytes: the tiles of a screen for each
     * active tile layer.
     */
    public synchronized void setCacheLevel(int tiles) {
        minTiles = tiles;
    }

    private void trim() {
        Iterator<Map.Entry<String, CacheableTile>> it = tiles.entrySet().iterator();
        while (bytes > maxBytes && tiles.size() > minTiles && it.hasNext()) {
            release(it.next().getValue());
            it.remove();
        }
    }

    private void release(CacheableTile tile) {
        tile.setCached(false);
        bytes -= tile.getBitmap().getByteCount();
    }

    private File diskFile(TileKey key) {
        return diskCache ? new File(TileCache.getCacheDir(context), key.getPath() + ".png") : null;
    }
}
