/*
 * Shows a short info panel for the map feature picked by identify: a title, measures, a point
 * coordinate and a summary line built from the layer's settings. initData finds the feature's
 * table and layer definition, chooses which measure views to show by geometry type, formats length
 * and area in the units stored in settings, and fills in the summary; refresh reruns it and then
 * applies the visibility overrides. A local broadcast carrying the setting action updates the
 * summary definition for the matching layer, saves it and refreshes. Tapping a measure opens a
 * unit picker that saves the choice, closing may first show a reminder dialog, and destroying the
 * panel clears the map's identify overlay.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem_new;
import cn.dradavo.mapzone.application.ApplicationDelegate;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.MeasureSettingPopup;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import adjunct.AdjunctManager;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.fieldcheck.ComponentRegistry;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.util.AppSettings;
import app.util.Logger;
import app.util.ParseUtils;
import constants.AppConstants;
import data.DataManager;
import data.DataRow;
import data.TableInfo;
import data.TableQuery;
import app.selection.LayerItem;
import layer.Projection;
import layer.ZoneType;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import java.text.NumberFormat;

public class IdentifyFragment extends BaseFragment2 {


    private TextView titleView;

    /**
     * 消息
     */
    private TextView messageView;
    /**
     * 无简要信息时的自定义入口
     */
    private View customPanel;
    /**
     * 图标项
     */
    private ImageView customButton;
    /**
     * 面积
     */
    private TextView areaView;
    /**
     * 长度
     */
    private TextView lengthView;
    /**
     * 坐标
     */
    private TextView coordinateView;


    /**
     * 前台fragment的视图展示状态
     */
    public boolean attached = false;
    /**
     * 当前识别到的图层对象
     */
    protected LayerItem identifyResult;
    protected View rootView;


    private AdjunctManager toolManager;

    private MapControl mapControl;

    /**
     * -1 means no override; any other value is applied by refresh after initData has set
     * visibility.
     */
    private int lengthVisibilityOverride = -1;
    private int areaVisibilityOverride = -1;

    /**
     * Raw values from getZValues, formatted by updateMeasureText.
     */
    double area;
    double length;
    /**
     * Read from settings on each format call and changed by the unit picker; 0 and 1 are the
     * length cases formatted.
     */
    private int lengthUnit;
    private int areaUnit;

    MapzoneApplication app;
    /**
     * 图层定义
     */
    private TableInfo layerSettings;
    /**
     * 当前选中的图层
     */
    FeatureLayer featureLayer;
    /**
     * 表名
     */
    public String tableName;

    public static String requestCodeKey = "requestcode";
    /**
     * Set by the constructor, so it refers to the most recently constructed instance.
     */
    public static IdentifyFragment instance = null;


    public IdentifyFragment() {
        instance = this;

    }

    /**
     * 方法摘要：获取长度和面积
     */
    public static double[] getZValues(Geometry2 shape) {
        // Index 0 holds length or perimeter and index 1 holds area. Lines leave the area at 0, and
        // any other type, such as a point, leaves both at 0.
        double[] doubleSums = new double[2];
        if (shape instanceof PolylineGeometry) {
            PolylineGeometry polyline = (PolylineGeometry) shape;
            double maxD = polyline.getLengthAt(ZoneType.ZoneType3);
            doubleSums[0] = maxD;
        }
        if (shape instanceof MultiPolylineGeometry) {
            MultiPolylineGeometry polyline = (MultiPolylineGeometry) shape;
            double maxD = polyline.getLengthAt(ZoneType.ZoneType3);
            doubleSums[0] = maxD;
        }
        // Polygon types fill both slots; every measure uses ZoneType3.
        if (shape instanceof MultiPolygonGeometry) {
            MultiPolygonGeometry plygon = (MultiPolygonGeometry) shape;
            double maxD = plygon.getPerimeterAt(ZoneType.ZoneType3);
            double area = plygon.getAreaAt(ZoneType.ZoneType3);
            doubleSums[0] = maxD;
            doubleSums[1] = area;
        }
        if (shape instanceof PolygonGeometry) {
            PolygonGeometry polyline = (PolygonGeometry) shape;
            double maxD = polyline.getPerimeterAt(ZoneType.ZoneType3);
            double area = polyline.getAreaAt(ZoneType.ZoneType3);
            doubleSums[0] = maxD;
            doubleSums[1] = area;
        }

        return doubleSums;
    }

    private String resolveTitle() {
        // The layer name is the default; a registered delegate's non-empty key replaces it.
        String identifyTitle = identifyResult.getLayer().getName();
        ApplicationDelegate delegate = ComponentRegistry.getInstance().getApplication();
        if (delegate != null) {
            String tempTitle = delegate.getKey(identifyResult);
            if (!TextUtils.isEmpty(tempTitle)) {
                identifyTitle = tempTitle;
            }
        }
        return identifyTitle;
    }

    private void updateVisibility(Geometry2 shape) {
        // Polygons show area and length, lines show length only, and any other geometry shows only
        // the coordinate.
        if (shape instanceof MultiPolygonGeometry || shape instanceof PolygonGeometry) {
            areaView.setVisibility(View.VISIBLE);
            lengthView.setVisibility(View.VISIBLE);
            coordinateView.setVisibility(View.GONE);
        } else if (shape instanceof PolylineGeometry || shape instanceof MultiPolylineGeometry) {
            areaView.setVisibility(View.GONE);
            lengthView.setVisibility(View.VISIBLE);
            coordinateView.setVisibility(View.GONE);
        } else {
            areaView.setVisibility(View.GONE);
            lengthView.setVisibility(View.GONE);
            coordinateView.setVisibility(View.VISIBLE);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the action the receiver switches on.
        filter.addAction("custorm_setting");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    private void updateMeasureText() {
        // Guards calls made before initView has found the views.
        if (lengthView == null) {
            return;
        }
        // Same keys the unit picker writes; both default to 0.
        lengthUnit = AppSettings.getInstance().getIntSetting("lengthuint", 0);
        areaUnit = AppSettings.getInstance().getIntSetting("areauint", 0);
        String lengthText = null;
        String areaText = null;
        switch (lengthUnit) {
            case 0:
                lengthText = String.format("%s 米", FileUtils2.formatNumber(length, 2, true));
                break;
            case 1:
                NumberFormat nf1 = NumberFormat.getInstance();
                nf1.setGroupingUsed(false);
                // Example: a length of 2500 with unit 1 gives "2.5 公里". Grouping is off, so large
                // values print without separators.
                lengthText = String.format("%s 公里", nf1.format(length / 1000));
                break;
        }
        // A zero area, as from lines and points, updates only the length text and leaves the area
        // view as it was.
        if (area == 0) {
            lengthView.setText(lengthText);
        } else {
            NumberFormat nf1 = NumberFormat.getInstance();
            nf1.setGroupingUsed(false);
            switch (areaUnit) {
                case 0:
                    areaText = String.format("%s 平方米", FileUtils2.formatNumber(area, 2, true));
                    break;
                case 1:
                    // Example: an area of 10000 gives "15 亩" with unit 1 and "1 公顷" with unit 2.
                    areaText = String.format("%s 亩", nf1.format(area * 0.0015));
                    break;
                case 2:
                    areaText = String.format("%s 公顷", nf1.format(area / 10000));
                    break;
            }
            lengthView.setText(lengthText);
            areaView.setText(areaText);
        }
    }

    private void updateCoordinates(Geometry2 Shape) {
        // Takes the envelope's point, transforms it in place from the shape's projection to that
        // projection's geographic form, and prints X and Y to 6 decimals, separated by three
        // spaces.
        PointGeometry point = Shape.getEnvelope().getCenter();
        Projection projection = Shape.getSpatialReference();
        Projection.getTransform(projection, projection.toGeographic()).transform(point);// 投影转换
        double pointX = point.getX();
        double pointY = point.getY();
        String x = ParseUtils.formatDouble(pointX, 6);
        String y = ParseUtils.formatDouble(pointY, 6);
        coordinateView.setText(x + "   " + y);
    }

    private void showUnitPicker() {
        // Anchored to the length view and opened with the current units.
        MeasureSettingPopup popMenu = new MeasureSettingPopup(getActivity(), lengthView, areaUnit, lengthUnit);
        popMenu.setOnUnitSelectedListener(new MeasureSettingPopup.OnUnitSelectedListener() {

            @Override
            public void onUnitSelected(final int type, final int unit) {

                new SafeRunnable(getActivity()) {

                    @Override
                    public void run_try(Context context) throws Exception {
                        // Type 0 changes the length unit and type 1 the area unit; each is saved
                        // under the key updateMeasureText reads, then the text is redrawn.
                        switch (type) {
                            case 0:
                                lengthUnit = unit;
                                AppSettings.getInstance().setInt("lengthuint", lengthUnit);
                                break;
                            case 1:
                                areaUnit = unit;
                                AppSettings.getInstance().setInt("areauint", areaUnit);
                                break;
                        }
                        updateMeasureText();
                    }
                };
            }
        });
        popMenu.show();
    }

    private void initData() {
        toolManager = AdjunctManager.getInstance();
        app = MapzoneApplication.getInstance();
        // With no identify result the views keep whatever they showed before.
        if (identifyResult == null) {
            return;
        }
        Layer layer = identifyResult.getLayer();
        if (layer instanceof FeatureLayer) {
            featureLayer = (FeatureLayer) layer;
            // The table is found by the data layer's name; a missing table is logged and stops
            // before the title is set.
            tableName = featureLayer.getDataLayer().getName();
            TableQuery findTable = DataManager.getInstance().getTableByName(tableName);
            if (findTable == null) {
                Logger.info("IdentifyFragment，initData时table不存在 tableName ： " + tableName);
                return;
            }
            layerSettings = findTable.getLayerDef();
        } else {
            featureLayer = null;
            layerSettings = null;
        }

        titleView.setText(resolveTitle());


        Geometry2 Shape = identifyResult.getGeometry();
        // Without geometry the summary, custom entry and measures are hidden, and the title is
        // kept.
        if (Shape == null) {
            customPanel.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            areaView.setVisibility(View.GONE);
            lengthView.setVisibility(View.GONE);
            customButton.setVisibility(View.GONE);
            return;
        }
        // Visibility is set before the measures are formatted; coordinates are computed for every
        // geometry type, even when their view is hidden.
        updateVisibility(Shape);
        double[] ds = getZValues(Shape);
        length = ds[0];
        area = ds[1];
        updateMeasureText();
        updateCoordinates(Shape);

        DataRow row = identifyResult.getDataRow();
        if (row != null && layerSettings != null) {
            // An empty summary hides the message but keeps the custom icon; a non-empty one shows
            // the message and hides the no-message panel.
            String displayString = layerSettings.formatSummary(row);
            if (TextUtils.isEmpty(displayString)) {
                messageView.setVisibility(View.GONE);
                customButton.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                customPanel.setVisibility(View.GONE);
                customButton.setVisibility(View.VISIBLE);
                messageView.setText(displayString);
            }

        }
    }

    private void initView() {
        titleView = (TextView) rootView.findViewById(R.id.identfy_title);
        messageView = (TextView) rootView.findViewById(R.id.identfy_message);
        customPanel = rootView.findViewById(R.id.identfy_custom_nomessage);
        customButton = (ImageView) rootView.findViewById(R.id.identfy_custom);
        areaView = (TextView) rootView.findViewById(R.id.identfy_area);
        lengthView = (TextView) rootView.findViewById(R.id.identfy_length);
        coordinateView = (TextView) rootView.findViewById(R.id.identfy_coordinate);
        View closeButton = rootView.findViewById(R.id.fl_close_identify_fragment);
        // All tappable views share clickListener, which tells them apart by id.
        closeButton.setOnClickListener(clickListener);
        areaView.setOnClickListener(clickListener);
        lengthView.setOnClickListener(clickListener);
        customButton.setOnClickListener(clickListener);
        customPanel.setOnClickListener(clickListener);
    }

    @SuppressLint("WrongConstant")
    public void refresh() {
        // initData resets visibility from the geometry, so overrides applied afterwards take
        // precedence.
        initData();
        if (lengthVisibilityOverride != -1) {
            lengthView.setVisibility(lengthVisibilityOverride);
        }
        if (areaVisibilityOverride != -1) {
            areaView.setVisibility(areaVisibilityOverride);
        }
    }


    /**
     * 图层对象
     */
    public void setIdentifyObject(LayerItem layerObj) {
        // The same object again is ignored; a new one is shown now only when the view exists, and
        // otherwise onCreateView's initData picks it up.
        if (layerObj == identifyResult) {
            return;
        }
        identifyResult = layerObj;
        if (attached) {
            refresh();
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pager_identify_layout, viewGroup, false);
        // Kept so that onDestroy_try can clear the identify overlay.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        initView();
        initData();
        registerReceiver();
        // Set only after the views exist, so setIdentifyObject can refresh safely from then on.
        attached = true;
        Logger.info("IdentifyFragment，I键功能");
        return rootView;
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Clears the identify highlight and redraws the map before unregistering the receiver
        // registered in onCreateView_try.
        attached = false;
        if (mapControl != null) {
            if (mapControl.getIdentifyOverlayLayer() != null) {
                mapControl.getIdentifyOverlayLayer().clearItems();
            }
            mapControl.refreshMap();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // Reruns initData on every resume so that unit and summary changes are shown.
        refresh();
    }

    protected void closeFragment() {
        // 通过fragment返回到当前界面
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * 填充面板：填充面板的事件分发工作
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            int viewId = view.getId();
            // Opens the summary-definition screen with the layer name, table name and current
            // value; the extras for name and value match the ones the receiver reads back. Nothing
            // happens without layer settings.
            if (viewId == R.id.identfy_custom || viewId == R.id.identfy_custom_nomessage) {
                if (layerSettings != null) {
                    Intent intent = new Intent();
                    intent.putExtra("FeatureLayerName", featureLayer.getName());
                    intent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                    intent.putExtra("TableName", tableName);
                    intent.putExtra("INTENTLAYERADVANCESETITLE", "简要信息定义");
                    intent.putExtra("INTENTLAYERADVANCESEVALUE", layerSettings.getSummaryDefinition());
                    intent.setClass(getContext(), FeatureLayerAdvancedSettingItem_new.class);
                    startActivity(intent);
                }
            } else if (viewId == R.id.identfy_area || viewId == R.id.identfy_length) {
                showUnitPicker();
            } else if (viewId == R.id.fl_close_identify_fragment) {
                // Until the flag is stored, closing shows the reminder dialog first.
                if (!AppSettings.getInstance().getBoolean3("DONTSHOWDIALOGAGAIN")) {
                    showDontShowAgainDialog();
                } else {
                    closeFragment();
                }
            }
        }
    };

    public boolean isAttached() {
        return attached;
    }

    /**
     * 关闭 :不再显示提醒
     */
    protected void showDontShowAgainDialog() {
        Dialogs.SafeClickListener mcl = new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dlg) {
                // Confirming stores the flag, so later closes skip the dialog.
                AppSettings.getInstance().setBoolean("DONTSHOWDIALOGAGAIN", true);
                closeFragment();
                dlg.dismiss();
            }
        };
        Dialogs.getInstance().showChoiceMessage(getActivity(),
                AppConstants.appName, "如不需使用I键快捷面板,可以在高级设置中关闭.",
                true, mcl);
    }

    /**
     * 接收简要信息定义修改后的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            new SafeRunnable(getActivity()) {

                @Override
                public void run_try(Context contex) throws Exception {

                    setActionInfo("广播接收的图层");
                    String action = intent.getAction();
                    switch (action) {
                        case "custorm_setting":
                            String layerName = intent.getStringExtra("FeatureLayerName");
                            // A broadcast without a layer name is ignored; the name is compared
                            // case-insensitively with the current layer.
                            if (TextUtils.isEmpty(layerName)) {
                                return;
                            }
                            if (featureLayer != null && featureLayer.getName().equalsIgnoreCase(layerName)) {

                                String customstr = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                                if (layerSettings != null) {
                                    // An empty value is stored as an empty string; the file is
                                    // saved before refresh redraws the summary.
                                    layerSettings.setSummaryDefinition(!TextUtils.isEmpty(customstr) ? customstr : "");
                                    layerSettings.saveTableFile(FileUtils2.getAdvancedSettingsPath());
                                    refresh();
                                }
                            }
                            break;

                        default:
                            break;
                    }

                }
            };
        }
    };
}
