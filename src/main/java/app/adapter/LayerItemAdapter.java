/*
 * Feeds a ListView with one row per Layer, showing its name, a geometry-type icon for feature
 * layers, a feature count and its extent as coordinate text. getView reuses a recycled row when
 * one is offered and reads its holder back from the view tag. Otherwise it inflates the row and
 * fills a new holder through initViews. bindItem then writes the current layer into whichever
 * holder the shared field points at. Because initViews and bindItem use that field and not a
 * parameter, getView must set the field before calling them.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backup2.DialogWindowUtils;
import app.layer.FeatureLayer;
import app.layer.Layer;

import cn.dradavo.mapzone.R;

import data.RowSet;

import java.util.List;

public class LayerItemAdapter extends BaseAdapter {
    private List<Layer> items;
    private Context context;
    /**
     * Holder of the row being built or rebound. getView replaces it on every call, so it only has
     * meaning during that call.
     */
    private LayerItemViewHolder holder;

    private static class LayerItemViewHolder {
        ImageView layerIcon;
        TextView layerName;
        TextView infoText;
        TextView coordText;
        LinearLayout dropList;
    }

    public LayerItemAdapter(Context pContext, List<Layer> pItems) {
        this.context = pContext;
        this.items = pItems;
    }

    /**
     * Runs a count query against the layer's table each time a row is bound. Non-feature layers,
     * and a query that returns no rows, both give 0.
     */
    private int countFeatures(Layer item) {
        if (item instanceof FeatureLayer) {
            FeatureLayer layer = (FeatureLayer) item;
            // The table name is wrapped in brackets inside the SQL text, so names with spaces or
            // reserved words still parse.
            RowSet rowSet = layer.getDataTable().getDataLayer().queryAll("select count (pk_uid) from [" + layer.getDataLayer().getName() + "]");

            if (rowSet.getRowCount() > 0) {
                return rowSet.getRow(0).getIntLength(0);
            }
        }
        return 0;
    }

    private void initViews(View convertView){
        holder.layerIcon = convertView.findViewById(R.id.kjtc_layer_type);
        holder.layerName = convertView.findViewById(R.id.kjtc_layer_name);
        holder.infoText = convertView.findViewById(R.id.tv_tuceng_xinxi);
        holder.coordText = convertView.findViewById(R.id.tv_tuceng_zuobiaoxinxi);
        holder.dropList = convertView.findViewById(R.id.dtsx_droplistview);
    }

    private void bindItem(Layer item) {
        holder.layerName.setText(item.getName());
        // Only feature layers have a geometry type; other layer kinds clear the icon view.
        if (item instanceof FeatureLayer) {
            FeatureLayer layer = (FeatureLayer) item;
            holder.layerIcon.setImageResource(DialogWindowUtils.getGeometryIcon(layer.getGeometryType()));
        } else {
            holder.layerIcon.setImageDrawable(null);
        }
        // Joining the count to a string turns the int into text and adds two trailing spaces.
        holder.infoText.setText(countFeatures(item) + "  ");
        holder.coordText.setText(item.getExtent().toString());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new LayerItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mlist_item_with_splitline_new, null);
            initViews(convertView);
            // Storing the holder in the tag lets later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (LayerItemViewHolder) convertView.getTag();
        }
        bindItem((Layer) getItem(position));

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
