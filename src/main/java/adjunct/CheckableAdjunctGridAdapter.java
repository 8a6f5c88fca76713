/*
 * Adds multi-select checkboxes to the attachment grid, with state held in a shared
 * CheckedSelection. In multiple mode a click toggles the item's selection instead of opening it,
 * and long-click is ignored. In single mode the checkbox is hidden and the base click behaviour
 * applies. The adapter itself listens to every checkbox; the FileInfo stored in the box's tag
 * tells it which item changed.
 */
package adjunct;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.selection.CheckedSelection;
import com.lorvetec.common.R;
import filemodel.FileInfo;

public class CheckableAdjunctGridAdapter extends AdjunctGridAdapter implements CompoundButton.OnCheckedChangeListener {
    private CheckedSelection selectionManager;

    public CheckableAdjunctGridAdapter(Context context, int maxCount,
                                       CheckedSelection selectionManager, boolean addEnabled, boolean readOnly) {
        super(context, maxCount, addEnabled, readOnly);
        this.selectionManager = selectionManager;
    }

    @Override
    protected GridViewHolder createViewHolder(View itemView) {
        CheckboxViewHolder holder = new CheckboxViewHolder(itemView);
        // One shared listener serves every holder, so the item is found through the checkbox tag
        // rather than a captured reference.
        holder.checkBox.setOnCheckedChangeListener(this);
        return holder;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_show_adjunct_manager_layout;
    }

    @Override
    public void bindThumbnail(GridViewHolder holder, FileInfo info) {
        super.bindThumbnail(holder, info);
        CheckboxViewHolder vh = (CheckboxViewHolder) holder;
        // The tag must be set before setChecked below, because setChecked can fire
        // onCheckedChanged, which reads this tag; a stale tag would change a recycled item's
        // selection.
        vh.checkBox.setTag(info);

        boolean multiple = selectionManager.isMultiple();
        vh.checkBox.setVisibility(multiple ? View.VISIBLE : View.GONE);

        // In single mode the checkbox is left unchanged, since it is hidden.
        if (multiple) {
            vh.checkBox.setChecked(selectionManager.isSelected(info));
        }
    }

    @Override
    public void onItemClick(int position) {
        // In multiple mode a tap flips this item's selection and redraws the grid instead of
        // opening the photo list; the add tile still adds.
        if (selectionManager.isMultiple() && getItemViewType(position) != -1) {
            FileInfo item = visibleItems.get(position);
            boolean select = !selectionManager.isSelected(item);
            selectionManager.setSelected(item, select);
            notifyDataSetChanged();
        } else {
            super.onItemClick(position);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (selectionManager.isMultiple()) {
            return;
        }
        super.onItemLongClick(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FileInfo info = (FileInfo) buttonView.getTag();
        // Updates the shared selection directly from the checkbox, with no redraw; the box already
        // shows the new state.
        selectionManager.setSelected(info, isChecked);
    }

    public class CheckboxViewHolder extends GridViewHolder {
        private CheckBox checkBox;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
