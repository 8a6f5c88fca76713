/*
 * Turns GPS callbacks into a shared GpsData snapshot and pushes it to a result callback after each
 * satellite or location update. The constructor resolves a coordinate system name once. If none
 * can be found yet, the first location fix retries using its real longitude. Each fix records
 * position, altitude, accuracy and a formatted time, then stores a save location projected from
 * WGS84 into the coordinate system code once one is known. Disabling the provider clears the
 * snapshot.
 */
package app.collect;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.form3.ResultCallback;
import app.panel2.GpsAutoPanel;
import app.util.TimeUtil2;
import layer.Projection;
import gps.GpsStatusListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationTracker implements GpsStatusListener {

    /**
     * Coordinate system code as text; it starts as the configured value, and resolveZone fills it
     * in when that was empty.
     */
    private String coordSystem;
    private String zoneParam;
    /**
     * Display name of the coordinate system; it stays empty until a code could be resolved.
     */
    private String zoneCode;
    /**
     * One snapshot object is reused and handed to the listener on every update, so listeners
     * always receive the same instance.
     */
    private GpsAutoPanel.GpsData fixBuilder;
    private ResultCallback listener;
    private SimpleDateFormat timeFormat;

    public LocationTracker(String coordSystem, String zoneParam, ResultCallback listener) {
        this.coordSystem = coordSystem;
        this.zoneParam = zoneParam;
        this.listener = listener;
        fixBuilder = new GpsAutoPanel.GpsData();
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Longitude 0 is passed because no fix exists yet; when coordSystem is configured, the
        // longitude is not consulted.
        zoneCode = resolveZone(0, zoneParam);
        fixBuilder.setStatusText(zoneCode);
    }

    /**
     * 根据经度推算坐标代码
     */
    public String resolveZone(double x, String paramName) {
        // A configured or earlier resolved code wins; a code is derived from the longitude and
        // parameter only when it is empty.
        String val = coordSystem;
        if (TextUtils.isEmpty(val)) {
            val = MapToolUtils.formatCoordinate(x, paramName);
        }
        if (TextUtils.isEmpty(val)) {
            return "";
        } else {
            // Storing the derived code makes later calls and coordinate transforms reuse it
            // instead of deriving it again.
            coordSystem = val;
            return MapToolUtils.getCoordinateSystemName(FileUtils2.parseIntSafe(val));
        }
    }

    @Override
    public void gpsStatusChanged(int satellites, int code) {
        // Satellite count changes are pushed at once, so the listener also fires between location
        // fixes.
        fixBuilder.setSatelliteCount(satellites);
        notifyListener();
    }

    @Override
    public void gpsStatusNmeaChanged(long sequence, String nmea) {
        // NMEA 语句暂不处理
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Clears the snapshot without notifying the listener, so the cleared state is seen only
        // with the next update.
        fixBuilder.reset();
    }

    @Override
    public void locationChanged(Location location) {
        fixBuilder.setLocation(location.getLongitude(), location.getLatitude());
        fixBuilder.setAltitude(location.getAltitude());
        fixBuilder.setAccuracy(location.getAccuracy());
        // The fix time passes through TimeUtil2.adjustTime and is then formatted as "yyyy-MM-dd
        // HH:mm:ss" in the default time zone.
        String timeString = timeFormat.format(new Date(TimeUtil2.adjustTime(location.getTime())));
        fixBuilder.setTimeText(timeString);
        // Resolution is retried with this fix's longitude only while no name has been found, and
        // stops once one succeeds.
        if (TextUtils.isEmpty(zoneCode)) {
            zoneCode = resolveZone(location.getLongitude(), zoneParam);
            fixBuilder.setStatusText(zoneCode);
        }
        // 坐标转换，当测图坐标系未配置时，默认使用wgs84
        double[] xy = {location.getLongitude(), location.getLatitude()};
        // coordSystem may have just been set by resolveZone above, so even the first fix can be
        // transformed.
        if (!TextUtils.isEmpty(this.coordSystem)) {
            double[] projected = transformCoords(location.getLongitude(), location.getLatitude(), FileUtils2.parseIntSafe(this.coordSystem));
            if (projected != null) {
                xy = projected;
            }
        }
        fixBuilder.setSaveLocation(xy[0], xy[1]);
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onResult(fixBuilder);
        }
    }

    /**
     * 坐标转换：WGS84转目标坐标系
     */
    public static double[] transformCoords(double lon, double lat, int targetCode) {
        // The transform writes its result into this array, which is returned when the transform
        // reports success; otherwise null is returned.
        double[] localpoint = {lon, lat};
        return Projection.getTransform(Projection.newWgs84(),
                Projection.fromCode(targetCode)).transform(localpoint) ? localpoint : null;
    }

    public void reset() {
    }
}
