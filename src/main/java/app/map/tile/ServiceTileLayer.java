/*
 * Tile layer for one configured tile service. Its constructor turns a TileSourceConfig2 into a
 * WebTileSource wrapped in a tile loader and takes the config's TileMatrix as the pyramid. After
 * that the inherited loaders do all the drawing. It also keeps a list of LayerItem entries built
 * from text lines.
 */
package app.map.tile;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import app.selection.LayerItem;
import app.geometry.Envelope;
import app.geomap.render.Cancelable;
import app.map.view.MapViewport;
import app.tile.source.TileSource;
import app.tile.source.WebTileSource;
import app.util.AppSettings;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * @功能描述 用来记录服务图层的设置信息
 */
public class ServiceTileLayer extends AbstractTileLayer {

    private TileSource layer;
    private TileSourceConfig nameProvider;
    protected ArrayList<LayerItem> items = new ArrayList<LayerItem>();
    private TileSourceConfig2 config;

    public ServiceTileLayer(TileSourceConfig2 tag, MapControl mapControl) {
        // config must be set before initLayer, which reads config.isActive() when building the web
        // source.
        this.config = tag;

        initLayer(tag.getId(), tag.getUrl(), tag.getAlias(), tag.getProjection(), mapControl);
    }

    private void initLayer(String name, String url, String title, TileMatrix provider, MapControl mapControl) {
        this.mapControl = mapControl;
        this.setName(name);
        // The title holds the URL, which is what TileLayerManager.findLayerById compares against;
        // the alias goes to the web source instead.
        this.setTitle(url);

        // Returns the map cache folder from settings on each call, so later settings changes are seen.
        nameProvider = new TileSourceConfig() {
            @Override
            public String getCacheDir() {
                return AppSettings.getInstance().getMapCacheDir();
            }
        };
        layer = new WebTileSource(mapControl, url, title, nameProvider, false, config.isActive());
        layer.withUrl(url);
        source = provider;

        tileLayer = new app.tile.source.TileLoader(layer, mapControl);

        resetLoadCount();
    }

    /**
     * Requires at least four entries; the third and fourth become the item's values.
     */
    public void addFeature(String[] lines) {
        LayerItem item = new LayerItem(this, lines[2], lines[3]);
        items.add(item);
    }

    public boolean clearItems() {
        boolean ret = items.size() > 0;
        items.clear();
        return ret;
    }

    @Override
    public boolean isProjectionIndependent() {
        return false;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
    }

    /**
     * Draws nothing; tiles reach the map through the inherited loadTiles.
     */
    @Override
    public void draw(Canvas canvas, MapViewport viewport, Cancelable cancelable) {
    }

    public List<LayerItem> getItems() {
        return items;
    }

    public TileSourceConfig2 getConfig() {
        return config;
    }

}
