/*
 * Adapter that draws each DataBean as a horizontal row of centered text cells, one cell per
 * Column, with cell widths shared out by column weight. setData replaces the rows. getView builds
 * a fresh row layout on each call, fills it through getItemView and sizes it from the screen
 * density.
 */
package com.dradavo.accumulation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.bean.DataBean;
import com.dradavo.accumulation.view.listview.Column;

import java.util.ArrayList;

public class PrepareListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Columns are copied in from the constructor argument, so later changes to the caller's list
     * do not alter the cells.
     */
    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<DataBean> data = new ArrayList<DataBean>();

    public PrepareListAdapter(Context context, ArrayList<Column> columnList) {
        this.context = context;
        columns.addAll(columnList);
    }

    /**
     * 创建列表 item
     */
    private TextView createItemView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.text_normal));
        return textView;
    }

    /**
     * 获取ListView的item布局
     */
    private LinearLayout getItemView(DataBean value) {
        LinearLayout itemLL = new LinearLayout(context);
        itemLL.setOrientation(LinearLayout.HORIZONTAL);
        itemLL.setGravity(Gravity.CENTER);
        itemLL.setBackgroundResource(R.drawable.shape_cal_result_layout_bg);
        for (Column column : columns) {
            String filed = column.getField();
            String name = value.getValue(filed);
            // Empty, "/" and "0" all count as no value, and the cell then shows the VOL_UNARY
            // field instead. For example, a field holding "0" displays whatever VOL_UNARY holds.
            if (TextUtils.isEmpty(name) || name.equals("/") || name.equals("0")) {
                name = value.getValue("VOL_UNARY");
            }
            TextView child = createItemView(context, name);
            // Zero width plus a weight splits the row by weight: columns weighted 1 and 2 get one
            // third and two thirds of the width.
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemLp.weight = column.getWeight();
            itemLL.addView(child, itemLp);
        }
        return itemLL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is replaced by a newly inflated row each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_prepare_list, null);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.prepare_list_item_ll);

        DataBean child = data.get(position);
        LinearLayout itemLayout = getItemView(child);

        float scale = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast truncates before the multiply. At density 1.5, (int) 9.0 is 9, giving 54 px; at
        // density 2.0, 12 gives 72 px.
        llParams.height = 6 * (int) (scale * 6);
        // Top and bottom margins are 2 dp truncated to whole pixels, for example 3 px at density
        // 1.5.
        int m = (int) (scale * 2);
        llParams.setMargins(0, m, 0, m);
        ll.addView(itemLayout, llParams);

        return convertView;
    }

    public void setData(ArrayList<DataBean> data) {
        // Copies the given rows into the adapter's own list, replacing the earlier data.
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
