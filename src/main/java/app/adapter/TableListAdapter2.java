/*
 * Lists data tables with each one's display name and record count. Tapping a row opens the record
 * screen, and the row's settings button opens a settings screen; both receive the table name as
 * the "tableName" extra. setItems must be called before the list is shown, because getCount reads
 * the list directly. Row views are reused through a holder kept in the view tag. The record count
 * is queried from the table's data source every time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeRecordActivity;
import cn.dradavo.mapzone.activity.AttributeSettingActivity;

import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;

public class TableListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Shared holder that getView reassigns on every call before using it.
     */
    private TableRowViewHolder holder;
    private ArrayList<TableQuery> items;

    public TableListAdapter2(Context context) {
        super();
        this.context = context;

    }

    private class TableRowViewHolder {
        public TextView nameView;
        public TextView countView;
        public View rowView;
        public View settingButton;
    }

    /**
     * Runs a count query on the named table and returns the first column of the first row.
     */
    private int countRecords(TableQuery table) {
        RowSet rowSet = table.getDataLayer().queryAll("select count (pk_uid) from [" + table.getTableName() + "]");
        return rowSet.getRow(0).getIntLength(0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new TableRowViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.attribute_table_lv_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tablename_tv);//图层名称
            holder.countView = (TextView) convertView.findViewById(R.id.record_nums_tv);//记录数量
            holder.rowView = convertView.findViewById(R.id.attribute_table_lv_layout);
            holder.settingButton = convertView.findViewById(R.id.attribute_setting);
            convertView.setTag(holder);
        } else {
            holder = (TableRowViewHolder) convertView.getTag();
        }

        final TableQuery item = (TableQuery) getItem(position);
        // Name and count are only written for non-null entries.
        if (item != null) {
            holder.nameView.setText(item.getDisplayName());
            int records = countRecords(item);
            holder.countView.setText("记录条数：" + records);
        }

        // Both listeners are replaced on every bind, so a reused row acts on the position it now
        // shows. The row click looks up the table by position when the click happens, while the
        // settings click uses the item captured at bind time.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableQuery table = items.get(position);

                Intent intent = new Intent(context, AttributeRecordActivity.class);
                intent.putExtra("tableName", table.getTableName());

                context.startActivity(intent);
            }
        });

        holder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttributeSettingActivity.class);
                intent.putExtra("tableName", item.getTableName());

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void setItems(ArrayList<TableQuery> pItems) {
        // The list reference is kept as given. After changing it, callers must call
        // notifyDataSetChanged for rows to update.
        this.items = pItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
