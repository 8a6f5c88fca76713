/*
 * Presents a local tile schema as a read-only map layer. The schema loaded for a path feeds a
 * LocalTileSource, a TileLoader built on that source serves this layer, and the layer's envelope
 * comes from the schema's extent.
 */
package app.map.tile;

import android.graphics.Canvas;

import app.geometry.Envelope;
import app.geomap.render.Cancelable;
import app.map.view.MapViewport;
import app.tile.source.LocalTileSource;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LocalTileLayer extends AbstractTileLayer {
	public LocalTileLayer(TileSourceConfig2 config, MapControl mapControl) {
		// The config id becomes the layer name, and the alias is used as the file path.
		loadLayer(config.getId(), config.getAlias(), mapControl);
	}

	public void loadLayer(String layerName, String absPath, MapControl mapControl) {
		super.setName(layerName);
		this.mapControl = mapControl;
		this.title = absPath;
		// The schema may be null when the path is missing, empty or of an unsupported kind, and
		// getEnvelope then returns null.
		this.source = LocalTileSchema.loadSchema(absPath, mapControl);
		LocalTileSource tileSource = new LocalTileSource((LocalTileSchema) this.source, absPath, absPath);

		this.tileLayer = new app.tile.source.TileLoader(tileSource, mapControl);

		resetLoadCount();
	}

	@Override
	public Envelope getExtent() {
		TileMatrix fileSource = source;
		if (fileSource == null)
			return null;
		return new Envelope(fileSource.getSpatialRef(), fileSource.getMinX(), fileSource.getMaxX(),
				fileSource.getMinY(), fileSource.getMaxY());
	}

	@Override
	public boolean isProjectionIndependent() {
		return false;
	}

	/**
	 * False when the tile file could not be read (missing, empty or of an unsupported kind).
	 */
	@Override
	public boolean isLoaded() {
		return source != null;
	}

	@Override
	public boolean isActive() {
		return super.isActive();
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
	}

	@Override
	public void draw(Canvas canvas, MapViewport vp, Cancelable cancelable) {
	}

}
