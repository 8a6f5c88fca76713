/*
 * Static helpers that connect the app's Geometry2 wrappers to the native mz geometry objects they
 * hold, for map rendering. The clip methods copy an Envelope's bounds into an mzEnvelope, clip the
 * native shape with mzGeoClip, and rewrap the result by its getGeometryType() code, using the same codes as
 * wrapGeometry. The label methods dispatch on geometry type to an mzLabelPosition and copy the
 * returned point into a new PointGeometry. The path builders turn polygon rings or ShapeCollection
 * parts into screen-space android Path objects and append them to paths the caller supplies. A
 * native object of an unmatched type gives a null result or no effect; a wrapper of the wrong
 * class throws ClassCastException.
 */
package app.map.render;

import android.graphics.Path;
import android.graphics.Rect;

import com.lorvetec.api.geometry.mzEnvelope;
import com.lorvetec.api.geometry.mzGeoClip;
import com.lorvetec.api.geometry.mzGeoExtract;
import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.geometry.mzLabelPosition;
import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzMultiPoint;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.map.view.MapViewport;

import app.shape.ShapeCollection;
import app.shape.Shape2;
import app.shape.ShapePart;

import layer.Projection;
import map.tools.PathUtils;

public class MapGeometryUtils {
	/**
	 * Casts shape to PolylineGeometry, so any other Geometry2 subtype throws ClassCastException.
	 * Returns null in three cases: the native object is not an mzPath, mzGeoClip yields null, or
	 * the clipped result's getGeometryType() code is neither 3 nor 5. Those two codes map to the same wrapper
	 * classes as in wrapGeometry.
	 */
	public static Geometry2 clipPath(Geometry2 shape, Envelope ext) {
		PolylineGeometry shape2 = (PolylineGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		mzEnvelope clipEnv = new mzEnvelope();
		// ext's min X, min Y, max X and max Y are passed to r, t, q and s in that order. Every
		// clip method here repeats this order, so a change must be made in all four.
		clipEnv.setLeft(ext.getMinX());
		clipEnv.setBottom(ext.getMinY());
		clipEnv.setRight(ext.getMaxX());
		clipEnv.setTop(ext.getMaxY());

		if (nativeShape instanceof mzPath) {
			mzGeometry native2 = (mzPath) nativeShape;
			mzGeometry clipShape = mzGeoClip.clip(native2, clipEnv);

			if (clipShape == null) {
				return null;
			}

			// The source's getSRID() value is passed to setSRID on the clip result before wrapping. The
			// wrapper takes its spatial reference from the input shape, not from the result.
			clipShape.setSRID(native2.getSRID());
			if (clipShape.getGeometryType() == 3) {
				mzPath resultShape2 = (mzPath) clipShape;
				PolylineGeometry result = new PolylineGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			} else if (clipShape.getGeometryType() == 5) {
				mzMultiLineString resultShape2 = (mzMultiLineString) clipShape;
				MultiPolylineGeometry result = new MultiPolylineGeometry(
						shape2.getSpatialReference(), resultShape2);
				return result;
			}
		}

		return null;
	}

	/**
	 * Same flow as clipPath, but for a MultiPolylineGeometry whose native object must be an
	 * mzMultiLineString. Clipping can still yield code 3, which is returned as a PolylineGeometry,
	 * so callers cannot assume the output class matches the input.
	 */
	public static Geometry2 clipMultiLine(Geometry2 shape, Envelope ext) {
		MultiPolylineGeometry shape2 = (MultiPolylineGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		mzEnvelope clipEnv = new mzEnvelope();
		clipEnv.setLeft(ext.getMinX());
		clipEnv.setBottom(ext.getMinY());
		clipEnv.setRight(ext.getMaxX());
		clipEnv.setTop(ext.getMaxY());

		if (nativeShape instanceof mzMultiLineString) {
			mzGeometry native2 = (mzMultiLineString) nativeShape;
			mzGeometry clipShape = mzGeoClip.clip(native2, clipEnv);

			if (clipShape == null) {
				return null;
			}
			clipShape.setSRID(native2.getSRID());
			if (clipShape.getGeometryType() == 3) {
				mzPath resultShape2 = (mzPath) clipShape;
				PolylineGeometry result = new PolylineGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			} else if (clipShape.getGeometryType() == 5) {
				mzMultiLineString resultShape2 = (mzMultiLineString) clipShape;
				MultiPolylineGeometry result = new MultiPolylineGeometry(
						shape2.getSpatialReference(), resultShape2);
				return result;
			}
		}

		return null;
	}

	/**
	 * Polygon counterpart: codes 6 and 7 become PolygonGeometry and MultiPolygonGeometry. Unlike
	 * the line versions, no setSRID(getSRID()) call is made on the result. A ShapeCollection native object, or
	 * any other type, gives null.
	 */
	public static Geometry2 clipMultiPolygon(Geometry2 shape, Envelope ext) {
		MultiPolygonGeometry shape2 = (MultiPolygonGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		mzEnvelope clipEnv = new mzEnvelope();
		clipEnv.setLeft(ext.getMinX());
		clipEnv.setBottom(ext.getMinY());
		clipEnv.setRight(ext.getMaxX());
		clipEnv.setTop(ext.getMaxY());

		if (nativeShape instanceof mzMultiPolygon) {
			mzMultiPolygon native2 = (mzMultiPolygon) nativeShape;
			mzGeometry clipShape = mzGeoClip.clip(native2, clipEnv);

			if (clipShape == null) {
				return null;
			}

			if (clipShape.getGeometryType() == 6) {
				mzPolygon resultShape2 = (mzPolygon) clipShape;
				PolygonGeometry result = new PolygonGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			} else if (clipShape.getGeometryType() == 7) {
				mzMultiPolygon resultShape2 = (mzMultiPolygon) clipShape;
				MultiPolygonGeometry result = new MultiPolygonGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			}
		} else if (nativeShape instanceof ShapeCollection) {
			// NOT SUPPORT
		}

		return null;
	}

	public static Geometry2 clipPolygon(Geometry2 shape, Envelope ext) {
		PolygonGeometry shape2 = (PolygonGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		mzEnvelope clipEnv = new mzEnvelope();
		clipEnv.setLeft(ext.getMinX());
		clipEnv.setBottom(ext.getMinY());
		clipEnv.setRight(ext.getMaxX());
		clipEnv.setTop(ext.getMaxY());

		if (nativeShape instanceof mzPolygon) {
			mzPolygon native2 = (mzPolygon) nativeShape;
			mzGeometry clipShape = mzGeoClip.clip(native2, clipEnv);
			// dispose() is called on clipEnv only in this method. It runs after the clip and before the
			// null check, so it runs even when the clip returns null.
			clipEnv.dispose();

			if (clipShape == null) {
				return null;
			}

			if (clipShape.getGeometryType() == 6) {
				mzPolygon resultShape2 = (mzPolygon) clipShape;
				PolygonGeometry result = new PolygonGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			} else if (clipShape.getGeometryType() == 7) {
				mzMultiPolygon resultShape2 = (mzMultiPolygon) clipShape;
				MultiPolygonGeometry result = new MultiPolygonGeometry(shape2.getSpatialReference(),
						resultShape2);
				return result;
			}
		} else if (nativeShape instanceof Shape2) {
			// NOT SUPPORT
		}

		return null;
	}

	/**
	 * Spherical law of cosines: the sum inside acos equals cos(lat1)cos(lat2)cos(lon1 - lon2) +
	 * sin(lat1)sin(lat2), the cosine of the central angle, which is then scaled by 6378137. Inputs
	 * are read as degrees. Example: (0,0) and (1,0) give c ≈ 0.0174533, and the result is about
	 * 111319.5.
	 */
	public static double distanceMeters(PointGeometry point1, PointGeometry point2) {
		// degrees to radians
		double X1 = 0.01745329238474369 * point1.getY();
		double Y1 = 0.01745329238474369 * point1.getX();
		double X2 = 0.01745329238474369 * point2.getY();
		double Y2 = 0.01745329238474369 * point2.getX();
		double c = Math.acos(Math.min(1d, Math.cos(Y1) * Math.cos(X1) * Math.cos(X2) * Math.cos(Y2)
				+ Math.cos(X1) * Math.sin(Y1) * Math.cos(X2) * Math.sin(Y2) + Math.sin(X1)
				* Math.sin(X2)));
		return 6378137d * c;
	}

	/**
	 * Passes x and y, with the native mzMultiPolygon, to mzGeoExtract.extract and keeps no result. Any
	 * other native type is ignored, but the cast still throws for a Geometry2 that is not a
	 * MultiPolygonGeometry.
	 */
	public static void extractMultiPolygon(Geometry2 shape, double x, double y) {
		MultiPolygonGeometry shape2 = (MultiPolygonGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		if (nativeShape instanceof mzMultiPolygon) {
			mzMultiPolygon native2 = (mzMultiPolygon) nativeShape;
			mzGeoExtract.extract(native2, x, y);
		} else if (nativeShape instanceof Shape2) {
			// NOT SUPPORT
		}
	}

	/**
	 * Same as extractMultiPolygon, for an mzMultiLineString native object. Other native types are
	 * silently ignored.
	 */
	public static void extractMultiLine(Geometry2 shape, double x, double y) {
		MultiPolylineGeometry shape2 = (MultiPolylineGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		if (nativeShape instanceof mzMultiLineString) {
			mzMultiLineString native2 = (mzMultiLineString) nativeShape;
			mzGeoExtract.extract(native2, x, y);
		}
	}

	/**
	 * Single-polygon version: only an mzPolygon native object reaches mzGeoExtract.a.
	 */
	public static void extractPolygon(Geometry2 shape, double x, double y) {
		PolygonGeometry shape2 = (PolygonGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		if (nativeShape instanceof mzPolygon) {
			mzPolygon native2 = (mzPolygon) nativeShape;
			mzGeoExtract.extract(native2, x, y);
		} else if (nativeShape instanceof Shape2) {
			// NOT SUPPORT
		}
	}

	/**
	 * Only an mzPath native object reaches mzGeoExtract.extract; any other native type does nothing.
	 */
	public static void extractPath(Geometry2 shape, double x, double y) {
		PolylineGeometry shape2 = (PolylineGeometry) shape;
		Object nativeShape = shape2.getNativeGeometry();
		if (nativeShape instanceof mzPath) {
			mzPath native2 = (mzPath) nativeShape;
			mzGeoExtract.extract(native2, x, y);
		}
	}

	/**
	 * A point is labelled at its own position. The same instance is returned, not a copy, and
	 * labelPos is not consulted.
	 */
	private static PointGeometry labelPoint(PointGeometry point, mzLabelPosition labelPos) {
		return point;
	}

	/**
	 * Starts from a (0,0) point in the shape's spatial reference. A native object that is not an
	 * mzPath therefore yields a label at the origin rather than null.
	 */
	private static PointGeometry labelPath(PolylineGeometry shape, mzLabelPosition labelPos) {
		Object nativeShape = shape.getNativeGeometry();
		PointGeometry point = new PointGeometry(shape.getSpatialReference(), 0, 0);
		if (nativeShape instanceof mzPath) {
			mzPoint p = labelPos.getLabelPoint((mzPath) nativeShape);
			point.setX(p.getX());
			point.setY(p.getY());
		}
		return point;
	}

	private static PointGeometry labelPolygon(PolygonGeometry shape, mzLabelPosition labelPos) {
		// b is called with these fixed arguments on the caller's labelPos before the polygon is
		// labelled. Only the polygon and multipolygon helpers make this call; the point and line
		// helpers use labelPos as received.
		labelPos.setScanMethod((short) 3, 1.0, 0.1);
		Object nativeShape = shape.getNativeGeometry();
		PointGeometry point = new PointGeometry(shape.getSpatialReference(), 0, 0);
		if (nativeShape instanceof mzPolygon) {
			mzPoint p = labelPos.getLabelPoint((mzPolygon) nativeShape);
			point.setX(p.getX());
			point.setY(p.getY());
		}
		return point;
	}

	private static PointGeometry labelMultiPoint(MultiPointGeometry shape,
			mzLabelPosition labelPos) {
		Object nativeShape = shape.getNativeGeometry();
		PointGeometry point = new PointGeometry(shape.getSpatialReference(), 0, 0);
		if (nativeShape instanceof mzMultiPoint) {
			mzPoint p = labelPos.getLabelPoint((mzMultiPoint) nativeShape);
			point.setX(p.getX());
			point.setY(p.getY());
		}
		return point;
	}

	private static PointGeometry labelMultiLine(MultiPolylineGeometry shape,
			mzLabelPosition labelPos) {
		Object nativeShape = shape.getNativeGeometry();
		PointGeometry point = new PointGeometry(shape.getSpatialReference(), 0, 0);
		if (nativeShape instanceof mzMultiLineString) {
			mzPoint p = labelPos.getLabelPoint((mzMultiLineString) nativeShape);
			point.setX(p.getX());
			point.setY(p.getY());
		}
		return point;
	}

	private static PointGeometry labelMultiPolygon(MultiPolygonGeometry shape,
			mzLabelPosition labelPos) {

		labelPos.setScanMethod((short) 3, 1.0, 0.1);

		Object nativeShape = shape.getNativeGeometry();
		PointGeometry point = new PointGeometry(shape.getSpatialReference(), 0, 0);
		if (nativeShape instanceof mzMultiPolygon) {
			mzPoint p = labelPos.getLabelPoint((mzMultiPolygon) nativeShape);
			point.setX(p.getX());
			point.setY(p.getY());
		}
		return point;
	}

	/**
	 * Dispatches on getGeometryType to the matching helper, and each helper casts to its own
	 * wrapper class, so the type tag and the class must agree. Unlisted types return null; a
	 * listed type with an unmatched native object gives a (0,0) point.
	 */
	public static PointGeometry labelFeature(Geometry2 shape, mzLabelPosition labelPos) {
		switch (shape.getGeometryType()) {
		case GeometryTypePoint:
			return labelPoint((PointGeometry) shape, labelPos);
		case GeometryTypePolyline:
			return labelPath((PolylineGeometry) shape, labelPos);
		case GeometryTypePolygon:
			return labelPolygon((PolygonGeometry) shape, labelPos);
		case GeometryTypeMultiPoint:
			return labelMultiPoint((MultiPointGeometry) shape, labelPos);
		case GeometryTypeMultiPolyline:
			return labelMultiLine((MultiPolylineGeometry) shape, labelPos);
		case GeometryTypeMultiPolygon:
			return labelMultiPolygon((MultiPolygonGeometry) shape, labelPos);
		default:
			return null;
		}
	}

	/**
	 * Builds an Envelope from the native bounds getEnvelope(), in the order left, right, bottom, top. The spatial
	 * reference comes from Projection.fromCode(getSRID()).
	 */
	public static Envelope extentOf(mzGeometry shape) {
		mzEnvelope env = shape.getEnvelope();
		Envelope result = new Envelope(Projection.fromCode(shape.getSRID()), env.getLeft(),
				env.getRight(), env.getBottom(), env.getTop());
		return result;
	}

	/**
	 * Maps native getGeometryType() codes to wrappers: 1 point, 2 multipoint, 3 polyline, 5 multipolyline, 6
	 * polygon, 7 multipolygon, each tagged with Projection.fromCode(getSRID()). Any other code, such as
	 * 4, leaves shape2 null, and null input also returns null.
	 */
	public static Geometry2 wrapGeometry(mzGeometry shape) {
		if (shape == null) {
			return null;
		}
		Geometry2 shape2 = null;
		switch (shape.getGeometryType()) {
		case 1:
			shape2 = new PointGeometry(Projection.fromCode(shape.getSRID()), (mzPoint) shape);
			break;
		case 2:
			shape2 = new MultiPointGeometry(Projection.fromCode(shape.getSRID()),
					(mzMultiPoint) shape);
			break;
		case 3:
			shape2 = new PolylineGeometry(Projection.fromCode(shape.getSRID()), (mzPath) shape);
			break;
		case 5:
			shape2 = new MultiPolylineGeometry(Projection.fromCode(shape.getSRID()),
					(mzMultiLineString) shape);
			break;
		case 6:
			shape2 = new PolygonGeometry(Projection.fromCode(shape.getSRID()), (mzPolygon) shape);
			break;
		case 7:
			shape2 = new MultiPolygonGeometry(Projection.fromCode(shape.getSRID()),
					(mzMultiPolygon) shape);
			break;
		}
		return shape2;
	}

	/**
	 * Appends one path per ShapePart, each projected from proj through viewport by toPath.
	 * Appending parts separately keeps them as distinct subpaths of p.
	 */
	private static void addParts(Path p, Shape2 shapeCol, MapViewport viewport, Projection proj) {
		for (int i = 0, size = shapeCol.getParts().size(); i < size; ++i) {
			p.addPath(toPath(shapeCol.getParts().get(i), proj, viewport));
		}
	}

	/**
	 * ringPaths returns paths in which index 0 is appended to p, and index 1 is appended to
	 * boundary when boundary is non-null. The exterior ring is processed first, then getInnerRing(i) for each
	 * i below getMaxRingIndex(). All rings share the same clip rectangle and vertex limit.
	 */
	private static void addPolygonPaths(Path p, Path boundary, float maxVertexCount,
			mzPolygon polygon, MapViewport clipBoundsViewport, MapViewport viewport) {
		Path[] result = ringPaths(polygon.getExteriorRing(), clipBoundsViewport, viewport,
				maxVertexCount);
		p.addPath(result[0]);
		if (boundary != null) {
			boundary.addPath(result[1]);
		}
		for (int i = 0; i < polygon.getMaxRingIndex(); ++i) {
			result = ringPaths(polygon.getInnerRing(i), clipBoundsViewport, viewport,
					maxVertexCount);
			p.addPath(result[0]);
			if (boundary != null) {
				boundary.addPath(result[1]);
			}
		}
	}

	/**
	 * Appends to p and boundary without clearing them, so a caller who wants a fresh shape must
	 * reset both first. For an mzMultiPolygon, each member getPolygon(i) with i below getPolygonCount() goes through
	 * addPolygonPaths. For a ShapeCollection, every shape's parts go through addParts instead;
	 * that route ignores boundary, maxVertexCount and clipBoundsViewport, and uses viewport.
	 */
	public static void buildMultiPolygonPaths(Path p, Path boundary, float maxVertexCount,
			MultiPolygonGeometry polygon, MapViewport clipBoundsViewport, MapViewport viewport) {
		final Object nativeShape = polygon.getNativeGeometry();
		if (nativeShape instanceof mzMultiPolygon) {
			mzMultiPolygon poly = (mzMultiPolygon) nativeShape;
			for (int i = 0, size = poly.getPolygonCount(); i < size; ++i) {
				addPolygonPaths(p, boundary, maxVertexCount, poly.getPolygon(i),
						clipBoundsViewport, viewport);
			}
		} else if (nativeShape instanceof ShapeCollection) {
			ShapeCollection shapeCol = (ShapeCollection) nativeShape;
			for (int i = 0, size = shapeCol.getShapes().size(); i < size; ++i) {
				addParts(p, shapeCol.getShapes().get(i), viewport,
						polygon.getSpatialReference());
			}
		}
	}

	/**
	 * An mzPolygon takes the clipped ring route. A Shape2 takes the parts route, with no clip
	 * bounds and no boundary output. Any other native object adds nothing.
	 */
	public static void buildPolygonPaths(Path p, Path boundary, float maxVertexCount,
			PolygonGeometry polygon, MapViewport clipBoundsViewport, MapViewport viewport) {
		final Object nativeShape = polygon.getNativeGeometry();
		if (nativeShape instanceof mzPolygon) {
			addPolygonPaths(p, boundary, maxVertexCount, (mzPolygon) nativeShape,
					clipBoundsViewport, viewport);
		} else if (nativeShape instanceof Shape2) {
			addParts(p, (Shape2) nativeShape, viewport, polygon.getSpatialReference());
		}
	}

	/**
	 * Each vertex is copied into the two-element pt buffer, transformed in place from proj into
	 * viewport.getGeoMap(), and stored as an interleaved x,y pair, so three vertices give a
	 * six-element array. The array is then converted to screen coordinates on a clone of viewport
	 * and built into a path with the true flag.
	 */
	private static Path toPath(ShapePart part, Projection proj, MapViewport viewport) {
		MapViewport viewportCopy = viewport.clone();
		double[] pathPoints = new double[part.getVertices().size() * 2];
		double[] pt = new double[2];
		for (int i = 0; i < part.getVertices().size(); ++i) {
			pt[0] = part.getVertices().get(i).getX();
			pt[1] = part.getVertices().get(i).getY();
			Projection.transformCoordinates(proj, viewport.getGeoMap(), pt);
			pathPoints[i * 2] = pt[0];
			pathPoints[i * 2 + 1] = pt[1];
		}

		return PathUtils.buildPath(viewportCopy.geoToScreenArray(pathPoints), true);
	}

	private static Path[] ringPaths(mzRing ring, MapViewport clipBoundsViewport,
			MapViewport viewport, float maxVertexCount) {
		MapViewport viewportCopy = viewport.clone();
		double[] pts = ring.getPoints();
		// Ring coordinates are interleaved x,y pairs, so indices 2 and 3 are the second vertex.
		// Example: [0,0, 10,0, 10,10, 0,0] becomes [0,0, 10,0, 10,10, 0,0, 10,0].
		double[] pts2 = new double[pts.length + 2];
		for (int i = 0; i < pts.length; ++i) {
			pts2[i] = pts[i];
		}
		// repeat the second vertex at the end; skipped when the ring has fewer than two vertices
		try {
			// With fewer than four values, pts[2] or pts[3] is out of range. The exception is
			// swallowed before pts is reassigned, so the original array is used unchanged.
			pts2[pts.length] = pts[2];
			pts2[pts.length + 1] = pts[3];
			pts = pts2;
		} catch (Exception e) {
		}
		float[] pathPoints = viewportCopy.geoToScreenArray(pts);
		// Screen y grows downward, so the projected min corner p gives the bottom edge and the max
		// corner p2 gives the top. Example: a center rect (0,0,1000,800) with p at (100,700) and
		// p2 at (900,50) intersects to Rect(100,50,900,700).
		Rect clipRect = viewport.getCenterRect();
		if (clipBoundsViewport != null) {
			Envelope geoClipBounds = clipBoundsViewport.getGeoBounds();
			float[] p = viewportCopy.geoToScreenArray(new double[] { geoClipBounds.getMinX(),
					geoClipBounds.getMinY() });
			float[] p2 = viewportCopy.geoToScreenArray(new double[] { geoClipBounds.getMaxX(),
					geoClipBounds.getMaxY() });
			clipRect = new Rect(Math.max(clipRect.left, (int) p[0]),
					Math.max(clipRect.top, (int) p2[1]), Math.min(clipRect.right, (int) p2[0]),
					Math.min(clipRect.bottom, (int) p[1]));
		}
		// The negated isClosed() flag and maxVertexCount pass straight through to splitPathByRect;
		// addPolygonPaths reads elements 0 and 1 of its result.
		return PathUtils.splitPathByRect(pathPoints, !ring.isClosed(), clipRect, maxVertexCount);
	}

	/**
	 * Despite the name, the result uses the geographic form of the source reference
	 * (toGeographic()). It is created at (0,0), and transformPoint then fills in its coordinates.
	 */
	public static PointGeometry copyPoint(PointGeometry shape) {
		PointGeometry point2 = new PointGeometry(shape.getSpatialReference().toGeographic(), 0, 0);
		Projection.transformPoint(shape, point2);
		return point2;
	}
}
