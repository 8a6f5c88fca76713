/*
 * Drives a map screen where the user draws a region freehand, sees the regions already stored for
 * this tag, and taps regions to select them. Subclasses supply the panel view and react to finish
 * and reset. The constructor adds a SketchLayer to the map and listens to it. After that,
 * showPanel mounts the panel and loads stored regions, startSketch installs a SketchTool with its
 * toolbar, and finishSketch turns the drawn points into a polygon that becomes the layer's
 * selection. startTouchHandler switches to tap selection instead. The orientation read at
 * construction picks the containers used, and in portrait showPanel must run before startSketch.
 */
package app.offline;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.fragment.CreateToolFragment;
import app.fragment.IdentifyFragment;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.selection.LayerItem;
import app.mainpage.MainPageState;
import app.offline3.OfflineTileTask;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.wiget.ImageTextView;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.calvira.dradavo.error.ContextTask;

import java.util.HashMap;
import java.util.List;

import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import offline.OfflineTaskStore;
import sketch.SketchTool;

public abstract class OfflineDownloadBase implements SketchLayer.SketchLayerListener {
    /**
     * Non-null from startSketch until clearSketch, and finishSketch does nothing while it is null;
     * finishSketch itself leaves it set, so clearSketch can still remove the toolbar afterward.
     */
    private SketchTool sketchTool;
    /**
     * Replaced by every startSketch; finishSketch and the click interceptor read its tool views,
     * so they need startSketch to have run first.
     */
    private CreateToolFragment toolFragment;
    /**
     * Reused while still attached; removeResultFragment drops it so the next showResult builds a
     * fresh one.
     */
    private IdentifyFragment resultFragment;

    protected Context context;
    /**
     * Built once by createPanel on the first showPanel and re-added on later calls; hideToolBar
     * and the portrait branch of startSketch look up the toolbar slot inside it.
     */
    private ViewGroup panelContainer;
    protected String tag;
    protected MapControl mapControl;
    /**
     * Captured once, so a rotation after construction does not change which containers showPanel,
     * startSketch and close use.
     */
    private final int orientation;
    private final Configuration configuration;

    protected SketchLayer sketchLayer;
    protected SketchTouchHandler touchHandler;
    private boolean taskRegionsLoaded;
    /**
     * Only "download" sends the landscape toolbar to the activity's bottom bar; any other value
     * from setMode puts it in the panel's own toolbar slot.
     */
    private String mode = "download";

    /**
     * Adds the sketch layer in the map's current projection straight away and makes this object
     * its selection listener; onFeatureSelected is left to subclasses.
     */
    public OfflineDownloadBase(Context context, MapControl mapControl, String tag) {
        this.context = context;
        this.tag = tag;
        this.mapControl = mapControl;
        Projection gcs = mapControl.getGeoMap().getGeoMapProjection();
        sketchLayer = new SketchLayer(mapControl, gcs);
        mapControl.addLayer(sketchLayer);
        sketchLayer.setListener(this);
        configuration = context.getResources().getConfiguration();
        orientation = configuration.orientation;
    }

    /**
     * Matches toolbar clicks by the item's text label. Returning true consumes the click, while
     * false lets the toolbar handle it, which also happens for the clear item when nothing is
     * selected.
     */
    private CreateToolFragment.ClickInterceptor toolClickListener
            = new CreateToolFragment.ClickInterceptor() {
        @Override
        public boolean onClick(View view) {
            ImageTextView toolItem = (ImageTextView) view;
            String itemText = toolItem.getText();
            /**
             * 完成
             */
            if (itemText.equals("完成")) {

                finishSketch();
                // The posted task runs after this click returns and also runs when finishSketch
                // returned early for fewer than three points, so the finish item ends up disabled
                // either way.
                view.post(new ContextTask(view.getContext()) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        //禁用完成按钮
                        ImageTextView toolItem = toolFragment.getToolViews().get("完成");
                        toolItem.setEnabled(false);
                    }
                });
                // Called whether or not a polygon was actually built.
                onSketchFinished();
                return true;
            }
            /**
             * 清除
             */
            if (itemText.equals("清除")) {

                // Clearing acts only on a selected region: it drops the selection, lets the
                // subclass reset, removes the toolbar fragment and restarts drawing with a new
                // SketchTool and toolbar.
                Geometry2 selected = sketchLayer.getSelected();
                if (selected != null) {
                    sketchLayer.setSelected(null);
                    resetToolState();

                    BaseMainActivity.fragmentSwitcher.close((FragmentActivity) context);

                    startSketch();
                    mapControl.refreshCache();
                    onSketchFinished();
                    return true;
                }
            }
            return false;
        }
    };


    /**
     * Called once, on the first showPanel, with the container the panel will be added to; the
     * returned view must hold the fl_handle_tool_bar_download_offline view.
     */
    protected abstract ViewGroup createPanel(Context context, ViewGroup container);

    /**
     * Runs after a finish click, after clearing a selection, and after every tap result from the
     * touch handler.
     */
    protected abstract void onSketchFinished();

    /**
     * Runs when a selected region is cleared and at the start of close.
     */
    protected abstract void resetToolState();

    /**
     * Depends on showPanel having built panelContainer and on startSketch having created
     * toolFragment.
     */
    private void hideToolBar() {
        /**
         * 隐藏 fl_handle_tool_bar_download_offline
         */
        panelContainer.findViewById(R.id.fl_handle_tool_bar_download_offline).setVisibility(View.GONE);
        FragmentManager toolManager = ((FragmentActivity) (context)).getSupportFragmentManager();
        toolManager.beginTransaction().remove(toolFragment).commitAllowingStateLoss();
    }

    /**
     * Reusing an attached fragment only swaps its object; a new fragment first needs the top area
     * containers made visible before it replaces their content.
     */
    private void showResult(LayerItem layerItem) {
        if (resultFragment != null && resultFragment.isAttached()) {
            resultFragment.setIdentifyObject(layerItem);
            return;
        }

        resultFragment = new IdentifyFragment();
        resultFragment.setIdentifyObject(layerItem);
        (((BaseMainActivity) context).findViewById(R.id.rl_top_area_main_content)).setVisibility(View.VISIBLE);
        ((BaseMainActivity) context).findViewById(R.id.fl_top_center_pager_main_activity).setVisibility(View.VISIBLE);

        ((BaseMainActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_top_center_pager_main_activity, resultFragment)
                .commitAllowingStateLoss();

    }

    /**
     * Points, tool and toolbar are removed only while a sketch is active, but the selection is
     * cleared every time, which also notifies the listener with null.
     */
    public void clearSketch() {
        if (sketchTool != null) {
            sketchTool.executeCommand("CommandClearPoints");
            mapControl.setCurrentTool(null);
            hideToolBar();
            sketchTool = null;
        }

        sketchLayer.setSelected(null);
    }

    /**
     * Clears the selection even when there is no fragment to remove.
     */
    public void removeResultFragment() {
        sketchLayer.setSelected(null);
        if (resultFragment != null) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            manager.beginTransaction().remove(resultFragment).commitAllowingStateLoss();
            resultFragment = null;
        }
    }

    /**
     * Undoes showPanel for the orientation captured at construction. setBarsVisibility afterward
     * makes the bottom bar visible again, overriding the GONE set in landscape, and the map then
     * gets the sketch layer as tile provider before it redraws.
     */
    public void close() {
        resetToolState();
        if (orientation == configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup offlinePopUpWindowLl = (ViewGroup) ((Activity) context).findViewById(R.id.download_offline_pop_ll);
            if (offlinePopUpWindowLl != null) {
                offlinePopUpWindowLl.removeView(panelContainer);
                offlinePopUpWindowLl.setVisibility(View.GONE);
                (((Activity) context).findViewById(R.id.main_bottom_uni_tool_fragment)).setVisibility(View.GONE);
                (((Activity) context).findViewById(R.id.fl_bottom_bar_main_activity)).setVisibility(View.GONE);
            }

        } else {
            ViewGroup container = (ViewGroup) ((Activity) context).findViewById(R.id.fl_main_content_main_activity);
            if (container != null) {
                container.removeView(panelContainer);
            }
        }

        setBarsVisibility(View.VISIBLE);
        mapControl.setTileProvider(sketchLayer);
        mapControl.refreshCache();

    }

    /**
     * Runs on every showPanel. addFeature appends without checking for duplicates, so the stored
     * regions are added only on the first call.
     */
    protected void loadTaskRegions() {
        if (taskRegionsLoaded) return;
        taskRegionsLoaded = true;
        for (OfflineTileTask task : OfflineTaskStore.getInstance().findTasksBySource(tag)) {
            Geometry2 region = task.getRegion();
            sketchLayer.addFeature(region);
        }
    }

    /**
     * Each call builds a new tool and toolbar. Capture spacing comes from the distancespace and
     * timespace settings, defaulting to 3.0 and 0.1. The points are cleared and the tool made
     * current before startSketch, and freehand mode is set afterward.
     */
    public void startSketch() {
        sketchTool = new SketchTool("SketchTool", "图形采集");
        AppSettings appSettings = AppSettings.getInstanceWithContext(context);
        double distanceSpace = appSettings.getFloat2("distancespace", 3.0f);
        double timeSpace = appSettings.getFloat2("timespace", 0.1f);
        sketchTool.setDistanceSpace((float) distanceSpace);
        sketchTool.setTimeSpace((float) timeSpace);

        sketchTool.executeCommand("CommandClearPoints");
        mapControl.setCurrentTool(sketchTool);
        sketchTool.startSketch(new NoOpSketchHandler());
        sketchTool.executeCommand("CommandFreehandPoint");
        // 显示工具条
        toolFragment = new CreateToolFragment();
        MainPageState.getInstance().setLayerName("offlineLayer");
        toolFragment.setClearMode(true);
        toolFragment.setClickInterceptor(toolClickListener);
        toolFragment.setSketchController(sketchTool);
        /**
         * 横竖屏
         */
        if (orientation == configuration.ORIENTATION_LANDSCAPE) {
            // Landscape download mode shows the bottom bar and hands the toolbar to the shared
            // fragment switcher instead of the panel.
            if (mode.equals("download")) {
                ((BaseMainActivity) context).findViewById(R.id.fl_bottom_bar_main_activity).setVisibility(View.VISIBLE);
                ((BaseMainActivity) context).findViewById(R.id.main_bottom_uni_tool_fragment).setVisibility(View.VISIBLE);
                BaseMainActivity.fragmentSwitcher.show(toolFragment, ((BaseMainActivity) context));
            } else {
                //横屏
                View viewById = ((BaseMainActivity) context).findViewById(R.id.fl_handle_tool_bar_download_offline);
                if (viewById != null) {
                    viewById.setVisibility(View.VISIBLE);
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_handle_tool_bar_download_offline, toolFragment)
                            .commitAllowingStateLoss();
                }
            }
        } else {
            //竖屏
            View viewById = ((BaseMainActivity) context).findViewById(R.id.ll_show_popup_window_download_offline);
            if (viewById != null) {
                viewById.setVisibility(View.INVISIBLE);
            }
            /**
             * 显示 fl_handle_tool_bar_download_offline
             */
            panelContainer.findViewById(R.id.fl_handle_tool_bar_download_offline).setVisibility(View.VISIBLE);
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_handle_tool_bar_download_offline, toolFragment)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Replaces the current map tool with a tap handler. Passing true makes taps search only the
     * sketch layer's regions; passing false queries visible feature layers and also shows the
     * identify panel for the hit.
     */
    public void startTouchHandler(boolean popUpWindowVisible) {

        if (orientation == configuration.ORIENTATION_PORTRAIT) {
            LinearLayout linearLayout = ((BaseMainActivity) context).findViewById(R.id.ll_show_popup_window_download_offline);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.INVISIBLE);
            }
        }
        touchHandler = new SketchTouchHandler(sketchLayer);
        touchHandler.setResultListener(new SketchTouchHandler.SketchResultListener() {
            @Override
            public boolean onResultSelected(Geometry2 geometry, LayerItem layerItem) {
                sketchLayer.setSelected(geometry);
                mapControl.refreshCache();
                if (layerItem != null) {
                    showResult(layerItem);
                }
                onSketchFinished();
                // SketchTouchHandler ignores this return value.
                return false;
            }
        });
        touchHandler.setEnabled(popUpWindowVisible);
        mapControl.setCurrentTool(touchHandler);
    }

    /**
     * Returns null for null or fewer than three points. Points become ring vertices in order. The
     * last point's spatial reference supplies the SRID for both ring and polygon, so all points
     * are taken to share it; for example, four points give a four-vertex ring carrying the fourth
     * point's code.
     */
    public PolygonGeometry buildPolygon(List<PointGeometry> points) {
        if (points == null || points.size() <= 2) return null;
        PointGeometry pointGeometry = null;
        mzRing ring = new mzRing();
        mzPolygon polygon = new mzPolygon();

        for (int i = 0; i < points.size(); i++) {
            pointGeometry = points.get(i);
            ring.addPointByXY(pointGeometry.getX(), pointGeometry.getY());
        }
        int code = pointGeometry.getSpatialReference().getCode();
        ring.setSRID(code);
        polygon.setSRID(code);
        polygon.addRing(ring);
        polygon.reCalcBound();

        return new PolygonGeometry(pointGeometry.getSpatialReference(), polygon);
    }

    /**
     * Only the menu view is null-checked, so the other four views must exist in the activity.
     */
    public void setBarsVisibility(int visibility) {
        Activity activity = (Activity) context;
        activity.findViewById(R.id.fl_bottom_bar_main_activity).setVisibility(visibility);
        activity.findViewById(R.id.rl_right_bar_main_activity).setVisibility(visibility);
        activity.findViewById(R.id.rl_left_bar_main_activity).setVisibility(visibility);
        activity.findViewById(R.id.rl_top_area_main_content).setVisibility(visibility);
        View fl_menu_main_activity = activity.findViewById(R.id.fl_menu_main_activity);
        if (fl_menu_main_activity != null) {
            fl_menu_main_activity.setVisibility(visibility);
        }
    }

    /**
     * The panel is created once and then added again on every call, so close must detach it before
     * the next call, because Android refuses to add a view that already has a parent.
     */
    public void showPanel() {
        ViewGroup container;
        //横屏与竖屏使用不同的容器
        if (orientation == configuration.ORIENTATION_LANDSCAPE) {
            container = (ViewGroup) ((Activity) context).findViewById(R.id.download_offline_pop_ll);
        } else {
            container = (ViewGroup) ((Activity) context).findViewById(R.id.fl_main_content_main_activity);
        }

        container.setVisibility(View.VISIBLE);

        if (panelContainer == null) {
            panelContainer = createPanel(context, container);
        }

        container.addView(panelContainer);

        loadTaskRegions();
        mapControl.refreshCache();
    }

    /**
     * Needs an active tool and at least three points. After building the polygon it clears the
     * points, detaches the tool so further touches do not draw, and selects the polygon. It then
     * disables the reverse, undo and finish items.
     */
    public void finishSketch() {
        if (sketchTool == null) return;
        List<PointGeometry> points = sketchTool.getPoints();
        if (points.size() < 3) {
            return;
        }
        PolygonGeometry geometry = buildPolygon(points);

        sketchTool.executeCommand("CommandClearPoints");
        mapControl.setCurrentTool(null);
        sketchLayer.setSelected(geometry);
        mapControl.refreshCache();
        HashMap<String, ImageTextView> toolViews = toolFragment.getToolViews();
        // 禁用反向 (the bar offers it only under 更多, so it may be absent)
        if (toolViews.containsKey("反向")) {
            toolViews.get("反向").setEnabled(false);
        }
        // 禁用回退
        toolViews.get("回退").setEnabled(false);
        // 禁用完成
        toolViews.get("完成").setEnabled(false);
    }

    public boolean handleBack() {
        return deactivateMode();
    }

    /**
     * Resets the shared page state to 0 and always reports the back press as handled.
     */
    public boolean deactivateMode() {
        MainPageState.getInstance().changeState(0);
        return true;
    }

    public CreateToolFragment getToolFragment() {
        return toolFragment;
    }

    /**
     * Affects toolbar placement only when set before startSketch.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }
}
