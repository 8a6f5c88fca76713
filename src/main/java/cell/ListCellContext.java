/*
 * A list grid (types 2 and 3): a row for each record, a column for each configured field.
 */
package cell;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ListCellContext extends CellContext {
    private final List<CellField> columns = new ArrayList<>();

    public ListCellContext(JSONObject jo) {
        super(jo);
        JSONArray array = jo.optJSONArray("columns");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject column = array.optJSONObject(i);
            if (column != null) {
                columns.add(new CellField(column));
            }
        }
    }

    public List<CellField> getColumns() {
        return columns;
    }
}
