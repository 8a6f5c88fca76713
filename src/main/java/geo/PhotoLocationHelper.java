/*
 * The location side of a taken photo: the constants a watermark can show ([#LON#], [#LAT#],
 * [#DATE#], [#TIME#] and the camera angles of the picture info), and saving a picture with its
 * location into a photo project.
 */
package geo;

import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.calvira.dradavo.listen.StatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import exif.ExifParser;
import model.Project;
import records.MapDataStore;
import records.Record;

public class PhotoLocationHelper {

    /**
     * The watermark constants under upper-case keys, with the location kept; without a location
     * the coordinates are "0" and the time is now. The angles prefer the picture info's English
     * keys over its Chinese ones.
     */
    public static MapDataStore buildMapDataStore(Location location, Record record, String info) {
        HashMap<String, String> values = new HashMap<>();
        ExifParser parser = ExifParser.getInstance();
        values.put("LON", location != null ? parser.coordinateFormat.format(location.getLongitude()) : "0");
        values.put("LAT", location != null ? parser.coordinateFormat.format(location.getLatitude()) : "0");
        long time = location != null ? location.getTime() : System.currentTimeMillis();
        values.put("DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time)));
        values.put("TIME", new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(time)));
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(info)) {
            try {
                json = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        values.put("PITCHDEGREE", json.has("PitchDegree") ? json.optString("PitchDegree") : json.optString("俯仰角"));
        values.put("ROLLDEGREE", json.has("RollDegree") ? json.optString("RollDegree") : json.optString("横滚角"));
        values.put("YAWDEGREE", json.has("YawDegree") ? json.optString("YawDegree") : json.optString("方位角"));
        MapDataStore store = new MapDataStore(values);
        store.setLocation(location);
        return store;
    }

    /**
     * Saves the picture as a JPEG named by the time into the project's photo folder, with the
     * location in its EXIF data; the callback gets code 0 and the path, or -1 and the reason.
     */
    public static void savePhotoWithLocation(Project project, Bitmap bitmap, Location location,
            StatusCallback<String> callback) {
        File dir = new File(project.getPhotoDir());
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                .format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            callback.dispatchResult(-1, e.getMessage(), null);
            return;
        }
        if (location != null) {
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setGpsInfo(location);
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callback.dispatchResult(0, "", file.getPath());
    }
}
