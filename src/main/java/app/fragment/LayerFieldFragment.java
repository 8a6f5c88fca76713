/*
 * Lists the editable fields of the current layer's table in a drag-drop list and supports deleting
 * a field, opening the field-structure screen to add one, and a bulk ordering mode with
 * move-to-top, move-to-bottom, one-step up and down, cancel and save. onCreate captures the host
 * LayerPropertiesActivity, onCreateView inflates and wires the buttons, and onResume calls
 * initData, which reads the table name from the host's LayerBean, loads fieldList and builds a new
 * adapter. The ordering buttons rearrange fieldList in memory using the adapter's selected keys,
 * which are string indices into fieldList. Only save writes the order back to the layer definition
 * and the metadata table, while cancel reloads from the table.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;
import app.util.Logger;
import app.adapter.FieldListAdapter2;
import app.ranking.SystemTables;
import app.data.DataProvider;
import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.wiget.DragDropListView;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class LayerFieldFragment extends Fragment {

    /**
     * The arguments bundle stays empty; the table name comes from the host activity in initData.
     */
    static public LayerFieldFragment newInstance() {
        Bundle args = new Bundle();

        LayerFieldFragment fragment = new LayerFieldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreate by casting getActivity(), so the fragment must be hosted by
     * LayerPropertiesActivity.
     */
    private LayerPropertiesActivity layerActivity;
    private String tableName;
    private View rootView;
    private DragDropListView fieldListView;
    /**
     * Working copy of the visible fields in display order; reordering edits it, and loadFields
     * replaces it on cancel, save, delete and each resume.
     */
    private ArrayList<FieldDef> fieldList;
    private FieldListAdapter2 fieldAdapter;

    private ImageView sortButton;
    private ImageView addButton;

    private View upButton;
    private View downButton;

    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.iv_layer_sort) {

                // The sort icon only enters bulk mode; nothing is reordered until the bulk buttons
                // are used.
                setBulkMode(true);
            } else if (id == R.id.iv_layer_add || id == R.id.fl_layer_add) {

                openStructField();

            } else if (id == R.id.bulkorder_zhiding) {
                // Selected items are collected before any removal because removing shifts the
                // indices the keys refer to. Example: fields [A,B,C,D] with keys "2","0" give
                // items [C,A], removal leaves [B,D], and inserting at 0 and 1 yields [C,A,B,D],
                // keeping selection order.
                ArrayList<String> selectedKeys = fieldAdapter.getSelectedKeys();
                ArrayList<FieldDef> items = new ArrayList<>();

                //选中的字段,设为列表中第一组
                // 首先移除集合中现有的
                // 然后将新的组别添加的第一组中
                int size = selectedKeys.size();
                for (int i = 0; i < size; i++) {
                    String key = selectedKeys.get(i);
                    items.add(fieldList.get(Integer.parseInt(key)));
                }

                int itemSize = items.size();
                for (int j = 0; j < itemSize; j++) {
                    FieldDef fieldDef = items.get(j);
                    fieldList.remove(fieldDef);
                }

                for (int n = 0; n < itemSize; n++) {
                    FieldDef fieldDef = items.get(n);
                    fieldList.add(n, fieldDef);
                }

                fieldAdapter.setFields(fieldList);
                // Positions have changed, so the old index keys would point at other fields; the
                // selection is cleared.
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.notifyDataSetChanged();
            } else if (id == R.id.bulkorder_zhidi) {

                ArrayList<String> selectedKeys = fieldAdapter.getSelectedKeys();
                ArrayList<FieldDef> items = new ArrayList<>();

                //选中的字段,设为列表中最后一组
                // 首先移除集合中现有的
                // 然后将新的组别添加到列表末尾
                int size = selectedKeys.size();
                for (int i = 0; i < size; i++) {
                    String key = selectedKeys.get(i);
                    items.add(fieldList.get(Integer.parseInt(key)));
                }

                int itemSize = items.size();
                for (int j = 0; j < itemSize; j++) {
                    FieldDef fieldDef = items.get(j);
                    fieldList.remove(fieldDef);
                }

                for (int n = 0; n < itemSize; n++) {
                    FieldDef fieldDef = items.get(n);
                    // Appends in selection order; with the same example the result is [B,D,C,A].
                    fieldList.add(fieldDef);
                }

                fieldAdapter.setFields(fieldList);
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.notifyDataSetChanged();
            } else if (id == R.id.bulkorder_up) {

                ArrayList<String> selectedKeys = fieldAdapter.getSelectedKeys();
                if (selectedKeys.size() == 0) {
                    Dialogs.showMessage(getActivity(), "请选择需要移动的字段");
                    return;
                }
                ArrayList<String> curCodes = new ArrayList<>();
                // Only the first selected key is moved, which is why updateMoveButtons hides up
                // and down when more than one field is selected.
                int position = Integer.parseInt(selectedKeys.get(0));
                // The top field cannot move up; the tap is ignored without a message.
                if (position == 0) {
                    return;
                }
                FieldDef curCodeLableBean = fieldList.get(position);

                fieldList.remove(curCodeLableBean);

                // Example: position 3 removes the field and reinserts it at 2, swapping it with
                // its former predecessor.
                fieldList.add(position - 1, curCodeLableBean);

                fieldAdapter.setFields(fieldList);

                selectedKeys.clear();
                // The selection is rewritten to the new index so it follows the moved field and a
                // second tap moves it again.
                selectedKeys.add(position - 1 + "");
                fieldAdapter.notifyDataSetChanged();

            } else if (id == R.id.bulkorder_down) {

                ArrayList<String> selectedKeys = fieldAdapter.getSelectedKeys();
                if (selectedKeys.size() == 0) {
                    Dialogs.showMessage(getActivity(), "请选择需要移动的字段");
                    return;
                }
                ArrayList<String> curCodes = new ArrayList<>();
                int position = Integer.parseInt(selectedKeys.get(0));
                // The last field cannot move down, since position + 1 would be past the end.
                if (position == fieldList.size() - 1) {
                    return;
                }
                FieldDef curCodeLableBean = fieldList.get(position);
                fieldList.remove(curCodeLableBean);
                fieldList.add(position + 1, curCodeLableBean);

                fieldAdapter.setFields(fieldList);

                selectedKeys.clear();
                selectedKeys.add(position + 1 + "");
                fieldAdapter.notifyDataSetChanged();

            } else if (id == R.id.bulkorder_cancel) {

                setBulkMode(false);

                // Cancel discards all unsaved reordering by reloading from the table.
                fieldList = loadFields();
                fieldAdapter.setFields(fieldList);
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.setEditable(false);
                fieldAdapter.notifyDataSetChanged();
            } else if (id == R.id.bulkorder_save) {

                // Save first reorders the in-memory layer definition, then updates I_FIELDID in
                // the metadata table.
                String sortIds = "";
                TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);

                //1、调整field顺序
                int size = fieldList.size();
                // Removing every listed field and re-adding them in list order leaves fields
                // hidden by filterFields where they were and puts the visible ones after them in
                // the new order.
                for (int i = 0; i < size; i++) {
                    FieldDef curCodeLableBean = fieldList.get(i);
                    tableQuery.getLayerDef().getFields().remove(curCodeLableBean);
                }

                for (int i = 0; i < size; i++) {

                    FieldDef curCodeLableBean = fieldList.get(i);

                    // Field names are matched against S_FIELDNAME in upper case.
                    String fieldName = curCodeLableBean.fieldName.toUpperCase();

                    tableQuery.getLayerDef().getFields().add(curCodeLableBean);

                    // Builds one WHEN clause per field with its list index as a quoted literal;
                    // for [X,Y] the text is WHEN S_FIELDNAME = 'X' THEN '0' followed by WHEN
                    // S_FIELDNAME = 'Y' THEN '1'.
                    if (TextUtils.isEmpty(sortIds))
                        sortIds = " WHEN S_FIELDNAME = '" + escapeLiteral(fieldName) + "' THEN  '" + i + "'";
                    else
                        sortIds = sortIds + "  WHEN S_FIELDNAME = '" + escapeLiteral(fieldName) + "' THEN  '" + i + "'";
                }

                //2、保存修改后的顺序到数据库
                if (!TextUtils.isEmpty(sortIds)) {
                    // ELSE I_FIELDID leaves rows of unlisted fields unchanged, and the WHERE
                    // clause limits the update to this table's metadata rows.
                    sortIds = "UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  I_FIELDID  =  CASE  " + sortIds + "  ELSE  I_FIELDID END WHERE S_TABLEID =  '" + escapeLiteral(tableQuery.getTableName()) + "'";
                }

                tableQuery.getDataLayer().executeSql(sortIds);

                // Reloading after the update makes fieldList reflect the stored order rather than
                // the in-memory edit.
                fieldList = loadFields();
                fieldAdapter.setFields(fieldList);
                fieldAdapter.clearSelectedKeys();
                setBulkMode(false);
            }
        }
    };

    /**
     * Doubles single quotes so a value can sit inside a '...' SQL literal, e.g. it's becomes
     * it''s; null passes through as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Wraps a name in double quotes and doubles any embedded double quote, so a column name with
     * spaces or quotes is read as one identifier; null gives an empty quoted name.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
    }

    private void openStructField() {
        Intent structFieldIntent = new Intent(getActivity(), StructFieldActivity.class);
        structFieldIntent.putExtra("openStatus", 1);
        structFieldIntent.putExtra("tableName", tableName);
        // On return, onResume rebuilds the list, so a field added on that screen shows up here.
        startActivity(structFieldIntent);
    }

    private ArrayList<FieldDef> loadFields() {
        // Yields null when the table cannot be found, through filterFields.
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        return filterFields(table);
    }

    private ArrayList<FieldDef> filterFields(TableQuery table) {
        if (table == null)
            return null;
        ArrayList<FieldDef> fields = new ArrayList<>();
        for (FieldDef field : table.getFieldDefs()) {
            String fieldLabel = field.fieldName.toUpperCase();
            // The comma delimiters make this an exact-name match: MZAREA matches ",MZAREA," but a
            // field named AREA does not, so only these four columns are hidden; upper-casing makes
            // the test case-insensitive.
            if (!(",MZAREA,MZLENGTH,PK_UID,MZGUID,").contains("," + fieldLabel + ",")) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Bulk mode swaps the column headers from name, alias, type to alias, type, length, shows the
     * ordering toolbar and left spacer and makes the adapter editable; off restores the normal
     * headers and layout.
     */
    private void setBulkMode(boolean on) {
        TextView layer_title_name = (TextView) rootView.findViewById(R.id.layer_title_name);
        TextView layer_title_type_or_aliasname = (TextView) rootView.findViewById(R.id.layer_title_type_or_aliasname);
        TextView layer_title_type_or_length = (TextView) rootView.findViewById(R.id.layer_title_type_or_length);

        if (on) {
            layer_title_name.setText("字段别名");
            layer_title_type_or_aliasname.setText("类型");
            layer_title_type_or_length.setText("长度");

            rootView.findViewById(R.id.space_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_bulkorder).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.space_view_right).setVisibility(View.GONE);
        } else {


            layer_title_name.setText("字段名称");
            layer_title_type_or_aliasname.setText("字段别名");
            layer_title_type_or_length.setText("类型");

            rootView.findViewById(R.id.space_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_bulkorder).setVisibility(View.GONE);
            rootView.findViewById(R.id.space_view_right).setVisibility(View.VISIBLE);
        }
        // Needs fieldAdapter, so it may only run after initData has created it.
        fieldAdapter.setEditable(on);
        fieldAdapter.notifyDataSetChanged();
    }

    private void initData() {

        // Runs on every onResume; when the host has no LayerBean, nothing is loaded or replaced.
        LayerBean layerBean = layerActivity.getLayerBean();

        if (layerBean != null) {

            tableName = layerBean.getTableName();
            fieldList = loadFields();

            // A new adapter is created on each resume, discarding any earlier selection or unsaved
            // order.
            fieldAdapter = new FieldListAdapter2(getActivity(), fieldList, tableName, 0);
            fieldListView.setDragDropAdapter(fieldAdapter);

            fieldAdapter.setFieldActionListener(new FieldListAdapter2.FieldActionListener() {
                @Override
                public boolean onFieldChosen(FieldDef field, int index) {

                    // Any chosen field is deleted here; after success the list reloads and leaves
                    // edit mode.
                    boolean successful = deleteField(field);

                    if (successful) {
                        fieldList = loadFields();
                        fieldAdapter.setFields(fieldList);
                        fieldAdapter.setEditable(false);
                        fieldAdapter.notifyDataSetChanged();
                    }
                    return false;
                }

                @Override
                public boolean onSelectionChanged(String selectedkey) {

                    // Keeps the single-step buttons in line with the selection count.
                    updateMoveButtons();
                    return false;
                }
            });

            // Every load starts outside bulk mode.
            setBulkMode(false);
        }
    }

    private void initView() {
        fieldListView = rootView.findViewById(R.id.lv_layer_field);

        sortButton = rootView.findViewById(R.id.iv_layer_sort);
        addButton = rootView.findViewById(R.id.iv_layer_add);
        // Taps on the fl_layer_add container open the field-structure screen.
        rootView.findViewById(R.id.fl_layer_add).setOnClickListener(clickListener);

        sortButton.setOnClickListener(clickListener);

        View zhiding = rootView.findViewById(R.id.bulkorder_zhiding);

        View zhidi = rootView.findViewById(R.id.bulkorder_zhidi);

        View cancel = rootView.findViewById(R.id.bulkorder_cancel);

        View save = rootView.findViewById(R.id.bulkorder_save);

        upButton = rootView.findViewById(R.id.bulkorder_up);

        downButton = rootView.findViewById(R.id.bulkorder_down);

        zhiding.setOnClickListener(clickListener);
        zhidi.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        save.setOnClickListener(clickListener);
        upButton.setOnClickListener(clickListener);
        downButton.setOnClickListener(clickListener);
    }

    /**
     * Drops the column from the physical table, deletes its row from the metadata table, removes
     * it from the in-memory layer definition and refreshes the form definitions. Returns false
     * only when the table cannot be found, otherwise true.
     */
    public boolean deleteField(FieldDef fieldDefine) {

        String tabname = fieldDefine.tableName;
        String fieldName = fieldDefine.fieldName;

        // Uses the field's own tableName, not this fragment's tableName field.
        TableQuery table = DataManager.getInstance().getOrFindTable(tabname);

        if (table == null) return false;

        DataProvider dataSource = table.getDataLayer();

        // The table name goes in as a quoted literal and the column as a double-quoted identifier,
        // so names containing quotes or spaces stay one token.
        String execsql = "ALTER TABLE '" + escapeLiteral(tabname) + "' DROP COLUMN " + quoteIdentifier(fieldName);

        dataSource.executeSql(execsql);

        String findFiledSql = "DELETE FROM " + SystemTables.TABLE_METADATA_NAME + " WHERE S_TABLEID ='"
                + escapeLiteral(tabname) + "' and S_FIELDNAME='" + escapeLiteral(fieldDefine.fieldName) + "'";

        dataSource.executeSql(findFiledSql);

        TableInfo tableInfo = table.getLayerDef();

        if (tableInfo != null) {
            tableInfo.removeField(fieldDefine);
        }

        // 表结构发生改变，需要跟新表单结构
        DatabaseToJson.updateForms(getActivity());

        return true;
    }

    public void updateMoveButtons() {
        // Up and down act on a single field, so they are hidden while more than one field is
        // selected and shown for zero or one.
        if (fieldAdapter.getSelectedKeys().size() > 1) {
            upButton.setVisibility(View.GONE);
            downButton.setVisibility(View.GONE);
        } else {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other host activity makes this cast throw ClassCastException.
        layerActivity = (LayerPropertiesActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_layer_field_info, container, false);

        Logger.debug("LayerSettingActivity，基本信息");

        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView picks up changes made on other screens each
        // time the fragment returns to the foreground.
        this.initData();
    }
}
