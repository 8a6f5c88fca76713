/*
 * Keeps an ordered list of data rows plus a list of column definitions, and builds one sparse map
 * of cell references per row, keyed by each column's span. Rows enter through addRow or setRows.
 * Both go through addRowViews, so rows and rowViews stay the same length and index-aligned, and
 * both then notify the registered callback.
 */
package app.domain;

import android.util.SparseArray;

import data.DataRow;

import java.util.ArrayList;
import java.util.HashMap;

public class RowStore implements DataRowSource {
    private String name;
    private ArrayList<ColumnDef> types = new ArrayList<>();
    private ArrayList<DataRow> rows = new ArrayList<>();
    private ArrayList<SparseArray<CellRef>> rowViews = new ArrayList<>();
    /**
     * Maps a column's format string to its position in types. A repeated format keeps the position
     * of the last column that had it.
     */
    private HashMap<String, Integer> typeIndex = new HashMap<>();


    private DataRowsCallback listener;

    public void setListener(DataRowsCallback rowsCallback) {
        listener = rowsCallback;
    }

    public RowStore() {
    }

    public RowStore(String name, ArrayList<ColumnDef> types) {
        this.name = name;
        setTypes(types);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypes(ArrayList<ColumnDef> types) {
        this.types = types;
        typeIndex.clear();
        int i = 0;
        for (ColumnDef type : types) {
            typeIndex.put(type.getFormat(), i++);
        }
    }

    private void addRowViews(DataRow row) {
        rows.add(row);
        int rowIndex = rows.size() - 1;
        SparseArray<CellRef> cellArray = new SparseArray<>();
        for (ColumnDef type : types) {
            // Each cell captures the row's index at creation. For example, the third row added
            // after a clear gets index 2, and setRows clears both lists so indices restart at 0.
            CellRef cell = new CellRef(this, rowIndex, type);
            cellArray.put(type.getSpan(), cell);
        }
        rowViews.add(cellArray);
    }

    public void addRow(DataRow row) {
        addRowViews(row);
        if (listener != null) {
            listener.onRowsReady(rows);
        }
    }

    public void setRows(ArrayList<DataRow> rowSource) {
        rows.clear();
        rowViews.clear();
        for (DataRow row : rowSource) {
           addRowViews(row);
        }
        if(listener!=null){
            listener.onRowsReady(rowSource);
        }
    }
    public void addType(ColumnDef type) {
        types.add(type);
        // The span becomes the column's position, so columns added in order get spans 0, 1 and 2,
        // and their cells are stored under those keys.
        type.setSpan(types.size() - 1);
        typeIndex.put(type.getFormat(), type.getSpan());
    }
    public DataRow getRow(int index) {
        return rows.get(index);
    }

    public int getRowCount() {
        return rows.size();
    }

    public ArrayList<ColumnDef> getTypes() {
        return types;
    }

    public ArrayList<DataRow> getRows() {
        return rows;
    }

    @Override
    public DataRow getDataRow(int index) {
        return getRow(index);
    }
}
