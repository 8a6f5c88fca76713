/*
 * Receives GPS updates: location fixes, visible and used satellite counts, timestamped NMEA
 * sentences, and provider status and enable or disable events.
 */
package com.dradavo.accumulation.base.interfaces;

import android.location.Location;
import android.os.Bundle;

public interface GpsLocationCallback {
    void locationChanged(Location location);

    void gpsStatusChanged(int svCount, int usedInFixCount);

    void gpsStatusNmeaChanged(long timestamp, String nmea);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onProviderEnabled(String provider);

    void onProviderDisabled(String provider);
}
