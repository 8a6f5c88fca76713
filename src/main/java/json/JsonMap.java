package json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A lenient view of one JSON object: text that does not parse gives an empty map (see
 * hasParseError), and a missing or mistyped key gives "", 0, false or null instead of an exception.
 */
public class JsonMap {

    private final JSONObject json;
    private final boolean parseError;

    public JsonMap(String text) {
        JSONObject parsed;
        boolean error = false;
        try {
            parsed = new JSONObject(text);
        } catch (Exception e) {
            parsed = new JSONObject();
            error = true;
        }
        json = parsed;
        parseError = error;
    }

    public JsonMap(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.parseError = json == null;
    }

    public boolean hasParseError() {
        return parseError;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public String getString(String key) {
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public double getDouble(String key) {
        return json.optDouble(key, 0);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    public JSONObject getJSONObject(String key) {
        return json.optJSONObject(key);
    }

    public JsonMap getObject(String key) {
        JSONObject object = json.optJSONObject(key);
        return object == null ? null : new JsonMap(object);
    }

    public JSONArray getJSONArray(String key) {
        return json.optJSONArray(key);
    }

    public JSONArray getArray(String key) {
        return json.optJSONArray(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
