/*
 * The last GPS fix that a GPS panel took up: position, accuracy, altitude and the day of the fix.
 * One instance is shared by the process.
 */
package common;

public class GpsRecord {
    private static GpsRecord instance;

    private double longitude;
    private double latitude;
    private float accuracy;
    private double altitude;
    private String time;

    public static synchronized GpsRecord getInstance() {
        if (instance == null) {
            instance = new GpsRecord();
        }
        return instance;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
