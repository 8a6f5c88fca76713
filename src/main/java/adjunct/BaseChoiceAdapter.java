/*
 * Lists ChoiceOption labels as tappable cells in a RecyclerView and keeps which of them are
 * selected, by value. A tap calls toggleItem, which subclasses override; the base flips the item
 * and tells ItemSelectListener. setItemSelected only changes the selection: in single mode a
 * selected item replaces the others. setSelectedValue marks the option whose value matches, and may
 * be called before the options are set.
 */
package adjunct;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.panel2.ItemSelectListener;
import dictionary.ChoiceOption;

import com.lorvetec.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoiceAdapter extends RecyclerView.Adapter<BaseChoiceAdapter.ChoiceViewHolder> {
    protected ItemSelectListener selectionListener;
    protected List<ChoiceOption> items = new ArrayList<>();
    protected boolean multiSelect;
    private final List<String> selectedValues = new ArrayList<>();
    private final Context context;

    public BaseChoiceAdapter(Context context, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
    }

    protected boolean isSelected(int position) {
        return selectedValues.contains(items.get(position).getValue());
    }

    protected void setItemSelected(int position, boolean selected) {
        String value = items.get(position).getValue();
        if (!selected) {
            selectedValues.remove(value);
        } else if (multiSelect) {
            if (!selectedValues.contains(value)) {
                selectedValues.add(value);
            }
        } else {
            selectedValues.clear();
            selectedValues.add(value);
        }
    }

    protected void toggleItem(int position) {
        boolean selected = !isSelected(position);
        setItemSelected(position, selected);
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onItemSelected(items.get(position), selected);
        }
    }

    public void setItems(List<ChoiceOption> items) {
        this.items = items == null ? new ArrayList<ChoiceOption>() : items;
    }

    /** Selects only the option of this value; an empty value clears the selection. */
    public void setSelectedValue(String value) {
        selectedValues.clear();
        if (!TextUtils.isEmpty(value)) {
            selectedValues.add(value);
        }
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_multiple_choice_layout, parent, false);
        ChoiceViewHolder holder = new ChoiceViewHolder(view);
        holder.titleView = view.findViewById(R.id.tv_title_multiple_choice_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItem((Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).toString());
        holder.titleView.setTextColor(isSelected(position) ? 0xFF0081FF : 0xFF666666);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ChoiceViewHolder(View view) {
            super(view);
        }
    }
}
