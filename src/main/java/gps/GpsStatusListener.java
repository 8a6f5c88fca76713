/*
 * Receives what the location source reports: each new fix, the satellite status with its two
 * counts, each NMEA sentence, and the provider's state changes.
 */
package gps;

import android.location.Location;
import android.os.Bundle;

public interface GpsStatusListener {
    void locationChanged(Location location);

    void gpsStatusChanged(int event, int satellites);

    void gpsStatusNmeaChanged(long timestamp, String nmea);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onProviderEnabled(String provider);

    void onProviderDisabled(String provider);
}
