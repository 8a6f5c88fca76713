/*
 * Shows a list of code and label entries in a RecyclerView and tracks one selected entry. Each row
 * view gets the shared click listener when it is created, and each bind stores the row position in
 * the view tag. A click reads that tag, records the item at that position as selected, and redraws
 * every row so both the old and the new selection update their text color. Selection is compared
 * by the integer code, so a different object with the same code also counts as selected.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import java.util.List;

public class TitleSelectAdapter extends RecyclerView.Adapter<TitleSelectAdapter.TitleViewHolder> {

    private Context context;
    private List<TitleItem> items;
    private TitleItem selectedItem;

    public TitleSelectAdapter(Context context, List<TitleItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_select_zq_title_layout, parent, false);
        // One listener instance serves all rows and depends on the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(itemClickListener);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        TitleItem item = items.get(position);
        holder.bind(item, isSelected(item));
        holder.itemView.setTag(position);
    }

    private boolean isSelected(TitleItem item) {
       // Matches by code only; while nothing is selected (null), no row is highlighted.
       return  selectedItem != null && selectedItem.code == item.code;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_name_select_zq_layout);
        }

        public void bind(TitleItem item, boolean isSelected) {
            titleView.setText(item.toString());
            int txtColor = isSelected ? 0xFF3C9EFC : Color.LTGRAY;
            titleView.setTextColor(txtColor);
        }
    }

    /**
     * 获取当前选中项
     * @return 当前选中项，未选中则返回null
     */
    public TitleItem getSelectedItem() {
        return selectedItem;
    }

    public static class TitleItem {
        public int code;
        public String label;

        public TitleItem(int code, String label) {
            this.code = code;
            this.label = label;
        }

        @NonNull
        @Override
        public String toString() {
            return label;
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            selectedItem = items.get(position);
            // A full refresh repaints both the previously selected row and the clicked row.
            notifyDataSetChanged();
        }
    };

    /**
     * No refresh is requested here, so rows already shown keep their old colors until they are
     * bound again.
     */
    public void setSelectedItem(TitleItem item) {
        this.selectedItem = item;
    }
}
