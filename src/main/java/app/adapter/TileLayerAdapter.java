/*
 * Lists tile layers as single-choice rows and makes the map show exactly one of them at a time.
 * selectItem first switches off every enabled tile layer held by the main map control's tile layer
 * manager, then enables the chosen layer by name through that same manager, then redraws. getView
 * reads each layer's enabled flag to set the row's checked state, so the list shows the map's
 * state rather than a separate index. Each row is a SingleChoiceItemTile that receives this
 * adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.SingleChoiceItemTile;

import app.layer.Layer;

import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class TileLayerAdapter extends BaseAdapter {

    private int selectedPosition = -1;
    private Context context;
    private List<Layer> layers;
    private boolean hasSelection = false;
    private LayerManagerActivity activity;

    public TileLayerAdapter(Context context, List<Layer> layers, int selectedPosition) {
        this.context = context;
        // The cast needs the context to be a LayerManagerActivity; any other context throws
        // ClassCastException at construction.
        this.activity = (LayerManagerActivity) context;
        this.selectedPosition = selectedPosition;
        this.layers = layers;
    }

    /**
     * Walks the manager's own tile layer list, which need not be this adapter's list, so every
     * tile layer the manager knows ends up disabled.
     */
    private void clearSelection() {
        List<Layer> tileLayers = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers();
        // 取消其他图层选中状态
        for (Layer layer : tileLayers) {
            if (layer.isEnabled()) {
                layer.setEnabled(false);
            }
        }
    }

    /**
     * A position of -1 only clears, leaving no tile layer enabled. Any other position must be a
     * valid index into layers, or get throws. Nothing happens, not even a redraw, when there is no
     * main map control.
     */
    public void selectItem(int position) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (null == mapControl) {
            return;
        }
        clearSelection();
        if (position != -1) {
            // Once true, this stays true for the adapter's lifetime, because nothing here sets it
            // back to false.
            hasSelection = true;
            mapControl.getTileLayerManager().toggleLayer(layers.get(position).getName(), true);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SingleChoiceItemTile(context, this);
        }
        SingleChoiceItemTile itemTile = (SingleChoiceItemTile) convertView;
        itemTile.bind(position, layers.get(position));
        // The checked state comes from the layer's enabled flag, which selectItem changed just
        // before calling notifyDataSetChanged.
        itemTile.setChecked(layers.get(position).isEnabled());

        return itemTile;
    }

    public boolean hasSelection() {
        return hasSelection;
    }

    @Override
    public int getCount() {
        return layers.size();
    }

    @Override
    public Object getItem(int position) {
        return layers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
