/*
 * Requests location updates from both the network and GPS providers of Android's LocationManager
 * and passes every event on to the registered GpsLocationCallback objects. Each new fix also
 * writes its longitude and latitude as strings into the GPSLocationManager singleton, so the last
 * position can be read there without a callback. startNetworkAndGPSLocationProvider, or
 * initProvider, must run first because it sets mLocationManager, which isProviderEnabled and
 * getGpsStatus use. closeGPS removes both listeners and empties the callback list, so callers must
 * register again after a restart.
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

public class GpsLocationProvider implements LocationProvider {
    /**
     * Holds the most recent fix from whichever provider reported last; network and GPS updates
     * overwrite each other.
     */
    private Location mLocation;
    private LocationManager mLocationManager;
    private final static int TWO_MINUTES = 1000 * 60;
    /**
     * Set to true when updates are started; closeGPS leaves it true.
     */
    private boolean isLocation;
    /**
     * Registered callbacks. registerCallBack keeps this list free of duplicates and null entries.
     */
    private final ArrayList<GpsLocationCallback> callBackList = new ArrayList<>();
    private final Context context;

    /**
     * A GpsStatus object that getGpsStatus refills in place after it is first created.
     */
    private GpsStatus gpsStatus;

    // 获取坐标时间间隔，单位毫秒
    private long mLocationUpdateMinTime = 2 * 1000;
    // 定位点的距离间隔(米)
    private float mLocationUpdateMinDistance = 0;

    /**
     * The shared instance from getInstance. The public constructor still allows separate instances
     * that do not share callbacks.
     */
    private static GpsLocationProvider mzGpsLocationProvider;

    public GpsLocationProvider(Context context) {
        this.context = context;
    }

    public static GpsLocationProvider getInstance(Context context) {
        // Creates the instance lazily with the first context passed; later calls ignore their
        // context argument.
        if (mzGpsLocationProvider == null) {
            mzGpsLocationProvider = new GpsLocationProvider(context);
        }
        return mzGpsLocationProvider;
    }

    /**
     * NMEA 数据监听，转发给所有回调
     */
    private GpsStatus.NmeaListener gpsStatusNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            // 向上回调
            for (GpsLocationCallback callback : callBackList) {
                // Passes each raw NMEA sentence and its timestamp to every callback in
                // registration order.
                callback.gpsStatusNmeaChanged(timestamp, nmea);
            }
        }
    };

    /**
     * Gps卫星状态监听器，统计卫星数和参与定位的卫星数后通知所有回调
     */
    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    try {
                        // 获取当前状态
                        GpsStatus gpsStatus = getGpsStatus();
                        // 获取卫星颗数的默认最大值
                        int maxSatellites = gpsStatus.getMaxSatellites();
                        // 获取所有的卫星
                        Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                        // count is the number of satellites reported, capped through
                        // maxSatellites, and usedInFixCount is those among them used in the
                        // current fix. For example, twelve reported satellites with eight in the
                        // fix deliver gpsStatusChanged(12, 8).
                        int count = 0, usedInFixCount = 0;
                        while (iters.hasNext() && count <= maxSatellites) {
                            count++;
                            GpsSatellite gpsSatellite = iters.next();
                            if (gpsSatellite.usedInFix()) {// 参与定位的卫星
                                usedInFixCount++;
                            }
                        }
                        for (GpsLocationCallback listener : callBackList) {
                            // 同步定位状态信息
                            listener.gpsStatusChanged(count, usedInFixCount);
                        }
                    } catch (Exception ex) {
                        Logger.log("定位失败：" + ex.getMessage());
                    }
                    break;
                // First-fix and all other status events are accepted but produce no callback.
                case GpsStatus.GPS_EVENT_FIRST_FIX:// 第一次定位
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开启GPS模块及监听
     */
    @SuppressLint("MissingPermission")
    public boolean startNetworkAndGPSLocationProvider() {

        // Network updates are requested unconditionally, and GPS updates only when that provider
        // is enabled at this moment. Enabling GPS later adds no GPS updates until this method runs
        // again. Both requests use the two-second minimum interval and zero minimum distance, so
        // movement does not filter updates.
        this.mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // 注册网络定位
        this.mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mLocationUpdateMinTime, mLocationUpdateMinDistance, this.networkListener);
        // Set before the GPS branch, so the method returns true even if GPS is disabled or its
        // registration throws.
        isLocation = true;
        if (this.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            try {
                // 注册gps定位
                this.mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        mLocationUpdateMinTime, mLocationUpdateMinDistance,
                        this.gpsLocationListener);
            } catch (Exception ex) {
                // A failed GPS registration is only printed; network updates stay active.
                ex.printStackTrace();
            }
        }
        return isLocation;
    }


    public long getLocationUpdateMinTime() {
        return mLocationUpdateMinTime;
    }

    /**
     * Same as startNetworkAndGPSLocationProvider, with its result discarded.
     */
    public void initProvider() {
        startNetworkAndGPSLocationProvider();
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * GPS 定位是否开启
     */
    public synchronized boolean isProviderEnabled() {
        // Requires a prior start call, because mLocationManager is null before it.
        return this.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 卫星定位监听器
     */
    LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            try {
                // Both listeners share this logic: store the fix, publish its coordinates to
                // GPSLocationManager, then notify the callbacks. Callbacks are notified even when
                // the location is null.
                mLocation = location;

                if (mLocation != null) {
                    // Coordinates are turned into text by string concatenation, so they take
                    // Double's default decimal form; for example, a longitude of 116.4 becomes
                    // "116.4".
                    String x = mLocation.getLongitude() + "";
                    String y = mLocation.getLatitude() + "";
                    GPSLocationManager.getInstance().setGpsx(x);
                    GPSLocationManager.getInstance().setGpsy(y);

                }

                // 向上回调
                for (GpsLocationCallback callback : callBackList) {

                    // An exception from one callback is caught outside the loop, so the callbacks
                    // after it miss this event.
                    callback.locationChanged(mLocation);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }
        }

        public void onProviderDisabled(String provider) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderDisabled(provider);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }

        }

        public void onProviderEnabled(String provider) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderEnabled(provider);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onStatusChanged(provider, status, extras);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }
        }
    };

    /**
     * 网络定位监听器
     */
    LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            try {
                // Same handling as the GPS listener, so a network fix replaces a GPS fix in
                // mLocation and in GPSLocationManager.
                mLocation = location;

                if (mLocation != null) {
                    String x = mLocation.getLongitude() + "";
                    String y = mLocation.getLatitude() + "";
                    GPSLocationManager.getInstance().setGpsx(x);
                    GPSLocationManager.getInstance().setGpsy(y);

                }

                // 向上回调
                for (GpsLocationCallback callback : callBackList) {

                    callback.locationChanged(mLocation);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }
        }

        public void onProviderDisabled(String provider) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderDisabled(provider);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }

        }

        public void onProviderEnabled(String provider) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onProviderEnabled(provider);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                // 向上回调
                for (GpsLocationCallback callback : callBackList) {
                    callback.onStatusChanged(provider, status, extras);
                }
            } catch (Exception ex) {
                Logger.log("定位失败：" + ex.getMessage());
            }
        }
    };

    public void closeGPS() {
        try {
            // Callbacks are cleared before the listeners are removed, so no callback hears of the
            // shutdown.
            if (this.callBackList != null) {
                this.callBackList.clear();
            }
            if (this.mLocation != null) {
                this.mLocation = null;
            }
            if (this.mLocationManager != null) {
                // Both listeners are removed, whichever of them were registered at start.
                this.mLocationManager.removeUpdates(this.networkListener);
                this.mLocationManager.removeUpdates(this.gpsLocationListener);
            }
        } catch (Exception ex) {
            Logger.log("GPSLocation关闭失败，原因：" + ex.toString());
        }
    }

    @SuppressLint("MissingPermission")
    public GpsStatus getGpsStatus() {
        // On the first call LocationManager creates the object; later calls pass it back to be
        // filled in place, so every caller sees the same instance.
        if (gpsStatus == null) {
            gpsStatus = mLocationManager.getGpsStatus(gpsStatus);
        } else {
            mLocationManager.getGpsStatus(gpsStatus);
        }
        return gpsStatus;
    }

    /**
     * 保存注册的回调，供外部添加监听
     *
     * @param callBack
     */
    public synchronized void registerCallBack(GpsLocationCallback callBack) {
        if (callBack != null) {
            // Duplicates are found with equals, so adding the same callback twice keeps one entry.
            if (!this.callBackList.contains(callBack)) {
                this.callBackList.add(callBack);
            }
        }
    }

    /**
     * 取消注册的监听
     *
     * @param callBack
     * @return 是否取消监听成功
     */
    public synchronized boolean unRegisterCallBack(GpsLocationCallback callBack) {
        // Also returns true for a null or unregistered callback, so true does not mean anything
        // was removed.
        if (callBack != null && this.callBackList.contains(callBack)) {
            return this.callBackList.remove(callBack);
        }
        return true;
    }

}
