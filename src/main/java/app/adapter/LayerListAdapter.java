/*
 * Shows the map's layers in a selectable list and keeps the live map in step with changes made
 * there. Each row shows a layer's name, geometry icon, a feature count from a SQL count over its
 * table, and the projection name. A row tap stores the position and opens a popup whose entries
 * use that stored position to open the field or settings screen, while the detail action opens
 * settings directly. Dragging a row to a new place moves the layer both in the adapter's items and
 * in the GeoMapView layer list. saveLayerOrder then copies the enabled, active and snappable flags
 * onto the map's layers and refreshes the map.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.backup2.DialogWindowUtils;
import app.geomap.render.GeoMapView;
import app.layer.FeatureLayer;
import app.layer.Layer;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerFieldActivity;
import cn.dradavo.mapzone.activity.LayerSettingActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.ListItemListener;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 地图图层列表适配器，用于地图图层管理
 */
public class LayerListAdapter extends SelectableListAdapter<Layer> implements ListItemListener {
    /**
     * Holder of the row being bound; bindItemView assigns it before initViews and bindData write
     * through it, so those two only work when called from bindItemView.
     */
    private LayerViewHolder holder;
    /**
     * Position of the last tapped row, kept for the popup callback, whose own position parameter
     * is the menu entry index.
     */
    private int position;

    public LayerListAdapter(Context context) {
        super(context, null);
        showDetailButton = true;
    }

    private static class LayerViewHolder {
        public ImageView icon;
        public TextView layerName;
        public TextView info;
        public TextView coordinates;
        public LinearLayout dropdownList;
    }

    @Override
    protected View bindItemView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new LayerViewHolder();
            // Each row view is inflated once and its holder kept in the view tag, so a reused view
            // skips the findViewById calls.
            view = LayoutInflater.from(context).inflate(R.layout.mlist_item_with_splitline, null);
            initViews(view);
            view.setTag(holder);
        } else {
            holder = (LayerViewHolder) view.getTag();
        }
        bindData(getItem(position));
        return view;
    }

    @Override
    public int getItemCount() {
        return R.id.layer_type;
    }

    /**
     * 打开图层属性页面
     */
    private void openLayerSettings(Layer layer) {
        Intent intent = new Intent(context, LayerSettingActivity.class);
        intent.putExtra("FeatureLayerName", layer.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 初始化界面控件
     */
    private void initViews(View view) {
        holder.icon = view.findViewById(R.id.kjtc_layer_type);
        holder.layerName = view.findViewById(R.id.kjtc_layer_name);
        holder.info = view.findViewById(R.id.tv_tuceng_xinxi);
        holder.coordinates = view.findViewById(R.id.tv_tuceng_zuobiaoxinxi);
        holder.dropdownList = view.findViewById(R.id.dtsx_droplistview);
    }

    /**
     * 绑定要显示的数据
     */
    private void bindData(Layer layer) {
        holder.layerName.setText(layer.getName());
        if (layer instanceof FeatureLayer) {
            FeatureLayer featureLayer = (FeatureLayer) layer;
            // Only FeatureLayer rows set the icon here.
            holder.icon.setImageResource(DialogWindowUtils.getGeometryIcon(featureLayer.getGeometryType()));
        }
        // Layers that are not FeatureLayer show a count of 0.
        holder.info.setText(countFeatures(layer) + "  ");
        holder.coordinates.setText(layer.getProjection().getName());
    }

    /**
     * 显示弹出菜单
     */
    private void showPopupMenu(View view) {
        final ArrayList<Integer> iconIds = new ArrayList<Integer>();
        iconIds.add(R.drawable.ic_field_pressed);
        iconIds.add(R.drawable.ic_property_detail_pressed);

        final ArrayList<String> menuTitles = new ArrayList<String>();
        menuTitles.add("图 层 字 段");
        menuTitles.add("图 层 属 性");

        new ListAdapterPopup(context, view, iconIds, menuTitles, true, new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is on the title string, so renaming a menu title requires the matching
                // case label to change with it.
                switch (menuTitles.get(position)) {
                    case "图 层 字 段":
                        Intent intent = new Intent(context, LayerFieldActivity.class);
                        // Only a FeatureLayer at the stored position opens the fields screen.
                        Layer item = getItem(LayerListAdapter.this.position);
                        if (!(item instanceof FeatureLayer)) {
                            break;
                        }
                        FeatureLayer layer = (FeatureLayer) item;
                        intent.putExtra("TableName", layer.getDataLayer().getName());
                        intent.putExtra("FeatureLayerName", layer.getName());
                        context.startActivity(intent);
                        break;
                    case "图 层 属 性":
                        openLayerSettings(getItem(LayerListAdapter.this.position));
                        break;
                }
            }
        });
    }

    /**
     * 统计图层的要素个数
     */
    private int countFeatures(Layer layer) {
        if (layer instanceof FeatureLayer) {
            FeatureLayer featureLayer = (FeatureLayer) layer;
            // Runs a count query on every bind and reads row 0, column 0 of the result; the square
            // brackets let SQLite accept table names that contain spaces or reserved words.
            String sql = "select count (pk_uid) from [" + featureLayer.getDataLayer().getName() + "]";
            return (int) featureLayer.getDataLayer().getDatabase().getDataProvider()
                    .queryAll(sql).getRow(0).getDouble(0);
        }
        return 0;
    }

    /**
     * 保存图层顺序
     */
    public void saveLayerOrder() {
        // Matches each list item to the map's FeatureLayer of the same name and copies its flags;
        // a name the map lacks is skipped. Layer order is not written here, because
        // onItemSelectionChanged has already moved the layer in map.getLayers().
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView map = mapControl.getGeoMap();
        for (int i = 0, count = getCount(); i < count; i++) {
            Layer layer = getItem(i);
            FeatureLayer mapLayer = map.findFeatureLayerByName(layer.getName());
            if (mapLayer == null) {
                continue;
            }
            mapLayer.setEnabled(layer.isEnabled());
            mapLayer.setActive(layer.isActive());
            mapLayer.setSnappable(layer.isSnappable());
        }
        mapControl.getGeoMap().requestRedraw();
    }

    @Override
    protected void onItemClick(View view, int position) {
        this.position = position;
        showPopupMenu(view);
    }

    @Override
    protected void onItemAction(View view, int position) {
        openLayerSettings(getItem(position));
    }

    /**
     * 图层位置调换之后，对地图的图层顺序进行相应的调整
     */
    @Override
    public void onItemSelectionChanged(ListView listView, View view, final int from, final int to, long id) {
        new SafeRunnable(context) {

            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("");

                // The adapter list is reordered first, so that the moved layer's new predecessor
                // can be looked up below.
                Layer fromLayer = items.remove(from);
                items.add(to, fromLayer);

                GeoMapView map = MapzoneApplication.getInstance().getGeoMap();
                List<Layer> layers = map.getMainLayers();
                // Finds the moved layer in the map list, removes it, and puts it back right after
                // the layer that now comes before it in items, or at the front when it is now
                // first. Example: items [A,B,C] with C moved from 2 to 0 become [C,A,B], so C goes
                // to index 0 of the map list; moving A from 0 to 2 gives [B,C,A], so A is put
                // right after C.
                for (int i = 0; i < layers.size(); i++) {
                    if (layers.get(i).getName().equals(fromLayer.getName())) {
                        Layer layer = layers.remove(i);
                        boolean isExists = false;
                        String layerName = "";
                        for (int j = 0; j < items.size(); j++) {
                            Layer fromLayerj = items.get(j);
                            if (fromLayerj.getName().equals(fromLayer.getName())) {
                                if (j == 0) {
                                    layers.add(0, layer);
                                    isExists = true;
                                    break;
                                }
                                layerName = items.get(j - 1).getName();
                            }
                        }
                        // After a front insertion the outer scan ends at once.
                        if (isExists) {
                            break;
                        }
                        for (int j = 0; j < layers.size(); j++) {
                            if (layers.get(j).getName().equals(layerName)) {
                                layers.add(j + 1, layer);
                                break;
                            }
                        }
                    }
                }
                // Pushes the list's flags onto the map layers and redraws the map.
                saveLayerOrder();
            }
        };
    }

    @Override
    public void onItemActivated(ListView listView, View view, int position, long id) {

    }
}
