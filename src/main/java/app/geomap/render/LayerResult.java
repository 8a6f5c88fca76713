/*
 * Wraps the feature layer that a render request completed.
 */
package app.geomap.render;

import app.layer.FeatureLayer;

public class LayerResult {
	private FeatureLayer layer;

	public LayerResult (FeatureLayer layer) {
		this.layer = layer;
	}
}
