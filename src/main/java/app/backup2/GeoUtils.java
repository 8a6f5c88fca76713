/*
 * Computes the great-circle distance in metres between two points using the haversine formula on a
 * sphere of radius 6371000 m, with x as longitude and y as latitude, both in degrees.
 */
package app.backup2;

public class GeoUtils {

    //返回值的单位是米
    public static double distance(double x0, double y0, double x1, double y1) {
        double EARTH_RADIUS = 6371000;
        double radLat1 = toRadians(y0);
        double radLat2 = toRadians(y1);
        double a = radLat1 - radLat2;
        double b = toRadians(x0) - toRadians(x1);
        double v = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Rounds to four decimal places, so 1234.56789 becomes 1234.5679.
        v = Math.round(v * EARTH_RADIUS * 10000) / 10000.0;
        return v;
    }

    //度数转化为弧度，再/180*PI;
    private static double toRadians(double v) {
        return v * Math.PI / 180;
    }
}
