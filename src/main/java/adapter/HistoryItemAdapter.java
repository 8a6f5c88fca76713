/*
 * The grid of quick-input values of HistoryInputPanel: one text cell per value. A tap reports the
 * value through ItemCallback.onItemClick and a long press through onItemLongPress. With multiple
 * selection the tapped value stays marked as the current one.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ItemHolder> {

    public interface ItemCallback {

        boolean onItemLongPress(String item);

        boolean onItemClick(String item);
    }

    private final Context context;

    private final boolean multiSelect;

    private List<String> items = new ArrayList<>();

    private String selectedItem;

    private ItemCallback callback;

    public HistoryItemAdapter(Context context, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setTextColor(Color.BLACK);
        cell.setSingleLine(true);
        return new ItemHolder(cell);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final String item = items.get(position);
        holder.textView.setText(item);
        holder.textView.setBackgroundColor(multiSelect && item.equals(selectedItem) ? Color.rgb(187, 222, 251) : Color.rgb(238, 238, 238));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = item;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return callback != null && callback.onItemLongPress(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
