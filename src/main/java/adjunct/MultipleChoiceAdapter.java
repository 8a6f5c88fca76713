/*
 * Lists ChoiceOption labels as tappable cells and keeps a selection list with single or multiple
 * semantics. Selection is tested with equals on ChoiceOption rather than by index. A click handler
 * reads the position tag set during bind, flips that item's state through setItemSelected, which
 * notifies ItemSelectListener, and then redraws everything. Row height and line count are fixed
 * when views are created, from the labels last passed to setItems.
 */
package adjunct;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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

public class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceAdapter.ChoiceViewHolder> {
    protected ItemSelectListener selectionListener;
    private List<ChoiceOption> items = new ArrayList<>();
    /**
     * May be the caller's own list after setSelectedItems; the adapter adds to it and removes from
     * it directly.
     */
    private List<ChoiceOption> selectedItems = new ArrayList<ChoiceOption>();
    private Context context;
    private boolean multiSelect = false;
    private final int smallHeight;
    private final int largeHeight;
    private final int textColorNormal;
    private final int textColorSelected;
    private final Drawable bgNormal;

    private final Drawable bgSelected;

    /**
     * 1 or 2, set by setItems. It is read only in onCreateViewHolder, so setItems must run before
     * views are created.
     */
    private int lineCount;

    private boolean showCodeAndName;

    public MultipleChoiceAdapter(Context context, boolean multiSelect) {
        this.context = context;

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Heights are converted from dp to pixels: 32 dp for one-line rows and 48 dp for two-line
        // rows; at density 2.0 this gives 64 px and 96 px.
        smallHeight = (int) (32 * dm.density);
        largeHeight = (int) (48 * dm.density);
        textColorNormal = 0xFF666666;
        textColorSelected = 0xFF0081FF;
        this.multiSelect = multiSelect;

        bgNormal = resources.getDrawable(R.drawable.shape_filter_view_normal);
        bgSelected = resources.getDrawable(R.drawable.shape_filter_view_select);
    }

    /**
     * Linear equals scan over the selection, so cost grows with the number of selected items.
     */
    private boolean isSelected(int position) {
        ChoiceOption item = items.get(position);
        for (ChoiceOption selectedItem : selectedItems) {
            if (selectedItem.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
        ChoiceOption item = items.get(position);
        TextView titleView = holder.titleView;
        titleView.setText(formatItemLabel(item));
        if (isSelected(position)) {
            titleView.setTextColor(textColorSelected);
            titleView.setBackgroundDrawable(bgSelected);
        } else {
            titleView.setTextColor(textColorNormal);
            titleView.setBackgroundDrawable(bgNormal);
        }

        // The position is stored as a boxed Integer; clickListener unboxes it to find the item.
        holder.itemView.setTag(position);
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_multiple_choice_layout, parent, false);
        ChoiceViewHolder holder = new ChoiceViewHolder(view);
        holder.titleView = view.findViewById(R.id.tv_title_multiple_choice_layout);
        // Every row shares the height chosen from lineCount, so a grid never mixes one-line and
        // two-line cells.
        holder.titleView.setLines(lineCount);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (lineCount == 1) ? smallHeight : largeHeight;
        view.setOnClickListener(clickListener);

        return holder;
    }

    public void setItemSelected(int position, boolean selected) {
        ChoiceOption item = items.get(position);
        // The do/while(false) acts only as a breakable block, so both the removal branch and the
        // add branches fall through to the listener call.
        do {
            if (!selected) {
                // remove
                for (ChoiceOption selectedItem : selectedItems) {
                    if (selectedItem.equals(item)) {
                        // Breaks right after removing so the for-each loop is not continued over a
                        // changed list; only the first equal entry is removed.
                        selectedItems.remove(selectedItem);
                        break;
                    }
                }
                break;
            }

            if (multiSelect) {
                if (!isSelected(position)) {
                    selectedItems.add(item);
                }
            } else {
                // Single mode replaces the whole selection with this one item.
                selectedItems.clear();
                selectedItems.add(item);
            }
        } while (false);

        // Fires even when nothing changed, for example when deselecting an item that was not
        // selected. The method does not redraw; clickListener calls notifyDataSetChanged itself.
        if (selectionListener != null) {
            selectionListener.onItemSelected(item, selected);
        }
    }

    public void setItems(List<ChoiceOption> items) {
        this.items = items;
        lineCount = 1;
        for (ChoiceOption item : items) {
            // Measured on toString even when showCodeAndName shows "code-name". Example: an
            // 11-character label makes every row two lines.
            if (item.toString().length() > 10) {
                lineCount = 2;
            }
        }
    }

    public void setSelectedItems(List<ChoiceOption> selectedItems) {
        this.selectedItems = selectedItems;
        // A null argument becomes a fresh empty list, so the other methods can assume
        // selectedItems is never null.
        if (selectedItems == null) {
            this.selectedItems = new ArrayList<ChoiceOption>();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            boolean selected = !isSelected(position);
            setItemSelected(position, selected);
            notifyDataSetChanged();
        }
    };

    private String formatItemLabel(ChoiceOption item) {
        String label;
        if (showCodeAndName) {
            label = item.getValue() + "-" + item.getLabel();
        } else {
            label = item.toString();
        }
        return label;
    }

    public List<ChoiceOption> getSelectedItems() {
        // Returns the live list, not a copy.
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectionListener(ItemSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置是否显示编号和名称
     */
    public void setShowCodeAndName(boolean showCodeAndName) {
        this.showCodeAndName = showCodeAndName;
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ChoiceViewHolder(View view) {
            super(view);
        }
    }
}
