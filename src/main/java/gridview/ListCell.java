/*
 * A cell of a list grid: its place in the grid and the field of the row that it shows.
 */
package gridview;

import app.grid.CellRange;
import data.FieldDef;

public class ListCell extends CellRange {
    private final FieldDef fieldMetadata;

    public ListCell(int row, int column, FieldDef fieldMetadata) {
        super(row, column);
        this.fieldMetadata = fieldMetadata;
    }

    public String getFieldName() {
        return fieldMetadata.fieldName;
    }

    public FieldDef getFieldMetadata() {
        return fieldMetadata;
    }
}
