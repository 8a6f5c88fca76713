/*
 * Lists FieldDef entries in a RecyclerView by alias name and shows an icon on the row whose
 * fieldName equals selectedName. Tapping a row reads its position from the view tag and makes that
 * field the selection. The tap then tells the optional listener and rebinds all rows so the icon
 * moves. setSelectedName presets the mark without refreshing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.FieldDef;

import java.util.List;

public class BottomSelectAdapter2 extends RecyclerView.Adapter<BottomSelectAdapter2.ItemViewHolder> {

    private final Context context;
    private List<FieldDef> items;

    /**
     * Empty by default so no row is marked until a field is chosen. It must not be null, since
     * bind calls equals on it.
     */
    private String selectedName = "";
    private OnItemSelectedListener itemListener;
    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {

            // The position comes from the tag written in onBindViewHolder under the item_position
            // key, so it reflects this row's latest bind.
            int position = (int) v.getTag(R.dimen.item_position);
            FieldDef selectedItem = items.get(position);

            selectedName = selectedItem.fieldName;
            if (itemListener != null) {
                itemListener.onItemSelected(selectedItem);
            }
            // A full refresh is needed because both the previously marked row and the newly marked
            // row change.
            notifyDataSetChanged();
        }
    };

    public BottomSelectAdapter2(Context context, List<FieldDef> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
        // Key-tagged so the shared click listener can find the row's position. It is re-set on
        // every bind because recycled views change position.
        holder.itemView.setTag(R.dimen.item_position, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(cn.dradavo.mapzone.R.layout.item_bottom_select_layout,
                parent, false);
        // One listener instance serves every row and tells rows apart only through the tag.
        view.setOnClickListener(clickListener);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(cn.dradavo.mapzone.R.id.tv_name);
            checkView = itemView.findViewById(cn.dradavo.mapzone.R.id.iv_icon);
        }

        public void bind(int position, FieldDef item) {

            nameView.setText(item.aliasName);

            // Matches on fieldName rather than on the displayed alias, so two fields sharing an
            // alias are still told apart.
            if (selectedName.equals(item.fieldName)) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
    }


    public interface OnItemSelectedListener {
        void onItemSelected(FieldDef fieldDef);
    }
}
