/*
 * Computes the distance in metres between two points given in degrees, using a sphere of radius
 * 6378137. The public method passes each point's X as longitude and Y as latitude to the private
 * routine. That routine turns both points into Cartesian coordinates, takes the straight chord
 * between them, recovers the central angle by the law of cosines and scales the angle by the
 * radius.
 */
package geo;

import app.geometry.PointGeometry;

public class GeoDistance {

    // Great-circle distance in metres on a sphere with the WGS84 equatorial radius
    private static double haversineDistance(double lon1, double lat1, double lon2, double lat2 ){
        double longitudeEquatorialRadius = 6378137;         //For WGS84 datum
        // Latitude Longitude coordinates can be measured in degrees
        // they need to be converted into radians
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        lon1 = toRadians(lon1);
        lon2 = toRadians(lon2);
        // Both branches give the colatitude, π/2 minus the latitude, measured down from the north
        // pole; for −30° that is π/6 + π/2 = 2π/3.
        if (lat1 < 0.0) lat1 = Math.abs(lat1)+(Math.PI/2); //Deviate if negative
        else  lat1 = Math.PI/2-Math.abs(lat1);  //latitude is zero or positive
        // Shifts a negative longitude into the range 0 to 2π; the angle itself is unchanged, so
        // its sine and cosine are too.
        if (lon1 < 0.0)  lon1 = 2*Math.PI-Math.abs(lon1);  //longitude is negative
        if (lat2 < 0.0) lat2 = Math.abs(lat2)+(Math.PI/2); //Deviate if negative
        else  lat2 = Math.PI/2-Math.abs(lat2);  //latitude is zero or positive
        if (lon2 < 0.0)  lon2 = 2*Math.PI-Math.abs(lon2);  //longitude is negative

        double X1 = longitudeEquatorialRadius * Math.cos(lon1)*Math.sin(lat1);
        double Y1 = longitudeEquatorialRadius * Math.sin(lon1)*Math.sin(lat1);
        double Z1 = longitudeEquatorialRadius * Math.cos(lat1);
        double X2 = longitudeEquatorialRadius * Math.cos(lon2)*Math.sin(lat2);
        double Y2 = longitudeEquatorialRadius * Math.sin(lon2)*Math.sin(lat2);
        double Z2 = longitudeEquatorialRadius * Math.cos(lat2);

        /*  A^2 + B^2 - C^2
            a = -----------------
                    2AB
        */

        double slantRange = Math.sqrt( (X1 - X2) * (X1 - X2) + (Y1 - Y2) * (Y1 - Y2) + (Z1 - Z2) * (Z1- Z2) ); //C
        double A = longitudeEquatorialRadius; //Distance to earth center, face0
        double B = longitudeEquatorialRadius; //Distance to earth center, face1

        /* Inner Angle of a = arccos((A^2 + B^2 - C^2)/(2 * A *B ))
         *         r = earth radius * inner Angle
         */

        double centralAngle = Math.acos( ( A*A + B*B - slantRange*slantRange)/( 2 * A * B ));
        // Example: (0°,0°) and (90°,0°) become (R,0,0) and (0,R,0), so the chord is R√2, the
        // cosine works out to 0, the angle is π/2 and the range is about 10018754 m.
        return longitudeEquatorialRadius * centralAngle;
    }
    public static double distanceBetween(PointGeometry p1, PointGeometry p2){
        return haversineDistance(p1.getX(), p1.getY(), p2.getX(), p2.getY());

    }

    private static double toRadians(double degrees){
        return degrees * Math.PI / 180.0;
    }
}
