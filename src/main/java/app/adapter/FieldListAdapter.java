/*
 * Lists the fields of one layer table. The user can open a field's structure screen, pick fields
 * in edit mode and reorder fields by dragging. Tapping a row's right part starts
 * StructFieldActivity for that field. In edit mode, the left part toggles the row's position, kept
 * as a string, in selectedKeys. A drag reported through onItemSelectionChanged moves the field in
 * the adapter list and in the layer definition's field list. It then rewrites the stored field ids
 * in the metadata table so they follow the new order.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.data.DataProvider;
import app.ranking.SystemTables;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.wiget.ListItemListener;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DbFieldType;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;

public class FieldListAdapter extends BaseAdapter implements ListItemListener{

    private Context context;
    /**
     * Held by reference; the drag handler reorders this list in place.
     */
    private ArrayList<FieldDef> fields;
    /**是否编辑模式*/
    private boolean editMode = false;
    /**选中的key*/
    private ArrayList<String> selectedKeys = new ArrayList<String>();
    /**
     * Looked up by name from layerId in the constructor. The drag handler changes its field list
     * and writes through its data layer, so it must be non-null before a drag.
     */
    private TableQuery layerInfo;

    // Opens the field structure screen for the clicked row
    SafeViewClickListener rowClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // Only the right part of a row gets this listener, and getView sets its tag to the row
            // position.
            if (v.getId() == R.id.right_field_ll) {
                int position = (Integer) v.getTag();
                FieldDef fd = fields.get(position);
                Intent intent = new Intent(context, StructFieldActivity.class);
                intent.putExtra("openStatus", 2);
                intent.putExtra("tableName", fd.tableName);
                intent.putExtra("fieldName", fd.fieldName);
                context.startActivity(intent);
            }
        }
    };

    public FieldListAdapter(Context context, ArrayList<FieldDef> fields, String layerId) {
        this.context = context;
        this.fields = fields;
        this.layerInfo = DataManager.getInstance().getTableByName(layerId);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     *重置选中的key
     */
    public void resetSelectedKeys() {
        // A fresh list replaces the old one, so a list obtained earlier from getSelectedKeys keeps
        // the old selection.
        selectedKeys = new ArrayList<String>();
    }

    public ArrayList<String> getSelectedKeys() {
        return this.selectedKeys;
    }

    public void setFields(ArrayList<FieldDef> fields) {
        this.fields = fields;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int i) {
        return fields.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class FieldViewHolder
    {
        TextView nameView;
        TextView typeView;
        TextView lengthView;
        TextView dictionaryView;
        ImageView moveView;
        ImageView selectedView;

        LinearLayout rightFieldLayout, leftImageLayout, leftSelectedLayout;
    }

    private void bindRow(FieldViewHolder vh, FieldDef fd) {
        vh.nameView.setText(fd.toString());
        vh.typeView.setText( fd.getTypeDisplayName());
        if (DbFieldType.DB_FIELDTYPE_DOUBLE == fd.dbFieldType)
        {
            // Doubles show length and decimal digits, so maxLength 10 with decimalDigits 2 gives
            // "(10 , 2)". Other types show the length alone.
            vh.lengthView.setText("("+ fd.maxLength + " , " +fd.decimalDigits +")");
        } else {
            vh.lengthView.setText("" +  fd.maxLength);
        }
        vh.dictionaryView.setText(fd.getFilterText());
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FieldViewHolder vh;
        FieldDef fd = fields.get(i);
        if (view == null)
        {
            view = View.inflate(context, R.layout.layer_filed_item, null);
            vh = new FieldViewHolder();
            vh.nameView = (TextView) view.findViewById(R.id.field_name);
            vh.typeView = (TextView) view.findViewById(R.id.field_type);
            vh.lengthView = (TextView) view.findViewById(R.id.field_length);
            vh.dictionaryView = (TextView) view.findViewById(R.id.field_dictionary);
            vh.selectedView = (ImageView) view.findViewById(R.id.field_selected);
            vh.moveView = (ImageView) view.findViewById(R.id.field_move);
            vh.rightFieldLayout = (LinearLayout) view.findViewById(R.id.right_field_ll);
            vh.leftImageLayout = (LinearLayout) view.findViewById(R.id.left_image_ll);
            vh.leftSelectedLayout = (LinearLayout) view.findViewById(R.id.left_imageselected_ll);
            view.setTag(vh);
        }
        else
        {
            vh = (FieldViewHolder)view.getTag();
        }

        // Tag and listener are reset on every call because a recycled view may have belonged to
        // another row.
        vh.rightFieldLayout.setTag(i);
        vh.rightFieldLayout.setOnClickListener(rowClickListener);

        if (editMode)
        {//如果是可编辑模式

            vh.leftSelectedLayout.setOnClickListener(new ShortcutToggler().getClickListener());
            vh. leftSelectedLayout.setVisibility(View.VISIBLE);
            vh.leftImageLayout.setVisibility(View.GONE);
            vh.leftSelectedLayout.setTag(i);
            // selectedKeys holds positions as text, so row 3 is selected when it contains "3".
            if (selectedKeys.contains(""+i)) {
                vh.selectedView.setBackgroundResource(R.drawable.btn_shortcut_item_selected);
            } else {
                vh.selectedView.setBackgroundResource(R.drawable.btn_shortcut_item_normal);
            }
        }
        else
        {
            vh.leftImageLayout.setVisibility(View.VISIBLE);
            vh. leftSelectedLayout.setVisibility(View.GONE);
        }

        bindRow(vh, fd);

        return view;
    }

    /**
     *快捷方式选中／非选中切换
     *
     */
    class ShortcutToggler {
        SafeViewClickListener clickListener = new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                // 根据当前是否选中改变状态并改变图标显示
                String key= ""+ (Integer)v.getTag();
                if (selectedKeys.contains(key)) {
                    selectedKeys.remove(key);
                } else {
                    selectedKeys.add(key);
                }
                // The redraw switches the toggled row between the selected and normal backgrounds.
                notifyDataSetChanged();
            }
        };

        public SafeViewClickListener getClickListener() {
            return this.clickListener;
        }
    }

    @Override
    public void onItemActivated(ListView arg0, View arg1, int arg2, long arg3) {}

    @Override
    public int getItemCount() {

        return R.id.left_image_ll;
    }

    @Override
    public void onItemSelectionChanged(ListView parent, View view, final int from, final int to, long id) {

        new SafeRunnable(context) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("");
                // The field at 'to' is read before the move, so its index in the layer
                // definition's list marks where the dragged field goes there too.
                FieldDef toFiled = fields.get(to);
                // Removing and then adding at 'to' shifts the fields in between by one place; from
                // 1 to 3 turns [a, b, c, d] into [a, c, d, b].
                FieldDef fromFiled = fields.remove(from);
                fields.add(to, fromFiled);
                // Both fields must be in the layer definition's list. With from 1 and to 3, d's
                // index 3 is taken, b is removed, and b is inserted at 3, giving the same [a, c,
                // d, b].
                int currentPostion = layerInfo.getLayerDef().getFields().indexOf(toFiled);
                layerInfo.getLayerDef().getFields().remove(fromFiled);
                layerInfo.getLayerDef().getFields().add(currentPostion, fromFiled);

                DataProvider dp = layerInfo.getDataLayer();
                // Rows come in I_FIELDID order with the system fields left out, and row positions
                // are taken to line up with adapter positions.
                String fieldSql = "SELECT *  FROM  " + SystemTables.TABLE_METADATA_NAME
                        + "  WHERE S_TABLEID = '" + layerInfo.getTableName() + "'  and S_FIELDNAME != 'PK_UID' and S_FIELDNAME != 'MZAREA'  and S_FIELDNAME != 'MZLENGTH' and S_FIELDNAME != 'MZGUID' order  by i_fieldid";
                RowSet rowset = dp.queryAll(fieldSql);
                // With no rows nothing is written, although the in-memory lists have already been
                // reordered.
                if (rowset != null && rowset.getRowCount() > 0) {
                    int minCount =0;
                    int maxCount=0;
                    String changeSql="";
                    // Moving down: each row after 'from' up to 'to' gets its id minus one, and the
                    // dragged row takes the id of 'to'. With ids 10, 11, 12, 13, from 1 and to 3,
                    // this maps 12→11, 13→12 and 11→13.
                    if(from < to) {
                        minCount = from +1;
                        maxCount = to +1;
                        for (int i = minCount; i< maxCount; i++) {
                            int fieldValue = Integer.parseInt(rowset.getRow(i).getValue("I_FIELDID"));
                            if(TextUtils.isEmpty(changeSql)) {
                                // The postfix decrement puts the old value after WHEN and the
                                // lowered value after THEN, as in WHEN I_FIELDID = '12' THEN '11'.
                                changeSql = " WHEN I_FIELDID = '" + fieldValue-- +"' THEN '"+fieldValue+"'";
                            }else {
                                changeSql += " WHEN I_FIELDID = '" + fieldValue-- +"' THEN '"+fieldValue+"'";
                            }
                        }
                        String fromValue = rowset.getRow(from).getValue("I_FIELDID");
                        String toValue = rowset.getRow(to).getValue("I_FIELDID");
                        if(!TextUtils.isEmpty(changeSql)) {
                            // A single UPDATE with CASE tests each row's original id, so the
                            // mappings 11→13 and 13→12 do not chain into each other.
                            changeSql="UPDATE "+SystemTables.TABLE_METADATA_NAME+"  SET  I_FIELDID  =  CASE  "+changeSql+"  WHEN I_FIELDID = '" + fromValue +"' THEN  '"+toValue+"' ELSE  I_FIELDID END WHERE S_TABLEID =  '" + layerInfo.getTableName() +"'";
                        }
                    }else if(from > to) {
                        // Moving up mirrors the other branch: rows from 'to' up to before 'from'
                        // get their id plus one. With ids 10, 11, 12, 13, from 3 and to 1, this
                        // maps 11→12, 12→13 and 13→11.
                        minCount =to;
                        maxCount = from;
                        for (int i = minCount; i< maxCount; i++) {
                            int fieldValue = Integer.parseInt(rowset.getRow(i).getValue("I_FIELDID"));
                            if(TextUtils.isEmpty(changeSql)) {
                                // The postfix increment puts the old value after WHEN and the
                                // raised value after THEN.
                                changeSql = " WHEN I_FIELDID = '" + fieldValue++ +"' THEN '"+fieldValue+"'";
                            }else {
                                changeSql += " WHEN I_FIELDID = '" + fieldValue++ +"' THEN '"+fieldValue+"'";
                            }
                        }
                        String fromValue = rowset.getRow(from).getValue("I_FIELDID");
                        String toValue = rowset.getRow(to).getValue("I_FIELDID");
                        if(!TextUtils.isEmpty(changeSql)) {
                            changeSql="UPDATE "+SystemTables.TABLE_METADATA_NAME+"  SET  I_FIELDID  =  CASE  "+changeSql+"  WHEN I_FIELDID = '" + fromValue +"' THEN  '"+toValue+"' ELSE  I_FIELDID END WHERE S_TABLEID =  '" + layerInfo.getTableName() +"'";
                        }
                    }
                    // When from equals to, neither branch runs, changeSql stays empty and nothing
                    // is executed.
                    if(!TextUtils.isEmpty(changeSql)) {
                        dp.executeSql(changeSql);
                    }
                }



            }



        };

    }
}
