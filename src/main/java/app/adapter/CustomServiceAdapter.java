/*
 * Lists CustomServiceBean entries in one of two modes held in mode. In mode 0 each row shows a
 * radio button whose checked state mirrors membership in selectedItems; in any other mode each row
 * shows a delete icon. One click listener handles both cases: in mode 0 a tap on the radio button
 * toggles the bean in selectedItems, and otherwise a tap on the delete icon removes the bean from
 * items. Both paths refresh the list and then report the view and mode to actionListener. The view
 * holder constructor also reads the mode to set visibility, so set the mode before rows are
 * created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.CustomServiceBean;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceAdapter extends RecyclerView.Adapter<CustomServiceAdapter.ServiceViewHolder> {

    /**
     * items and selectedItems are the exact lists passed to setItems and setSelectedItems, not
     * copies, so removals and toggles here also change the caller's lists.
     */
    private List<CustomServiceBean> items = new ArrayList<>();
    private List<CustomServiceBean> selectedItems = new ArrayList<>();
    /**
     * 0 is the selection mode; any other value is the delete mode.
     */
    private int mode = 0;
    public ActionListener actionListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int position = (int) view.getTag();
            CustomServiceBean item;

            int viewId = view.getId();
            if (mode == 0) {
                // In mode 0 the name view also triggers this listener, but only a click on
                // rb_select changes the selection. A tap on the name only refreshes and notifies.
                if (viewId == R.id.rb_select) {

                    item = items.get(position);
                    int index = indexOfSelected(item);
                    if (index != -1) {
                        // Removes by the index found through equals, so if duplicates exist only
                        // the first equal entry is dropped.
                        selectedItems.remove(index);
                    } else {
                        selectedItems.add(item);
                    }
                }
            } else {

                // Deletes at the tagged position. The full refresh then rebinds every remaining
                // row, so each gets its new position tag.
                items.remove(position);
            }

            notifyDataSetChanged();
            // actionListener is called without a null check, so it must be set before any row is
            // clicked.
            actionListener.onAction(view, mode);
        }
    };
    /**
     * A linear scan using equals, so matching follows how CustomServiceBean defines equality, and
     * it returns -1 when the bean is absent. With selectedItems [a, b] and a target equal to b,
     * the result is 1.
     */
    public int indexOfSelected(CustomServiceBean target) {

        for (int i = 0; i < selectedItems.size(); i++) {
            if (target.equals(selectedItems.get(i))) {
                return i;
            }
        }
        return -1;
    }
    private Context context;

    public CustomServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        holder.bind(items.get(position));

        // Only the views visible in the current mode get position tags and the click listener.
        if (mode == 0) {
            holder.nameView.setTag(position);
            holder.checkBox.setTag(position);
            holder.nameView.setOnClickListener(clickListener);
            holder.checkBox.setOnClickListener(clickListener);

        } else {
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(clickListener);
        }


    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_service,
                parent, false);
        return new ServiceViewHolder(view);
    }

    public List<CustomServiceBean> getItems() {
        return items;
    }

    public void setItems(List<CustomServiceBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<CustomServiceBean> getSelectedItems() {
        return selectedItems;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedItems(List<CustomServiceBean> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onAction(View view, int mode);
    }
    
    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private final ImageView deleteView;
        private final RadioButton checkBox;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_directory_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
            checkBox = itemView.findViewById(R.id.rb_select);

            // Visibility is decided once here from the mode at creation time, not on each bind.
            if (mode == 0) {
                checkBox.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
            } else {

                checkBox.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
            }
        }

        public void bind(CustomServiceBean item) {
            nameView.setText(item.getName());

            // The checked state is set in both directions on every bind so a recycled radio button
            // does not keep an earlier row's state.
            if (mode == 0) {

                int index = indexOfSelected(item);
                if (index != -1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }
}
