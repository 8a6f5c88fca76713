/*
 * Backs a ListView of strings with a single-choice marker that shows the select icon only on the
 * row at selectedPosition. The click listener comes from getItemClickListener and is attached by
 * the caller. It moves the selection, writes the one-based position to the hosting activity and
 * refreshes. Until a row is clicked, drawing any row sets the selection to 0, so getSelectedItem
 * returns the first entry once the list has been shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AreaOrLengthFieldSettingActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;

public class CoordinateListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;

    public CoordinateListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * -1 means nothing is chosen yet; getView replaces it with 0 on the first draw.
     */
    public int selectedPosition = -1;
    /**
     * Assumes the context passed to the constructor is an AreaOrLengthFieldSettingActivity,
     * because the cast fails for any other context.
     */
    private SafeItemClickListener itemClickListener = new SafeItemClickListener() {

        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {

            // Clicking the already selected row does nothing, so the activity is not updated again
            // for the same choice.
            if (position != selectedPosition) {

                selectedPosition = position;
                ((AreaOrLengthFieldSettingActivity) context).setCountCaseText((selectedPosition + 1) + "");

                notifyDataSetChanged();
            }

        }
    };

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    public SafeItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coordinate_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.coordinate_name);
            holder.selectIcon = convertView.findViewById(R.id.coordinate_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);

        holder.nameView.setText(item);
        // Defaults the selection to the first row the first time any row is bound, so the list is
        // never shown without a marker.
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }
        if (position == selectedPosition) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Call this only after the list has drawn or a row was clicked; while selectedPosition is
     * still -1 the lookup throws.
     */
    public String getSelectedItem() {
        return getItem(selectedPosition);
    }

    //使用ViewHolder模式
    class ViewHolder {

        private TextView nameView;
        private ImageView selectIcon;
    }

}
