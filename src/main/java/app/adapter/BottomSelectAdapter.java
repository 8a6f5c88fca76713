/*
 * Shows a single-choice list of strings in a RecyclerView and marks the chosen row with an icon.
 * The selection is kept two ways, as an index and as the selected string. A row shows the icon if
 * either one matches, so a caller can give the initial choice by text alone. A click updates both,
 * reports the choice to the optional listener and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class BottomSelectAdapter extends RecyclerView.Adapter<BottomSelectAdapter.BottomSelectViewHolder> {

    private final Context context;
    private List<String> items;
    private int selectedIndex = -1;//-1表示未选中任何项
    private String selectedItem;
    private OnItemSelectedListener itemClickListener;

    public BottomSelectAdapter(Context context, List<String> items, String selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    @Override
    public BottomSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(cn.dradavo.mapzone.R.layout.item_bottom_select_layout, viewGroup, false);
        view.setOnClickListener(clickListener);
        return new BottomSelectViewHolder(view);
    }

    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // The position comes from the tag set in onBindViewHolder, which each bind rewrites so
            // recycled views report the right row.
            int position = (int) v.getTag(R.dimen.item_position);
            selectedIndex = position;
            selectedItem = items.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(position, items.get(position));
            }
            // A full refresh is needed because the row marked before must also lose its icon.
            notifyDataSetChanged();
        }
    };

    @Override
    public void onBindViewHolder(BottomSelectViewHolder backFillViewHolder, int position) {
        backFillViewHolder.bind(position, items.get(position));
        backFillViewHolder.itemView.setTag(R.dimen.item_position, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets the index and keeps selectedItem in step with it, so only the chosen row shows the icon.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.selectedItem = (index >= 0 && index < items.size()) ? items.get(index) : null;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * While the index is still -1, the selected text given at construction is returned.
     */
    public String getSelectedItem() {
        return selectedIndex >= 0 ? items.get(selectedIndex) : selectedItem;
    }

    public void setItemClickListener(OnItemSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public class BottomSelectViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView iconView;

        public BottomSelectViewHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(cn.dradavo.mapzone.R.id.tv_name);
            this.iconView = (ImageView) v.findViewById(cn.dradavo.mapzone.R.id.iv_icon);
        }

        public void bind(int position, String data) {
            textView.setText(data);
            // Every string equal to selectedItem is marked, so duplicates of the chosen text all
            // show the icon.
            if (selectedIndex == position || data.equals(selectedItem)) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String data);
    }
}
