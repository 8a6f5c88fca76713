/*
 * Lists field configs as rows that compare one field's value in an old data row with the same
 * field in a new data row. setCompareData must run before the list is drawn, because bindItemView
 * reads both rows and the lookup table for every item. Rows are recycled through a plain holder
 * kept in the view tag. Each row shows the translated field name, the old formatted value, a fixed
 * arrow and the new formatted value. Clicks and actions do nothing here.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import app.ranking.FieldValueConfig;
import data.DataManager;
import data.DataRow;
import data.TableQuery;

import java.util.List;

public class FieldDiffAdapter extends SelectableListAdapter<FieldValueConfig> {

    DataRow oldData;
    DataRow newData;

    private TableQuery translator;

    class FieldViewHolder{
        private TextView nameView;
        private TextView oldValueView;
        private TextView signView;
        private TextView newValueView;
    }

    public FieldDiffAdapter(Context context, List list) {
        super(context, list);
        // Sets base-class selection mode 2 and clears the base checkbox flag before any row is
        // drawn.
        setSelectMode(2);
        checkboxEnabled = false;
    }

    private String translate(String fieldName) {
        if (translator != null) {
            // When a lookup table is present, the name is resolved through findField and its
            // toString is shown; without one, the raw field name is shown.
            return translator.findField(fieldName).toString();
        }
        return fieldName;
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        FieldViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_detail_update_auto_fill_fileds_item, parent, false);

            holder = new FieldViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_field_name);
            holder.oldValueView = convertView.findViewById(R.id.tv_field_old_value);
            holder.signView = convertView.findViewById(R.id.tv_field_sign);
            holder.newValueView = convertView.findViewById(R.id.tv_field_new_value);
            convertView.setTag(holder);
        } else{
            holder = (FieldViewHolder) convertView.getTag();
        }
        FieldValueConfig item = items.get(position);

        String fieldName = item.getName();
        holder.nameView.setText(translate(fieldName));
        holder.signView.setText("===>");
        // Both values are formatted by their own rows, keyed by the same field name.
        holder.oldValueView.setText(oldData.getFormattedValue(fieldName));
        holder.newValueView.setText(newData.getFormattedValue(fieldName));
        return convertView;
    }

    public void setCompareData(DataRow old, DataRow newRow) {
        oldData = old;
        newData = newRow;
        // The lookup table comes only from the old row's table name; the new row's table is never
        // consulted.
        translator = DataManager.getInstance().getTableByName(old.getTableName());
    }

    @Override
    protected void onItemClick(View view, int position) {

    }

    @Override
    protected void onItemAction(View view, int position) {

    }
}
