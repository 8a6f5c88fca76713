/*
 * Lets the user type a point as longitude/latitude or as planar X/Y, checks it against the current
 * layer's projection, and then either marks it on the map or adds it to the sketch tool. initViews
 * reads the layer and its projection once, and every later method uses those fields.
 * coordinateMode (1 = degrees, 2 = planar) decides how the two text fields are read, checked,
 * converted and filled. The two tab clicks convert the typed values between the modes in place. A
 * layout listener shifts the panel above the soft keyboard.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.Dialogs;
import app.geometry.PointGeometry;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import layer.Projection;
import layer.ZoneType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class CoordinateInputFragment extends BaseFragment2 {
    private MapControl mapControl;// 地图控制
    private FeatureLayer layer;// 图层
    /**
     * Selects how xInput/yInput are read: 1 means longitude/latitude in degrees, 2 means planar
     * X/Y. initViews sets it from the layer's projection, and the two tab clicks flip it after
     * converting or clearing the fields.
     */
    private int coordinateMode = 1;// 坐标输入方式：1：经度，2：平面
    /**
     * Set in initViews to pattern ".#######": up to 7 decimals and no forced integer digit, so 0.5
     * formats as ".5".
     */
    private DecimalFormat preciseFormat;// 经纬度
    /**
     * The layer's projection, captured once in initViews; later code mixes this field and
     * layer.getProjection() for the same projection.
     */
    private Projection coordinateSystem;// 坐标系统
    private TextView xLabel, yLabel;// X Y
    private TextView xInput, yInput;// 文本输入文字
    private View geoTypeLine;// 经度 下划线
    private View planeTypeLine;// 平面 下划线
    /**
     * Set in initViews to pattern ".##": planar values are rounded to 2 decimals, so 12.3456
     * becomes "12.35".
     */
    private DecimalFormat coarseFormat;// 平面坐标
    /**
     * Inflated root returned from onCreateView_try; the keyboard listener changes its bottom
     * margin to lift the panel.
     */
    private LinearLayout rootLayout;//移动区域

    /**
     * 根据坐标定位
     */
    private void locateByInput() {
        // Markers are cleared before validation, so a rejected input also leaves the map without
        // the previous marker.
        mapControl.getGeoMap().clearCoordinateOverlay();
        if (validateInput()) {
            String x = xInput.getText().toString();
            String y = yInput.getText().toString();
            PointGeometry gp = null;
            // In degree mode, a geographic layer takes the values as they are. A projected layer
            // first builds the point in the layer's geographic counterpart and transforms it into
            // the layer projection. The target point starts at (0,0) and transformPoint fills it.
            if (coordinateMode == 1) {// 接受经纬度输入
                if (coordinateSystem.isGeographic()) {
                    gp = new PointGeometry(coordinateSystem, Double.parseDouble(x), Double.parseDouble(y));
                } else {// 平面图层
                    Projection sg0 = layer.getProjection().toGeographic();
                    PointGeometry gps1 = new PointGeometry(sg0, Double.parseDouble(x), Double.parseDouble(y));
                    gp = new PointGeometry(layer.getProjection(), 0, 0);
                    Projection.transformPoint(gps1, gp);
                }
            } else if (coordinateMode == 2) { // 平面坐标
                // A geographic layer has no zone of its own, so parseZone derives a projection
                // code from the leading digits of X. A result of 0 means the prefix or the layer
                // code was not recognised, and the method stops with a message.
                if (coordinateSystem.isGeographic()) {// 地理图层接受平面坐标
                    int zoneCode = parseZone(coordinateSystem, x);
                    if (zoneCode == 0) {
                        Dialogs.getInstance();
                        Dialogs.showAppMessage(getActivity(), "无法识别输入的坐标");
                        return;
                    }
                    Projection jp2 = Projection.fromCode(zoneCode);
                    PointGeometry jgps1 = new PointGeometry(jp2, Double.parseDouble(x), Double.parseDouble(y));
                    gp = new PointGeometry(coordinateSystem, 0, 0);
                    Projection.transformPoint(jgps1, gp);
                } else if (coordinateSystem.isProjected()) {
                    gp = new PointGeometry(coordinateSystem, Double.parseDouble(x), Double.parseDouble(y));
                }
            }
            // gp stays null when neither geographic nor projected matched, or when the mode is
            // neither 1 nor 2; nothing is drawn then.
            if (gp != null) {
                drawPoint(gp);
            }
        }
    }

    /**
     * 合法性判断
     *
     * @return 合法/不合法
     */
    private boolean validateInput() {
        // Empty fields are rejected before Double.parseDouble runs, and negative values are
        // rejected next. The remaining checks look only at the text of the integer part. Splitting
        // on a literal dot gives the piece count: "116.39" gives ["116","39"], so the integer part
        // is "116" with 2 pieces. More than 3 pieces means two or more extra dots and fails.
        Projection cpr = layer.getProjection();
        String x = xInput.getText().toString();
        String y = yInput.getText().toString();
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(getActivity(), "坐标录入不完整，无法进行该操作");
            return false;
        }
        double dx, dy;
        try {
            dx = Double.parseDouble(x);
            dy = Double.parseDouble(y);
        } catch (NumberFormatException e) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(getActivity(), "无法识别输入的坐标");
            return false;
        }
        if (dx < 0 || dy < 0) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(getActivity(), "坐标不能录入为负值！");
            return false;
        }
        // Degree mode allows at most 3 integer digits for longitude and 2 for latitude. For
        // example, 116.4/39.9 passes and 1160/39.9 fails.
        if (coordinateMode == 1) {
            String[] xlist = x.split("[.]");
            if (x.contains(".")) {
                x = xlist[0];
            }
            String[] ylist = y.split("[.]");
            if (y.contains(".")) {
                y = ylist[0];
            }
            // 经度
            if (x.length() > 3 || y.length() > 2 || xlist.length > 3 || ylist.length > 3) {
                Dialogs.getInstance();
                Dialogs.showAppMessage(getActivity(), "录入值不符合当前坐标系规则,经度整数位长度不得大于3，纬度整数位长度不得大于2。");
                return false;
            }
        } else {// 平面
            String[] xlist1 = x.split("[.]");
            if (x.contains(".")) {
                x = xlist1[0];
            }
            String[] ylist1 = y.split("[.]");
            if (y.contains(".")) {
                y = ylist1[0];
            }
            // On a geographic layer, planar input must carry a zone prefix: X needs exactly 8
            // integer digits (for example 38500000), and parseZone later reads the first two
            // digits. Y may have up to 7.
            if (coordinateSystem.isGeographic()) {// 经纬度图层输入平面坐标的规则情况
                if (x.length() != 8 || y.length() > 7 || xlist1.length > 3 || ylist1.length > 3) {
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(getActivity(), "录入值不符合当前坐标系规则,需要输入带带号平面坐标。");
                    return false;
                }
            }
            // A projected layer is checked by its code. Codes in isZonedCrs ranges need the same
            // 8-digit X. Codes in isUnzonedCrs ranges allow at most 6 integer digits for X. Codes
            // in neither range pass with no length check.
            if (coordinateSystem.isProjected()) {// 平面图层
                if (isZonedCrs(coordinateSystem.getCode())) {// 平面图层为带带号
                    if (x.length() != 8 || y.length() > 7 || xlist1.length > 3 || ylist1.length > 3) {
                        Dialogs.getInstance();
                        Dialogs.showAppMessage(getActivity(), "录入值不符合当前坐标系规则,需要输入带带号平面坐标。");
                        return false;
                    }
                }
                if (isUnzonedCrs(cpr.getCode())) {// 平面图层为无带号
                    if (x.length() > 6 || y.length() > 7 || xlist1.length > 3 || ylist1.length > 3) {
                        Dialogs.getInstance();
                        Dialogs.showAppMessage(getActivity(), "录入值不符合当前坐标系规则，无带号坐标系X整数位长度不得大于6，Y整数位长度不得大于7。");
                        return false;
                    }

                }
            }
        }
        return true;
    }


    /**
     * 关闭坐标快速定位
     */
    private void closeFragment() {
        // Redraws the map without the markers, then removes the fragment in a new transaction;
        // onDestroy_try then clears the markers once more.
        mapControl.getGeoMap().clearCoordinateOverlay();
        mapControl.refreshMap();
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * 加点
     *
     * @param gps 坐标点
     */
    private void drawPoint(PointGeometry gps) {
        // 画
        // The overlay is attached before the point is added, and refresh comes last, so the point,
        // mode and centring changes all show in one redraw. Marker mode 1 is used here; the create
        // button's delayed handler switches to mode 2.
        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().addCoordinatePoint(gps);
        mapControl.getGeoMap().setCoordinateStyle(1);
        mapControl.getGeoMap().setMapCenter(gps);
        mapControl.getGeoMap().requestRedraw();
    }

    /**
     * 解析带号
     */
    private int parseZone(Projection jwd, String x) {
        // Returns 0 unless X has at least 8 characters, its first two digits fall in 25..45 or
        // 13..23, and the layer code is one of the four listed. Otherwise the code is a block base
        // plus an offset. For example, X "38500000" on code 4490 gives xa=38 and 4512+38-24 =
        // 4526, which isZonedCrs accepts because 4512 < 4526 < 4534. Prefix "24" and "12" fall in
        // neither range and return 0.
        int zone = 0;
        int layerCode = jwd.getCode();
        int length = x.length();
        if (length >= 8) {
            String xval = x.substring(0, 2);
            int xa = Integer.parseInt(xval);
            if (xa > 24 && xa < 46) {
                if (layerCode == 4214) {
                    zone = 2400 + xa - 24;
                } else if (layerCode == 4610) {
                    zone = 2348 + xa - 24;
                } else if (layerCode == 4326) {
                    zone = 1000022 + xa - 24;
                } else if (layerCode == 4490) {
                    zone = 4512 + xa - 24;
                }
            } else if (xa > 12 && xa < 24) {
                if (layerCode == 4214) {
                    zone = 21412 + xa - 12;
                } else if (layerCode == 4610) {
                    zone = 2326 + xa - 12;
                } else if (layerCode == 4326) {
                    zone = 1000000 + xa - 12;
                } else if (layerCode == 4490) {
                    zone = 4490 + xa - 12;
                }
            }
        }
        return zone;
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void initViews(LinearLayout layout) {
        //当前创建图层
        TextView current_create_layer = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.current_create_layer);
        // Labels and inputs are kept as fields because the mode switches relabel and refill them.
        // The other views only need click wiring, so they stay local.
        xLabel = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.navigation_x);
        // 文本输入框输入文字
        xInput = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.navigation_x_et);
        yLabel = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.navigation_y);
        yInput = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.navigation_y_et);
        // 经纬度
        TextView jingweidu_type = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.jingweidu_type);
        jingweidu_type.setOnClickListener(clickListener);
        // 平面坐标
        TextView pingmian_type = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.pingmian_type);
        pingmian_type.setOnClickListener(clickListener);
        // 下划线
        geoTypeLine = layout.findViewById(cn.dradavo.mapzone.R.id.jingweidu_type_line);
        planeTypeLine = layout.findViewById(cn.dradavo.mapzone.R.id.pingmian_type_line);
        // 定位
        TextView location_tv = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.location_tv);
        location_tv.setOnClickListener(clickListener);
        // 创建
        TextView create_point_tv = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.create_point_tv);
        create_point_tv.setOnClickListener(clickListener);
        // 获取地图中心
        TextView input_map_center_ponit = (TextView) layout.findViewById(cn.dradavo.mapzone.R.id.input_map_center_ponit);
        input_map_center_ponit.setOnClickListener(clickListener);
        // 关闭
        ImageView close_iv = (ImageView) layout.findViewById(cn.dradavo.mapzone.R.id.close_iv);
        close_iv.setOnClickListener(clickListener);
        // x十（一）
        ImageView add_x = (ImageView) layout.findViewById(cn.dradavo.mapzone.R.id.add_x);
        add_x.setOnClickListener(clickListener);
        // y
        ImageView add_y = (ImageView) layout.findViewById(cn.dradavo.mapzone.R.id.add_y);
        add_y.setOnClickListener(clickListener);
        // x一（十）
        ImageView delete_x = (ImageView) layout.findViewById(cn.dradavo.mapzone.R.id.delete_x);
        delete_x.setOnClickListener(clickListener);
        // y
        ImageView delete_y = (ImageView) layout.findViewById(cn.dradavo.mapzone.R.id.delete_y);
        delete_y.setOnClickListener(clickListener);
        // 图层名字
        String layerName = MainPageState.getInstance().getLayerName();
        // The map control comes from the application and the layer is looked up by the name held
        // in MainPageState. Everything later assumes this lookup succeeded.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // 根据图层名字获取图层
        layer = mapControl.getGeoMap().findFeatureLayerByName(layerName);
        // 设置当前创建图层坐标系
        String coordinate = layer.getProjection().getName();
        String currentLayerText = "当前图层坐标系（" + coordinate + ")";
        current_create_layer.setText(currentLayerText);
        // 经纬度转换
        preciseFormat = new DecimalFormat(".#######", new DecimalFormatSymbols(Locale.US));
        // 平面坐标转换
        coarseFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        // 当前图层坐标系
        coordinateSystem = layer.getProjection();
        // The starting mode follows the layer: degrees for a geographic layer, planar otherwise.
        // Only mode 2 needs its labels, hint and underline changed here. Mode 1 keeps the views as
        // inflated.
        if (coordinateSystem.isGeographic()) {
            coordinateMode = 1;
        } else {
            // 默认为平面坐标系
            coordinateMode = 2;
        }
        if (coordinateMode == 2) {
            xLabel.setText("X");
            yLabel.setText("Y");
            xInput.setText("");
            yInput.setText("");
            // 判断是否带带号
            if (isZonedCrs(coordinateSystem.getCode())) {
                xInput.setHint("需要输入带号");
            } else {
                xInput.setHint("");
            }
            geoTypeLine.setVisibility(View.INVISIBLE);
            planeTypeLine.setVisibility(View.VISIBLE);
        }
        // 监听软件盘弹起
        xInput.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 监听软件盘弹起
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The obscured height is the root view height minus the bottom of the visible frame.
            // The first callback stores it as baseHeight, which is the offset with no keyboard. A
            // later larger value is taken as keyboardHeight. For example, base 126 and keyboard
            // 900 give a bottom margin of 774, which lifts rootLayout above the keyboard.
            Rect rect = new Rect();
            if (getActivity() == null || getActivity().getWindow() == null) {
                return;
            }
            // 获取当前的可视区域
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 窗口底部被遮挡的高度
            int visibleHeight = getActivity().getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
            // 首次回调时记录基准高度
            if (baseHeight < 0) {
                baseHeight = visibleHeight;
            } else {// 弹出时才记录
                if (visibleHeight > baseHeight) {
                    keyboardHeight = visibleHeight;
                }
            }
            // Re-layout caused by the margin change fires this again with the same height;
            // returning here stops the margin from being reset straight away.
            if (visibleHeight == keyboardHeight && keyboardShown) {// 更改布局时多次回调
                return;
            }
            // Any other height while shown counts as the keyboard closing. The margin and
            // keyboardHeight are reset, so the next opening is measured fresh.
            if (keyboardShown) {
                keyboardShown = false;
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                margin.setMargins(0, 0, 0, 0);
                rootLayout.setLayoutParams(margin);
                rootLayout.invalidate();
                keyboardHeight = 0;
            } else {// 软件盘弹出的时候
                if (baseHeight >= 0 && keyboardHeight != 0 && keyboardHeight > baseHeight) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                    margin.setMargins(0, 0, 0, keyboardHeight - baseHeight);
                    rootLayout.setLayoutParams(margin);
                    rootLayout.invalidate();
                    keyboardShown = true;
                }
                Log.d("zza", "Size: " + visibleHeight);
            }
        }
    };

    /**
     * 设置中心点
     */
    private void fillCenterPoint() {
        // 获取中心点坐标
        PointGeometry gps = mapControl.getGeoMap().getCurrentCenter();
        // 中心点坐标转换
        PointGeometry center = new PointGeometry(layer.getProjection(), 0, 0);
        // The map centre is first transformed into the layer projection. Each mode then converts
        // from there: degrees for mode 1 (7 decimals), planar for mode 2 (2 decimals).
        Projection.transformPoint(gps, center);
        if (coordinateMode == 1) {
            if (coordinateSystem.isGeographic()) {
                xInput.setText("" + preciseFormat.format(center.getX()));
                yInput.setText("" + preciseFormat.format(center.getY()));
            } else {
                Projection jwd = coordinateSystem.toGeographic();
                PointGeometry jwdgps = new PointGeometry(jwd, 0, 0);
                Projection.transformPoint(center, jwdgps);
                xInput.setText("" + preciseFormat.format(jwdgps.getX()));
                yInput.setText("" + preciseFormat.format(jwdgps.getY()));
            }
        } else {// 平面
            if (coordinateSystem.isGeographic()) {
                // A geographic layer has no planar form, so a zoned projection is chosen from the
                // centre's longitude (ZoneType3, flag true), and the point is shown in that zone
                // with its prefix included.
                Projection zproject = Projection.projectionForZone(coordinateSystem, center.getX(),
                        ZoneType.ZoneType3, true);//这里带带号计算
                PointGeometry zongxiangs = new PointGeometry(zproject, 0, 0);
                Projection.transformPoint(center, zongxiangs);
                xInput.setText("" + coarseFormat.format(zongxiangs.getX()));
                yInput.setText("" + coarseFormat.format(zongxiangs.getY()));
            } else {
                xInput.setText("" + coarseFormat.format(center.getX()));
                yInput.setText("" + coarseFormat.format(center.getY()));
            }
        }
    }


    /**
     * 是否为带带号的投影坐标系
     */
    public boolean isZonedCrs(int epsgCode) {
        // Bounds are strict on both ends, so each range is the codes between the listed limits:
        // 2401..2421, 4513..4533, 1000023..1000043 and so on. These match what parseZone produces
        // for prefixes 25..45 and 13..23 on each layer code.
        if ((epsgCode > 2400 && epsgCode < 2422)// 北京54
                || (epsgCode > 21412 && epsgCode < 21424)// 北京54
                || (epsgCode > 2348 && epsgCode < 2370)// 西安80
                || (epsgCode > 2326 && epsgCode < 2338)// 西安80
                || (epsgCode > 4512 && epsgCode < 4534)// CGCS2000
                || (epsgCode > 4490 && epsgCode < 4502)// CGCS2000
                || (epsgCode > 1000022 && epsgCode < 1000044)// WGS84
                || (epsgCode > 1000000 && epsgCode < 1000012)) {// WGS84

            return true;
        }
        return false;
    }

    /**
     * 是否为不带带号的投影坐标系
     */
    public boolean isUnzonedCrs(int epsgCode) {
        // The ranges follow on from those in isZonedCrs; for example, 2422..2442 comes after
        // 2401..2421. A code accepted by one method is never accepted by the other.
        if ((epsgCode > 2421 && epsgCode < 2443)
                || (epsgCode > 21452 && epsgCode < 21464)
                || (epsgCode > 2369 && epsgCode < 2391)
                || (epsgCode > 2337 && epsgCode < 2349)
                || (epsgCode > 4533 && epsgCode < 4555)
                || (epsgCode > 4501 && epsgCode < 4513)
                || (epsgCode > 1000043 && epsgCode < 1000065)
                || (epsgCode > 1000011 && epsgCode < 1000023)) {

            return true;
        }
        return false;
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.navigation_input_layout, container, false);
        // Only in portrait: the width in dp is widthPixels divided by density. For example, 1600
        // px at density 2.0 gives 800 dp, which exceeds 500, so the panel gets the fixed width and
        // height from dimens. Narrower screens keep the layout's own size.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 屏幕宽度（像素）
            float width = dm.widthPixels;
            float screenDensity = dm.density;
            float width_px = width / screenDensity;
            if (width_px > 500) {//宽屏设备竖屏时布局固定大小
                LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                        (int) getActivity().getResources().getDimension(R.dimen.main_navigation_input_w),
                        (int) getActivity().getResources().getDimension(R.dimen.main_navigation_input_h));
                rootLayout.setLayoutParams(Params);
            }
        }
        initViews(rootLayout);

        return rootLayout;
    }

    @Override
    public void onDestroy_try() throws Exception {
        // Sets the window's soft input mode to SOFT_INPUT_ADJUST_NOTHING and clears the markers
        // this panel drew.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        mapControl.getGeoMap().clearCoordinateOverlay();
        super.onDestroy_try();
    }

    @SuppressLint("HandlerLeak")
    private SafeHandler handler = new SafeHandler(getActivity()) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            // Runs about 100 ms after the create button is pressed and switches the map markers to
            // mode 2, then redraws.
            mapControl.getGeoMap().setCoordinateStyle(2);
            mapControl.getGeoMap().requestRedraw();
        }
    };
    /**
     * Keyboard-tracking state shared across layoutListener callbacks. Both heights are in pixels
     * of obscured window bottom; baseHeight is -1 and keyboardHeight 0 until measured.
     */
    private int baseHeight = -1;
    private int keyboardHeight = 0;
    private boolean keyboardShown = false;

    /**
     * One listener for every clickable view, dispatched by view id.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == cn.dradavo.mapzone.R.id.location_tv) {//定位
                locateByInput();
            } else if (id == cn.dradavo.mapzone.R.id.create_point_tv) {//创建
                // The delayed message is queued before validation, so the marker-mode switch
                // happens even if the input is rejected.
                handler.sendEmptyMessageDelayed(0, 100);
                if (validateInput()) {
                    String x = xInput.getText().toString();
                    String y = yInput.getText().toString();
                    PointGeometry gp = null;
                    // Same conversion as locateByInput, except that the degree branch on a
                    // projected layer uses coordinateSystem and requires isProjected. The point
                    // goes to the sketch tool and the map pans to it, rather than drawing a
                    // marker.
                    if (coordinateMode == 1) {// 接受经纬度输入
                        if (coordinateSystem.isGeographic()) {
                            // 当前坐标系为地理坐标系
                            gp = new PointGeometry(coordinateSystem, Double.parseDouble(x), Double.parseDouble(y));
                        } else if (coordinateSystem.isProjected()) {// 平面图层
                            Projection sg0 = coordinateSystem.toGeographic();
                            PointGeometry gps1 = new PointGeometry(sg0, Double.parseDouble(x), Double.parseDouble(y));
                            gp = new PointGeometry(coordinateSystem, 0, 0);
                            Projection.transformPoint(gps1, gp);
                        }
                    } else if (coordinateMode == 2) { // 平面坐标
                        if (coordinateSystem.isGeographic()) {// 地理图层接受平面坐标
                            int zoneCode = parseZone(coordinateSystem, x);
                            if (zoneCode == 0) {
                                Dialogs.getInstance();
                                Dialogs.showAppMessage(getActivity(), "无法识别输入的坐标");
                                return;
                            }
                            Projection jp2 = Projection.fromCode(zoneCode);
                            PointGeometry jgps1 = new PointGeometry(jp2, Double.parseDouble(x), Double.parseDouble(y));
                            gp = new PointGeometry(coordinateSystem, 0, 0);
                            Projection.transformPoint(jgps1, gp);
                        } else if (coordinateSystem.isProjected()) {
                            gp = new PointGeometry(coordinateSystem, Double.parseDouble(x), Double.parseDouble(y));
                        }
                    }
                    MainPageState.getInstance().getSketchTool().addGeometry(gp);
                    // 地图移动至指定位置
                    mapControl.panToGeoPoint(gp);
                }
            } else if (id == cn.dradavo.mapzone.R.id.close_iv) {//关闭
                closeFragment();
            } else if (id == cn.dradavo.mapzone.R.id.input_map_center_ponit) {//获取地图中心
                fillCenterPoint();
            } else if (id == cn.dradavo.mapzone.R.id.jingweidu_type) {//经纬度
                // Switching to degrees only acts from planar mode. With a field empty it just
                // relabels and clears. Otherwise validateInput still applies the planar rules,
                // because coordinateMode is changed only after the conversion succeeds.
                if (coordinateMode == 2) {
                    String x1 = xInput.getText().toString();
                    String y1 = yInput.getText().toString();
                    if (TextUtils.isEmpty(x1) || TextUtils.isEmpty(y1)) {
                        xLabel.setText("经度");
                        yLabel.setText("纬度");
                        // 文本输入框文字清空
                        xInput.setText("");
                        yInput.setText("");
                        // 设置提示文字
                        xInput.setHint("仅支持输入度");
                        coordinateMode = 1;
                        geoTypeLine.setVisibility(View.VISIBLE);
                        planeTypeLine.setVisibility(View.INVISIBLE);
                    } else {
                        if (validateInput()) {
                            int jz = 0;
                            // Planar input on a projected layer is in the layer's own projection.
                            // On a geographic layer the zone comes from the X prefix, so
                            // "38500000" on code 4490 is read as projection 4526.
                            if (coordinateSystem.isProjected()) {//当前图层为投影坐标系时直接使用其编号
                                jz = coordinateSystem.getCode();
                            } else {
                                jz = parseZone(coordinateSystem, x1);
                            }
                            if (jz == 0) {
                                Dialogs.getInstance();
                                Dialogs.showAppMessage(getActivity(), "无法识别输入的坐标");
                                return;
                            }
                            Projection jp = Projection.fromCode(jz);
                            //进行平面坐标转换为经纬度
                            PointGeometry jwdgps1 = new PointGeometry(jp, Double.parseDouble(x1),
                                    Double.parseDouble(y1));
                            PointGeometry jwdgps;
                            // The target is always geographic: the layer itself, or the geographic
                            // counterpart of a projected layer. The result is written back with up
                            // to 7 decimals.
                            if (coordinateSystem.isGeographic()) {//当前图层的经纬度坐标系编号
                                jwdgps = new PointGeometry(coordinateSystem, 0, 0);
                            } else {//平面图层
                                Projection zproject = coordinateSystem.toGeographic();
                                jwdgps = new PointGeometry(zproject, 0, 0);
                            }
                            Projection.transformPoint(jwdgps1, jwdgps);
                            //设置经度纬度值,并精确到小数点后7位
                            xInput.setText("" + preciseFormat.format(jwdgps.getX()));
                            yInput.setText("" + preciseFormat.format(jwdgps.getY()));
                            coordinateMode = 1;
                            geoTypeLine.setVisibility(View.VISIBLE);
                            planeTypeLine.setVisibility(View.INVISIBLE);
                            xLabel.setText("经度");
                            yLabel.setText("纬度");
                        }
                    }
                }
            } else if (id == cn.dradavo.mapzone.R.id.pingmian_type) {//平面坐标
                // Switching to planar only acts from degree mode. Empty fields are just relabelled
                // and cleared, with the zone hint shown for zoned layer codes. Otherwise the
                // degree values are checked under the degree rules before conversion.
                if (coordinateMode == 1) {
                    String x2 = xInput.getText().toString();
                    String y2 = yInput.getText().toString();
                    if (TextUtils.isEmpty(x2) || TextUtils.isEmpty(y2)) {
                        xLabel.setText("X");
                        yLabel.setText("Y");
                        // 文本输入框文字清空
                        xInput.setText("");
                        yInput.setText("");
                        // 设置提示文字
                        if (isZonedCrs(coordinateSystem.getCode())) {
                            xInput.setHint("需要输入带号");
                        } else {
                            xInput.setHint("");
                        }
                        coordinateMode = 2;
                        geoTypeLine.setVisibility(View.INVISIBLE);
                        planeTypeLine.setVisibility(View.VISIBLE);
                    } else {
                        if (validateInput()) {
                            PointGeometry pingmiangps;
                            PointGeometry zongxiangs;
                            // A geographic layer has no planar projection, so one is chosen from
                            // the typed longitude (ZoneType3, flag true). The resulting X carries
                            // a zone prefix, which matches the 8-digit rule validateInput applies
                            // in planar mode.
                            if (coordinateSystem.isGeographic()) {
                                //当前图层的经纬度坐标系编号，即地理坐标系–不带带
                                pingmiangps = new PointGeometry(coordinateSystem, Double.parseDouble(x2), Double.parseDouble(y2));
                                //根据经度计算带号投影坐标系
                                Projection zproject = Projection.projectionForZone(layer.getProjection(), pingmiangps.getX(),
                                        ZoneType.ZoneType3, true);//这里带带号计算
                                zongxiangs = new PointGeometry(zproject, 0, 0);
                            } else {
                                Projection jwd = coordinateSystem.toGeographic();
                                pingmiangps = new PointGeometry(jwd, Double.parseDouble(x2), Double.parseDouble(y2));
                                //当前图层的PCS编号（投影坐标系）
                                zongxiangs = new PointGeometry(coordinateSystem, 0, 0);
                            }
                            //进行经纬度转换为平面坐标
                            Projection.transformPoint(pingmiangps, zongxiangs);
                            // 设置为精确到小数点后2位
                            xInput.setText("" + coarseFormat.format(zongxiangs.getX()));
                            yInput.setText("" + coarseFormat.format(zongxiangs.getY()));
                            // The mode and views change only after a successful conversion, so a
                            // rejected input leaves the panel in degree mode with the text
                            // unchanged.
                            coordinateMode = 2;
                            geoTypeLine.setVisibility(View.INVISIBLE);
                            planeTypeLine.setVisibility(View.VISIBLE);
                            xLabel.setText("X");
                            yLabel.setText("Y");
                        }
                    }
                }
            }
        }
    };
}
