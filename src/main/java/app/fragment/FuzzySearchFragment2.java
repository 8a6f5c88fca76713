/*
 * Searches several configured tables for typed keywords and lists matching rows, with the keywords
 * highlighted in each row. initData reads the ordered table list, the hint and the page size from
 * the fuzzy-search config. Every edit of the search box resets paging and calls runQuery, which
 * builds a LIKE filter per table from that table's configured fields, keeps the filter and the
 * field list in wheres and querys, and fills results table by table. Scrolling to the last row
 * reuses those stored filters to append the next page, resuming at the table of the last row.
 * FuzzyResultAdapter draws each row through its table's display mask from masks, so runQuery must
 * have visited a table before its rows can be drawn.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog.Dialogs;
import app.geometry.Geometry2;

import data.DataManager;
import data.DataRow;
import data.TableConfig;
import data.TableQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FuzzySearchFragment2 extends BaseFragment2 {

    // 查询结果列表
    private ListView resultList;

    /**
     * A new adapter is created by each runQuery; the scroll handler only notifies whichever one is
     * current.
     */
    private FuzzyResultAdapter adapter;

    // 查询的结果
    private ArrayList<DataRow> results = new ArrayList<DataRow>();

    private View  rootView;

    //所有表的显示语句
    private Map<String, String> masks = new HashMap<String, String>();

    // 搜索框的提示语句
    private String hint = "";

    /**
     * Rows per page; it stays 0 when the config gives nothing or "0".
     */
    private int pageSize = 0;

    // 表名集合，这里是按照顺序显示查询结果
    private String tableNames = "";

    //查询的关键字
    private String keyword;

    /**
     * Position of the next page's first row across all tables combined; it grows by pageSize on
     * each load at the bottom of the list and returns to 0 on every edit.
     */
    private int offset = 0;

    private BaseMainActivity activity;

    /**
     * Filter and field list per table name, written by runQuery and read back when loading more
     * pages, so paging works only for tables runQuery has already visited.
     */
    private Map<String, String> wheres = new HashMap<>();

    private Map<String,String> querys = new HashMap<>();

    /**
     * Set once a page load comes back short, which stops further loads until the text changes.
     */
    private boolean isLoadAll = false;

    private EditText edit;

    /**
     * Joins the application's stack at construction; onDestroy_try leaves it again.
     */
    public FuzzySearchFragment2() {
        MapzoneApplication.getInstance().addStack(this);
    }

    private void initData() {
        tableNames = DataManager.getInstance().getAdvancedSettings().getFuzzyTable();
        hint = DataManager.getInstance().getAdvancedSettings().getFuzzyHint();
        String pageSizeString = DataManager.getInstance().getAdvancedSettings().getFuzzyPageSize();
        // An empty or zero setting leaves pageSize at 0; a value of "20" gives pages of 20 rows.
        if (!TextUtils.isEmpty(pageSizeString) && Integer.parseInt(pageSizeString) != 0) {
            pageSize = Integer.parseInt(pageSizeString);
        }
    }

    @SuppressLint("NewApi")
    private void initView() {

        edit = rootView.findViewById(R.id.query_dic_select_et);
        if (!TextUtils.isEmpty(hint)) {
            edit.setHint(hint);
        }

        resultList = rootView.findViewById(R.id.query_dictionary_select_lv);

        LinearLayout queryCancle = rootView.findViewById(R.id.fuzzy_search_cancel);
        LinearLayout queryClear = rootView.findViewById(R.id.query_dic_clear);

        queryCancle.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                activity.getSupportFragmentManager().beginTransaction().remove(FuzzySearchFragment2.this).commitAllowingStateLoss();
                MapzoneApplication.getInstance().removeStack(FuzzySearchFragment2.this);
            }
        });

        /**列表的点击事件*/
        resultList.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> adapterview, View view, int position, long arg3) {
                DataRow dr = results.get(position);
                // A row reacts only when its field value is a non-null Geometry2: the sidebar form
                // opens on that row's table and primary key, and the map locates the feature.
                Geometry2 geometry = (Geometry2) dr.getFieldValue();
                if (geometry != null) {
                    activity.switchSidebarForm(dr.getTableName(), dr.getPrimaryKeyValue(), "1");
                    MapzoneApplication.getInstance().getGeoMap().zoomToLayerFeature(dr.getTableName(), dr.getPrimaryKeyValue());
                }
            }
        });

        /**
         * 列表滚动到底部的事件
         */
        resultList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 如果已经全部加载完成，那就直接返回
                if (isLoadAll) {
                    return;
                }

                //获取最后显示的行的下标
                int position = resultList.getLastVisiblePosition();
                // 没有可见行时 position 为 -1，直接返回
                if (position == -1) {
                    return;
                }
                // 如果到底部的话，自动加载下一页数据
                if (position + 1 == results.size()) {
                    // With pageSize 20, the first bottom-of-list load sets offset to 20, so the
                    // target total becomes pageSize + offset = 40 rows.
                    offset = offset + pageSize;

                    // 为了避免二次查询，这里要记录最后一次表的表名
                    String lastTableName = results.get(results.size() - 1).getTableName();
                    List<String> list = Arrays.asList(tableNames.split(","));
                    // The table of the last row is found in the configured order, and the loop
                    // walks from it to the end of the list.
                    int tablePoint = list.indexOf(lastTableName);
                    int tableOffset = 0;
                    for (DataRow row : results) {
                        if (lastTableName.equals(row.getTableName())) {
                            tableOffset++;
                        }
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        for (int i = tablePoint; i < list.size(); i++) {
                            String table = list.get(i);
                            TableQuery tableQuery = DataManager.getInstance().getTableByName(table);
                            String where = wheres.get(table);
                            String queryString = querys.get(table);
                            if (where == null) {
                                break;
                            }
                            if (lastTableName.equals(table)) {
                                // 最后一次查询出来的表格，可以增加偏移量继续查询
                                ArrayList<DataRow> records = tableQuery.queryRows(queryString, where + " LIMIT " + pageSize + " OFFSET " + tableOffset).getRows();
                                results.addAll(records);
                                // Stops as soon as the running total reaches pageSize + offset.
                                if (results.size() >= pageSize + offset) {
                                    break;
                                }

                            } else {
                                // 不是最后一次查询的表，直接从零开始查询就行了
                                ArrayList<DataRow> records = tableQuery.queryRows(queryString, where + " LIMIT " + (pageSize + offset - results.size()) + " OFFSET " + 0).getRows();
                                // Later tables are read from their start and are asked only for
                                // the missing rows, e.g. a target of 40 with 33 in hand asks for
                                // LIMIT 7.
                                results.addAll(records);
                                if (results.size() >= pageSize + offset) {
                                    break;
                                }

                            }
                        }

                        // The loop breaks on reaching the target or at a table runQuery never
                        // visited, so a total still short here means no further rows can be loaded.
                        if (results.size() < pageSize + offset) {
                            isLoadAll = true;
                        }
                    }
                    // The list is refreshed even when the keyword is empty and nothing was
                    // queried.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        /**输入框的监听*/
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Each change starts a fresh search: paging state and the old rows are reset
                // before runQuery builds a new adapter.
                offset = 0;
                isLoadAll = false;
                results.clear();
                keyword = edit.getText().toString();
                runQuery();

            }
        });

        queryClear.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The empty text passes through afterTextChanged, so results are cleared and, with
                // an empty keyword, an empty list is shown.
                edit.setText("");
            }
        });
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fuzzy_search_pop_p, container, false);
        initData();
        initView();

        // The panel height is 1.5 times this dimension, e.g. 400 px gives 600 px.
        int dimension = activity.getResources().getDimensionPixelSize(R.dimen.fuzzy_search_width);

        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dimension * 1.5));

        rootView.setLayoutParams(paramsll);

        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The host must be a BaseMainActivity; it supplies resources, dialogs, the fragment
        // manager and the sidebar form.
        activity = (BaseMainActivity) getActivity();
    }

    @Override
    public void onDestroy_try() throws Exception {
        MapzoneApplication.getInstance().removeStack(this);
        super.onDestroy_try();
    }

    private void runQuery() {
        // 查询
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("查询数据");
                // Tables are searched in the configured order, and that order also decides how
                // results are grouped and paged.
                String[] list = tableNames.split(",");
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < list.length; i++) {
                        String tableName = list[i];
                        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);

                        TableConfig config = tableQuery.getLayerDef();
                        String mask = config.getResultTip();

                        // 如果模糊搜索的结果显示语句为空，要提示配置
                        if (TextUtils.isEmpty(mask)) {
                            // A table without a display mask ends the loop, so later tables are
                            // not searched, although rows found so far are still listed.
                            String message = "请到高级配置文件中配置" + tableName + "的模糊查询的结果显示语句";
                            Dialogs.getInstance();
                            Dialogs.showMessage(activity, message);
                            break;
                        }
                        masks.put(tableName, mask);

                        // 获取被查询字段
                        String queryString = config.getQueriedField();
                        // 如果被查询字段为空，要提示配置后再使用该功能
                        if (TextUtils.isEmpty(queryString)) {
                            // A missing field list ends the loop in the same way, after this
                            // table's mask has already been stored.
                            String message = "请到高级配置文件中配置" + tableName + "的模糊查询的被查询字段";
                            Dialogs.getInstance();
                            Dialogs.showMessage(activity, message);
                            break;
                        }

                        String[] fields = queryString.split(",");

                        // Keywords are split at single spaces, and every keyword must match (and),
                        // while any field may match it (or).
                        List<String> keys = Arrays.asList(keyword.split(" "));

                        // For keyword "ab cd" and fields "name,code" the result is "(name like
                        // '%ab%' or code like '%ab%' ) and (name like '%cd%' or code like '%cd%'
                        // )".
                        String where = "";
                        for (int j = 0; j < keys.size(); j++) {
                            String key = keys.get(j);
                            if (!TextUtils.isEmpty(key)) {
                                key = key.trim();
                                // 转义单引号，避免破坏查询语句
                                key = key.replace("'", "''");
                                if (!TextUtils.isEmpty(where)) {
                                    where += " and ";
                                }
                                if (fields.length > 0) {
                                    for (int k = 0; k < fields.length; k++) {
                                        String field = fields[k].toLowerCase();
                                        // A single field is wrapped in one complete pair of
                                        // parentheses; with several fields, the first opens the
                                        // group and the last closes it.
                                        if (fields.length == 1) {
                                            where += "(" + field + " like '%" + key + "%' )";
                                        } else {
                                            if (k == 0) {
                                                where += "(" + field + " like '%" + key + "%'";
                                            } else if (k == fields.length - 1) {
                                                where += " or " + field + " like '%" + key + "%' )";
                                            } else {
                                                where += " or " + field + " like '%" + key + "%' ";
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Kept so that loading later pages can repeat the same filter without
                        // rebuilding it.
                        wheres.put(tableName, where);
                        querys.put(tableName, queryString);

                        // With pageSize 0 every table is queried in full; otherwise a table is
                        // queried only while fewer than pageSize rows are collected,
                        // yet each query asks for up to pageSize rows, so with 20, table A giving
                        // 15 and table B giving 20 make a first page of 35.
                        if (0 == pageSize || results.size() < pageSize) {
                            if (0 != pageSize) {
                                ArrayList<DataRow> records = tableQuery.queryRows(queryString, where + " LIMIT " + pageSize + " OFFSET " + 0).getRows();
                                results.addAll(records);
                            } else {
                                ArrayList<DataRow> records = tableQuery.queryRows(queryString, where).getRows();
                                results.addAll(records);
                            }
                        }
                    }
                }

                // A fresh adapter is set even for an empty keyword, which then shows an empty
                // list.
                adapter = new FuzzyResultAdapter();
                resultList.setAdapter(adapter);
            }
        };
    }

    /**
     * 适配器
     */
    private class FuzzyResultAdapter extends BaseAdapter {

        private LinearLayout.LayoutParams paramsll;

        /**
         * Every item row gets this fixed height from the item dimension.
         */
        public FuzzyResultAdapter() {
            float itemHeight = activity.getResources().getDimension(R.dimen.fuzzy_search_item_height);

            paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemHeight);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup arg2) {
            // A fresh item layout is inflated for every call, and convertView is never reused.
            View view = View.inflate(activity, R.layout.fuzzy_search_item, null);
            LinearLayout fuzzy_search_ll = view.findViewById(R.id.fuzzy_search_ll);

            // Even and odd positions alternate between the two backgrounds.
            if (pos % 2 == 0) {
                fuzzy_search_ll.setBackgroundResource(R.drawable.query_result_selector1);
            } else {
                fuzzy_search_ll.setBackgroundResource(R.drawable.query_result_selector2);
            }

            fuzzy_search_ll.setLayoutParams(paramsll);

            if (results.size() > pos) {
                DataRow dr = results.get(pos);
                String tableName = dr.getTableName();
                String mask = masks.get(tableName);
                // The mask is lowercased before substitution, so a placeholder matches a field
                // name only in lowercase; mask "#NAME#-#table_name#" becomes
                // "#name#-#table_name#", and a field name with value Oak turns it into
                // "Oak-#table_name#".
                mask = mask.toLowerCase();

                int count = dr.getFieldCount();
                for (int j = 0; j < count; j++) {
                    String key = dr.getFieldName(j);
                    if (mask.contains("#" + key + "#")) {
                        String replace = dr.getValue(key);
                        mask = mask.replace("#" + key + "#", replace);
                    }
                }

                if (mask.contains("#table_name#")) {
                    String display = DataManager.getInstance().getTableByName(tableName).getDisplayName();
                    StringBuilder sb = new StringBuilder(mask);
                    int startIndex = mask.indexOf("#table_name#");
                    // 12 is the length of "#table_name#", and only its first occurrence is
                    // replaced by the table's display name.
                    int endIndex = startIndex + 12;
                    sb.replace(startIndex, endIndex, display);
                    mask = sb.toString();
                }

                TextView textView = new TextView(activity);
                if (!mask.isEmpty()) {
                    // Lowercased again so that inserted values and display names line up with the
                    // lowercased keywords; the displayed text is therefore all lowercase.
                    mask = mask.toLowerCase();
                    SpannableString spannableString = new SpannableString(mask);
                    ForegroundColorSpan fcs = null;
                    StyleSpan styleSpan = null;

                    // Every non-empty keyword is highlighted on its own, in the same order as the
                    // search filter.
                    List<String> keys = Arrays.asList(keyword.split(" "));
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        if (!TextUtils.isEmpty(key)) {
                            key = key.trim();
                            int keyLength = key.length();
                            key = key.toLowerCase();
                            if (mask.contains(key)) {
                                // The first match is colored and made bold here, and the loop
                                // below marks every later match the same way.
                                int start = mask.indexOf(key);
                                if (start >= 0) {
                                    fcs = new ForegroundColorSpan(Color.parseColor("#FA6B6B"));
                                    styleSpan = new StyleSpan(Typeface.BOLD);
                                    spannableString.setSpan(fcs, start, start + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(styleSpan, start, start + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    while (start != -1) {
                                        // Searching from start + 1 also finds overlapping matches,
                                        // e.g. "aa" in "aaa" at 0 and 1; the loop ends when
                                        // indexOf returns -1.
                                        start = mask.indexOf(key, start + 1);
                                        if (start > 0) {
                                            fcs = new ForegroundColorSpan(Color.parseColor("#FA6B6B"));
                                            styleSpan = new StyleSpan(Typeface.BOLD);
                                            spannableString.setSpan(fcs, start, start + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(styleSpan, start, start + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }

                                }

                            }
                        }
                    }

                    textView.setText(spannableString);
                }

                // The TextView is still added when the mask is empty, leaving a blank row.
                fuzzy_search_ll.addView(textView);
            }

            return view;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int pos) {
            return results.get(pos);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because rows have no stable id here.
            return position;
        }
    }
}
