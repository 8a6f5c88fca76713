/*
 * Draws the recorded GPS route held by TrackManager as a polyline and keeps it current as fixes
 * arrive. The constructor registers this overlay as a location listener and loads the route. Every
 * locationChanged while enabled reloads a fresh copy, applies the GPS offset and asks the map to
 * refresh. disable unregisters the listener and empties the copy, after which draw paints nothing.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;

import app.geomap.render.Cancelable;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import gps.GpsStatusListener;
import app.layer.SelectableLayer;
import app.location.GpsLocationManager;
import app.map.view.MapViewport;
import app.track.TrackManager;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import map.render.PolylineRenderer;

public class TrackOverlay extends SelectableLayer implements GpsStatusListener {

    private TrackManager locator;
    private int mode;
    /**
     * A private copy of the route that applyOffset edits. It is replaced, not appended to, on
     * every reload.
     */
    private ArrayList<PointGeometry> track = new ArrayList<>();
    private float lineWidth = 1;
    private int lineColor = Color.argb(255, 255, 0, 255);
    private MapControl mapControl;
    private boolean enabled2 = true;
    private int counter = 0;
    private int interval;
    private PolylineRenderer style;

    public TrackOverlay(Context context, MapControl mapControl) {
	mapControl.getGeoMap().getGpsManager().addListener(this);
	style = new PolylineRenderer(0, 0xff24c68a, true, 0.5f, 0xff24c68a);
	locator = TrackManager.getInstance();
	this.mapControl = mapControl;
	reloadTrack();
    }

    private void copyTrack(ArrayList<PointGeometry> origin) {
	// Builds a new list of clone() results each time, so the offset is applied to these entries
	// rather than through the list that getRoute returned.
	track = new ArrayList<>();
	for (int i = 0; i < origin.size(); i++) {
	    PointGeometry point = origin.get(i).clone();
	    track.add(point);
	}
    }

    private void reloadTrack() {
	ArrayList<PointGeometry> origin = locator.getRoute();
	// A null or empty route leaves the previous copy in place and skips the map refresh.
	if (origin != null && origin.size() != 0) {
	    copyTrack(origin);
	    applyOffset();
	    mapControl.refreshMap();
	}
    }

    private void applyOffset() {
	// Each point is converted to WGS84, shifted there by lngOffset on X and latOffset on Y, then
	// converted back into the point's own spatial reference.
	if (track != null && track.size() != 0 && GpsLocationManager.hasOffset()) {
	    for (PointGeometry point : track) {
		PointGeometry pwgs84 = new PointGeometry(Projection.newWgs84(), 0, 0);
		Projection.transformPoint(point, pwgs84);
		pwgs84.setX(pwgs84.getX() + GpsLocationManager.lngOffset);
		pwgs84.setY(pwgs84.getY() + GpsLocationManager.latOffset);
		PointGeometry newPoint = new PointGeometry(point.getSpatialReference(), 0, 0);
		Projection.transformPoint(pwgs84, newPoint);
		point.setX(newPoint.getX());
		point.setY(newPoint.getY());
	    }
	}
    }

    public void disable() {
	enabled2 = false;
	mapControl.getGeoMap().getGpsManager().removeListener(this);
	track.clear();
    }

    @Override
    public void draw(Canvas canvas, MapViewport context, Cancelable cancel) {
	// Once disable has run, nothing in this class turns drawing back on or registers the listener
	// again.
	if (!enabled2)
	    return;
	style.drawPointList(track, canvas, context);
    }

    @Override
    public boolean isProjectionIndependent() {
	// Dynamic, unlike the other overlays here, because the track changes with each location fix.
	return true;
    }

    public void setInterval(int interval) {
	this.interval = interval;
    }

    public void setMinTime(int anInt) {
    }

    public void setMinDistance(float aFloat) {
    }

    public void setMode(int mode2) {
	mode = mode2;
    }

    /** The live track line takes one colour, its outline included. */
    public void setLineColor(int color) {
	lineColor = color;
	style.setLineColor(color);
	style.setOutlineColor(color);
    }

    public void setLineWidth(float width) {
	lineWidth = width;
	style.setOffset(width);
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
	if (!enabled2)
	    return;
	reloadTrack();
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
