/*
 * Backs the shortcut layer list shown in a RecyclerView. Each row shows a layer name from
 * layerItems with show, select and more buttons, and one shared click listener finds the row's
 * layer by name among the main map's geo-map and tile layers before changing its state. Visibility
 * toggles flip the item's checkable flag and the layer's enabled flag, show or hide tile layers
 * for rows whose position is not 0, and save the map document asynchronously; they may first ask
 * for tile login or a projection switch. Edit mode, driven by enterEditMode, exitEditMode and
 * refreshCheckState, shows row check boxes, hides the per-row buttons and reports to an
 * EditListener and the bound StatusLayerSetting. bindStatusLayerSetting must run before any click,
 * refreshCheckState or exitEditMode, because those call statusLayerSetting without a null check.
 */
package layer.shortcut;

import app.action.ToggleListener;
import app.backup2.DialogWindowUtils;
import app.dialog.Dialogs;
import app.form.FormModel;
import app.fragment.RollingShutterFragment;
import app.fieldcheck.ComponentRegistry;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2;
import app.mainpage.MainPageState;
import app.paths.UiDimens;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;
import form.config.FormConfigManager;
import layer.Projection;
import layer.menu.LayerMenuPopup;
import layer.menu.ShortcutLayerPopup;
import mapzone.parameter.calculation.DatumParameterPanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bean.StatusLayerSetting;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.listen.ResultCallback;
import com.calvira.dradavo.listen.SafeViewClickListener;

import drag.ItemDragCallback.ItemMoveListener;

import checkpoint.CheckPointPopupHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import map.tools.TileQueryClient;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONException;
import org.json.JSONObject;

import constants.AppConstants;

import entries.GroupEntry;
import entries.LayerEntry;
import entries.LayerItemLoader;

public class ShortcutLayerAdapter extends RecyclerView.Adapter<ShortcutLayerAdapter.ItemViewHolder> implements ItemMoveListener {

    private final Context context;
    /**
     * Rows the adapter renders. setData and getLayerItems hand over this same list object, so the
     * caller and the adapter share it, and drag moves reorder it in place.
     */
    private ArrayList<SavedItemState> layerItems = new ArrayList<>();
    /**
     * One listener serves the show, select and more buttons of every row. Each button's tag holds
     * the row's item name, set in bindItemView, and the view id picks the action.
     */
    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        // Per item name, records that a full map reload has already been done. After that, later
        // clicks on the same name only call refresh.
        private final Map<String, Boolean> pressed = new HashMap<>();

        @Override
        public void onClick_try(View view) {
            int viewId = view.getId();
            String targetName = (String) view.getTag();

            // The match is on the first item with an equal name, so duplicate names always resolve
            // to the earliest row.
            SavedItemState matchedItem = null;
            for (SavedItemState item : layerItems) {
                if (item.getName().equals(targetName)) {
                    matchedItem = item;
                    break;
                }
            }

            // Clicks are ignored when no row matches or when the matched item reports isVisible()
            // as true.
            if (matchedItem == null || matchedItem.isVisible()) {
                return;
            }

            MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
            // A copy: the map's own layer list stays as it is.
            List<Layer> allLayers = new ArrayList<>(mapControl.getGeoMap().getMainLayers());
            // Tile manager layers are appended after geo-map layers. A name present in both
            // therefore resolves to the geo-map layer in the loop below.
            allLayers.addAll(mapControl.getTileLayerManager().getLayers());

            Layer targetLayer = null;
            for (Layer layer : allLayers) {
                if (layer.getName().equals(matchedItem.getName())) {
                    targetLayer = layer;
                    break;
                }
            }

            if (targetLayer == null) {
                return;
            }

            // While the layer is being edited, nothing is toggled; only the status view is
            // refreshed.
            if (MainPageState.getInstance().isEditingLayer(matchedItem.getName(), context)) {
                statusLayerSetting.initViewStatus();
                return;
            }

            // Records which action ran: 1 for a visibility toggle, 2 for a select toggle, 0 for
            // the more popup. It is joined with the name into a key such as "Roads-1" for
            // toggleTagCount.
            int tagCount = 0;

            if (viewId == R.id.layer_show_shortcut_layer_setting) {
                // For a locked layer with no tile login yet, ensureTileLogin opens the login
                // screen and returns true, so the click stops. If the user is already logged in,
                // the click goes on.
                if (isLayerLocked(targetLayer) && ensureTileLogin()) {
                    return;
                }
                // Feature layers toggle and return here, skipping the tag count and reload path
                // below. When the layer ends up disabled, refreshLayers redraws the map without
                // it.
                if (targetLayer instanceof FeatureLayer) {
                    toggleLayerVisibility(matchedItem, mapControl, targetLayer);
                    statusLayerSetting.initViewStatus();
                    ShortcutLayerAdapter.this.notifyDataSetChanged();
                    if (!targetLayer.isEnabled()) {
                        mapControl.getGeoMap().requestRedraw();
                    }
                    return;
                }

                // Final copies so the dialog callback below can use them.
                final Layer finalLayer = targetLayer;
                final SavedItemState finalItem = matchedItem;
                Projection targetProjection = targetLayer.getProjection();
                // The prompt appears only when turning on a layer whose projection differs from
                // the map's. On confirm, the tile manager and the map switch to the layer's
                // projection, tile rows in other projections are unchecked, and then the layer is
                // toggled. Cancel changes nothing. The method returns at once because the dialog
                // answers later.
                if (!targetProjection.equals(mapControl.getGeoMap().getProjection()) && !targetLayer.isEnabled()) {
                    Dialogs.getInstance().showTwoButtons(context, context.getString(R.string.app_name), targetLayer.getName() + "与当前工程坐标系不同，是否切换到" + targetLayer.getName() + "？", "取消", "切换影像", new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) throws Exception {
                            int id = view.getId();
                            dialog.dismiss();
                            if (id == R.id.dialog_sure) {
                                mapControl.getTileLayerManager().hideOthers(finalLayer.getProjection());
                                resetLayersOutsideCoordinate(finalLayer.getProjection());
                                mapControl.getGeoMap().setProjection(targetProjection);
                                toggleLayerVisibility(finalItem, mapControl, finalLayer);
                                statusLayerSetting.initViewStatus();
                                ShortcutLayerAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                    return;
                }

                tagCount = toggleLayerVisibility(matchedItem, mapControl, targetLayer);
            } else if (viewId == R.id.layer_select_shortcut_layer_setting) {
                // The select button flips the item's enabled flag and makes the layer active or
                // inactive to match, then saves the map document.
                matchedItem.setEnabled(!matchedItem.isEnabled());
                targetLayer.setActive(matchedItem.isEnabled());
                tagCount = 2;
                MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(mapControl);
            } else if (viewId == R.id.layer_select_shortcut_layer_more) {
                // Kept in a field so dismissMorePopup can close it later.
                morePopup = new LayerMenuPopup((BaseMainActivity) context, view, matchedItem, ShortcutLayerAdapter.this);
                morePopup.showPopup();
            }

            toggleTagCount(targetName + "-" + tagCount);
            ShortcutLayerAdapter.this.notifyDataSetChanged();

            // Parsed as (pressed && true) || disabled. A disabled item always gets a light
            // refresh. An enabled item gets one full reload the first time its name is clicked,
            // and refreshes after that.
            if (pressed.get(targetName) != null && Boolean.TRUE.equals(pressed.get(targetName)) || !matchedItem.isEnabled()) {
                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
            } else {
                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
                pressed.put(targetName, true);
            }

            statusLayerSetting.initViewStatus();
        }
    };

    private LayerMenuPopup morePopup;
    private final ShortcutLayerPopup host;
    private StatusLayerSetting statusLayerSetting;
    private EditListener editListener;
    /**
     * Keys are "name-tagCount" strings that toggleTagCount adds and removes; the stored value is
     * always 0.
     */
    private final Map<String, Integer> tagCounts;
    /**
     * Set by enterEditMode to hide each row's buttons. exitEditMode clears it only when an
     * EditListener is set.
     */
    private boolean hideControls = false;
    /**
     * Whether rows show their check box frame. refreshCheckState can turn it on, and only
     * exitEditMode turns it off.
     */
    private boolean checkVisible = false;
    /**
     * Fetches table definitions for service tile layers when switchBaseLayer shows them.
     */
    private final TileQueryClient queryHelper;
    private ArrayList<LayerEntry> imageItems;
    private ArrayList<GroupEntry> dataItems;
    private final LayerItemLoader layerFinder;

    /**
     * Loads the image and data lists at once, so the main map control must already exist when the
     * adapter is built.
     */
    public ShortcutLayerAdapter(Context context, ShortcutLayerPopup host) {
        this.context = context;
        this.host = host;
        this.tagCounts = new HashMap<>();
        this.queryHelper = new TileQueryClient(null);
        this.layerFinder = new LayerItemLoader();
        loadLayerLists();
    }

    /**
     * Both lists use the current map projection. An entry is kept only when its layer name
     * resolves in the tile manager to a LocalTileLayer that is loaded. Missing names, service
     * layers and unloaded layers are dropped.
     */
    private void loadLayerLists() {
        Projection projection = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection();
        ArrayList<LayerEntry> imageList = layerFinder.loadLayers(projection, context);
        ArrayList<GroupEntry> dataList = layerFinder.loadGroups(projection, context);
        imageItems = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            Layer layer = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().findLayer(imageList.get(i).getName());
            if (layer instanceof LocalTileLayer && layer.isActive()) {
                imageItems.add(imageList.get(i));
            }
        }
        dataItems = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Layer layer = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().findLayer(dataList.get(i).getName());
            if (layer instanceof LocalTileLayer && layer.isActive()) {
                dataItems.add(dataList.get(i));
            }
        }
    }

    /**
     * Changes only the selection flags and notifies each row. Check mode itself is not switched
     * here.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < layerItems.size(); i++) {
            layerItems.get(i).setSelected(checked);
            notifyItemChanged(i);
        }
    }

    /**
     * Links both ways, so the status view can call back into this adapter.
     */
    public void bindStatusLayerSetting(StatusLayerSetting statusLayerSetting) {
        this.statusLayerSetting = statusLayerSetting;
        statusLayerSetting.setShortcutLayerAdapter1(this);
    }

    /**
     * Because checkVisible is set first, refreshCheckState skips its selection scan and just shows
     * the checks.
     */
    public void enterEditMode() {
        this.checkVisible = true;
        this.hideControls = true;
        if (editListener != null) {
            editListener.onEditEntered();
        }
        refreshCheckState();
    }

    /**
     * Drag calls this step by step with adjacent positions; each swap is saved through the host.
     * Exceptions, such as out-of-range indexes from Collections.swap, are swallowed, and the move
     * is always reported as handled.
     */
    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        try {
            Collections.swap(layerItems, fromPos, toPos);
            notifyItemMoved(fromPos, toPos);
            host.saveLayerOrder();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Outside check mode, the host's empty view is shown, and check mode turns on if any item is
     * already selected. Once on, it stays on until exitEditMode.
     */
    public void refreshCheckState() {
        if (!checkVisible) {
            host.setEmptyVisible(true);
            for (SavedItemState item : layerItems) {
                if (item.isSelected()) {
                    checkVisible = true;
                    break;
                }
            }
        }
        statusLayerSetting.showCheck(checkVisible);
        notifyDataSetChanged();
    }

    /**
     * The same list is also passed to the status view when one is bound; otherwise only the
     * adapter gets it.
     */
    public void setData(ArrayList<SavedItemState> items) {
        this.layerItems = items;
        if (statusLayerSetting != null) {
            statusLayerSetting.setData(items);
        }
    }

    public void dismissMorePopup() {
        if (morePopup != null) {
            morePopup.dismissPopup();
        }
    }

    /**
     * Clears every row's selection and turns the check boxes off before the full redraw.
     */
    public void exitEditMode() {
        this.checkVisible = false;
        for (int i = 0; i < layerItems.size(); i++) {
            layerItems.get(i).setSelected(false);
            notifyItemChanged(i);
        }
        if (editListener != null) {
            editListener.onEditExited();
            this.hideControls = false;
        }
        statusLayerSetting.showCheck(checkVisible);
        notifyDataSetChanged();
    }


    private void setSelectIcon(ImageView imageView, boolean isEnabled) {
        imageView.setImageResource(isEnabled ? R.drawable.btn_checkbox_selected : R.drawable.btn_checkbox_normal);
    }

    private void setShowIcon(ImageView imageView, boolean isEnable) {
        imageView.setImageResource(isEnable ? R.drawable.btn_xianshi : R.drawable.btn_yincang);
    }

    /**
     * Opens properties only outside edit mode, only for rows whose getPosition() is 0, and not
     * while that layer is being edited. The item's subtitle, target and summary fill the bean's
     * table name, geometry type and coordinate system.
     */
    private void openLayerProperties(SavedItemState item, View view) {
        if (!hideControls && item.getPosition() == 0) {
            if (MainPageState.getInstance().isEditingLayer(item.getName(), context)) {
                return;
            }

            LayerBean layerBean = new LayerBean();
            layerBean.setName(item.getName());
            layerBean.setTableName(item.getSubtitle());
            layerBean.setGeometryType(item.getTarget());
            layerBean.setLayerCoordinateSystem(item.getSummary());

            Intent intent = new Intent(context, LayerPropertiesActivity.class);
            intent.putExtra("FeatureLayer", layerBean);
            intent.putExtra("FeatureSource", "SpecificLayer");
            context.startActivity(intent);
        }
    }

    /**
     * Switches the host to sort mode. Returning true consumes the long press, so no click follows
     * it.
     */
    private boolean onItemLongClick(View view) {
        host.setSortMode(true);
        return true;
    }

    /**
     * Runs on every bind. For names containing the fixed marker text, it writes the item's
     * checkable flag to the setting and passes it to the main activity.
     */
    private void updateTimePhaseSetting(SavedItemState item) {
        if (item.getName().contains("即时影像")) {
            boolean checked = item.isCheckable();
            AppSettings.getInstance().setBoolean("map_center_show_time_phase", checked);
            ((BaseMainActivity) context).onEditStateChanged(checked);
        }
    }

    /**
     * The layer's enabled flag follows the item's new checkable flag. Rows whose position is not 0
     * also go through switchBaseLayer to show or hide the tile layer. The return value is always
     * 1, which the click handler uses as the tag count.
     */
    private int toggleLayerVisibility(SavedItemState item, MapControl mapControl, Layer layer) {
        item.setCheckable(!item.isCheckable());
        layer.setEnabled(item.isCheckable());
        if (item.getPosition() != 0) {
            switchBaseLayer(layer);
        }
        MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(mapControl);
        return 1;
    }

    /**
     * Shows or hides a tile layer by name according to its enabled flag, saves the map, then
     * notifies the toggle controller and the rolling shutter fragment.
     */
    private void switchBaseLayer(Layer layer) {
        // While registration is running, only a message is shown and the tile manager is left as
        // it was.
        if (DatumParameterPanel.showing) {
            Dialogs.showAppMessage(context, "正在进行地图配准，请不要切换底图");
            return;
        }

        String layerName = layer.getName();
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        boolean isEnabled;
        // The enabled branch repeats the login check. For service layers with a non-empty label,
        // it also requests the table definition before showing the layer.
        if (layer.isEnabled()) {
            if (isLayerLocked(layer) && ensureTileLogin()) {
                return;
            }
            isEnabled = true;

            if (layer instanceof ServiceTileLayer) {
                ServiceTileLayer tileLayer = ((ServiceTileLayer) layer);
                String table = tileLayer.getConfig().getLabel();
                if (!TextUtils.isEmpty(table)) {

                    TileSourceConfig2 item = tileLayer.getConfig();
                    String queryUrl = item.getAccessKey();
                    // When the config has no access key, the configured query interface is used
                    // instead.
                    if (TextUtils.isEmpty(queryUrl)) {
                        queryUrl = APPConfiguration.ProjectConfig.interfaceForQueryGetDataDetails;
                    }
                    ResultCallback<String> callback = new ResultCallback<String>() {
                        @Override
                        protected void onResult_try(boolean success, String data) {
                            // On failure, the message is posted to the UI thread because it opens
                            // a dialog. This requires the context to be an Activity.
                            if (!success) {
                                //失败
                                if (context != null) {
                                    ((Activity) context).runOnUiThread(() -> showError(data));
                                }
                                return;
                            }
                            try {
                                //这里是表结构，创建表
                                JSONObject jsonObject = new JSONObject(data);
                                // A table is built from the returned JSON. When it succeeds, the
                                // form is registered and the label is recorded in checkedTables.
                                // Bad JSON is only printed.
                                FormModel formModel = CheckPointPopupHelper.buildCheckPointTable(table, tileLayer.getName(), jsonObject);
                                if (formModel != null) {
                                    Logger.log("获取点查小班表结构： 成功");
                                    FormConfigManager.getInstance().addForm(formModel);
                                    TileQueryClient.checkedTables.add(table);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        private void showError(String data) {
                            Dialogs.showAppMessage(context, data);
                        }
                    };
                    // Active configs fetch the full structure using the service URL; others fetch
                    // only the metadata.
                    if (item.isActive()) {
                        queryHelper.fetchTableStructure(item.getLabel(), queryUrl, item.getId(), item.getUrl(), callback);
                    } else {
                        queryHelper.fetchTableMeta(item.getLabel(), queryUrl, item.getId(), callback);
                    }
                }
            }
            MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer(layerName, true);
        } else {
            isEnabled = false;
            mapControl.getTileLayerManager().toggleLayer(layerName, false);
        }
        // The map is saved only when a current data path exists.
        if (DataManager.getInstance().hasCurrentPath()) {
            MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(mapControl);
        }
        ToggleListener controller = ComponentRegistry.getInstance().getController();
        if (controller != null) {
            controller.onToggle(layerName, isEnabled);
        }
        // The context must be a FragmentActivity. The shutter fragment is refreshed only if it is
        // currently attached under that id.
        FragmentActivity activity2 = (FragmentActivity) context;
        Fragment f = activity2.getSupportFragmentManager().findFragmentById(R.id.main_rollingshutter_fragment);
        if (f instanceof RollingShutterFragment) {
            ((RollingShutterFragment) f).refresh();
        }
    }

    /**
     * A null layer or an empty title is never locked. Otherwise, the layer is locked when its
     * title is in the restricted map, or when it is a service tile layer of the platform service
     * type.
     */
    private boolean isLayerLocked(Layer layer) {
        if (layer == null || TextUtils.isEmpty(layer.getTitle())) {
            return false;
        }

        if (AppConstants.layerIcons.containsKey(layer.getTitle())) {
            return true;
        }

        if (layer instanceof ServiceTileLayer) {
            TileSourceConfig2.ServiceType serviceType = ((ServiceTileLayer) layer).getConfig().getServiceType();
            if (TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform == serviceType) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns true when it started the login screen, which tells callers to stop. The result is
     * delivered to the activity's onActivityResult under this request code.
     */
    private boolean ensureTileLogin() {
        if (!LoginSet.tileLogin.isLogin()) {
            final Intent mapIntent = new Intent(context, TileLoginActivity.class);
            Activity activity = (Activity) context;
            activity.startActivityForResult(mapIntent, 6521);
            return true;
        }
        return false;
    }

    /**
     * Each call flips the key between present and absent, so two identical clicks leave no entry.
     */
    private void toggleTagCount(String key) {
        if (tagCounts.containsKey(key)) {
            tagCounts.remove(key);
        } else {
            tagCounts.put(key, 0);
        }
    }


    /**
     * On ACTION_DOWN, the listener is told which row was pressed, for example to start a drag.
     * Every event on the drag handle is consumed.
     */
    private boolean onItemTouch(ItemViewHolder holder, int i, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && editListener != null) {
            editListener.onItemPressed(holder, i);
        }
        return true;
    }

    /**
     * Only service and local tile layers are looked at. Items whose layer projection differs from
     * the target are unchecked. The layers' own enabled flags are not changed here.
     */
    private void resetLayersOutsideCoordinate(Projection targetProjection) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        mapControl.getGeoMap();

        for (SavedItemState item : layerItems) {
            String layerName = item.getName();
            Layer layer = mapControl.getTileLayerManager().findLayer(layerName);

            if (layer == null || (!(layer instanceof ServiceTileLayer) && !(layer instanceof LocalTileLayer))) {
                continue;
            }

            Projection layerProjection = layer.getProjection();
            if (!targetProjection.equals(layerProjection)) {
                item.setCheckable(false);
            }
        }
    }

    @SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
    private void bindItemView(ItemViewHolder holder, SavedItemState item, int position) {
        holder.contentText.setText(item.getName());
        if (item.isSelected()) {
            // Selected rows get a fixed ARGB background; others get the selector drawable.
            holder.root.setBackgroundColor(0xFFECF6FF);
        } else {
            holder.root.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemu_check_selector, null));
        }

        Drawable drawable;
        // Items with a target get the icon for that geometry; items without one get the image-data
        // icon.
        if (item.getTarget() != null) {
            int resId = DialogWindowUtils.getGeometryIcon(item.getTarget());
            drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        } else {
            int defaultImageResId = R.drawable.img_yingxiangshuju;
            drawable = ResourcesCompat.getDrawable(context.getResources(), defaultImageResId, null);
        }
        holder.typeIcon.setBackground(drawable);

        setShowIcon(holder.showIcon, item.isCheckable());
        updateTimePhaseSetting(item);
        setSelectIcon(holder.selectButton, item.isEnabled());
        holder.showIcon.setTag(item.getName());
        holder.showIcon.setOnClickListener(clickListener);
        holder.selectButton.setTag(item.getName());
        holder.selectButton.setOnClickListener(clickListener);
        holder.moreButton.setTag(item.getName());
        holder.moreButton.setOnClickListener(clickListener);
        // Tapping the check frame flips this item's selection. refreshCheckState then may enter
        // check mode and redraws everything.
        holder.selectDragView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) {
                item.setSelected(!item.isSelected());
                refreshCheckState();
            }
        });
        // The position is captured at bind time, so it is stale after a move until the row is
        // bound again.
        holder.dragView.setOnTouchListener((v, event) -> onItemTouch(holder, position, v, event));
        holder.contentText.setOnLongClickListener(v -> onItemLongClick(v));
        holder.contentText.setOnClickListener(v -> openLayerProperties(item, v));
        // Visibility switches only between VISIBLE and GONE. An INVISIBLE state set in
        // onBindViewHolder is therefore left alone.
        if (hideControls) {
            if (holder.showIcon.getVisibility() == View.VISIBLE) {
                holder.showIcon.setVisibility(View.GONE);
            }
            if (holder.selectButton.getVisibility() == View.VISIBLE) {
                holder.selectButton.setVisibility(View.GONE);
            }
            if (holder.moreButton.getVisibility() == View.VISIBLE) {
                holder.moreButton.setVisibility(View.GONE);
            }
        } else {
            if (holder.showIcon.getVisibility() == View.GONE) {
                holder.showIcon.setVisibility(View.VISIBLE);
            }
            if (holder.selectButton.getVisibility() == View.GONE) {
                holder.selectButton.setVisibility(View.VISIBLE);
            }
            if (holder.moreButton.getVisibility() == View.GONE) {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The configuration flags can make the show and select buttons INVISIBLE. The position rule
     * then decides the select button: only rows whose getPosition() is 0 or 1 show it.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.root.setTag(position);

        if (!APPConfiguration.ShortCutLayer.layerIsVisible) {
            holder.showIcon.setVisibility(View.INVISIBLE);
        }

        if (!APPConfiguration.ShortCutLayer.layerIsSelected) {
            holder.selectButton.setVisibility(View.INVISIBLE);
        }
        if (layerItems.get(position).getPosition() != 0 && layerItems.get(position).getPosition() != 1) {
            holder.selectButton.setVisibility(View.INVISIBLE);
        } else {
            holder.selectButton.setVisibility(View.VISIBLE);
        }
        // The check frame appears only in check mode. Its icon reflects the item's selected flag.
        if (checkVisible) {
            holder.selectDragView.setVisibility(View.VISIBLE);
        } else {
            holder.selectDragView.setVisibility(View.GONE);
        }
        holder.selectIcon.setImageResource(layerItems.get(position).isSelected() ? R.drawable.btn_checkbox_selected : R.drawable.btn_checkbox_normal);
        bindItemView(holder, layerItems.get(position), position);
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In an Activity, rows are set to 0.8 of the touch target size; for example, 60 px becomes
        // 48 px. Otherwise the layout's own height is used.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.title_item_shortcut_layer_setting, parent, false);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int height = (int) (UiDimens.getTouchTargetSize(activity) * 0.8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
            inflatedView.setLayoutParams(layoutParams);
        }
        return new ItemViewHolder(inflatedView);
    }

    /**
     * The id is the position, so ids follow rows, not layers, after a reorder.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return layerItems.size();
    }


    /**
     * Holds the row's views, looked up once by id when the row is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout root;
        public FrameLayout selectDragView;
        public FrameLayout dragView;
        public ImageView selectIcon;
        public ImageView typeIcon;
        public TextView contentText;
        public ImageView showIcon;
        public ImageView selectButton;
        public ImageView moreButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dragView = itemView.findViewById(R.id.fl_drag_view_layer_item);
            root = itemView.findViewById(R.id.title_item_shortcut_layer_setting);

            selectDragView = itemView.findViewById(R.id.fl_drag_view_layer_item_select);
            selectIcon = itemView.findViewById(R.id.im_layer_type_layer_item_select);
            typeIcon = itemView.findViewById(R.id.im_layer_type_layer_item);
            contentText = itemView.findViewById(R.id.layer_shortcut_content);
            showIcon = itemView.findViewById(R.id.layer_show_shortcut_layer_setting);
            selectButton = itemView.findViewById(R.id.layer_select_shortcut_layer_setting);
            moreButton = itemView.findViewById(R.id.layer_select_shortcut_layer_more);

        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Receives edit mode entry and exit, and presses on a row's drag handle with that row's
     * bind-time position.
     */
    public interface EditListener {
        void onEditEntered();

        void onEditExited();

        void onItemPressed(ItemViewHolder viewHolder, int position);
    }


    /**
     * Returns the live list, so callers see and cause in-place changes.
     */
    public ArrayList<SavedItemState> getLayerItems() {
        return layerItems;
    }

    /**
     * Only hides the host's empty view; the items and their visibility flags are left untouched.
     */
    public void clearLayerVisibility() {
        host.setEmptyVisible(false);
    }
}
