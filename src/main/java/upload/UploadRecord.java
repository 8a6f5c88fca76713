/*
 * A point taken in the field that is to be sent on: the table and record it belongs to, the
 * WGS84 longitude and latitude of the fix, the feature class, a note, and the projected X and Y
 * that were written into the record.
 */
package upload;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecord {
    private final String tableName;
    private final String guid;
    private final double longitude;
    private final double latitude;
    private final int featureClass;
    private final String note;
    private final double x;
    private final double y;

    public UploadRecord(String tableName, String guid, double longitude, double latitude,
                        int featureClass, String note, double x, double y) {
        this.tableName = tableName;
        this.guid = guid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.featureClass = featureClass;
        this.note = note;
        this.x = x;
        this.y = y;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tableName", tableName);
        json.put("guid", guid);
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        json.put("featureClass", featureClass);
        json.put("note", note);
        json.put("x", x);
        json.put("y", y);
        return json;
    }
}
