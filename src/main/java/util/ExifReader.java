/*
 * Reads the orientation that a JPEG's EXIF data records.
 */
package util;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifReader {

    /** The clockwise rotation in degrees (0, 90, 180 or 270) that shows the picture upright. */
    public static int readOrientation(byte[] jpeg) {
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
