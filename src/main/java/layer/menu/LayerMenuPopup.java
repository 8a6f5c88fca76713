/*
 * Shows a centered popup of actions for one entry of the shortcut layer list and dims the activity
 * window while it is open. showPopup builds a fresh window that is 90% of the screen width, picks
 * which menu sections to show from the entry's position, then wires every button through
 * bindMenuActions. Most actions look up the feature layer by the entry's name, start an activity
 * with the layer or table name as extras, dismiss the popup and log an event. Removing a layer
 * drops every map layer and list row with that name, removes its tile layer and saves the map
 * asynchronously. showPopup must run before any click handler or dismissPopup can use popupWindow.
 */
package layer.menu;

import app.layer.FeatureLayer;
import app.layer.Layer;
import app.backup2.LogUploader;
import app.dialog4.TipsDialog;
import app.geomap.render.GeoMapView;
import app.mainpage.MainPageState;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import layer.shortcut.ShortcutLayerAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttachmentActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.activity.FeatureLayerLabelActivity;
import cn.dradavo.mapzone.activity.FeatureLayerRendererActivity;
import cn.dradavo.mapzone.activity.LDTDataDefaultActivity;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LayerMenuPopup {

    protected BaseMainActivity activity;

    /**
     * Assigned only in showPopup, so it stays null until the popup has been shown once, and each
     * call replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * The list entry this menu acts on. Its name identifies the map layer, its subtitle is passed
     * on as a table name, target and summary fill the geometry type and coordinate system, and
     * position chooses the visible sections.
     */
    private final SavedItemState layer;
    private final ShortcutLayerAdapter layerAdapter;
    private final int anchorBottom;
    /**
     * Refreshed from the map on every click rather than cached, so each action sees the layer that
     * currently has the entry's name.
     */
    private FeatureLayer currentLayer;

    public LayerMenuPopup(BaseMainActivity activity, View anchor, SavedItemState layer,
                          ShortcutLayerAdapter layerAdapter) {
        this.activity = activity;
        this.layer = layer;
        this.layerAdapter = layerAdapter;
        // Reads the anchor's visible bounds in screen coordinates once, at construction; later
        // moves of the anchor are not tracked.
        Rect location = new Rect();
        anchor.getGlobalVisibleRect(location);
        anchorBottom = location.bottom;
    }

    private void removeLayer() {
        // Returns with nothing changed, neither the map nor the list, when there is no map.
        MapControl mCollectMapControl = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
        if (geoMap == null) return;

        List<Layer> layers = geoMap.getMainLayers();
        // Walks backward so a removal does not shift entries still to be checked; every layer with
        // a matching name is removed, not just the first.
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getName().equals(layer.getName())) {
                layers.remove(i);
            }
        }
        // Both tile-layer calls are keyed by the same entry name; the layer is hidden first and
        // then removed.
        mCollectMapControl.getTileLayerManager().toggleLayer(layer.getName(), false);
        mCollectMapControl.getTileLayerManager().removeActive(layer.getName());
        // Writes the pruned list back so the map stops drawing the removed layers.
        geoMap.setMainLayers(layers);
        disableTimePhase(layer);
        // The save starts before the list rows below are updated and runs asynchronously, so it
        // may still be in progress while the adapter changes.
        MapDocumentManager.getInstance(activity).saveMapAsync(mCollectMapControl);

        // 删除图层
        ArrayList<SavedItemState> layerItems = layerAdapter.getLayerItems();
        // Same backward walk over the adapter's own list, notifying each removed index so the
        // adapter updates that row.
        for (int i = layerItems.size() - 1; i >= 0; i--) {
            if (layerItems.get(i).getName().equals(layer.getName())) {
                layerItems.remove(i);
                layerAdapter.notifyItemRemoved(i);
            }
        }
        // Once the last row is gone, clears visibility state and leaves edit mode so the list is
        // not left editing an empty set.
        if (layerAdapter.getLayerItems().size() == 0) {
            layerAdapter.clearLayerVisibility();
            layerAdapter.exitEditMode();
        }
    }

    /**
     * Must run on the view that showPopup just inflated, after popupWindow is assigned, because
     * every handler dismisses it.
     */
    private void bindMenuActions(View view) {
        view.findViewById(R.id.gp_layer_attribute).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Opening can be skipped inside openLayerProperties, but the popup is dismissed
                // and the event logged either way.
                openLayerProperties(layer);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-图层属性", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_rendering).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The intent carries only the looked-up layer's name, read from the map object
                // instead of the list entry.
                currentLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
                Intent intent1 = new Intent(activity, FeatureLayerRendererActivity.class);
                intent1.putExtra("FeatureLayerName", currentLayer.getName());
                activity.startActivity(intent1);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-渲染", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_marking).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                currentLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
                Intent intent = new Intent(activity, FeatureLayerLabelActivity.class);
                intent.putExtra("FeatureLayerName", currentLayer.getName());
                activity.startActivity(intent);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-标注", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_advanced_settings).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                currentLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
                Intent intent = new Intent(activity, FeatureLayerAdvancedSetting_new.class);
                intent.putExtra("FeatureLayerName", currentLayer.getName());
                // Advanced settings gets both the feature layer name and its data layer name as
                // TableName.
                intent.putExtra("TableName", currentLayer.getDataLayer().getName());
                activity.startActivity(intent);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-高级设置", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_attachment_settings).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                currentLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
                Intent intent = new Intent(activity, AttachmentActivity.class);
                intent.putExtra("FeatureLayerName", currentLayer.getName());
                intent.putExtra("TableName", currentLayer.getDataLayer().getName());
                activity.startActivity(intent);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-附件设置", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_group_statistics).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                currentLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
                Intent intent = new Intent(activity, GroupingStatisticsActivity.class);
                // Grouping statistics takes only the data layer name, under its own extra key.
                intent.putExtra("grouping_statistics_table_name", currentLayer.getDataLayer().getName());
                activity.startActivity(intent);
                popupWindow.dismiss();
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-分组统计", layer.getName());
                }
            }
        });

        view.findViewById(R.id.gp_remove).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The opt-out flag lives in its own private preferences file; its default of true
                // means the dialog appears until the user ticks the box once.
                final SharedPreferences preferences = activity.getSharedPreferences("removeDialog", Context.MODE_PRIVATE);
                boolean showDialog = preferences.getBoolean("showRemoveDialog", true);
                if (showDialog) {
                    TipsDialog.Builder builder = new TipsDialog.Builder();
                    builder.setCancelableOnTouchOutside(false);
                    builder.setCancelable(false);
                    builder.setTitle("图层移出提醒");
                    builder.setMessage("将 【" + layer.getName() + "】 图层移出工程并不会删除图层实体数据，删除图层可到数据管理中操作，可使用添加图层功能再次添加到工程中。\n是否移出？");
                    builder.setNegativeText("取消");
                    builder.setPositiveText("移出");
                    builder.showCheckBox();
                    // The dialog cannot be dismissed by touching outside or going back, so the
                    // user must pick one of the two buttons.
                    final TipsDialog dialog = new TipsDialog(builder);
                    dialog.setCallback(new TipsDialog.Callback2() {
                        @Override
                        public void onNegativeClick(TipsDialog clickedDialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(TipsDialog clickedDialog) {
                            // Removal runs first; the opt-out is saved only when the checkbox is
                            // ticked, and apply writes it in the background.
                            removeLayer();
                            if (clickedDialog.isChecked()) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("showRemoveDialog", false);
                                editor.apply();
                            }
                            dialog.dismiss();
                            // The removal event is logged only on this confirmed path; the branch
                            // below removes without logging.
                            if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                                LogUploader.uploadOperation("图层管理-移出", layer.getName());
                            }
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager());
                } else {
                    removeLayer();
                }
                // Runs right after the dialog is shown, not after the user answers; the dialog is
                // held by the activity's fragment manager and stays up on its own.
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.gp_import_data).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Unlike the other actions, this one logs before starting the activity.
                if (layer != null && !TextUtils.isEmpty(layer.getName())) {
                    LogUploader.uploadOperation("图层管理-追加数据", layer.getName());
                }
                Intent intent = new Intent(activity, SelectTemplateActivity.class);
                intent.putExtra("templateType", "SHP_IMPORT_APPEND_DATA");
                // The entry's subtitle is the table that shapefile data is appended to.
                intent.putExtra("IMPORT_SHP_TABLE_NAME", layer.getSubtitle());
                activity.startActivity(intent);
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.gp_data_default).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                Intent intent = new Intent(activity, LDTDataDefaultActivity.class);
                intent.putExtra("LAYER_NAME", layer.getName());
                intent.putExtra("TABLE_NAME", layer.getSubtitle());
                activity.startActivity(intent);
                popupWindow.dismiss();
                // Logs always, without the layer name.
                LogUploader.logOperation("图层管理-自动填写");
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                popupWindow.dismiss();
            }
        });
    }

    private void disableTimePhase(SavedItemState layer) {
        // Matches any name that contains the substring; such a layer turns off the time phase
        // setting and tells the activity editing is off.
        if (layer.getName().contains("即时影像")) {
            AppSettings.getInstance().setBoolean("map_center_show_time_phase", false);
            activity.onEditStateChanged(false);
        }
    }

    /**
     * 打开特定图层属性
     */
    private void openLayerProperties(SavedItemState layer) {
        // Does nothing while MainPageState reports this layer as being edited, so no properties
        // screen opens then.
        if (!MainPageState.getInstance().isEditingLayer(layer.getName(), activity)) {
            // Built from the list entry alone, with no map lookup, so it works from the entry's
            // stored name, subtitle, target and summary.
            LayerBean layerBean = new LayerBean();
            layerBean.setName(layer.getName());
            layerBean.setTableName(layer.getSubtitle());
            layerBean.setGeometryType(layer.getTarget());
            layerBean.setLayerCoordinateSystem(layer.getSummary());
            Intent intent1 = new Intent(activity, LayerPropertiesActivity.class);
            intent1.putExtra("FeatureLayer", layerBean);
            intent1.putExtra("FeatureSource", "SpecificLayer");
            activity.startActivity(intent1);
        }
    }

    public void dismissPopup() {
        // Safe to call before showPopup or after the window has closed; both cases are skipped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // Exact comparison: only 1.0F clears the dim flag. Any other value, such as the 0.6F from
        // showPopup, sets the window alpha and adds FLAG_DIM_BEHIND.
        if (alpha == 1.0F) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    public void showPopup() {
        View view = View.inflate(activity, R.layout.kuaijeitucengmore_new, null);
        // For example, a 1080 px wide screen gives int of 972.0, which is 972 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        // A new window is made on each call; one shown earlier is not dismissed here.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        setWindowAlpha(0.6F);
        // Shown before sections, title and listeners are set; those changes apply to the view that
        // is already visible.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Position 0 shows all three sections. Any other position hides the first two sections and
        // their dividers and leaves only the third. In that section it also hides autofill and
        // append data with their dividers, so only remove and the other third-section items stay
        // visible.
        if (layer.getPosition() != 0) {
            view.findViewById(R.id.linear_one_part).setVisibility(View.GONE);
            view.findViewById(R.id.split_line_one).setVisibility(View.GONE);
            view.findViewById(R.id.linear_two_part).setVisibility(View.GONE);
            view.findViewById(R.id.split_line_two).setVisibility(View.GONE);
            view.findViewById(R.id.linear_three_part).setVisibility(View.VISIBLE);
            view.findViewById(R.id.gp_data_default).setVisibility(View.GONE);
            view.findViewById(R.id.split_line_vertical_one).setVisibility(View.GONE);
            view.findViewById(R.id.gp_import_data).setVisibility(View.GONE);
            view.findViewById(R.id.split_line_vertical_two).setVisibility(View.GONE);
            view.findViewById(R.id.gp_remove).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.linear_one_part).setVisibility(View.VISIBLE);
            view.findViewById(R.id.linear_two_part).setVisibility(View.VISIBLE);
            view.findViewById(R.id.linear_three_part).setVisibility(View.VISIBLE);
        }

        TextView tvLayerName = view.findViewById(R.id.tv_layer_name);
        tvLayerName.setText(layer.getName());
        // Bound last, so no button works until setup is complete.
        bindMenuActions(view);
    }
}
