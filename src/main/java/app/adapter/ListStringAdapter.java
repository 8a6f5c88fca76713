/*
 * Shows a list of strings as plain TextViews built in code, one per row, with no layout file.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.List;

public class ListStringAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ListStringAdapter(Context contxt, List<String> bases) {
        this.context = contxt;
        this.list = bases;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView;
        // Text size, color and the 20-pixel top and bottom padding are applied only when a new
        // view is created. A recycled view already has them, so only its text is replaced.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setTextSize(14.0f);
            textView.setTextColor(context.getResources().getColor(
                    R.color.text_normal));
            textView.setPadding(0, 20, 0, 20);
            textView.setText(list.get(position));
        } else {
            textView = (TextView) convertView;
            textView.setText(list.get(position));
        }

        return textView;
    }

}
