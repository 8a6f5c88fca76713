/*
 * The file that a photo being taken is saved to.
 */
package media;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoFile implements java.io.Serializable {
    private final File file;

    public PhotoFile(String path) {
        this.file = new File(path);
    }

    public String getPath() {
        return file.getPath();
    }

    /** The file's full name: the folder and the name, which the camera screen saves to. */
    public String getFileName() {
        return file.getPath();
    }

    /** X and Y of the photo: the longitude and latitude in its EXIF data, 0 and 0 without them. */
    public double[] getCoordinates() {
        try {
            double[] latLong = new ExifInterface(getPath()).getLatLong();
            if (latLong != null) {
                return new double[] { latLong[1], latLong[0] };
            }
        } catch (IOException e) {
            // no EXIF data to read
        }
        return new double[] { 0, 0 };
    }

    /** The time the file was last written, as a 14-digit stamp (yyyyMMddHHmmss). */
    public String getDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                .format(new Date(file.lastModified()));
    }

    /** The file once it has been written, or null while it is not there. */
    public File getFile() {
        return file.exists() ? file : null;
    }
}
