/*
 * Renders popup menu entries as icon-and-title rows and forwards a tapped entry to the
 * PopupItemClickListener given at construction. One click listener is shared by all rows and finds
 * the entry through a position tag written on each bind. Each entry's id is used directly as its
 * icon's drawable resource.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.MenuPopup;

import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.PopupViewHolder> {

    private List<MenuPopup.MenuItem2> items;
    private PopupItemClickListener listener;

    public interface PopupItemClickListener {
        void onItemClick(MenuPopup.MenuItem2 item);
    }

    public PopupMenuAdapter(List<MenuPopup.MenuItem2> items, PopupItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag the last bind stored, so it stays correct after
            // recycling. A null listener from the constructor would fail here.
            int position = (int) v.getTag(R.id.item_position);
            MenuPopup.MenuItem2 item = items.get(position);
            listener.onItemClick(item);
        }
    };

    @Override
    public void onBindViewHolder(PopupViewHolder holder, int position) {
        MenuPopup.MenuItem2 item = items.get(position);
        // getId is passed as a drawable resource id, so every entry's id must name a valid
        // drawable.
        holder.iconView.setImageResource(item.getId());
        holder.textView.setText(item.getTitle());
        holder.itemView.setTag(R.id.item_position, position);
    }

    @Override
    public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_menu_item, parent, false);
        // Attached once when the view is created; the per-bind tag keeps it pointed at the right
        // item.
        view.setOnClickListener(itemClickListener);
        return new PopupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PopupViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView iconView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.popup_icon);
            textView = itemView.findViewById(R.id.popup_text);
        }

    }
}
