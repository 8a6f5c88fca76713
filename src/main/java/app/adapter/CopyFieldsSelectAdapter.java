/*
 * Lists the fields of one source DataRow with a checkbox each, showing the field name and its
 * formatted value, so the user can choose which fields to copy. Selection lives in selectionMap
 * keyed by fieldName and starts all false. Row taps, checkKeys, selectAll and toggleAll change it,
 * and getSelectedKeys reads it back. Taps report the new selected count to an optional
 * SelectionListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataRow;
import data.FieldDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CopyFieldsSelectAdapter extends BaseAdapter {
    /**
     * Written by selectAll and toggleAll; row taps and checkKeys do not change it.
     */
    public boolean allSelected;
    private Context context;
    private DataRow row;
    private List<FieldDef> items;
    /**
     * Fields that share a name share one entry here, so toggling one also changes the other on the
     * next bind.
     */
    private HashMap<String, Boolean> selectionMap;

    public CopyFieldsSelectAdapter(Context context, List<FieldDef> items, DataRow sourceRow) {
        this.context = context;
        this.items = items;
        row = sourceRow;

        // Every key the adapter later looks up must be put here, because isChecked unboxes the map
        // value and throws NullPointerException for a missing key. The items list should therefore
        // not gain fields after construction.
        selectionMap = new HashMap<>();
        for (FieldDef field : items) {
            // 默认不选中
            selectionMap.put(field.fieldName, Boolean.FALSE);
        }
    }

    @Override
    public FieldDef getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FieldViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_select_copy_fields_layout, parent, false);
            holder = new FieldViewHolder();
            // 是否选中
            holder.checkBox = convertView.findViewById(R.id.cb_select_select_copy_fields_list);
            // 字段名称
            holder.nameText = convertView.findViewById(R.id.tv_field_name_select_copy_fields_list);
            // 字段值
            holder.valueText = convertView.findViewById(R.id.tv_field_value_select_copy_fields_list);

            // The click listener is attached once per created view, and it finds its row through
            // the holder's position, which every bind overwrites.
            convertView.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (FieldViewHolder) convertView.getTag();
        }

        FieldDef field = getItem(position);
        String key = field.fieldName;
        holder.checkBox.setChecked(isChecked(key));
        holder.nameText.setText(field.toString());
        holder.valueText.setText(formatValue(key));
        // Keeps a recycled view's click mapped to the item it now shows.
        holder.position = position;

        int resId;
        // Alternates two background drawables: row 0 uses query_result_selector1 and row 1 uses
        // query_result_selector2.
        if (position % 2 == 0) {
            resId = R.drawable.query_result_selector1;
        } else {
            resId = R.drawable.query_result_selector2;
        }

        convertView.setBackgroundResource(resId);
        return convertView;
    }

    /**
     * Marks matching keys as selected and ignores keys that are not in the map. It never deselects
     * and does not redraw, so callers must call notifyDataSetChanged afterwards.
     */
    public void checkKeys(List<String> keys) {
        for (String key : keys) {
            if (selectionMap.containsKey(key)) {
                selectionMap.put(key, Boolean.TRUE);
            }
        }
    }

    /**
     * 反选
     */
    public void toggleAll() {
        // Each key's flag is inverted, so {A:true, B:false} becomes {A:false, B:true}.
        allSelected = true;
        for (String key : selectionMap.keySet()) {
            selectionMap.put(key, !selectionMap.get(key));

            if (!selectionMap.get(key)) {
                allSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取字段值
     */
    private String formatValue(String key) {
        // The displayed text comes from getFormattedValue on the source row.
        return row.getFormattedValue(key);
    }

    private boolean isChecked(String key) {
        return selectionMap.get(key);
    }

    private SelectionListener selectionListener;
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            FieldViewHolder holder = (FieldViewHolder) view.getTag();
            FieldDef item = getItem(holder.position);
            // The map, not the checkbox, holds the selection state; the checkbox is set directly
            // so that the whole list does not need a redraw.
            boolean checked = !isChecked(item.fieldName);
            selectionMap.put(item.fieldName, checked);
            holder.checkBox.setChecked(checked);
            // The listener receives a freshly counted total from getSelectedKeys, for example 3
            // right after the third field is picked.
            if (selectionListener != null)
                selectionListener.onSelectionChanged(getSelectedKeys().size());
        }
    };

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    private class FieldViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView valueText;
        public int position;
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    /**
     * 全选
     */
    public void selectAll() {
        // After the loop, allSelected is true unless the map is empty, in which case it keeps its
        // previous value.
        for (String key : selectionMap.keySet()) {
            selectionMap.put(key, Boolean.TRUE);

            if (selectionMap.get(key)) {
                allSelected = true;
            } else {
                allSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已选择项
     */
    public List<String> getSelectedKeys() {
        // The order follows HashMap iteration, not the on-screen field order, and an empty map
        // gives an empty list.
        List<String> selectedKeys = new ArrayList<>();
        for (String key : selectionMap.keySet()) {
            if (selectionMap.get(key)) {
                selectedKeys.add(key);
            }
        }

        return selectedKeys;
    }
}
