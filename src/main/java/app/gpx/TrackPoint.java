/*
 * One point of a GPX track: latitude and longitude in degrees and the time it was taken.
 */
package app.gpx;

import java.util.Date;

public class TrackPoint {
    private double latitude;
    private double longitude;
    private Date time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
