/*
 * Lists Dictionary2 entries in a recycled row layout, showing each entry's toString and
 * emphasising one row. setSelectedPosition stores the chosen index and refreshes the list, and
 * getView compares each row's position with that stored index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Dimension;

import cn.dradavo.mapzone.R;

import dictionary.Dictionary2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典表列表适配器
 */
public class DictionaryListAdapter extends BaseAdapter {

    private Context context;
    private List<Dictionary2> entries;

    /**
     * The value -1 matches no row, so nothing is emphasised until a position is set.
     */
    private int selectedPosition = -1;
    private String emptyText = "";

    public DictionaryListAdapter(Context context, List<Dictionary2> entries) {
        new ArrayList<>();
        this.context = context;
        this.entries = entries;
    }

    /**
     * 设置选中项的位置
     *
     * @param position 选中项的位置
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws every visible row, so the old row loses its emphasis and the new one gains it.
        notifyDataSetChanged(); // 刷新界面
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled, which is why both branches below reset the
        // selected state, typeface and size instead of setting them only for the chosen row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_listview_dictionary_list, parent, false);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        text1.setText(getItem(position).toString());
        // The selected row is shown bold at 16sp; every other row is normal at 14sp.
        if (position == selectedPosition) {
            text1.setSelected(true);
            text1.setTypeface(null, Typeface.BOLD);
            text1.setTextSize(Dimension.SP, 16);
        } else {
            text1.setSelected(false);
            text1.setTypeface(null, Typeface.NORMAL);
            text1.setTextSize(Dimension.SP, 14);
        }

        return convertView;
    }

}
