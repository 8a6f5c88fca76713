/*
 * Shows a list of layers, each with a selected or unselected marker. The selection is kept as a
 * layer name and compared with every layer's name on bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layer.Layer;
import cn.dradavo.mapzone.R;

import java.util.List;

public class LayerListAdapter2 extends RecyclerView.Adapter<LayerListAdapter2.LayerViewHolder> {
    private Context context = null;
    /**
     * Name of the selected layer, set by setSelection and compared on every bind.
     */
    private String selectedName = "";
    private List<Layer> layers;
    public OnItemClickListener2 clickListener;

    public LayerListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        holder.bindLayer(layers.get(position));

        holder.container.setTag(position);
        // A new listener is attached on every bind. It hands the listener the container, whose tag
        // holds the row position set just above.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(holder.container);
            }
        });
    }
    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_rolling_shutter_recycleview, parent,false);

        return new LayerViewHolder(convertView);
    }

    private int selectedIndex;
    /**
     * Stores the index and name without redrawing. Markers change only when rows are bound again,
     * so callers notify the adapter afterwards.
     */
    public void setSelection(int position, String name) {
        this.selectedName = name;
        selectedIndex = position;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        // layers stays null until setData runs, so setData must be called before the RecyclerView
        // asks for the count.
        return layers.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onClick(View view);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify.
     */
    public void setData(List<Layer> layers) {
        this.layers = layers;
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView icon;
        private final LinearLayout container;

        public LayerViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.layer_name);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_select);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_layer_item);
        }

        public void bindLayer(Layer layer) {
            name.setText(layer.getName());

            // The marker is chosen by name equality, so every layer that shares the selected name
            // shows as selected.
            if (layer.getName().equals(selectedName)) {
                icon.setBackground(context.getResources().getDrawable(R.drawable.btn_xuanzhong));
            } else {
                icon.setBackground(context.getResources().getDrawable(R.drawable.btn_weixuan));
            }
        }
    }
}
