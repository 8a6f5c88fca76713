/*
 * Shows the child-table rows that belong to one parent record as a sidebar list, and opens a form
 * fragment for the row that is tapped or newly added. setTableNames, the key setters and
 * setContainerType must all run before the view is built, which is why newInstance calls them
 * first. onCreateView_try then builds the header and list and creates the three autofill
 * processors, and onResume_try queries the rows again. currentIndex is shared with the adapter and
 * the opened forms through ChildSelectionListener. Closing removes the deeper sidebar fragments
 * and trims the activity's parent-table chain.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ParentTableBean;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.ChildListAdapter;
import autofill.AutoFillCalc;
import autofill.AutoFillFixed;
import autofill.AutoIncreaseFiller;
import app.fieldcheck.ComponentRegistry;
import config.ConfigProvider;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import app.ranking.FormSpec;
import listen.ChildTableListen;
import app.fragment.SidebarChildListFragment.ShowCreateChecker;
import app.dialog3.PanelManager;
import app.backup2.ConfigHolder;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SidebarChildListFragment2 extends BaseFragment2 implements ChildListAdapter.ChildSelectionListener {
    private TextView titleView;
    private String parentTable;
    private String tableName;
    private String title;
    private ListView listView;
    private ChildListAdapter adapter;
    /**
     * The limit is four because initView has exactly four header TextView ids; pickDisplayFields
     * can lower it for good when the table has fewer fields.
     */
    private int maxTitleColumns = 4; //标题最多展示多少个字段
    private DetailsActivity activity;
    /**
     * Index into adapter.getRecords() of the selected row, or -1 before any selection; clicks,
     * addNewRecord, setPosition and addOrUpdateRecord set it, and refreshField reads it.
     */
    private int currentIndex = -1;
    /**
     * Comma-separated field list paired by position with primaryKeyValue, e.g. "F1,F2" with "a,b"
     * means F1='a' and F2='b'.
     */
    private String primaryKeyField;
    private String primaryKeyValue;
    private ArrayList<String> upperFieldNames;
    /**
     * Id of the container holding this list: at fl_layout_sidebar_form, forms open in the child
     * container; at fl_layout_sidebar_form_child, they open in the third container.
     */
    private int containerType;
    private AutoFillFixed mapEditProcessor;
    private AutoFillCalc mapDrawProcessor;
    private AutoIncreaseFiller mapSaveProcessor;
    /**
     * Copied onto every form fragment that createChildFragment builds.
     */
    private boolean readOnly = false;

    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();

            if (id == R.id.fl_button_back_sidebar_form) {
                closeFragment();
            } else if (id == R.id.fl_button_sidebar_add) {
                ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
                // A registered listener can take over the add action by returning true; the
                // built-in addNewRecord then does not run.
                if (childTableListen != null && (childTableListen.onAddClick(getActivity(), tableName, primaryKeyField, primaryKeyValue))) {
                    return;
                }
                addNewRecord();
            }
        }
    };

    /**
     * Removes the fragments that sit deeper than this one. At the top level that means both the
     * child and third containers; at the child level, only the third.
     */
    private void closeFragment() {
        List<ParentTableBean> parentTabls = new ArrayList<ParentTableBean>();
        Fragment childListFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        Fragment childFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
        if (containerType == R.id.fl_layout_sidebar_form) {
            if (childListFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(childListFragment).commitAllowingStateLoss();
            }
            if (childFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
            }
        } else if (containerType == R.id.fl_layout_sidebar_form_child) {
            if (childFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
            }
        }
        // Keeps the parent-table entries in front of the first entry named after this table, e.g.
        // [A,B,C] with tableName B leaves [A]; if no entry matches, all are kept.
        for (ParentTableBean bean : activity.getParentTables()) {
            if (bean.getParentTableName().equals(tableName)) {
                break;
            }
            parentTabls.add(bean);
        }

        // The activity's own list is cleared and refilled, so it is updated in place rather than
        // replaced.
        activity.getParentTables().clear();
        activity.getParentTables().addAll(parentTabls);
        PanelManager.close();
        // Removing itself comes last, after the deeper fragments and the panel are handled.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    //如果视图模式是readOnly，则子节点全都是只读的
    private SidebarFormFragment2 createChildFragment(String parentTableName, String childTableName, String primaryKeyValue, String primaryKeyFieldName, int containerId) {
        // The registry builds the form; readOnly is then pushed down so a read-only list never
        // opens an editable child form.
        SidebarFormFragment2 createTableRecord = ComponentRegistry.getInstance().createTableRecord(parentTableName, childTableName, primaryKeyValue, primaryKeyFieldName, containerId);
        createTableRecord.setReadOnly(readOnly);
        return createTableRecord;
    }

    public static SidebarChildListFragment2 newInstance(String parentTableName, String childTableName, String parentPrimaryKeyFieldName, String parentPrimaryKeyValue, int containerType) {
        // The setters run in this order so that setTableNames can look up the display title before
        // any view exists.
        SidebarChildListFragment2 fragment = new SidebarChildListFragment2();
        Bundle args = new Bundle();
        args.putString("parentTableName", parentTableName);
        args.putString("tableName", childTableName);
        args.putString("primaryKeyField", parentPrimaryKeyFieldName);
        args.putString("primaryKeyValue", parentPrimaryKeyValue);
        args.putInt("containerType", containerType);
        fragment.setArguments(args);
        fragment.setTableNames(parentTableName, childTableName);
        fragment.setPrimaryKeyValue(parentPrimaryKeyValue);
        fragment.setPrimaryKeyField(parentPrimaryKeyFieldName);
        fragment.setContainerType(containerType);
        return fragment;
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each quote so a value can sit inside '...', e.g. O'Neil becomes O''Neil; null is
        // returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    //填充自动生成值
    private void fillAutoValues(DataRow record, FormSpec options) {
        String tableName = record.getTableName();
        // The max expression text is used both as a select column and as the key when reading the
        // result row.
        String sumField = "max(CAST(" + options.getFormName() + " AS INTEGER))";
        //查询某个字段的最大值
        String sql = "SELECT " + sumField + ", *  FROM " + tableName;
        String field = options.getFormId();

        if (!TextUtils.isEmpty(field)) {
            // With a form id field, only rows whose value matches the new record's value count,
            // e.g. WHERE F='x'.
            String where = " WHERE " + field + "='" + escapeSql(record.getValue(field)) + "'";
            sql = sql + where;
        }

        TableQuery tableByName = DataManager.getInstance().getTableByName(tableName);
        RowSet res = tableByName.getDataLayer().queryAll(sql);

        // The aggregate without GROUP BY should give a single row; any other count leaves the
        // record untouched.
        if (res.getRowCount() != 1) return;
        DataRow row = res.getRow(0);
        // An empty max means no rows matched, so nothing is copied.
        if (TextUtils.isEmpty(row.getValue(sumField))) return;

        for (String fieldName : options.getFields()) {
            // Listed fields missing from the table are skipped; the rest take their values from
            // the row returned with the max.
            if (tableByName.findField(fieldName) == null) continue;
            record.setValue(fieldName, row.getValue(fieldName));
        }
    }

    private String buildQueryFilter() {
        Logger.log("DeailsSidebarChildListFragment，执行getQueryFilter primaryKeyFieldName ：" + primaryKeyField + " primaryKeyValue: " + primaryKeyValue);
        String filter = "";
        // The value list must have at least as many entries as the field list, or split1[i] fails;
        // e.g. "F1,F2" and "a,b" give F1='a' and F2='b'.
        String[] split = primaryKeyField.split(",");
        String[] split1 = primaryKeyValue.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                filter += split[i] + "='" + escapeSql(split1[i]) + "'";
            } else {
                filter += split[i] + "='" + escapeSql(split1[i]) + "' and ";
            }
        }
        return filter;
    }

    private List<FieldDef> pickDisplayFields(TableQuery tq) {
        String fieldCsv = tq.getLayerDef().getDisplayFieldDefinition();
        List<FieldDef> fields = new ArrayList<FieldDef>();
        // Uses the configured list fields, upper-cased for lookup, and stops once maxTitleColumns
        // matches are found; unknown names are skipped.
        if (!TextUtils.isEmpty(fieldCsv)) {
            String[] names = fieldCsv.toUpperCase().split(",");
            if (names != null && names.length > 0) {
                for (String fn : names) {
                    FieldDef f = tq.findField(fn);
                    if (f != null) {
                        fields.add(f);
                        if (fields.size() == maxTitleColumns) break;
                    }
                }
            }
        }

        // Falls back to the first fields of the table, e.g. with only 3 fields maxTitleColumns
        // becomes 3 and the header shows all of them.
        if (fields.size() <= 0) {
            ArrayList<FieldDef> all = tq.getFieldDefs();
            if (all.size() < maxTitleColumns) {
                maxTitleColumns = all.size();
            }
            for (int i = 0; i < maxTitleColumns; i++) {
                fields.add(all.get(i));
            }
        }

        return fields;
    }

    private boolean isChildCreateAllowed(String tableName) {
        ShowCreateChecker checker = MapzoneApplication.getInstance().getChildListIsShowCreate();
        // With no checker registered, creating child rows is allowed.
        if (checker == null) return true;
        return checker.isShowCreate(tableName);
    }

    private void initView(View v) {
        // 设置标题
        titleView = v.findViewById(R.id.tv_title_sidebar_list);

        View backButton = v.findViewById(R.id.fl_button_back_sidebar_form);
        backButton.setOnClickListener(clickListener);

        if (!isChildCreateAllowed(tableName)) {
            // 隐藏添加按钮
            View addButton = v.findViewById(R.id.fl_button_sidebar_add);
            // Only visibility changes here; the click listener below is still attached.
            addButton.setVisibility(View.GONE);
        }

        View addButton = v.findViewById(R.id.fl_button_sidebar_add);
        addButton.setOnClickListener(clickListener);

        this.titleView.setText(title);

        TableQuery tq = DataManager.getInstance().getTableByName(tableName);
        List<FieldDef> fields = pickDisplayFields(tq);
        upperFieldNames = new ArrayList<String>();
        int[] ids = new int[]{R.id.fl_sidebar_listview_title_v1, R.id.fl_sidebar_listview_title_v2, R.id.fl_sidebar_listview_title_v3, R.id.fl_sidebar_listview_title_v4};
        // maxTitleColumns never exceeds four, so k stays within the four header ids.
        int max = Math.min(maxTitleColumns, fields.size());
        for (int k = 0; k < max; k++) {
            TextView tv = (TextView) v.findViewById(ids[k]);
            tv.setVisibility(View.VISIBLE);
            // Upper-cased names let refreshField match field names without regard to case.
            upperFieldNames.add(fields.get(k).fieldName.toUpperCase());
            tv.setText(fields.get(k).toString());
        }

        ArrayList<DataRow> records = tq.queryRows("*", buildQueryFilter()).getRows();
        // The same create permission is passed on, so the adapter can match the hidden or shown
        // add button.
        adapter = new ChildListAdapter(getActivity(), records, tq, isChildCreateAllowed(tableName));
        adapter.setColumns(fields);
        adapter.setSelectionListener(this);
        listView = v.findViewById(R.id.fl_sidebar_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                onListItemClick(adapterView, view, i, l);
            }
        });
    }

    public void addNewRecord() {
        // Builds a new child row in order: a random GUID, the parent keys, form-spec values,
        // config defaults, the listener hook, then the three processors, and saves it last.
        DataRow record = new DataRow(tableName);
        TableQuery tableByName = DataManager.getInstance().getTableByName(tableName);
        // mzguid is filled only when the table defines that field.
        if (DataManager.getInstance().getTableByName(tableName).findField("mzguid") != null) {
            record.setValue("mzguid", UUID.randomUUID().toString());
        }

        String[] split = primaryKeyField.split(",");
        String[] split1 = primaryKeyValue.split(",");
        // Copies each parent key value into the field of the same name, so the new row links to
        // the parent and matches buildQueryFilter.
        for (int i = 0; i < split.length; i++) {
            record.setValue(split[i], split1[i]);
        }
        FormSpec formSpec = tableByName.getLayerDef().getInheritRule();
        if (!formSpec.isEmpty()) {
            fillAutoValues(record, formSpec);
        }

        ConfigProvider dataConfig = ConfigHolder.getInstance().getConfig();
        if (dataConfig != null) {
            dataConfig.initRecord(record);
        }

        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
        if (childTableListen != null) {
            childTableListen.onRecordCreated(tableName, record);
        }

        List<DataRow> records = new ArrayList<DataRow>();
        records.add(record);

        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
        // The processors are created in onCreateView_try, so this needs the view to have been
        // built; the add button only exists after that.
        mapEditProcessor.applyAutoFill(mainMapControl, tableByName, records);
        mapDrawProcessor.runComputedFill(mainMapControl, tableByName, records);
        mapSaveProcessor.applyToNewRows(mainMapControl, tableByName, records);


        boolean isSuccess = records.get(0).save();
        // Only a saved row joins the list; it is appended and selected as the last index.
        if (isSuccess) {
            adapter.getRecords().add(records.get(0));
            currentIndex = adapter.getRecords().size() - 1;

            if (containerType == R.id.fl_layout_sidebar_form_child) {
                // The form gets the parent keys plus its own PK_UID, e.g. value "a" with key 7
                // gives "a,7" for fields "F1,PK_UID".
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_third, createChildFragment(parentTable, record.getTableName(), primaryKeyValue + "," + record.getPrimaryKeyValue(), primaryKeyField + ",PK_UID", R.id.fl_layout_sidebar_form_third)).commit();
            } else if (containerType == R.id.fl_layout_sidebar_form) {
                // At the top level, a grandchild form left in the third container is removed first
                // so it does not sit beside the new form.
                Fragment formThirdFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
                if (formThirdFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(formThirdFragment).commitAllowingStateLoss();
                }
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_child, createChildFragment(parentTable, record.getTableName(), primaryKeyValue + "," + record.getPrimaryKeyValue(), primaryKeyField + ",PK_UID", R.id.fl_layout_sidebar_form_child)).commit();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's list directly; currentIndex then follows the tap.
        DataRow record = adapter.getRecords().get(i);
        currentIndex = i;
        if (containerType == R.id.fl_layout_sidebar_form_child) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_third, createChildFragment(parentTable, record.getTableName(), primaryKeyValue + "," + record.getPrimaryKeyValue(), primaryKeyField + ",PK_UID", R.id.fl_layout_sidebar_form_third)).commit();
        } else if (containerType == R.id.fl_layout_sidebar_form) {
            Fragment formThirdFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
            if (formThirdFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(formThirdFragment).commitAllowingStateLoss();
            }
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_child, createChildFragment(parentTable, record.getTableName(), primaryKeyValue + "," + record.getPrimaryKeyValue(), primaryKeyField + ",PK_UID", R.id.fl_layout_sidebar_form_child)).commit();
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        // Does nothing until initView has built the adapter, e.g. when called before the view
        // exists.
        if (adapter != null) {
            ArrayList<DataRow> records = DataManager.getInstance().getTableByName(tableName).queryRows("*", buildQueryFilter()).getRows();
            adapter.getRecords().clear();
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTableNames(String parentTableName, String tableName) {
        this.parentTable = parentTableName;
        this.tableName = tableName;
        // The title starts as the raw table name and is replaced by the table's own text when
        // DataManager finds the table.
        this.title = tableName;
        TableQuery tq = DataManager.getInstance().getOrFindTable(tableName);
        if (tq != null) {
            this.title = tq.toString();
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sidebar_list_layout, container, false);

        // The cast means this fragment can only be hosted by DetailsActivity; closeFragment and
        // the navigation rely on it.
        this.activity = (DetailsActivity) getActivity();
        Bundle args = getArguments();
        if (tableName == null && args != null) {
            setTableNames(args.getString("parentTableName"), args.getString("tableName"));
            primaryKeyField = args.getString("primaryKeyField");
            primaryKeyValue = args.getString("primaryKeyValue");
            containerType = args.getInt("containerType");
        }
        this.initView(v);
        // Registered here and taken off the stack again in onDestroy_try.
        MapzoneApplication.getInstance().addStack(this);

        mapEditProcessor =new AutoFillFixed();
        // All three autofill processors run in mode 0 for the new rows in addNewRecord.
        mapEditProcessor.setAutoFillMode(0);
        mapDrawProcessor =new AutoFillCalc();
        mapDrawProcessor.setAutoFillMode(0);
        mapSaveProcessor =new AutoIncreaseFiller();
        mapSaveProcessor.setMode(0);
        Logger.log("DeailsSidebarChildListFragment，执行侧栏列表");
        return v;
    }

    @Override
    public void onDestroy_try() throws Exception {
        MapzoneApplication.getInstance().removeStack(this);
        super.onDestroy_try();
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // Querying again on resume brings in edits or new rows saved by the forms opened from this
        // list.
        this.refreshList();
    }

    public void refreshField(String fieldName, String value) {
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("更加字段名刷新");
                // Only fields shown as columns trigger an update, and only on the row at
                // currentIndex, which must be a valid selected index.
                if (upperFieldNames.contains(fieldName.toUpperCase())) {
                    DataRow row = adapter.getRecords().get(currentIndex);
                    row.setValue(fieldName, value);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void setPosition(int position) {
        this.currentIndex = position;
    }

    public void addOrUpdateRecord(int position, DataRow record) {
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("新增或更新list记录");
                // A position equal to the list size means a new row, which is appended and
                // selected; any other position only moves the selection.
                if (position == adapter.getRecords().size()) {
                    adapter.getRecords().add(record);
                    currentIndex = adapter.getRecords().size() - 1;
                } else {
                    currentIndex = position;
                }
                adapter.notifyDataSetChanged();
            }
        };

    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public void setPrimaryKeyField(String field) {
        primaryKeyField = field;
    }

    @Override
    public int getPosition() {
        return currentIndex;
    }

    public void setPrimaryKeyValue(String value) {
        primaryKeyValue = value;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    @Override
    public void clearSelection() {
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("关闭子Fragment");
                List<ParentTableBean> parentTabls = new ArrayList<ParentTableBean>();
                Fragment childListFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
                Fragment childFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
                if (containerType == R.id.fl_layout_sidebar_form) {
                    if (childListFragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().remove(childListFragment).commitAllowingStateLoss();
                    }
                    if (childFragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
                    }
                } else if (containerType == R.id.fl_layout_sidebar_form_child) {
                    if (childFragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
                    }
                }
                for (ParentTableBean bean : activity.getParentTables()) {
                    if (bean.getParentTableName().equals(tableName)) {
                        break;
                    }
                    parentTabls.add(bean);
                }

                activity.getParentTables().clear();
                activity.getParentTables().addAll(parentTabls);
                PanelManager.close();
            }
        };
    }
}
