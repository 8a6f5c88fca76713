/*
 * Draws one or more polylines on the map in a single red colour. setPoints turns a point list into
 * a pair of CGCS2000 polylines: a line buffer and a trail buffer holding the same coordinates. It
 * appends that pair to two parallel lists and keeps earlier pairs. On each draw, every trail
 * geometry is reloaded from its line geometry, the renderer's colour and inner width are set, and
 * every trail geometry is rendered. The coords and pointCount fields are scratch state that both
 * steps share.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.geometry.PolylineGeometry;
import gps.GpsStatusListener;
import app.layer.SelectableLayer;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.map.render.MapGeometryUtils;
import layer.Projection;
import map.render.PolylineRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.geomap.render.Cancelable;
import app.track.TrackManager;
import app.track.TrackStreamHolder;
import app.map.view.MapViewport;

/**
 * 在地图上绘制轨迹线的图层
 */
public class TrailLayer extends SelectableLayer implements GpsStatusListener{
	/**
	 * Interleaved x,y scratch array. It is overwritten by rebuildBuffers and by every drawLines
	 * pass, so it holds only the last geometry handled.
	 */
	double coords[];
	int pointCount;
	/**
	 * lineBuffers and trailBuffers grow together, one entry each per rebuildBuffers call, so index
	 * i in one list matches index i in the other.
	 */
	List<PolylineGeometry> lineBuffers = new ArrayList<PolylineGeometry>();
	List<PolylineGeometry> trailBuffers = new ArrayList<PolylineGeometry>();
	ArrayList<PointGeometry> points = new ArrayList<PointGeometry>();
	List<PointGeometry> pointList = new ArrayList<PointGeometry>();
	private float lineWidth = 0.1F;
	private float trailRadius = 0.1F;
	public boolean enabled = true;
	public MapControl mapControl;
	private TrackStreamHolder styleHelper;
	private PolylineRenderer trailRenderer;
	private TrackManager geoHelper;
	private int color;

	public TrailLayer(MapControl mc) {
		this.mapControl = mc;
		mapControl.getGeoMap().getGpsManager().addListener(this);
		color = Color.argb(255, 255, 0, 0);
		// Outline and fill share the same red. Width and radius start at 0.1, and draw later
		// replaces the inner width with a pixel value.
		trailRenderer = new PolylineRenderer(trailRadius, color, true, lineWidth, color);
		styleHelper = new TrackStreamHolder();
		geoHelper = TrackManager.getInstance();
	}

	private void rebuildBuffers(List<PointGeometry> points) {
		// Packs the points as x,y pairs: three points give [x0,y0,x1,y1,x2,y2], length 6. An empty
		// list gives a zero-length array and a polyline with no points.
		coords = new double[points.size() * 2];
		for(int i = 0; i < points.size()*2; i += 2){
			coords[i] = points.get(i/2).getX();
			coords[i+1] = points.get(i/2).getY();
		}
		pointCount = points.size();
		PolylineGeometry lineBuffer;
		lineBuffer = new PolylineGeometry(Projection.newCgcs2000());
		lineBuffer.readPoint(pointCount, coords);
		lineBuffers.add(lineBuffer);
		
		PolylineGeometry trailBuffer;
		trailBuffer = new PolylineGeometry(Projection.newCgcs2000());
		// The trail copy is filled from the line buffer's own count and coordinates, so both
		// geometries hold identical vertices.
		pointCount = lineBuffer.getPointCount();
		coords = lineBuffer.getCoordinates();
		trailBuffer.readPoint(pointCount, coords);
		trailBuffers.add(trailBuffer);
	}
	
	private void drawTrail(Canvas canvas, MapViewport vp, Cancelable cancelState) {
		for (int i = 0; i < trailBuffers.size(); i++) {
			trailRenderer.drawGeometry(trailBuffers.get(i), canvas, vp);
		}
	}
	
	private void drawLines(Canvas canvas, MapViewport vp, Cancelable cancelState) {
		for (int i = 0; i < lineBuffers.size(); i++) {
			PolylineGeometry lineGeo = lineBuffers.get(i);
			// Relies on the two lists having equal length, since a trail entry is looked up by the
			// same index as its line.
			PolylineGeometry trailGeo = trailBuffers.get(i);
			coords = lineGeo.getCoordinates();
			pointCount = lineGeo.getPointCount();
			// Resets the trail geometry to the line's vertices before the path is extracted at the
			// viewport's metres per pixel.
			trailGeo.readPoint(pointCount, coords);
			MapGeometryUtils.extractPath(trailGeo, vp.getMetersPerPixel(), 2.5);
		}
	}
	
	public void setPoints(final ArrayList<PointGeometry> points) {
		this.points = points;
		rebuildBuffers(points);
	}

	@Override
	public void draw(Canvas canvas, MapViewport viewport, Cancelable cancelState) {
		// Lines are refreshed before the style is set and the trails are rendered, so the renderer
		// draws the reloaded vertices.
		drawLines(canvas, viewport, cancelState);
		trailRenderer.setLineColor(color);
		trailRenderer.setInnerWidth(SymbolStyleFactory.convertToPixels(5, trailRadius));
		drawTrail(canvas, viewport, cancelState);
	}
	
	@Override
	public boolean isProjectionIndependent() {
		return false;
	}

	@Override
	public Projection getProjection() {
		return null;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void locationChanged(Location loc) {
		
	}

	@Override
	public void gpsStatusChanged(int event, int svAmount) {
		
	}

	@Override
	public void gpsStatusNmeaChanged(long timestamp, String nmea) {
	}

	@Override
	public Envelope getExtent() {
		return null;
	}
}
