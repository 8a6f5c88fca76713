/*
 * Pairs a version number with a viewport taken through clone() at construction. Rendering resets
 * the version to zero.
 */
package app.geomap.render;

import app.map.view.MapViewport;

public class MapRenderRequest {

	private int version;
	private MapViewport extent;

	public MapRenderRequest(int version, MapViewport extent) {
		this.version = version;
		this.extent = extent.clone();
	}

	public int getVersion() {
		return version;
	}

	public MapViewport getExtent() {
		return extent;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
