/*
 * Base screen listing the query results of one table; subclasses supply the row loading through
 * loadData. onCreate_try first reads the intent extras in initData (table name, filter, optional
 * QueryParams, back mode) and calls loadData. It then looks up the table's TableInfo, shows a
 * QueryResultFragment and registers a local broadcast receiver. Two menu buttons open the
 * show-field settings screen and the grouping statistics screen. When the settings screen
 * broadcasts new show fields, the receiver stores and saves them and rebuilds the result fragment.
 * onResume_try refreshes that fragment half a second later.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.backup2.FileUtils2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;

import com.draderio.mapzone.widget.query.QueryResultFragment;
import com.draderio.mapzone.widget.query.QueryTask;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.TableInfo;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DataListActivity extends MzTitleBarActivity {

    /**
     * Set from the "goBack" extra in initData, with 0 when the extra is absent.
     */
    public int goBackType = 0;

    /**
     * When the intent carries QueryParams, the result fragment is built from them instead of from
     * tableName and filter.
     */
    private QueryTask.QueryParams queryBean;
    private String tableName;
    private String filter;
    /**
     * The TableInfo of tableName. It holds the show-field settings that the menu, the fragment and
     * the receiver read and write.
     */
    private TableInfo adapter;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_search_result1);
        setTitle("返回");
        initData();

        // Runs after initData because tableName comes from the intent. As a result, loadData has
        // already run before adapter and resultFragment exist.
        this.adapter = DataManager.getInstance().getTableByName(tableName).getLayerDef();

        showResultFragment();
        registerReceiver();

        // Hands the current show-field value to the settings screen. Its answer comes back as the
        // "查询显示字段" broadcast that filterReceiver handles.
        addMenuButton("设置显示字段", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                Intent intent = new Intent();
                intent.setClass(DataListActivity.this, FeatureLayerAdvancedSettingItem.class);
                intent.putExtra("TableName", tableName);
                intent.putExtra("INTENTLAYERADVANCESETITLE", "查询显示字段");
                intent.putExtra("INTENTLAYERADVANCESEVALUE", adapter.getDisplayFieldDefinition());
                startActivity(intent);
            }
        });

        addMenuButton("分组统计", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Turns a filter made only of and-joined equalities into "field:value" pairs
                // joined by ";"; a filter containing "or" leaves s empty. For example, "A='1' and
                // B='2'" splits into "A='1'" and "B='2'". Each part is split at "=", and the
                // text inside the first pair of quotes becomes the value, giving "A:1;B:2".
                String s = "";

                // 仅将纯 and 条件拆成 "字段:值" 形式
                if (!TextUtils.isEmpty(filter)) {
                    if (filter.contains("and")) {
                        if (!filter.contains("or")) {
                            String[] split = filter.split("\\s+and\\s+");
                            for (int i = 0; i < split.length; i++) {
                                String[] split1 = split[i].split("=");
                                if (split1.length < 2 || split1[1].split("'").length < 2) {
                                    continue;
                                }
                                String typeEndedZn = split1[0].trim().toString() + ":" + split1[1].split("'")[1].trim().toString();
                                if (TextUtils.isEmpty(s)) {
                                    s = typeEndedZn;
                                } else {
                                    s += ";" + typeEndedZn;
                                }
                            }

                        }
                    }
                }



                Intent intent = new Intent(DataListActivity.this, GroupingStatisticsActivity.class);
                intent.putExtra("grouping_statistics_table_name", tableName);
                // The raw filter is also passed, wrapped in parentheses, as the SQL condition.
                intent.putExtra("QUERYFILTERSQL", "(" + filter + ")");

                intent.putExtra("QUERYFILTERSTR",  s);
                startActivity(intent);
            }
        });
    }

    QueryResultFragment resultFragment = null;

    /**
     * Without QueryParams, the same fragment is kept and re-queried with the current show fields.
     * With QueryParams, a new fragment is built on every call. With neither a query bean nor a
     * table name, nothing is shown.
     */
    private void showResultFragment() {
        Logger.log("");
        if (queryBean == null) {
            if (TextUtils.isEmpty(tableName)) {
                return;
            }
            if (resultFragment == null) {
                resultFragment = QueryResultFragment.newInstance(tableName, filter);
            }
            resultFragment.updateQuery(tableName, adapter.getDisplayFieldDefinition(), filter);
            repaceFragment(R.id.fragment_query_result_activity, resultFragment);
        } else {
            QueryResultFragment fragment = new QueryResultFragment();
            fragment.setParams(queryBean);
            resultFragment = fragment;
            repaceFragment(R.id.fragment_query_result_activity, resultFragment);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("查询显示字段");
        LocalBroadcastManager.getInstance(this).registerReceiver(filterReceiver, intentFilter);
    }

    /**
     * Every broadcast this receiver gets ends in showResultFragment, so the list is rebuilt with
     * the new show fields.
     */
    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            switch (action) {
                case "查询显示字段":
                    Logger.log("");
                    String fieldItemNameValue = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                    //保存字段显示顺序
                    ArrayList<CharSequence> fields = intent.getCharSequenceArrayListExtra("SHOWFIELDSFORQUERYRESULT");
                    // Both the ordered field list and the field value are stored, then written to
                    // the config store so that the choice stays with this table.
                    adapter.setQueryResultFieldList(fields);
                    adapter.setDisplayFieldDefinition(fieldItemNameValue);
                    //更新表中保存的自定义字段设置值
                    adapter.saveTableFile(FileUtils2.getAdvancedSettingsPath());
                    //更新当前搜索的字段，供显示使用
                    if (queryBean != null)
                        queryBean.sourceFields = fieldItemNameValue;

                    break;
            }
            showResultFragment();
        }
    };

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Pairs with registerReceiver in onCreate_try, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filterReceiver);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Waits 500 ms off the UI thread, then refreshes the result fragment on the UI thread.
        // This redraws the list whenever the screen is resumed, including after returning from
        // another screen.
        new Thread(new ContextTask(context) {

            @Override
            public void run_try(Context context) throws Exception {
                try {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            resultFragment.refresh();

                        }
                    });

                } catch (InterruptedException e) {
                    // 线程等待中被打断
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Both exit paths go through finishPage, which subclasses may override. The back key
     * additionally reports the event as handled.
     */
    @Override
    public boolean beforeActivityFinish() {
        finishPage();
        return false;
    }

    @Override
    protected boolean keycodeBack() {
        finishPage();
        return true;
    }

    protected void finishPage() {
        closeActivity();
    }

    /**
     * Called once from initData with the intent's table name and filter, before adapter and the
     * result fragment are set.
     */
    public abstract void loadData(String tableName, String filter);

    private void initData() {
        Logger.log("");
        Bundle bundle = getIntent().getExtras();

        // The instanceof test also rejects null, so queryBean stays null unless real QueryParams
        // were passed.
        Serializable queryBean = bundle.getSerializable("queryBean");
        if (queryBean != null && queryBean instanceof QueryTask.QueryParams) {
            this.queryBean = (QueryTask.QueryParams) queryBean;
        }
        tableName = bundle.getString("tableName");
        filter = bundle.getString("filter");
        goBackType = bundle.getInt("goBack", 0);
        loadData(tableName, filter);
    }
}
