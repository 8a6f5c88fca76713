/*
 * Binds each TableQuery to a row that shows its display name and its record count. The count is
 * fetched by running a count query on the table's data layer every time a row is bound. setTables
 * must be called before the list first asks for getCount, because the tables list starts out null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.TableQuery;

import java.util.ArrayList;

public class TableListAdapter extends BaseAdapter {

    private Context context;
    private class TableHolder {

        public TextView tableNameView;
        public TextView recordCountView;

    }

    private ArrayList<TableQuery> tables;
    
    /**
     * A single field reused by every getView call and reassigned there to the bound row's holder.
     */
    private TableHolder holder;
    
    public TableListAdapter(Context context) {
        this.context = context;
    }

    private int countRecords(TableQuery table) {
        // The table name is wrapped in brackets inside the SQL. For example, a table named plots
        // gives: select count (pk_uid) from [plots]. The count is read from row 0, column 0 of the
        // result.
        String sql = "select count (pk_uid) from [" + table.getTableName() + "]";
        return table.getDataLayer().queryAll(sql).getRow(0).getIntLength(0);
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null) {
            holder = new TableHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.property_shuxing_tables_lv_item, null);
            holder.tableNameView = (TextView) convertView.findViewById(R.id.tablename_tv);
            holder.recordCountView = (TextView) convertView.findViewById(R.id.record_nums_tv);
            convertView.setTag(holder);
        }else {
            holder = (TableHolder) convertView.getTag();
        }
        
        TableQuery table = (TableQuery) this.getItem(position);
        // A null item leaves the recycled row's previous text in place.
        if(table == null){
            return convertView;
        }
        holder.tableNameView.setText(table.getDisplayName());

        int count = countRecords(table);
        // Runs synchronously for each bound row.
        holder.recordCountView.setText(count + "");
        return convertView;
    }
    
    public void setTables(ArrayList<TableQuery> tables) {
        this.tables = tables;
    }

    public int getCount() {
        return this.tables.size();
    }

    public Object getItem(int position) {
        return this.tables.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }
    

}
