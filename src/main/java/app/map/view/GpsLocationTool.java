/*
 * Links GNSS fixes and map touches to sketch geometry listeners. The constructor starts GPS
 * updates through GpsLocationManager and registers this object, so locationChanged keeps the
 * latest fix in lastLocation. Listeners registered with replaceStep receive touch-driven moves,
 * replacements and touch points. addStep adds the current fix once, insertStep and moveStep switch
 * continuous following on and off for one active listener, and removeStep takes typed WGS84
 * coordinates from a popup. Every touch callback returns false, so a dispatcher that asks handlers
 * in turn keeps going.
 */
package app.map.view;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.geometry.PointGeometry;
import app.location.GpsLocationManager;
import app.popup.BasePopup;

import com.mz_map_controlas.R;

import app.util.AppSettings;

import app.gesture.event.MapEvent;

import gps.GpsStatusListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import map.touch.MapTouchListener;

import sketch.SketchCallback;
import sketch.SketchGeometryListener;
import sketch.SketchTool;

public class GpsLocationTool implements MapTouchListener, SketchCallback, GpsStatusListener {
    /**
     * Receives a point for every fix while following is true; set by insertStep.
     */
    SketchGeometryListener activeListener;
    private Context context;
    /**
     * Used as a set: each listener maps to itself, and replaceStep never stores one twice.
     */
    private Map<SketchGeometryListener, SketchGeometryListener> listeners = new HashMap();
    private MapControl mc;
    GpsLocationManager gpsManager;
    private Location lastLocation;
    boolean needsRefresh = true;
    /**
     * Guards onTouchCancel and onFeatureClick; starts true.
     */
    private boolean enabled = true;
    private boolean dragging = false;


    public GpsLocationTool(MapControl mapControl) {
        this.mc = mapControl;
        this.context = mapControl.getContext();
        gpsManager = GpsLocationManager.getInstance(context);
        gpsManager.startGpsUpdates();
        gpsManager.addListener(this);
    }

    public boolean onDoubleTap(MotionEvent motionEvent, MapControl mapControl) {
        Iterator<Map.Entry<SketchGeometryListener, SketchGeometryListener>> it = this.listeners.entrySet().iterator();
        // Moves every registered listener's geometry to the tapped map point.
        while (it.hasNext()) {
            Map.Entry<SketchGeometryListener, SketchGeometryListener> entry = it.next();
            (entry.getValue()).moveGeometry(mapControl.screenToGeo(motionEvent.getX(), motionEvent.getY()));
        }
        return false;
    }

    public boolean onTouchCancel(MotionEvent motionEvent, MapControl mapControl) {
        if (!enabled) return false;
        Iterator<Map.Entry<SketchGeometryListener, SketchGeometryListener>> it = this.listeners.entrySet().iterator();
        // Replaces each registered listener's geometry with the touched map point.
        while (it.hasNext()) {
            Map.Entry<SketchGeometryListener, SketchGeometryListener> entry = it.next();
            (entry.getValue()).replaceGeometry(mapControl.screenToGeo(motionEvent.getX(), motionEvent.getY()));
        }
        return false;
    }

    /**
     * True between insertStep and moveStep; while true, each new fix is inserted into
     * activeListener.
     */
    boolean following = false;

    public void addStep(SketchGeometryListener listener) {
        // Without any fix yet, the user sees a no-GNSS-signal message and nothing is added.
        if (lastLocation == null) {
            Toast.makeText(context, "没有接收到GNSS信号，请您稍后再试!", Toast.LENGTH_LONG).show();
            return;
        }

        listener.addGeometry(getGpsGeoPoint());
    }

    // Last GNSS fix plus the configured offset, transformed from WGS84 into the map's projection.
    private PointGeometry getGpsGeoPoint() {
        double pointX;
        double pointY;
        double[] xy;

        // Offsets are stored as strings added to degrees, defaulting to "0". Parsing is skipped
        // only when both are the exact text "0", so "0.0" goes through Double.parseDouble with the
        // same result, while non-numeric text throws NumberFormatException.
        String strGpsOffsetX = AppSettings.getInstance().getString2("GPSOFFSET_LNG", "0");
        String strGpsOffsetY = AppSettings.getInstance().getString2("GPSOFFSET_LAT", "0");
        if (strGpsOffsetX.equalsIgnoreCase("0") && strGpsOffsetY.equalsIgnoreCase("0")) {
            pointX = lastLocation.getLongitude();
            pointY = lastLocation.getLatitude();
            xy = new double[2];
            xy[0] = pointX;
            xy[1] = pointY;
        } else {
            double pointXOffset = Double.parseDouble(strGpsOffsetX);
            double pointYOffset = Double.parseDouble(strGpsOffsetY);

            pointX = lastLocation.getLongitude() + pointXOffset;
            pointY = lastLocation.getLatitude() + pointYOffset;
            xy = new double[2];
            xy[0] = pointX;
            xy[1] = pointY;
        }
        // transform rewrites xy in place from WGS84 longitude and latitude into the map
        // projection. lastLocation must be non-null, as addStep and locationChanged ensure.
        Projection.getTransform(Projection.newWgs84(), mc.getGeoMap().getProjection()).transform(xy);
        return new PointGeometry(mc.getGeoMap().getProjection(), xy[0], xy[1]);
    }

    // Lets the user type WGS84 coordinates and hands the transformed point to the listener.
    public void removeStep(SketchGeometryListener listener) {
        final SketchGeometryListener step = listener;
        final BasePopup pw = new BasePopup(context);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.pw_xy_input, null);
        pw.setContentView(rootView);
        final View parent = mc;

        // The map control serves as the anchor, with the popup centered through
        // Gravity.CENTER.
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
        final EditText etX = (EditText) rootView.findViewById(R.id.xy_degrees_x_coordinate);
        final EditText etY = (EditText) rootView.findViewById(R.id.xy_degrees_y_coordinate);

        // Hides two of the layout's controls and shows only xy_confirm_b, so confirming runs the
        // handler below.
        rootView.findViewById(R.id.xy_confirme).setVisibility(View.GONE);

        rootView.findViewById(R.id.xy_locate_and_guide).setVisibility(View.GONE);

        Button btnConfirm = (Button) rootView.findViewById(R.id.xy_confirm_b);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String inputX = etX.getText().toString();
                // An empty field or non-numeric text shows an error and keeps the popup open.
                if (inputX.length() == 0) {
                    Toast.makeText(context, R.string.error_x_plane_coor_length_degree, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String inputY = etY.getText().toString();
                    if (inputY.length() == 0) {
                        Toast.makeText(context, R.string.error_y_plane_coor_length_degree, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        double[] xy = new double[2];
                        try {
                            xy[0] = Double.parseDouble(inputX);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, R.string.error_x_plane_coor_length_degree, Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            xy[1] = Double.parseDouble(inputY);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, R.string.error_y_plane_coor_length_degree, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // x is taken as longitude and y as latitude in WGS84, then transformed in
                        // place.
                        Projection.getTransform(Projection.newWgs84(), mc.getGeoMap().getProjection()).transform(xy);
                        step.removeGeometry(new PointGeometry(mc.getGeoMap().getProjection(), xy[0], xy[1]));

                        pw.dismiss();
                        return;
                    }
                }
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whether the popup is confirmed or cancelled, dismissing it clears skipUpdate on
                // a SketchTool listener.
                if (step instanceof SketchTool) {
                    ((SketchTool) step).setSkipUpdate(false);
                }
            }
        });

    }

    public boolean onFeatureClick(MapEvent mapEvent, MapControl mapControl) {
        if (!enabled) return false;
        Iterator<Map.Entry<SketchGeometryListener, SketchGeometryListener>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<SketchGeometryListener, SketchGeometryListener> entry = it.next();
            // Forwards the event's screen point unchanged to every registered listener.
            PointF screenPoint = mapEvent.getScreenPoint();
            (entry.getValue()).onTouchPoint(screenPoint);
        }
        return false;
    }

    public void insertStep(SketchGeometryListener listener) {
        // Only one listener follows at a time; a second call replaces the first.
        following = true;

        activeListener = listener;
    }

    public void replaceStep(SketchGeometryListener listener) {
        // Registers the listener for the touch callbacks; duplicates are ignored.
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, listener);
        }
    }

    public void undoStep(SketchGeometryListener listener) {
        if (listeners.containsKey(listener)) {
            listeners.remove(listener);
        }
    }

    public void locationChanged(Location location) {
        if (location == null) {
            needsRefresh = true;
        } else {
            // The fix is copied, so later changes to the caller's Location do not alter the stored
            // one.
            lastLocation = new Location(location);
            // Fixes are stored even without an active listener, so addStep can still use them.
            if (activeListener == null) return;

            if (following) {
                activeListener.insertGeometry(getGpsGeoPoint());
            }
        }
    }

    public void gpsStatusChanged(int status, int satelliteCount) {
    }

    public void gpsStatusNmeaChanged(long timestamp, String nmea) {
    }

    public boolean isEditing() {
        // True once any fix has arrived; it does not return to false, since a null location leaves
        // lastLocation untouched.
        return lastLocation != null;
    }

    @Override
    public void moveStep(SketchGeometryListener sketchTool) {
        // Stops following but keeps activeListener set; no more fixes are inserted until
        // insertStep is called again.
        following = false;
    }

    /**
     * The remaining touch callbacks do nothing and return false.
     */
    public boolean onDownEvent(MotionEvent motionEvent, MapControl mapControl) {
        return false;

    }

    public boolean onFeatureLongPress(MapEvent mapEvent, MapControl mapControl) {
        // dragging is set on a feature long press and cleared at touch end; both calls return
        // false, so other handlers still see the event.
        dragging = true;
        return false;
    }

    public boolean onUpEvent(MotionEvent motionEvent, MapControl mapControl) {
        return false;
    }

    @Override
    public PointGeometry getCurrentGeometry() {
        // Reports the map control's center point, not the GPS fix.
        return mc.getCenterPoint();
    }

    public boolean onFeatureTouchEnd(MapEvent mapEvent, MapControl mapControl) {
        dragging = false;
        return false;
    }

    public void onProviderDisabled(String provider) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public boolean onSingleTap(MotionEvent motionEvent, MapControl mapControl) {
        return false;

    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1, MapControl mapControl) {
        return false;

    }

    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1, MapControl mapControl) {
        return false;

    }

    public boolean onLongPress(MotionEvent motionEvent, MapControl mapControl) {
        return false;

    }
}
