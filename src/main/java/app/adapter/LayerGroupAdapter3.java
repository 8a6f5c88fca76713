/*
 * Shows tile layers with an icon, name and check box, letting the user pick several, while layers
 * listed as locked stay unselectable and show a tip. items, lockedItems and selectedItems are
 * separate lists compared with contains, so membership depends on how ServiceTileLayer defines
 * equals. A row click toggles the layer in selectedItems, redraws every row and then reports the
 * position to the listener. getSelectedItems returns the live list.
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

/**
 * 图层组数据展示，可多选，已占用的图层不可选
 */
public class LayerGroupAdapter3 extends RecyclerView.Adapter<LayerGroupAdapter3.LayerGroupViewHolder> {

    /**
     * The adapter's own list, refilled by setItems, so later changes to the caller's list do not
     * reach it.
     */
    private List<ServiceTileLayer> items = new ArrayList<>();
    /**
     * Layers already in use, checked both when binding and on click before any selection happens.
     */
    private List<ServiceTileLayer> lockedItems = new ArrayList<>();

    private ArrayList<ServiceTileLayer> selectedItems = new ArrayList<>();
    private LocalVectorAdapter.OnItemActionListener listener;

    private Context context;

    public LayerGroupAdapter3(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LayerGroupViewHolder holder, int position) {
        ServiceTileLayer item = items.get(position);
        holder.bind(item, false);
        holder.selectBox.setVisibility(View.VISIBLE);
        // Locked takes precedence: such a row shows the locked background and the tip even if it
        // is also in selectedItems.
        if (lockedItems.contains(item)) {
            //占用
            holder.itemContainer.setBackgroundResource(R.drawable.shape_seleter_layer_item_bg);
            holder.selectBox.setBackgroundResource(R.drawable.btn_layer_selected);
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            if (selectedItems.contains(item)) {
                holder.selectBox.setBackgroundResource(R.drawable.btn_xuanzhong);
                //选中
                holder.itemContainer.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
            } else {
                //未选
                holder.selectBox.setBackgroundResource(R.drawable.btn_weixuanzhong);
                holder.itemContainer.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
            }
            holder.tipView.setVisibility(View.GONE);
        }
        // The position tag lets the one shared itemClickListener find the layer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public LayerGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_lc_layer_group_list, parent, false);
        return new LayerGroupViewHolder(layout);
    }

    public void setItems(List<ServiceTileLayer> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Does not notify, so calling it before setItems (which does) makes the first draw show the
     * locked state.
     */
    public void setLockedItems(List<ServiceTileLayer> items) {
        this.lockedItems.clear();
        this.lockedItems.addAll(items);
    }

    public ServiceTileLayer getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ServiceTileLayer> getLockedItems() {
        return lockedItems;
    }

    public ArrayList<ServiceTileLayer> getSelectedItems() {
        return selectedItems;
    }

    class LayerGroupViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer;
        private ImageView iconView;
        private TextView nameView;
        private TextView tipView;
        private CheckBox selectBox;


        public LayerGroupViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.ll_item);
            iconView = itemView.findViewById(R.id.im_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            tipView = itemView.findViewById(R.id.tv_add_tip);
            selectBox = itemView.findViewById(R.id.cb_select_all);
        }


        /**
         * The icon comes from the first name substring that matches, checked in this order. Names
         * matching none get the same icon as the first case.
         */
        public void bind(ServiceTileLayer item, boolean isSelected) {
            String name = item.getName();
            if(name.contains("林草")) {
                iconView.setImageResource(R.drawable.img_lincaotuban2021);
            }else
            if(name.contains("即时")) {
                iconView.setImageResource(R.drawable.img_jishiyingxiang);
            }else
            if(name.contains("吉林")) {
                iconView.setImageResource(R.drawable.img_jilinyihao);
            }else
            if(name.contains("世纪")) {
                iconView.setImageResource(R.drawable.img_shijikongjian);
            }else
            if(name.contains("遥感")) {
                iconView.setImageResource(R.drawable.img_yaoganyingxiang2022);
            }else
            if(name.contains("版影像")) {
                iconView.setImageResource(R.drawable.img_yaoganyingxiang2022);
            }else{
                iconView.setImageResource(R.drawable.img_lincaotuban2021);
            }
            nameView.setText(item.getName());
        }
    }


    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            ServiceTileLayer item = items.get(pos);
            // Locked layers ignore clicks, and the listener is not called.
            if (lockedItems.contains(item)) {
                return;
            }
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            // The redraw comes before the callback, so the listener sees selectedItems already
            // updated.
            notifyDataSetChanged();
            listener.onAction(pos);
        }
    };

    public void setListener(LocalVectorAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }
}
