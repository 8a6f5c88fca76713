/*
 * A tally grid (type 1): a row for each class of rowField (a diameter class), a column for each
 * code of columnField (a tree species), and in each cell the number of rows that fall in both.
 */
package cell;

import org.json.JSONObject;

public class ExcelCellContext extends CellContext {
    private final CellField rowField;
    private final CellField columnField;

    public ExcelCellContext(JSONObject jo) {
        super(jo);
        JSONObject row = jo.optJSONObject("rowField");
        JSONObject column = jo.optJSONObject("columnField");
        rowField = new CellField(row == null ? new JSONObject() : row);
        columnField = new CellField(column == null ? new JSONObject() : column);
    }

    public CellField getRowField() {
        return rowField;
    }

    public CellField getColumnField() {
        return columnField;
    }
}
