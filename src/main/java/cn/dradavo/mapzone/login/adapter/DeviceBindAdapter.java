/*
 * Lists DeviceBindInfo entries in a RecyclerView where tapping a row toggles it as the single
 * selected row. onBindViewHolder stores each row's position in the item view's tag under
 * R.integer.item_position. The shared click listener reads that tag to find the entry, clears
 * every flag, sets the toggled one and redraws all rows. setList swaps the backing list without
 * notifying, so rows only change after the adapter is notified.
 */
package cn.dradavo.mapzone.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.login.bean.DeviceBindInfo;
import cn.dradavo.mapzoneloginmodule.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindAdapter extends RecyclerView.Adapter<DeviceBindAdapter.ViewHolder> {

    private List<DeviceBindInfo> list;
    private Context mContext;

    public DeviceBindAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is written at bind time, so this is the position from this view's most
            // recent bind.
            int tag = (int) v.getTag(R.integer.item_position);
            DeviceBindInfo deviceBindInfo = list.get(tag);
            // The new state is read before clearing. Tapping the selected row therefore leaves no
            // row selected, and tapping any other row selects only that one.
            boolean selected = !deviceBindInfo.isSelected();
            clearSelectedState();
            deviceBindInfo.setSelected(selected);
            notifyDataSetChanged();
        }
    };

    private void clearSelectedState() {
        for (DeviceBindInfo deviceBindInfo : list) {
            deviceBindInfo.setSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceBindInfo deviceBindInfo = list.get(position);
        holder.tvDeviceName.setText(deviceBindInfo.getDeviceName());
        holder.tvBindTime.setText(deviceBindInfo.getLastLoginTime());
        if (deviceBindInfo.isSelected()) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setTag(R.integer.item_position,position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_device_bind_layout, parent, false);
        inflate.setOnClickListener(onClickListener);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live backing list, so changes made through it show on the next redraw.
     */
    public List<DeviceBindInfo> getList() {
        return list;
    }

    public void setList(List<DeviceBindInfo> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDeviceName;
        private TextView tvDeviceType;
        private TextView tvBindTime;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvDeviceType = (TextView) itemView.findViewById(R.id.tv_device_type);
            tvBindTime = (TextView) itemView.findViewById(R.id.tv_bind_time);
        }

    }
}
