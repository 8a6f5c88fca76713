/*
 * Shows ServiceTileLayer entries in a RecyclerView, each with its name and an icon chosen by which
 * substring the name contains. setData copies the given list into the adapter's own list and
 * refreshes every row. Later changes to the caller's list are therefore not seen until setData is
 * called again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.map.tile.ServiceTileLayer;
import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;

public class LayerGroupAdapter2 extends RecyclerView.Adapter<LayerGroupAdapter2.LayerGroupViewHolder> {

    private Context context;
    /**
     * The adapter owns this list and never replaces it; setData only clears and refills it.
     */
    private List<ServiceTileLayer> items = new ArrayList<>();

    public LayerGroupAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LayerGroupViewHolder holder, int position) {
        holder.bind(items.get(position), false);
        holder.itemView.setTag(position);
    }

    @Override
    public LayerGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lc_layer_group_list, parent, false);
        return new LayerGroupViewHolder(view);
    }

    public void setData(List<ServiceTileLayer> data) {
        // Copies rather than keeping the caller's reference, then does a full refresh because any
        // number of rows may have changed.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LayerGroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public LayerGroupViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.im_icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        public void bind(ServiceTileLayer item, boolean selected) {

            // The name must not be null, since contains is called on it.
            String name = item.getName();

            // The checks run in order and the first match wins, so a name containing two of the
            // substrings gets the earlier icon. A name matching none falls back to the same icon
            // as the first case.
            if (name.contains("林草")) {
                iconView.setImageResource(R.drawable.img_lincaotuban2021);
            } else if (name.contains("即时")) {
                iconView.setImageResource(R.drawable.img_jishiyingxiang);
            } else if (name.contains("吉林")) {
                iconView.setImageResource(R.drawable.img_jilinyihao);
            } else if (name.contains("世纪")) {
                iconView.setImageResource(R.drawable.img_shijikongjian);
            } else if (name.contains("遥感")) {
                iconView.setImageResource(R.drawable.img_yaoganyingxiang2022);
            } else {
                iconView.setImageResource(R.drawable.img_lincaotuban2021);
            }
            // The name is read again from the layer rather than from the local variable, and the
            // result is the same text.
            nameView.setText(item.getName());
        }
    }
}
