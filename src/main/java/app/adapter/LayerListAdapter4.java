/*
 * Binds a list of LayerBean entries to list rows that each show a geometry-type icon and a
 * "name(count)" label. A row click is passed, by position, to an optional ItemClickListener. The
 * attribute button on a row opens LayerSettingActivity for that layer. The constructor's list is
 * kept by reference, and replaceLayers refills that same list in place, so a caller holding it
 * sees the change. placeholderVisibility is one adapter-wide value that is applied to every row on
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.geometry.GeometryType;
import app.mainpage.MainPageState;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerSettingActivity;
import cn.dradavo.mapzone.bean.LayerBean;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

/**
 * 地图数据列表适配器.
 *
 */
public class LayerListAdapter4 extends SelectableAdapter<LayerListAdapter4.LayerViewHolder> {
    private Context context;
    /**
     * Held by reference and never copied; replaceLayers clears and refills this same instance.
     */
    private ArrayList<LayerBean> layers;

    private ItemClickListener itemClickListener;
    private int selectedPosition = -1;
    /**
     * Applied to every row's placeholder view on bind. It starts as GONE, so rows hide the
     * placeholder until setPlaceholderVisibility changes it.
     */
    private int placeholderVisibility = View.GONE;

    public LayerListAdapter4(Context context, ArrayList<LayerBean> layers) {
        this.context = context;
        this.layers = layers;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    /**
     * Point and multipoint share one drawable, and polyline and multipolyline share another. Every
     * other type, polygons included, keeps the initial default drawable. The method is static so
     * other code can reuse the mapping.
     */
    public static int getGeometryIcon(GeometryType type) {
        int resImg = R.drawable.img_data_mianyaosu;
        switch (type) {
            case GeometryTypeMultiPoint:
            case GeometryTypePoint:
                resImg = R.drawable.img_data_dianyaosu;
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                resImg = R.drawable.img_data_xianyaosu;
                break;
            default:
                break;
        }
        return resImg;
    }

    @Override
    public void onBindViewHolder(LayerListAdapter4.LayerViewHolder holder, int position) {
        final LayerBean layer = layers.get(position);
        holder.placeholderView.setVisibility(placeholderVisibility);
        holder.typeIcon.setImageResource(getGeometryIcon(layer.getGeometryType()));

        // For example, a layer named "Roads" with 12 records shows "Roads(12)".
        holder.typeName.setText(layer.getName() + "(" + layer.getLayerRecordCount() + ")");

        // The bound position is stored as the view tag, and the click listener reads it back from
        // the clicked view at click time.
        holder.itemView.setTag(position);
        // Returning false leaves long-clicks unconsumed, so the framework's default handling still
        // runs.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        // The click body runs inside SafeViewClickListener's onClick_try, and it is skipped when
        // no ItemClickListener has been set.
        holder.itemView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (itemClickListener != null) {
                    int position = (Integer) v.getTag();
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.attributeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings are not opened while MainPageState reports this layer as being edited.
                if (MainPageState.getInstance().isEditingLayer(layer.getName(), context)) return;
                Intent intent = new Intent(context, LayerSettingActivity.class);
                // The settings screen identifies the layer only by its name, passed under the
                // "FeatureLayerName" extra.
                intent.putExtra("FeatureLayerName", layer.getName());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vector_data_layout, parent, false);
        return new LayerViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does not repeat
     * findViewById.
     */
    public class LayerViewHolder extends MzListView.BaseViewHolder {
        ImageView typeIcon;
        TextView typeName;
        ImageView attributeButton;
        TextView adjNumView;
        TextView sizeView;
        TextView timeView;
        View placeholderView;

        public LayerViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            typeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            attributeButton = (ImageView) itemView.findViewById(R.id.iv_attribute_table);
            adjNumView = (TextView) itemView.findViewById(R.id.tv_adj_num);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            placeholderView = itemView.findViewById(R.id.view_sl_placeholder);
        }
    }


    /**
     * 更新数据
     *
     * @param layers 新的图层列表
     */
    public void replaceLayers(ArrayList<LayerBean> layers) {
        // The list is cleared before the copy, so the argument must be a different list object;
        // passing the adapter's own list would leave it empty.
        this.layers.clear();
        this.layers.addAll(layers);
        this.notifyDataSetChanged();
    }

    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE). Every row is rebound so
     * each placeholder picks up the new value.
     */
    public void setPlaceholderVisibility(int visibility) {
        this.placeholderVisibility = visibility;
        this.notifyDataSetChanged();
    }

    @Override
    public LayerBean getItem(int index) {
        return layers.get(index);
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    /**
     * May be null; row clicks then do nothing.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
