/*
 * Backs the popup's flex grid with one text cell per DivisionItem, showing the item's name and
 * tagging the cell with the item. setData swaps in a whole new list and redraws every cell, and
 * the single registered ItemClickListener is told which cell was clicked.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.division.picker.DivisionItem;

import java.util.ArrayList;

public class FilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DivisionItem> items;
    private ItemClickListener itemClickListener;
    private Context context;

    public FilterGridAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DivisionItem item = items.get(position);
            itemHolder.nameView.setTag(item);
            itemHolder.nameView.setText(item.getName());

            // The listener is attached only if it was registered before binding, so cells bound
            // earlier never report to a listener set later.
            if (itemClickListener != null) {
                itemHolder.nameView.setOnClickListener(new SafeViewClickListener() {

                    @Override
                    public void onClick_try(View view) throws Exception {
                        // The position is read at click time, so it reflects where the holder is
                        // now, not where it was bound. The tagged nameView is passed on because
                        // AreaFilterPopup reads the node from its tag.
                        int pos = itemHolder.getLayoutPosition();
                        itemClickListener.onItemClick(itemHolder.nameView, pos);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_gridview_filter_zq, parent, false);
        return new ItemViewHolder(v);
    }

    public void setData(ArrayList<DivisionItem> data) {
        // The list is kept by reference; AreaFilterPopup also stores the same list on the node.
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the list last given to setData.
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.zq_name_tv);
        }
    }
}
