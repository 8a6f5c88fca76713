/*
 * The query result list: one page of the rows that its QueryParams select, one column per display
 * field, shown through a QueryAdapter. setQueryParams fills in the params' missing fields and
 * columns and runs the query; updateQuery changes the filter, sort and display fields and runs it
 * again; refresh runs it as it stands. Each query runs in a QueryTask, and its rows replace the
 * adapter's. getMaxColumnCount tells how many field columns fit a screen width given in dp, at one
 * default column width each (at least one column).
 */
package com.draderio.mapzone.widget.query;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.draderio.R;
import com.draderio.mapzone.widget.listview.ListViewDefaults;

import java.util.ArrayList;

import data.DataRow;
import data.RowSet;

public class QueryList extends ListView {

    private QueryTask.QueryParams queryParams = new QueryTask.QueryParams();
    private final QueryAdapter adapter;

    public QueryList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new QueryAdapter(this);
        setAdapter(adapter);
    }

    public static int getMaxColumnCount(int screenWidthDp) {
        return Math.max(1, (int) (screenWidthDp / ListViewDefaults.defaultColumnWidth));
    }

    public void setItemClickable(boolean clickable) {
        setClickable(clickable);
        setEnabled(clickable);
    }

    public void setQueryParams(QueryTask.QueryParams params) {
        this.queryParams = params;
        queryParams.prepare();
        refresh();
    }

    /**
     * New filter, sort and display fields; the columns are worked out again from the fields.
     */
    public void updateQuery(String where, String sort, String sourceFields) {
        queryParams.where = where;
        queryParams.orderBy = sort;
        queryParams.sourceFields = sourceFields;
        queryParams.columns = "";
        queryParams.prepare();
        refresh();
    }

    public void refresh() {
        if (queryParams.isIncomplete()) {
            adapter.setItems(null);
            return;
        }
        new QueryTask(getContext(), queryParams, new QueryTask.QueryCallback() {
            @Override
            public void onResult(RowSet data) {
                adapter.setItems(data == null ? new ArrayList<DataRow>() : data.getRows());
            }
        }).execute();
    }

    public int getPageSize() {
        return queryParams.pageSize;
    }

    public double getItemHeight() {
        return getResources().getDimension(R.dimen.query_list_item_height);
    }

    public String[] getShowFields() {
        return queryParams.sourceFields.split(",");
    }

    public String getTableName() {
        return queryParams.tableName;
    }

    public QueryTask.QueryParams getQueryBean() {
        return queryParams;
    }
}
