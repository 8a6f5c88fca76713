/*
 * Declares a type that serializes to JSON, names its type and reports whether it is empty.
 */
package app.ranking;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonEntity {
    JSONObject toJsonObject() throws JSONException;

    String getTypeName();

    boolean isEmpty();
}
