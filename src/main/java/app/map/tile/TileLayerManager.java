/*
 * Keeps the map's tile layers. init reads tile service configurations, and each one becomes a
 * disabled ServiceTileLayer in layers. The visibility methods enable layers and record them in
 * activeLayers, which getVisibleLayer and tile drawing consult. Showing a layer whose projection
 * differs from the map's disables active layers of other projections and switches the map to the
 * new projection. A static executor, created on demand, is shared with its task queue. init must
 * run first, since most methods use mapControl or context.
 */
package app.map.tile;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threading.NamedThreadFactory;
import app.layer.Layer;
import app.map.parse.LayerParser;
import app.project.layer.LayerConfig;
import result.ApiResult;
import app.util.AppSettings;
import app.util.ListUtils;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * @功能描述 瓦片图层资源信息存储类，包括需要绘制的图层
 */
public class TileLayerManager {

    /**
     * Guards most changes and scans of activeLayers; layers itself is not locked.
     */
    private final Object lock = new Object();
    private static final LinkedBlockingQueue taskQueue = new LinkedBlockingQueue<Runnable>();
    private static ThreadPoolExecutor sharedExecutor;
    /**
     * Created on first call with taskQueue as its queue, then shared by every manager.
     */
    public static ThreadPoolExecutor getExecutor() {
        if (sharedExecutor == null) {
            sharedExecutor = new ThreadPoolExecutor(8, 8, 0, TimeUnit.MILLISECONDS, taskQueue);
            sharedExecutor.setThreadFactory(new NamedThreadFactory("在线影像下载"));
        }
        return sharedExecutor;
    }

    private List<Layer> layers = new ArrayList();
    private List<Layer> activeLayers = new ArrayList();
    private MapControl mapControl;
    private Context context;
    public static int activeCount = 0;

    public static String serverUrl = "";
    public static String cipherKeyHex = "CIPHER_KEY_PLACEHOLDER";
    public static String apiKey = "API_KEY_PLACEHOLDER";

    /**
     * When false, init skips reading configurations and both lists stay empty.
     */
    public static boolean autoLoad = true;

    /**
     * A schema file in the data directory wins over the bundled asset of the same name. When
     * neither exists, parsing fails or reading throws, the result is an empty list, never null.
     */
    private List<TileSourceConfig2> readLayerList(Context context) {
        List<TileSourceConfig2> tags = new ArrayList<>();

        try {
            File file = new File(AppSettings.getInstance().getDataDir() + "/app_tilelist.schema");
            if (file.exists()) {
                try (InputStream input = new FileInputStream(file)) {

                    ApiResult<List<TileSourceConfig2>> result = LayerParser.parseLayers(input);
                    if (!result.hasError()) {
                        tags = result.getData();
                    }
                }
            } else if (assetExists("app_tilelist.schema")) {
                try (InputStream input = context.getResources().getAssets()
                        .open("app_tilelist.schema")) {
                    ApiResult<List<TileSourceConfig2>> result = LayerParser.parseLayers(input);
                    if (!result.hasError()) {
                        tags = result.getData();
                    }
                }
            }
        } catch (IOException e) {
            MapControl.logException(e);
        }
        return tags;
    }

    /**
     * Replaces all layers: both lists are emptied, then each config is added as a disabled service
     * layer. A null list leaves the manager empty.
     */
    private void loadLayers(List<TileSourceConfig2> layers) {
        this.layers.clear();

        synchronized (lock) {
            activeLayers.clear();
        }

        if (layers != null) {

            for (TileSourceConfig2 tags : layers) {
                addService(tags);
            }
        }
    }

    /**
     * Looks for an existing layer whose name equals this layer's title, ignoring case; if one
     * exists, nothing is added. Returns true in both cases.
     */
    public boolean addLayer(Layer layer) {
        Layer exist = findLayer(layer.getTitle());
        if (exist != null) {
            return true;
        }

        layers.add(layer);
        return true;
    }

    public void addService(TileSourceConfig2 tags) {
        // Appended to layers only; it joins activeLayers once a visibility call names it.
        ServiceTileLayer tileLayer = new ServiceTileLayer(tags, mapControl);
        tileLayer.setEnabled(false);
        layers.add(tileLayer);
    }

    // 停用投影与指定投影不同的活动图层
    public void hideOthers(Projection project) {
        synchronized (lock) {
            if (!ListUtils.isEmpty(activeLayers)) {
                // Walks backward and only disables, never removes. A layer with a null projection
                // is also disabled, since equals(null) is false. project must not be null.
                for (int i = activeLayers.size() - 1; i >= 0; i--) {
                    Layer layer = activeLayers.get(i);
                    if (project.equals(layer.getProjection()))
                        continue;
                    layer.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns the first layer whose name matches ignoring case, so "img" finds "IMG"; a null name
     * throws.
     */
    public Layer findLayer(String name) {
        Layer layer = null;

        for (int i = 0; i < layers.size(); i++) {
            layer = layers.get(i);
            if (layer.getName().compareToIgnoreCase(name) == 0) {
                return layer;
            }
        }

        return null;
    }

    /**
     * Matches the title exactly, case included; empty or null input returns null.
     */
    public Layer findLayerById(String title) {
        Layer layer = null;

        if (TextUtils.isEmpty(title) || layers == null) return layer;

        try {
            for (Layer layers2 : layers) {
                if (title.equals(layers2.getTitle())) {
                    layer = layers2;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return layer;
    }

    public Layer findActiveLayer(String name) {
        Layer layer = null;

        for (int i = 0; i < activeLayers.size(); i++) {
            layer = activeLayers.get(i);
            if (layer.getName().compareToIgnoreCase(name) == 0) {
                return layer;
            }
        }

        return null;
    }

    /**
     * Returns the first enabled layer in activeLayers order, or null when none is enabled.
     */
    public Layer getVisibleLayer() {
        synchronized (lock) {
            for (int i = 0; i < activeLayers.size(); i++) {
                Layer layer = activeLayers.get(i);
                if (layer.isEnabled()) {
                    return layer;
                }
            }
        }

        return null;
    }

    /**
     * Filters by isVisible rather than by the enabled flag that the visibility methods change.
     */
    public List<ServiceTileLayer> getServiceLayers() {
        List<ServiceTileLayer> ret = new ArrayList<ServiceTileLayer>();

        for (Layer layer : layers) {

            if (layer instanceof ServiceTileLayer && layer.isVisible()) {
                ret.add((ServiceTileLayer) layer);
            }
        }

        return ret;
    }

    public void init(MapControl mapControl) {
        this.mapControl = mapControl;
        context = mapControl.getContext();

        if (TileLayerManager.autoLoad) {
            List<TileSourceConfig2> layers = readLayerList(context);
            loadLayers(layers);
        }
    }

    /**
     * Sets priority and enabled state, and records the layer in activeLayers even when hiding it.
     * Showing a layer in a new projection disables other-projection active layers before the map
     * takes the new projection. refresh invalidates and redraws.
     */
    public void setLayerVisible(String name, boolean visible, boolean refresh, int priority) {
        Layer layer = findLayer(name);
        if (layer == null)
            return;
        layer.setPriority(priority);
        layer.setEnabled(visible);

        synchronized (lock) {
            if (!activeLayers.contains(layer))
                activeLayers.add(layer);
        }

        if (visible) {
            Projection project = layer.getProjection();
            if (!project.equals(mapControl.getGeoMap().getProjection())) {
                hideOthers(layer.getProjection());
                mapControl.getGeoMap().setProjection(project);
            }
        }

        if (refresh) {
            mapControl.getGeoMap().requestRedraw();
            mapControl.getGeoMap().requestRedraw();
        }
    }

    /**
     * Copies sort, visible and selectable from the saved config into priority, enabled and active
     * state; unknown names are ignored.
     */
    public void applyState(LayerConfig vars) {
        Layer layer = findLayer(vars.getName());
        if (layer == null) return;

        layer.setPriority(vars.sort);
        layer.setEnabled(vars.visible);
        layer.setActive(vars.selectable);

        synchronized (lock) {
            if (!activeLayers.contains(layer))
                activeLayers.add(layer);
        }
    }

    // 判断asset文件夹内是否存在指定文件
    public boolean assetExists(String fileName) {
        // Only the top level of the asset directory is listed. The given name is trimmed but the
        // listed names are not, and a listing failure counts as absent.
        AssetManager am = context.getAssets();
        try {
            String names[] = am.list("");
            for (String name : names) {
                if (name.equals(fileName.trim())) {
                    return true;
                }
            }

            return false;
        } catch (IOException e) {
            MapControl.logException(e);
            return false;
        }
    }

    /**
     * Drops the first case-insensitive name match from activeLayers; the layer stays in layers
     * with its enabled state unchanged.
     */
    public void removeActive(String name) {
        synchronized (lock) {
            for (int i = 0; i < activeLayers.size(); i++) {
                Layer layer = activeLayers.get(i);

                if (layer.getName().compareToIgnoreCase(name) == 0) {
                    activeLayers.remove(i);
                    return;
                }
            }
        }
    }

    // 设置所有图层的启用状态，启用时全部加入活动图层
    public void setAllVisible(boolean visible) {
        synchronized (lock) {
            activeLayers.clear();
        }

        // Hiding disables every layer and leaves activeLayers empty. Showing enables every layer
        // and puts all of them in activeLayers in layers order.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            layer.setEnabled(visible);

            if (visible) {
                synchronized (lock) {
                    activeLayers.add(layer);
                }
                layer.setEnabled(true);
            }
        }
    }

    // 修改指定图层的可见状态
    public void switchLayer(String name, boolean visible, boolean refresh) {
        Layer layer = findLayer(name);
        if (layer == null)
            return;

        layer.setEnabled(visible);

        // Unlike setLayerVisible, a layer joins activeLayers only when shown, and its priority is
        // left alone.
        if (visible) {
            Projection project = layer.getProjection();
            if (!project.equals(mapControl.getGeoMap().getProjection())) {
                hideOthers(layer.getProjection());
                mapControl.getGeoMap().setProjection(project);
            }

            synchronized (lock) {
                if (!activeLayers.contains(layer)) {
                    activeLayers.add(layer);
                } else {
                    activeLayers.get(activeLayers.indexOf(layer)).setEnabled(
                            true);
                }
            }
        } else {
            if (activeLayers.contains(layer)) {
                activeLayers.get(activeLayers.indexOf(layer)).setEnabled(false);
            }

            // After hiding, the map takes the projection of the first still-enabled active layer;
            // with none left, the map is only refreshed.
            Layer visibleLayer = getVisibleLayer();
            if (visibleLayer == null) {
                mapControl.getGeoMap().requestRedraw();
            } else {
                mapControl.getGeoMap().setProjection(visibleLayer.getProjection());
            }
        }

        if (refresh) {
            mapControl.getGeoMap().requestRedraw();
            mapControl.getGeoMap().requestRedraw();
        }
    }

    public void setServiceVisible(boolean visible) {
        // Affects only service layers already in activeLayers whose config type is
        // TieServiceForestIntelligentPlatform.
        for (Layer layer : activeLayers) {

            if (layer instanceof ServiceTileLayer) {
                TileSourceConfig2.ServiceType type = ((ServiceTileLayer) layer).getConfig().getServiceType();
                if (TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform == type) {
                    layer.setEnabled(visible);
                }
            }
        }
    }

    /**
     * Syncs service layers whose config is active with the given list, matched by URL. Existing A
     * and B against configs B and C removes A from both lists, keeps B and adds a layer for C.
     * Other service layers are left alone, then the map is redrawn.
     */
    public void updateServices(List<TileSourceConfig2> configs) {
        // Walks backward so removing a layer does not shift the ones still to visit.
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (!(layer instanceof ServiceTileLayer))
                continue;

            ServiceTileLayer service = (ServiceTileLayer) layer;

            boolean exist = false;
            if (service.getConfig().isActive()) {
                String url = service.getConfig().getUrl();

                // Here exist means the URL is missing from configs; it is cleared when a config
                // with the same URL is found.
                exist = true;
                for (TileSourceConfig2 config : configs) {
                    if (!config.getUrl().equals(url))
                        continue;

                    exist = false;
                    break;
                }

                if (exist) {
                    synchronized (lock) {
                        activeLayers.remove(service);
                    }
                    layers.remove(layer);
                }
            }
        }

        for (TileSourceConfig2 config : configs) {
            String url = config.getUrl();

            // Here exist means no active-config service uses this URL yet, so a new layer is
            // needed.
            boolean exist = true;
            for (Layer layer : layers) {
                if (!(layer instanceof ServiceTileLayer)) continue;

                ServiceTileLayer service = (ServiceTileLayer) layer;
                if (!service.getConfig().isActive()) continue;
                if (!service.getConfig().getUrl().equals(url)) continue;

                exist = false;
                break;
            }

            if (exist) {
                addService(config);
            }
        }

        mapControl.getGeoMap().requestRedraw();
        mapControl.getGeoMap().requestRedraw();
    }

    public void clearQueue() {
        // Drops queued tasks that have not started; running ones continue.
        taskQueue.clear();
    }

    public List<Layer> getLayers() {
        return layers;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the manager's state.
     */
    public List<Layer> getActiveLayers() {
        return activeLayers;
    }

    /**
     * Replaces the list object itself; later operations use the new list.
     */
    public void setActiveLayers(List<Layer> activeLayers) {
        this.activeLayers = activeLayers;
    }

    public void toggleLayer(String name, boolean visible) {
        switchLayer(name, visible, true);
    }
}
