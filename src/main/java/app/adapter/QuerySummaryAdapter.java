/*
 * Summarises selected query entries as at most six centered cells, each showing the part after the
 * first hyphen of an entry. getCount caps the count and sets hasMore as a side effect. getView
 * reads that flag, so the count must be requested before rows are drawn.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;

/**
 * Description: 快速查询摘要列表适配器
 *
 */
public class QuerySummaryAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 选中列表
     */
    private ArrayList<String> items;

    boolean truncated = false;

    /**
     * 判断列表是否有更多的选中项
     */
    boolean hasMore = false;

    public QuerySummaryAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With 7 entries the count is 6 and hasMore becomes true; with 6 or fewer, every entry
        // gets its own cell.
        if (items.size() > 6) {
            hasMore = true;
            return 6;
        } else {
            hasMore = false;
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 以下是每显示一个String项都执行这个方法
        TextView textView = new TextView(context);
        textView.setTextSize(context.getResources().getDimension(R.dimen.text_size_small2));

        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        textView.setBackgroundResource(R.drawable.query_simple_item_selected_bg);

        textView.setPadding(2, (int) context.getResources().getDimension(R.dimen.padding_8), 2, (int) context.getResources().getDimension(R.dimen.padding_8));

        if (hasMore) {
            // With hasMore set, cells 0 to 4 show labels and cell 5 shows "..." in place of the
            // sixth entry.
            if (position < 5) {
                // Only the second part is shown: "01-A-B" shows "A", and an entry without a hyphen
                // leaves the cell empty.
                if (items.get(position).split("-").length > 1) {
                    textView.setText(items.get(position).split("-")[1]);
                }
            } else {
                textView.setText("...");
            }
        } else if (items.get(position).split("-").length > 1) {
            textView.setText(items.get(position).split("-")[1]);
        }

        return textView;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setData(ArrayList<String> items) {
        this.items = items;
    }
}
