/*
 * Displays layer summaries in a RecyclerView. Each row shows the layer name, a description of its
 * coordinate system, a geometry-type icon and the record count in parentheses. The constructor
 * copies the given layers into the adapter's own list, so later changes to the caller's list do
 * not reach the adapter. getGeometryIcon is public and static, so other code can pick an icon for
 * a geometry type without an adapter instance.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.LayerBean;

import app.backup2.FileUtils2;
import app.geometry.GeometryType;
import layer.Projection;

import java.util.ArrayList;

/**
 * 图层信息
 */
public class LayerListAdapter3 extends RecyclerView.Adapter<LayerListAdapter3.LayerViewHolder> {

    private Context context;
    ArrayList<LayerBean> layers = new ArrayList<>();

    public LayerListAdapter3(Context context, ArrayList<LayerBean> items) {
        this.context = context;
        this.layers.clear();
        this.layers.addAll(items);
    }

    class LayerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iconView;
        AppCompatTextView nameView, coordinateView, countView;

        public LayerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.im_layer_type_layer_item);
            this.nameView = itemView.findViewById(R.id.tv_short_layer_name_layer_item);
            this.coordinateView = itemView.findViewById(R.id.tv_short_layer_coordinate_system);
            this.countView = itemView.findViewById(R.id.tv_layer_count_layer_item);
        }
    }

    public static int getGeometryIcon(GeometryType geometryType) {
        if (geometryType == null) {
            // A null type gets the same icon as the default branch.
            return R.drawable.img_detail_mianyaosu;
        }
        switch (geometryType) {
            // Single and multi point types share one icon, and single and multi polyline types
            // share another; every other type takes the default icon.
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                return R.drawable.img_detail_dianyaosu;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return R.drawable.img_detail_xianyaosu;
            default:
                return R.drawable.img_detail_mianyaosu;
        }
    }

    @Override
    public LayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_local_app_detail_layers, null);
        return new LayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayerViewHolder holder, int position) {
        //获得对应图层的信息
        LayerBean layerBean = layers.get(position);
        //绑定不同的数据
        holder.nameView.setText(layerBean.getName());
        //根据图层坐标系查询坐标系名称
        String cor = Projection.describeCode(FileUtils2.parseInt(layerBean.getLayerCoordinateSystem()));
        holder.coordinateView.setText(cor);
        //根据图层类型判断图标类型
        holder.iconView.setImageResource(getGeometryIcon(layerBean.getGeometryType()));
        //显示图层记录数
        holder.countView.setText("(" + layerBean.getLayerRecordCount() + ")");
    }

    @Override
    public int getItemCount() {
        return layers == null ? 0 : layers.size();
    }
}
