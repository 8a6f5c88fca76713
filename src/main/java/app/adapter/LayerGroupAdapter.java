/*
 * Shows the tile service layers passed to setData in a RecyclerView, each row with the layer's
 * name and an icon chosen from that name.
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

public class LayerGroupAdapter extends RecyclerView.Adapter<LayerGroupAdapter.LayerGroupViewHolder> {
    private Context context;
    /**
     * Owned list: setData clears and refills it, so later changes to the caller's list do not
     * reach the adapter until setData is called again.
     */
    private List<ServiceTileLayer> groups = new ArrayList<>();

    public LayerGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LayerGroupViewHolder holder, int position) {
        // Every row is bound with selected set to false, and its position is stored as the item
        // view's tag.
        holder.bindItem(groups.get(position), false);
        holder.itemView.setTag(position);
    }

    @Override
    public LayerGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context)
            .inflate(R.layout.item_lc_layer_group_list, parent, false);

        return new LayerGroupViewHolder(convertView);
    }

    public void setData(List<ServiceTileLayer> data) {
        // Clearing before addAll replaces the contents rather than appending, and the notify call
        // redraws all rows at once.
        this.groups.clear();
        this.groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class LayerGroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        public LayerGroupViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.im_icon);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * The icon comes from the first test that matches, in order, with the substring tests
         * checked before the exact names. A name containing several of the fragments gets the
         * earliest one. A name that matches no test gets no icon.
         */
        public void bindItem(ServiceTileLayer group, boolean selected) {
            String text = group.getName();
            if (text.contains("天地图影像")) {
                icon.setImageResource(R.drawable.img_tiandituyingxiang);
            } else if (text.contains("天地图标注")) {
                icon.setImageResource(R.drawable.img_tianditubiaozhu);
            } else if (text.contains("版影像")) {
                // This branch and the later substring test both use the same drawable.
                icon.setImageResource(R.drawable.img_yaoganyingxiang2022);
            } else if (text.contains("即时")) {
                icon.setImageResource(R.drawable.img_jishiyingxiang);
            } else if (text.contains("亚米")) {
                icon.setImageResource(R.drawable.img_yaoganyingxiang2022);
            } else if (text.equals("星图地图")) {
                icon.setImageResource(R.drawable.img_xingtuditu);
            } else if (text.equals("星图影像")) {
                icon.setImageResource(R.drawable.img_xingtuyingxiang);
            } else if (text.equals("星图影像标注")) {
                icon.setImageResource(R.drawable.img_xingtuyingxiangbiaozhu);
            } else if (text.equals("星图地形")) {
                icon.setImageResource(R.drawable.img_xingtudixing);
            } else if (text.equals("星图地形标注")) {
                icon.setImageResource(R.drawable.img_xingtudixingbiaozhu);
            } else {
                icon.setImageDrawable(null);
            }
            name.setText(group.getName());
        }
    }
}
