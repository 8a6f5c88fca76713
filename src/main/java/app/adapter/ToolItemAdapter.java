/*
 * Lists TableQuery entries in a ListView, one row per entry, each showing the entry's display
 * name. Rows are reused when the ListView passes back a convertView, and getItem returns the typed
 * TableQuery directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

public class ToolItemAdapter extends BaseAdapter {//表格视图显示适配器
    private List<TableQuery> items = new ArrayList<>();
    private final Context context;

    public ToolItemAdapter(Context pContext, List<TableQuery> pItems) {
        this.context = pContext;
        // Replaces the field's initial list with the caller's list, which the adapter then reads
        // in place.
        this.items = pItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // but leaves attaching the row to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_listview_tool, parent, false);//找到listview布局
        }

        ImageView im_tool = convertView.findViewById(R.id.im_menu_icon_childtable_tool);
        TextView text_tool = convertView.findViewById(R.id.im_menu_text_childtable_tool);//找到相应的控件
        text_tool.setText(getItem(position).getDisplayName());
        return convertView;
    }

    @Override
    public TableQuery getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions themselves.
        return i;
    }
}
