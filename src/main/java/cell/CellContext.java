/*
 * A grid configuration: its id, title, type (1 a tally grid, 2 and 3 list grids) and the table its
 * rows come from. fromJson makes the kind that the type asks for.
 */
package cell;

import org.json.JSONObject;

public class CellContext {
    private final String id;
    private final String title;
    private final int type;
    private final String tableName;

    public CellContext(JSONObject jo) {
        id = jo.optString("id");
        title = jo.optString("title");
        type = jo.optInt("type");
        tableName = jo.optString("table");
    }

    public static CellContext fromJson(JSONObject jo) {
        switch (jo.optInt("type")) {
            case 1:
                return new ExcelCellContext(jo);
            case 2:
            case 3:
                return new ListCellContext(jo);
            default:
                return new CellContext(jo);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }
}
