/*
 * A LinearLayout that shows rows of one database table under a header row with one cell per
 * column. Giving it a RowStore through setMzList or setColumns numbers the columns and rebuilds
 * the header. When tableName is set, it then widens the query field list with every column's
 * format and the table's primary key, and runs the query in a ProgressTask. The query result
 * arrives in setDatas, which pads the list with blank rows up to minCount and notifies the
 * RowAdapter. An optional RowSourceHolder supplies template rows for padding and is told of each
 * new row source. scrollMode suppresses footer layout requests.
 */
package com.draderio.mapzone.mzlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;

import app.dialog3.PanelFragment;
import app.domain.CellRef;
import app.domain.CellViewFactory;
import app.domain.ColumnDef;
import app.domain.DataRowsCallback;
import app.domain.FocusListener;
import app.domain.RowAdapter;
import app.domain.RowSourceHolder;
import app.domain.RowStore;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import task.ProgressTask;
import task.TaskCallback;

public class MzListView extends LinearLayout {
    private String sortField;
    private String selectedColumns;  // 查询字段，用逗号分割
    private String tableName;
    private RowStore mzList;
    private RowAdapter adapter;
    private int listViewType;
    private TextView currentEditView;
    private ProgressTask loadingTask;
    private FocusListener focusChangeListener;
    private boolean readOnly;
    private boolean scrollMode;

    private PanelListView listView;
    private int titleBackgroundColor;
    private int titleSplitLineColor;
    private int titleSplitLineHeight;
    private LinearLayout titleLayout;
    private ScrollView scrollView;
    private boolean showPanelScrollList;
    private int panelBottomOffset;
    private int minCount;

    /**
     * Appends a full-width line titleSplitLineHeight pixels tall; a color of -1 means no line is
     * added.
     */
    private void addSplitLine(Context context) {
        if (this.titleSplitLineColor != -1) {
            View titleSplit = new View(context);
            titleSplit.setBackgroundColor(this.titleSplitLineColor);
            LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, this.titleSplitLineHeight);
            addView(titleSplit, pl);
        }
    }

    /**
     * removeAllViews clears the previous split line and header first, so calling this again
     * rebuilds them instead of stacking new copies.
     */
    private void setupHeader(RowStore mzList) {
        Context context = this.getContext();
        removeAllViews();
        addSplitLine(context);

        ArrayList<ColumnDef> columns = mzList.getTypes();
        LayoutParams pl;
        // 表头
        titleLayout = new LinearLayout(context);
        titleLayout.setBackgroundColor(this.titleBackgroundColor);
        for (int i = 0; i < columns.size(); i++) {
            TextView cell = new TextView(context);
            cell.setText(columns.get(i).getTitle());
            cell.setMinWidth(100);
            // Zero width with weight 1 gives every column an equal share of the row, and each cell
            // is still at least 100 px wide.
            pl = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            pl.weight = 1;
            titleLayout.addView(cell, pl);
        }

        pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titleLayout, pl);
    }

    /**
     * 处理查询字段参数，解析查询字段：
     * 补上所有列的字段及主键字段
     */
    private String resolveSelectedColumns(String tableName, String selectedColumns, ArrayList<ColumnDef> columns) {
        // "*" already selects every field, so it is returned unchanged.
        if (selectedColumns == null) {
            selectedColumns = columns.get(0).getFormat();
        }
        if (selectedColumns.equals("*")) {
            return selectedColumns;
        }
        // Matching is case-insensitive against each column's format. For example, "NAME,AREA" with
        // column formats NAME and CODE becomes "NAME,AREA,CODE".
        String[] tokens = selectedColumns.split(",");
        boolean exists;

        // Selected中必须加上所有列的fieldName的列
        for (ColumnDef column : columns) {
            exists = false;
            for (String token : tokens) {
                if (token.equalsIgnoreCase(column.getFormat())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                selectedColumns += "," + column.getFormat();
            }
        }

        // A null result means the table is unknown, and setMzList stores that null as
        // selectedColumns.
        TableQuery boTable = DataManager.getInstance().getOrFindTable(tableName);
        if (boTable == null) {
            return null;
        }

        // Selected中必须加上主键字段
        exists = false;
        // The string is split again because columns may have just been appended. With primary key
        // ID, "NAME,AREA,CODE" becomes "NAME,AREA,CODE,ID", so every loaded row carries its key.
        String[] tokens2 = selectedColumns.split(",");
        String pkName = boTable.getPkName();
        for (String token2 : tokens2) {
            if (token2.equalsIgnoreCase(pkName)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            selectedColumns += "," + pkName;
        }
        return selectedColumns;
    }

    /**
     * doingOperate looks up the table and queries it, and its return value is handed to
     * resultOperate. An unknown table returns null, which leaves the current rows untouched. The
     * newest task is kept in loadingTask.
     */
    private void loadDataAsync(final String tableName, final String sortField, final String selectedColumns, final String selectedDisplayColumns) {
        loadingTask = new ProgressTask(this.getContext(), "\u52a0\u8f7d\u6570\u636e\u4e2d\u2026\u2026", new TaskCallback() {

            @Override
            public void resultCancel(Context context) {

            }

            @Override
            public Object doingOperate() {
                TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
                if (table == null) return null;
                return table.queryRowsWhere(selectedColumns, sortField, selectedDisplayColumns);
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                if (result != null) {
                    RowSet rs = (RowSet) result;
                    ArrayList<DataRow> rows = rs.getRows();
                    setDatas(rows);
                }
                return false;
            }

        });
        loadingTask.execute();
    }

    /**
     * Each new row comes from the listener's getCurrentRow if it returns one, otherwise it is a
     * fresh DataRow for tableName. Afterwards the store is re-published to the listener and the
     * adapter is refreshed, so both mzList and adapter must already exist. The footer is updated
     * only outside scroll mode.
     */
    public void addEmptyRows(int count) {
        for (int i = 0; i < count; i++) {
            DataRow currRow = null;
            if (this.listViewListener != null) {
                currRow = this.listViewListener.getCurrentRow();
            }
            if (currRow == null) {
                currRow = new DataRow(tableName);
            }
            this.mzList.addRow(currRow);
        }
        if (this.listViewListener != null) {
            this.listViewListener.setRowSource(this.mzList);
        }
        this.adapter.notifyDataSetChanged();
        if (!this.scrollMode)
            this.updateFooter();

    }

    /**
     * Optional; while it is null, padding rows are always new DataRows and no row source is
     * published.
     */
    private RowSourceHolder listViewListener;

    public void setReadOnly(boolean readonly) {
        this.readOnly = readonly;
    }

    public void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public ArrayList<ColumnDef> getColumns() {
        return this.mzList.getTypes();
    }

    /**
     * Reads the adapter's rows, whereas getListData reads the store's rows and returns null when
     * no store is set.
     */
    public ArrayList<DataRow> getDatas() {
        return this.adapter.getRows();
    }

    public ArrayList<DataRow> getListData() {
        if (this.mzList == null) {
            return null;
        }
        return this.mzList.getRows();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * The new store takes the current tableName, so call setTableName first if the header build
     * should also trigger loading.
     */
    public void setColumns(ArrayList<ColumnDef> columns) {
        this.setMzList(new RowStore(this.tableName, columns));
    }

    public void setPanelParentView(FrameLayout view) {
    }

    public void setOnItemClickListen(SafeItemClickListener listener) {
        if (this.listView != null) {
            this.listView.setOnItemClickListener(listener);
        }
    }

    public void setPaddingBottom(int padding) {
        // 获取设备的显示密度因子，以便对不同的设备进行适配
        float scale = this.getResources().getDisplayMetrics().density;
        this.listView.setPadding(0, 0, 0, (int) (padding * scale));
        this.listView.postInvalidate();
    }

    public void setItemHeight(int itemHeight) {

    }

    public void setVerticalLineWidth(int lineWidth) {

    }

    public void setVerticalLineColor(int lineColor) {

    }

    public void setTitleHeight(int titleHeight) {

    }

    /**
     * The adapter is rebuilt only when a store exists; before setMzList, this call only records
     * the type.
     */
    public void setListViewType(int listViewType) {
        this.listViewType = listViewType;
        if (this.mzList != null) {
            this.adapter = new RowAdapter(this.getContext(), null, this.mzList, listViewType);
            if (this.listView != null) {
                this.listView.setAdapter(this.adapter);
            }
        }
    }

    /**
     * A null view is ignored. Once scroll mode is on, nothing in this class turns it off again.
     */
    public void setScrollView(ScrollView view) {
        if (view == null) {
            return;
        } else {
            this.scrollMode = true;
            if (this.listView != null) {
                this.listView.setPanelMode(true);
                this.listView.setPadding(0, 0, 0, 0);
                this.listView.setClipToPadding(true);
                this.listView.postInvalidate();
            }
            this.scrollView = view;
        }
    }

    public void setShowPanelScrollList(boolean showScroll) {
        this.showPanelScrollList = showScroll;
        // Off gives 10 dp of bottom padding (20 px at density 2.0). On gives panelBottomOffset
        // plus the panel height, which requires the context to be an Activity. With clipToPadding
        // false, rows stay drawn inside the padding area.
        if (!showScroll) {
            this.listView.setPanelMode(false);
            this.listView.setClipToPadding(false);
            int padding = (int) (10 * this.getResources().getDisplayMetrics().density);
            this.listView.setPadding(0, 0, 0, padding);
            this.listView.postInvalidate();
        } else {
            int padding = this.panelBottomOffset + PanelFragment.getPanelHeight((Activity) this.getContext());
            this.listView.setPadding(0, 0, 0, padding);
            this.listView.setClipToPadding(false);
        }
    }

    public void setListViewListen(RowSourceHolder listen) {
        this.listViewListener = listen;
    }

    public void updateFooter() {
        // Requests a layout only when the adapter holds at least two items.
        if (this.listView.getAdapter().getCount() - 1 >= 1) {
            this.listView.requestLayout();
        }

    }

    /**
     * When focus moves to a different view, the outgoing view's text is written back to the
     * adapter first. Its row index and column come from its CellRef tag, so that tag must be a
     * CellRef. Passing null commits the old value and clears the current view.
     */
    public void setCurrentEditView(TextView view) {
        if (this.currentEditView != null && this.currentEditView != view) {
            if (this.currentEditView == view) {
                return;
            }
            CellRef cr = (CellRef) this.currentEditView.getTag();
            Context context = this.getContext();
            this.adapter.setEditViewValue(context, cr.getRowIndex(), cr.getColumn(), this.currentEditView.getText().toString());
        }
        this.currentEditView = view;
        if (this.currentEditView != null) {
            this.currentEditView.requestFocus();
        }
    }

    public void setKeyboardShowLayoutId(int id){}

    public void setCreateHelper(CellViewFactory helper) {
    }

    public void setDivider(Drawable v) {
        this.listView.setDivider(v);
    }

    public void setDividerHeight(int height) {
        this.listView.setDividerHeight(height);
    }

    public void setFocusChangeListener(FocusListener listen) {
         this.focusChangeListener = listen;
    }

    /**
     * Sets the minimum row count that setDatas pads up to.
     */
    public void setDefaultCount(int defaultCount) {
        this.setMinCount(defaultCount);
    }

    private void setMinCount(int count) {
        this.minCount = count;
    }

    /**
     * The listener is attached only to the current store; a store set later through setMzList does
     * not get it.
     */
    public void setSizeChangeListen(DataRowsCallback listen) {
        if (this.mzList != null) {
            this.mzList.setListener(listen);
        }
    }

    public void setTableName(String name) {
        this.tableName = name;
        if (this.mzList != null) {
            this.mzList.setName(name);
        }
    }

    public void setTitleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        if (this.titleLayout != null) {
            this.titleLayout.setBackgroundColor(color);
        }
    }

    public void setTitleSplitLineHeight(int height) {
        this.titleSplitLineHeight = height;
    }

    public void setTitleSplitLineColor(int color) {
        this.titleSplitLineColor = color;
    }

    /**
     * datas must not be null. With minCount 5 and 3 rows, addEmptyRows(2) pads the list and also
     * does the publishing and refresh; otherwise this branch does them itself.
     */
    public void setDatas(ArrayList<DataRow> datas) {
        this.mzList.setRows(datas);
        if (datas.size() < this.minCount) {
            this.addEmptyRows(this.minCount - datas.size());
        } else {
            if (this.listViewListener != null) {
                this.listViewListener.setRowSource(this.mzList);
            }
            this.refreshAdapter();
        }
    }

    /**
     * The store is kept even when it has no columns, but then the header is not rebuilt and
     * nothing loads.
     */
    public void setMzList(RowStore mzList) {
        this.mzList = mzList;
        ArrayList<ColumnDef> columns = mzList.getTypes();
        if (columns == null || columns.size() <= 0) return;
        {
            // Spans follow column order, so three columns get 0, 1 and 2.
            int span = 0;
            for (ColumnDef def : columns) {
                def.setSpan(span);
                span++;
            }
        }
        setupHeader(mzList);

        // Without a table name the header is shown but no query runs.
        if (TextUtils.isEmpty(this.tableName)) {
            return;
        }

        this.selectedColumns = this.resolveSelectedColumns(this.tableName, this.selectedColumns, columns);
        loadDataAsync(this.tableName, this.sortField, this.selectedColumns, "");
    }

    /**
     * Only calls the superclass constructor; the store, adapter and header are built later by the
     * setters.
     */
    public MzListView(Context context) {
        super(context);
    }

}
