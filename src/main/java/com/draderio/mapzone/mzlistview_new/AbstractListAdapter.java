/*
 * Base class for adapters that map grid cells to DataRows. Subclasses find or create the row
 * behind a CellRange and hold the loaded list. This class reads a cell's field as raw or formatted
 * text, writes edits back, and loads a table's rows with a ProgressTask. Every CellRange is cast
 * to ListCell, whose field name selects the value within the row.
 */
package com.draderio.mapzone.mzlistview_new;

import android.content.Context;

import java.util.ArrayList;

import app.domain.CellViewFactory;
import app.grid.CellRange;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import task.ProgressTask;
import task.TaskCallback;

import gridview.ListCell;

public abstract class AbstractListAdapter {

    protected Context context;

    public static interface DataLoadCallback {

        void onLoaded();

    }

    public AbstractListAdapter(Context context) {
        this.context = context;
    }

    public abstract void loadData(DataLoadCallback callback);

    public abstract ListCell prepareCell(ListCell cell);

    public abstract DataRow findData(CellRange cell);

    public abstract DataRow createData(CellRange cell);

    protected abstract void onItemUpdated(String fieldName, String value, DataRow row, CellRange cell);

    /**
     * Returns an empty string when no row backs the cell.
     */
    public String getItemText(CellRange cell) {
        DataRow row = this.findData(cell);
        return row == null ? "" : row.getValue(((ListCell) cell).getFieldName());
    }

    /**
     * createData runs only when findData returns null, so editing an empty cell creates the row
     * behind it.
     */
    protected DataRow getOrCreateData(CellRange cell) {
        DataRow row = this.findData(cell);
        if (row == null) {
            row = this.createData(cell);
        }
        return row;
    }

    public String getItemDisplay(CellRange cell) {
        DataRow row = this.findData(cell);
        FieldDef info = ((ListCell) cell).getFieldMetadata();
        return row == null ? "" : CellViewFactory.formatCellValue(row, info);
    }

    /**
     * The query by fields and sortField runs in doingOperate. A non-null RowSet passes its rows to
     * setDataList and then calls the callback. An unknown table returns null, so neither happens.
     */
    public void loadDataAsync(final String tableName, final String sortField,
                              final String fields, final DataLoadCallback callback) {
        ProgressTask task = new ProgressTask(this.context, "\u52a0\u8f7d\u6570\u636e\u4e2d\u2026\u2026", new TaskCallback() {
            @Override
            public void resultCancel(Context context) {
                // do nothing
            }

            @Override
            public Object doingOperate() {
                TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
                if (table != null) {
                    return table.queryRows(fields, sortField);
                }
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                if (result != null) {
                    RowSet rs = (RowSet) result;
                    ArrayList<DataRow> rows = rs.getRows();
                    AbstractListAdapter.this.setDataList(rows);
                    if (callback != null) {
                        callback.onLoaded();
                    }
                }
                return false;
            }

        });
        task.execute();
    }

    /**
     * The field is saved and the subclass hook runs even when setValue reports no change; the
     * return value passes that report on.
     */
    public boolean updateItem(CellRange cell, String value) {
        String field = ((ListCell) cell).getFieldName();
        DataRow row = this.getOrCreateData(cell);
        boolean changed = row.setValue(field, value);
        row.saveField(field);
        this.onItemUpdated(field, value, row, cell);
        return changed;
    }

    public abstract void setDataList(ArrayList<DataRow> list);

}
