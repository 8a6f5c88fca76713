/*
 * A request whose result is an item of a feature layer, looked up by name.
 */
package app.geomap.render;

import app.geometry.PointGeometry;

import app.layer.FeatureLayer;
import app.layer.Layer;

import map.query.MapItem;

public class LayerRequest extends Request2 {

	private PointGeometry extent;
	private Layer layer;

	@Override
	public MapItem createResult() {
		// Casts layer to FeatureLayer, so any other layer type throws ClassCastException here.
		return ((FeatureLayer) layer).getItems().findById(getLayerName());
	}

	public String getLayerName() {
		return layerName;
	}

	private String layerName;

	public PointGeometry getExtent() {
        return this.extent;
    }
}
