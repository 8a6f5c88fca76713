/*
 * Drives a checkbox list for choosing which fields to display. The selection is kept both as a
 * list of names and as a string with a comma after each name. The constructor turns an incoming
 * comma-separated string of chosen names into that list, then builds one AdvancedSettingBean per
 * FieldDef, checking those whose name appears in the list. toggleSelection and clearSelection keep
 * the bean flags, the list and the string in step, then refresh the view. getSelectedText returns
 * the string without its final comma.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;

import data.FieldDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段展示设置适配器
 *
 */
public class FieldSelectAdapter extends BaseAdapter {

    private List<AdvancedSettingBean> items;
    private LayoutInflater inflater;

    /**
     * Always holds a comma after every name, e.g. "A,B,", so removals can match a whole name
     * bounded by commas.
     */
    private String selectedFieldNames = "";
    private ArrayList<String> selectedNames = new ArrayList<String>();
    /**
     * Starts at the number of names parsed from the constructor string; each toggle adds or
     * subtracts one.
     */
    private int selectedCount = 0;

    public FieldSelectAdapter(ArrayList<FieldDef> allFieldNames, Context context, String selectedNames) {
        inflater = LayoutInflater.from(context);
        // The argument must be non-null. A non-empty value such as "A,B" becomes "A,B," to fit the
        // trailing-comma form, and an empty value stays empty.
        selectedFieldNames = selectedNames.length() > 0 ? selectedNames + "," : "";
        parseSelectedNames();
        buildItems(allFieldNames);
    }

    private void buildItems(ArrayList<FieldDef> allFieldNames) {
        items = new ArrayList<>();
        for (FieldDef name : allFieldNames) {
            AdvancedSettingBean fielditem = new AdvancedSettingBean();
            fielditem.setFieldName(name.fieldName);
            // An empty or null alias falls back to the field name, so every row has a label.
            if (TextUtils.isEmpty(name.aliasName)) {
                fielditem.setFieldAliasName(name.fieldName);
            } else {
                String aliasName = name.aliasName;
                fielditem.setFieldAliasName(aliasName);
            }

            // Matching is on exact names in the parsed list, so a selected "A" does not check a
            // field named "AB".
            if (selectedNames.contains(name.fieldName)) {
                fielditem.setSelect(true);
            }
            items.add(fielditem);
        }
    }

    private void parseSelectedNames() {
        if (TextUtils.isEmpty(selectedFieldNames)) {
            return;
        }

        // String.split drops trailing empty strings, so "A,B," yields only "A" and "B".
        String[] fieldNames = selectedFieldNames.split(",");
        for (String name : fieldNames) {
            selectedNames.add(name);
        }
        selectedCount = selectedNames.size();
    }

    public void clearSelection() {
        for (AdvancedSettingBean item : items) {
            item.setSelect(false);
        }
        selectedNames.clear();
        selectedFieldNames = "";
        notifyDataSetChanged();
    }

    /**
     * Flips one item, then updates the count, the name list and the string together. Deselecting
     * "A" from "A,B," works as follows: the string is prefixed to ",A,B,", the replace turns ",A,"
     * into "," giving ",B,", and substring(1) leaves "B,".
     */
    public void toggleSelection(int position) {
        AdvancedSettingBean item = items.get(position);
        item.setSelect(!item.isSelect());
        // The flag is read after it is flipped, so this branch handles a newly selected item.
        if (item.isSelect()) {
            selectedCount++;
            // New names are appended at the end, so the selection order follows click order rather
            // than list order.
            selectedNames.add(item.getFieldName());
            selectedFieldNames += item.getFieldName() + ",";
        } else {
            selectedCount--;
            selectedNames.remove(item.getFieldName());
            // 以逗号为边界匹配, 避免误删以该字段名结尾的其他字段
            selectedFieldNames = ("," + selectedFieldNames).replace("," + item.getFieldName() + ",", ",").substring(1);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FieldViewHolder vh;
        // A new view is inflated and given a holder only when no recycled view is supplied;
        // otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feature_advanced_show_query_field_adapter, parent, false);
            vh = new FieldViewHolder();
            vh.nameView = (TextView) convertView.findViewById(R.id.field_name);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.ib_check_show_field);
            convertView.setTag(vh);
        } else {
            vh = (FieldViewHolder) convertView.getTag();
        }

        AdvancedSettingBean item = items.get(position);
        vh.nameView.setText(item.getFieldAliasName());
        // The check state is always reset from the bean, because a recycled view still carries the
        // previous row's state.
        vh.checkBox.setChecked(item.isSelect());
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdvancedSettingBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the internal list itself, so later toggles change what the caller holds.
     */
    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }

    public String getSelectedText() {
        // Removes the final comma, e.g. "A,B," becomes "A,B"; an empty selection returns "".
        return TextUtils.isEmpty(selectedFieldNames) ? "" : selectedFieldNames.substring(0, selectedFieldNames.length() - 1);
    }

    class FieldViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

}
