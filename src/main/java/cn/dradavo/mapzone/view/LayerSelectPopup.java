/*
 * Shows the snappable, enabled feature layers in a popup list, each row with a geometry icon and
 * the layer name. It highlights the row whose name matches the name passed in, but only when that
 * layer is visible in the main map's current viewport. The constructor fills the parallel icon and
 * name lists, sizes the window from their count, then builds the list view from them. Clicks go to
 * the listener given to the constructor, and getItemName maps a clicked position back to a layer
 * name.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.adapter.TextArrayAdapter;
import app.backup2.DialogWindowUtils;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.map.view.MapViewport;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

// 图层选择弹窗
public class LayerSelectPopup extends ListAdapterPopup {

    /**
     * Stays -1 when no layer matches, so no row is highlighted, because no list position equals
     * -1.
     */
    private int selectedIndex = -1;
    private int popupWidth = 200;       // dp
    private int itemHeight = 45;        // dp
    /**
     * Caps the popup height; longer lists scroll inside the list view.
     */
    private int maxVisibleItems = 5;
    private String selectedName;

    public LayerSelectPopup(Context context, String selectedName, View anchorView,
                            List<FeatureLayer> layerList, AdapterView.OnItemClickListener listener) {
        super(context, anchorView, listener);
        // Must be stored before loadItems runs, because loadItems compares each layer name against
        // it.
        this.selectedName = selectedName;
        loadItems(layerList);
        width = (int) (popupWidth * density);
        maxHeight = (int) (maxVisibleItems * itemHeight * density);
        // Height grows with the row count up to the cap: at density 2, three layers give 3*45*2 =
        // 270 px, while eight give 720 px and are cut to 5*45*2 = 450 px.
        height = (int) Math.min(items.size() * itemHeight * density, maxHeight);
        setWidth(width);
        setHeight(height);
        // Built last because the adapter takes the icon and name lists filled by loadItems.
        setContentView(createContentView2());
    }

    private void loadItems(List<FeatureLayer> layerList) {
        Logger.log("");
        if (layerList != null) {
            itemIds = new ArrayList<Integer>();
            items = new ArrayList<String>();
            // Counts only the layers kept by the filter below, so selectedIndex points into items
            // and not into the input list.
            int idx = 0;
            MapViewport viewport = MapzoneApplication.getInstance().getMainMapControl().getMapTransform();
            for (Layer layer : layerList) {
                if (layer == null || !(layer instanceof FeatureLayer) || !layer.isSnappable() || !layer.isEnabled()) {
                    continue;
                }
                FeatureLayer featureLayer = (FeatureLayer) layer;
                itemIds.add(DialogWindowUtils.getGeometryIcon(featureLayer.getGeometryType()));
                // If several kept layers share the selected name and are visible, the last one
                // wins.
                if (layer.isVisibleAt(viewport) && selectedName != null && selectedName.equals(featureLayer.getName())) {
                    selectedIndex = idx;
                }
                items.add(featureLayer.getName());
                ++idx;
            }
        }
    }

    /**
     * 弹窗与锚点视图右对齐，底边与锚点视图底边对齐向上展示
     */
    @Override
    public void showAtTopRight() {
        // Dims the activity window behind the popup; the dismiss listener set in
        // createContentView2 restores full opacity.
        DialogWindowUtils.setWindowAlpha(0.6f, (Activity) context);
        // A 600 px wide anchor and a 400 px popup give an offset of 200, which lines up the right
        // edges.
        int xOffSet = anchorView.getWidth() - width;
        showAsDropDown(anchorView, xOffSet, -height);
    }

    protected View createContentView2() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_lvadapter_layout, null);
        this.listView = popupView.findViewById(R.id.lv_listadapter_popup);
        LayerSelectAdapter adapter = new LayerSelectAdapter(context, itemIds, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(getItemClickForwarder());
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogWindowUtils.setWindowAlpha(1.0f, (Activity) context);
            }
        });
        return popupView;
    }

    /**
     * The position indexes the filtered list, matching the positions the list view reports to the
     * click listener.
     */
    public String getItemName(int position) {
        return items.get(position);
    }

    // 图层选择适配器
    private class LayerSelectAdapter extends TextArrayAdapter {
        private LayoutInflater inflater;
        private int padding;

        public LayerSelectAdapter(Context context, ArrayList<Integer> icons, ArrayList<String> names) {
            super(context, icons, names);
            this.setArrayLayout(true);
            this.inflater = LayoutInflater.from(context);
            padding = context.getResources().getDimensionPixelOffset(R.dimen.sketch_create_menu_padding);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated only once, then reused with its child views cached in the tag
            // to avoid repeated lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_layer_editable_adapter, parent, false);
                holder = new ViewHolder();
                holder.selectedIndicator = convertView.findViewById(R.id.pop_item_selectedidentify);
                holder.icon = convertView.findViewById(R.id.pop_iv);
                holder.label = convertView.findViewById(R.id.pop_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(icons.get(position));
            holder.label.setText(LayerSelectPopup.this.items.get(position));
            holder.setHighlighted(position == LayerSelectPopup.this.selectedIndex);
            return convertView;
        }

        // 列表项视图缓存
        class ViewHolder {
            private View selectedIndicator;
            private ImageView icon;
            private TextView label;

            public void setHighlighted(boolean highlighted) {
                // Blue marks the selected row; white clears any highlight left on a reused row.
                selectedIndicator.setBackgroundColor(highlighted ? 0xff1088eb : 0xffffffff);
            }
        }
    }
}
