/*
 * Shows the query screen by placing a QueryFragment, built with this activity and mode 0, into the
 * query_fragment container. isActive starts true and is reset to true on every resume, and
 * setActive can clear it. If it is still false when the activity is destroyed, the activity is
 * handed to MapzoneApplication.addStack.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.query.QueryFragment;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 查询
 */
public class QueryNewActivity extends MzTitleBarActivity {

    private QueryFragment queryFragment;

    private boolean isActive = true;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("查询");
        setActionInfo("执行条件查询");
        setContentView(R.layout.activity_new_query);
        // A failure while creating or committing the fragment is printed and swallowed, leaving
        // the titled activity with an empty container.
        try {
            queryFragment = QueryFragment.newInstance(QueryNewActivity.this, 0);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.query_fragment, queryFragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log("QueryActivity，执行条件查询");
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        if (!isActive) {
            MapzoneApplication.getInstance().addStack(this);
        }
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        isActive = true;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
