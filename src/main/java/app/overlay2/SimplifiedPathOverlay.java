/*
 * Draws a loaded track as a polyline simplified to the current map scale. It switches between raw
 * and GPS-offset coordinates as the offset appears or goes away. loadTrack fetches a named track's
 * points and turns them into a source path plus a working copy. draw first refills each working
 * copy from its source and simplifies it using the viewport's meters per pixel, then renders the
 * copies. The constructor registers the overlay as a location listener, and each fix calls
 * refresh.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.geomap.render.Cancelable;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.geometry.PolylineGeometry;
import gps.GpsStatusListener;
import app.layer.SelectableLayer;
import app.location.GpsLocationManager;
import app.map.render.MapGeometryUtils;
import app.map.view.MapViewport;
import app.track.TrackManager;
import app.track.TrackStreamHolder;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import map.render.PolylineRenderer;

public class SimplifiedPathOverlay extends SelectableLayer implements GpsStatusListener {

    private float lineWidth = 0.1f;
    private float offset = 0.1f;
    private int color = Color.argb(255, 255, 0, 0);
    /**
     * paths and simplifiedPaths are index-aligned: entry i of simplifiedPaths is always built from
     * entry i of paths, and drawOriginal depends on that pairing.
     */
    List<PolylineGeometry> paths = new ArrayList<>();
    List<PolylineGeometry> simplifiedPaths = new ArrayList<>();
    int pointCount;
    double[] coords;
    private TrackStreamHolder store;
    private TrackManager trackStore;
    ArrayList<PointGeometry> points = new ArrayList<>();
    private PolylineRenderer style;
    List<PointGeometry> clonedPoints = new ArrayList<>();
    /**
     * True while the drawn path uses raw points. refresh sets it to false after switching to
     * offset points and back to true after switching back.
     */
    public boolean useOffset = true;
    public MapControl mapControl;

    public SimplifiedPathOverlay(MapControl mapControl) {
	this.mapControl = mapControl;
	mapControl.getGeoMap().getGpsManager().addListener(this);
	style = new PolylineRenderer(0, 0xff3c93fc, true, 0.5f, 0xff3c93fc);
	store = new TrackStreamHolder();
	trackStore = TrackManager.getInstance();
    }

    private void addPath(List<PointGeometry> pnts) {
	// Flattens the points into x,y pairs. Three points give a coords array of length 6, laid out
	// as x0, y0, x1, y1, x2, y2.
	coords = new double[pnts.size() * 2];
	for (int i = 0; i < pnts.size() * 2; i += 2) {
	    coords[i] = pnts.get(i / 2).getX();
	    coords[i + 1] = pnts.get(i / 2).getY();
	}

	pointCount = pnts.size();
	PolylineGeometry path = new PolylineGeometry(Projection.newWgs84());
	path.readPoint(pointCount, coords);
	paths.add(path);

	// The second polyline starts as a copy of the first one's coordinates. It is the one that gets
	// simplified later, which leaves the source path intact.
	PolylineGeometry sPath = new PolylineGeometry(Projection.newWgs84());
	pointCount = path.getPointCount();
	coords = path.getCoordinates();
	sPath.readPoint(pointCount, coords);
	simplifiedPaths.add(sPath);
    }

    private void copyPoints() {
	clonedPoints.clear();
	for (PointGeometry point : points) {
	    clonedPoints.add(point.clone());
	}
    }

    private void drawSimplified(Canvas canvas, MapViewport context, Cancelable cancel) {
	for (int i = 0; i < simplifiedPaths.size(); i++) {
	    PolylineGeometry polylineGeometry = simplifiedPaths.get(i);
	    style.drawGeometry(polylineGeometry, canvas, context);
	}
    }

    private List<PointGeometry> offsetPoints() {
	// Shifts clones by offsets added straight to X and Y, so points itself keeps raw values. An
	// empty list is returned as it is.
	if (points != null && points.size() != 0) {
	    copyPoints();
	    for (PointGeometry point : clonedPoints) {
		point.setX(point.getX() + GpsLocationManager.lngOffset);
		point.setY(point.getY() + GpsLocationManager.latOffset);
	    }
	    return clonedPoints;
	} else {
	    return points;
	}

    }

    // refills each simplified path from its source path at the current scale
    private void drawOriginal(Canvas canvas, MapViewport context, Cancelable cancel) {
	for (int i = 0; i < paths.size(); i++) {
	    PolylineGeometry polylineGeometry = paths.get(i);
	    PolylineGeometry sPath = simplifiedPaths.get(i);
	    coords = polylineGeometry.getCoordinates();
	    pointCount = polylineGeometry.getPointCount();
	    sPath.readPoint(pointCount, coords);
	    // Refilling from the full source before every extractPath means each draw simplifies the
	    // original path at the current scale, not a path that was already simplified.
	    MapGeometryUtils.extractPath(sPath, context.getMetersPerPixel(), 2.5);
	}

    }

    public void loadTrack(String trackName) {
	// The cast needs getRoutePointsOf to return an ArrayList, otherwise it throws
	// ClassCastException. Each call adds one more path pair without removing earlier ones.
	points = (ArrayList<PointGeometry>) trackStore.getRoutePointsOf(trackName);
	addPath(useOffset ? points : offsetPoints());
    }

    public void refresh() {
	// Rebuilds only when the offset state changes. With an offset present and raw points shown, it
	// switches to offset points; with no offset while offset points are shown, it switches back.
	// Either way all earlier paths are dropped and only the current points are rebuilt.
	if (useOffset && GpsLocationManager.hasOffset()) {
	    pointCount = 0;
	    paths.clear();
	    simplifiedPaths.clear();
	    if (coords != null && coords.length > 0) {
		coords = null;
	    }
	    addPath(clonedPoints = offsetPoints());
	    useOffset = false;
	    mapControl.refreshCache();
	}

	if (!GpsLocationManager.hasOffset() && !useOffset) {
	    pointCount = 0;
	    paths.clear();
	    simplifiedPaths.clear();
	    if (coords != null && coords.length > 0) {
		coords = null;
	    }
	    addPath(points);
	    useOffset = true;
	    mapControl.refreshCache();
	}
    }

    public ArrayList<PointGeometry> getPoints() {
	return points;
    }

    public void setOffset(float offset) {
	this.offset = offset;
    }

    public void setColor(int rgb) {
	color = rgb;
    }


    @Override
    public void draw(Canvas canvas, MapViewport context, Cancelable cancel) {
	drawOriginal(canvas, context, cancel);
	drawSimplified(canvas, context, cancel);
    }

    @Override
    public boolean isProjectionIndependent() {
	return false;
    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmeaSentence) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void gpsStatusChanged(int status, int satellites) {
    }

    @Override
    public void locationChanged(Location location) {
	refresh();
    }

    @Override
    public Projection getProjection() {
	return null;
    }

    @Override
    public Envelope getExtent() {
	return null;
    }
}
