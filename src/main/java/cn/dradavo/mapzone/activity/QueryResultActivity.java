/*
 * Turns the data list into a query-result page. When goBackType is 0, it records the queried table
 * and filter in AppSettings, sets the query status to 1 on resume and starts QueryActivity again
 * when the page closes.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.util.AppSettings;
import app.util.Logger;

public class QueryResultActivity extends DataListActivity {

    @Override
    protected void finishPage() {
        // Only goBackType 0 reopens QueryActivity; other values just finish through the base
        // class.
        if (QueryResultActivity.this.goBackType == 0) {
            startActivity(QueryActivity.class);
        }

        super.finishPage();
    }

    @Override
    public void loadData(String tableName, String filter) {
        // Each call overwrites the previous table name and filter under the same keys; nothing is
        // stored for other goBackType values.
        if (goBackType == 0) {
            AppSettings foo = AppSettings.getInstance();
            foo.setString("query_result_tableName", tableName);
            foo.setString("query_result_filter", filter);
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("查询结果");
        setActionInfo("执行查询结果");
        Logger.log("QueryResultActivity，执行查询结果");
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (goBackType == 0) {
            AppSettings.getInstance().setInt("query status", 1);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();

    }
}
