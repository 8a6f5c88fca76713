/*
 * The history list of the text input panel (TextInputPanel): one row per remembered value. The row
 * at the date-row index shows the date given in the list and, beside it, the current time set by
 * setCurrentTime; a tap on either text goes to the click listener, which copies it into the input.
 * clearItems empties the list and refreshes it.
 */
package de;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private final Context context;

    private final List<String> items;

    private final int dateRow;

    private final View.OnClickListener clickListener;

    private String currentTime;

    public HistoryAdapter(Context context, List<String> items, int dateRow, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.dateRow = dateRow;
        this.clickListener = clickListener;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private TextView newText(String text) {
        TextView view = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == dateRow && currentTime != null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView dateView = newText(items.get(position));
            TextView timeView = newText(currentTime);
            dateView.setOnClickListener(clickListener);
            timeView.setOnClickListener(clickListener);
            row.addView(dateView);
            row.addView(timeView);
            return row;
        }
        return newText(items.get(position));
    }
}
