/*
 * Builds a vertical list of QueryKVItemView rows, one per key/value pair of a FormTemplate, and
 * joins their filters into one where clause. All rows share one QueryDataSource whose answers
 * depend on this view's tableName, key and value fields. setData therefore sets key and value to
 * each pair before creating and binding that pair's row. After the rows are added, a progress task
 * touches the code sources of code-table fields and then has every row rebuild its options.
 */
package cn.dradavo.mapzone.query;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.draderio.R;

import data.DataManager;
import data.FieldDef;

import dictionary.CodeEntry;

import java.util.ArrayList;
import java.util.List;

import query.advanced.QueryDataSource;

import task.ProgressTask;
import task.TaskCallback;

import app.ranking.FormTemplate;
import app.ranking.QueryPair;

/**
 * 条件查询 视图
 */
public class QueryKVPagerView extends LinearLayout {

    /**
     * Overwritten for each pair in setData and read by the callback, so after setData they hold
     * the last pair.
     */
    public String key;
    public String value;
    // datasource
    private String tableName;
    private final Context context;
    private final QueryDataSource callback;
    /**
     * Rows in creation order; getWhereFilter joins their filters in this order.
     */
    private ArrayList<QueryKVItemView> itemViews = new ArrayList<>();

    public QueryKVPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QueryKVPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.callback = new QueryDataSource() {

            public ArrayList<FieldDef> fields;


            // A single placeholder field, so a row still has a field at index 0 when the table or
            // key is missing.
            private ArrayList<FieldDef> defaultFields() {
                ArrayList<FieldDef> fields = new ArrayList<>();
                FieldDef defaultField = new FieldDef();
                defaultField.fieldName = "--字段名--";
                defaultField.aliasName = "--字段名--";
                fields.add(0, defaultField);
                return fields;
            }

            @Override
            public ArrayList<CodeEntry> getFieldItems(FieldDef field) {
                // 字段标签值列表
                ArrayList<String> allLabels = getFieldLabels(field);
                ArrayList<CodeEntry> allOptions = DataManager.getInstance().getFileSource(field).getEntries();

                ArrayList<CodeEntry> availableOptions = new ArrayList<>();

                // 只显示当前值对应的选项
                if (!TextUtils.isEmpty(value)) {
                    // Reads this view's value field rather than a parameter, and returns just the
                    // entry found for that code.
                    availableOptions.add(DataManager.getInstance().getFileSource(field).getEntry(value));
                    return availableOptions;
                }

                // Keeps entries whose code equals a value present in the table, in the order of
                // the table values.
                for (String availableLabel : allLabels) {
                    for (CodeEntry codeEntry : allOptions) {
                        if (availableLabel.equals(codeEntry.code)) {
                            availableOptions.add(codeEntry);
                        }
                    }
                }
                return availableOptions;
            }

            @Override
            public ArrayList<CodeEntry> queryFieldItems(FieldDef field, String selectedValue) {

                // 字段标签值列表
                ArrayList<String> allLabels = getFieldLabels(field);
                ArrayList<CodeEntry> allOptions = DataManager.getInstance().getFileSource(field).getEntries();

                ArrayList<CodeEntry> availableOptions = new ArrayList<>();

                // 只显示当前值对应的选项
                if (!TextUtils.isEmpty(selectedValue)) {
                    // With a preset value, only entries whose code equals it are kept, and no
                    // table values are consulted.
                    for (CodeEntry codeEntry : allOptions) {
                        if (selectedValue.equals(codeEntry.code)) {
                            availableOptions.add(codeEntry);
                        }
                    }
                    return availableOptions;
                }

                for (String availableLabel : allLabels) {
                    for (CodeEntry codeEntry : allOptions) {
                        if (availableLabel.equals(codeEntry.code)) {
                            availableOptions.add(codeEntry);
                        }
                    }
                }
                return availableOptions;
            }

            @Override
            public ArrayList<String> getFieldLabels(FieldDef field) {
                // Values of the field in the current table, looked up by tableName at call time.
                return DataManager.getInstance().getTableByName(tableName).queryDistinctValues(field.fieldName, "", false);
            }

            @Override
            public boolean isEditable() {
                // These rows never add or remove conditions, so isEditable and acceptItem return
                // false and setFieldFilter does nothing.
                return false;
            }

            @Override
            public ArrayList<FieldDef> getFields() {
                // key is read at call time, so the result depends on setData having set it for the
                // row being bound.
                if (tableName == null || TextUtils.isEmpty(key)) {
                    return defaultFields();
                }

                FieldDef field = findField(tableName, key);
                if (field == null) {
                    return defaultFields();
                }

                fields = new ArrayList<>();
                fields.add(field);

                return fields;
            }

            @Override
            public boolean acceptItem(QueryItemView item) {
                return false;
            }

            @Override
            public void setFieldFilter(FieldDef field, String filter) {

            }
        };
        this.setOrientation(LinearLayout.VERTICAL);
    }

    // 查找字段从数据源
    public FieldDef findField(String tableName, String pOneFieldName) {
        return DataManager.getInstance().getTableByName(tableName).getField(pOneFieldName);
    }

    // 预加载编号引用字段的数据
    private void preloadValues(final List<QueryPair> data) {
        // Runs with the load_data message. doingOperate discards what getFileSource returns; the
        // rows ask for the source again through queryFieldItems when they refresh.
        new ProgressTask(context, R.string.load_data, false, new TaskCallback() {

            @Override
            public Object doingOperate() {
                for (QueryPair pair : data) {
                    FieldDef field = findField(tableName, pair.getName());
                    if (field != null && field.hasCodeTable()) {
                        DataManager.getInstance().getFileSource(field);
                    }
                }

                return true;
            }

            @Override
            public boolean resultOperate(Context context, Object obj) {
                // Runs after the background work, so every row rebuilds its code-table options
                // only then.
                refreshItems();
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    private void clearItems() {
        itemViews.clear();
        // Clears both the list and the child views so rows from an earlier template vanish.
        removeAllViews();
    }

    private void refreshItems() {
        for (QueryKVItemView item : itemViews) {
            item.refreshOptions();
        }
        invalidate();
    }

    /**
     * For rows "A = '1'" and "B >= 2" the result is "A = '1' and B >= 2". The first incomplete row
     * stops the loop and the whole result becomes the incomplete marker.
     */
    public String getWhereFilter() {
        String where = "";
        for (int i = 0, len = itemViews.size(); i < len; i++) {
            QueryKVItemView view = itemViews.get(i);
            String itemFilter = view.getFilter();
            if ("填写不完整".equals(itemFilter)) {
                where = "填写不完整";
                break;
            }
            // No separator is added before the first item or before an empty item.
            if (!where.isEmpty() && !itemFilter.isEmpty()) {
                where += " and ";
            }
            where += itemFilter;
        }

        return where;
    }

    public void setData(FormTemplate template) {
        // Set first because getFields and getFieldLabels read tableName while each row is bound.
        tableName = template.getFormCode();

        clearItems();
        List<QueryPair> fieldPairs = template.getFieldList();
        if (fieldPairs != null && fieldPairs.size() > 0) {
            for (int i = 0; i < fieldPairs.size(); i++) {
                QueryPair pair = fieldPairs.get(i);
                // Set before the row is built, because bindField's calls into the callback read
                // key and value.
                key = pair.getName();
                value = pair.getValue();

                // 数据区
                QueryKVItemView itemView = new QueryKVItemView(context, this, callback);
                itemView.bindField(key, value);

                addView(itemView);
                itemViews.add(itemView);
            }
            // Only runs when there are pairs to load.
            preloadValues(fieldPairs);
        }
        invalidate();
    }
}
