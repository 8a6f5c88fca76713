/*
 * Single-choice list of table names: each row shows a TableNameBean's alias, and only the row at
 * selectedIndex shows its check button. The selection is held only as an index. setSelectedIndex
 * changes it, and rows show the change only when they are next bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.TableNameBean;

import java.util.ArrayList;

public class TableNameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TableNameBean> items;
    private LayoutInflater inflater;
    /**
     * -1 means no selection, since no position can equal it. The constructor overwrites it with
     * the caller's value.
     */
    private int selectedIndex = -1;


    public TableNameAdapter(Context context, ArrayList<TableNameBean> items, int selectedIndex) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    class TableNameViewHolder{
        ImageButton checkButton;
        TextView nameView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TableNameViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_forbid_stride_boundary_item, parent, false);
            holder = new TableNameViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_table_name);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.ib_table_checked);

            convertView.setTag(holder);
        } else {
            holder = (TableNameViewHolder) convertView.getTag();
        }

        TableNameBean item = items.get(position);
        holder.nameView.setText(item.getTableAliasName());
        // INVISIBLE is used instead of GONE so the button keeps its space and the name does not
        // shift when the selection moves.
        if(selectedIndex == position) {
            holder.checkButton.setVisibility(View.VISIBLE);
        } else {
            holder.checkButton.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public TableNameBean getItem(int position) {
        return items.get(position);
    }

    /**
     * This does not refresh the list. Callers should follow it with notifyDataSetChanged so the
     * check moves.
     */
    public void setSelectedIndex(int position){
        selectedIndex = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

}
