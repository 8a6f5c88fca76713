/*
 * Keeps a region filter bar in step with the map: after a map touch ends, it shows or hides the
 * bar's container depending on whether the project's region config is complete, then notifies
 * listeners. It creates or refreshes a FilterBarFragment and reports the node tagged on the last
 * child of the title row. setContainerId must be given a real container id first, because it
 * registers the controller with the main map control and touch updates do nothing while the id is
 * -1. selectLayer and showPopup let the UI jump to a chosen division's feature or open the area
 * picker under the bar.
 */
package app.filter;

import app.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.division.picker.DivisionNode;
import app.ranking.ItemGroup;
import app.layer.Layer;
import map.touch.MapTouchListener;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import data.DataManager;
import data.DataProperties;
import data.DataRow;
import app.gesture.event.MapEvent;

import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 政区筛选栏控制器：地图触摸结束后刷新筛选栏，并根据选中的政区定位图层。
 */
public class ZoneLayerController implements MapTouchListener {

    /**
     * Created lazily by getInstance and shared by every caller, so all callers see the same
     * listeners, fragment and container id.
     */
    private static ZoneLayerController instance;
    // 父布局的 ID
    public int containerId = -1;
    /**
     * Reassigned as a side effect of every isInvalidProject call, so it holds the settings read at
     * the most recent bar update, possibly null.
     */
    public DataProperties currentProject;
    /**
     * Null until the first update with a valid config. getInstance clears it when the Activity
     * changes, so the next update adds a fresh fragment to the new Activity instead of refreshing
     * one bound to the old one.
     */
    public FilterBarFragment fragment;
    /**
     * notifyListeners calls each entry in insertion order.
     */
    private ArrayList<LayerListener> listeners;

    /**
     * updateFragment, getCurrentLayer and showPopup cast this to Activity, so it must be an
     * Activity whenever they run.
     */
    private Context context;

    /**
     * Replaced by a new popup on every showPopup call.
     */
    private AreaFilterPopup popup;

    /**
     * Receives the node from getCurrentLayer, which is null when nothing valid is selected.
     */
    public interface LayerListener {
        void onLayerChanged(DivisionNode node);
    }

    private ZoneLayerController(Context context) {
        this.context = context;
        listeners = new ArrayList<>();

    }

    /**
     * Returns true, meaning the bar is hidden, when there are no settings or no region config, or
     * the config has an empty name, a start or end index of -1, or no items. For example, a config
     * named with indexes 0..3 and two items is valid.
     */
    private boolean isInvalidProject() {
        Logger.trace("");
        DataProperties project = DataManager.getInstance().getAdvancedSettings();
        currentProject = project;
        if (project == null) {
            return true;
        }
        ItemGroup config = project.getRegionConfig();
        if (config == null) {
            return true;
        }
        return TextUtils.isEmpty(config.getName())
                || config.getStartIndex() == -1
                || config.getEndIndex() == -1
                || config.getItems() == null
                || config.getItems().size() == 0;
    }

    /**
     * A later call with a different Activity swaps in that Activity. A non-Activity context never
     * replaces the stored one after the first call.
     */
    public static ZoneLayerController getInstance(Context context) {
        if (null == instance) {
            instance = new ZoneLayerController(context);
        } else if (context instanceof Activity && instance.context != context) {
            instance.context = context;
            instance.fragment = null;
        }
        return instance;
    }

    /**
     * The container is looked up in the current Activity, so containerId must exist in its layout
     * or findViewById returns null.
     */
    private void updateFragment() {
        Logger.trace("");
        if (isInvalidProject()) {
            ((Activity) context).findViewById(containerId).setVisibility(View.GONE);
            return;
        }
        ((Activity) context).findViewById(containerId).setVisibility(View.VISIBLE);

        if (fragment == null) {
            fragment = new FilterBarFragment();
            BaseMainActivity activity = (BaseMainActivity) context;
            // commitAllowingStateLoss lets the commit go through even after the Activity has saved
            // its state, at the cost of that transaction possibly not being restored.
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        } else {
            // An existing fragment is only reloaded, not replaced, so a config change shows up
            // without a new transaction.
            fragment.initData();
        }
    }

    /**
     * 获取当前选择的级别图层，如果为空，说明没有有效的级别图层。
     */
    public DivisionNode getCurrentLayer() {
        Activity activity = (Activity) context;
        if (activity == null) {
            return null;
        }

        // The title row's last child is treated as the current selection, and its tag must be a
        // DivisionNode or the cast throws.
        LinearLayout subRoot = activity.findViewById(R.id.show_filter_zq_title_ll);
        if (subRoot == null || subRoot.getChildCount() == 0) {
            return null;
        }
        View lastView = subRoot.getChildAt(subRoot.getChildCount() - 1);
        DivisionNode node = (DivisionNode) lastView.getTag();
        if (node == null) {
            return null;
        }
        // A node with an empty name counts as no selection, the same as a missing row or tag.
        if (TextUtils.isEmpty(node.getName())) {
            return null;
        }
        return node;
    }

    /**
     * 定位到数据行对应的地物，并在需要时调整地图比例尺
     */
    public void locateLayer(Context context, DataRow row) {

        String tableName = row.getTableName();
        // The row's PK_UID value is the feature id passed to the zoom call.
        String id = row.getValue("PK_UID");

        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

        mapControl.getGeoMap().zoomToLayerFeature(tableName, id);
        Layer zoneLayer = mapControl.getGeoMap().findLayerByName(tableName);
        if (null == zoneLayer) {
            Toast.makeText(context, "定位失败！根据图层名" + tableName + " 没有获取到图层", Toast.LENGTH_LONG).show();
            return;
        }
        if (!zoneLayer.isEnabled()) {
            //图层关闭
            Toast.makeText(context, "该图层为关闭状态，请打开图层。", Toast.LENGTH_LONG).show();
            return;
        }
        boolean visibleAt = zoneLayer.isVisibleAt(mapControl.getMapTransform());
        if (!visibleAt) {
            //当前地图可视级别跟图层显示级别无交集，需要调整视图到合适的范围
            double currentLevel = mapControl.getMapScale();
            // The target scale is the midpoint of the layer's scale range. For example, max 50000
            // and min 10000 give 30000, which is applied only when it is nonzero and below the
            // current scale: a current 100000 becomes 30000, while a current 20000 is left
            // unchanged.
            double zoneLevel = (zoneLayer.getMaxScale() + zoneLayer.getMinScale()) / 2.0;
            if (zoneLevel != 0 && zoneLevel < currentLevel) {
                mapControl.getGeoMap().setScaleAndRefresh(zoneLevel);
            }
        }
        mapControl.getGeoMap().requestRedraw();
        mapControl.getGeoMap().redrawUsingCache();
    }

    /**
     * Does nothing, and notifies no one, when ZoneDictionary has no row for the node.
     */
    public void selectLayer(DivisionNode node) {
        DataRow zoneLayerRow = ZoneDictionary.getInstance().findRowFor(node);
        if (zoneLayerRow != null) {
            locateLayer(context, zoneLayerRow);
            notifyListeners();
        }
    }

    @Override
    public boolean onFeatureTouchEnd(MapEvent arg0, MapControl mapControl) {
        Logger.trace("");
        // Acts only when a data path is open and a container has been set. It always returns
        // false, like the other gesture callbacks here.
        if (DataManager.getInstance().hasCurrentPath()) {
            if (containerId != -1) {
                updateFragment();
                notifyListeners();
            }
        }
        return false;
    }

    @Override
    public boolean onDownEvent(MotionEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onFeatureClick(MapEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent motionEvent, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent arg0, MapControl mapControl) {
        //不需要

        return false;
    }

    public void notifyListeners() {
        // The node is computed once, so every listener receives the same value, including null.
        DivisionNode node = getCurrentLayer();
        for (LayerListener listener : listeners) {
            listener.onLayerChanged(node); //通知改变
        }
    }

    /**
     * Any id other than -1 registers this controller on the main map control and runs an immediate
     * update, so the bar reflects the project before any touch.
     */
    public void setContainerId(int containerId) {
        Logger.trace("");
        this.containerId = containerId;
        if (containerId != -1) {
            MapzoneApplication.getInstance().getMainMapControl().addGestureListener(this);
            updateFragment();
        }
    }

    public void showPopup(DivisionNode node) {
        Logger.trace("");
        View root = ((Activity) context).findViewById(containerId);
        // Measured sizes are 0 until the container has been laid out. The popup gets the
        // container's width and three times its height, for example 1080x120 giving 1080x360.
        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();
        popup = new AreaFilterPopup(context, root);
        popup.restoreChain(node);
        popup.showAt(root, rootWidth, rootHeight * 3);
        // Restores the bar's arrow when the popup closes, but only if a fragment still exists.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fragment != null) {
                    fragment.setArrowDown();
                }
            }
        });
    }
}
