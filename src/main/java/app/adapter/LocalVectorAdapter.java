/*
 * Lists local vector layer entries in one of two modes. In mode 0 each row shows a selection box,
 * and clicking the row toggles its entry in the selected list. Entries in the locked list are the
 * exception: they show a distinct box, background and tip, and clicks on them are ignored. In mode
 * 1 the box is hidden and a remove icon is shown, and clicking that icon drops the entry from the
 * adapter's list. Both modes store the row position in a view tag that one shared click listener
 * reads back before reporting the position to OnItemActionListener.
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

import androidx.annotation.NonNull;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import constants.AppConstants;
import entries.LayerEntry;

import java.util.ArrayList;
import java.util.Map;

/**
 * 本地矢量数据列表适配器
 */
public class LocalVectorAdapter extends SelectableAdapter<LocalVectorAdapter.LocalVectorViewHolder> {

    private Context context;
    private ArrayList<LayerEntry> items = new ArrayList<>();
    private ArrayList<LayerEntry> lockedItems = new ArrayList<>();
    private ArrayList<LayerEntry> selectedItems = new ArrayList<>();
    private OnItemActionListener listener;

    /**
     * 0 is the selection mode and 1 is the removal mode; any other value leaves the mode-specific
     * views untouched on bind.
     */
    private int mode = 0;

    public LocalVectorAdapter(Context context, ArrayList<LayerEntry> items) {
        this.context = context;
        // The constructor copies entries into the adapter's own list, whereas setItems keeps the
        // caller's list reference.
        this.items.addAll(items);
    }

    @Override
    public LayerEntry getItem(int i) {
        return items.get(i);
    }

    @NonNull
    @Override
    public LocalVectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_local_vector_data_layout, parent, false);
        return new LocalVectorViewHolder(view);
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    @Override
    public void onBindViewHolder(@NonNull LocalVectorViewHolder holder, int position) {
        LayerEntry entry = items.get(position);
        int iconRes = getIconRes(entry.getName());
        holder.typeIcon.setBackgroundResource(iconRes);
        // In mode 0 the remove icon is hidden and the row itself is the click target.
        if (mode == 0) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.attributeIcon.setVisibility(View.GONE);
            // The locked state takes precedence, so a locked entry is drawn as locked even if it
            // is also in the selected list. Both checks use contains, that is, equals.
            if (lockedItems.contains(entry)) {
                holder.selectBox.setBackgroundResource(R.drawable.btn_layer_selected);
                holder.container.setBackgroundResource(R.drawable.shape_seleter_layer_item_bg);
                holder.tipView.setVisibility(View.VISIBLE);
            } else {
                if (selectedItems.contains(entry)) {
                    holder.selectBox.setBackgroundResource(R.drawable.btn_xuanzhong);
                    holder.container.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
                } else {
                    holder.selectBox.setBackgroundResource(R.drawable.btn_weixuanzhong);
                    holder.container.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
                }
                holder.tipView.setVisibility(View.GONE);
            }
            // 按列表中的索引记录位置
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        } else if (mode == 1) {
            // In mode 1 only the remove icon carries the tag and the listener.
            holder.selectBox.setVisibility(View.GONE);
            holder.attributeIcon.setVisibility(View.VISIBLE);
            holder.attributeIcon.setBackgroundResource(R.drawable.btn_yichu);
            holder.attributeIcon.setTag(position);
            holder.attributeIcon.setOnClickListener(itemClickListener);
            holder.itemView.setOnClickListener(null);

            // The hidden box's checked state follows indexOfItem, which matches locked entries by
            // name.
            if (indexOfItem(entry) != -1) {
                holder.selectBox.setChecked(true);
            } else {
                holder.selectBox.setChecked(false);
            }
        }
        holder.nameView.setText(entry.getName());
    }

    private int getIconRes(String alias) {
        int icon = R.drawable.img_yingxiang;
        // AppConstants.layerIcons is used as a map from name to drawable; names not in it get the
        // default image.
        Map<String, Integer> iconMap = AppConstants.layerIcons;
        if (iconMap.containsKey(alias)) {
            icon = iconMap.get(alias);
        }
        return icon;
    }

    /**
     * Compares by name against the locked list rather than by equals, and returns the first
     * matching index or -1.
     */
    public int indexOfItem(LayerEntry item) {
        int index = -1;
        String name = item.getName();
        for (int i = 0; i < lockedItems.size(); i++) {
            if (lockedItems.get(i).getName().equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public class LocalVectorViewHolder extends MzListView.BaseViewHolder{
        ImageView typeIcon;
        TextView nameView;
        private TextView tipView;
        ImageView attributeIcon;

        private LinearLayout container;

        private final CheckBox selectBox;

        public LocalVectorViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_select_local_vector_data_item);
            typeIcon = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_type_name);
            tipView = itemView.findViewById(R.id.tv_add_tip);
            attributeIcon = itemView.findViewById(R.id.iv_attribute_table);
            selectBox = itemView.findViewById(R.id.cb_select_all);
        }
    }

    public void setItems(ArrayList<LayerEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<LayerEntry> getLockedItems() {
        return lockedItems;
    }
    public ArrayList<LayerEntry> getItems() {
        return items;
    }

    public ArrayList<LayerEntry> getSelectedItems() {
        return selectedItems;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            LayerEntry item = items.get(position);
            // In removal mode the entry is removed and the full refresh rebinds the later rows'
            // tags to their new positions; the listener receives the removed row's former
            // position.
            if (mode == 1) {
                items.remove(item);
                notifyDataSetChanged();
                listener.onAction(position);
                return;
            }

            // Locked entries stay out of the toggle, so their selection state never changes
            // through a click.
            if (lockedItems.contains(item)) {
                // 锁定选项
                return;
            }

            // Toggles by equals, so a second click on the same entry deselects it.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
            listener.onAction(position);
        }
    };

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener{
       void onAction(int pos);
    }

    /**
     * Kept by reference, and no refresh is requested, so rows already drawn show the old locked
     * state until their next bind.
     */
    public void setLockedItems(ArrayList<LayerEntry> lockedItems) {
        this.lockedItems = lockedItems;
    }

    /**
     * Also requests no refresh; the new mode takes effect only as rows are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
