/*
 * Backs the layer shortcut list, where each SavedItemState row stands for a feature layer of the
 * main map, found by the row's name. Row buttons flip flags on the row and push them straight to
 * that map layer. The more button opens a popup of layer screens. A drag reported through
 * onItemSelectionChanged moves both the row and the matching map layer. saveLayerSettings copies
 * every row's flags back onto the map layers and refreshes the map once. Both click listeners
 * share lastClickTime to drop rapid repeat taps.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.activity.FeatureLayerLabelActivity;
import cn.dradavo.mapzone.activity.FeatureLayerRendererActivity;
import cn.dradavo.mapzone.activity.LayerFieldActivity;
import cn.dradavo.mapzone.activity.LayerSettingActivity;
import cn.dradavo.mapzone.activity.PropertyTableActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.StatusLayerSetting;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.ListItemListener;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import app.layer.FeatureLayer;
import app.layer.Layer;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.geomap.render.GeoMapView;
import render.LayerRenderer;
import app.mainpage.MainPageState;
import app.backup2.DialogWindowUtils;

public class ShortcutLayerAdapter extends BaseAdapter implements ListItemListener {
    private Context context;
    private List<SavedItemState> layers;

    /**
     * Caches a row's child views in the row's tag, so getView looks them up only once per inflated
     * row.
     */
    private static class ShortcutViewHolder {
        public TextView contentView;
        public ImageButton showButton;
        public ImageButton selectButton;
        public ImageButton expandButton;
        public ImageButton checkButton;
        public ImageButton moreButton;
    }

    /**
     * Must be set with setStatusLayerSetting before any shortcut button is tapped, because the
     * click handler calls initViewStatus on it unconditionally.
     */
    private StatusLayerSetting statusLayerSetting;

    public ShortcutLayerAdapter(Context context, List<SavedItemState> layers) {
        this.layers = layers;
        this.context = context;
    }

    /**
     * Looks up the row's text and buttons once per inflated row, and forces the more button
     * visible for every row.
     */
    private ShortcutViewHolder createViewHolder(View convertView) {
        ShortcutViewHolder viewHolder = new ShortcutViewHolder();
        viewHolder.contentView = (TextView) convertView.findViewById(R.id.layer_shortcut_content);
        viewHolder.showButton = (ImageButton) convertView.findViewById(R.id.layer_show_shortcut_layer_setting);
        viewHolder.selectButton = (ImageButton) convertView.findViewById(R.id.layer_select_shortcut_layer_setting);
        viewHolder.moreButton = (ImageButton) convertView.findViewById(R.id.mlist_item_more);
        viewHolder.expandButton = (ImageButton) convertView.findViewById(R.id.layer_expand_shortcut_layer_setting);
        viewHolder.checkButton = (ImageButton) convertView.findViewById(R.id.layer_check_shortcut_layer_setting);
        viewHolder.moreButton.setVisibility(View.VISIBLE);

        return viewHolder;
    }

    /**
     * Shared by both click listeners; holds the millisecond time of the last tap that a listener
     * recorded.
     */
    private long lastClickTime = 0;

    /**
     * Rebinds every part of a recycled row, so each row shows its own name, icon, flag images and
     * position tags.
     */
    private void bindViewHolder(ShortcutViewHolder viewHolder, int position) {
        final SavedItemState layer = layers.get(position);

        viewHolder.contentView.setText(layer.getName());

        // DialogWindowUtils picks the icon from the row's target, and the icon is sized to its
        // bitmap, because setCompoundDrawables draws with the drawable's existing bounds.
        int icon = DialogWindowUtils.getGeometryIcon(layer.getTarget());
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(icon);
        Bitmap bitmap = drawable.getBitmap();
        drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        viewHolder.contentView.setCompoundDrawables(drawable, null, null, null);

        // The show button reflects isCheckable and the select button reflects isEnabled, the same
        // flags that the click handler and saveLayerSettings push to the map layer.
        setShortcutIcon(viewHolder.showButton, layer.isCheckable());
        setShortcutIcon(viewHolder.selectButton, layer.isEnabled());
        setShortcutIcon(viewHolder.expandButton, layer.isExpanded());
        setShortcutIcon(viewHolder.checkButton, layer.isChecked());

        // Positions go into the button tags because one listener instance serves every row and
        // reads the row index back from the tag.
        viewHolder.showButton.setTag(position);
        viewHolder.showButton.setOnClickListener(shortcutClickListener);
        viewHolder.selectButton.setTag(position);
        viewHolder.selectButton.setOnClickListener(shortcutClickListener);
        viewHolder.expandButton.setTag(position);
        viewHolder.expandButton.setOnClickListener(shortcutClickListener);
        viewHolder.checkButton.setTag(position);
        viewHolder.checkButton.setOnClickListener(shortcutClickListener);

        viewHolder.moreButton.setOnClickListener(moreClickListener);
        viewHolder.moreButton.setTag(position);


    }

    /**
     * 单击事件
     */
    private SafeViewClickListener moreClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 130) {
                lastClickTime = currentTime;
                int i = (int) view.getTag();
                SavedItemState item1 = layers.get(i);
                showMoreMenu(view, item1);
            }
        }
    };

    /**
     * The popup gets parallel lists, so the icon and the title at the same index describe one
     * entry. The handler dispatches on the title text, so a renamed title must also be renamed in
     * its case label.
     */
    private void showMoreMenu(View view, final SavedItemState item) {
        final ArrayList<Integer> iconsId = new ArrayList<>();
        iconsId.add(R.drawable.ic_field_pressed);
        iconsId.add(R.drawable.ic_label_pressed);
        iconsId.add(R.drawable.ic_class_symbol_pressed);
        iconsId.add(R.drawable.ic_layer_property_pressed);
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("字段");
        titles.add("标注");
        titles.add("分类符号");
        titles.add("图层属性");

        final ArrayList<Integer> iconsIds = iconsId;

        ListAdapterPopup listAdapterPopup = new ListAdapterPopup(context, view, iconsIds, titles, true, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int pos, long id) {
                String title = titles.get(pos);
                switch (title) {
                    case "属性表":
                        // Returns silently for a missing row or an empty subtitle, since the
                        // subtitle is used as the table name.
                        if (item == null) {
                            return;
                        }

                        String dbtable = item.getSubtitle();
                        if (TextUtils.isEmpty(dbtable)) {
                            return;
                        }

                        Intent mint = new Intent(context, PropertyTableActivity.class);
                        mint.putExtra("tableName", dbtable);
                        mint.putExtra("filter", "");
                        mint.putExtra("back_activity", 1);
                        context.startActivity(mint);
                        break;
                    case "字段":
                        // TableName is the name of the data layer behind the feature layer named
                        // by the row, while FeatureLayerName is the row name itself.
                        Intent filedIntent = new Intent(context, LayerFieldActivity.class);
                        filedIntent.putExtra("TableName",
                                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(item.getName()).getDataLayer().getName());
                        filedIntent.putExtra("FeatureLayerName", item.getName());
                        context.startActivity(filedIntent);
                        break;
                    case "标注":
                        Intent intent1 = new Intent(context,
                                FeatureLayerLabelActivity.class);
                        intent1.putExtra("FeatureLayerName", item.getName());
                        context.startActivity(intent1);
                        break;
                    case "图层属性":
                        Intent intent2 = new Intent(context,
                                LayerSettingActivity.class);
                        intent2.putExtra("FeatureLayerName", item.getName());
                        context.startActivity(intent2);
                        break;
                    case "分类符号":
                        Intent intent3 = new Intent(context,
                                FeatureLayerRendererActivity.class);
                        FeatureLayer tempfeatureLayer = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(item.getName());

                        // Any symbology that is not a LayerRenderer is replaced by a new
                        // LayerRenderer, so the layer carries one when the renderer screen opens.
                        if (!(tempfeatureLayer.getSymbology() instanceof LayerRenderer)) {
                            LayerRenderer layerRenderer = new LayerRenderer("");
                            tempfeatureLayer.setSymbology(layerRenderer);
                        }
                        intent3.putExtra("FeatureLayerName", item.getName());
                        context.startActivity(intent3);
                        break;
                    case "高级设置":
                        Intent intent4 = new Intent(context,
                                FeatureLayerAdvancedSetting_new.class);
                        intent4.putExtra("FeatureLayerName", item.getName());
                        intent4.putExtra("TableName", item.getSubtitle());
                        context.startActivity(intent4);
                        break;
                    // A title with no matching case shows a long toast instead of opening a
                    // screen.
                    default:
                        Toast.makeText(context, "无操作", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortcutViewHolder viewHolder;

        // Inflates the row and caches its holder once, then reuses the holder from the row's tag
        // on later calls.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.title_item_shortcut_layer_setting, parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShortcutViewHolder) convertView.getTag();
        }

        bindViewHolder(viewHolder, position);

        return convertView;
    }

    /**
     * Pushes each row's flags onto its map layer: isCheckable to enabled, isChecked to selectable,
     * isEnabled to active, and isExpanded to snappable. Every row name must resolve to a feature
     * layer of the main map.
     */
    public void saveLayerSettings() {
        MapControl mainMapView = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView geoMapView = mainMapView.getGeoMap();

        int layerCount = layers.size();
        for (int i = 0; i < layerCount; i++) {
            SavedItemState layer = layers.get(i);
            FeatureLayer featureLayer = geoMapView.findFeatureLayerByName(layer.getName());

            featureLayer.setEnabled(layer.isCheckable());
            featureLayer.setSelectable(layer.isChecked());
            featureLayer.setActive(layer.isEnabled());
            featureLayer.setSnappable(layer.isExpanded());
        }

        // Refreshes once after all layers are updated, rather than once per layer.
        mainMapView.getGeoMap().requestRedraw();
    }

    /**
     * Only the image changes: the selected drawable for true and the normal drawable for false.
     */
    private void setShortcutIcon(ImageView imageView, boolean enabled) {
        int layoutId = enabled ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal;
        imageView.setImageResource(layoutId);
    }

    private SafeViewClickListener shortcutClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            // A tap within 130 ms of lastClickTime is dropped and restarts the window; a tap 130
            // ms or more after it goes ahead and records its time in lastClickTime.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 130) {
                lastClickTime = currentTime;
                return;
            }
            lastClickTime = currentTime;

            int buttonId = view.getId();
            int layerIndex = (int) view.getTag();
            SavedItemState layer = layers.get(layerIndex);
            // Rows whose item reports isVisible ignore both toggles and skip the status refresh
            // below.
            if (layer.isVisible()) {
                return;
            }

            // 当图层处于编辑状态时，不变更当前已编辑图层是否可编辑属性
            Layer mapLayer = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(layer.getName());
            if (!MainPageState.getInstance().isEditingLayer(mapLayer.getName(), context)) {
                // The show button flips isCheckable and mirrors it into the map layer's enabled
                // state. The select button passes the negated isEnabled to setActive and mirrors
                // isEnabled into the map layer's active state, the same pairs that
                // saveLayerSettings uses.
                if (buttonId == R.id.layer_show_shortcut_layer_setting) {
                    layer.setCheckable(!layer.isCheckable());
                    mapLayer.setEnabled(layer.isCheckable());
                } else if (buttonId == R.id.layer_select_shortcut_layer_setting) {
                    layer.setEnabled(!layer.isEnabled());
                    mapLayer.setActive(layer.isEnabled());
                }
                // Redraws the rows so the button images follow the new flags, then refreshes the
                // map so the layer change shows.
                notifyDataSetChanged();

                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
            }
            // Runs even when the layer is being edited and nothing was toggled.
            statusLayerSetting.initViewStatus();

        }
    };

    @Override
    public int getItemCount() {
        return R.id.title_item_shortcut_layer_setting;
    }

    @Override
    public void onItemActivated(ListView listView, View itemView, int position, long id) {

    }

    /**
     * 将条目从oldIndex移动到newIndex，并同步调整地图图层顺序
     */
    @Override
    public void onItemSelectionChanged(ListView listView, View itemView, int oldIndex, int newIndex, long id) {
        // The body reorders the row list first. It then moves the map layer with the same name as
        // the moved row, so that layer sits right after the layer of the row now above it, or
        // first when the row moved to the top.
        new SafeRunnable(context) {

            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("");

                // Removes before adding, so newIndex counts positions in the list after the
                // removal.
                SavedItemState item = layers.remove(oldIndex);
                layers.add(newIndex, item);
                GeoMapView geoMapView = MapzoneApplication.getInstance().getGeoMap();
                List<Layer> mapLayers = geoMapView.getMainLayers();
                // Example with rows and map both [A,B,C]. Moving A from 0 to 2 gives rows [B,C,A].
                // A is taken out of the map, leaving [B,C]; its row index 2 names C as the row
                // above it, so A goes after C, giving [B,C,A]. Moving C from 2 to 0 gives rows
                // [C,A,B], and C is inserted at map index 0.
                for (int i = 0; i < mapLayers.size(); i++) {
                    if (mapLayers.get(i).getName().equals(item.getName())) {
                        Layer lay = mapLayers.remove(i);
                        boolean added = false;
                        String name = "";

                        // 移到首位时直接插入到最前，否则插入到前一个条目对应图层之后
                        for (int p = 0; p < layers.size(); p++) {
                            if (layers.get(p).getName().equals(item.getName())) {
                                // Reaching the top row inserts the layer at map index 0 and ends
                                // the search; otherwise the name of the row above is remembered.
                                if (p == 0) {
                                    mapLayers.add(0, lay);
                                    added = true;
                                    break;
                                }
                                name = layers.get(p - 1).getName();
                            }
                        }

                        if (added) {
                            break;
                        }
                        for (int m = 0; m < mapLayers.size(); m++) {
                            if (mapLayers.get(m).getName().equals(name)) {

                                mapLayers.add(m + 1, lay);
                                break;
                            }
                        }
                    }
                }
                // Writes all row flags back to the map layers and refreshes the map after the
                // reorder.
                saveLayerSettings();
            }
        };
    }

    @Override
    public int getCount() {
        // A null row list reports zero rows.
        if (layers == null) {
            return 0;
        }

        return layers.size();
    }

    @Override
    public SavedItemState getItem(int position) {
        return layers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setStatusLayerSetting(StatusLayerSetting statusLayerSetting) {
        this.statusLayerSetting = statusLayerSetting;
    }
}
