/*
 * Shows layers for selection in a MzListView; each row has a geometry type icon and a name, and
 * one of two modes applies, set by setMode. In mode 0, tapping a row toggles it in checkedLayers,
 * except for layers already in selectedLayers, which are drawn highlighted with a tip and ignore
 * taps. In mode 1, each row shows a remove icon, and tapping it deletes that layer from the list.
 * Every tap redraws all rows and then reports the position to the LayerSelectListener, which must
 * be set before any tap. The mode is read both when holders are created and when rows are bound,
 * so it should be set before the list builds its rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backup2.DialogWindowUtils;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.LayerBean;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import java.util.ArrayList;

/**
 * 数据项选择适配器
 */
public class LayerSelectAdapter2 extends SelectableAdapter<LayerSelectAdapter2.LayerViewHolder> {

    /**
     * The adapter keeps its own copy of the layers; later changes to the caller's list do not show
     * up, and removals in mode 1 change only this copy.
     */
    private ArrayList<LayerBean> layers = new ArrayList<>();

    private Context context;

    //已选择的图层集合
    private ArrayList<LayerBean> selectedLayers = new ArrayList<>();

    /**
     * Holds the layers ticked in mode 0; membership is tested with contains, so LayerBean equality
     * decides it.
     */
    private ArrayList<LayerBean> checkedLayers = new ArrayList<>();

    //当前状态，0:可选，1:可移除
    private int mode = 0;

    public LayerSelectAdapter2(Context context, ArrayList<LayerBean> layers) {
        this.context = context;
        this.layers.clear();
        this.layers.addAll(layers);
    }


    @Override
    public LayerSelectAdapter2.LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_vector_data_layout, parent, false);
        return new LayerSelectAdapter2.LayerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(LayerSelectAdapter2.LayerViewHolder holder, int position) {
        LayerBean layer = layers.get(position);
        // The icon resource is chosen from the layer's geometry type; the cast throws
        // ClassCastException unless that drawable is a BitmapDrawable.
        BitmapDrawable  wKTBitmapDrawable = (BitmapDrawable)context.getResources().getDrawable(DialogWindowUtils.getGeometryIcon(layer.getGeometryType()));
        holder.typeIcon.setBackgroundDrawable(wKTBitmapDrawable);

        if(mode == 0) {
            // Layers that are already selected take precedence: they show the selected look and
            // tip whether or not they are also checked.
            if(selectedLayers.contains(layer)){
                holder.selectAllCheckBox.setBackgroundResource(R.drawable.btn_layer_selected);
                holder.rootLayout.setBackgroundResource(R.drawable.shape_seleter_layer_item_bg);
                holder.tipText.setVisibility(View.VISIBLE);
            }else {
                if(checkedLayers.contains(layer)){
                    holder.selectAllCheckBox.setBackgroundResource(R.drawable.btn_xuanzhong);
                }else {
                    holder.selectAllCheckBox.setBackgroundResource(R.drawable.btn_weixuanzhong);
                }
                holder.rootLayout.setBackgroundResource(R.drawable.shape_seleter_layer_item_normal_bg);
                holder.tipText.setVisibility(View.GONE);
            }
            // The row position travels on the view tag to itemClickListener; in mode 1 only the
            // remove icon gets the tag and the listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        } else if(mode == 1) {
            holder.attributeIcon.setTag(position);
            holder.attributeIcon.setOnClickListener(itemClickListener);
        }
        holder.typeName.setText(layer.getName());

    }


    @Override
    public int getItemCount() {
        return layers.size();
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    public class LayerViewHolder extends MzListView.BaseViewHolder{

        private ImageView typeIcon;
        private TextView typeName;
        private ImageView attributeIcon;
        private final CheckBox selectAllCheckBox;
        private LinearLayout rootLayout;
        private TextView tipText;

        public LayerViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_select_local_vector_data_item);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            typeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            attributeIcon = (ImageView) itemView.findViewById(R.id.iv_attribute_table);
            selectAllCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_all);
            tipText = (TextView)itemView.findViewById(R.id.tv_add_tip);

            // The mode is read when the holder is built, so holders created before a setMode call
            // keep the other mode's icon and checkbox visibility.
            if(mode == 0){
                attributeIcon.setBackgroundResource(R.drawable.ic_tucengxiangqing);
                attributeIcon.setVisibility(View.GONE);
                selectAllCheckBox.setVisibility(View.VISIBLE);
            } else {
                attributeIcon.setBackgroundResource(R.drawable.btn_yichu);
                selectAllCheckBox.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Copies into the existing list rather than replacing it, so the list returned by getLayers
     * stays the same object.
     */
    public void setLayers(ArrayList<LayerBean> layers) {
        this.layers.clear();
        this.layers.addAll(layers);
        notifyDataSetChanged();
    }

    @Override
    public LayerBean getItem(int position){
        return layers.get(position);
    }


    private LayerSelectListener selectListener;


    /**
     * These getters return the internal lists themselves, so callers see later changes and their
     * changes affect the adapter.
     */
    public ArrayList<LayerBean> getSelectedLayers() {
        return selectedLayers;
    }

    public ArrayList<LayerBean> getLayers() {
        return layers;
    }

    public void setSelectListener(LayerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller change which rows show as
     * selected.
     */
    public void setSelectedLayers(ArrayList<LayerBean> selectedLayers) {
        this.selectedLayers = selectedLayers;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    //选择事件监听器
    public interface LayerSelectListener{
        void onSelectChanged(int position);
    }

    public ArrayList<LayerBean> getCheckedLayers() {
        return checkedLayers;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer written during binding; mode 1 reads it from the remove icon,
            // and mode 0 reads it from the row view.
            int position = (Integer) view.getTag();
            if(mode == 1) {
                // Removing by index shifts later layers up by one, and every row is rebound below
                // so the tags match again; for example, removing position 1 of three layers moves
                // the old position 2 to 1.
                layers.remove(position);
            } else {
                LayerBean layer = layers.get(position);
                if(selectedLayers.contains(layer)) return;
                // Tapping an unchecked layer adds it, and tapping it again removes it.
                if(checkedLayers.contains(layer)){
                    checkedLayers.remove(layer);
                }else {
                    checkedLayers.add(layer);
                }
            }

            notifyDataSetChanged();
            // Runs after the redraw is requested, with the tapped position; in mode 1 that
            // position now holds the layer that moved up into it, or lies past the end.
            selectListener.onSelectChanged(position);
        }
    };

}
