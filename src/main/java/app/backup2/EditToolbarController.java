/*
 * Picks a feature layer on the main map for editing, starts freehand trace sketching on it, and
 * sets the bottom toolbar buttons to suit the layer's geometry type. The last edited layer name is
 * saved in AppSettings under "last" plus the project file's name, and findEditableLayer tries that
 * name first. Failing that, it takes the first snappable layer visible at the current scale.
 * activateLayer checks projection and scale through getScaleStatus, then either starts tracing or
 * shows a message. The three-argument constructor selects right away, so the main map control must
 * already exist.
 */
package app.backup2;

import android.app.Activity;
import android.text.TextUtils;

import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.wiget.ImageTextView;

import java.io.File;
import java.util.HashMap;

import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.mainpage.MainPageState;
import app.util.AppSettings;
import layer.Projection;
import sketch.SketchTool;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 底部编辑工具栏控制类
 */
public class EditToolbarController {
    private MainPageState mapEditor;
    /**
     * Keyed by button label; updateButtonStates does nothing until setToolButtons supplies the
     * map.
     */
    public HashMap<String, ImageTextView> toolButtons;
    protected FeatureLayer currentLayer = null;
    private MapControl mapControl;

    private String layerName;
    public final int MODE_DEFAULT = 0;
    public final int MODE_ALTERNATE = 1;

    private Activity activity;

    /**
     * 设置活动图层
     */
    private void prepareLayer(Layer layer) {
        // Puts the name on the shared MainPageState and makes the layer enabled, snappable and
        // active before a sketch starts on it.
        MainPageState.getInstance().setLayerName(layer.getName());
        layer.setEnabled(true);
        layer.setSnappable(true);
        layer.setActive(true);
    }

    /**
     * 选择图层时候调用
     *
     * @param layer 图层
     * @param mode  模式
     * @return 是否开始编辑
     */
    public boolean selectLayer(Layer layer, int mode, String layerName) {
        //保存最近一次编辑图层
        AppSettings appSetings = AppSettings.getInstanceWithContext(activity);
        // Example: a project file p.xml gives the key lastp.xml. findEditableLayer reads this same
        // key, so layerName decides the chosen layer whenever it names a snappable one.
        String lastLayerNameKey = "last" + new File(AppSettings.getInstance().getXmlPath()).getName();
        appSetings.setString(lastLayerNameKey, layerName);
        //初始化当前图层，并且开始编辑
        currentLayer = (FeatureLayer) findEditableLayer();
        return activateLayer(currentLayer);
    }

    public EditToolbarController(Activity activity, MainPageState mapEditor) {
        this.activity = activity;
        this.mapEditor = mapEditor;
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
    }

    /**
     * currentLayer is still null when selection runs; selectLayer fills it from findEditableLayer.
     */
    public EditToolbarController(Activity activity, MainPageState mapEditor, String layerName) {
        this.activity = activity;
        this.mapEditor = mapEditor;
        this.mapControl = MapzoneApplication.getInstance().getMainMapControl();
        this.layerName = layerName;
        //初始化当前图层，并且开始编辑
        selectLayer(currentLayer, 0, layerName);
    }

    public void setToolButtons(HashMap<String, ImageTextView> toolButtons) {
        this.toolButtons = toolButtons;
    }

    /**
     * 查找可编辑的空间图层
     */
    public Layer findEditableLayer() {
        // A saved layer that is no longer snappable is dropped. The fallback scans layers in map
        // order for the first snappable one visible at the current transform. If none qualifies, a
        // message is shown and null is returned, and activateLayer then returns false.
        Layer layer = null;
        AppSettings appSetings = AppSettings.getInstanceWithContext(activity);
        String lastLayerNameKey = "last" + new File(AppSettings.getInstance().getXmlPath()).getName();
        String pLayerName = appSetings.getString3(lastLayerNameKey);
        if (!TextUtils.isEmpty(pLayerName)) {
            layer = mapControl.getGeoMap().findFeatureLayerByName(pLayerName);
            if (layer != null && !layer.isSnappable()) {
                layer = null;
            }
        }
        if (layer == null) {
            for (Layer candidate : mapControl.getGeoMap().getMainLayers()) {
                if (candidate.isSnappable() && candidate.isVisibleAt(mapControl.getMapTransform())) {
                    layer = candidate;
                    break;
                }
            }
        }
        if (layer == null) {
            Dialogs.showAppMessage(activity, "在当前的比例尺内没有获取到可编辑图层，请检查当前比例尺是否在图层可见范围内或图层是否被锁定");
        }
        return layer;
    }

    /**
     * Returns 3 for a disabled layer, -1 for a projection mismatch, 0 in range, 2 or 1 when out of
     * range. A zero bound means that bound is unset. In range means the current scale lies between
     * maxVisibleScale and minVisibleScale. Example: min 50000, max 1000: a current scale of 10000
     * gives 0, of 500 gives 2 (zoom out) and of 100000 gives 1 (zoom in).
     */
    protected int getScaleStatus(Layer layer) {
        boolean isEnabled;
        double currMapScale, minVisibleScale, maxVisibleScale;
        currMapScale = mapControl.getMapScale();
        minVisibleScale = layer.getMinScale();
        maxVisibleScale = layer.getMaxScale();
        isEnabled = layer.isEnabled();
        if (!isEnabled) {//禁用的图层
            return 3;
        }
        boolean isInScale = false;
        if (minVisibleScale == 0 && maxVisibleScale == 0) {
            //同时不设置最大最小
            isInScale = true;
        } else if (minVisibleScale == 0 && maxVisibleScale != 0) {
            //只设置了最大值
            if (maxVisibleScale <= currMapScale) {
                isInScale = true;
            }
        } else if (minVisibleScale != 0 && maxVisibleScale == 0) {
            //只设置了最小值
            if (minVisibleScale >= currMapScale) {
                isInScale = true;
            }
        } else {
            if (minVisibleScale >= currMapScale && maxVisibleScale <= currMapScale) {
                isInScale = true;
            }
        }
        //坐标系检测
        Projection proj = layer.getProjection();
        boolean isCoordSa = true;
        if (proj != null) {
            // A layer whose projection differs from the map transform's projection
            // passes only if it is projection independent; a layer with no projection always passes.
            if (!proj.equals(mapControl.getMapTransform().getGeoMap()) && !layer.isProjectionIndependent()) {
                isCoordSa = false;
            }
        }

        if (!isCoordSa) {
            return -1;
        } else if (isInScale) {
            return 0;
        } else if (maxVisibleScale > currMapScale) {
            return 2;
        } else if (minVisibleScale < currMapScale) {
            return 1;
        }
        return -1;
    }

    //更新编辑按钮
    public void updateButtonStates() {
        // Trace is enabled when there is no layer, or when the layer is neither point nor
        // multipoint. With buffer tools configured, both buffer buttons are enabled only for
        // polygon layers. Otherwise the buffer panel is hidden and the sketch's finish state
        // refreshed.
        if (toolButtons == null) {
            return;
        }
        ImageTextView trackButton = toolButtons.get("轨迹");
        ImageTextView pointBufferButton = toolButtons.get("点缓冲");
        ImageTextView lineBufferButton = toolButtons.get("线缓冲");
        trackButton.setEnabled(currentLayer == null
                || currentLayer.getGeometryType() != GeometryType.GeometryTypePoint && currentLayer.getGeometryType() != GeometryType.GeometryTypeMultiPoint);
        if (APPConfiguration.MainBottomEditingToolbar.isShowBufferArea) {
            if (currentLayer.getGeometryType() == GeometryType.GeometryTypeMultiPolygon || currentLayer.getGeometryType() == GeometryType.GeometryTypePolygon) {
                pointBufferButton.setEnabled(true);
                lineBufferButton.setEnabled(true);
            } else {
                pointBufferButton.setEnabled(false);
                lineBufferButton.setEnabled(false);
                MainPageState.getInstance().hideBufferFragment();
                MainPageState.getInstance().getSketchTool().updateFinishState();
            }
        }
    }

    public void startTraceCommand() {
        // Clears earlier points and refreshes map status before activating currentLayer. It then
        // makes the sketch tool current and starts a new sketch on the layer. The freehand point
        // command is issued only after that sketch has started.
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        SketchTool sketchTool = mapEditor.getSketchTool();
        sketchTool.executeCommand("CommandClearPoints");
        mapControl.refreshGeoMapStatus();
        //激活当前图层
        prepareLayer(currentLayer);
        //设置当前工具为绘制工具
        mapControl.setCurrentTool(sketchTool);
        //开始绘制
        sketchTool.startNewLayerSketch(currentLayer);
        sketchTool.executeCommand("CommandFreehandPoint");
        //更新按钮状态
        updateButtonStates();
    }


    /**
     * 激活指定图层进行编辑
     *
     * @param layer 图层对象
     * @return 是否激活成功
     */
    public boolean activateLayer(FeatureLayer layer) {
        // Only status 0 saves the name as the last edited layer, sets it as the map's edit layer
        // and starts tracing. Statuses -1 to 3 otherwise close any open dialog and show the
        // matching message. Every path except 0 returns false.
        if (layer == null) {
            return false;
        }
        int scaleStatus = getScaleStatus(layer);

        if (scaleStatus == -1) {
            //坐标系不匹配
            Dialogs.getInstance();
            Dialogs.showAppMessage(activity, "“" + layer.getName() + "”图层坐标系不匹配");
        } else if (scaleStatus == 0) {
            currentLayer = layer;
            String layerName = layer.getName();
            AppSettings appSetings = AppSettings.getInstanceWithContext(activity);
            String lastLayerNameKey = "last" + new File(AppSettings.getInstance().getXmlPath()).getName();
            appSetings.setString(lastLayerNameKey, layerName);
            mapControl.getGeoMap().setSelectedLayer(layerName);
            startTraceCommand();
            return true;
        } else if (scaleStatus == 1) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(activity, "当前比例尺超出“" + layer.getName() + "”可见范围，请放大地图");
        } else if (scaleStatus == 2) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(activity, "当前比例尺超出“" + layer.getName() + "”可见范围，请缩小地图");
        } else if (scaleStatus == 3) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(activity, "图层“" + layer.getName() + "”不可见，请到快捷栏设置为可见");
        }
        return false;
    }
}
