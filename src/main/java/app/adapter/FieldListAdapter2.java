/*
 * Lists a table's field definitions with name, type, length and dictionary columns. In plain mode
 * each row has a more button; in editable mode each row has a toggleable selection box instead.
 * Row taps open StructFieldActivity with an open status chosen by mode, and the more button offers
 * delete through a confirmation dialog. Selections and confirmed deletes are reported to a
 * FieldActionListener rather than applied here. In mode 0, a drag reorder moves the field in the
 * adapter list, in the table's layer definition, and in the stored field ids of the metadata
 * table.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import constants.AppConstants;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.ranking.SystemTables;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.ListItemListener;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DbFieldType;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class FieldListAdapter2 extends BaseAdapter implements ListItemListener {
    /**
     * 上下文
     */
    Context context;
    /**
     * 字段集合
     */
    private ArrayList<FieldDef> fields = new ArrayList<FieldDef>();
    /**
     * 是否可编辑
     */
    private boolean editable = false;

    /**
     * 编辑模式
     */
    private int mode = 0;

    /**
     * 记录选中项的位置
     */
    private ArrayList<String> selectedKeys = new ArrayList<String>();
    /**
     * 字段选择/删除监听
     */
    FieldActionListener fieldActionListener;
    /**
     * 当前处理表
     */
    private TableQuery tableQuery;

    /**
     * 构造函数
     */
    public FieldListAdapter2(Context context, ArrayList<FieldDef> fields, int operation) {
        this.context = context;
        // Copies the caller's entries into the adapter's own list, so later changes to the passed
        // list are not seen until setFields is called.
        this.fields.clear();
        this.fields.addAll(fields);
        this.mode = operation;
    }

    public FieldListAdapter2(Context context, ArrayList<FieldDef> fields, String tableName, int operation) {
        this.context = context;
        this.fields.clear();
        this.fields.addAll(fields);
        this.mode = operation;
        // Only this constructor sets tableQuery, which onItemMoved reads, so use it wherever rows
        // can be reordered in mode 0.
        this.tableQuery = DataManager.getInstance().getTableByName(tableName);
    }

    /**
     * 获得每一项的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FieldViewHolder holder = null;

        // Builds the holder only for a fresh view; a recycled view brings its FieldViewHolder back
        // through its tag.
        if (null == convertView) {

            convertView = View.inflate(context, R.layout.layer_filed_item,
                    null);
            holder = new FieldViewHolder();
            holder.nameView = ((TextView) convertView
                    .findViewById(R.id.field_name));
            holder.typeView = ((TextView) convertView
                    .findViewById(R.id.field_type));
            holder.lengthView = ((TextView) convertView
                    .findViewById(R.id.field_length));
            holder.dictionaryView = ((TextView) convertView
                    .findViewById(R.id.field_dictionary));
            holder.selectedView = (ImageView) convertView.findViewById(R.id.field_selected);
            holder.moveView = (ImageView) convertView.findViewById(R.id.field_move);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_field_ll);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_image_ll);
            holder.leftSelectedLayout = (LinearLayout) convertView.findViewById(R.id.left_imageselected_ll);
            holder.moreButton = (ImageButton) convertView.findViewById(R.id.field_item_more);
            convertView.setTag(holder);

        } else {

            holder = (FieldViewHolder) convertView.getTag();
        }

        FieldDef field = fields.get(position);
        // 设置字段显示

        holder.rightLayout.setTag(position);
        // The row position travels in the view tags of the right layout and the more button, and
        // the shared clickListener reads it back to find the field.
        holder.rightLayout.setOnClickListener(clickListener);
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(clickListener);

        if (editable) {

            // A new SelectionHelper is made on every bind, but all of them toggle the same
            // selectedKeys, so it does not matter which instance handles a tap.
            holder.leftSelectedLayout.setOnClickListener(new SelectionHelper().getListener());
            holder.leftSelectedLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.leftSelectedLayout.setTag(position);

            // Selection is keyed by the row position as a string, for example row 3 is "3", so a
            // selection stays with the position, not the field, when rows move or are removed.
            if (selectedKeys.contains(position + "")) {
                holder.selectedView.setBackgroundResource(R.drawable.btn_shortcut_item_selected);
            } else {
                holder.selectedView.setBackgroundResource(R.drawable.btn_shortcut_item_normal);
            }
        } else {

            // In plain mode only the more button is shown; leftLayout stays hidden in both modes.
            holder.leftLayout.setVisibility(View.GONE);
            holder.leftSelectedLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        bindRow(holder, field);
        return convertView;
    }

    private void bindRow(FieldViewHolder holder, FieldDef field) {

        // In editable mode, double fields show precision and scale in the length column, so
        // maxLength 10 and decimalDigits 2 give "(10 , 2)"; other types show maxLength alone.
        // Plain mode shows the field name, alias and type display name instead.
        if (editable) {
            holder.nameView.setText(field.toString());
            holder.typeView.setText(field.getTypeDisplayName());
            if (DbFieldType.DB_FIELDTYPE_DOUBLE == field.dbFieldType) {
                holder.lengthView.setText("(" + field.maxLength + " , " + field.decimalDigits + ")");
            } else {
                holder.lengthView.setText(field.maxLength + "");
            }
        } else {

            holder.nameView.setText(field.fieldName);
            holder.typeView.setText(field.aliasName);
            holder.lengthView.setText(field.getTypeDisplayName());
        }

        // The filter text is the default; in mode 0 a non-empty codeTableWhere overwrites it.
        holder.dictionaryView.setText(field.getFilterText());

        /* 编码字典，单选级联，多选 */
        if (this.mode == 0) {
            boolean isMultiValue = isMultiValue(field);
            if (!TextUtils.isEmpty(field.codeTableWhere)) {
                // The where text is upper-cased and split on the whole word AND, and the value
                // after "=" in the first part is the dictionary name. Example: "name=abc and
                // grade=2" becomes "NAME=ABC " and " GRADE=2". The dicName is "ABC " with its
                // trailing space, and since the second part has "=" but no ">=", the cascade
                // branch shows "ABC ,2级".
                String[] wheres = field.codeTableWhere.toUpperCase().split("\\bAND\\b");
                // If the first part has no "=" (LIKE, IN), the dicName is empty.
                String[] first = wheres[0].split("=");
                String dicName = first.length > 1 ? first[1] : "";
                if (wheres.length == 2) {
                    // A ">=" second condition is the multi-select case, but the label only gets
                    // ",多选" when isMultiValue also agrees.
                    if (wheres[1].contains(">=")) {// 多选;

                        if (isMultiValue) {
                            holder.dictionaryView.setText(dicName + "," + "多选");
                        } else {
                            holder.dictionaryView.setText(dicName);
                        }

                    } else if (wheres[1].contains("=")) {// 级联;
                        String[] againDy = wheres[1].split("=");
                        // A cascade condition that does not split into exactly two parts on "="
                        // falls back to the dictionary name alone.
                        if (againDy.length == 2) {
                            String grade = againDy[1];
                            holder.dictionaryView.setText(dicName + "," + grade + "级");
                        } else {
                            holder.dictionaryView.setText(dicName);
                        }
                    } else {// 单选;
                        if (isMultiValue) {
                            holder.dictionaryView.setText(dicName + "," + "多选");
                        } else {
                            holder.dictionaryView.setText(dicName);
                        }

                    }
                } else {
                    // Reached with one condition or with more than two; only the first condition
                    // and the multi-select check shape the label.
                    if (isMultiValue) {
                        holder.dictionaryView.setText(dicName + "," + "多选");
                    } else {
                        holder.dictionaryView.setText(dicName);
                    }
                }

            }
        }
    }

    /**
     * 是否是多选;
     */
    public boolean isMultiValue(FieldDef field) {
        boolean isMultiValue = false;
        // The layer config lists multi-select field names as one comma-separated string. A field
        // counts only on an exact, case-sensitive match, so "A,B" matches fieldName "B" but
        // neither "b" nor " B".
        TableConfig tableConfig = DataManager.getInstance().getTableByName(field.tableId).getLayerDef();
        if (tableConfig != null) {
            String multiValue = tableConfig.getMultiSelectFields();
            List<String> values = new ArrayList<>();
            if (!multiValue.contains(",")) {// 单个多选;
                values.add(multiValue);
            } else {// 多个多选;
                values = Arrays.asList(multiValue.split(","));
            }
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).equals(field.fieldName)) {
                    isMultiValue = true;
                    break;
                }
            }
        }
        return isMultiValue;
    }

    /**
     * 根据点击id值进行相应的操作跳转操作;
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int viewId = v.getId();
            /* 字段右侧布局;*/
            if (viewId == R.id.right_field_ll) {
                // The tag was set to the row position in getView, so it indexes fields directly.
                int tag = (int) v.getTag();
                FieldDef field = fields.get(tag);
                // 跳入结构字段页面;
                Intent intent = new Intent(context,
                        StructFieldActivity.class);
                // 根据状态进行判断;
                switch (mode) {
                    // Mode maps to open status: 0 sends 2 plus the table name, 1 sends 4 and 2
                    // sends 6. Any other mode sends only the field name.
                    case 0:
                        intent.putExtra("openStatus", 2);
                        intent.putExtra("tableName", field.tableName);
                        break;
                    case 1:
                        intent.putExtra("openStatus", 4);
                        break;
                    case 2:
                        intent.putExtra("openStatus", 6);
                        break;
                    default:
                        break;
                }

                // 传递字段key;
                intent.putExtra("fieldName", field.fieldName);
                context.startActivity(intent);
            } else if (viewId == R.id.field_item_more) {
                showMoreMenu(v);
            }

        }
    };

    private void showMoreMenu(View v) {
        int pos = (int) v.getTag();
        // The popup has a single delete entry; the listener keeps the field and the row index
        // taken from the tag.
        FieldDef field = getItem(pos);
        ArrayList<Integer> icons = new ArrayList<Integer>();
        icons.add(R.drawable.img_create_layer_field_shanchu);
        ArrayList<String> items = new ArrayList<String>();
        items.add("删除");
        new ListAdapterPopup(context, v, icons, items, true,
                new FieldDeleteListener(this, field, pos));
    }

    class FieldDeleteListener extends SafeItemClickListener {
        final FieldDef field;
        final int position;
        final FieldListAdapter2 adapter;

        FieldDeleteListener(FieldListAdapter2 adapter, FieldDef field, int position) {
            this.adapter = adapter;
            this.field = field;
            this.position = position;
        }

        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {

            // This position parameter is the popup entry and shadows the row index field; only
            // entry 0, delete, continues.
            if (position != 0) {
                return;
            }

            String message = "是否删除字段：" + field.fieldName;
            Dialogs.getInstance().showChoiceMessage(adapter.context, AppConstants.appName, message, false,
                    new FieldDeleteConfirm(this));
        }

        class FieldDeleteConfirm extends Dialogs.SafeClickListener {
            final FieldDeleteListener listener;

            FieldDeleteConfirm(FieldDeleteListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_cancel) {
                    return;
                }

                // 删除字段交由监听处理
                if (listener.adapter.fieldActionListener != null) {
                    // Nothing is removed here; without a registered FieldActionListener, a
                    // confirmed delete has no effect.
                    listener.adapter.fieldActionListener.onFieldChosen(listener.field, listener.position);
                }
            }
        }
    }

    /**
     * Replaces the contents of the adapter's own list without notifying, so callers must refresh
     * the view.
     */
    public void setFields(ArrayList<FieldDef> fields) {
        this.fields.clear();
        this.fields.addAll(fields);
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public ArrayList<String> getSelectedKeys() {
        return selectedKeys;
    }

    @Override
    public FieldDef getItem(int position) {
        return fields.get(position);
    }

    public void clearSelectedKeys() {
        // Assigns a new list rather than clearing the old one, so a list obtained earlier from
        // getSelectedKeys keeps its keys. No refresh is triggered.
        selectedKeys = new ArrayList<String>();
    }

    /**
     * 设置是否可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    class SelectionHelper {

        SafeViewClickListener listener = new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                int position = (Integer) v.getTag();
                String key = position + "";

                // Toggles the row: an unselected key is added and a selected one removed. Every
                // row is then rebound, and the listener receives the toggled key.
                if (selectedKeys.contains(key)) {
                    selectedKeys.remove(key);
                } else {
                    selectedKeys.add(key);
                }
                notifyDataSetChanged();

                if (fieldActionListener != null) {
                    fieldActionListener.onSelectionChanged(key);
                }

            }
        };

        public SafeViewClickListener getListener() {
            return listener;
        }
    }

    class FieldViewHolder {
        TextView nameView;
        TextView typeView;
        TextView lengthView;
        TextView dictionaryView;
        ImageView selectedView;
        ImageView moveView;
        LinearLayout rightLayout;
        LinearLayout leftLayout;
        LinearLayout leftSelectedLayout;
        ImageButton moreButton;
    }

    public static interface FieldActionListener {

        boolean onSelectionChanged(String fieldKey);

        boolean onFieldChosen(FieldDef field, int position);
    }

    public void setFieldActionListener(FieldActionListener listener) {
        this.fieldActionListener = listener;
    }

    @Override
    public int getItemCount() {
        return R.id.left_image_ll;
    }

    @Override
    public void onItemSelectionChanged(final ListView parent, final View child, final int fromPosition, final int toPosition, final long id) {
        new SafeRunnable(this.context) {

            @Override
            public void run_try(Context context) throws Exception {
                // Moves are applied only in mode 0; in other modes the drop is ignored.
                if (mode == 0) {
                    onItemMoved(parent, child, fromPosition, toPosition, id);
                }
            }
        };
    }

    private void onItemMoved(ListView parent, View child, final int fromPosition, final int toPosition, long id) {
        // targetField is read before the removal, so it is the field that held the target slot. Its
        // index in the layer definition's list decides where movedField is inserted there.
        FieldDef targetField = fields.get(toPosition);
        FieldDef movedField = fields.remove(fromPosition);
        fields.add(toPosition, movedField);

        int targetIndex = tableQuery.getLayerDef().getFields().indexOf(
                targetField);

        tableQuery.getLayerDef().getFields().remove(movedField);
        tableQuery.getLayerDef().getFields().add(targetIndex, movedField);

        DataProvider provide = tableQuery.getDataLayer();
        // Metadata rows are read ordered by i_fieldid with several system fields left out, and
        // rowSet row i is taken as the row for adapter position i.
        String selectsql = "SELECT *  FROM  " + SystemTables.TABLE_METADATA_NAME + "  WHERE S_TABLEID = '" + tableQuery.getTableName() + "'  and S_FIELDNAME != 'PK_UID' and S_FIELDNAME != 'MZAREA'  and S_FIELDNAME != 'MZLENGTH' and S_FIELDNAME != 'MZGUID' order  by i_fieldid";
        RowSet rowSet = provide.queryAll(selectsql);
        if (rowSet != null && rowSet.getRowCount() > 0) {
            // Moving down, rows from+1 through to each get their id decremented, and the moved row
            // takes the target's id. With ids 10,11,12,13 and a move from 1 to 3, the CASE maps 12
            // to 11, 13 to 12 and 11 to 13. SQL CASE tests each row's original value, so shifted
            // ids do not chain into further matches.
            if (fromPosition < toPosition) {
                int tempPositon = 0;
                String sql = "";
                for (int i = fromPosition + 1; i < toPosition + 1; i++) {
                    int positioni = Integer.parseInt(rowSet.getRow(i).getValue(
                            "I_FIELDID"));
                    tempPositon = positioni - 1;
                    if (TextUtils.isEmpty(sql)) {
                        sql = " WHEN I_FIELDID = '" + positioni
                                + "' THEN '" + tempPositon + "'";
                    } else {
                        sql += " WHEN I_FIELDID = '" + positioni
                                + "' THEN '" + tempPositon + "'";
                    }

                }

                String form = "";
                String to = "";
                form = rowSet.getRow(fromPosition).getValue("I_FIELDID");
                to = rowSet.getRow(toPosition).getValue("I_FIELDID");
                if (!TextUtils.isEmpty(sql)) {
                    sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  I_FIELDID  =  CASE  " + sql + "  WHEN I_FIELDID = '" + form + "' THEN  '" + to + "' ELSE  I_FIELDID END WHERE S_TABLEID =  '" + tableQuery.getTableName() + "'";
                }

                provide.executeSql(sql);
            } else if (fromPosition > toPosition) {
                int tempPositon = 0;
                String sql = "";
                for (int i = toPosition; i < fromPosition; i++) {
                    int positioni = Integer.parseInt(rowSet.getRow(i).getValue(
                            "I_FIELDID"));
                    tempPositon = positioni + 1;
                    if (TextUtils.isEmpty(sql)) {
                        sql = " WHEN I_FIELDID = '" + positioni
                                + "' THEN '" + tempPositon + "'";
                    } else {
                        sql += " WHEN I_FIELDID = '" + positioni
                                + "' THEN '" + tempPositon + "'";
                    }

                }
                String form = "";
                String to = "";
                form = rowSet.getRow(fromPosition).getValue("I_FIELDID");
                to = rowSet.getRow(toPosition).getValue("I_FIELDID");
                if (!TextUtils.isEmpty(sql)) {
                    sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  I_FIELDID  =  CASE  " + sql + "  WHEN I_FIELDID = '" + form + "' THEN  '" + to + "' ELSE  I_FIELDID END WHERE S_TABLEID =  '" + tableQuery.getTableName() + "'";
                }
                provide.executeSql(sql);

            }
        }
    }

    @Override
    public void onItemActivated(ListView parent, View child, int position, long id) {
    }
}
