/*
 * Lists purchasable price options in a RecyclerView and keeps one of them selected. Each row shows
 * the original price struck through, the discounted price and a period label from formatType. The
 * row at lastPosition gets the selected background and text color, and the others get the default
 * ones. A tap reports the row to the listener and moves the selection, redrawing only the old and
 * new rows.
 */
package com.dradavo.pay.commodity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.pay.R;
import com.dradavo.pay.bean.ProductInfo.RightsPriceList;
import com.dradavo.pay.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private final Context mContext;
    private List<RightsPriceList> mList;
    /**
     * Index of the selected row. It starts at 0, so the first option is highlighted before any
     * tap.
     */
    private int lastPosition = 0;
    private OnItemClickListener<RightsPriceList> mOnItemClickListener;

    public ProductAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Stores the given list itself and redraws every row. A null list makes getItemCount throw.
     */
    public void setData(List<RightsPriceList> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RightsPriceList entity = mList.get(position);
        holder.tvPrice2.setText(entity.getPrice() + "");
        holder.tvPrice.setText(entity.getDiscountPrice() + "");
        // periodType is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException during binding. Numeric values outside 1 to 5 give an empty label.
        holder.tvDuration.setText(formatType(Integer.parseInt(entity.getPeriodType())));
        // Marks the original price and its hint as crossed out. This runs on every bind because
        // rows are recycled.
        holder.tvPrice2.getPaint().setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv2Hint.getPaint().setFlags(holder.tv2Hint.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set the same four properties, so a recycled row never keeps the selected
        // look of an earlier position.
        if (position == lastPosition) {
            holder.rootView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.commodity_select_background, null));
            holder.tvHint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.commodity_select_text, null));
            holder.tvPrice.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.commodity_select_text, null));
            holder.tvDuration.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.commodity_select_text, null));
        } else {
            holder.rootView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.commodity_default_background, null));
            holder.tvHint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.member_renew_color, null));
            holder.tvPrice.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.member_renew_color, null));
            holder.tvDuration.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.member_renew_color, null));
        }

        // With no listener set, taps neither notify nor move the selection. Otherwise the
        // lastPosition row and the tapped row are queued for redraw, the listener gets the tapped
        // position and entity, and lastPosition is updated before either rebind runs. For example,
        // with row 1 selected, tapping row 3 rebinds rows 1 and 3 with lastPosition 3.
        holder.rootView.setOnClickListener((view) -> {
            if (mOnItemClickListener != null) {
                notifyItemChanged(lastPosition);
                mOnItemClickListener.itemClick(holder.getAdapterPosition(), entity);
                notifyItemChanged(holder.getAdapterPosition());
                lastPosition = holder.getAdapterPosition();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_recycler, parent, false); // 获取xml组件
        return new ViewHolder(view);
    }


    /**
     * Maps period codes to labels: 1 is a day, 2 a month, 3 a quarter, 4 a year and 5 permanent.
     * For example, periodType "3" shows 1季度.
     */
    private String formatType(int type) {
        switch (type) {
            case 1:
                return "1日";
            case 2:
                return "1月";
            case 3:
                return "1季度";
            case 4:
                return "1年";
            case 5:
                return "永久";
            default:
                return "";
        }
    }


    public List<RightsPriceList> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPrice;
        private final TextView tvPrice2;
        private final TextView tvDuration;
        private final TextView tvHint;
        private final TextView tv2Hint;

        private final LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.commodity1_price);
            tvPrice2 = itemView.findViewById(R.id.commodity2_price);
            tvDuration = itemView.findViewById(R.id.commodity1_duration);
            tvHint = itemView.findViewById(R.id.commodity1_price_hint);
            tv2Hint = itemView.findViewById(R.id.commodity2_price_hint);
            rootView = itemView.findViewById(R.id.commodity);
        }
    }


}
