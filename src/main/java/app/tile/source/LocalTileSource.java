/*
 * Tile source that reads bitmaps from a local tile schema instead of the network and wraps each
 * one in a cached tile through the TileStore. It ignores the retina and allowDownload flags.
 */
package app.tile.source;

import android.graphics.Bitmap;
import android.util.Log;

import app.map.tile.LocalTileSchema;
import app.map.tile.TileKey;
import app.map.tile.TileMatrix;
import app.map.tile.TileStore;

import bitmap.CacheableTile;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LocalTileSource extends TileSource {

    /**
     * The key argument is passed up as the URL and seqId as the source key. The provider must be a
     * LocalTileSchema, because loadTile casts it to one.
     */
    public LocalTileSource(LocalTileSchema provider, String key, String seqId) {
        super(key, seqId);
        this.provider = provider;
    }

    TileMatrix provider;

    @Override
    public CacheableTile loadTile(TileStore cache, TileKey key, boolean retina, boolean allowDownload) {
        Log.i("MzLocalTileSource", String.format("绘制【本地】瓦片level = %d, x = %d, y = %d", key.level, key.column, key.row));

        Bitmap bitmap;
        // Any failure while reading or caching is logged and returns null. TileLoadTask reports a
        // null result to its listener as a failed load.
        try {
            // Get local tile
            bitmap = ((LocalTileSchema) provider).getTileBitmap(key.getColumn(),
                    key.getRow(), key.getLevel());

            // Cache tile
            try {
                return cache.createTile(key, bitmap);
            } catch (Exception e) {
                MapControl.logException(e);
                return null;
            }

        } catch (Exception e) {
            MapControl.logException(e);
            return null;
        }
    }

    @Override
    public TileSource withUrl(String url) {
        return null;
    }
}
