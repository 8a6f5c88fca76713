/*
 * Lists style choices. Each row pairs a caption from show with an int value from values, and both
 * are drawn with one shared color in an InvertStyleView. The row count is the shorter of the two
 * arrays, so unmatched trailing entries are never shown. A row whose position equals
 * selectedPosition gets a gray background; -1 matches no row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.InvertStyleView;

public class InvertStyleAdapter extends BaseAdapter {
    private Context context;
    private String[] show;
    private int[] values;
    private int selectedPosition = -1;
    private int color;

    public InvertStyleAdapter(Context context, String[] show, int[] values, int color) {
        super();
        this.context = context;
        this.show = show;
        this.values = values;
        this.color = color;
    }

    private String getShow(int position) {
        if (show != null) {
            return show[position];
        }

        return "";
    }

    @Override
    public int getCount() {
        // Using the shorter length keeps both values[position] and show[position] in range.
        return Math.min(show.length, values.length);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated fresh, so a gray background never carries over to another position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invert_style_setting, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_invert_style);
        InvertStyleView isv = (InvertStyleView) view.findViewById(R.id.im_invert_style);
        isv.setValue(values[position]);
        isv.setColor(color);
        tv.setText(getShow(position));
        if (selectedPosition != -1 && position == selectedPosition) {
            view.setBackgroundColor(Color.GRAY);
        }
        return view;
    }
}
