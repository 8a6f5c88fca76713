/*
 * Runs one paged table query off the UI thread and hands the resulting RowSet to a QueryCallback.
 * QueryParams carries the table, column list, filter, sort and page window, and its prepare method
 * fills in missing display fields and column lists from table metadata. onPreExecute shows a
 * blocking spinner on the UI thread, doInBackground looks up the table and queries its data layer,
 * and onPostExecute delivers the result and then closes the spinner. The task appends the primary
 * key column to the shared QueryParams, so that change stays for later queries that reuse the same
 * object.
 */
package com.draderio.mapzone.widget.query;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import data.DataManager;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

public class QueryTask extends AsyncTask<String, String, RowSet> {

    private Context context;
    private QueryParams params;
    private ProgressDialog progressDialog;
    private QueryCallback callback;

    public QueryTask(Context context, QueryParams params, QueryCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /**
     * data layer query.
     */
    @Override
    protected RowSet doInBackground(String... params) {
        // The page window goes to the data layer as a single limit string: pageSize 10 and
        // pageOffset 20 give "10 OFFSET 20".
        String limit = Integer.toString(this.params.pageSize) + " OFFSET " + Integer.toString(this.params.pageOffset);

        TableQuery t = DataManager.getInstance().getOrFindTable(this.params.tableName);
        // If the table cannot be found, the task returns null, and onPostExecute still passes that
        // null to the callback.
        if (t == null) {
            return null;
        }
        // force to include PK in results.
        if (!this.params.columns.toLowerCase().contains("pk_uid") && !this.params.columns.equals("*")) {
            // The check ignores case, so "Name,PK_UID" is left as it is, and "*" already returns
            // every column. A list such as "NAME" becomes "NAME,pk_uid". Because the field is
            // written back, running the task again never appends the key twice.
            this.params.columns += ",pk_uid";
        }

        return t.getDataLayer().query(this.params.tableName, this.params.columns, this.params.where,
                this.params.orderBy, limit);
    }

    @Override
    protected void onPostExecute(RowSet data) {
        super.onPostExecute(data);

        // The callback runs before the dialog is dismissed, and it may receive null.
        if (callback != null) {
            callback.onResult(data);
        }

        // dismiss dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        // show a progress bar while querying data.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("加载数据中...请稍候 ！");
        progressDialog.setIndeterminate(false);
        // Because the spinner cannot be cancelled, the Back key cannot close it, so it stays until
        // onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //------------------------ Nested Structures ------------------------//

    /**
     * QueryParams
     */
    public static class QueryParams implements Serializable {
        public String tableName = "";
        public String columns = "*";
        public String sourceFields = "";
        public String where = "";
        public String orderBy = "";
        /**
         * The task never reads or writes total. pageSize and pageOffset default to the first ten
         * rows.
         */
        public int total;
        public int pageSize = 10;
        public int pageOffset = 0;

        // 获取表字段中的前5条，并以逗号分隔进行返回
        private String buildColumnList(TableQuery t) {
            ArrayList<FieldDef> ftList = t.getDataFields();
            // At most five fields are used. A table with two data fields yields both, and a table
            // with none yields an empty string.
            int length = Math.min(5, ftList.size());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                FieldDef ft = ftList.get(i);
                sb.append(",");
                sb.append(ft.fieldName);
            }
            //将返回字符串进行处理,去除第一个逗号
            String temp = sb.toString();
            // Each field was given a leading comma, so ",A,B" becomes "A,B". The empty check keeps
            // substring(1) from running when no field was added.
            temp = !TextUtils.isEmpty(temp)?temp.substring(1):temp;
            return temp;
        }

        /**
         * Fills sourceFields and columns only where they are empty, so values the caller set are
         * kept. With an empty table name the method does nothing.
         */
        public void prepare() {
            if(TextUtils.isEmpty(this.tableName)){
                return;
            }

            if (TextUtils.isEmpty(this.sourceFields)) {
                TableQuery t = DataManager.getInstance().getTableByName(this.tableName);
                // describeType supplies the display fields first. Only when it returns empty do
                // the first five data fields take their place.
                this.sourceFields = t.describeType();
                if (TextUtils.isEmpty(this.sourceFields)) {
                    this.sourceFields = buildColumnList(t);
                }
            }
            //去除两边的空格
            this.sourceFields=this.sourceFields.trim();
            //判断如果以逗号开头，则去除第一个逗号
            if(this.sourceFields.startsWith(",")){
                this.sourceFields = this.sourceFields.substring(1);
            }
            if (TextUtils.isEmpty(this.columns)) {
                TableQuery t = DataManager.getInstance().getTableByName(this.tableName);
                // The primary key is put in front unless sourceFields is "*" or already contains
                // the key name, compared as a substring ignoring case. With key PK_UID,
                // "NAME,AREA" gives "PK_UID,NAME,AREA", while "pk_uid,NAME" is used unchanged.
                if (this.sourceFields.equals("*")
                        || this.sourceFields.toUpperCase().contains(t.getPkName().toUpperCase())) {
                    this.columns = this.sourceFields;
                } else {
                    this.columns = t.getPkName() + "," + this.sourceFields;
                }
            }
        }

        public String getOrderBy() {
            return orderBy;
        }

        public boolean isIncomplete() {
            // True while either the table name or the display fields are unset.
            return TextUtils.isEmpty(tableName) || TextUtils.isEmpty(sourceFields);
        }
        
        public void setColumns(String columns) {
            this.columns = columns;
        }
        
        public void setWhere(String where) {
            this.where = where;
        }
        
        public void setSourceFields(String sourceFields) {
            this.sourceFields = sourceFields;
        }
        
        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

    }

    /**
     * QueryCallback
     */
    public interface QueryCallback {
        /**
         * result.
         */
        void onResult(RowSet data);
    }
}
