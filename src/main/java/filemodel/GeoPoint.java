/*
 * Plain coordinate holder with longitude, latitude, altitude and time, convertible to and from an
 * Android Location.
 */
package filemodel;

import android.location.Location;

public class GeoPoint {
    private double latitude = 0;
    private double longitude = 0;
    private double altitude = 0;
    private long time = 0L;

    public static GeoPoint fromLocation(Location location) {
        // A null location yields a point with every field at zero instead of null.
        if (location == null) {
            return new GeoPoint();
        }
        return new GeoPoint(location.getLongitude(), location.getLatitude(), location.getAltitude(), location.getTime());
    }

    /**
     * Only latitude, longitude, altitude and time are copied, so accuracy, speed and bearing stay
     * unset on the result.
     */
    public Location toLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(time);
        return location;
    }

    public GeoPoint() {
    }

    /**
     * Arguments come longitude first, then latitude, and fromLocation passes them in that order.
     * Swapping them silently moves the point.
     */
    public GeoPoint(double lng, double lat) {
        this(lng, lat, 0, 0L);
    }

    public GeoPoint(double lng, double lat, double altitude, long time) {
        this.latitude = lat;
        this.longitude = lng;
        this.altitude = altitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
