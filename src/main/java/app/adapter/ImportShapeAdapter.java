/*
 * Shows the layers of a shapefile being imported as a list whose first row is a header and whose
 * other rows show a layer with a geometry icon. Both row kinds read the same list: the header
 * shows the name of items.get(0), and each other row shows its own item. One position can be
 * marked as selected, which reveals that row's check image. Row clicks are forwarded with their
 * position to the ItemClickListener the caller sets.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.SavedItemState;

import app.backup2.DialogWindowUtils;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

/**
 * 导入shp文件中的图层
 */
public class ImportShapeAdapter extends RecyclerView.Adapter {
    /**启用布局*/
    private LayoutInflater inflater;
    /**选中位置*/
    private int selectedPosition = -1;
    /** 数据集 */
    ArrayList<SavedItemState> items;
    /**item点击事件接口*/
    private ItemClickListener itemClickListener;

    public ImportShapeAdapter(Context context, ArrayList<SavedItemState> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Redraws every row so the old mark is hidden and the new one is shown; -1 clears the mark.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LayerNameViewHolder) {
            LayerNameViewHolder nameHolder = (LayerNameViewHolder) holder;
            // The header also reads items.get(0), so the first entry serves as the header's name.
            nameHolder.nameView.setText(items.get(0).getName());
            // Check images are hidden on every bind so that a recycled holder does not keep an old
            // mark.
            nameHolder.checkBox.setVisibility(View.GONE);
        } else {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            SavedItemState item = items.get(position);
            layerHolder.nameView.setText(item.getName());
            layerHolder.typeIcon.setBackgroundResource(DialogWindowUtils.getGeometryIcon(item.getTarget()));
            layerHolder.checkBox.setVisibility(View.GONE);
        }
        // getItemViewType gives position 0 a LayerNameViewHolder and all others a LayerViewHolder,
        // so these casts match.
        if (selectedPosition == position) {
            if (position == 0) {
                LayerNameViewHolder nameHolder = (LayerNameViewHolder) holder;
                nameHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                LayerViewHolder layerHolder = (LayerViewHolder) holder;
                layerHolder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached on each bind and captures that bind's position. If no
        // listener has been set, clicks do nothing.
        holder.itemView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (itemClickListener != null) {
                    // 触发点击事件
                    itemClickListener.onItemClick(holder.itemView, position);  // 传递点击的位置
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM0's ordinal, 0, marks the header row type.
        if (viewType == ViewType.ITEM0.ordinal()) {
            View view = this.inflater.inflate(R.layout.import_shape_item1, parent, false); // 图层名称
            return new LayerNameViewHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.import_shape_item, parent, false); // 图层
            return new LayerViewHolder(view);
        }
    }

    // 设置item点击事件监听器
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every other position is a layer row.
        return (position == 0 ? ViewType.ITEM0 : ViewType.ITEM).ordinal();
    }

    /**
     * 图层名称
     */
    class LayerNameViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;      // 图层名称
        ImageButton checkBox;      // 选择框

        public LayerNameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.create_layer_name);
            checkBox = itemView.findViewById(R.id.layer_item_cbshow);
        }
    }

    class LayerViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;     // 图层类型标志
        TextView nameView;      // 图层名称
        ImageButton checkBox;      // 选择框

        public LayerViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.layer_type);
            nameView = itemView.findViewById(R.id.layer_name);
            checkBox = itemView.findViewById(R.id.layer_item_cbshow);
        }
    }

    // 定义item类型的枚举
    public enum ViewType {
        ITEM0,ITEM
    }

    /**
     * 定义接口用于处理点击事件
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
