/*
 * Shows feature layers as icon-and-name rows, each highlighted when the layer has labels enabled.
 * getList returns the very list the adapter draws, so callers fill it and then refresh. Each bind
 * picks a geometry icon through getIconResource, gives the last row its own background and derives
 * a short name. It also wires a click that hands the whole list and the position to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    /**
     * Starts empty; getList hands out this same list for callers to fill.
     */
    private List<FeatureLayer> mapItems;
    private Context context;
    private ImageTextClickListener listener;

    public ImageTextAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        mapItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof ImageTextViewHolder) {
            ImageTextViewHolder holder = (ImageTextViewHolder) holder1;
            holder.nameView.setTag(position);
            // An identity ColorMatrix filter is applied first, and selected rows then clear the
            // filter.
            ColorMatrix m = new ColorMatrix();
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
            holder.iconView.setColorFilter(f);

            // The layer's label state drives the selected look: the selected icon, plus
            // setSelected on the container and the name so that selector drawables can switch.
            boolean isSelected = mapItems.get(position).isLabelsEnabled();
            if (isSelected) {
                holder.iconView.setColorFilter(null);
                holder.nameContainer.setSelected(true);
                holder.nameView.setSelected(true);
                holder.iconView.setImageResource(getIconResource(mapItems.get(position).getGeometryType(), true));
            } else {
                holder.nameContainer.setSelected(false);
                holder.nameView.setSelected(false);
                holder.iconView.setImageResource(getIconResource(mapItems.get(position).getGeometryType(), false));
            }
            // Only the last row gets the background with rounded bottom corners, e.g. position 4
            // when there are 5 layers.
            if (position == mapItems.size() - 1)
                holder.nameContainer.setBackgroundResource(R.drawable.main_create_bottom_conner_background);
            else holder.nameContainer.setBackgroundResource(R.drawable.main_create_background);
            String labelName = mapItems.get(position).getDataTable().getLayerDef().getLayerAlias();
            // A missing short name falls back to the first 4 characters of the layer name, with
            // shorter names kept whole. It is written back to the table config, so later binds
            // find it already set.
            if (TextUtils.isEmpty(labelName)) {
                // 没有简称时取图层名前4个字
                labelName = mapItems.get(position).getName();
                if (labelName.length() > 4) labelName = labelName.substring(0, 4);
                mapItems.get(position).getDataTable().getLayerDef().setLayerAlias(labelName);
            }
            holder.nameView.setText(labelName);

            holder.nameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list and the position captured at bind time.
                    listener.onItemClick(mapItems, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_left_pic_adapter, null);
        return new ImageTextViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mapItems == null) return 0;
        return mapItems.size();
    }

    class ImageTextViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        LinearLayout nameContainer;

        public ImageTextViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_text_image_text_view);
            nameContainer = view.findViewById(R.id.ll_pic_name);
            iconView = view.findViewById(R.id.iv_icon_image_text_view);
        }

    }

    public interface ImageTextClickListener<T> {
        void onItemClick(T t, int pos);
    }

    public List<FeatureLayer> getList() {
        return mapItems;
    }

    public void setImageTextClickListener(ImageTextClickListener<List<FeatureLayer>> listener) {
        this.listener = listener;
    }

    /**
     * The selected flag picks the highlighted drawable for points, polygons and polylines, single
     * or multi. Any other geometry type gets the generic vector drawable whatever the flag.
     */
    public static int getIconResource(GeometryType geometryType, boolean isSeleted) {
        int resource = R.drawable.img_shiliangshuju;
        switch (geometryType) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                resource = isSeleted ? R.drawable.img_huadian_selected : R.drawable.img_dianyaosu;
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                resource = isSeleted ? R.drawable.img_huamian_selected : R.drawable.img_mianyaosu;
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                resource = isSeleted ? R.drawable.img_xianxian_selected : R.drawable.img_xianyaosu;
                break;
            default:
                break;
        }
        return resource;
    }

}
