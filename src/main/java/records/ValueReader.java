/*
 * Static helpers that read a named value from a Record as a string and convert it with ParseUtils
 * to a number; the handling of empty or malformed text is whatever ParseUtils does.
 */
package records;

import app.util.ParseUtils;

import org.json.JSONObject;

/**
 * Typed value accessors for records
 *
 */
public final class ValueReader {


    public static double getDouble(Record data, String name) {
        return ParseUtils.parseDouble(data.getValue(name));
    }
    public static double getDecimal(Record obj, String name) {
        return ParseUtils.parseFloat(obj.getValue(name));
    }
    public static int getInt(Record data, String name) {
        return ParseUtils.parseInt(data.getValue(name));
    }

    public static long getLong(Record data, String name) {
        return ParseUtils.parseLong(data.getValue(name));
    }
    public static String getString(Record data, String name) {
        return data.getValue(name);
    }

    public static JSONObject getJsonObject(Record data) {

        return null;
    }
}
