/*
 * The location source of the update client's UpdateLocationService: startLocation asks Android's
 * LocationManager for GPS and network fixes and hands each one, and the providers' state changes,
 * to the listener; stopLocation ends the requests and release drops the shared instance.
 */
package grayscale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import gps.GpsStatusListener;

public class GpsLocationProvider2 {
    private static GpsLocationProvider2 instance;

    private final LocationManager locationManager;
    private GpsStatusListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) listener.locationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (listener != null) listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (listener != null) listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (listener != null) listener.onProviderDisabled(provider);
        }
    };

    private GpsLocationProvider2(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsLocationProvider2 getInstance(Context context) {
        if (instance == null) instance = new GpsLocationProvider2(context);
        return instance;
    }

    public void setGpsStatusListener(GpsStatusListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    public void release() {
        stopLocation();
        listener = null;
        synchronized (GpsLocationProvider2.class) {
            if (instance == this) instance = null;
        }
    }
}
