/*
 * Lists dictionary tables for a settings screen on top of the SelectableAdapter list base, which
 * takes its selection layout from getSelectLayoutId. Each bind stores the row position on both the
 * row view and its settings icon. Both clicks report that position through the single
 * OnItemClickListener2, so the caller cannot tell which of the two was tapped. One shared
 * placeholder visibility is applied to every row on bind, and setPlaceholderVisibility changes it
 * for all rows at once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;
import com.calvira.dradavo.listen.SafeViewClickListener;

import dictionary.Dictionary2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典表设置列表适配器
 */
public class DictionarySettingAdapter extends SelectableAdapter<DictionarySettingAdapter.DictSettingViewHolder> {

    private Context context;
    private List<Dictionary2> items = new ArrayList<>();
    private int selectedIndex = -1;
    private OnItemClickListener2 listener;

    /**
     * Starts as GONE and applies to every row alike, not to individual items.
     */
    private int placeholderVisibility = View.GONE;

    public DictionarySettingAdapter(Context context, List<Dictionary2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Dictionary2 getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public DictSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_dictionary_setting_layout, parent, false);
        return new DictSettingViewHolder(view);
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    public class DictSettingViewHolder extends MzListView.BaseViewHolder{
        ImageView typeIcon;
        TextView typeNameView;
        ImageView settingIcon;
        TextView adjustNumView;
        TextView sizeView;
        TextView timeView;
        View placeholderView;


        public DictSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeNameView = itemView.findViewById(R.id.tv_type_name);
            settingIcon = itemView.findViewById(R.id.iv_setting);
            adjustNumView = itemView.findViewById(R.id.tv_adj_num);
            sizeView = itemView.findViewById(R.id.tv_size);
            timeView = itemView.findViewById(R.id.tv_time);
            placeholderView = itemView.findViewById(R.id.view_sl_placeholder);
            // The type icon is hidden once when the holder is created, and no bind step shows it
            // again.
            typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DictSettingViewHolder holder, int position) {
        Dictionary2 value = items.get(position);
        holder.placeholderView.setVisibility(placeholderVisibility);
        holder.typeNameView.setText(value.getName());
        // Clicks read the position back from these tags, so the tags must be rebound whenever the
        // data shifts; setItems triggers a full rebind.
        holder.itemView.setTag(position);
        holder.settingIcon.setTag(position);
        // Returning false leaves the long press unconsumed, so no long-click action happens here.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // 安全单击
        holder.itemView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // If no listener is set, clicks are ignored.
                if (listener != null) {
                    int index = (int) v.getTag();
                    listener.onItemClick(index);
                }
            }
        });
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int index = (int) v.getTag();
                    listener.onItemClick(index);
                }
            }
        });
    }

    public void setItems(List<Dictionary2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPlaceholderVisibility(int visibility) {
        this.placeholderVisibility = visibility;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

}
