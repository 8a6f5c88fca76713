/*
 * Provides a keyword search over the tables listed in the advanced settings, with paged results
 * and highlighted keywords. Each text change resets paging state and calls runSearch. For every
 * table, runSearch builds a LIKE where clause from the table's configured fields and caches it
 * with the field list and display template. It loads rows until the first page is filled. When the
 * list scrolls to its last loaded row, the scroll listener reads those caches to fetch the next
 * page, starting from the last row's table and moving on to later tables. ResultAdapter fills each
 * table's template with row values and colours the keywords.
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
import data.DataManager;
import data.DataRow;
import data.TableConfig;
import data.TableQuery;

import app.geometry.Geometry2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模糊查询界面，提供查询框
 */
@SuppressLint("ValidFragment")
public class FuzzySearchFragment extends BaseFragment2 {

    private View rootView;//填充的布局

    private ListView resultList;
    private EditText searchEdit;
    private BaseMainActivity mainActivity;

    /**
     * Rows from all searched tables, in table order; paging resumes from the table of the last row
     * in this list.
     */
    private ArrayList<DataRow> results = new ArrayList<>();

    private String keyword;
    private ResultAdapter resultAdapter;

    private Map<String, String> displayTemplates = new HashMap<String, String>();   //这个map中存储每个搜索图层的显示模板，用于显示结果

    private String searchHint = "";//搜索框中的模糊提示信息
    private int pageSize = 0;//每页查询的条数

    private String tableNames = "";//进行搜索的图层的名称，多个图层用逗号分隔

    private int offset = 0;//滚动条滚动的时候，是根据这个offset来不断叠加查询的
    private Map<String, String> whereClauses = new HashMap<String, String>();//查询结果的集合的where部分，缓存起来，就是为了滑到底部的时候，要使用
    private Map<String, String> searchFields = new HashMap<String, String>();//要查询的字段,不同图层查询的字段也不同，所以缓存起来
    private boolean allLoaded = false;//是否已经把所需要的数据全部加载到list中了

    /**
     * Registers with the application stack; onDestroy_try removes it.
     */
    public FuzzySearchFragment() {
        MapzoneApplication.getInstance().addStack(this);
    }

    //获取图层信息
    private void initData() {
        // pageSize stays 0 when the setting is empty or zero; non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        tableNames = DataManager.getInstance().getAdvancedSettings().getFuzzyTable();
        searchHint = DataManager.getInstance().getAdvancedSettings().getFuzzyHint();
        String pageStr = DataManager.getInstance().getAdvancedSettings().getFuzzyPageSize();
        if (!TextUtils.isEmpty(pageStr)) {
            if (Integer.parseInt(pageStr) != 0) {
                pageSize = Integer.parseInt(pageStr);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        searchEdit = (EditText) rootView.findViewById(R.id.query_dic_select_et);
        if (!TextUtils.isEmpty(searchHint)) {
            searchEdit.setHint(searchHint);
        }
        resultList = (ListView) rootView.findViewById(R.id.query_dictionary_select_lv);
        LinearLayout fuzzy_search_cancel = (LinearLayout) rootView
                .findViewById(R.id.fuzzy_search_cancel);
        fuzzy_search_cancel.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The cancel button detaches this fragment from the activity.
                mainActivity.getSupportFragmentManager().beginTransaction().remove(FuzzySearchFragment.this).commitAllowingStateLoss();
                MapzoneApplication.getInstance().removeStack(FuzzySearchFragment.this);
            }
        });
        // 给中间的结果列表设置监听，点击后定位到数据
        resultList.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Only rows that have a geometry open the sidebar form and move the map to the
                // feature; other rows do nothing.
                DataRow row = results.get(position);
                Geometry2 geo = (Geometry2) row.getFieldValue();
                if (geo != null) {
                    mainActivity.switchSidebarForm(row.getTableName(), row.getPrimaryKeyValue(), "1");
                    MapzoneApplication.getInstance().getGeoMap().zoomToLayerFeature(row.getTableName(), row.getPrimaryKeyValue());// 定位到数据
                }
            }
        });
        //滑动到底部时加载下一页
        resultList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动到了列表的最底部
                if (!allLoaded) {
                    // -1 means the list has no visible rows yet.
                    int lastIndex = resultList.getLastVisiblePosition();
                    if (lastIndex == -1) {//没有数据
                        return;
                    }
                    // Paging triggers only when the last visible row is the last row loaded so
                    // far.
                    if ((lastIndex + 1) == results.size()) {
                        // offset is now the number of rows expected from earlier pages; for
                        // example, a page size of 20 moves it from 0 to 20 after the first page.
                        offset = offset + pageSize;//叠加偏移量
                        //先找到目前最后一条数据的属于哪个图层的
                        String lastTableName = results.get(results.size() - 1).getTableName();
                        List<String> tableNamelist = Arrays.asList(tableNames.split(","));
                        // Tables before the last row's table are already exhausted, so the loop
                        // starts here.
                        int startIndex = tableNamelist.indexOf(lastTableName);
                        //然后执行查询
                        if (!TextUtils.isEmpty(keyword)) {
                            for (int j = startIndex; j < tableNamelist.size(); j++) {
                                String tableName = tableNamelist.get(j);
                                TableQuery tq = DataManager.getInstance().getTableByName(tableName);
                                // The where clause and field list come from the caches runSearch
                                // filled for the current keyword.
                                String where = whereClauses.get(tableName);
                                String searchField = searchFields.get(tableName);
                                if (where == null) {
                                    break;
                                }
                                //如果当前图层是最后一条数据的图层，则分页继续查询
                                if (lastTableName.equals(tableName)) {
                                    int loadedCount = 0;
                                    for (DataRow loadedRow : results) {
                                        if (tableName.equals(loadedRow.getTableName())) {
                                            loadedCount++;
                                        }
                                    }
                                    where += " LIMIT " + pageSize + " OFFSET " + loadedCount;
                                    // The table that was cut off continues with the same page size
                                    // after the rows already loaded from it.
                                    ArrayList<DataRow> rs = tq.queryRows(searchField, where).getRows();
                                    results.addAll(rs);
                                    if (results.size() >= (pageSize + offset)) {
                                        break;
                                    }
                                } else {
                                    // Example: pageSize 20, offset 20, and table A gave 25 rows in
                                    // total, so the next table is asked for 40 − 25 = 15 rows from
                                    // its start.
                                    int limitSize = (pageSize + offset) - results.size();
                                    where += " LIMIT " + limitSize + " OFFSET 0";
                                    ArrayList<DataRow> rs = tq.queryRows(searchField, where).getRows();
                                    results.addAll(rs);
                                    if (results.size() >= (pageSize + offset)) {
                                        break;
                                    }
                                }
                            }
                            // A short page after trying every remaining table means no more rows
                            // exist, so scrolling stops querying.
                            if (results.size() < (pageSize + offset)) {
                                allLoaded = true;
                            }
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // 给模糊搜索输入框设置文字改变监听
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new keyword restarts paging from the first page with an empty result list.
                offset = 0;
                allLoaded = false;
                results.clear();
                keyword = searchEdit.getText().toString();
                runSearch();
            }
        });
        LinearLayout clear = (LinearLayout) rootView.findViewById(R.id.query_dic_clear);
        clear.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                searchEdit.setText("");
            }
        });
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fuzzy_search_pop, container, false);

        initData();
        initView();

        int widthPixels = mainActivity.getResources().getDimensionPixelSize(R.dimen.fuzzy_search_width);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels * 1.5));
        rootView.setLayoutParams(lp);
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        mainActivity = (BaseMainActivity) getActivity();
    }

    @Override
    public void onDestroy_try() throws Exception {
        MapzoneApplication.getInstance().removeStack(this);
        super.onDestroy_try();
    }

    private void runSearch() {
        new SafeRunnable(mainActivity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("查询数据");
                // Table names come from the comma-separated setting, for example "A,B" searches A,
                // then B.
                String[] tableNameArray = tableNames.split(",");
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < tableNameArray.length; i++) {
                        String tableName0 = tableNameArray[i];
                        TableQuery tq = DataManager.getInstance().getTableByName(tableName0);
                        TableConfig layerDef = tq.getLayerDef();
                        String template = layerDef.getResultTip();
                        // A missing template stops the loop; rows already gathered from earlier
                        // tables are still shown.
                        if (TextUtils.isEmpty(template)) {
                            Dialogs.getInstance().showAppMessage(mainActivity, "请到高级配置文件中配置" + tableName0
                                    + "的模糊查询的结果显示语句");
                            break;
                        }

                        displayTemplates.put(tableName0, template);

                        String fieldNames = layerDef.getQueriedField();
                        if (TextUtils.isEmpty(fieldNames)) {
                            Dialogs.getInstance().showAppMessage(mainActivity, "请到高级配置文件中配置" + tableName0
                                    + "的模糊查询的被查询字段");
                            break;
                        }

                        // The configured field list is also passed to queryRows as the columns to
                        // read.
                        String[] searchFieldArray = fieldNames.split(",");//被查询的字段，用逗号分隔
                        // 关键字按空格拆分，各关键字之间为and关系，各字段之间为or关系
                        //下面开始拼WHERE的语句

                        String where = "";

                        // Example: keyword "oak pine" with fields "name,type" builds (name like
                        // '%oak%' or type like '%oak%' ) and (name like '%pine%' or type like
                        // '%pine%' ).
                        List<String> words = Arrays.asList(keyword.split(" "));
                        for (int j = 0; j < words.size(); j++) {
                            String word0 = words.get(j);
                            if (TextUtils.isEmpty(word0))
                                continue;
                            // Doubling single quotes keeps a quote in the keyword inside the SQL
                            // string literal.
                            word0 = word0.trim().replace("'", "''");
                            if (!TextUtils.isEmpty(where))
                                where += " and ";
                            if (searchFieldArray.length > 0) {
                                for (int k = 0; k < searchFieldArray.length; k++) {
                                    String field = searchFieldArray[k].toLowerCase();
                                    // The branches open the parenthesis at the first field and
                                    // close it at the last, so each word's field test forms one
                                    // grouped or-clause.
                                    if (searchFieldArray.length == 1) {
                                        where += "(" + field + " like '%" + word0 + "%' )";
                                    } else if (k == 0) {
                                        where += "(" + field + " like '%" + word0 + "%'";
                                    } else if (k == searchFieldArray.length - 1) {
                                        where += " or " + field + " like '%" + word0 + "%' )";
                                    } else {
                                        where += " or " + field + " like '%" + word0 + "%' ";
                                    }
                                }
                            }
                        }

                        //查询的where语句
                        whereClauses.put(tableName0, where);
                        //查询的字段
                        searchFields.put(tableName0, fieldNames);
                        //第一次只查询前pageSize条
                        if (pageSize == 0 || results.size() < pageSize) {
                            // After earlier tables fill a page, later tables are not queried here,
                            // but their where clauses are still cached so scrolling can reach
                            // them.
                            ArrayList<DataRow> rows0 = null;
                            // With a non-zero page size, each table is asked for at most one page
                            // from offset 0.
                            if (pageSize != 0) {
                                String condition = where + " LIMIT " + pageSize + " OFFSET 0";
                                rows0 = tq.queryRows(fieldNames, condition).getRows();
                            } else {
                                String condition = where;
                                rows0 = tq.queryRows(fieldNames, condition).getRows();
                            }
                            results.addAll(rows0);
                        }
                    }
                }
                //显示查询结果
                resultAdapter = new ResultAdapter();
                // A fresh adapter is set after every search, which also scrolls the list back to
                // the top.
                resultList.setAdapter(resultAdapter);
            }
        };
    }

    private class ResultAdapter extends BaseAdapter {
        private LinearLayout.LayoutParams layoutParams;

        public ResultAdapter() {
            // Every result row gets the same fixed height from the item-height dimension.
            float dimension = mainActivity.getResources().getDimension(R.dimen.fuzzy_search_item_height);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) dimension);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call instead of reusing convertView.
            View viewtemp = View.inflate(mainActivity, R.layout.fuzzy_search_item, null);
            LinearLayout ll = viewtemp.findViewById(R.id.fuzzy_search_ll);
            //隔行染色
            if (position % 2 == 0)
                ll.setBackgroundResource(R.drawable.query_result_selector1);
            else
                ll.setBackgroundResource(R.drawable.query_result_selector2);

            ll.setLayoutParams(layoutParams);

            // Returns an empty striped row if the position is past the loaded results.
            if (results.size() <= position) {
                return viewtemp;
            }
            DataRow row = results.get(position);
            String tableName = row.getTableName();
            String template = displayTemplates.get(tableName);
            // The template is lower-cased before substitution, so a #field# placeholder is
            // replaced only when getFieldName returns matching lower-case text.
            template = template.toLowerCase();

            int fc = row.getFieldCount();
            for (int i = 0; i < fc; i++) {
                String fieldName = row.getFieldName(i);
                String fieldValue = null;
                if (template.contains("#" + fieldName + "#")) {
                    fieldValue = row.getValue(fieldName);
                    template = template.replace("#" + fieldName + "#", fieldValue);
                }
            }

            //处理其中的#table_name#
            if (template.contains("#table_name#")) {
                // Only the first #table_name# is replaced, with the table's alias name.
                TableQuery tq = DataManager.getInstance().getTableByName(tableName);
                String tableShowName = tq.getDisplayName();
                StringBuilder sb = new StringBuilder(template);
                sb.replace(template.indexOf("#table_name#"), (template.indexOf("#table_name#") + "#table_name#".length()),
                        tableShowName);
                template = sb.toString();
            }

            TextView tv = new TextView(mainActivity);


            if (!template.isEmpty()) {
                // The search runs on a lower-cased copy, so highlighting ignores case, and the
                // displayed text is also lower case.
                String temp = template.toLowerCase();
                SpannableString spannableString = new SpannableString(temp);
                List<String> words = Arrays.asList(keyword.split(" "));
                for (int i = 0; i < words.size(); i++) {
                    String word0 = words.get(i);
                    if (TextUtils.isEmpty(word0)) {
                        continue;
                    }
                    word0 = word0.trim();
                    String word = word0.toLowerCase();
                    if (!temp.contains(word)) {
                        continue;
                    }
                    int start = temp.indexOf(word);
                    if (start < 0) {
                        continue;
                    }
                    //高亮关键字
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA6B6B")), start, start + word0.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + word0.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //关键字可能出现多次，继续查找
                    while (start != -1) {
                        // Searching again from one past the previous hit finds overlapping matches
                        // too; the loop ends when indexOf returns -1.
                        start += 1;
                        start = temp.indexOf(word, start);
                        if (start > 0) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA6B6B")), start, start + word0.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + word0.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                tv.setText(spannableString);
            }
            // The text view is added to the striped container, so the alternating background
            // frames the highlighted text.
            ll.addView(tv);
            return viewtemp;
        }
    }
}
