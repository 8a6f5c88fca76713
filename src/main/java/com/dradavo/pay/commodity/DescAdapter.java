/*
 * Shows a product's function list in a RecyclerView, one row per entry with a name line and a
 * description line. setData swaps in the whole list and redraws every row. onBindViewHolder builds
 * the name line and appends an available quantity when the entry's total is numeric.
 */
package com.dradavo.pay.commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.pay.R;
import com.dradavo.pay.bean.ProductInfo.ProductFunctionList;
import com.dradavo.pay.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DescAdapter extends RecyclerView.Adapter<DescAdapter.ViewHolder> {

    private final Context mContext;
    private final int lastPosition = 0;
    private List<ProductFunctionList> mList;
    private OnItemClickListener<ProductFunctionList> mOnItemClickListener;

    public DescAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear on the next
     * redraw. A null list makes getItemCount throw.
     */
    public void setData(List<ProductFunctionList> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductFunctionList dto = mList.get(position);
        // isNumber accepts anything Double.parseDouble can read, so totals such as "12.7" or "1e3"
        // qualify. The value is then truncated: "12.7" gives 12, and the row reads the name, two
        // spaces, 可用12 and the unit.
        if (dto.getTotalNumber() != null && isNumber(dto.getTotalNumber())) {
            int num = Double.valueOf(dto.getTotalNumber().toString()).intValue();
            // Totals at or above 99999999 show the 无限 label instead of a number. Doubles beyond
            // the int range convert to Integer.MAX_VALUE, so they also land here.
            if (num >= 99999999) {
                holder.tvName.setText(dto.getFunctionName() + "  可用无限" + dto.getUnit());
            } else {
                holder.tvName.setText(dto.getFunctionName() + "  可用" + num + dto.getUnit());
            }
        } else {
            holder.tvName.setText(dto.getFunctionName());
        }

        holder.tvDesc.setText(dto.getFunctionDescribe());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_desc, parent, false); // 获取xml组件
        return new ViewHolder(view);
    }

    public List<ProductFunctionList> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public boolean isNumber(Object feild) {
        try {
            Double.parseDouble(feild.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }


}
