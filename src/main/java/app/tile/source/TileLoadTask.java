/*
 * Background task that loads one tile from a TileSource into a TileStore and reports the outcome
 * to a TileLoadListener. Before loading, it compares the tile's state with the layer's current
 * request id and drops tiles that no longer match. setController must therefore be called before
 * the task runs, or that comparison dereferences null.
 */
package app.tile.source;

import android.content.Context;
import android.view.View;

import app.geomap.render.MapBuffer;
import app.map.tile.AbstractTileLayer;
import app.map.tile.TileKey;
import app.map.tile.TileStore;
import app.util.Logger;

import bitmap.CacheableTile;

import com.calvira.dradavo.error.ContextTask;

public class TileLoadTask extends ContextTask {
    private final TileKey tile;
    private final MapBuffer taskCallback;
    private final TileStore cacheStore;
    private final int zoom;
    private final TileLoadListener listener;
    private final boolean allowDownload;//是否允许联网
    private final TileSource source;
    private AbstractTileLayer controller;

    public TileLoadTask(TileKey tile, TileSource source, TileStore cache, int zoom, TileLoadListener listener, boolean allowNetwork, MapBuffer task) {
        super(null);
        this.tile = tile;
        this.source = source;
        this.cacheStore = cache;
        this.zoom = zoom;
        this.listener = listener;
        this.allowDownload = allowNetwork;
        this.taskCallback = task;
    }

    @Override
    public boolean onError(Exception exception, Context context, View v) {
        return true;
    }

    @Override
    public void run_try(Context context) throws Exception {
        // Skip tiles requested before the layer's current request
        if (tile.getState() != controller.getRequestId().get()) {
            return;
        }
        // Retina is always false here. allowDownload was fixed when the task was created, so a
        // change in network settings only affects tasks created later.
        CacheableTile result = source.loadTile(cacheStore, tile, false, allowDownload);
        // Only a null result counts as failure. Any non-null tile, including one found on disk
        // without a download, is reported as a success.
        if (result == null) {
            listener.onLoadFailed(this);
            Logger.info("获取瓦片失败" + tile.getPath());
        } else {
            listener.onLoadSuccess(tile);
        }
    }

    public void setController(AbstractTileLayer controller) {
        this.controller = controller;
    }
}
