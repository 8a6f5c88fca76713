/*
 * Exposes a RowStore to an Android list widget. The count and the items are read straight from the
 * store, and a row's position doubles as its id.
 */
package app.domain;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import data.DataRow;

import java.util.ArrayList;
import java.util.Objects;

public class RowAdapter extends BaseAdapter {
    private RowStore rowStore;
    private Context context;
    private SparseArray<Object> viewCache = new SparseArray<>();
    private int kind;

    public RowAdapter(Context context, CellViewFactory viewFactory, RowStore rowStore, int kind) {
        this.context = context;
        this.rowStore = rowStore;
        this.kind = kind;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowStore.getTypes();
        Objects.requireNonNull(convertView);
        getItem(position);
        // No row view is built here; every call ends in an exception.
        throw new NullPointerException();
    }

    @Override
    public void notifyDataSetChanged() {
        // Cached views are dropped before the base class tells observers to refresh, so no cached
        // entry from the old data outlives the change.
        viewCache.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Writes the text of a cell's edit view back into the row at that position, under the
     * column's field.
     */
    public void setEditViewValue(Context context, int rowIndex, ColumnDef column, String value) {
        DataRow row = getItem(rowIndex);
        if (row != null && column != null) {
            row.setValue(column.getFieldCode(), value);
        }
    }

    public ArrayList<DataRow> getRows() {
        return rowStore.getRows();
    }

    @Override
    public DataRow getItem(int position) {

        return rowStore.getRow(position);
    }

    @Override
    public int getCount() {

        return rowStore.getRowCount();
    }

    @Override
    public long getItemId(int position) {

        // Ids follow positions, so after an earlier row is removed, id 3 refers to a different
        // row.
        return position;
    }


}
