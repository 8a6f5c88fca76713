/*
 * The text a taken photo or video carries about itself: the takePictureInfo setting (JSON or
 * empty) with the location added, and the attachment row a recorded video gets.
 */
package photo;

import android.location.Location;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import exif.ExifParser;

public class PhotoWatermark {

    /**
     * The info's JSON object with longitude, latitude and altitude added (0 for each without a
     * location); info that isn't JSON is dropped.
     */
    public static String appendLocation(String info, Location location) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(info)) {
            try {
                json = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            json.put("经度：", location == null ? 0 : location.getLongitude());
            json.put("纬度：", location == null ? 0 : location.getLatitude());
            json.put("海拔：", location == null ? 0 : location.getAltitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Keeps the attachment row (media type 2) of a video recorded for a record. */
    public static void saveVideoRecord(String path, Location location, String tableId,
            String recordKey, String info) {
        ExifParser.saveMediaRecord(2, path, location, tableId, recordKey,
                ExifParser.dateFormat.format(new Date()), info,
                ExifParser.getInstance().mediaDir);
    }
}
