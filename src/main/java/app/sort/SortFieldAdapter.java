/*
 * Supplies the SortItem choices to a field spinner, drawing each one with the platform's simple
 * dropdown row and the item's toString text.
 */
package app.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class SortFieldAdapter extends BaseAdapter {

    private ArrayList<SortItem> items;

    private Context context;

    public SortFieldAdapter(Context context, ArrayList<SortItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SortItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        try {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        android.R.layout.simple_spinner_dropdown_item, parent, false);
            }

            SortItem item = getItem(position);

            // The root of the dropdown layout is a TextView, so the inflated view is cast
            // directly.
            TextView tv = (TextView) view;

            // The text is blanked and a hint is shown only when the parent is a Spinner and the
            // position is 0. Any other parent or position shows the item's toString.
            if (parent instanceof Spinner && position == 0) {
                tv.setText("");
                tv.setHint("请选择排序字段");
            } else {
                tv.setText(item.toString());
            }


        } catch (final Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
