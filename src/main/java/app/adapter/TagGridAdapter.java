/*
 * Renders filter tags in a grid. Each string is split on "-" into a key and a label, and a new
 * TextView is created for every cell. A cell gets the selected background when its key appears in
 * the comma-separated value that FilterAdapter.filterValues holds for the current column's field
 * name. setData swaps the items and column without refreshing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.FieldDef;

import java.util.ArrayList;

public class TagGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    private FieldDef column;
    private float density;
    boolean flag = false;

    public TagGridAdapter(Context context, ArrayList<String> items,
                          FieldDef column) {
        this.context = context;
        this.items = items;
        this.column = column;
        this.density = this.context.getResources().getDisplayMetrics().density;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the grid.
     */
    public void setData(ArrayList<String> items, FieldDef column) {
        this.items = items;
        this.column = column;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView mTv = new TextView(context);
        // Items without a "-" and a label after it are left blank, because index 1 is read for the label.
        if (items.get(position).split("-").length > 1) {
            boolean checked = false;
            String key = items.get(position).split("-")[0];
            mTv.setText(items.get(position).split("-")[1]);

            mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTv.setGravity(Gravity.CENTER);

            mTv.setTextColor(Color.BLACK);
            mTv.setSingleLine(true);


            // For example, with the value "01,03" stored for this column, the item "03-Pine" shows
            // "Pine" on the selected background.
            String values = FilterAdapter.filterValues.get(column.fieldName);
            mTv.setBackgroundResource(R.drawable.query_simple_item_bg);

            if (!TextUtils.isEmpty(values)) {

                String[] alreadyChecks = values.split(",");
                for (String alreadyCheck : alreadyChecks) {
                    if (key.equals(alreadyCheck)) {
                        checked = true;
                        break;
                    }
                }
                if (checked) {
                    mTv.setBackgroundResource(R.drawable.query_simple_item_selected_bg);
                }

            }
            // Horizontal padding is a fixed 2 pixels; vertical padding comes from the padding_8
            // dimension.
            int offset = 2;
            mTv.setPadding(offset, (int) (context.getResources().getDimension(R.dimen.padding_8))
                    , offset, (int) context.getResources().getDimension(R.dimen.padding_8));
        }
        return mTv;
    }
}
