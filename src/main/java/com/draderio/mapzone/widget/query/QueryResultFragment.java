/*
 * Hosts a QueryList as its view and passes it the query parameters collected beforehand. The
 * factory methods and setters write into a QueryParams object. onCreateView_try inflates the list,
 * applies padding and clickability, and then binds those parameters. Filtering and refresh are
 * passed on to the list once it exists.
 */
package com.draderio.mapzone.widget.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draderio.R;

import app.model3.BaseDataModel;

/**
 * QueryResultFragment
 */
public class QueryResultFragment extends BaseDataModel<QueryTask.QueryParams> {

    private QueryList queryList;
    /**
     * The setters change this object in place. setParams and setData replace it, which drops any
     * values set earlier through the individual setters.
     */
    private QueryTask.QueryParams params = new QueryTask.QueryParams();
    private boolean itemClickable = true;

    @Override
    public boolean isEnabled() {
        return false;
    }

    //------------------------- Params Methods -------------------------//

    public void setWhere(final String where) {
        this.params.setWhere(where);
    }

    public void setParams(final QueryTask.QueryParams params) {
        this.params = params;
    }

    public void setColumns(final String columns) {
        this.params.setColumns(columns);
    }

    public void setSourceFields(final String sourceFields) {
        this.params.setSourceFields(sourceFields);
    }

    public void setTableName(final String tableName) {
        this.params.setTableName(tableName);
    }

    // ----------------------------------------------------------------- //

    /**
     * factory.
     *
     * @param tableName    table name
     * @param where        where clause
     * @param columns      columns to query
     * @param sourceFields fields to show
     * @return QueryResultFragment
     */
    public static QueryResultFragment newInstance(String tableName, String where, String columns, String sourceFields) {
        QueryResultFragment fragment = new QueryResultFragment();
        fragment.setTableName(tableName);
        fragment.setWhere(where);
        fragment.setColumns(columns);
        fragment.setSourceFields(sourceFields);

        return fragment;
    }

    /**
     * factory with empty columns and source fields.
     */
    public static QueryResultFragment newInstance(String tableName, String where) {
        // Empty columns and sourceFields are what QueryParams.prepare treats as unset and fills in
        // from table metadata.
        return newInstance(tableName, where, "", "");
    }

    private void initView() {
        // Runs after queryList has been assigned, so the null check in setTopPadding passes and
        // the padding is applied.
        this.setTopPadding((int) getResources().getDimension(R.dimen.query_result_btn_marginlorr));
        queryList.setItemClickable(itemClickable);
    }

    /**
     * apply new filter parameters.
     */
    public void applyFilter(final String where, final String sort, final String sourceFields) {
        // Has no effect until the view has been created.
        if (queryList != null) {
            queryList.updateQuery(where, sort, sourceFields);
        }
    }

    /**
     * new table, display fields and filter; the columns are worked out again from the fields, and
     * a list that already exists queries again with them.
     */
    public void updateQuery(final String tableName, final String sourceFields, final String where) {
        this.params.setTableName(tableName);
        this.params.setSourceFields(sourceFields);
        this.params.setWhere(where);
        this.params.setColumns("");
        if (queryList != null) {
            bindParams();
        }
    }

    //------------------------- Basic Query Data Servers -------------------------//

    /**
     * refresh view, fetch data again.
     */
    public void refresh() {
        // Must be called only after onCreateView_try has created queryList.
        queryList.refresh();
    }

    @Override
    public void setData(QueryTask.QueryParams queryParams) {
        // Replaces only the stored parameters. A list that already exists keeps the old ones until
        // bindParams runs again.
        this.params = queryParams;
    }

    // ----------------------------------------------------------------- //

    /**
     * set list top padding.
     */
    public void setTopPadding(final int paddingTop) {
        if (queryList != null) {
            // Only the top padding is set, and the other three sides are set to 0.
            queryList.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * !!! bind data to queryList controller once it is initialized.
     */
    public void bindParams() {
        // Gives the list the current params object, so it must be called after the view is
        // created.
        queryList.setQueryParams(params);
    }

    /**
     * return queryList view.
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate queryResults layout.
        queryList = (QueryList) inflater.inflate(R.layout.fragment_query_result, container, false);
        // Padding and clickability are applied before the parameters are bound.
        this.initView();
        this.bindParams();

        return queryList;
    }
}
