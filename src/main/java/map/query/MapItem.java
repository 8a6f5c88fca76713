/*
 * Wraps one map feature's geometry for drawing and hit testing. The constructor brings the
 * geometry into the map's reference projection and caches its envelope, which hitTest uses to
 * reject a query before checking vertices. Hit testing walks the native geometry's vertex arrays
 * and reports the first vertex found. A vertex counts if it is within a tolerance of a point (the
 * static hitTestFeature on a FeatureRecord) or inside an envelope (hitTest). Drawing goes through
 * a GeometryRenderer set by setRenderer or chosen from the layer's symbology for each data row.
 * PathOverlay renderers draw with an offset that uses both viewports.
 */
package map.query;

import android.graphics.Canvas;

import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.layer.FeatureHit;
import app.layer.FeatureLayer;
import app.map.view.MapViewport;
import app.overlay.PathOverlay;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;
import data.DataRow;
import feature.FeatureRecord;
import layer.Projection;
import app.renderer.ClassRenderer;
import render.LayerRenderer;
import app.renderer.Renderer;
import app.renderer.ValueRenderer;

public class MapItem
{
	private Geometry2 geometry;
	private final FeatureLayer layer;
	/**
	 * Null until setRenderer or updateRenderer assigns one; draw does nothing while it is null.
	 */
	private GeometryRenderer renderer;
	/**
	 * Envelope of the geometry in the reference projection, taken after any transform. hitTest
	 * uses it as a quick rejection bound.
	 */
	private Envelope query;
	private String id;

	/**
	 * Projections are compared by reference, so two equal but distinct Projection objects still
	 * trigger a transform. The transform is applied to the passed geometry object, and the
	 * envelope is read afterwards so that it is in the reference projection.
	 */
	public MapItem(FeatureLayer layer, String id, Geometry2 geom,
			Projection reference) {
		this.geometry = geom;
		this.layer = layer;
		this.id = id;

		Projection projection = geometry.getSpatialReference();

		if (projection != reference) {
			Projection.getTransform(projection, reference).transform(geometry);
			query = geometry.getEnvelope();
		} else {
			query = geometry.getEnvelope();
		}
	}

	/**
	 * Static vertex test for a record that has no MapItem; a null geometry gives null. The query
	 * point's projection decides whether isWithinTolerance works in geographic mode. Each hit
	 * point is built in that projection from the feature's own coordinates with no transform, so
	 * the record geometry and the point must share a coordinate system. Returns the first vertex
	 * hit in part and ring order, or null.
	 */
	public static FeatureHit hitTestFeature(FeatureLayer layer, FeatureRecord record, PointGeometry point)
	{
		int i, len;
		
		String id = record.getId();
		Projection projection = point.getSpatialReference(); 

		Geometry2 geometry = record.getGeometry();
		if ( geometry == null ) return null;

		mzGeometry nat_geom = (mzGeometry) geometry.getNativeGeometry();

		boolean geographic = projection.isGeographic();

		{
			// Dispatch on the native geometry type code. The casts below fix which native class
			// each code must carry, and any other code falls through to null.
			switch( nat_geom.getGeometryType() )
			{
	
				case 1:	// point
	
					mzPoint nat_pt = (mzPoint) nat_geom;
					
					if ( FeatureHit.isWithinTolerance( geographic, nat_pt.getX(), nat_pt.getY(), point.getX(), point.getY() ) )
					{
						// we are hovering over this item
						
						PointGeometry hit_point = new PointGeometry( projection, nat_pt.getX(), nat_pt.getY() );
						return new FeatureHit( layer, id, hit_point, 0 );
					}
					break;
	
				case 3:	// polyline
					
					mzPath path = (mzPath) nat_geom;
					// Coordinates are interleaved x,y pairs: an array of length 6 holds three
					// vertices, with vertex i at indexes i*2 and i*2+1. An odd trailing value is
					// skipped by the length/2 bound.
					double[] pts = path.getPoints();
	
					for ( i = 0; i < pts.length / 2; i++ )
					{
						if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ i*2 ], pts[ (i*2)+1 ] ) )
						{
							PointGeometry hit_point = new PointGeometry( projection, pts[ i*2 ], pts[ (i*2)+1 ] );
							return new FeatureHit( layer, id, hit_point, 0 );
						}
					}
					break;
	
				case 5:
	
					mzMultiLineString mline = (mzMultiLineString) nat_geom;
	
					len = mline.getPathCount();
	
					for ( i = 0; i < len; i++ )
					{
						pts = mline.getPath( i ).getPoints();
						
						for ( int j = 0; j < pts.length / 2; j++ )
						{
							if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ j*2 ], pts[ (j*2) + 1 ] ) )
							{
								PointGeometry hit_point = new PointGeometry( projection, pts[ j*2 ], pts[ (j*2)+1 ] );
								// The last FeatureHit argument is the part index: here the path
								// number, for multipolygons the polygon number, otherwise 0.
								return new FeatureHit( layer, id, hit_point, i );
							}
						}
					}
					break;
	
				case 6: // polygon
	
					mzPolygon polygon = (mzPolygon) nat_geom;
	
					pts = polygon.getExteriorRing().getPoints();
	
					for ( int j = 0; j < pts.length / 2; j++ )
					{
						if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ j*2 ], pts[ (j*2) + 1 ] ) )
						{
							PointGeometry hit_point = new PointGeometry( projection, pts[ j*2 ], pts[ (j*2)+1 ] );
							return new FeatureHit( layer, id, hit_point, 0 );
						}
					}

					// hit test interior ring vertices

					len = polygon.getMaxRingIndex();

					// getMaxRingIndex is used as an exclusive upper bound on the inner rings.
					for ( i = 0; i < len; i++ )
					{
						pts = polygon.getInnerRing( i ).getPoints();
	
						for ( int j = 0; j < pts.length / 2; j++ )
						{
							if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ j*2 ], pts[ (j*2) + 1 ] ) )
							{
								PointGeometry hit_point = new PointGeometry( projection, pts[ j*2 ], pts[ (j*2)+1 ] );
								return new FeatureHit( layer, id, hit_point, 0 );
							}
						}
					}
					break;

				case 7: // multipolygon

					mzMultiPolygon mpolygon = (mzMultiPolygon) nat_geom;

					len = mpolygon.getPolygonCount();

					for ( i = 0; i < len; i++ )
					{
						mzPolygon poly = mpolygon.getPolygon( i );
		
						pts = poly.getExteriorRing().getPoints();
	
						for ( int j = 0; j < pts.length / 2; j++ )
						{
							if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ j*2 ], pts[ (j*2) + 1 ] ) )
							{
								PointGeometry hit_point = new PointGeometry( projection, pts[ j*2 ], pts[ (j*2)+1 ] );
								return new FeatureHit( layer, id, hit_point, i );
							}
						}

						// hit test interior ring vertices

						int max = poly.getMaxRingIndex();

						for ( int k = 0; k < max; k++ )
						{
							pts = poly.getInnerRing( k ).getPoints();
		
							for ( int j = 0; j < pts.length / 2; j++ )
							{
								if ( FeatureHit.isWithinTolerance( geographic, point.getX(), point.getY(), pts[ j*2 ], pts[ (j*2) + 1 ] ) )
								{
									PointGeometry hit_point = new PointGeometry( projection, pts[ j*2 ], pts[ (j*2)+1 ] );
									return new FeatureHit( layer, id, hit_point, i );
								}
							}
						}
					}
					break;
			}
		}

		return null;
	}
	
	/**
	 * Same walk as hitTestFeature, but a vertex counts when the envelope contains it, and hit
	 * points take this item's geometry projection. Only vertices are tested, so an envelope over
	 * the middle of a segment or inside a polygon gives no hit.
	 */
	private FeatureHit hitTestGeometry( mzGeometry nat_geom, Envelope point )
	{
		int i, len;

		switch( nat_geom.getGeometryType() )
		{

			case 1:

				// point

				mzPoint nat_pt = (mzPoint) nat_geom;

				if ( point.contains( nat_pt.getX(), nat_pt.getY() ) )
				{
					PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), nat_pt.getX(), nat_pt.getY() );
					return new FeatureHit( layer, id, hit_point, 0 );
				}
				break;

			case 3:

				// polyline

				mzPath path = (mzPath) nat_geom;
				double[] pts = path.getPoints();

				for ( i = 0; i < pts.length / 2; i++ )
				{
					if ( point.contains( pts[ i*2 ], pts[ (i*2)+1 ] ) )
					{
						PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ i*2 ], pts[ (i*2)+1 ] );
						return new FeatureHit( layer, id, hit_point, 0 );
					}
				}
				break;

			case 5:

				// multi-line

				mzMultiLineString mline = (mzMultiLineString) nat_geom;

				len = mline.getPathCount();

				for ( i = 0; i < len; i++ )
				{
					pts = mline.getPath( i ).getPoints();
					
					for ( int j = 0; j < pts.length / 2; j++ )
					{
						if ( point.contains( pts[ j*2 ], pts[ (j*2) + 1 ] ) )
						{
							PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ j*2 ], pts[ (j*2)+1 ] );
							return new FeatureHit( layer, id, hit_point, i );
						}
					}
				}
				break;

			case 6: // polygon

				mzPolygon polygon = (mzPolygon) nat_geom;

				pts = polygon.getExteriorRing().getPoints();

				for ( int j = 0; j < pts.length / 2; j++ )
				{
					if ( point.contains( pts[ j*2 ], pts[ (j*2) + 1 ] ) )
					{
						PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ j*2 ], pts[ (j*2)+1 ] );
						return new FeatureHit( layer, id, hit_point, 0 );
					}
				}

				// hit test interior ring vertices
	
				len = polygon.getMaxRingIndex();
	
				for ( i = 0; i < len; i++ )
				{
					pts = polygon.getInnerRing( i ).getPoints();
		
					for ( int j = 0; j < pts.length / 2; j++ )
					{
						if ( point.contains( pts[ j*2 ], pts[ (j*2) + 1 ] ) )
						{
							PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ j*2 ], pts[ (j*2)+1 ] );
							return new FeatureHit( layer, id, hit_point, 0 );
						}
					}
				}
				break;

			case 7: // multipolygon

				mzMultiPolygon mpolygon = (mzMultiPolygon) nat_geom;

				len = mpolygon.getPolygonCount();

				for ( i = 0; i < len; i++ )
				{
					mzPolygon poly = mpolygon.getPolygon( i );
	
					pts = poly.getExteriorRing().getPoints();

					for ( int j = 0; j < pts.length / 2; j++ )
					{
						if ( point.contains( pts[ j*2 ], pts[ (j*2) + 1 ] ) )
						{
							PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ j*2 ], pts[ (j*2)+1 ] );
							return new FeatureHit( layer, id, hit_point, i );
						}
					}

					// hit test interior ring vertices

					int max = poly.getMaxRingIndex();

					for ( int k = 0; k < max; k++ )
					{
						pts = poly.getInnerRing( k ).getPoints();
	
						for ( int j = 0; j < pts.length / 2; j++ )
						{
							if ( point.contains( pts[ j*2 ], pts[ (j*2) + 1 ] ) )
							{
								PointGeometry hit_point = new PointGeometry( geometry.getSpatialReference(), pts[ j*2 ], pts[ (j*2)+1 ] );
								return new FeatureHit( layer, id, hit_point, i );
							}
						}
					}
				}
				break;
		}

		return null;
	}

	/**
	 * Polygon and multipolygon geometries are tagged with the id parsed as an int, so their ids
	 * must be numeric or Integer.parseInt throws NumberFormatException. Their renderer must also
	 * be a PathOverlay, or the cast fails. Other geometries use plain drawGeometry with only the
	 * extent viewport.
	 */
	public void draw(Canvas canvas, MapViewport map, MapViewport extent)
	{
		if ( renderer == null ) return;
		
		if (geometry instanceof PolygonGeometry) {
			PolygonGeometry polyGeom = (PolygonGeometry) geometry;
			polyGeom.setTag(Integer.parseInt(id));
			((PathOverlay) renderer).drawFeatureWithOffset(geometry, canvas, map, extent);
		}
		else if (geometry instanceof MultiPolygonGeometry) {
			MultiPolygonGeometry multiPolyGeom = (MultiPolygonGeometry) geometry;
			multiPolyGeom.setTag(Integer.parseInt(id));
			((PathOverlay) renderer).drawFeatureWithOffset(geometry, canvas, map, extent);
		}
		else {
			renderer.drawGeometry(geometry, canvas, extent);
		}
	}
	
	/**
	 * Draws with a caller's renderer and leaves this item's renderer and tag untouched. A
	 * PathOverlay gets the offset draw with both viewports.
	 */
	public void drawWithExtent(GeometryRenderer otherRenderer, Canvas canvas, MapViewport map, MapViewport extent) 
	{
		if (otherRenderer instanceof PathOverlay) {
			((PathOverlay) otherRenderer).drawFeatureWithOffset(geometry, canvas, map, extent);
		}
		else {
			otherRenderer.drawGeometry(geometry, canvas, extent);
		}
	}
	
	/**
	 * When SymbolStyleFactory.enabled is set, the layer's getOpacity value is passed to
	 * setZoomLevel; otherwise the level is 0. The renderer must not be null.
	 */
	public void setRenderer(GeometryRenderer renderer) {
		this.renderer = renderer;
		if (SymbolStyleFactory.enabled) {
			renderer.setZoomLevel(layer.getOpacity());
		}
		else {
			renderer.setZoomLevel(0);
		}
	}
	
	/**
	 * Picks the renderer from the layer's symbology: class and layer renderers choose by the data
	 * row, and a value renderer ignores the row. If the symbology is none of these, the previous
	 * renderer stays and still has its zoom level set.
	 */
	public void updateRenderer( DataRow row )
	{
		Renderer symbology = layer.getSymbology();

		if ( symbology instanceof ClassRenderer )
		{
			renderer = ((ClassRenderer) symbology).getRenderer( row );
		}
		else if( symbology instanceof LayerRenderer )
		{
			renderer = ((LayerRenderer) symbology).getRenderer( row );
		}
		else if ( symbology instanceof ValueRenderer )
		{
			renderer = ((ValueRenderer) symbology).getRenderer();
		}
		
		if (SymbolStyleFactory.enabled) {
			renderer.setZoomLevel(layer.getOpacity());
		}
		else {
			renderer.setZoomLevel(0);
		}
	}
	
	public FeatureHit hitTest( Envelope point )
	{
		// Cheap envelope rejection before the per-vertex walk.
		if ( !point.intersects( query ) ) return null;
		
		mzGeometry nat_geom = (mzGeometry) this.geometry.getNativeGeometry();
		return hitTestGeometry( nat_geom, point );
	}
	
	/**
	 * Ignores this item's own renderer and the PathOverlay offset, and always uses plain
	 * drawGeometry.
	 */
	public void drawWith( GeometryRenderer renderer, Canvas canvas, MapViewport extent )
	{
		renderer.drawGeometry( geometry, canvas, extent );
	}
	
	public Geometry2 getGeometry() {
		return geometry;
	}
	
	public String getId() {
		return this.id;
	}
	
	/**
	 * Tests intersection against the whole geometry, unlike hitTest, which checks only vertices.
	 */
	public boolean matchesQuery(Envelope selectionArea) {
		return app.map.render.SpatialOps.intersectsEnvelope(geometry, selectionArea);
	}
}
