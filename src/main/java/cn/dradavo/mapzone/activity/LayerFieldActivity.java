/*
 * Shows the editable field list of one table and lets the user reorder those fields and save the
 * new order. The table name and layer name come from the launching intent. loadFields pulls the
 * table's field definitions from DataManager, drops the system fields and keeps the result in
 * `fields`, which the FieldListAdapter displays. Choosing "字段排序" from the menu switches the screen
 * into bulk-order mode. There, one shared click listener moves the selected rows to the top or
 * bottom of `fields`, discards the changes, or writes the order back to the layer definition and
 * the metadata table. Every path that leaves bulk-order mode reloads `fields` from the table.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;
import app.adapter.FieldListAdapter;
import app.ranking.SystemTables;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.DragDropListView;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class LayerFieldActivity extends MzTitleBarActivity {
    /**
     * Key used for the DataManager lookup, passed to the adapter and to StructFieldActivity, and
     * used by the save step to find the table whose metadata rows are updated.
     */
    private String tableName;
    private String layerName;

    /**
     * List shown by the adapter, with system fields removed. The bulk buttons reorder it in place,
     * and the adapter's selected keys are decimal strings of indices into it, so it must not
     * change between selection and a button press.
     */
    public ArrayList<FieldDef> fields;
    private DragDropListView listView;
    private FieldListAdapter adapter;

    private TextView layerNameView;

    /**
     * Starts the add-field screen without expecting a result; the list picks up a newly added
     * field because onResume reloads it on return.
     */
    private void openAddField() {
        Intent intent = new Intent(LayerFieldActivity.this, StructFieldActivity.class);
        intent.putExtra("openStatus", 1);
        intent.putExtra("tableName", tableName);
        startActivity(intent);
    }

    /**
     * If the table cannot be found, `fields` keeps its previous value, which is null on the very
     * first call, and that value is returned.
     */
    private ArrayList<FieldDef> loadFields() {

        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        if (table != null) {
            fields = filterVisibleFields(table);
        }
        return fields;
    }

    /**
     * Returns a new list, so reordering `fields` never touches the list held by the TableQuery
     * itself.
     */
    private ArrayList<FieldDef> filterVisibleFields(TableQuery table) {
        ArrayList<FieldDef> l2 = new ArrayList<>();
        ArrayList<FieldDef> allFields = table.getFieldDefs();
        // 过滤掉系统字段
        String currentFields = ",MZAREA,MZLENGTH,PK_UID,MZGUID,";
        Iterator<FieldDef> it = allFields.iterator();
        while (it.hasNext()) {
            FieldDef field = it.next();
            // The name is wrapped in commas before the lookup so that only whole names match. For
            // example, a field named AREA gives ",AREA,", which is not found even though "MZAREA"
            // contains AREA, while mzguid gives ",MZGUID," and is skipped, because the comparison
            // is made in upper case.
            if (currentFields.contains("," + field.fieldName.toUpperCase() + ",")) {
                continue;
            }
            l2.add(field);
        }
        return l2;
    }

    /**
     * Hides the layer-name header, shows the bulk-order toolbar and routes all four toolbar
     * buttons to bulkOrderClickListener, which then tells them apart by view id. The list is
     * redrawn so it appears in edit mode.
     */
    private void enterBulkOrderMode() {
        findViewById(R.id.ll_feature_name).setVisibility(View.GONE);
        findViewById(R.id.ll_bulkorder).setVisibility(View.VISIBLE);
        TextView zhiding = findViewById(R.id.bulkorder_zhiding);
        TextView zhidi = findViewById(R.id.bulkorder_zhidi);
        TextView cancle = findViewById(R.id.bulkorder_cancel);
        TextView save = findViewById(R.id.bulkorder_save);
        zhiding.setOnClickListener(bulkOrderClickListener);
        zhidi.setOnClickListener(bulkOrderClickListener);
        cancle.setOnClickListener(bulkOrderClickListener);
        save.setOnClickListener(bulkOrderClickListener);
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before initView, because the adapter is built from the `fields` and `tableName` set
     * here.
     */
    private void initData() {
        Intent intent = getIntent();
        layerName = intent.getStringExtra("FeatureLayerName");
        tableName = intent.getStringExtra("TableName");

        loadFields();

        this.addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showMorePop(v);
            }
        });
    }

    /**
     * When no table name was passed, no adapter is attached and only a toast is shown.
     */
    private void initView() {
        listView = findViewById(R.id.lv_layer_field);

        if (!TextUtils.isEmpty(tableName)) {
            adapter = new FieldListAdapter(this, fields, tableName);
            listView.setDragDropAdapter(adapter);
        } else {
            Toast.makeText(this, "没有获取到表名", Toast.LENGTH_LONG).show();
        }

        layerNameView = findViewById(R.id.tv_layer_name);
        layerNameView.setText(layerName);
    }

    // 弹出框
    private void showMorePop(View v) {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_add_menu);
        images.add(R.drawable.sort_feature);
        ArrayList<String> names = new ArrayList<>();
        names.add("添加字段");
        names.add("字段排序");

        new ListAdapterPopup(this, v, images, names, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which the names were added: 0 is add field, 1 is
                // field ordering.
                switch (position) {
                    case 0:
                        setActionInfo("添加字段");
                        openAddField();
                        break;
                    case 1:
                        setActionInfo("字段排序");
                        enterBulkOrderMode();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Handles the four bulk-order buttons. Top and bottom only reorder the in-memory list, cancel
     * reloads from the table, and save persists the current order and then reloads.
     */
    SafeViewClickListener bulkOrderClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            if (view.getId() == R.id.bulkorder_zhiding) {
                // Each key is parsed back into an index into `fields`, and the FieldDef objects
                // are collected first, because indices shift as soon as anything is removed.
                ArrayList<String> selectedKeys = adapter.getSelectedKeys();
                ArrayList<FieldDef> orderFields = new ArrayList<FieldDef>();
                int n = selectedKeys.size();
                for (int i = 0; i < n; i++) {
                    String key = selectedKeys.get(i);
                    orderFields.add(fields.get(Integer.parseInt(key)));
                }
                // Removal is by object, then the collected fields are inserted at positions 0..m-1
                // in selection order. Example: fields [A,B,C,D] with keys "2","0" gives [C,A],
                // removal leaves [B,D], and insertion gives [C,A,B,D].
                int m = orderFields.size();
                for (int i = 0; i < m; i++) {
                    FieldDef field = orderFields.get(i);
                    fields.remove(field);
                }
                for (int i = 0; i < m; i++) {
                    FieldDef field = orderFields.get(i);
                    fields.add(i, field);
                }
                // The selection is cleared because the old index keys no longer point at the same
                // fields after the move.
                adapter.setFields(fields);
                adapter.resetSelectedKeys();
                adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.bulkorder_zhidi) {
                ArrayList<String> selectedKeys = adapter.getSelectedKeys();
                ArrayList<FieldDef> orderFields = new ArrayList<FieldDef>();
                int n = selectedKeys.size();
                for (int i = 0; i < n; i++) {
                    String key = selectedKeys.get(i);
                    orderFields.add(fields.get(Integer.parseInt(key)));
                }
                int m = orderFields.size();
                for (int i = 0; i < m; i++) {
                    FieldDef field = orderFields.get(i);
                    fields.remove(field);
                }
                for (int i = 0; i < m; i++) {
                    FieldDef field = orderFields.get(i);
                    // Same collect-and-remove step as for the top button, but the fields are
                    // appended. With [A,B,C,D] and keys "2","0" the result is [B,D,C,A].
                    fields.add(field);
                }
                adapter.setFields(fields);
                adapter.resetSelectedKeys();
                adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.bulkorder_cancel) {
                // 恢复原样
                findViewById(R.id.ll_feature_name).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bulkorder).setVisibility(View.GONE);
                // Reloading from the table discards every top and bottom move made since entering
                // bulk-order mode.
                fields = loadFields();
                adapter.setFields(fields);
                adapter.resetSelectedKeys();
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.bulkorder_save) {
                // Saving works in two steps: the layer definition's field list is rearranged in
                // memory, and a single UPDATE rewrites I_FIELDID in the metadata table.
                TableQuery table = DataManager.getInstance().getTableByName(tableName);
                int m = fields.size();
                // 先把所有的字段都删除
                for (int i = 0; i < m; i++) {
                    FieldDef field = fields.get(i);
                    // Only the displayed fields are removed, so the filtered-out system fields
                    // stay in the field list while the displayed ones are re-added after them in
                    // their new order.
                    table.getLayerDef().getFields().remove(field);
                }
                String sql = "";
                {
                    // 再把排过顺序的字段添加回来
                    for (int i = 0; i < m; i++) {
                        FieldDef field = fields.get(i);
                        String name = field.fieldName.toUpperCase();
                        table.getLayerDef().getFields().add(field);
                        // Each field adds one WHEN clause that maps its upper-case name to its
                        // position as a string. For [C,A] this gives "WHEN S_FIELDNAME = 'C' THEN
                        // '0'" followed by "WHEN S_FIELDNAME = 'A' THEN '1'".
                        if (TextUtils.isEmpty(sql))
                            sql = " WHEN S_FIELDNAME = '" + name + "' THEN  '" + i + "'";
                        else
                            sql = sql + "  WHEN S_FIELDNAME = '" + name + "' THEN  '" + i + "'";
                    }

                    if (!TextUtils.isEmpty(sql)) {
                        // The ELSE branch leaves rows that are not named in a WHEN clause
                        // unchanged, such as system fields, and the WHERE clause limits the update
                        // to this table's rows.
                        sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME
                                + "  SET  I_FIELDID  =  CASE  "
                                + sql
                                + "  ELSE  I_FIELDID END WHERE S_TABLEID =  '"
                                + table.getTableName() + "'";
                    }
                }
                table.getDataLayer().executeSql(sql);
                // 恢复原样
                findViewById(R.id.ll_feature_name).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bulkorder).setVisibility(View.GONE);
                // Same exit path as cancel, but the reload now reflects the order that was just
                // saved.
                fields = loadFields();
                adapter.setFields(fields);
                adapter.resetSelectedKeys();
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_field);

        setTitle("图层字段");
        setActionInfo("图层字段");
        Logger.log("LayerFieldActivity，图层字段");

        // initData must run before initView; see those methods for why.
        initData();

        initView();
    }

    @Override
    protected void onResume_try() throws Exception {
        // Runs after onCreate and again on returning from StructFieldActivity, so added fields
        // appear. loadFields also reassigns `fields`, keeping it the same list the adapter shows.
        if (adapter != null) {
            adapter.setFields(loadFields());
            adapter.notifyDataSetChanged();
        }
        super.onResume_try();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

}
