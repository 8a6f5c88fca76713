/*
 * Describes one hit of a hit test: the layer and feature id it belongs to, the point found, and an
 * integer index given by the caller. It also holds a static tolerance check for comparing two
 * coordinates.
 */
package app.layer;

import app.geometry.PointGeometry;

public class FeatureHit {

	private Layer layer;
	private String id;
	private int index;
	private PointGeometry geometry;
	
	public FeatureHit(Layer sourceLayer, String selection,
			PointGeometry point, int segment) {
		
		this.layer = sourceLayer;
		this.id = selection;
		this.geometry = point;
		this.index = segment;
	}

	public static boolean isWithinTolerance(boolean isGeographic, double x,
                                            double y, double x2, double y2) {
		
		// A match requires the larger of the x and y differences to be under the tolerance. For
		// example, differences of 0.004 and 0.005 in projected units give 0.005, which is a match;
		// in geographic mode they are not.
		double tol = isGeographic ? 1e-09 : 0.006;

		return Math.max(Math.abs(x - x2), Math.abs(y - y2)) < tol;
	}

	public String getId() {
		return id;
	}

	public Layer getLayer() {
		return layer;
	}

	public int getIndex() {
		return index;
	}

	public PointGeometry getGeometry() {
		return geometry;
	}

	public boolean isSameAs(FeatureHit hit2) {
		
		// Layers are compared by identity, not with Layer.equals.
		if (this.layer != hit2.layer)
			return false;
		
		return id.equals(hit2.id);
	}
	
}
