/*
 * Runs as a foreground service that tries to get one plausible location fix and reports it once to
 * GrayscaleUpdateManager. onStartCommand starts GpsLocationProvider2 when a location permission is
 * granted. locationChanged keeps any fix that passes a coordinate box and speed and accuracy
 * limits, saves it as "longitude:latitude" in AppSettings and schedules the handler. The handler
 * stops and releases the provider and delivers lastLocation, or null, exactly once, guarded by
 * locationReceived. Fallback timeouts of two minutes from creation, or twenty seconds without
 * permission, make sure a result is sent even with no fix.
 */
package com.dradavo.update.grauscaleupdate;

import app.util.AppSettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dradavo.update.R;

import gps.GpsStatusListener;

import grayscale.GpsLocationProvider2;
import grayscale.GrayscaleUpdateManager;
import grayscale.UpdateConstants;

public class UpdateLocationService extends Service implements GpsStatusListener {
    /**
     * Set in onCreate to the running service and not cleared here.
     */
    public static UpdateLocationService instance;

    private final IBinder binder = new LocationBinder();
    private GpsLocationProvider2 gpsProvider;
    /**
     * Once true, later fixes and handler messages are ignored, so onLocationResult runs at most
     * once per service instance.
     */
    private boolean locationReceived = false;

    /**
     * The newest fix that passed the checks; stays null if none did.
     */
    public Location lastLocation;

    public Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            // The message code is not read; every message leads to the same one-shot delivery.
            Log.e("GrayscaleUpdateManger", "handleMessage");
            // The provider is stopped and released on every message, and nulled so that
            // initLocation would create a new one.
            if (gpsProvider != null){
                gpsProvider.stopLocation();
                gpsProvider.release();
                gpsProvider = null;
            }
            if (locationReceived)
                return;
            locationReceived = true;
            if (lastLocation != null)
                GrayscaleUpdateManager.getInstance().onLocationResult(lastLocation);
            else
                GrayscaleUpdateManager.getInstance().onLocationResult(null);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocationBinder extends Binder {
    }

    private void startForegroundNotification() {
        Log.e("GrayscaleUpdateManger", "setForegroundService");

        // Only on API 26 and above: creates a silent, minimum-importance channel "update" and
        // promotes the service with notification id 7000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager;

            manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("update", this.getString(R.string.app_name)
                    + "更新服务", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableLights(true);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "update");
            builder.setVibrate(null);
            builder.setVibrate(new long[]{0});
            builder.setSound(null);
            builder.setLights(0, 0, 0);

            startForeground(7000, builder.build());
        }

        Log.e("GrayscaleUpdateManger", "startForeground");
    }

    public void initLocation() {
        // The provider is created once and reused; a later call restarts location on the same
        // instance and sets this service as its listener again.
        if (gpsProvider == null) {
            Log.e("GrayscaleUpdateManger", "gpsLocationProvider null");
            gpsProvider = GpsLocationProvider2.getInstance(this);
            gpsProvider.startLocation();
        } else
            gpsProvider.startLocation();

        gpsProvider.setGpsStatusListener(this);
        Log.e("GrayscaleUpdateManger", "initLocation");
    }

    @Override
    public void locationChanged(Location gpsLocation) {
        // After delivery, further fixes are ignored.
        if (locationReceived)
            return;
        Log.e("GrayscaleUpdateManger", "location: " + gpsLocation.getLongitude() + "    " + gpsLocation.getLatitude() + "   " + gpsLocation.getProvider());
        double longitude = gpsLocation.getLongitude();
        double latitude = gpsLocation.getLatitude();
        Log.e("GrayscaleUpdateManger", "location: " + longitude + "    " + latitude + "   " + gpsLocation.getProvider());
        // Fixes outside the box are dropped and schedule nothing.
        if (isInChinaBounds(longitude, latitude)) {
            float speed = gpsLocation.getSpeed();
            float accuracy = gpsLocation.getAccuracy();
            Log.e("GrayscaleUpdateManger", "speed: " + speed + "    accuracy" + accuracy);
            // Location speed is in m/s and accuracy in metres: a fix at 3 m/s with 25 m accuracy
            // passes, while one with 500 m accuracy is ignored.
            if (speed < 40 && speed >= 0 && accuracy < 400) {
                Log.e("GrayscaleUpdateManger", "locations.add(location): " + longitude + "    " + latitude + "   " + gpsLocation.getProvider());
                lastLocation = gpsLocation;
                String s = gpsLocation.getLongitude() + ":" + gpsLocation.getLatitude();
                AppSettings.getInstance().setString(UpdateConstants.KEY_LOCATION, s);
                // Each accepted fix schedules a delivery 5 s later; the first to run sends
                // whatever lastLocation holds then, which may be a newer accepted fix.
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }

    }

    @Override
    public void gpsStatusChanged(int event, int num) {

    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmea) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("GrayscaleUpdateManger", "onCreate");
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundNotification();

        // A two-minute (120000 ms) fallback makes sure onLocationResult is called even when no fix
        // ever passes, in that case with null.
        handler.sendEmptyMessageDelayed(1, 2 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        // Drops pending delivery messages so none run after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e("GrayscaleUpdateManger", "onProviderEnabled: ");
        // Turning a provider on restarts location through initLocation.
        initLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.e("GPSstatus", "onProviderDisabled: ");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("GrayscaleUpdateManger", "onStartCommand");
        // If any of the three location permission checks returns PERMISSION_GRANTED, location
        // starts; otherwise a message after 20 s delivers a null result early.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED))
            initLocation();
        else
            handler.sendEmptyMessageDelayed(1, 20 * 1000);

        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isInChinaBounds(double longitude, double latitude) {

        // Plain rectangle test in degrees, inclusive at the edges: longitude 116.4 with latitude
        // 39.9 passes, while longitude 2.35 fails the first test.
        if (longitude < 73.635679 || longitude > 135.744953)
            return false;
        if (latitude < 4.021766
                || latitude > 53.684336)
            return false;
        return true;
    }
}
