/*
 * Works out the ground footprint of a photo taken looking straight down from a drone, in WGS84
 * degrees. The camera's position comes from the XMP values drone-dji:GpsLatitude/GpsLongitude
 * or else from the EXIF GPS tags, its height above the ground from drone-dji:RelativeAltitude,
 * the lens from drone-dji:CalibratedFocalLength (in pixels) or else from the 35 mm equivalent
 * focal length in EXIF. The footprint is turned by the gimbal's heading, and the bounds are the
 * box around it, which is the box that the photo turned by that heading fills. A photo that lacks
 * any of these values has empty bounds at its position (or at 0, 0).
 */
package geoimage;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

import media.drone.Bounds;
import media.drone.DroneMetadataReader;

public class GeoImageReader {

    /** Metres per degree of latitude. */
    private static final double METRES_PER_DEGREE = 111320.0;
    /** The diagonal of the 35 mm film frame, in mm. */
    private static final double FILM_DIAGONAL = Math.hypot(36.0, 24.0);

    public static class GeoImageInfo {
        private final Bounds bounds;

        GeoImageInfo(Bounds bounds) {
            this.bounds = bounds;
        }

        /** left/right are longitudes, top/bottom latitudes (top is the northern edge). */
        public Bounds getBounds() {
            return bounds;
        }
    }

    public static GeoImageInfo read(String path) {
        DroneMetadataReader.DroneMetadata drone = DroneMetadataReader.readDroneMetadata(path);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        double lat = 0;
        double lon = 0;
        Double xmpLat = drone == null ? null : drone.get("GpsLatitude");
        Double xmpLon = drone == null ? null : drone.get("GpsLongitude");
        float[] latLong = new float[2];
        if (xmpLat != null && xmpLon != null) {
            lat = xmpLat;
            lon = xmpLon;
        } else if (exif != null && exif.getLatLong(latLong)) {
            lat = latLong[0];
            lon = latLong[1];
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        Double altitude = drone == null ? null : drone.get("RelativeAltitude");
        double groundWidth = 0;
        double groundHeight = 0;
        if (altitude != null && width > 0 && height > 0) {
            Double focalPixels = drone.get("CalibratedFocalLength");
            double focal35 = exif == null ? 0 : exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM, 0);
            double h = Math.abs(altitude);
            if (focalPixels != null && focalPixels > 0) {
                groundWidth = h * width / focalPixels;
                groundHeight = h * height / focalPixels;
            } else if (focal35 > 0) {
                double diagonal = h * FILM_DIAGONAL / focal35;
                double pixelDiagonal = Math.hypot(width, height);
                groundWidth = diagonal * width / pixelDiagonal;
                groundHeight = diagonal * height / pixelDiagonal;
            }
        }

        // The box around the footprint turned by the heading (clockwise from north).
        double yaw = Math.toRadians(drone == null ? 0 : drone.getGimbalYaw());
        double cos = Math.abs(Math.cos(yaw));
        double sin = Math.abs(Math.sin(yaw));
        double eastExtent = groundWidth * cos + groundHeight * sin;
        double northExtent = groundWidth * sin + groundHeight * cos;

        double halfLat = northExtent / 2 / METRES_PER_DEGREE;
        double halfLon = eastExtent / 2 / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
        return new GeoImageInfo(new Bounds(lon - halfLon, lat + halfLat, lon + halfLon, lat - halfLat));
    }
}
