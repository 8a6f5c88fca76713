/*
 * Shows a grid of coordinate history entries. Each entry is a comma-separated pair string split
 * into two text lines. The type passed with the data picks the format: types 1 and 2 show the raw
 * parts as longitude and latitude, and any other type parses them as numbers and shows X and Y
 * with two decimals.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.text.DecimalFormat;

/**
 * 功能描述：根据选中坐标系的坐标历史记录集合，显示不同格式的X、Y
 **/

public class CoordinateHistoryAdapter extends BaseAdapter {
    private Context context;
    private String[] values;
    private int type;

    public CoordinateHistoryAdapter(Context context, String[] values, int type) {
        this.context = context;
        this.values = values;
        this.type = type;
    }

    /**
     * Replaces data and format together without notifying, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(String[] values, int type) {
        this.values = values;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoordinateViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.coordinate_location_history_item, null);
            holder = new CoordinateViewHolder();
            holder.firstText = ((TextView) convertView.findViewById(R.id.history_gv_top));
            holder.secondText = ((TextView) convertView.findViewById(R.id.history_gv_bottom));
            convertView.setTag(holder);
        } else {
            holder = (CoordinateViewHolder) convertView.getTag();
        }
        // Each value must contain a comma; without one, index 1 of the split is missing and an
        // ArrayIndexOutOfBoundsException is thrown. In the XY branch, a non-numeric part throws
        // NumberFormatException.
        String coordinateInfo = values[position];
        if (type == 1 || type == 2) {// 经纬度格式
            holder.firstText.setText("经度" + ":" + coordinateInfo.split("[,]")[0]);
            holder.secondText.setText("纬度" + ":" + coordinateInfo.split("[,]")[1]);
        } else {//	XY格式
            double X = Double.parseDouble(values[position].split("[,]")[0]);
            double Y = Double.parseDouble(values[position].split("[,]")[1]);
            // "00.00" pads to at least two integer digits and rounds to two decimals: 3.14159
            // shows as 03.14 and 123.456 as 123.46.
            DecimalFormat df = new DecimalFormat("00.00");
            holder.firstText.setText("X" + ":" + df.format(X));
            holder.secondText.setText("Y" + ":" + df.format(Y));
        }
        return convertView;
    }

    class CoordinateViewHolder {
        private TextView firstText;
        private TextView secondText;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

}
