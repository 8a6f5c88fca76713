/*
 * Snaps a point being captured on the map to nearby features. When the press and a vertex both hit
 * the same feature, it builds the stretch of that feature's outline between them so the stretch
 * can be appended to the capture. findSnapPoint is the entry point: it checks the mode and gathers
 * hits from getGeoMap() for the map point and the screen point. On a shared target it calls
 * findDetour, which loads the feature geometry from its layer table and hands it to
 * detourOnGeometry. That method picks the path or ring, and clipRouteBetween cuts out the points
 * between the two hits, choosing the shorter way round on rings.
 */
package app.map.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.layer.FeatureHit;
import app.layer.FeatureLayer;
import app.render.geometry.SymbolStyleFactory;

import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPolygon;

import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SnapHelper {
	
	/**
	 * Each constant carries the integer code that fromCode maps back to it.
	 */
	public enum SnapMode {
		SnapNone(1), SnapVertex(2), SnapRoute(3);
		
		int code;
		
		SnapMode(int code) {
			this.code = code;
		}
		
		/**
		 * Maps 1, 2 and 3 to their constants; any other code, such as 0 or 9, falls back to
		 * SnapNone.
		 */
		public static SnapMode fromCode(int code) {
			SnapMode mode = SnapNone;
			switch (code) {
			case 1:
				mode = SnapNone;
				break;
			case 2:
				mode = SnapVertex;
				break;
			case 3:
				mode = SnapRoute;
				break;
			default:
				break;
			}
			
			return mode;
		}
	}
	
	private MapControl mapControl;
	/**
	 * Defaults to SnapRoute, the mode in which findSnapPoint tries both route and vertex hits.
	 */
	private SnapMode mode = SnapMode.SnapRoute;
	/**
	 * Shared by every drawSnapMarker call and set up once in the constructor as an anti-aliased
	 * green stroke of width 6.
	 */
	private Paint paint = null;
	
	FeatureHit snapResult = null;

	public SnapHelper(MapControl mapControl) {
		this.mapControl = mapControl;
		paint = new Paint();
		paint.setAntiAlias(true);
		
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(6);
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Returns false without querying in SnapNone; otherwise reports whether the getGeoMap().p call
	 * left at least one hit in result, which callers pass in empty.
	 */
	private boolean snapRoute(PointGeometry value, List<FeatureHit> result) {
		if (mode == SnapMode.SnapNone) {
			return false;
		}
		
		mapControl.getGeoMap().selectInRect(value, result);
		
		return result.size() > 0;
	}
	
	/**
	 * Same pattern as snapRoute, but hands the screen point to getGeoMap().h2.
	 */
	public boolean snapVertex(PointF pt, List<FeatureHit> result) {
		if (mode == SnapMode.SnapNone) {
			return false;
		}
		
		mapControl.getGeoMap().collectHits(pt, result);
		
		return result.size() > 0;
	}
	
	public void drawSnapMarker(PointF pt, Canvas canvas, MapViewport ctx) {
        // Half side of the square marker, scaled from 5 with factor 1.2, so the square is twice
        // this wide and centred on pt.
        final float halfSize = SymbolStyleFactory.convertUnits(5, 1.2f);

		PointF pt1 = new PointF(pt.x - halfSize,pt.y - halfSize);
		PointF pt2 = new PointF(pt.x + halfSize,pt.y + halfSize);

		canvas.drawRect(pt1.x, pt1.y, pt2.x, pt2.y, paint);
	}
	
	/**
	 * Clears snapPoints first, so the caller only ever sees this call's result, then fills it with
	 * map points to add to the capture and returns whether snapping happened. In SnapVertex mode
	 * only the first vertex hit is used. In SnapRoute mode a route hit alone is never enough,
	 * because without a vertex hit it returns false. With both, the first route/vertex pair on the
	 * same target is given a detour along its feature. When no pair matches, or the detour fails,
	 * the first vertex hit is returned.
	 */
	public boolean findSnapPoint(PointGeometry pt, List<PointGeometry> capturePoints, PointF ptScreen, List<PointGeometry> snapPoints) {
		snapPoints.clear();
		
		if (mode == SnapMode.SnapNone) {
			return false;
		}

		if (mode == SnapMode.SnapVertex) {
			List<FeatureHit> vertices = new ArrayList<FeatureHit>();
			if (!snapVertex(ptScreen, vertices)) {
				return false;
			}

			snapPoints.add(vertices.get(0).getGeometry());
			
			return true;
		}
		
		List<FeatureHit> routePoints = new ArrayList<FeatureHit>();
		boolean snappedToRoute = false;
		// pt may be null, in which case only the vertex hits decide the result.
		if (pt != null && snapRoute(pt, routePoints)) {
			snappedToRoute = true;
		}

		List<FeatureHit> vertices = new ArrayList<FeatureHit>();
		boolean snappedToVertex = snapVertex(ptScreen, vertices);

		// 没有吸附到路线上，仍然要返回吸附顶点结果（如果有的话）
		if (!snappedToRoute) {
			if (!snappedToVertex) {
				return false;
			}
			
			snapPoints.add(vertices.get(0).getGeometry());
			
			return true;
		}
		
		// 至少吸附到顶点上
		if (!snappedToVertex) {
			return false;
		}
		
		// 顶点和点是同一个目标
		for (FeatureHit snapPoint : routePoints) {
			for (FeatureHit pVertex : vertices) {
				if (snapPoint.isSameAs(pVertex)) {
					// On failure snapPoints is still empty, so the fallback below yields exactly
					// one point.
					if (findDetour(capturePoints, snapPoint, pVertex, snapPoints)) {
						return true;
					}
					else {
						snapPoints.add(vertices.get(0).getGeometry());
						return true;
					}
				}
			}
		}
		
		snapPoints.add(vertices.get(0).getGeometry());

		return true;
	}
	
	public void setSnapMode(SnapMode mode) {
		this.mode = mode;
	}

	/**
	 * Acts only when both hits share a layer object and feature id. It reads the feature's row
	 * through a filter of the table's key field equal to the id and takes the first row's
	 * geometry. It returns false when the layer is not a FeatureLayer or no row matches.
	 */
	public static boolean findDetour(List<PointGeometry> capturePoints,
			FeatureHit snapPoint, FeatureHit pVertex, List<PointGeometry> snapPoints) {
		// 如果吸附到同一个目标上
		if (snapPoint.getLayer() == pVertex.getLayer()
				&& snapPoint.getId().equals(pVertex.getId())) {
			 Geometry2 geometry = null;
	         if(snapPoint.getLayer() instanceof FeatureLayer)
	         {
	             FeatureLayer featureLayer = (FeatureLayer)snapPoint.getLayer();
	             TableQuery tableQuery = featureLayer.getDataTable();
	             RowSet rowSet;
	             rowSet = featureLayer.getDataTable().queryRows("*", tableQuery.getPkName() + "=" + snapPoint.getId());
	             if(rowSet.getRowCount() > 0)
	             {
	                 geometry = (Geometry2)rowSet.getRow(0).getFieldValue();
	             }
	         }

	         if(geometry == null)
	             return false;

	         return detourOnGeometry(capturePoints, snapPoint, pVertex, (mzGeometry) geometry.getNativeGeometry(), snapPoints);
		}
		
		return false;
	}
	
	/**
	 * 计算路线各段长度之和
	 */
	private static double pathLength(List<PointGeometry> points) {
		double len = 0;
		for (int i = 1; i < points.size(); i++) {
			double dx = points.get(i - 1).getX() - points.get(i).getX();
			double dy = points.get(i - 1).getY() - points.get(i).getY();
			len += Math.sqrt(dx * dx + dy * dy);
		}
		
		return len;
	}
	
	/**
	 * pathPoints holds interleaved x and y values, so point i sits at 2*i and 2*i+1. It appends
	 * the vertices from just past ptStart up to ptEnd and returns true. It returns false and
	 * appends nothing when either point is not a vertex of this path or no usable stretch remains.
	 */
	private static boolean clipRouteBetween(int iShapeType, Projection oProj, double[] pathPoints,
			List<PointGeometry> capturePoints, PointGeometry ptStart, PointGeometry ptEnd, List<PointGeometry> snapPoints) {
		int snapStartPointIndex = -1;
		int snapEndPointIndex = -1;
		int npoints = pathPoints.length / 2;
		boolean isGeographic = oProj.isGeographic();
		
		// 找到ptStart和ptEnd在路线列表上的索引
		for (int i = 0; i < npoints; i++) {
			if (snapStartPointIndex >= 0 && snapEndPointIndex >= 0) {
				break;
			}
			
			if (snapStartPointIndex == -1) {
				double ptCurX = ptStart.getX();
				double ptCurY = ptStart.getY();
				boolean ptMatched = FeatureHit.isWithinTolerance(isGeographic, ptCurX, ptCurY, pathPoints[2 * i], pathPoints[2 * i + 1]);
				if (ptMatched) {
					snapStartPointIndex = i;
				}
			}

			
			if (snapEndPointIndex == -1) {
				double ptCurX = ptEnd.getX();
				double ptCurY = ptEnd.getY();
				boolean ptMatched = FeatureHit.isWithinTolerance(isGeographic, ptCurX, ptCurY, pathPoints[2 * i], pathPoints[2 * i + 1]);
				if (ptMatched) {
					snapEndPointIndex = i;
				}
			}
		}
		
		if (snapStartPointIndex == -1 || snapEndPointIndex == -1) {
			return false;
		}
		
		// 线（类型3、5）上起点和终点相同时无法截取路线
		if ((iShapeType == 3 || iShapeType == 5) && snapStartPointIndex == snapEndPointIndex) {
			return false;
		}
		
		int minIndex = Math.min(snapStartPointIndex, snapEndPointIndex);
		int maxIndex = Math.max(snapStartPointIndex, snapEndPointIndex);

		// Records whether ptStart comes first in stored order; this decides which candidate list
		// is reversed so that each one starts at ptStart.
		boolean ascent = minIndex == snapStartPointIndex;

		
		// 如果起点和终点相同，需要考虑两种情况
		if ((iShapeType == 3 || iShapeType == 5) && snapStartPointIndex == snapEndPointIndex) {
			if (minIndex > 0) {
				maxIndex = minIndex - 1;
			}
			else if (minIndex == 0) {
				maxIndex = npoints - 1;
			}
		}
		
		List<PointGeometry> points1 = new ArrayList<PointGeometry>();

		// points1 takes the direct way between the two indices, e.g. start 4 and end 1 give
		// indices 1..4, which are reversed to 4, 3, 2, 1.
		for (int i = minIndex; i <= maxIndex; i++) {
			points1.add(new PointGeometry(oProj, pathPoints[2 * i], pathPoints[2 * i + 1]));
		}
		
		if (!ascent) {
			Collections.reverse(points1);
		}

		if (iShapeType == 3 || iShapeType == 5) {
			if (points1.size() > 0) {
				// The first point is the start vertex itself, so it is dropped and only the points
				// after it are appended.
				points1.remove(0);
			}

			boolean bConnected = false;
			if (capturePoints.size() >= 2) {
				// The second-to-last captured point is converted into the path's projection. If it
				// equals the next route point, following the route would lead straight back to it,
				// so nothing is appended and false is returned.
				PointGeometry lastPoint = capturePoints.get(capturePoints.size() - 2);
				PointGeometry ptScreen = new PointGeometry(oProj, 0, 0);
				Projection.transformPoint(lastPoint, ptScreen);
				bConnected = FeatureHit.isWithinTolerance(isGeographic, ptScreen.getX(),
						ptScreen.getY(), points1.get(0).getX(),
						points1.get(0).getY());
			}
			
			if (!bConnected) {
				snapPoints.addAll(points1);
			}
			
			return !bConnected;
		}
		
		// For rings, points2 goes the other way round: from maxIndex to the end, then wrapping
		// from index 1 up to minIndex. With 6 points, start 4 and end 1, this gives 4, 5, 1.
		// Skipping index 0 on the wrap avoids a repeat when the ring's last point equals its
		// first.
		List<PointGeometry> points2 = new ArrayList<PointGeometry>();
		for (int i = maxIndex; i < npoints; i++) {
			points2.add(new PointGeometry(oProj, pathPoints[2 * i], pathPoints[2 * i + 1]));
		}
		
		for (int i = 1; i <= minIndex; i++) {
			points2.add(new PointGeometry(oProj, pathPoints[2 * i], pathPoints[2 * i + 1]));
		}

		// Both lengths are taken before the start point is removed, so each includes the segment
		// leaving ptStart.
		double dist1 = pathLength(points1);
		double dist2 = pathLength(points2);
		
		if (ascent)
		{
			// When ptStart is at minIndex, points2 runs from the end vertex back to the start, so
			// reversing it puts ptStart first, as in points1.
			Collections.reverse(points2);
		}

		if (points1.size() > 0) {
			points1.remove(0);
		}

		if (points2.size() > 0) {
			points2.remove(0);
		}
		
		if (points1.size() == 0 && points2.size() == 0) {
			return false;
		}

		
		// Same back-track test as for lines, applied to each candidate separately: a candidate
		// that starts at the second-to-last captured point is emptied.
		if (points1.size() > 0 && capturePoints.size() >= 2) {
			PointGeometry lastPoint = capturePoints.get(capturePoints.size() - 2);
			PointGeometry ptScreen = new PointGeometry(oProj, 0, 0);
			Projection.transformPoint(lastPoint, ptScreen);
			boolean bConnected = FeatureHit.isWithinTolerance(isGeographic, ptScreen.getX(), ptScreen.getY(), points1.get(0).getX(), points1.get(0).getY());
			if(bConnected) {
				points1.clear();
			}
		}
		
		if (points2.size() > 0 && capturePoints.size() >= 2) {
			PointGeometry lastPoint = capturePoints.get(capturePoints.size() - 2);
			PointGeometry ptScreen = new PointGeometry(oProj, 0, 0);
			Projection.transformPoint(lastPoint, ptScreen);
			boolean bConnected = FeatureHit.isWithinTolerance(isGeographic, ptScreen.getX(), ptScreen.getY(), points2.get(0).getX(), points2.get(0).getY());
			if (bConnected) {
				points2.clear();
			}
		}
		
		if (points1.size() == 0 && points2.size() > 0) {
			snapPoints.addAll(points2);
			return true;
		}
		
		if (points2.size() == 0 && points1.size() > 0) {
			snapPoints.addAll(points1);
			return true;
		}
		
		// When both candidates survive, the one with the smaller total length is used, and
		// on a tie points2 wins.
		snapPoints.addAll(dist1 < dist2 ? points1 : points2);
		
		return true;
	}
	
	/**
	 * Clears snapPoints, then selects the coordinate array by the geometry's shape code: 3 and 5
	 * are clipped as open paths, 6 and 7 as rings. For code 5, the snap hit's part index chooses
	 * the part, and an index outside the part count returns false. Both hit points are transformed
	 * into points built with the geometry's projection so they can be matched against the array's
	 * raw coordinates.
	 */
	private static boolean detourOnGeometry(List<PointGeometry> capturePoints, FeatureHit snapPoint,
			FeatureHit pVertex, mzGeometry geometry, List<PointGeometry> snapPoints) {
		snapPoints.clear();

		 int iShapeType;
		 double pathPoints[];
         int iSubShapeIndex = snapPoint.getIndex();
         boolean bSuccess;
         PointGeometry ptStart;
         PointGeometry ptEnd;
         Projection oProj;

         iShapeType = geometry.getGeometryType();
         switch (iShapeType) {
         case 3:
             // 单条路径
             pathPoints = ((mzPath) geometry).getPoints();

             if (pathPoints == null) {
                 return false;
             }

             oProj = Projection.fromCode(geometry.getSRID());
             ptStart = new PointGeometry(oProj, 0, 0);
             ptEnd = new PointGeometry(oProj, 0, 0);
             Projection.transformPoint(snapPoint.getGeometry(), ptStart);
             Projection.transformPoint(pVertex.getGeometry(), ptEnd);

             return clipRouteBetween(iShapeType, oProj, pathPoints, capturePoints, ptStart, ptEnd, snapPoints);
         case 5:
             // 多线
             mzMultiLineString pMultiPath = (mzMultiLineString) geometry;
             int iPaths = pMultiPath.getPathCount();
             pathPoints = null;
             if (iSubShapeIndex >= 0 && iSubShapeIndex < iPaths) {
                 pathPoints = pMultiPath.getPath(iSubShapeIndex).getPoints();
             }

             if (pathPoints == null) {
                 return false;
             }

             oProj = Projection.fromCode(geometry.getSRID());
             ptStart = new PointGeometry(oProj, 0, 0);
             ptEnd = new PointGeometry(oProj, 0, 0);
             Projection.transformPoint(snapPoint.getGeometry(), ptStart);
             Projection.transformPoint(pVertex.getGeometry(), ptEnd);

             return clipRouteBetween(iShapeType, oProj, pathPoints, capturePoints, ptStart, ptEnd, snapPoints);
         case 6:
             // 面
             mzPolygon pPolygon = (mzPolygon) geometry;
             pathPoints = pPolygon.getExteriorRing().getPoints();

             if (pathPoints == null)
                 return false;

             oProj = Projection.fromCode(geometry.getSRID());
             ptStart = new PointGeometry(oProj, 0, 0);
             ptEnd = new PointGeometry(oProj, 0, 0);
             Projection.transformPoint(snapPoint.getGeometry(), ptStart);
             Projection.transformPoint(pVertex.getGeometry(), ptEnd);

             // 吸附到主环上了
             bSuccess = clipRouteBetween(iShapeType, oProj, pathPoints, capturePoints, ptStart, ptEnd, snapPoints);
             if (bSuccess)
                 return true;

             int nRings = pPolygon.getMaxRingIndex();

             // 吸附到洞上了
             for (int i = 0; i < nRings; i++) {
                 // The remaining arrays from p(i) are tried in order, snapPoints is cleared before
                 // each try, and the first that yields a stretch is used.
                 snapPoints.clear();
                 pathPoints = pPolygon.getInnerRing(i).getPoints();
                 if (pathPoints == null) {
                     continue;
                 }

                 bSuccess = clipRouteBetween(iShapeType, oProj, pathPoints, capturePoints, ptStart, ptEnd, snapPoints);
                 if (bSuccess)
                     return true;
             }

             return false;
         case 7:
             // 多面
             mzMultiPolygon pMultiPolygon = (mzMultiPolygon) geometry;
             int iRings = pMultiPolygon.getPolygonCount();
             pathPoints = null;
             if (iSubShapeIndex >= 0 && iSubShapeIndex < iRings) {
                 pathPoints = pMultiPolygon.getPolygon(iSubShapeIndex).getExteriorRing().getPoints();
             }

             if (pathPoints == null) {
                 return false;
             }

             oProj = Projection.fromCode(geometry.getSRID());
             ptStart = new PointGeometry(oProj, 0, 0);
             ptEnd = new PointGeometry(oProj, 0, 0);
             Projection.transformPoint(snapPoint.getGeometry(), ptStart);
             Projection.transformPoint(pVertex.getGeometry(), ptEnd);

             return clipRouteBetween(iShapeType, oProj, pathPoints, capturePoints, ptStart, ptEnd, snapPoints);
         }

		// Shape codes other than 3, 5, 6 and 7 get no detour.
		return false;
	}
	
}
