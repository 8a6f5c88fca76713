/*
 * The one store of map tiles: the tiles in memory, least recently used first out once their bytes
 * pass the limit, and, when asked for at init, a copy of each stored tile on disk under the app's
 * cache folder. A change of level drops from memory the tiles of the other levels.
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

public class TileStore {

    private static TileStore instance;

    private final Context context;
    private final long maxBytes;
    private final File diskDir;
    private final LinkedHashMap<String, CacheableTile> tiles = new LinkedHashMap<>(64, 0.75f, true);
    private final Map<String, Integer> levels = new LinkedHashMap<>();
    private long bytes;
    private int cacheLevel = -1;

    private TileStore(Context context, long maxBytes, boolean diskCache) {
        this.context = context;
        this.maxBytes = maxBytes;
        this.diskDir = diskCache && context != null ? new File(context.getCacheDir(), "tiles") : null;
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
        levels.put(key.getPath(), key.getLevel());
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

    public synchronized void setCacheLevel(int level) {
        if (level == cacheLevel) {
            return;
        }
        cacheLevel = level;
        Iterator<Map.Entry<String, CacheableTile>> it = tiles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CacheableTile> e = it.next();
            Integer tileLevel = levels.get(e.getKey());
            if (tileLevel != null && tileLevel != level) {
                release(e.getValue());
                levels.remove(e.getKey());
                it.remove();
            }
        }
    }

    private void trim() {
        Iterator<Map.Entry<String, CacheableTile>> it = tiles.entrySet().iterator();
        while (bytes > maxBytes && it.hasNext()) {
            Map.Entry<String, CacheableTile> e = it.next();
            release(e.getValue());
            levels.remove(e.getKey());
            it.remove();
        }
    }

    private void release(CacheableTile tile) {
        tile.setCached(false);
        bytes -= tile.getBitmap().getByteCount();
    }

    private File diskFile(TileKey key) {
        if (diskDir == null) {
            return null;
        }
        return new File(diskDir, Integer.toHexString(key.getPath().hashCode()) + "_" + key.getLevel() + "_"
                + key.getColumn() + "_" + key.getRow() + ".png");
    }
}
