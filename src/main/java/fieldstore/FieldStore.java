/*
 * Declares lookups against a field data store, most of them keyed by a project identifier, that
 * return records, per-row field status and notes, code labels, list items and session attributes.
 * It also declares an availability check against an Android context and a camera launch for a
 * place that takes a photo-loader callback and returns a boolean.
 */
package fieldstore;

import android.content.Context;

import java.util.List;

import model.ValueItem;
import main.com.raltetec.photo.activity.PhotoLoader;
import model.attribute.FeatureAttributes;
import records.Record;

public interface FieldStore
{
    Record getPlace(String project_id, String place_id);
    String getStatus(String project_id, String row_id, String field_name);
    String getNote(String project_id, String row_id, String field_name);
    String getCode(String code_value);
    String getLabel(String project_id, String field_name, String code_value);
    String getValue(String project_id, String field_name);
    List<ValueItem> getItems(String project_id, String list_name);
    boolean isAvailable(Context context);
    FeatureAttributes getSession(String project_id, String app_name);
    boolean openCamera(Context context, String project_id, String place_id, PhotoLoader.LoadCallback callback);

}
