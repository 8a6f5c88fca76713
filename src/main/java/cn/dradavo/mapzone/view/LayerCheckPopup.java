/*
 * Shows every given feature layer above the anchor view in a popup list, each row with a geometry
 * icon, the layer name and a check box. The constructor fills the parallel icon and name lists,
 * sizes the window from their count, and then builds the list from them. Clicks go to the listener
 * passed in, and getItemName turns a clicked position back into a layer name. Unlike the selection
 * popup, it keeps every layer and does not dim the window behind it.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.adapter.TextArrayAdapter;
import app.backup2.DialogWindowUtils;
import app.layer.FeatureLayer;
import app.render.geometry.SymbolStyleFactory;

import java.util.ArrayList;
import java.util.List;

// 带复选框的图层列表弹窗
public class LayerCheckPopup extends ListAdapterPopup {

    private String selectedName;
    private int selectedIndex;
    private int popupWidth = 220;       // dp
    private int itemHeight = 48;        // dp
    private int maxVisibleItems = 5;

    public LayerCheckPopup(Context context, View anchorView,
                           List<FeatureLayer> layerList, AdapterView.OnItemClickListener listener) {
        super(context, anchorView, listener);
        loadItems(layerList);
        width = (int) (popupWidth * density);
        maxHeight = (int) (maxVisibleItems * itemHeight * density);
        // The height follows the item count but is clamped to maxHeight: at density 2,
        // eight layers give 8*48*2 = 768 px, clamped to 480 px.
        height = Math.min((int) ((float) (items.size() * itemHeight) * density), maxHeight);
        setWidth(width);
        setHeight(height);
        // Must follow loadItems, since the adapter is built from the lists that loadItems fills.
        setContentView(createContentView3());
    }

    private void loadItems(List<FeatureLayer> layerList) {
        if (layerList != null) {
            itemIds = new ArrayList<Integer>();
            items = new ArrayList<String>();
            int idx = 0;
            // No layer is filtered out, so positions in items match positions in the input list
            // one to one.
            for (FeatureLayer layer : layerList) {
                itemIds.add(DialogWindowUtils.getGeometryIcon(layer.getGeometryType()));
                // A row is marked as selected only if its layer is visible in the main map's
                // current viewport and its name equals selectedName.
                if (layer.isVisibleAt(MapzoneApplication.getInstance().getMainMapControl().getMapTransform())
                        && selectedName != null && selectedName.equals(layer.getName())) {
                    selectedIndex = idx;
                }
                items.add(layer.getName());
                ++idx;
            }
        }
    }

    // 弹窗显示在锚点视图上方，底边再上移 48dp
    @Override
    public void showAtTopRight() {
        // Sets full opacity instead of dimming, so the map behind the popup stays fully visible.
        DialogWindowUtils.setWindowAlpha(1.0f, (Activity) context);
        int extraOffset = (int) (context.getResources().getDisplayMetrics().density * 48.0f);
        // A zero x offset lines up the left edges. At density 2 with a 480 px popup, the y offset
        // is -(96 + 480) = -576 px, so the popup's bottom sits 48 dp above the anchor's bottom.
        showAsDropDown(anchorView, 0, -(extraOffset + height));
    }

    protected View createContentView3() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_lvadapter_layout, null);
        this.listView = popupView.findViewById(R.id.lv_listadapter_popup);
        LayerCheckAdapter adapter = new LayerCheckAdapter(context, itemIds, items);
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
     * Because nothing is filtered, the position also indexes the layer list given to the
     * constructor.
     */
    public String getItemName(int position) {
        return items.get(position);
    }

    // 图层复选适配器
    private class LayerCheckAdapter extends TextArrayAdapter {
        private final LayoutInflater inflater;
        private int padding;

        public LayerCheckAdapter(Context context, ArrayList<Integer> icons, ArrayList<String> names) {
            super(context, icons, names);
            this.inflater = LayoutInflater.from(context);
            padding = (int) SymbolStyleFactory.convertUnits(5, 2.0f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_show_layer_adapter, parent, false);
                holder = new ViewHolder();
                holder.checkBox = convertView.findViewById(R.id.pop_item_selectedidentify);
                holder.icon = convertView.findViewById(R.id.pop_iv);
                holder.label = convertView.findViewById(R.id.pop_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Integer iconId = icons.get(position);
            // Only a positive resource id is applied; a null or non-positive id leaves the icon
            // view untouched.
            if (iconId != null && iconId > 0) {
                holder.icon.setImageResource(iconId);
                // Removes any color filter on the drawable so the icon shows in its own colors.
                holder.icon.getDrawable().clearColorFilter();
            }
            holder.label.setText(LayerCheckPopup.this.items.get(position));
            return convertView;
        }

        // 列表项视图缓存
        class ViewHolder {
            private CheckBox checkBox;
            private ImageView icon;
            private TextView label;
        }
    }
}
