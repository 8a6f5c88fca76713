/*
 * Schedules tile loads for a map control and serves tiles that are already cached as drawables.
 * load builds a TileLoadTask bound to this loader's source, the TileStore returned by getInstance
 * and the network permission computed at that moment. It sends the task to the layer manager's
 * serial executor for ServiceTileLayer controllers, or to a static eight-thread pool otherwise.
 * When a task succeeds, onLoadSuccess tells the map control's GeoMap, under the control's lock,
 * that the tile has arrived.
 */
package app.tile.source;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.geomap.render.MapBuffer;
import app.map.tile.AbstractTileLayer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileKey;
import app.map.tile.TileLayerManager;
import app.map.tile.TileStore;
import threading.NamedThreadFactory;
import app.util.NetworkUtils2;
import app.util.AppSettings;

import bitmap.CacheableTile;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TileLoader implements TileLoadListener {
    private static ThreadPoolExecutor executor;

    private AtomicInteger sequence = new AtomicInteger(0);
    protected final List<TileKey> pending = new ArrayList<>();
    protected final TileStore tileCache = TileStore.getInstance();
    public TileSource source;
    private final MapControl mapControl;
    private final Context context;
    private final static List<String> keys = new LinkedList<>();
    private ThreadPoolExecutor serialExecutor;

    static {
        // Core and maximum size are both eight and the queue is an unbounded LinkedBlockingQueue.
        // While the pool runs, extra tasks wait in the queue rather than creating more threads.
        executor = new ThreadPoolExecutor(
                8,
                8,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(5, "本地影像"),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }


    public TileLoader(TileSource source, MapControl mapControl) {
        this.source = source;
        this.mapControl = mapControl;
        this.context = mapControl.getContext();
        this.serialExecutor = TileLayerManager.getExecutor();
    }

    /**
     * Decided on each call from the loadWebtileType setting (default 2) and the current network
     * type. For example, setting 1 with network type 1 allows downloads, setting 1 with network
     * type 0 does not, and setting 3 or network type -1 never allows them.
     */
    private boolean allowNetwork() {
        //获取是否联网
        final int loadType = AppSettings.getInstance().getIntSetting("loadWebtileType", 2);
        final int networkType = NetworkUtils2.getNetworkType(context);
        if (loadType == 3 || networkType == -1) return false;
        if (loadType == 2 || loadType == 5) return true;
        // Types 1 and 4 only load over network type 1
        return ((loadType == 1 || loadType == 4) && networkType == 1);
    }

    @Override
    public void onLoadSuccess(TileKey key) {
        // Success callbacks arrive on executor threads, so locking mapControl serializes their
        // calls into the GeoMap.
        synchronized (mapControl) {
            mapControl.getGeoMap().drawTile(key);
        }
    }

    @Override
    public void onLoadFailed(TileLoadTask task) {
    }


    /**
     * Returns whatever the cache holds, even a tile that is unusable or pending, or null if there
     * is none. Only a usable, non-pending tile is marked as used.
     */
    public Drawable getDrawable(TileKey key) {
        if (key == null)
            return null;

        CacheableTile tile = tileCache.getTile(key);
        if (tile != null && tile.isUsable() && !tile.isPending()) {
            tile.setUsed(true);
        }
        return tile;
    }

    public void load(TileKey key, MapBuffer task, AbstractTileLayer controller) {
        if (key == null)
            return;

        // Network permission is evaluated once per request here. The current sequence value is
        // passed in as the task's zoom.
        TileLoadTask load_task = new TileLoadTask(key, this.source, this.tileCache, this.sequence.get(), this, allowNetwork(), task);
        load_task.setController(controller);
        if (controller instanceof ServiceTileLayer) {
            serialExecutor.execute(load_task);
        } else {
            executor.execute(load_task);
        }
    }

    /**
     * Forwards to the TileStore obtained from getInstance, not to a per-loader cache.
     */
    public void setLevel(int level) {
        this.tileCache.setCacheLevel(level);
    }

}
