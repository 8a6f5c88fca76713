/*
 * Refers to one cell as a row index plus a column definition within a DataRowSource; the getters
 * expose only the column and the row.
 */
package app.domain;

public class CellRef {
    private ColumnDef column;
    private int index = -1;
    private int rowIndex;
    private DataRowSource source;

    public CellRef(DataRowSource dataRowSource, int rowIndex, ColumnDef columnDef) {
        this.source = dataRowSource;
        this.rowIndex = rowIndex;
        this.column = columnDef;
    }

    public ColumnDef getColumn() {
        return this.column;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }
}
