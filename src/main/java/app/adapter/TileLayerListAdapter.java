/*
 * Binds a list of Layer objects to RecyclerView rows, each with an icon, a name and a visibility
 * checkbox. Checking or unchecking a row writes the layer's visible flag, and unchecking also
 * hides the layer by name in the main map's tile layer manager. Row taps are forwarded by position
 * to clickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layer.Layer;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import java.util.List;

public class TileLayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    public LayerClickListener clickListener;
    private Context context;
    private List<Layer> layers;

    public TileLayerListAdapter(List<Layer> layers, Context context) {
        this.layers = layers;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    /**
     * 点击列表项
     */
    private void onItemClicked(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    /**
     * 图层可见性改变
     */
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the checkbox tag set on each bind, so a recycled checkbox
        // reports the row it currently shows rather than the one it was created for.
        int position = (int) buttonView.getTag();
        layers.get(position).setVisible(isChecked);

        if (!isChecked) {
            MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().switchLayer(layers.get(position).getName(), isChecked, true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Layer layer = layers.get(position);
        final TileLayerListAdapter adapter = this;
        final int curPosition = position;
        LayerViewHolder holder = (LayerViewHolder) viewHolder;

        holder.titleView.setText(layer.getName());
        holder.visibleBox.setTag(position);
        holder.visibleBox.setChecked(layer.isVisible());
        holder.iconView.setBackgroundResource(R.drawable.ic_geometry_polygon);

        // Reattached on every bind; the listener looks the position up from the tag instead of
        // capturing it.
        holder.visibleBox.setOnCheckedChangeListener((buttonView, isChecked) -> adapter.onCheckChanged(buttonView, isChecked));

        // The click lambda captures the bound position, so it is replaced on each bind to stay
        // current for recycled holders.
        viewHolder.itemView.setOnClickListener(v -> adapter.onItemClicked(curPosition, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.activity_layres_rv, null);
        return new LayerViewHolder(rowView);
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public ImageView iconView;
        public TextView titleView;
        public CheckBox visibleBox;

        public LayerViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            iconView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.tv);
            visibleBox = itemView.findViewById(R.id.cb);
        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface LayerClickListener {
        void onItemClick(int position);
    }
}
