/*
 * Tracks position from the GPS or network provider and fans each event out to registered
 * GpsStatusListener objects. Fixes pass through isBetterLocation into lastLocation, satellite
 * status arrives through GnssStatus.Callback on API 24 and later or GpsStatus.Listener before
 * that, and NMEA sentences through the matching NMEA listener. initProvider checks permissions and
 * picks a start method from a setting, and the stop methods undo it using locationMode. Longitude
 * and latitude offsets live in static fields, persisted in AppSettings, and a pending correction
 * recomputes them from the next fix.
 */
package app.location;

import app.geometry.PointGeometry;
import app.util.AppSettings;
import app.util.Logger;

import layer.Projection;

import gps.GpsStatusListener;
import positioning.LocationProvider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 *   LocationListener --   GpsStatus.Listener
 *
 * GPS定位管理类，
 * 实时返回定位信息，卫星信息
 */

public class GpsLocationManager implements LocationProvider {

    private final Context context;
    /**
     * Reused buffer for getGpsStatus; null until that method first runs.
     */
    private GpsStatus gpsStatus;
    private final LocationManager locationManager;

    /**
     * Set true when a provider request is made and false by either stop method; both start methods
     * return it.
     */
    private boolean updating;

    /**
     * OnNmeaMessageListener and GnssStatus.Callback, used from API 24
     */
    private Object nmeaListener, gnssCallback;

    /**
     * Passed to requestLocationUpdates: at least 100 ms and 1 meter between updates.
     */
    private long minTime = 100;
    private float minDistance = 1;
    /**
     * Starts at 1, the value of LOCATION_MODE_GPS; initProvider overwrites it before starting
     * updates.
     */
    private int locationMode=1;

    private final ArrayList<GpsStatusListener> listeners = new ArrayList<>();
    /**
     * Best fix seen so far as judged by isBetterLocation; listeners receive this, even when the
     * incoming fix was rejected.
     */
    private Location lastLocation;

    private GnssStatus gnssStatus;

    /**
     * Both permissions must be granted for initProvider to start anything.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 存储经纬度偏移量
    public final String lngOffsetKey = "GPSOFFSET_LNG";
    public final String latOffsetKey = "GPSOFFSET_LAT";
    /**
     * Static, so all instances share them; each constructor call reloads them from AppSettings,
     * and hasOffset reads them without an instance.
     */
    public static double lngOffset;
    public static double latOffset;
    /**
     * Returned by getLastPoint and overwritten on each call, so callers holding it see later
     * coordinates.
     */
    private PointGeometry cachedPoint = new PointGeometry(Projection.newWgs84(),0,0);
    // 标记是否需要点校正,自动校正
    private boolean needCorrection = false;
    // 当点校正标志为true时采用此坐标
    private PointGeometry correctionTarget = new PointGeometry(Projection.newWgs84(), 0, 0);

    private static GpsLocationManager instance;

    /**
     * Public alongside getInstance, so extra instances can exist; each has its own listeners and
     * fix but shares the static offsets.
     */
    public GpsLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        loadOffsets();
    }

    /**
     * Created lazily on the first call; the Context passed then is kept and later ones are
     * ignored.
     */
    public static GpsLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocationManager(context);
        }
        return instance;
    }

    /**
     * Missing keys read as "0", giving zero offsets; stored text that does not parse as a number
     * makes valueOf throw NumberFormatException out of the constructor.
     */
    private void loadOffsets() {
        String sx = AppSettings.getInstance().getString2(lngOffsetKey, "0");
        String sy = AppSettings.getInstance().getString2(latOffsetKey, "0");
        lngOffset = Double.valueOf(sx);
        latOffset = Double.valueOf(sy);
    }



    /**
     * Unregisters the status, NMEA and location listeners
     */
    public void stopListening() {

        // Satellite and NMEA listeners are removed whatever the mode, then location listeners
        // according to locationMode; updating is cleared last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback((GnssStatus.Callback) gnssCallback);
            locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
        } else {
            locationManager.removeGpsStatusListener(gpsStatusListener);
            locationManager.removeNmeaListener(nmeaListenerLegacy);
        }
        // Network updates are removed only in network mode; GPS updates are always removed.
        if (locationMode == LOCATION_MODE_NETWORK) {
            locationManager.removeUpdates(networkLocationListener);
        }

        locationManager.removeUpdates(gpsLocationListener);
        updating = false;
    }

    /**
     * Returns true when the listener is null or was not registered, so a false result can come
     * only from the list's own remove.
     */
    public synchronized boolean removeListener(GpsStatusListener l) {
        if (l != null && listeners.contains(l)) {
            return listeners.remove(l);
        }
        return true;
    }

    /**
     * 自动点校正, 通过设置dx，dy
     * @param loc
     * @param correctPoint
     */
    public void applyCalibration(Location loc, PointGeometry correctPoint) {
        // Works in WGS84: the fix becomes oldPoint, newPoint is passed with correctPoint to
        // Projection.transformPoint and then read as the target, and the offsets are target minus
        // fix, e.g. fix longitude 116.0000 and target 116.0003 give lngOffset 0.0003. The new
        // offsets replace the static fields, are saved, and are shown in a long toast.
        PointGeometry oldPoint = new PointGeometry(Projection.newWgs84(), loc.getLongitude(), loc.getLatitude());
        PointGeometry newPoint = new PointGeometry(oldPoint.getSpatialReference(), 0, 0);
        Projection.transformPoint(correctPoint, newPoint);
        lngOffset = newPoint.getX() - oldPoint.getX();
        latOffset = newPoint.getY() - oldPoint.getY();
        saveOffset(lngOffset, latOffset);
        Toast.makeText(context, "自动校正成功, dx(" + lngOffset + ")dy(" + latOffset + ")", Toast.LENGTH_LONG).show();
    }

    /**
     * Writes "0" so the next loadOffsets also reads zero; hasOffset then returns false.
     */
    public void resetOffset() {
        AppSettings.getInstance().setString(lngOffsetKey, "0");
        AppSettings.getInstance().setString(latOffsetKey, "0");
        lngOffset = 0.0d;
        latOffset = 0.0d;
    }

    // removes the location listeners
    public void stopLocationUpdates() {
        // Removes only the location listeners, without checking whether the providers are enabled;
        // satellite status and NMEA listeners stay registered, unlike in stopListening.
        updating = false;
        if (locationMode == LOCATION_MODE_NETWORK)
            locationManager.removeUpdates(networkLocationListener);
        locationManager.removeUpdates(gpsLocationListener);
    }

    /**
     * Null until a first fix arrives; otherwise the shared cachedPoint is set to the fix's
     * longitude and latitude, with no offset added.
     */
    public PointGeometry getLastPoint() {
        if (lastLocation == null){
            return null;
        }
        cachedPoint.setCoordinates(lastLocation.getLongitude(), lastLocation.getLatitude());
        return cachedPoint;
    }

    /**
     * 卫星状态
     * @return status
     */
    @SuppressLint("MissingPermission")
    public GpsStatus getGpsStatus() {
        // The first call passes null so LocationManager allocates a GpsStatus; later calls refill
        // that same object in place.
        if (gpsStatus == null) {
            gpsStatus = this.locationManager.getGpsStatus(gpsStatus);
        } else {
            this.locationManager.getGpsStatus(gpsStatus);
        }
        return gpsStatus;
    }

    public void initProvider() {
        // Any permission that does not come back as PERMISSION_GRANTED ends the method before a
        // provider is started, leaving locationMode unchanged.
        int hasLocationPermission = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = PackageManager.PERMISSION_DENIED;
                break;
            }
        }
        if(hasLocationPermission == PackageManager.PERMISSION_DENIED){
            return;
        }

        // The setting picks the start method, and locationMode is set before starting so the stop
        // methods know whether network updates must be removed.
        boolean startByNetwork = AppSettings.getInstance().getBoolean3("startlocationbynetwork");
        if (!startByNetwork) {
            locationMode = LOCATION_MODE_GPS;
            startGpsUpdates();
        } else {
            locationMode = LOCATION_MODE_NETWORK;
            startNetworkUpdates();
        }

        Logger.info("GnssStatus initProvider..." + locationMode);
    }

    /**
     * Handles network fixes the same way as gpsLocationListener: keep the better fix, run any
     * pending calibration on it, then pass lastLocation to every listener.
     */
    LocationListener networkLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            try {
                //地点改变时要做的事
                if (isBetterLocation(location, lastLocation)) {
                    lastLocation = location;
                }
                // 判断是否需要校正点，有则执行
                if(needCorrection){
                    // lastLocation is non-null here because a first fix always replaces null; the
                    // flag is cleared after the call, so a calibration that throws leaves it set
                    // for the next fix.
                    applyCalibration(lastLocation, correctionTarget);
                    needCorrection = false;
                }

                // An exception from one listener is logged by the catch below and skips the
                // remaining listeners for this fix.
                for (GpsStatusListener l : listeners)
                   l.locationChanged( lastLocation);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Provider events are forwarded unchanged; as with fixes, one failing listener ends
            // delivery of that event.
            try {
                //定位关闭时要做的事
                for (GpsStatusListener l : listeners)
                    l.onProviderDisabled(provider);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            try {
                // 定位开启时要做的事
                for (GpsStatusListener l : listeners)
                    l.onProviderEnabled(provider);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                //定位状态改变时要做的事
                for (GpsStatusListener l : listeners)
                    l.onStatusChanged(provider, status, extras);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }
    };

    /**
     * Receives GPS fixes once either start method requests GPS updates; its logic matches the
     * network listener.
     */
    LocationListener gpsLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            try {
                // Example: with a current fix 10 s old at 20 m accuracy, a new 30 m fix from the
                // same provider is taken; from a different provider it is rejected and listeners
                // get the old fix again.
                if (isBetterLocation(location, lastLocation)) {
                    lastLocation = location;
                }
                // 判断是否需要校正点，有则执行
                if(needCorrection){
                    applyCalibration(lastLocation, correctionTarget);
                    needCorrection = false;
                }
                for (GpsStatusListener l : listeners)
                    l.locationChanged( lastLocation);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            try {
                for (GpsStatusListener l : listeners)
                    l.onProviderDisabled(provider);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            try {
                for (GpsStatusListener l : listeners)
                    l.onProviderEnabled(provider);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
            try {
                for (GpsStatusListener l : listeners)
                    l.onStatusChanged(provider, status, extras);
            } catch (Exception ex) {
                MapControl.logException(ex);
            }
        }
    };

    /**
     * Used below API 24; only satellite status events are handled and other event types are
     * ignored.
     */
    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    try {
                        GpsStatus gpsStatus = getGpsStatus();
                        // 最大卫星数量
                        int maxSatellites = gpsStatus.getMaxSatellites();
                        // 更新卫星数量
                        Iterable<GpsSatellite> iterable = gpsStatus.getSatellites();
                        // 此处计算卫星数量,只能通过迭代计算
                        Iterator<GpsSatellite> itrator = iterable.iterator();
                        // 查看满足条件的卫星数量
                        int count = 0;
                        int usedCounds = 0;
                        // The loop stops after maxSatellites + 1 entries, e.g. with a maximum of
                        // 12 at most 13 satellites are counted, and count is reported as the
                        // total.
                        while (itrator.hasNext() && count <= maxSatellites) {
                            if (itrator.next().usedInFix()) {
                                usedCounds++;
                            }
                            count++;
                        }
                        for (GpsStatusListener l : listeners)
                            l.gpsStatusChanged(count, usedCounds);
                    } catch (Exception ex) {
                        MapControl.logException(ex);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Values stored in locationMode; only NETWORK changes what the stop methods remove.
     */
    private static final int LOCATION_MODE_NETWORK = 2;
    private static final int LOCATION_MODE_GPS = 1;

    /**
     * Starts GPS location updates and satellite status listening
     */
    @SuppressLint("MissingPermission")
    public boolean startGpsUpdates() {
        // Requests GPS fixes only if the provider is enabled, but registers the satellite and NMEA
        // listeners either way; the result is the updating field, so a disabled GPS can give false
        // with those listeners still registered. An exception at any step returns false.
        try {
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (enabled) {

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        minTime, minDistance, gpsLocationListener);
                updating=true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each call creates new NMEA and GNSS callback objects and overwrites the fields,
                // so stopListening can only unregister the latest pair.
                nmeaListener = new OnNmeaMessageListener() {

                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        for(GpsStatusListener l : listeners)
                            l.gpsStatusNmeaChanged(timestamp, message);
                    }
                };

            /* timeToFirstFix in millis  */
               gnssCallback = new GnssStatus.Callback() {
                   int ttff = 0;

                   @Override
                   public void onFirstFix(int timeToFirstFix) {
                       super.onFirstFix(timeToFirstFix);
                       ttff = timeToFirstFix;
                   }

                   @Override
                   public void onSatelliteStatusChanged(GnssStatus status) {
                       super.onSatelliteStatusChanged(status);
                       int count = status.getSatelliteCount();
                       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                           count = status.getSatelliteCount();
                       }
                       int usedCounds = 0;
                       // Counts the satellites whose usedInFix is true, e.g. 14 reported with 9
                       // used gives listeners (14, 9).
                       for (int i = 0; i < count; i++) {
                           boolean usedInFix = false;
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                               usedInFix = status.usedInFix(i);
                           }
                           if (usedInFix) {
                               usedCounds++;
                           }
                       }
                       // Stored before listeners are told, so a listener calling getGnssStatus
                       // sees this status.
                       gnssStatus = status;
                       for (GpsStatusListener l : listeners)
                           l.gpsStatusChanged(count, usedCounds);
                   }

                   @Override
                   public void onStarted() {
                       super.onStarted();
                   }

                   @Override
                   public void onStopped() {
                       super.onStopped();
                   }
               };

                locationManager.registerGnssStatusCallback(
                        (GnssStatus.Callback) gnssCallback
                );

                locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener);
            } else {

                locationManager.addGpsStatusListener(gpsStatusListener);
                locationManager.addNmeaListener(nmeaListenerLegacy);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return updating;
    }

    /**
     * Requests network fixes if that provider is enabled, always adds an NMEA listener, and also
     * requests GPS fixes and satellite status when GPS is enabled; returns true if either provider
     * was enabled.
     */
    @SuppressLint("MissingPermission")
    public boolean startNetworkUpdates() {

        boolean enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (enabled) {
            updating=true;

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    minTime, minDistance, networkLocationListener);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A new NMEA listener is built here as in startGpsUpdates; the gnssCallback registered
            // below is reused from the last startGpsUpdates call, or built here if none exists.
            nmeaListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    for(GpsStatusListener l : listeners)
                        l.gpsStatusNmeaChanged(timestamp, message);
                }
            };
            locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener);
        } else {
            locationManager.addNmeaListener(nmeaListenerLegacy);
        }

        // also listen to the GPS provider

        enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enabled) {
            updating = true;
            // Only this GPS block is guarded; a failure earlier in the method propagates to the
            // caller.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        minTime, minDistance, gpsLocationListener);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (gnssCallback == null) {
                        gnssCallback = newGnssCallback();
                    }
                    locationManager.registerGnssStatusCallback((GnssStatus.Callback) gnssCallback);
                } else {
                    locationManager.addGpsStatusListener(gpsStatusListener);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return updating;
    }

    private GnssStatus.Callback newGnssCallback() {
        return new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int count = status.getSatelliteCount();
                int usedCounds = 0;
                for (int i = 0; i < count; i++) {
                    if (status.usedInFix(i)) {
                        usedCounds++;
                    }
                }
                gnssStatus = status;
                for (GpsStatusListener l : listeners)
                    l.gpsStatusChanged(count, usedCounds);
            }
        };
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param newLocation  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        // Worked cases: a new fix three minutes newer wins outright; one 90 s newer but from
        // another provider and 5 m less accurate loses; accuracies 20.5 and 20.0 differ by 0.5,
        // which the int cast turns into 0, so the pair counts as equally accurate and the newer
        // fix wins. A fix up to two minutes older wins only if more accurate.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
        boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location,
        // use the new location because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = equalProviders(newLocation.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Null and duplicate listeners are ignored; the order of addition is the delivery order.
     */
    public synchronized void addListener(GpsStatusListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Stores the values as decimal text via String.valueOf for loadOffsets to parse back; the
     * static fields are not changed here.
     */
    public void saveOffset(final double x, final double y) {
        AppSettings.getInstance().setString(lngOffsetKey, String.valueOf(x));
        AppSettings.getInstance().setString(latOffsetKey, String.valueOf(y));
    }

    /**
     * Null-safe comparison of two provider names
     *
     * @param p1
     * @param p2
     */
    private boolean equalProviders(String p1, String p2) {
        // Two null names count as equal; a null and a non-null name do not.
        if (p1 == null) {
            return p2 == null;
        }
        return p1.equals(p2);
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Null until the GNSS callback reports a satellite status, which happens on API 24 and later.
     */
    public GnssStatus getGnssStatus() {
        return gnssStatus;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Arms a one-time calibration: the next fix from either location listener calls
     * applyCalibration with this target and clears the flag; a second request before then just
     * replaces the target.
     */
    public void requestCorrection(PointGeometry corrTarget) {
        needCorrection = true;
        correctionTarget = corrTarget;
    }

    /**
     * Used below API 24 by both start methods; forwards each sentence with its timestamp.
     */
    private GpsStatus.NmeaListener
            nmeaListenerLegacy = new GpsStatus.NmeaListener() {

        @Override
        public void onNmeaReceived(long timestamp, String message) {
            for (GpsStatusListener l : listeners)
                l.gpsStatusNmeaChanged(timestamp, message);
        }
    };

    /**
     * True if either offset is non-zero, as after applyCalibration or loading a non-zero saved
     * value, and false after resetOffset.
     */
    public static boolean hasOffset() {
        return lngOffset != 0.0 || latOffset != 0.0;
    }
}
