/*
 * Lists online service entries, each either a directory or a service, and keeps a separate list of
 * selected services. Rows share one click listener, which looks up the row through the position
 * stored in the view tag at bind time. Clicking a directory only notifies the listener with mode
 * -1 and leaves the selection unchanged. Clicking a service toggles it in the selected list,
 * notifies with mode 1, and redraws all rows so each radio button matches the list. Membership is
 * tested with isEquals rather than object identity, so a selected list supplied from elsewhere
 * still matches equivalent items.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.OnlineServiceBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineServiceAdapter extends RecyclerView.Adapter<OnlineServiceAdapter.ServiceViewHolder> {

    private Context context;

    private List<OnlineServiceBean> items = new ArrayList<>();
    private List<OnlineServiceBean> selectedItems = new ArrayList<>();

    public OnSelectListener selectListener;

    public OnlineServiceAdapter(Context context) {
        this.context = context;
    }

    public interface OnSelectListener{
        /**
         * 点击回调
         * @param v 点击view
         * @param mode 点击目录时为-1，否则为1
         */
        void onSelect(View v, int mode);
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_online_service, null);
        view.setOnClickListener(clickListener);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        OnlineServiceBean data = items.get(position);
        holder.bind(data);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder{

        private RadioButton radioButton;
        private TextView directoryNameView;
        private TextView directoryNumView;
        private TextView serviceNumView;
        private TextView serviceTimeView;
        private ImageView iconView;
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_select);
            directoryNameView = itemView.findViewById(R.id.tv_directory_name);
            directoryNumView = itemView.findViewById(R.id.tv_directory_num);
            serviceNumView = itemView.findViewById(R.id.tv_service_num);
            serviceTimeView = itemView.findViewById(R.id.tv_service_time);
            iconView = itemView.findViewById(R.id.iv_wenjianjia);
        }

        public void bind(OnlineServiceBean data) {
            // Directory rows show the directory count, service count and time next to the folder
            // icon.
            if (data.isDirectory()) {
                directoryNameView.setText(data.getServiceName());
                directoryNumView.setText("目录："+data.getDirectoryNum());
                serviceNumView.setText("服务："+data.getServiceNum());
                serviceTimeView.setText(data.getServiceTime());
                iconView.setBackground(context.getResources().getDrawable(R.drawable.img_wenjianjia));
                directoryNumView.setVisibility(View.VISIBLE);
                serviceNumView.setVisibility(View.VISIBLE);
                serviceTimeView.setVisibility(View.VISIBLE);
            } else {
                directoryNameView.setText(data.getServiceName());
                iconView.setBackground(context.getResources().getDrawable(R.drawable.img_yingxiang));
                directoryNumView.setVisibility(View.INVISIBLE);
                serviceNumView.setVisibility(View.INVISIBLE);
                serviceTimeView.setVisibility(View.INVISIBLE);
            }
            //回显不同的选择框状态
            if (indexOfSelected(data) != -1) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    public List<OnlineServiceBean> getItems() {
        return items;
    }

    public List<OnlineServiceBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the list reference without notifying the adapter; callers refresh it themselves.
     */
    public void setItems(List<OnlineServiceBean> items) {
        this.items = items;
    }

    /**
     * The adapter keeps this list instance, so later clicks add to and remove from the caller's
     * list directly.
     */
    public void setSelectedItems(List<OnlineServiceBean> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A linear scan that returns the first index whose entry isEquals the item, or -1 when there
     * is none.
     */
    public int indexOfSelected(OnlineServiceBean item) {
        int index = -1;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (item.isEquals(selectedItems.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            OnlineServiceBean data = items.get(pos);
            if (data.isDirectory()) {
                if(selectListener!=null){
                    selectListener.onSelect(v, -1);
                }
            } else {
                // Toggle: for example, clicking service A selects it, and clicking A again removes
                // it, leaving the selected list empty.
                int index = indexOfSelected(data);
                if (index != -1) {
                    selectedItems.remove(index);
                } else {
                    selectedItems.add(data);
                }
                if (selectListener != null) {
                    selectListener.onSelect(v, 1);
                }
                notifyDataSetChanged();
            }
        }
    };
}
