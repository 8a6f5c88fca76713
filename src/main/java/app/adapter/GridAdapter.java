/*
 * Shows the values already chosen for a query field in a grid: each "key-label" string becomes one
 * cell with the label on the selected background. setData swaps the items without refreshing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.dradavo.mapzone.R;

public class GridAdapter extends BaseAdapter {

    protected Context context;

    protected ArrayList<String> items;

    public GridAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The label is the text after the first "-"; an item without one shows whole.
     */
    protected TextView createCell(String item, boolean checked) {
        TextView cell = new TextView(context);
        int dash = item.indexOf('-');
        cell.setText(dash < 0 ? item : item.substring(dash + 1));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setSingleLine(true);
        cell.setBackgroundResource(checked ? R.drawable.query_simple_item_selected_bg : R.drawable.query_simple_item_bg);
        int padding = (int) context.getResources().getDimension(R.dimen.padding_8);
        cell.setPadding(2, padding, 2, padding);
        return cell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createCell(items.get(position), true);
    }
}
