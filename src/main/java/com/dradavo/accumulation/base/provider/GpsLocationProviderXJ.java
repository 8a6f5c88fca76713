/*
 * Starts Android location updates from the network provider and, when it is enabled, the GPS
 * provider, then passes each result to a list of registered GpsLocationCallback objects.
 * startNetworkAndGPSLocationProvider (or initProvider) must run first, because it fetches the
 * LocationManager that getGpsStatus, isProviderEnabled and closeGPS rely on. Both location
 * listeners write the same mLocation field, so whichever provider reported last wins. Both also
 * push the coordinates into GPSLocationManager as strings. closeGPS clears the callbacks and the
 * cached location and unregisters both listeners, but keeps the manager reference and the
 * isLocation flag.
 */
package com.dradavo.accumulation.base.provider;

import app.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.dradavo.accumulation.base.GPSLocationManager;
import com.dradavo.accumulation.base.interfaces.GpsLocationCallback;

import java.util.ArrayList;
import java.util.Iterator;

import positioning.LocationProvider;

public class GpsLocationProviderXJ implements LocationProvider {
    /**
     * Shared instance; the Context from the first getInstance call is kept for every later caller.
     */
    private static GpsLocationProviderXJ mzGpsLocationProvider;
    private GpsStatus gpsStatus;
    /**
     * Callbacks in registration order with no duplicates, read by every listener below.
     */
    private final ArrayList<GpsLocationCallback> callBackList = new ArrayList<>(); // 回调
    private LocationManager mLocationManager;
    private static final int TWO_MINUTES = 1000 * 60;
    /**
     * Minimum interval in milliseconds passed to requestLocationUpdates for both providers; the
     * zero distance means no distance filter is applied.
     */
    private long mLocationUpdateMinTime = 2000;
    private float mLocationUpdateMinDistance = 0f;
    /**
     * Most recent fix from either provider; null until the first update and again after closeGPS.
     */
    private Location mLocation;
    private final Context context;
    /**
     * Set only to true in this class, once the network request has been issued.
     */
    private boolean isLocation;
    public GpsLocationProviderXJ(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; context arguments on later calls are ignored.
     */
    public static GpsLocationProviderXJ getInstance(Context context) {
        if (mzGpsLocationProvider == null) {
            mzGpsLocationProvider = new GpsLocationProviderXJ(context);
        }
        return mzGpsLocationProvider;
    }

    public void closeGPS() {
        try {
            if (callBackList != null) {
                callBackList.clear();
            }
            if (mLocation != null) {
                mLocation = null;
            }
            // Null until a start has run, so closing before that only clears the callbacks and the
            // location.
            if(mLocationManager != null){
                mLocationManager.removeUpdates(networkListener);
                mLocationManager.removeUpdates(gpsLocationListener);
            }
        } catch (Exception e) {
            Logger.log("GPSLocation关闭失败，原因：" + e.toString());
        }
    }

    @SuppressLint("MissingPermission")
    public GpsStatus getGpsStatus() {
        // The first call lets getGpsStatus allocate a new object, and later calls pass the cached
        // one so the manager refills it in place; both paths need mLocationManager from a prior
        // start.
        if (this.gpsStatus == null) {
            this.gpsStatus = this.mLocationManager.getGpsStatus(gpsStatus);
        } else {
            this.mLocationManager.getGpsStatus(gpsStatus);
        }

        return this.gpsStatus;

    }

    /**
     * Null and already-registered callbacks are ignored, so each callback is notified once per
     * event.
     */
    public synchronized void registerCallBack(GpsLocationCallback callback) {
        if (callback != null && !this.callBackList.contains(callback))
            this.callBackList.add(callback);
    }

    /**
     * 开启
     */

    @SuppressLint("MissingPermission")
    public boolean startNetworkAndGPSLocationProvider() {
        // The manager is fetched again on every start and stays cached for the other methods.
        this.mLocationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        //Network Location
        this.mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mLocationUpdateMinTime, mLocationUpdateMinDistance, networkListener);
        // Reached only if the network request above did not throw, so the method returns true
        // whenever it returns at all.
        isLocation = true;

        // GPS updates are requested only if that provider is enabled right now; a failure here is
        // printed and swallowed, leaving network updates running.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mLocationUpdateMinTime, mLocationUpdateMinDistance, gpsLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isLocation;
    }

    /**
     * Returns true when the callback is null or not registered, so false can come only from a
     * failed remove.
     */
    public synchronized boolean unRegisterCallBack(GpsLocationCallback callback) {
        if (callback != null && this.callBackList.contains(callback)) {
            return this.callBackList.remove(callback);
        }
        return true;
    }

    public long getLocationUpdateMinTime() {
        return mLocationUpdateMinTime;
    }

    //获取GPS功能信息
    private GpsStatus.NmeaListener gpsStatusNmeaListener = new GpsStatus.NmeaListener() {

        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            for (GpsLocationCallback callback : callBackList) {
                callback.gpsStatusNmeaChanged(timestamp, nmea);
            }
        }

    };

    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
            // Only satellite-status events are handled: count is the number of satellites iterated
            // and inviewCount those used in the current fix, e.g. 9 listed with 6 in the fix gives
            // gpsStatusChanged(9, 6).
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                try {
                    GpsStatus gpsStatus = GpsLocationProviderXJ.this.getGpsStatus();// 获取当前状态
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    int count = 0;
                    int inviewCount = 0;
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    while (iters.hasNext() && count <= maxSatellites) {
                        count++;
                        GpsSatellite s = iters.next();
                        if (s.usedInFix()) {
                            inviewCount++;// 统计参与定位的卫星数
                        }
                    }
                    for (GpsLocationCallback callback : callBackList) {
                        callback.gpsStatusChanged(count, inviewCount);
                    }
                } catch (Exception e) {
                    Logger.log("定位失败：" + e.getMessage());
                }
            }
        }
    };

    // 使用定位监听的方式监听地理位置对象
    LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                // Stored before the null check, so a null location also clears mLocation and is
                // still passed to the callbacks.
                mLocation = location;
                if (mLocation != null) {
                    // Concatenation with an empty string gives the default double-to-string form,
                    // e.g. 116.4 becomes "116.4".
                    final String longitude = mLocation.getLongitude() + "";
                    final String latitude = mLocation.getLatitude() + "";

                    GPSLocationManager.getInstance().setGpsx(longitude);
                    GPSLocationManager.getInstance().setGpsy(latitude);
                }

                // An exception in one callback ends the loop, so later callbacks miss this update;
                // the error is only logged.
                for (GpsLocationCallback callback : callBackList) {
                    callback.locationChanged(mLocation);
                }

            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }

        }

        // Provider enable, disable and status events are forwarded unchanged to every callback.
        @Override
        public void onProviderDisabled(String provider) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderDisabled(provider);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderEnabled(provider);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onStatusChanged(provider, status, extras);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }
        }
    };

    /**
     * Mirrors gpsLocationListener for network fixes; both overwrite the same mLocation and
     * GPSLocationManager coordinates.
     */
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                mLocation = location;
                if (mLocation != null) {
                    final String longitude = mLocation.getLongitude() + "";
                    final String latitude = mLocation.getLatitude() + "";

                    GPSLocationManager.getInstance().setGpsx(longitude);
                    GPSLocationManager.getInstance().setGpsy(latitude);
                }

                for (GpsLocationCallback callback : callBackList) {
                    callback.locationChanged(mLocation);
                }

            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderDisabled(provider);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderEnabled(provider);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                for (GpsLocationCallback callback : callBackList) {
                    callback.onStatusChanged(provider, status, extras);
                }
            } catch (Exception e) {
                Logger.log("定位失败：" + e.getMessage());
            }
        }
    };

    /**
     * Calls startNetworkAndGPSLocationProvider and discards its result.
     */
    public void initProvider() {
        startNetworkAndGPSLocationProvider();
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * Reports on the GPS provider only, and needs mLocationManager from a prior start.
     */
    public synchronized boolean isProviderEnabled() {
        return this.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
