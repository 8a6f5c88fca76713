/*
 * Shows ServiceTileLayer entries for picking, with three row states. Layers in selectedItems are
 * drawn as already added, with a tip, and cannot be toggled. Layers in checkedItems show a checked
 * box, and the rest show an unchecked box. A row tap toggles its layer in checkedItems, refreshes
 * all rows and passes the position to the listener. setItems and setSelectedItems copy into the
 * adapter's own lists without refreshing, so the caller should notify afterwards; getCheckedItems
 * returns the live list that the taps build.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.map.tile.ServiceTileLayer;
import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;

public class LayerSelectAdapter extends RecyclerView.Adapter<LayerSelectAdapter.LayerViewHolder> {

    private Context context;
    private List<ServiceTileLayer> items = new ArrayList<>();
    /**
     * Layers the caller marks as already chosen. They are styled differently, and taps on them are
     * ignored.
     */
    private List<ServiceTileLayer> selectedItems = new ArrayList<>();
    /**
     * Layers ticked in this adapter. A tap on a layer in selectedItems returns before reaching
     * this list, so taps alone never add such a layer.
     */
    private ArrayList<ServiceTileLayer> checkedItems = new ArrayList<>();

    /**
     * Its onAction receives the tapped position once the toggle and refresh are done.
     */
    private LocalVectorAdapter.OnItemActionListener listener;
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position comes from the plain tag set in onBindViewHolder.
            int position = (int) v.getTag();
            ServiceTileLayer item = items.get(position);

            // The early return also skips the refresh and the listener call, so tapping an already
            // added layer has no visible effect.
            if (selectedItems.contains(item)) {
                return;
            }

            // contains and remove rely on ServiceTileLayer's equals, and remove(Object) drops only
            // the first equal entry.
            if (checkedItems.contains(item)) {
                checkedItems.remove(item);
            } else {
                checkedItems.add(item);
            }
            notifyDataSetChanged();
            // The listener is called without a null check, so register it before rows can be
            // tapped.
            listener.onAction(position);
        }
    };

    public LayerSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {

        ServiceTileLayer item = items.get(position);
        holder.bind(item, false);
        // Made visible on every bind, whatever state the recycled view was in before.
        holder.selectAllBox.setVisibility(View.VISIBLE);

        // selectedItems is tested first, so its styling wins when a layer is also in checkedItems.
        if (selectedItems.contains(item)) {

            holder.rootLayout.setBackgroundResource(R.drawable.shape_seleter_layer_item_bg);
            holder.selectAllBox.setBackgroundResource(R.drawable.btn_layer_selected);
            holder.tipView.setVisibility(View.VISIBLE);
        } else {

            if (checkedItems.contains(item)) {

                holder.selectAllBox.setBackgroundResource(R.drawable.btn_xuanzhong);
                holder.rootLayout.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
            } else {
                holder.selectAllBox.setBackgroundResource(R.drawable.btn_weixuanzhong);
                holder.rootLayout.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
            }

            // The tip is hidden for every row that is not already added, so recycled views do not
            // keep it.
            holder.tipView.setVisibility(View.GONE);
        }

        // The tag and listener are rebound on each bind so a recycled row reports its current
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lc_layer_group_list,
                parent, false);
        return new LayerViewHolder(view);
    }

    /**
     * Copies without refreshing; call notifyDataSetChanged after setting the lists.
     */
    public void setItems(List<ServiceTileLayer> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setSelectedItems(List<ServiceTileLayer> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    public ServiceTileLayer getItem(int position) {
        return items.get(position);
    }

    public List<ServiceTileLayer> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<ServiceTileLayer> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(LocalVectorAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    class LayerViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private LinearLayout rootLayout;
        private TextView tipView;
        private CheckBox selectAllBox;


        public LayerViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.ll_item);
            iconView = itemView.findViewById(R.id.im_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            tipView = itemView.findViewById(R.id.tv_add_tip);
            selectAllBox = itemView.findViewById(R.id.cb_select_all);
        }

        public void bind(ServiceTileLayer item, boolean selected) {

            String name = item.getName();

            // Substring checks run before the exact-name checks, and the first match wins. A name
            // matching none of them clears the image, so a recycled view does not keep an earlier
            // icon.
            if (name.contains("天地图影像")) {
                iconView.setImageResource(R.drawable.img_tiandituyingxiang);
            } else if (name.contains("天地图标注")) {
                iconView.setImageResource(R.drawable.img_tianditubiaozhu);
            } else if (name.contains("版影像")) {
                iconView.setImageResource(R.drawable.img_yaoganyingxiang2022);
            } else if (name.contains("即时")) {
                iconView.setImageResource(R.drawable.img_jishiyingxiang);
            } else if (name.contains("亚米")) {
                iconView.setImageResource(R.drawable.img_yaoganyingxiang2022);
            } else if (name.equals("星图地图")) {
                iconView.setImageResource(R.drawable.img_xingtuditu);
            } else if (name.equals("星图影像")) {
                iconView.setImageResource(R.drawable.img_xingtuyingxiang);
            } else if (name.equals("星图影像标注")) {
                iconView.setImageResource(R.drawable.img_xingtuyingxiangbiaozhu);
            } else if (name.equals("星图地形")) {
                iconView.setImageResource(R.drawable.img_xingtudixing);
            } else if (name.equals("星图地形标注")) {
                iconView.setImageResource(R.drawable.img_xingtudixingbiaozhu);
            } else {
                iconView.setImageDrawable(null);
            }

            nameView.setText(item.getName());
        }

    }
}
