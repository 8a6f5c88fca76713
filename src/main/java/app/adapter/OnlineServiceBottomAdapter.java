/*
 * Shows the names of online services in a bottom list, with a delete icon on each row. Binding
 * stores the row position on the delete icon. Clicking that icon removes the item at that position
 * from the adapter's list and calls the remove listener with -1 rather than the position. The
 * adapter requests no refresh after a removal, so the display changes only when its owner notifies
 * it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.OnlineServiceBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineServiceBottomAdapter extends RecyclerView.Adapter<OnlineServiceBottomAdapter.BottomViewHolder> {

    private Context context;

    private List<OnlineServiceBean> items = new ArrayList<>();
    private List<OnlineServiceBean> selectedItems = new ArrayList<>();

    public OnRemoveListener removeListener;

    public OnlineServiceBottomAdapter(Context context) {
        this.context = context;
    }

    public interface OnRemoveListener {
        /**
         * 删除
         * @param v 点击的view
         * @param pos 位置参数
         */
        void onRemove(View v, int pos);
    }

    @NonNull
    @Override
    public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_onlineservice_bottom, parent,false);
        return new BottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {
        OnlineServiceBean data = items.get(position);
        holder.bind(data);
        // The listener instance is shared, and this tag is what ties a click to its row; it is
        // rebound on every bind.
        holder.deleteIcon.setTag(position);
        holder.deleteIcon.setOnClickListener(clickListener);
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private final ImageView deleteIcon;

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_directory_name);
            deleteIcon = itemView.findViewById(R.id.iv_delete);

        }

        public void bind(OnlineServiceBean data) {
            nameView.setText(data.getServiceName());
        }
    }

    public List<OnlineServiceBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, so removals on click also change the caller's list.
     */
    public void setItems(List<OnlineServiceBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            // Uses the int overload of List.remove, so it removes by index; for example, tapping
            // the delete icon on the third row removes items[2].
            items.remove(pos);
            // The listener gets -1 instead of the removed position, so it learns only that a
            // removal happened.
            removeListener.onRemove(v, -1);
        }
    };

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
