/*
 * Binds local layer entries into MzListView rows, showing each entry's name and a placeholder view
 * whose visibility is shared by every row. The list is held by reference: setItems and setItemList
 * swap it without notifying, so callers must refresh the view afterwards. setPlaceholderVisibility
 * stores one visibility value and redraws all rows at once. getSelectLayoutId hands the base
 * SelectableAdapter the item_list_select_view layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import entries.LayerEntry;

public class LocalLayerAdapter extends SelectableAdapter<LocalLayerAdapter.LocalLayerHolder> {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so passing null makes getItemCount
     * throw.
     */
    private List<LayerEntry> items = new ArrayList<LayerEntry>();
    private int selectedIndex = -1;
    /**
     * Holds a single View visibility value applied to every row's placeholder. It starts as GONE.
     */
    private int placeholderVisibility;
    public LocalLayerAdapter(Context context, List<LayerEntry> items) {
        placeholderVisibility = View.GONE;
        this.context = context;
        this.items = items;
    }

    @Override
    public LocalLayerAdapter.LocalLayerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_local_layers_layout, viewGroup, false);
        return new LocalLayerAdapter.LocalLayerHolder(view);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and redraws every row, so
     * all placeholders change together.
     */
    public void setPlaceholderVisibility(int visibility) {
        this.placeholderVisibility = visibility;
        this.notifyDataSetChanged();
    }

    @Override
    public LayerEntry getItem(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<LayerEntry> items) {
        this.items = items;
    }

    public void setItemList(List<LayerEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    @Override
    public void onBindViewHolder(LocalLayerAdapter.LocalLayerHolder holder, int position) {
        LayerEntry item = items.get(position);
        holder.nameView.setText(item.getName());
        // Set on every bind so that recycled holders pick up the current shared value.
        holder.placeholderView.setVisibility(placeholderVisibility);
        // The tag holds the position this row was bound at, so code that has only the row view can
        // map it back to an item. It is rewritten on each bind because holders are reused.
        holder.itemView.setTag(position);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not handled, so the view's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    public class LocalLayerHolder  extends MzListView.BaseViewHolder {

        TextView nameView;
        View placeholderView;

        public LocalLayerHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per inflated row and reused on every later bind.
            nameView = (TextView) itemView.findViewById(R.id.tv_type_name);
            placeholderView = itemView.findViewById(R.id.view_yx_placeholder);
        }
    }

}
