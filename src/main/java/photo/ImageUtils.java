/*
 * What the map needs to lay a drone photo over the ground: the box it covers in WGS84 degrees
 * (from GeoImageReader) and the gimbal heading by which the picture is turned to fill that box;
 * rotate turns a bitmap by such a heading.
 */
package photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import geoimage.GeoImageReader;
import media.drone.Bounds;
import media.drone.DroneMetadataReader;

public class ImageUtils {

    public static class ImageInfo {
        private final Bounds bounds;
        private final float rotation;

        ImageInfo(Bounds bounds, float rotation) {
            this.bounds = bounds;
            this.rotation = rotation;
        }

        /** left/right are longitudes, top/bottom latitudes. */
        public Bounds getBounds() {
            return bounds;
        }

        /** Degrees clockwise from north. */
        public float getRotation() {
            return rotation;
        }
    }

    public static ImageInfo readInfo(String path) {
        DroneMetadataReader.DroneMetadata drone = DroneMetadataReader.readDroneMetadata(path);
        float heading = drone == null ? 0 : (float) drone.getGimbalYaw();
        return new ImageInfo(GeoImageReader.read(path).getBounds(), heading);
    }

    /**
     * A new bitmap turned clockwise by degrees, sized to hold the whole turned picture; the caller
     * may recycle the original.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (degrees % 360 == 0) {
            // createBitmap would hand back the original itself for an unturned picture.
            return bitmap.copy(bitmap.getConfig(), false);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
