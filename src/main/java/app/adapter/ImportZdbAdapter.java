/*
 * Lists the tables offered for import and lets the user rename each one and choose how it is
 * brought in. Each row shows the alias, the table id and the projection name looked up from the
 * table's SRID. Tapping a row flips the TableInfo attribute-table flag unless the table is mapped.
 * The edit icon opens a RenameLayerPopup whose callback rewrites the table id and alias, clears
 * the mapped flag and rebinds. The caller reads the result through getData, which returns the same
 * list these handlers change.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zdb.TableInfo;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportZDBActivity;
import cn.dradavo.mapzone.view.RenameLayerPopup;
import com.calvira.dradavo.listen.SafeViewClickListener;
import layer.Projection;

import java.util.List;

public class ImportZdbAdapter extends RecyclerView.Adapter {
    private List<TableInfo> items;
    private LayoutInflater inflater;
    private Context context;

    public ImportZdbAdapter(Context context, List<TableInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private int selectedIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        if (holder instanceof ImportZdbViewHolder) {
            TableInfo item = items.get(pos);
            ImportZdbViewHolder viewHolder = (ImportZdbViewHolder) holder;
            viewHolder.name.setText(item.getAlias());
            viewHolder.oldLayerName.setText("图层名:"+item.getTableId());

            Projection projection = Projection.fromCode(item.getSrid());
            viewHolder.coordinateSystem.setText("坐标系:" + projection.getName());

            // A mapped row always shows the tip and the unselected icon; an unmapped row shows the
            // selected icon only while isAttributeTable is true.
            if (item.isMapped()) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                viewHolder.selectIcon.setImageResource(R.drawable.btn_weixuan);
            } else {
                viewHolder.tip.setVisibility(View.GONE);
                if (item.isAttributeTable()) {
                    viewHolder.selectIcon.setImageResource(R.drawable.img_kuangxuanzhong);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.btn_weixuan);
                }
            }

            viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the edit icon's tag, which is set just after this
                    // listener and refreshed on every bind.
                    int index = (int) ((ImportZdbViewHolder)holder).editIcon.getTag();
                    TableInfo tableInfo = items.get(index);
                    // The cast requires the adapter's context to be ImportZDBActivity; its decor
                    // view is handed to the popup.
                    View content = ((ImportZDBActivity) context).getWindow().getDecorView();
                    RenameLayerPopup popup = new RenameLayerPopup(context, content, tableInfo, new RenameLayerPopup.OnRenameListener() {
                        @Override
                        public void onRename(String layerName, String newName) {
                            tableInfo.setTableId(layerName);
                            tableInfo.setAlias(newName);
                            // Clearing the mapped flag hides the tip and lets a row tap toggle the
                            // table again.
                            tableInfo.setMapped(false);
                            notifyDataSetChanged();
                        }
                    });
                    popup.show();
                }
            });
            viewHolder.editIcon.setTag(pos);
        }

        // A new listener is attached on every bind; it reads the row position from the item view's
        // tag.
        holder.itemView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                int index = (int)holder.itemView.getTag();
                TableInfo item = items.get(index);
                // Mapped tables ignore taps; otherwise each tap flips the flag, false to true to
                // false.
                if (!item.isMapped())
                {
                    item.setAttributeTable(!item.isAttributeTable());
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setTag(pos);
    }

    /**
     * Returns the live list, including the flag and name changes made by the handlers.
     */
    public List<TableInfo> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView reuses
        // a holder only for the same position; onCreateViewHolder ignores the type and always
        // inflates the same layout.
        return position;
    }

    class ImportZdbViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView oldLayerName;
        TextView coordinateSystem;
        TextView tip;
        ImageView editIcon;
        ImageView selectIcon;

        public ImportZdbViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            oldLayerName = itemView.findViewById(R.id.tv_layer_name_old);
            coordinateSystem = itemView.findViewById(R.id.tv_coordinate_system);
            tip = itemView.findViewById(R.id.tv_tip);
            editIcon = itemView.findViewById(R.id.iv_edit);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportZdbViewHolder(inflater.inflate(R.layout.item_import_zdb_layout, parent, false));
    }

    public void setData(List<TableInfo> items) {
        // Replaces the list without notifying; the caller must call notifyDataSetChanged for the
        // rows to update.
        this.items = items;
    }
}
