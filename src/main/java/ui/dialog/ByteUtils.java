/*
 * Helpers of the camera, photo and video screens: writing a taken JPEG with its location, decoding
 * and turning pictures, reading files, and the screen's and device's orientation.
 */
package ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import attachment.AttachmentFile;

public class ByteUtils {

    /** A reading must move this far past the half-way angle before the rounded value changes. */
    private static final int ORIENTATION_HYSTERESIS = 5;

    /**
     * Writes the camera's JPEG bytes to path and records the location (when there is one) in its
     * EXIF GPS tags; the table and record the photo belongs to are kept in the image description.
     */
    public static void writeExif(byte[] data, String path, Location location, String tableId,
            String guid) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            if (location != null) {
                exif.setGpsInfo(location);
            }
            if (tableId != null || guid != null) {
                exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, tableId + "," + guid);
            }
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Decodes the JPEG scaled down by a power of two to no less than width x height. */
    public static Bitmap decodeBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width
                    && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The bitmap turned clockwise by degrees; the same bitmap when there is nothing to turn. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Rounds a sensor reading to 0, 90, 180 or 270. Once there is a previous value (not -1), it
     * is kept until the reading is more than 45 + ORIENTATION_HYSTERESIS degrees from it, so the
     * value doesn't flicker near the half-way angles.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean change = orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN;
        if (!change) {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            change = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (change) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readFile(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fills an attachment's folder and time from its file, and for a picture the location that
     * its EXIF data records.
     */
    public static void fillMetadata(AttachmentFile file) {
        File f = new File(file.getPath());
        file.setDirectory(f.getParent());
        file.setTimeMillis(f.lastModified());
        try {
            double[] latLong = new ExifInterface(file.getPath()).getLatLong();
            if (latLong != null) {
                file.setLatitude(latLong[0]);
                file.setLongitude(latLong[1]);
            }
        } catch (IOException | RuntimeException e) {
            // not a picture with EXIF data
        }
    }
}
