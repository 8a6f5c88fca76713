/*
 * Fragment that shows one table's query results in a list under up to four column headers, with
 * buttons to choose displayed fields and to open grouping statistics. onCreateView inflates the
 * layout, then initView wires the clicks, attaches the result adapter and fills titleViewIds, and
 * only after that can bindFieldTitles find the header views by those ids. Header names come from
 * the layer's comma-separated filter fields, or from the table's first fields when none are set.
 * It drives the parent query screen through QueryFragment's static state and stateListener.
 */
package app.query;

import app.adapter.QueryResultAdapter;
import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class QueryContentFragment extends BaseFragment2 {
    private String tableName;
    // 界面主体
    protected ListView listView;
    protected View rootView;
    // 标题
    private ArrayList<FieldDef> fieldInfos;
    private ArrayList<Integer> titleViewIds;
    /**
     * Kept between calls: when the filter fields are empty, bindFieldTitles leaves the previous
     * value in place, which is null on first use.
     */
    private String[] columnNames; // 0-3 第一行四个名字

    /**
     * One listener serves both the settings and statistics views; the clicked view's id picks the
     * action.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.query_content_fragment_setting) {
                // 设置显示字段
                QueryResultFieldsFragment fragment = QueryResultFieldsFragment.newInstance(tableName);
                QueryFragment.resolveFragmentManager(getActivity()).beginTransaction()
                        .replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
                // State 8 marks the field-selection page and the listener is told at once with the
                // table name; onDestroy_try later sets state back to 1.
                QueryFragment.state = 8;
                QueryFragment.stateListener.onStateChanged(8, tableName);

            } else if (id == R.id.query_content_fragment_tongji) {
                // Filter SQL and filter text are stored per table, under the table name plus a key
                // suffix; missing values are sent as empty strings.
                String FilterSql = AppSettings.getInstance().getString2(tableName + QueryConditionFragment.filterStrKey, "");
                String queryFilterStr = AppSettings.getInstance().getString2(tableName + QueryConditionFragment.dateKey, "");

                //统计
                Intent intent = new Intent(getContext(), GroupingStatisticsActivity.class);
                intent.putExtra("grouping_statistics_table_name", tableName);
                intent.putExtra("QUERYFILTERSQL", FilterSql);
                intent.putExtra("QUERYFILTERSTR", queryFilterStr);
                startActivity(intent);
            }
        }
    };

    /**
     * The table name must be set before the view is created, because the adapter and
     * bindFieldTitles both read it.
     */
    public static QueryContentFragment newInstance(String tableName) {
        QueryContentFragment fragment = new QueryContentFragment();
        fragment.setTableName(tableName);
        return fragment;
    }

    // 设置表头名称
    public void bindFieldTitles() {
        // 1. 获取名称数据
        TableQuery table = DataManager.getInstance().getTableByName(tableName);
        fieldInfos = table.getFieldDefs();

        String filterFields = table.getLayerDef().getQueriedFieldDefinition();
        if (!TextUtils.isEmpty(filterFields)) {
            columnNames = filterFields.split(",");
        }

        // 2. 绑定数据
        if (columnNames != null && columnNames.length != 0) {
            // Only four header views exist, so the count is capped: filter fields "A,B,C,D,E" give
            // size 4 and E gets no header.
            int size = columnNames.length > 4 ? 4 : columnNames.length;
            for (int i = 0; i < size; i++) {
                String name = table.findField(columnNames[i]).aliasName;
                TextView tv = (TextView) rootView.findViewById(titleViewIds.get(i));
                tv.setVisibility(View.VISIBLE);
                tv.setText(name);
            }

        } else {
            // Without filter fields, header i shows field i's alias; with only two fields, headers
            // 3 and 4 keep their layout visibility.
            for (int i = 0; i < titleViewIds.size(); i++) {
                TextView titleViewId = (TextView) rootView.findViewById(titleViewIds.get(i));
                if (fieldInfos.size() > i) {

                    titleViewId.setText(fieldInfos.get(i).aliasName);
                    titleViewId.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Called from initView; the adapter gets the table name and this fragment.
     */
    protected void setupAdapter() {
        QueryResultAdapter adapter = new QueryResultAdapter(getActivity(), tableName, this);
        listView.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void initView() {

        LinearLayout setting_fields = (LinearLayout) rootView.findViewById(R.id.query_content_fragment_setting);
        TextView statistics = (TextView) rootView.findViewById(R.id.query_content_fragment_tongji);

        setting_fields.setOnClickListener(clickListener);
        statistics.setOnClickListener(clickListener);

        // 搜索结果
        listView = (ListView) rootView.findViewById(R.id.query_fg_content_lv);
        setupAdapter();

        LinearLayout titlell = (LinearLayout) rootView.findViewById(R.id.query_content_lv_title_ll);
        titlell.setBackgroundColor(getResources().getColor(R.color.line_backgraound));
        // The id order is header position 0 to 3, which bindFieldTitles indexes by column number.
        titleViewIds = new ArrayList<Integer>();
        titleViewIds.add(R.id.query_content_lv_title_tv1);
        titleViewIds.add(R.id.query_content_lv_title_tv2);
        titleViewIds.add(R.id.query_content_lv_title_tv3);
        titleViewIds.add(R.id.query_content_lv_title_tv4);

    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.liebiao_query__content_fg, container, false);
        Logger.log("QueryContentFragment，执行查询结果界面");

        // initView must run first because it builds titleViewIds, which bindFieldTitles reads.
        initView();
        bindFieldTitles();
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Puts the shared query state back to 1, the same value set when a dictionary selection is
        // confirmed.
        QueryFragment.state = 1;
    }
}
