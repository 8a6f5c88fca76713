/*
 * Inflates the group-stat layout into a given root and shows a title bar with one equal-width cell
 * per group and sum field. It then fills the list from a QueryBuilder. load draws the titles
 * immediately, and a ProgressTask runs the query's SQL through the table's data provider. The
 * returned rows are split into GroupTables by runs of equal first-group-field values, and the
 * result is handed to the adapter once the task finishes. Grouping depends on the query's ORDER BY
 * placing equal values next to each other.
 */
package groupstat;

import app.util.Logger;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import java.util.ArrayList;

import app.data.CursorCallback;
import app.data.DataProvider;
import app.data.NativeSqliteDatabase;
import app.data.SQLiteDataProvider;
import app.form.cell.RoundRectDrawable;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableInfo;
import data.TableQuery;

import org.json.JSONArray;

import task.ProgressTask;
import task.TaskCallback;

/**
 * 分组统计视图<br/>
 * 
 */
public class GroupStatView {

    private Context context;
    private int paddingPx;
    private int dividerPx;

    private ListView listView;
    private LinearLayout titleBar;
    private GroupStatAdapter adapter;

    public GroupStatView(ViewGroup root){
        this.context = root.getContext();
        // 边框宽度0.2按密度放大
        float density = context.getResources().getDisplayMetrics().density;
        // Border width of 0.2 and padding of 4, both scaled by density and truncated to whole
        // pixels.
        dividerPx = (int) (density * 0.2);
        paddingPx = (int) (density * 4);

        initViews(root);
    }

    private TextView createCellView(Context c) {
        TextView tv = new TextView(c);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(c.getResources().getColor(R.color.default_text_color));
        tv.setPadding(paddingPx, 0, 0, 0);
        tv.setBackgroundDrawable(new RoundRectDrawable(Color.BLACK, Color.TRANSPARENT, dividerPx, 0));
        return tv;
    }

    /**
     * 根据字段列表，安字段宽度均分标题
     * 
     * @param titles
     *            字段列表
     * @param tableName
     *            表名
     */
    private void showTitles(ArrayList<String> titles, String tableName) {
        titleBar.removeAllViews();
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        TableInfo table_temp = null;
        if (table != null) {
            table_temp = table.getLayerDef();
        }
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (String field : titles) {
            TextView tv = createCellView(context);
            if (table_temp != null) {
                FieldDef field_temp = table_temp.getField(field);
                if (field_temp != null) {
                    field = field_temp.toString();
                }
            }
            tv.setText(field);
            titleBar.addView(tv, params);
        }
    }

    /**
     * 初始化控件
     * 
     * @param root
     */
    private void initViews(ViewGroup root) {
        // With attachToRoot true, inflate returns the parent root, so the lookups below search the
        // whole root.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_grouping_statistics_layout, root, true);
        titleBar = (LinearLayout) root.findViewById(R.id.ll_title_grouping_statistics_activity);
        listView = (ListView) root.findViewById(R.id.lv_grouping_statistics_activity);

        titleBar.setBackgroundDrawable(new RoundRectDrawable(Color.BLACK, context.getResources().getColor(R.color.query_result_full_bg), dividerPx, 0));
        adapter = new GroupStatAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Returns null when the table is unknown or no rows come back. Only the native cursor callback
     * fills the result; onCursor ignores its cursor.
     */
    public static ArrayList<DataRow> queryRows(QueryBuilder builder) {
        Logger.log("");
        final String tableName = builder.getTableName();
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        if (table != null) {
            DataProvider provider = table.getDataLayer();
            String sql = builder.toSql();
            // A one-element array lets the anonymous callback store its result. It is read right
            // after readInto returns, so only rows delivered by then count.
            final RowSet[] result = { null };
            CursorCallback callback = new CursorCallback() {
                @Override
                public void onNativeCursor(UniNativeDBCursor uniNativeDBCursor) {
                    JSONArray jsons = NativeSqliteDatabase.toJsonArray(uniNativeDBCursor, false);
                    String[] columns = SQLiteDataProvider.getColumnNames(jsons);
                    result[0] = SQLiteDataProvider.buildDataSet(jsons, tableName, columns, false);
                }

                @Override
                public void onCursor(Cursor cursor) {
                }
            };
            provider.readInto(callback, sql);
            if (result[0] == null || result[0].getRowCount() == 0) {
                return null;
            }
            return result[0].getRows();
        }
        return null;
    }

    /**
     * A null sources list returns null, which load treats the same as an empty result. A builder
     * with no group fields gives a result with no groups.
     */
    private static GroupResult buildGroupResult(QueryBuilder builder, ArrayList<DataRow> sources) {
        if (sources == null) {
            return null;
        }
        GroupResult result = new GroupResult(builder);
        ArrayList<String> fields = builder.getGroupFields();
        if (fields.size() <= 0) {
            return result;
        }
        String lastValue = null;// 上一个值
        String field = fields.get(0);
        if (TextUtils.isEmpty(field)) {
            return result;
        }
        GroupTable table = null;
        // Group fields followed by sum fields. Every GroupTable gets this same list, so its level
        // i matches adapter column i.
        ArrayList<String> allField = (ArrayList<String>) builder.getGroupFields().clone();
        allField.addAll(builder.getSumFields());
        
        int length = sources.size();
        for (int i = 0; i < length; i++) {
            DataRow data = sources.get(i);
            String value = data.getValue(field);
            // 跟上个字段值一样的
            if (lastValue != null  && value.equals(lastValue)) {
                table.addSource(data);
            }
            else {
                // 先记录发现第一个新值，生成第一个（纵向跨度块）
                table = new GroupTable(allField);
                table.addSource(data);
                result.addGroup(table);
                
                // 发到了新的分组block
                lastValue = value;
            }
        }
        return result;
    }

    public void load(final QueryBuilder builder) {
        Logger.log("");
        ArrayList<String> columns = (ArrayList<String>) builder.getGroupFields().clone();
        columns.addAll(builder.getSumFields());
        showTitles(columns, builder.getTableName());
        
        // 在异步线程查询数据、避免卡UI线程
        new ProgressTask(context, R.string.loading, false, new TaskCallback() {

            @Override
            public Object doingOperate() {
                ArrayList<DataRow> sources = queryRows(builder);
                return buildGroupResult(builder, sources);
            }

            @Override
            public boolean resultOperate(Context context, Object obj) {
                if (obj != null && obj instanceof GroupResult) {
                    GroupResult result = (GroupResult) obj;
                    // 有数据的才显示
                    if (!result.isEmpty()) {
                        adapter.setData(result);
                        return false;
                    }
                }
                // Reached for a null result, a non-GroupResult object or an empty result.
                Toast.makeText(context, "没有获取到分组数据", Toast.LENGTH_LONG).show();
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }

        }).execute();

    }

}
