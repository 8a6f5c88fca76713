/*
 * Lists FeatureLayer entries with a name, a geometry-type icon and a checkbox bound to the layer's
 * visibility. Toggling the checkbox writes the new state straight into the layer through
 * setVisible. Tapping the row reports its position to the public rowClickListener when one is set.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup2.DialogWindowUtils;
import app.layer.FeatureLayer;
import app.layer.Layer;
import cn.dradavo.mapzone.R;

import java.util.List;

public class CheckableRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean multiSelect = false;
    private List<FeatureLayer> items;
    private Context context;

    public CheckableRowAdapter(List<FeatureLayer> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Layer item = items.get(position);

        RowViewHolder viewHolder = (RowViewHolder) holder;
        viewHolder.titleView.setText(item.getName());

        // The list already holds FeatureLayer; item is read as Layer for the name and cast back
        // for geometry and visibility.
        FeatureLayer fl = (FeatureLayer) item;

        // The drawable chosen by DialogWindowUtils.getGeometryIcon for the geometry type must be a
        // BitmapDrawable for this cast to succeed.
        BitmapDrawable typeIcon = (BitmapDrawable) context.getResources().getDrawable(DialogWindowUtils.getGeometryIcon(fl.getGeometryType()));
        viewHolder.iconView.setBackgroundDrawable(typeIcon);

        // The tag is set before setChecked for a reason. A recycled row may still carry its
        // previous checked-change listener, and any callback fired by setChecked then targets the
        // new layer and only writes back that layer's own current visibility.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(fl.isVisible());

        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
        holder.itemView.setOnClickListener((v) -> onRowClick(position, v));

    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the checkbox tag and is used directly as the index into items.
        int key = (int) buttonView.getTag();
        items.get(key).setVisible(isChecked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.activity_layres_rv, null);
        return new RowViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onRowClick(int position, View v) {
        // When no listener has been set, the row click does nothing.
        if (rowClickListener != null) {
            rowClickListener.onClick(position);
        }
    }

    public OnRowClickListener rowClickListener;

    public interface OnRowClickListener {
        void onClick(int position);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public ImageView iconView;
        public TextView titleView;
        public CheckBox checkBox;

        public RowViewHolder(View itemView) {
            super(itemView);

            rowView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
