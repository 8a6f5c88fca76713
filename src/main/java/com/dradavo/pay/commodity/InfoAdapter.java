/*
 * Shows product rights as equal-width tiles in a RecyclerView and tracks which tile is selected.
 * The item count picks the layout: a single item uses the single layout with no description, and
 * several items use the double layout with descriptions. lastPosition holds the selected index;
 * setLastPosition or a tap changes it, and onBindViewHolder colors that tile differently. A tap
 * passes the tile to the listener and redraws the old and new tiles.
 */
package com.dradavo.pay.commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.pay.R;
import com.dradavo.pay.bean.ProductInfo;
import com.dradavo.pay.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    /**
     * These are the view types returned by getItemViewType, and only these two are ever produced.
     */
    public static final int SINGLE = 1001;
    public static final int MORE = 1002;
    private final Context mContext;
    private List<ProductInfo> mList;
    /**
     * Index of the highlighted tile; it defaults to the first.
     */
    private int lastPosition = 0;
    private OnItemClickListener<ProductInfo> mOnItemClickListener;

    public InfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setData(List<ProductInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ProductInfo dto = mList.get(position);
        if (position == lastPosition) {
            holder.rootView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.commodity_bg, null));
        } else {
            holder.rootView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.pay_color_ffffffff, null));
        }
        holder.tvName.setText(dto.getRightsName());
        if (mList.size() > 1) {
            holder.tvDesc.setText(dto.getRightsDescribe());
        } else {
            holder.tvDesc.setText("");
        }

        // Taps do nothing until a listener is set. The old tile is queued for redraw before
        // lastPosition moves, but rebinding runs later, so both tiles see the new value. With tile
        // 0 selected, tapping tile 2 redraws 0 as unselected and 2 as selected. getAdapterPosition
        // is read at tap time because the bound position can go stale.
        holder.rootView.setOnClickListener((view) -> {
            if (mOnItemClickListener != null) {
                notifyItemChanged(lastPosition);
                mOnItemClickListener.itemClick(holder.getAdapterPosition(), dto);
                notifyItemChanged(holder.getAdapterPosition());
                lastPosition = holder.getAdapterPosition();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both known view types replace this default inflation, so it only serves as a fallback.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_single, parent, false); // 获取xml组件
        switch (viewType) {
            case SINGLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_product_single, parent, false);// 获取xml组件
                break;
            case MORE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_product_double, parent, false);
                break;
        }
        ViewHolder viewHolder = new ViewHolder(view);
        int width = parent.getWidth();
        // Splits the parent's current width evenly: a 1080-pixel parent with 3 items gives each
        // tile 360 pixels.
        viewHolder.itemView.getLayoutParams().width = width / mList.size();
        return viewHolder;
    }

    public List<ProductInfo> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 1){
            return SINGLE;
        }else {
            return MORE;
        }
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvDesc;
        private final ConstraintLayout rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_content);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            rootView = itemView.findViewById(R.id.cl_container);
        }
    }

}
