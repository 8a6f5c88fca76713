/*
 * A field that a grid configuration names: the table field (name), the key of its dictionary
 * (key, the name when none is given) and its column title (the name when none is given).
 */
package cell;

import org.json.JSONObject;

public class CellField {
    private final String name;
    private final String key;
    private final String title;

    public CellField(JSONObject jo) {
        name = jo.optString("name");
        key = jo.optString("key", name);
        title = jo.optString("title", name);
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
