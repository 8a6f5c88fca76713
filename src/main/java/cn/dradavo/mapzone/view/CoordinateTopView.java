/*
 * Drives the coordinate strip at the top of the main map screen. It listens for GNSS fixes and
 * status events, converts each fix into the chosen coordinate systems and degree formats, and
 * writes the result into one text view, with the map center shown in a second one. Display
 * switches, formats and the two chosen projections live in fields that loadSettings fills from a
 * key:value string in AppSettings and saveSettings writes back. Every row of showSettingDialog and
 * showStyleDialog routes through one click listener, which edits those fields and raises changed
 * flags so fixes show zero placeholders until saved. attachActivity registers the view with the
 * GPS locator and stores the location service that updateDisplay needs before it adds the GNSS
 * line.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.GpsControlActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.gpsstatus.GpsStatusImageView;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;
import constants.AppConstants;
import app.paths.ScreenOrientation;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import gps.GpsStatusListener;
import positioning.LocationProvider;
import layer.Projection;
import app.location.GpsLocationManager;
import app.util.NetworkUtils2;
import app.util.AppSettings;
import app.util.Logger;
import app.util.ParseUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 测图首页顶部界面控制包括 1.坐标 2.定位
 *
 * 坐标显示包括 1.GPS坐标 2.影射坐标 3.中心点坐标 精度 定位状态 当前卫星/可见卫星 速度
 */
public class CoordinateTopView extends LinearLayout implements PopupPresenter, GpsStatusListener {

    /**
     * Unformatted center coordinates from the last dismissPopup call, as returned by
     * getAndSetScreenCenter. The value is null when the map had no usable center or no projection.
     */
    private String[] lastCenterCoords;

    /**
     * Selects which coordinate the style dialog edits: "GNSS", "CURRENTPROJECT" for the projection
     * line, or "CENTERPOINT". The click handler sets it just before showStyleDialog and reads it
     * again when a style row is chosen.
     */
    private String coordinateMode = "GNSS";
    /**
     * Format used when building the GNSS text: 1 is decimal degrees, 2 is degrees and minutes, 3
     * is degrees, minutes and seconds, matching the three rows of the style dialog. gpsStyle holds
     * the same choice for the dialog's label and radio buttons, and the click handler always
     * updates both together.
     */
    private int gpsCoordStyle = 1;
    /**
     * Field initializers run in declaration order, so these copy gpsCoordStyle's starting value of
     * 1 before loadSettings can overwrite any of them. Later changes to gpsCoordStyle do not flow
     * into them.
     */
    private int shadowCoordStyle = gpsCoordStyle, shadowStyle = gpsCoordStyle, gpsStyle = gpsCoordStyle;
    /**
     * centerCoordStyle can also be -1, which is set when the center projection is not geographic.
     * dismissPopup then skips every degree style and applies only two-decimal rounding, while
     * saveSettings turns the -1 back into 1.
     */
    private int centerCoordStyle = gpsCoordStyle, centerStyle = gpsCoordStyle;

    private ForcedTextView shadowCoordinateText;
    private ForcedTextView centerCoordinateText;
    private RelativeLayout gpsLayout;

    /**
     * These switches, together with the ones below, decide which parts updateDisplay appends;
     * loadSettings restores them from the stored setting string.
     */
    private boolean showShadow = true, showCenter = false, showGps = false;//坐标显示
    private boolean showAltitude = false, showAccuracy = false,showSatellite=false;
    private boolean showSpeed = false;

    private LinearLayout shadowStyleLayout, centerStyleLayout;
    private LinearLayout shadowCoordinateLayout;
    private LinearLayout shadowStyleContainer, centerStyleContainer;


    /**
     * Scratch flags describing the chosen shadow projection, filled from isGeographic and isWgs84
     * whenever a projection is picked or the settings dialog opens, and used to choose
     * shadowDisplayMode. The center-projection callbacks also write shadowGeographic.
     */
    private boolean shadowGeographic, shadowWgs84;

    private BaseMainActivity baseActivity;
    private GpsStatusImageView gpsStatusView;
    private TextView coordinateText, centerText;// 坐标显示相关控件
    private TextView statisticsText;
    private TextView gpsStyleText, shadowStyleText, centerStyleText;// GPS、影射、中心点显示格式
    private Projection shadowProjection, centerProjection;// 影射投影、中心点坐标系
    private String degreeFormat = "DD.DDDDDDD°", minuteFormat = "DD°MM.MMMMM′", secondFormat = "DD°MM′SS.SSSS″";//度、度分、度分秒格式
    private String noGnssText = "未开启定位，请打开GNSS";

    private TextView autoFixText;//自动校正

    private MapControl mapControl;
    /**
     * Cleared by the first non-null fix delivered to locationChanged, whatever its coordinates, so
     * the signal icon is forced at most once.
     */
    private boolean firstLocation = true;

    /**
     * Null until the first status event reaches onGpsStatusUpdate. While it is null, updateDisplay
     * leaves out the satellite pair entirely, even when showSatellite is on.
     */
    private List<GpsSatellite> satellites;// 当前卫星
    private int satelliteCount;// 可见卫星

    /**
     * Screen metrics captured once in the constructor. updateDisplay compares their width with the
     * measured text width to pick a single-line or a multi-line layout.
     */
    private DisplayMetrics metrics;

    public View view;

    private int shadowDisplayMode = 1;// 1：只显示影射或地理坐标系 2：只显示wgs84坐标系 3：显示wgs84和本地地理坐标系 默认为1，当影射地理切换时，调整坐标显示

    public android.app.AlertDialog settingsDialog;// 实时信息显示设置
    private android.app.AlertDialog styleDialog;// 坐标显示格式选择
    private RadioButton style1Radio, style2Radio, style3Radio;// 度、度分、度分秒 选择按钮

    /**
     * 设置坐标和中心点是否改变
     */
    private boolean gpsStyleChanged = false, shadowStyleChanged = false, altitudeStyleChanged = false,
            accuracyStyleChanged = false, satelliteStyleChanged = false, speedStyleChanged = false
            , centerStyleChanged = false;
    /**
     * Settings-dialog widgets assigned by showSettingDialog. They are null until that dialog has
     * been opened once, so saveSettings and the checkbox branches of clickListener depend on it
     * having run first.
     */
    private CheckBox gpsCheckBox, shadowCheckBox, centerCheckBox, heightCheckBox, longitudeCheckBox, satelliteCheckBox,
            speedCheckBox;

    /**
     * Fires on connectivity changes once registerListeners has added it. It only ever clears the
     * display through showNoLocation and never restores a coordinate line.
     */
    private BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The message is shown only when the GPS provider is off and network location is
            // either disabled in settings or has no connection.
            if (!(isGpsProviderEnabled(getContext()) || isNetworkLocationEnabled(getContext()))) {
                showNoLocation();
            }
        }
    };


    /**
     * Inflation path from XML; it delegates with a default style of 0.
     */
    public CoordinateTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The hosting context must be a BaseMainActivity; any other context throws ClassCastException
     * at the cast below.
     */
    public CoordinateTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        baseActivity = (BaseMainActivity) context;

        // Saved settings are loaded before the layout is inflated. The formatter, flag and
        // observer fields declared further down are already initialized here, because instance
        // initializers run before the constructor body.
        loadSettings();
        initViews();

        // Filled from the default display of the host window; updateDisplay later reads only
        // widthPixels.
        metrics = new DisplayMetrics();
        baseActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    /**
     * Returns the full physical height minus the usable display height; for example, 2340 real
     * pixels and 2214 usable pixels give 126. If the reflective lookup fails, getHasVirtualKey
     * yields 0 and the result is negative.
     */
    public int getNavigationBarHeight() {
        return getHasVirtualKey() - getNoHasVirtualKey();
    }

    /**
     * Height of the default display as the app sees it, as opposed to the getRealMetrics value
     * read below.
     */
    public int getNoHasVirtualKey() {
        return baseActivity.getWindowManager().getDefaultDisplay().getHeight();
    }

    //得到可移动部分的最大高度
    private int getHasVirtualKey() {
        // Calls Display.getRealMetrics through reflection to read the full screen height,
        // including any navigation bar. Any exception is printed and the method returns 0.
        int dpi = 0;
        Display display = baseActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Reads the qemu.hw.mainkeys system property by reflecting on the hidden
     * android.os.SystemProperties class. Every failure, including a missing class or denied
     * access, is swallowed and yields null.
     */
    private String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
        }
        return sNavBarOverride;
    }

    /*
     * 加载保存设置
     */
    private void loadSettings() {
        // The stored value is a list such as selectGPS:2;isshowgps:true;shadowstyle:3, as written
        // by saveSettings. An empty or missing string keeps the field defaults.
        String setting = AppSettings.getInstance().getString3("TOPCOORDINATESETTING");
        if (!TextUtils.isEmpty(setting)) {
            String[] datas = setting.split(";");
            for (int index = 0; index < datas.length; index++) {
                // Each entry must contain a colon: an entry without one throws
                // ArrayIndexOutOfBoundsException on column[1]. A non-numeric value for an
                // Integer.parseInt key throws NumberFormatException. Both escape into the
                // constructor. Unknown keys are ignored, and a repeated key keeps its last value.
                String[] column = datas[index].split(":");
                String columnName = column[0];
                String value = column[1];
                if (columnName.equals("selectGPS")) {//gps显示格式
                    gpsStyle = ParseUtils.parseInt(value);
                } else if (columnName.equals("selectShadow")) {// 影射显示格式
                    shadowStyle = Integer.parseInt(value);
                } else if (columnName.equals("selectCenterPoint")) {// 中心点显示格式
                    centerStyle = Integer.parseInt(value);
                } else if (columnName.equals("gpsCoordinateStyle")) {// gps显示样式
                    gpsCoordStyle = Integer.parseInt(value);
                } else if (columnName.equals("shadowCoordinateStyle")) {// 影射显示样式
                    shadowCoordStyle = Integer.parseInt(value);
                } else if (columnName.equals("centerPointCoordinateStyle")) {// 中心点显示样式
                    centerCoordStyle = Integer.parseInt(value);
                } else if (columnName.equals("isshowgps")) {// 说否显示GPS
                    // Boolean.parseBoolean returns true only for "true", ignoring case, so any
                    // other text turns the switch off rather than failing.
                    showGps = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowtouying")) {// 是否显示影射投影
                    showShadow = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowgaocheng")) {// 是否显示高程
                    showAltitude = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowjingdu")) {// 是否显示精度
                    showAccuracy = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowcenter")) {// 是否显示中心点
                    showCenter = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowsatellite")) {// 是否显示卫星
                    showSatellite = Boolean.parseBoolean(value);
                } else if (columnName.equals("isshowsudu")) {// 是否显示实时速度
                    showSpeed = Boolean.parseBoolean(value);
                } else if (columnName.equals("shadowstyle")) {// 影射投影显示模式
                    shadowDisplayMode = Integer.parseInt(value);
                }
            }
        }

        // Projection codes are stored as ints, and 0 means none was saved. The field then stays
        // null, so later code falls back to the map's projection.
        int projectionCode = AppSettings.getInstance().getIntSetting("TOPCOORDINATSHADOWSYSTEM", 0);
        if (projectionCode != 0) {//0为没有
            shadowProjection = Projection.fromCode(projectionCode);
        }

        int centerPointCode = AppSettings.getInstance().getIntSetting("TOPCOORDINATCENTERSYSTEM", 0);
        if (centerPointCode != 0) {//0为没有
            centerProjection = Projection.fromCode(centerPointCode);
        }

    }

    /*
     * 设置坐标和影射地理坐标系状态
     */
    private void saveSettings() {

        // With both the GNSS and the projection boxes cleared, showGps is forced back on, so a
        // save keeps at least the GNSS line.
        if (!gpsCheckBox.isChecked() && !shadowCheckBox.isChecked()) {
            showGps = true;
        }

        // Saving ends the preview state. While any of these flags is true, updateDisplay and the
        // center formatting print zero placeholders instead of live values, so they must all be
        // cleared before the next fix arrives.
        gpsStyleChanged = false;
        shadowStyleChanged = false;
        altitudeStyleChanged = false;
        accuracyStyleChanged = false;
        satelliteStyleChanged = false;
        speedStyleChanged = false;
        centerStyleChanged = false;

        if (centerCheckBox.isChecked()) {
            showCenter = true;
            centerText.setVisibility(View.VISIBLE);
            // This call also fills centerProjection from the map when it is still null. A null
            // result ends the method here, before the dialog is dismissed and before anything
            // below is persisted.
            String[] coords = this.getAndSetScreenCenter();
            if (coords == null) {
                return;
            }
            if (coords.length == 2) {
                String x = coords[0];
                String y = coords[1];
                if (showCenter) {//影射
                    // A -1 marker from a non-geographic center projection is mapped to the decimal
                    // style, so the center is first printed with up to seven decimals and then
                    // rounded further below.
                    if (centerCoordStyle == -1) centerCoordStyle = 1;
                    if (centerCoordStyle == 1) {
                        if (centerStyleChanged) {
                            x = "00.0000000";
                            y = "000.0000000";
                        } else {
                            // The pattern '.#######' keeps up to seven decimals and drops trailing
                            // zeros; for example, 116.4500000 becomes 116.45.
                            DecimalFormat df = new DecimalFormat(".#######");
                            x = (df.format(Double.parseDouble(x)));
                            y = (df.format(Double.parseDouble(y)));
                        }

                    } else if (centerCoordStyle == 2) {
                        if (centerStyleChanged) {
                            x = "00°00.00000′";
                            y = "000°00.00000′";
                        } else {
                            // formatDegrees splits on the decimal point. The values from
                            // getAndSetScreenCenter come from Double.toString, which always
                            // contains one.
                            x = formatDegrees(x, 2);
                            y = formatDegrees(y, 2);
                        }


                    } else if (centerCoordStyle == 3) {
                        if (centerStyleChanged) {
                            x = "00°00′00.0000″";
                            y = "000°00′00.0000″";
                        } else {
                            x = formatDegrees(x, 3);
                            y = formatDegrees(y, 3);
                        }
                    }
                }
                //判断坐标系
                if (!centerProjection.isGeographic()) {
                    // Projected centers are rounded to two decimals; for example, 500123.4567
                    // becomes 500123.46. This step parses x and y again, so it requires them still
                    // to be numeric, which holds for style 1 and the mapped -1.
                    DecimalFormat df = new DecimalFormat(".##");
                    x = df.format(Double.parseDouble(x));
                    y = df.format(Double.parseDouble(y));
                }

                centerText.setText("中  心 : " + x + "," + y);
                centerText.setVisibility(View.VISIBLE);

            }

        } else {
            showCenter = false;
            centerText.setVisibility(View.GONE);
        }

        settingsDialog.dismiss();

        // Serializes in the same key:value; form that loadSettings parses. Booleans print as true
        // or false, and shadowDisplayMode prints as its number.
        String setting = "selectGPS" + ":" + gpsStyle + ";" + "selectShadow" + ":" + shadowStyle + ";"
                + "selectCenterPoint" + ":" + centerStyle + ";" + "gpsCoordinateStyle" + ":" + gpsCoordStyle + ";"
                + "shadowCoordinateStyle" + ":" + shadowCoordStyle + ";" + "centerPointCoordinateStyle"
                + ":" + centerCoordStyle + ";" + "isshowgps" + ":" + showGps + ";" + "isshowtouying" + ":" + showShadow + ";" + "isshowgaocheng" + ":"
                + showAltitude + ";" + "isshowjingdu" + ":" + showAccuracy + ";" + "isshowcenter" + ":" + showCenter + ";"
                + "isshowsatellite" + ":" + showSatellite + ";" + "isshowsudu" + ":" + showSpeed + ";" + "shadowstyle" + ":"
                + shadowDisplayMode;

        AppSettings.getInstance().setString("TOPCOORDINATESETTING", setting);

        // Projections are saved only when set, so a null leaves the previously stored code in
        // place.
        if (shadowProjection != null) {
            AppSettings.getInstance().setInt("TOPCOORDINATSHADOWSYSTEM", shadowProjection.getCode());
        }
        if (centerProjection != null) {
            AppSettings.getInstance().setInt("TOPCOORDINATCENTERSYSTEM", centerProjection.getCode());
        }


    }

    /**
     * 格式转化 style:2为度分，3为度分秒
     */
    public static String formatDegrees(String coord, int style) {
        // Style 2 turns the fraction into minutes. For "116.5", the fraction 0.5 times 60 is 30,
        // giving 116°30′. The input must contain a decimal point; otherwise split(...)[1] throws
        // ArrayIndexOutOfBoundsException.
        if (style == 2) {
            //1,度分
            DecimalFormat df = new DecimalFormat(".#####");
            return coord.split("\\.")[0] + "°"
                    + df.format(Double.parseDouble("0." + coord.split("\\.")[1]) * 60) + "′";
        } else if (style == 3) {
            //2,度分秒
            String x = coord.split("\\.")[0];
            // Style 3 turns the minutes double into plain text (no exponent, so "116.00001" keeps
            // 0 minutes) and splits it again. For "30.5125", the minutes come to about 30.75. The
            // whole part 30 becomes the minutes, and 0.75 times 60 gives 45 seconds, so the result
            // is 30°30′45″.
            String s = BigDecimal.valueOf(Double.parseDouble("0." + coord.split("\\.")[1]) * 60).toPlainString();
            DecimalFormat df = new DecimalFormat(".####");
            String m = df.format(Double.parseDouble("0." + s.split("\\.")[1]) * 60);
            return x + "°" + s.split("\\.")[0] + "′" + m + "″";
        }
        // Any style other than 2 or 3 yields an empty string.
        return "";
    }


    /*
     * 更新显示
     */
    private void updateDisplay(Location location, GeoMapView geoMap) {
        // Nothing changes for a null fix; locationChanged already shows the not-located text in
        // that case.
        if (location == null) {
            return;
        }
        String altitudeStr, xGps, yGps, xyShadow;
        DecimalFormat format1 = new DecimalFormat("0.00");
        // coordFormat always prints seven decimals, so these strings always contain the decimal
        // point that formatDegrees needs.
        xGps = coordFormat.format(location.getLongitude());
        yGps = coordFormat.format(location.getLatitude());
        altitudeStr = altitudeFormat.format(location.getAltitude());
        String unKnownStatus = "**km/h";

        // Label prefix for the projection line, read from resources.
        String cn = getResources().getString(R.string.projection);

        // displayText is rebuilt from scratch on each fix. With showShadow off, it stays empty
        // until the GNSS part and the extra parts are appended.
        displayText = "";
        // 影射投影是否显示
        if (showShadow) {
            String x = coordFormat.format(location.getLongitude());
            String y = coordFormat.format(location.getLatitude());
            // Mode 1 shows the fix transformed from WGS84 into shadowProjection.
            if (shadowDisplayMode == 1) {
                if (shadowStyleChanged) {
                    xyShadow = cn + " " + "00000000.00" + "," + "0000000.00";
                } else {
                    if (shadowProjection == null) {
                        // When no projection was chosen or loaded, the map's current projection is
                        // adopted and kept in the field, so later fixes and saveSettings use it
                        // too.
                        shadowProjection = geoMap.getProjection();
                    }
                    PointGeometry from = new PointGeometry(Projection.newWgs84(),
                            Double.parseDouble(x), Double.parseDouble(y));
                    PointGeometry to = new PointGeometry(shadowProjection, 0, 0);
                    // Projected output gets up to two decimals, and geographic output gets up to
                    // seven.
                    DecimalFormat df = new DecimalFormat(".##");
                    if (shadowProjection.isGeographic()) {
                        df = new DecimalFormat(".#######");
                    }
                    // 坐标转化
                    Projection.transformPoint(from, to);
                    // transformPoint writes the converted coordinates into 'to', which was created
                    // at 0,0 only to carry the target projection.
                    xyShadow = cn + " " + df.format(to.getX()) + "," + df.format(to.getY());
                }

                displayText = xyShadow;
            }

            // Modes 2 and 3 print the GNSS longitude and latitude strings from coordFormat in the
            // chosen degree style, with no projection transform.
            if (shadowDisplayMode == 2 || shadowDisplayMode == 3) {
                if (shadowCoordStyle == 1) {
                    if (shadowStyleChanged) {
                        x = "00.0000000";
                        y = "000.0000000";
                    } else {
                        DecimalFormat df = new DecimalFormat(".#######");
                        y = (df.format(Double.parseDouble(y)));
                        x = (df.format(Double.parseDouble(x)));
                    }
                } else if (shadowCoordStyle == 2) {
                    if (shadowStyleChanged) {
                        x = "00°00.00000′";
                        y = "000°00.00000′";
                    } else {
                        y = formatDegrees(y, 2);
                        x = formatDegrees(x, 2);
                    }
                } else if (shadowCoordStyle == 3) {
                    if (shadowStyleChanged) {
                        x = "00°00′00.0000″";
                        y = "000°00′00.0000″";
                    } else {
                        y = formatDegrees(y, 3);
                        x = formatDegrees(x, 3);
                    }
                }
                xyShadow = cn + " " + x + "," + y;

                displayText = xyShadow;
            }

        }

        //比较显示区域大小
        TextView textView = new TextView(baseActivity);
        // A throwaway TextView at 12sp measures the projection line. measure(0, 0) passes
        // UNSPECIFIED specs, so the result is the text's natural, unwrapped width.
        textView.setTextSize(12);
        textView.setText(displayText);
        textView.measure(0, 0);
        int textWidth = textView.getMeasuredWidth();
        boolean isOutSide = false;
        // The wide layout is used when the screen is more than three times the text width. On a
        // 1080-pixel screen, a 300-pixel line gives 900, which is under 1080, so the rest goes on
        // the same line. A 400-pixel line gives 1200 and falls to the multi-line branch.
        if (metrics.widthPixels > textWidth * 3) isOutSide = true;
        if (isOutSide) {
            // The GNSS fix is shown in the geographic system of the map's projection: the
            // projection itself if it is geographic, otherwise its toGeographic counterpart.
            Projection geoProjection = MapzoneApplication.getInstance().getGeoMap().getProjection();
            PointGeometry from = new PointGeometry(Projection.newWgs84(),
                    Double.parseDouble(xGps), Double.parseDouble(yGps));
            Projection geographic;
            if (geoProjection.isGeographic()) {
                geographic = geoProjection;
            } else {
                geographic = geoProjection.toGeographic();
            }
            // If no geographic counterpart exists, xGps and yGps keep the WGS84 strings from
            // coordFormat. Transformed values are plain double-to-string text, which also always
            // carries a decimal point.
            if (geographic != null) {
                PointGeometry to = new PointGeometry(geographic, 0,
                        0);
                Projection.transformPoint(from, to);
                xGps = "" + to.getX();
                yGps = "" + to.getY();
            }
            // Same three-style formatting as the projection line, driven by gpsCoordStyle. With
            // gpsStyleChanged set, fixed placeholders are shown until saveSettings clears the
            // flag.
            if (gpsCoordStyle == 1) {
                if (gpsStyleChanged) {
                    xGps = "00.0000000";
                    yGps = "000.0000000";
                } else {
                    DecimalFormat df = new DecimalFormat(".#######");
                    yGps = (df.format(Double.parseDouble(yGps)));
                    xGps = (df.format(Double.parseDouble(xGps)));
                }

            } else if (gpsCoordStyle == 2) {
                if (gpsStyleChanged) {
                    xGps = "00°00.00000′";
                    yGps = "000°00.00000′";
                } else {
                    yGps = formatDegrees(yGps, 2);
                    xGps = formatDegrees(xGps, 2);
                }
            } else if (gpsCoordStyle == 3) {
                if (gpsStyleChanged) {
                    yGps = "000°00′00.0000″";
                    xGps = "00°00′00.0000″";
                } else {
                    yGps = formatDegrees(yGps, 3);
                    xGps = formatDegrees(xGps, 3);
                }
            }

            // 是否显示GPS
            if (showGps) {
                // The GNSS part needs a stored location service with a locator. locationService is
                // assigned in attachActivity, so no GNSS text appears before that call, even with
                // showGps on.
                if (locationService != null && locationService.getLocator() != null) {
                    displayText = "" + displayText;
                    // Both branches append the same text; only the visibility of the
                    // auto-correction marker differs, depending on GpsLocationManager.hasOffset().
                    if (GpsLocationManager.hasOffset()) {
                        autoFixText.setVisibility(View.VISIBLE);
                        displayText = displayText + "  " + "GNSS" + " : " + xGps + "," + yGps;
                    } else {
                        autoFixText.setVisibility(View.GONE);
                        displayText = displayText + "  " + "GNSS" + " : " + xGps + "," + yGps;
                    }

                }
            }
            // INVISIBLE rather than GONE keeps the marker's space in the layout when the GNSS
            // display is off.
            if (!showGps) {
                autoFixText.setVisibility(View.INVISIBLE);
            }
            // 高程
            if (showAltitude) {
                // In the wide layout, altitude always starts a new line. Speed, accuracy and
                // satellites then join that line with three-space gaps when an earlier item
                // exists.
                if (altitudeStyleChanged) {
                    displayText = displayText + "\n" + "海  拔" + " : " + "00.000";
                } else {
                    displayText = displayText + "\n" + "海  拔" + " : " + altitudeStr;
                }
            }
            // 速度
            if (showSpeed) {
                // Speed goes on the altitude line when altitude is shown, and otherwise onto a new
                // line. The live value is Location.getSpeed() printed as a raw float.
                if (speedStyleChanged) {
                    if (showAltitude) {
                        displayText = displayText + "   " + "速  度" + " : " + unKnownStatus;
                    } else {
                        displayText = displayText + "\n" + "速  度" + " : " + unKnownStatus;
                    }
                } else {
                    if (showAltitude) {
                        displayText = displayText + "   " + "速  度" + " : " + location.getSpeed();
                    } else {
                        displayText = displayText + "\n" + "速  度" + " : " + location.getSpeed();
                    }
                }
            }
            // When altitude or speed has already opened a second line, accuracy joins it.
            // Otherwise accuracy starts a new line, or starts the text itself when nothing was
            // appended before.
            if (showAltitude || showSpeed) {
                // 是否显示精度
                if (showAccuracy) {
                    if (accuracyStyleChanged) {
                        displayText = displayText + "   " + "精  度" + " : " + "00.00";
                    } else {
                        displayText = displayText + "   " + "精  度" + " : " + format1.format(location.getAccuracy());
                    }
                }
            } else {
                // 是否显示精度
                if (showAccuracy) {
                    if (accuracyStyleChanged) {
                        if (TextUtils.isEmpty(displayText)) {
                            displayText = displayText + "精  度" + " : " + "00.00";
                        } else {
                            displayText = displayText + "\n" + "精  度" + " : " + "00.00";
                        }
                    } else {
                        if (TextUtils.isEmpty(displayText)) {
                            displayText = displayText + "精  度" + " : " + format1.format(location.getAccuracy());
                        } else {
                            displayText = displayText + "\n" + "精  度" + " : " + format1.format(location.getAccuracy());
                        }
                    }
                }
            }
            // 是否显示卫星个数
            if (showAltitude || showSpeed) {
                // The satellite count prints as (status count/list size). In this branch an
                // altitude or speed line always exists, so the count is appended on that line
                // whether or not accuracy is shown.
                if (showSatellite) {
                    if (satelliteStyleChanged) {
                        if (showAccuracy) {
                            displayText = displayText + "   " + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                        } else {
                            displayText = displayText + "   " + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                        }
                    } else {
                        // Without a satellite list, no satellite text is added at all.
                        if (satellites != null) {
                            if (showAccuracy) {
                                displayText = displayText + "   " + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                            } else {
                                displayText = displayText + "   " + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                            }
                        }
                    }
                }
            } else {
                // 是否显示卫星个数
                if (showSatellite) {
                    // Without altitude or speed, satellites share the accuracy line when accuracy
                    // is shown, and otherwise open their own line.
                    if (satelliteStyleChanged) {
                        if (showAccuracy) {
                            displayText = displayText + "   " + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                        } else {
                            displayText = displayText + "\n" + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                        }

                    } else {
                        if (satellites != null) {
                            if (showAccuracy) {
                                displayText = displayText + "   " + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                            } else {
                                displayText = displayText + "\n" + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                            }
                        }
                    }
                }
            }


        } else {
            // Narrow layout, where each group starts on its own line. The GNSS transform and
            // formatting repeat the wide branch exactly.
            Projection geoProjection = MapzoneApplication.getInstance().getGeoMap().getProjection();

            PointGeometry from = new PointGeometry(Projection.newWgs84(),
                    Double.parseDouble(xGps), Double.parseDouble(yGps));
            Projection geographic;
            if (geoProjection.isGeographic()) {
                geographic = geoProjection;
            } else {
                geographic = geoProjection.toGeographic();
            }
            if (geographic != null) {
                PointGeometry to = new PointGeometry(geographic, 0,
                        0);
                Projection.transformPoint(from, to);
                xGps = "" + to.getX();
                yGps = "" + to.getY();

            }

            if (gpsCoordStyle == 1) {
                if (gpsStyleChanged) {
                    xGps = "00.0000000";
                    yGps = "000.0000000";
                } else {
                    DecimalFormat df = new DecimalFormat(".#######");
                    yGps = (df.format(Double.parseDouble(yGps)));
                    xGps = (df.format(Double.parseDouble(xGps)));
                }

            } else if (gpsCoordStyle == 2) {
                if (gpsStyleChanged) {
                    xGps = "00°00.00000′";
                    yGps = "000°00.00000′";
                } else {
                    yGps = formatDegrees(yGps, 2);
                    xGps = formatDegrees(xGps, 2);
                }
            } else if (gpsCoordStyle == 3) {
                if (gpsStyleChanged) {
                    yGps = "000°00′00.0000″";
                    xGps = "00°00′00.0000″";
                } else {
                    yGps = formatDegrees(yGps, 3);
                    xGps = formatDegrees(xGps, 3);
                }
            }

            // 是否显示GPS
            if (showGps) {
                if (locationService != null && locationService.getLocator() != null) {
                    // A newline separates the GNSS part from the projection line, except in mode
                    // 2, where that leading newline is left out.
                    displayText = displayText + (shadowDisplayMode == 2 ? "" : "\n");
                    if (GpsLocationManager.hasOffset()) {
                        autoFixText.setVisibility(View.VISIBLE);
                        displayText = displayText + "GNSS" + " : " + xGps + "," + yGps;
                    } else {
                        autoFixText.setVisibility(View.GONE);
                        displayText = displayText + "GNSS" + " : " + xGps + "," + yGps;
                    }

                }
            }
            if (!showGps) {
                autoFixText.setVisibility(View.INVISIBLE);
            }
            // 高程
            if (showAltitude) {
                if (altitudeStyleChanged) {
                    displayText = displayText + "\n" + "海  拔" + " : " + "00.000";
                } else {
                    displayText = displayText + "\n" + "海  拔" + " : " + altitudeStr;
                }
            }
            // 速度
            if (showSpeed) {
                if (speedStyleChanged) {
                    if (showAltitude) {
                        displayText = displayText + "   " + "速  度" + " : " + unKnownStatus;
                    } else {
                        displayText = displayText + "\n" + "速  度" + " : " + unKnownStatus;
                    }
                } else {
                    if (showAltitude) {
                        displayText = displayText + "   " + "速  度" + " : " + location.getSpeed();
                    } else {
                        displayText = displayText + "\n" + "速  度" + " : " + location.getSpeed();
                    }
                }
            }
            // 是否显示精度
            if (showAccuracy) {
                // Accuracy always opens a new line here and is printed with two decimals through
                // format1; for example, 3.456 becomes 3.46.
                if (accuracyStyleChanged) {
                    displayText = displayText + "\n" + "精  度" + " : " + "00.00";
                } else {
                    displayText = displayText + "\n" + "精  度" + " : " + format1.format(location.getAccuracy());
                }
            }
            // 是否显示卫星个数
            if (showSatellite) {
                // Satellites join the accuracy line when it is shown, and otherwise open a new
                // line.
                if (satelliteStyleChanged) {
                    if (showAccuracy) {
                        displayText = displayText + "   " + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                    } else {
                        displayText = displayText + "\n" + "卫  星" + " : (" + "00" + "/" + "00" + ")";
                    }
                } else {
                    if (satellites != null) {
                        if (showAccuracy) {
                            displayText = displayText + "   " + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                        } else {
                            displayText = displayText + "\n" + "卫  星" + " : (" + satelliteCount + "/" + satellites.size() + ")";
                        }
                    }
                }
            }


        }

        // The task reads the displayText field when it runs on the UI thread, not a copy taken
        // now. If another updateDisplay call finishes before it runs, the newer text is what
        // appears.
        baseActivity.runOnUiThread(new ContextTask(baseActivity) {

            public void run_try(Context context) throws Exception {
                coordinateText.setText(displayText);
            }
        });

    }

    // 海拔与经纬度格式
    private DecimalFormat altitudeFormat = new DecimalFormat("#.000");
    /**
     * Seven fixed decimals; the '#' before the point allows no leading zero for values below one,
     * so 0.5 prints as .5000000.
     */
    private DecimalFormat coordFormat = new DecimalFormat("#.0000000");
    /**
     * Shared between updateDisplay and its UI-thread task.
     */
    private String displayText = "";

    /**
     * Inflates the strip into this LinearLayout and wires taps on the coordinate text, the center
     * text and the GPS button to clickListener.
     */
    private void initViews() {
        view = View.inflate(getContext(), R.layout.view_maincoordinatetop, this);
        gpsStatusView = (GpsStatusImageView) view.findViewById(R.id.gpsImage);
        coordinateText = (TextView) view.findViewById(R.id.coordinatesetting);
        centerText = (TextView) view.findViewById(R.id.screencenter);
        gpsLayout = (RelativeLayout) view.findViewById(R.id.ib_opengps);
        autoFixText = (TextView) view.findViewById(R.id.alreadyautofix);
        statisticsText = (TextView) view.findViewById(R.id.fl_Statistics_main_activity);

        coordinateText.setOnClickListener(clickListener);
        centerText.setOnClickListener(clickListener);
        gpsLayout.setOnClickListener(clickListener);

        view.findViewById(R.id.fl_menu_main_activity).setOnClickListener(menuClickListener);

        // Read once here; the other methods fetch the map control from the application again on
        // each call.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();

        // The statistics button is shown only when APPConfiguration enables it, and it gets a
        // listener only when one is configured.
        if (APPConfiguration.MainPager.isShowStatisticsButton) {
            statisticsText.setVisibility(View.VISIBLE);
            if (APPConfiguration.MainPager.statisticsButtonListener != null)
                statisticsText.setOnClickListener(APPConfiguration.MainPager.statisticsButtonListener);
        } else {
            statisticsText.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the activity's overflow popup anchored to the tapped view, relying on the context
     * being the BaseMainActivity cast in the constructor.
     */
    public SafeViewClickListener menuClickListener = new SafeViewClickListener() {

        public void onClick_try(View v) throws Exception {
            ((BaseMainActivity) getContext()).showMorePop(v);
        }
    };


    /**
     * 监听view事件
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        // A single listener serves every clickable row of the strip and both dialogs, dispatching
        // on view id. The dialog rows must therefore be wired to it by showSettingDialog and
        // showStyleDialog.
        public void onClick_try(View view) throws Exception {
            int id = view.getId();
            /*
             * 影射或GPS显示格式:1:度格式 2:度分格式 3:度分秒格式 中心点显示格式:1:度格式 2:度分格式 3:度分秒格式
             */
            if (id == R.id.coordinatestyle1) {// 选择度格式
                style1Radio.setChecked(true);
                style2Radio.setChecked(false);
                style3Radio.setChecked(false);
                // The style applies to whichever coordinate coordinateMode names, and the matching
                // changed flag makes the live text show placeholders until the settings are saved.
                if (coordinateMode.equals("GNSS")) {
                    gpsStyle = 1;
                    gpsCoordStyle = 1;
                    gpsStyleText.setText(degreeFormat);
                    gpsStyleChanged = true;
                }
                if (coordinateMode.equals("CURRENTPROJECT")) {
                    shadowStyle = 1;
                    shadowCoordStyle = 1;
                    shadowStyleText.setText(degreeFormat);
                    shadowStyleChanged = true;
                }
                if (coordinateMode.equals("CENTERPOINT")) {
                    centerStyle = 1;
                    centerCoordStyle = 1;
                    centerStyleText.setText(degreeFormat);
                    centerStyleChanged = true;
                    // The center text is overwritten right away with a zero preview in the new
                    // format.
                    centerText.setText("中  心 : " + "000.0000000,00.0000000");// 中心点坐标
                }
                styleDialog.dismiss();
            } else if (id == R.id.coordinatestyle2) {// 选择度分格式
                style2Radio.setChecked(true);
                style1Radio.setChecked(false);
                style3Radio.setChecked(false);
                if (coordinateMode.equals("GNSS")) {
                    gpsStyle = 2;
                    gpsCoordStyle = 2;
                    gpsStyleText.setText(minuteFormat);
                    gpsStyleChanged = true;
                }
                if (coordinateMode.equals("CURRENTPROJECT")) {
                    shadowStyle = 2;
                    shadowCoordStyle = 2;
                    shadowStyleText.setText(minuteFormat);
                    shadowStyleChanged = true;
                }
                if (coordinateMode.equals("CENTERPOINT")) {
                    centerStyle = 2;
                    centerCoordStyle = 2;
                    centerStyleText.setText(minuteFormat);
                    centerStyleChanged = true;
                    centerText.setText("中  心 : " + "000°00.00000′,00°00.00000′");// 中心点坐标
                }
                styleDialog.dismiss();
            } else if (id == R.id.coordinatestyle3) {// 选择度分秒格式
                style3Radio.setChecked(true);
                style2Radio.setChecked(false);
                style1Radio.setChecked(false);
                if (coordinateMode.equals("GNSS")) {
                    gpsStyle = 3;
                    gpsCoordStyle = 3;
                    gpsStyleText.setText(secondFormat);
                    gpsStyleChanged = true;
                }
                if (coordinateMode.equals("CURRENTPROJECT")) {
                    shadowStyle = 3;
                    shadowCoordStyle = 3;
                    shadowStyleText.setText(secondFormat);
                    shadowStyleChanged = true;
                }
                if (coordinateMode.equals("CENTERPOINT")) {
                    centerStyle = 3;
                    centerCoordStyle = 3;
                    centerStyleText.setText(CoordinateTopView.this.secondFormat);
                    centerStyleChanged = true;
                    centerText.setText("中  心 : " + "000°00′00.0000″,00°00′00.0000″");// 中心点坐标
                }
                styleDialog.dismiss();
            } else if (id == R.id.gpsstyleib || id == R.id.showsettinggpsmageview) {// 弹出GPS显示格式选择界
                coordinateMode = "GNSS";
                showStyleDialog();
            } else if (id == R.id.shadowstyleib || id == R.id.showsettingshadowimageview) {// 弹出影射显示格式选择界面
                coordinateMode = "CURRENTPROJECT";
                showStyleDialog();
            } else if (id == R.id.centerpointstyleib || id == R.id.showsettingcenterpointimageview) {// 弹出中心点显示格式选择界面
                coordinateMode = "CENTERPOINT";
                showStyleDialog();
            } else if (id == R.id.coordinatesetting || id == R.id.screencenter) {
                showSettingDialog();
                // 分别为：是否显示GPS坐标、影射、高程、速度、精度
            } else if (id == R.id.showsettinggpscheckbox) {
                // The tap lands on the row layout, so the row flips its checkbox itself. It also
                // marks the GNSS text as changed so that placeholders appear.
                gpsStyleChanged = true;
                gpsCheckBox.setChecked(!gpsCheckBox.isChecked());
                if (gpsCheckBox.isChecked()) {
                    showGps = true;
                } else {
                    showGps = false;
                }
            } else if (id == R.id.shadowcheckbox) {
                shadowStyleChanged = true;
                shadowCheckBox.setChecked(!shadowCheckBox.isChecked());
                if (shadowCheckBox.isChecked()) {
                    showShadow = true;
                } else {
                    showShadow = false;
                }
            } else if (id == R.id.centerpointcheckbox) {
                // Unlike the other toggles, the center row sets no changed flag; it writes a zero
                // preview into the center text directly.
                centerCheckBox.setChecked(!centerCheckBox.isChecked());
                if (centerCheckBox.isChecked()) {//选中中心点，添加中心点数据并显示
                    showCenter = true;
                    centerText.setText("中  心 : " + "000.0000000,00.0000000");// 中心点坐标
                    centerText.setVisibility(View.VISIBLE);
                } else {
                    showCenter = false;
                    centerText.setVisibility(View.GONE);
                }

            } else if (id == R.id.gaocheng) {
                altitudeStyleChanged = true;
                heightCheckBox.setChecked(!heightCheckBox.isChecked());
                if (heightCheckBox.isChecked()) {
                    showAltitude = true;
                } else {
                    showAltitude = false;
                }
            } else if (id == R.id.jingdu) {// 是否显示精度
                accuracyStyleChanged = true;
                longitudeCheckBox.setChecked(!longitudeCheckBox.isChecked());
                if (longitudeCheckBox.isChecked()) {
                    showAccuracy = true;
                } else {
                    showAccuracy = false;
                }
            } else if (id == R.id.satellite) {// 是否显示卫星个数
                satelliteStyleChanged = true;
                satelliteCheckBox.setChecked(!satelliteCheckBox.isChecked());
                showSatellite = satelliteCheckBox.isChecked();
            } else if (id == R.id.sudu) {// 是否显示速度
                speedStyleChanged = true;
                speedCheckBox.setChecked(!speedCheckBox.isChecked());
                showSpeed = speedCheckBox.isChecked();
            } else if (id == R.id.ib_opengps) {// gps状态按钮
                // With location services off, the system location settings open; otherwise
                // GpsControlActivity starts.
                if (!isGpsEnabled(getContext())) {
                    openLocationSettings(getContext());
                } else {
                    startActivityOf(GpsControlActivity.class);
                }
            } else if (id == R.id.coordinatecontent || id == R.id.showsettingtouyingmageview) {
                CoordinateSystemDialog coordinateDialog = new CoordinateSystemDialog(getContext());
                coordinateDialog.show();
                coordinateDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {

                    @Override
                    public void onConfirm(Projection projection) {
                        shadowCoordinateText.setText(projection.getName());
                        shadowProjection = projection;

                        // Mode selection: a non-geographic projection gives mode 1. WGS84 gives
                        // mode 2, with the row greyed out and not clickable. A geographic
                        // projection other than WGS84 gives mode 3, with the degree-style row
                        // shown.
                        shadowGeographic = shadowProjection.isGeographic();
                        shadowWgs84 = shadowProjection.isWgs84();

                        if (shadowGeographic) {
                            // 不做处理
                        } else {
                            shadowCoordinateLayout.setVisibility(VISIBLE);
                            shadowDisplayMode = 1;
                            shadowCoordinateLayout.setBackgroundColor(0);//恢复
                            shadowStyleContainer.setVisibility(INVISIBLE);
                        }

                        if (shadowWgs84) {
                            // 处理:两个选中框显示、颜色灰色、经纬度切换不可用
                            shadowCoordinateLayout.setVisibility(VISIBLE);
                            shadowCheckBox.setClickable(false);
                            shadowCoordinateLayout.setClickable(false);
                            shadowCoordinateLayout.setBackgroundColor(Color.GRAY);
                            shadowDisplayMode = 2;
                            shadowStyleContainer.setVisibility(INVISIBLE);
                        }

                        if (shadowGeographic && !shadowWgs84) {
                            // 两个选中框显示,颜色恢复,经纬度切换可用
                            shadowCoordinateLayout.setBackgroundColor(0);
                            shadowCoordinateLayout.setVisibility(VISIBLE);
                            shadowStyleLayout.setVisibility(VISIBLE);
                            shadowDisplayMode = 3;
                            shadowStyleContainer.setVisibility(VISIBLE);
                        }

                    }
                });
                // 弹出坐标系选择框
            } else if (id == R.id.centercoordinatecontent || id == R.id.showsettingcentermageview) {
                CoordinateSystemDialog coordinateDialog = new CoordinateSystemDialog(getContext());
                coordinateDialog.show();
                coordinateDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {

                    @Override
                    public void onConfirm(Projection projection) {
                        centerCoordinateText.setText(projection.getName());
                        centerProjection = projection;
                        // shadowGeographic is reused here as a scratch flag for the center
                        // projection, so afterwards it describes the center until the shadow state
                        // is recomputed.
                        shadowGeographic = centerProjection.isGeographic();
                        if (shadowGeographic) {
                            centerStyleContainer.setVisibility(VISIBLE);
                        } else {
                            centerStyleContainer.setVisibility(INVISIBLE);
                            // A projected center cannot use degree styles, so its style is set to
                            // -1 and the style row is hidden.
                            centerCoordStyle = -1;
                        }

                    }
                });


            } else if (id == R.id.showsettingprojectmaptv) {
                // Asks for confirmation before applying the project document's projection to both
                // the projection line and the center.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage("是否将投影与中心点的坐标系设置为当前工程文档的坐标系");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int arg1) {
                        Projection projection = MapzoneApplication.getInstance().getGeoMap().getProjection();
                        shadowCoordinateText.setText(projection.getName());
                        shadowProjection = projection;
                        shadowGeographic = shadowProjection.isGeographic();
                        shadowWgs84 = shadowProjection.isWgs84();
                        // Same mode rules as the picker callback above, arranged by geographic
                        // first and WGS84 second.
                        if (shadowGeographic) {
                            if (shadowWgs84) {
                                shadowCoordinateLayout.setVisibility(VISIBLE);
                                shadowCheckBox.setClickable(false);
                                shadowStyleContainer.setVisibility(INVISIBLE);
                                shadowCoordinateLayout.setClickable(false);
                                shadowCoordinateLayout.setBackgroundColor(Color.GRAY);
                                shadowDisplayMode = 2;
                            } else {
                                shadowCoordinateLayout.setBackgroundColor(0);
                                shadowCoordinateLayout.setVisibility(VISIBLE);
                                shadowStyleLayout.setVisibility(VISIBLE);
                                shadowDisplayMode = 3;
                                shadowStyleContainer.setVisibility(VISIBLE);
                            }
                        } else {
                            if (shadowWgs84) {
                                shadowCoordinateLayout.setVisibility(VISIBLE);
                                shadowCheckBox.setClickable(false);
                                shadowCoordinateLayout.setClickable(false);
                                shadowCoordinateLayout.setBackgroundColor(Color.GRAY);
                                shadowDisplayMode = 2;
                                shadowStyleContainer.setVisibility(INVISIBLE);
                            } else {
                                shadowCoordinateLayout.setVisibility(VISIBLE);
                                shadowDisplayMode = 1;
                                shadowCoordinateLayout.setBackgroundColor(0);
                                shadowStyleContainer.setVisibility(INVISIBLE);
                            }
                        }
                        // The center then takes the same projection, with the same -1 rule for
                        // projected systems.
                        centerCoordinateText.setText(projection.getName());
                        centerProjection = projection;
                        shadowGeographic = centerProjection.isGeographic();
                        if (shadowGeographic) {
                            centerStyleContainer.setVisibility(VISIBLE);
                        } else {
                            centerStyleContainer.setVisibility(INVISIBLE);
                            centerCoordStyle = -1;
                        }

                    }
                });
                builder.create().show();
            }

        }

    };

    /**
     * 使用默认地图引擎中心点坐标
     */
    private String[] getAndSetScreenCenter() {
        // Reads the map center, rounds it to at most twelve decimals, converts it into
        // centerProjection, and returns it as two Double.toString strings. It returns null when
        // there is no map control, when the formatted center matches the infinity or NaN text
        // checked below, or when either projection is missing.
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (mapControl != null) {
            DecimalFormat df = new DecimalFormat();
            df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            String style = "#####.############";
            df.applyPattern(style);// 格式化显示
            PointGeometry gpCenter = mapControl.getGeoMap().getCurrentCenter();
            String x = df.format(gpCenter.getX());
            final String y = df.format(gpCenter.getY());
            // The comparison is against DecimalFormat's output text, so it catches only values
            // rendered exactly as these symbols.
            if (y.equals("∞") || y.equals("NAN") || x.equals("∞") || x.equals("NAN")) {
                return null;
            }
            String[] coords = new String[]{x, y};
            // 目标中心点坐标系，未设置时取地图坐标系
            if (centerProjection == null) {
                // Side effect: an unset center projection is replaced by the map projection and
                // kept. That is why saveSettings and dismissPopup can call
                // centerProjection.isGeographic() after a non-null result.
                centerProjection = mapControl.getGeoMap().getProjection();
            }

            PointGeometry from = new PointGeometry(gpCenter.getSpatialReference(),
                    Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
            PointGeometry to = new PointGeometry(centerProjection, 0, 0);
            // The null check comes after both points are built, and it must stay before
            // transformPoint.
            if (centerProjection == null || gpCenter.getSpatialReference() == null) {
                Logger.error("centerPointCoordinateSystem=" + centerProjection + ", " + "gpCenter.getCoordinateSystem"
                        + "()" + gpCenter.getSpatialReference());
                return null;
            }
            Projection.transformPoint(from, to);
            return new String[]{to.getX() + "", to.getY() + ""};
        }
        return null;
    }

    /**
     * 获取最佳位置服务
     */
    private String getBestLocationProvider() {
        // Builds criteria for low power, altitude support, medium bearing accuracy and fine
        // accuracy. getBestProvider with true considers only enabled providers.
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度

        LocationManager manager = (LocationManager) baseActivity.getSystemService(Context.LOCATION_SERVICE);
        return manager.getBestProvider(criteria, true);
    }

    /**
     * Lazily fetches the location service from the application and caches it in the same field
     * that attachActivity sets.
     */
    private LocationService getBoundService() {
        if (locationService == null) {
            locationService = MapzoneApplication.getInstance().getLocationService();
        }
        return locationService;
    }

    /**
     * 坐标设置界面
     */
    private void showSettingDialog() {
        // Global static switch; when it is false, taps on the strip open nothing.
        if(!settingsEnabled){
            return;
        }
        // A fresh layout is inflated every time, and the widget fields below are reassigned to it,
        // so clickListener and saveSettings always act on the most recently opened dialog.
        View coordinatesetting = View.inflate(getContext(), R.layout.coordinatesetting, null);
        LinearLayout coordinateloction = (LinearLayout) coordinatesetting.findViewById(R.id.showsettinggpscheckbox);
        shadowStyleContainer = (LinearLayout) coordinatesetting.findViewById(R.id.showsettingtycoorstyle);
        centerStyleContainer = (LinearLayout) coordinatesetting.findViewById(R.id.showsettingcpcoorstyle);
        shadowCoordinateLayout = (LinearLayout) coordinatesetting.findViewById(R.id.shadowcoordinatell);
        LinearLayout centerPoint = (LinearLayout) coordinatesetting.findViewById(R.id.currentscreencenter);
        LinearLayout altitude = (LinearLayout) coordinatesetting.findViewById(R.id.gaocheng);
        LinearLayout longitude = (LinearLayout) coordinatesetting.findViewById(R.id.jingdu);
        LinearLayout satellite = (LinearLayout) coordinatesetting.findViewById(R.id.satellite);
        LinearLayout speed = (LinearLayout) coordinatesetting.findViewById(R.id.sudu);
        shadowCoordinateText = (ForcedTextView) coordinatesetting.findViewById(R.id.coordinatecontent);
        centerCoordinateText = (ForcedTextView) coordinatesetting.findViewById(R.id.centercoordinatecontent);


        ImageView touyingTextStyle = (ImageView) coordinatesetting
                .findViewById(R.id.showsettingshadowimageview);
        ImageView centerPointTextStyle = (ImageView) coordinatesetting
                .findViewById(R.id.showsettingcenterpointimageview);

        TextView projectMap = (TextView) coordinatesetting.findViewById(R.id.showsettingprojectmaptv);
        projectMap.setOnClickListener(clickListener);
        // The shortcut to the project's projection is offered only when the map has one.
        Projection projection = MapzoneApplication.getInstance().getGeoMap().getProjection();
        if (projection != null) {
            projectMap.setVisibility(VISIBLE);
            projectMap.setText("当前工程坐标系: \n" + projection.getName());
        } else {
            projectMap.setVisibility(GONE);
        }

        coordinateloction.setOnClickListener(clickListener);
        coordinatesetting.findViewById(R.id.shadowcheckbox).setOnClickListener(clickListener);
        shadowCoordinateLayout.setOnClickListener(clickListener);
        centerPoint.setOnClickListener(clickListener);
        altitude.setOnClickListener(clickListener);
        longitude.setOnClickListener(clickListener);
        satellite.setOnClickListener(clickListener);
        speed.setOnClickListener(clickListener);
        shadowCoordinateText.setOnClickListener(clickListener);
        centerCoordinateText.setOnClickListener(clickListener);
        touyingTextStyle.setOnClickListener(clickListener);
        centerPointTextStyle.setOnClickListener(clickListener);

        gpsCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowgps);
        shadowCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowtouying);

        shadowStyleLayout = (LinearLayout) coordinatesetting.findViewById(R.id.shadowstylell);
        centerStyleLayout = (LinearLayout) coordinatesetting.findViewById(R.id.centerpointstylell);

        MapControl map = MapzoneApplication.getInstance().getMainMapControl();

        // 读取投影坐标系
        shadowCoordinateText.setVisibility(View.VISIBLE);
        // Projection fallback chain: the chosen one, else the map's, else the first layer's. The
        // center projection defaults to whatever the shadow projection ends up as.
        if (shadowProjection == null) {
            shadowProjection = map.getGeoMap().getProjection();
            if (shadowProjection == null) {
                if (map.getGeoMap().getMainLayers() != null && !map.getGeoMap().getMainLayers().isEmpty()) {

                    // The first layer is cast to FeatureLayer, so a first layer of any other type
                    // throws ClassCastException here.
                    shadowProjection = ((FeatureLayer) map.getGeoMap().getMainLayers().get(0)).getProjection();
                    shadowCoordinateText.setText(shadowProjection.getName());
                    if (centerProjection == null) {
                        centerProjection = shadowProjection;
                    }
                    centerCoordinateText.setText(centerProjection.getName());
                    shadowGeographic = shadowProjection.isGeographic();
                }
            } else {
                if (centerProjection == null) {
                    centerProjection = shadowProjection;
                }
                shadowCoordinateText.setVisibility(View.VISIBLE);
                shadowCoordinateText.setText(shadowProjection.getName());
                centerCoordinateText.setText(centerProjection.getName());
                shadowGeographic = shadowProjection.isGeographic();
                shadowWgs84 = shadowProjection.isWgs84();
            }

        } else {
            if (centerProjection == null) {
                centerProjection = shadowProjection;
            }
            shadowCoordinateText.setText(shadowProjection.getName());
            centerCoordinateText.setText(centerProjection.getName());
            shadowGeographic = shadowProjection.isGeographic();
            shadowWgs84 = shadowProjection.isWgs84();
        }
        // shadowDisplayMode is recomputed from the projection each time the dialog opens,
        // overriding the value loaded from settings.
        if (shadowGeographic) {
            // 不处理
        } else {
            shadowCoordinateLayout.setVisibility(VISIBLE);
            shadowDisplayMode = 1;
        }

        if (shadowWgs84) {
            shadowCoordinateLayout.setVisibility(VISIBLE);
            shadowCheckBox.setClickable(false);
            shadowCoordinateLayout.setClickable(false);
            shadowCoordinateLayout.setBackgroundColor(Color.GRAY);
            shadowDisplayMode = 2;
            shadowStyleContainer.setVisibility(INVISIBLE);
        }

        if (shadowGeographic && !shadowWgs84) {
            shadowCoordinateLayout.setVisibility(VISIBLE);
            shadowStyleLayout.setVisibility(VISIBLE);
            shadowDisplayMode = 3;
            shadowStyleContainer.setVisibility(VISIBLE);
        }

        // The center style row is visible only for geographic center projections; otherwise the
        // style becomes -1.
        if (centerProjection != null) {
            if (centerProjection.isGeographic()) {
                centerStyleContainer.setVisibility(VISIBLE);
            } else {
                centerStyleContainer.setVisibility(INVISIBLE);
                centerCoordStyle = -1;
            }
        }

        heightCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowgaocheng);
        longitudeCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowjingdu);
        satelliteCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowsatellite);
        speedCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowsudu);

        centerCheckBox = (CheckBox) coordinatesetting.findViewById(R.id.isshowcenter);
        LinearLayout centerPointCheckBox = (LinearLayout) coordinatesetting
                .findViewById(R.id.centerpointcheckbox);
        centerPointCheckBox.setOnClickListener(clickListener);

        // Boxes are set only when the matching switch is on; an off switch leaves the layout's
        // default state.
        if (showGps) {
            gpsCheckBox.setChecked(true);
        }

        if (showShadow) {
            shadowCheckBox.setChecked(true);
        }

        if (showAltitude) {
            heightCheckBox.setChecked(true);
        }

        if (showAccuracy) {
            longitudeCheckBox.setChecked(true);
        }

        if (showCenter) {
            centerCheckBox.setChecked(true);
        }

        if (showSatellite) {
            satelliteCheckBox.setChecked(true);
        }

        if (showSpeed) {
            speedCheckBox.setChecked(true);
        }

        gpsStyleText = (TextView) coordinatesetting.findViewById(R.id.gpsstyleib);
        ImageView gpsStyleImage = (ImageView) coordinatesetting.findViewById(R.id.showsettinggpsmageview);

        shadowStyleText = (TextView) coordinatesetting.findViewById(R.id.shadowstyleib);
        ImageView shadowStyleImage = (ImageView) coordinatesetting
                .findViewById(R.id.showsettingtouyingmageview);

        gpsStyleText.setOnClickListener(clickListener);
        gpsStyleImage.setOnClickListener(clickListener);
        // Labels show the format of the current style; a value outside 1 to 3 leaves the layout's
        // own text.
        if (gpsStyle == 1) {
            gpsStyleText.setText(degreeFormat);
        } else if (gpsStyle == 2) {
            gpsStyleText.setText(minuteFormat);
        } else if (gpsStyle == 3) {
            gpsStyleText.setText(secondFormat);
        }

        if (shadowStyle == 1) {
            shadowStyleText.setText(degreeFormat);
        } else if (shadowStyle == 2) {
            shadowStyleText.setText(minuteFormat);
        } else if (shadowStyle == 3) {
            shadowStyleText.setText(secondFormat);
        }

        shadowStyleText.setOnClickListener(clickListener);
        shadowStyleImage.setOnClickListener(clickListener);

        centerStyleText = (TextView) coordinatesetting.findViewById(R.id.centerpointstyleib);
        ImageView centerpointImage = (ImageView) coordinatesetting
                .findViewById(R.id.showsettingcentermageview);
        centerpointImage.setOnClickListener(clickListener);
        centerStyleText.setOnClickListener(clickListener);
        if (centerStyle == 1) {
            centerStyleText.setText(degreeFormat);
        } else {
            if (centerStyle == 2) {
                centerStyleText.setText(minuteFormat);
            } else {
                if (centerStyle == 3) {
                    centerStyleText.setText(secondFormat);
                }
            }
        }

        new Dialogs.SafeClickListener() {

            @Override
            public void onClickListener_try(View dialogView, Dialog dialog) {
                saveSettings();
            }
        };

        // The confirm label sits on the negative button, which is the one that calls saveSettings.
        // The positive button carries the cancel label and has no handler, so it only closes the
        // dialog.
        settingsDialog = new android.app.AlertDialog.Builder(getContext()).setTitle("实时信息显示设置")
                .setView(coordinatesetting).setCancelable(true)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        saveSettings();
                    }
                }).create();
        settingsDialog.show();
    }

    /**
     * Static, so it is shared by every instance for the life of the process.
     */
    public static boolean settingsEnabled = true;
    /**
     * 坐标显示格式选择界面
     */
    private void showStyleDialog() {

        // The dialog is shown before its rows are looked up and wired. Each row routes to
        // clickListener, which stores the style and dismisses styleDialog.
        View coordinateStyle = View.inflate(getContext(), R.layout.coordinatestyleselect, null);
        styleDialog = new android.app.AlertDialog.Builder(getContext()).setTitle(AppConstants.appName)
                .setView(coordinateStyle).create();
        styleDialog.show();

        RelativeLayout style1 = (RelativeLayout) coordinateStyle.findViewById(R.id.coordinatestyle1);
        RelativeLayout style2 = (RelativeLayout) coordinateStyle.findViewById(R.id.coordinatestyle2);
        RelativeLayout style3 = (RelativeLayout) coordinateStyle.findViewById(R.id.coordinatestyle3);

        style1Radio = (RadioButton) coordinateStyle.findViewById(R.id.style1);
        style2Radio = (RadioButton) coordinateStyle.findViewById(R.id.style2);
        style3Radio = (RadioButton) coordinateStyle.findViewById(R.id.style3);

        // The radio for the stored style of the coordinate named by coordinateMode starts checked;
        // an out-of-range style leaves all three unchecked.
        if (coordinateMode.equals("GNSS")) {
            if (gpsStyle == 1) {
                style1Radio.setChecked(true);
            } else {
                if (gpsStyle == 2) {
                    style2Radio.setChecked(true);
                } else {
                    if (gpsStyle == 3) {
                        style3Radio.setChecked(true);
                    }
                }
            }
        } else {
            if (coordinateMode.equals("CURRENTPROJECT")) {
                if (shadowStyle == 1) {
                    style1Radio.setChecked(true);
                } else {
                    if (shadowStyle == 2) {
                        style2Radio.setChecked(true);
                    } else {
                        if (shadowStyle == 3) {
                            style3Radio.setChecked(true);
                        }
                    }
                }
            } else {
                if (coordinateMode.equals("CENTERPOINT")) {
                    if (centerStyle == 1) {
                        style1Radio.setChecked(true);
                    } else {
                        if (centerStyle == 2) {
                            style2Radio.setChecked(true);
                        } else {
                            if (centerStyle == 3) {
                                style3Radio.setChecked(true);
                            }
                        }
                    }
                }
            }
        }

        style1.setOnClickListener(clickListener);
        style2.setOnClickListener(clickListener);
        style3.setOnClickListener(clickListener);

    }


    /**
     * With location off, only the no-GNSS message is posted to the UI thread, and the status is
     * dropped.
     */
    private void onGpsStatusUpdate(int event, int status) {
        if (!isGpsEnabled(baseActivity)) {
            baseActivity.runOnUiThread(new ContextTask(baseActivity) {
                @Override
                public void run_try(Context context) throws Exception {
                    coordinateText.setText(noGnssText);
                }
            });
            return;
        }
        // The status value is kept as satelliteCount, the first number of the satellite pair in
        // updateDisplay; the list stands for the event's satellites in view, the pair's second.
        this.satelliteCount = status;
        satellites = Collections.nCopies(event, (GpsSatellite) null);
        // 显示定位中...
        if (status == 0 || satellites.size() == 0) {
            coordinateText.setText("定位中...");
            coordinateText.invalidate();
        }
        invalidate();
    }

    /**
     * Registered on the location-providers setting. Its handler is on the main looper, so onChange,
     * and with it showNoLocation, runs on the main thread.
     */
    private final ContentObserver settingObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 如果使用网络来定位位置,则不需要进行GPS检测
            if (!(isGpsProviderEnabled(getContext()) || isNetworkLocationEnabled(getContext()))) {
                showNoLocation();
            }
        }
    };

    public boolean isGpsEnabled(Context context) {
        return ScreenOrientation.isLocationEnabled(context);
    }

    /**
     * Starts the activity from the view's context, which is the host activity, so no new-task flag
     * is set.
     */
    public void startActivityOf(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        getContext().startActivity(intent);
    }

    @Override
    public void dismissPopup() {
        // 显示中心点坐标
        String[] cc = getAndSetScreenCenter();
        // The cache is overwritten on every call and becomes null when no center is available.
        this.lastCenterCoords = cc;
        // The raw text set first is replaced below, within the same call, by the formatted one.
        if (showCenter && cc != null && cc.length == 2) {
            centerText.setText("中  心 :" +  this.lastCenterCoords[0] + "," +  this.lastCenterCoords[1]);
            String[] coords = this.lastCenterCoords;
            if (coords.length == 2) {
                String x = coords[0];
                String y = coords[1];
                if (centerCoordStyle == 1) {
                    if (centerStyleChanged) {
                        x = "00.0000000";
                        y = "000.0000000";
                    } else {
                        DecimalFormat df = new DecimalFormat(".#######");
                        x = (df.format(Double.parseDouble(x)));
                        y = (df.format(Double.parseDouble(y)));
                    }
                } else if (centerCoordStyle == 2) {
                    if (centerStyleChanged) {
                        x = "00°00.00000′";
                        y = "000°00.00000′";
                    } else {
                        x = formatDegrees(x, 2);
                        y = formatDegrees(y, 2);
                    }
                } else if (centerCoordStyle == 3) {
                    if (centerStyleChanged) {
                        x = "00°00′00.0000″";
                        y = "000°00′00.0000″";
                    } else {
                        x = formatDegrees(x, 3);
                        y = formatDegrees(y, 3);
                    }
                }
                //判断坐标系
                if (!centerProjection.isGeographic()) {
                    // centerProjection is non-null here because getAndSetScreenCenter returned a
                    // result. The parse is guarded, so a value already turned into degree text
                    // becomes an empty string instead of throwing.
                    DecimalFormat df = new DecimalFormat(".##");
                    try {
                        x = df.format(Double.parseDouble(x));
                    } catch (NumberFormatException e) {
                        x = "";
                    }
                    try {
                        y = df.format(Double.parseDouble(y));
                    } catch (NumberFormatException e) {
                        y = "";
                    }

                }
                centerText.setText("中  心 : " + x + "," + y);
                centerText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        // Registration happens once. Nothing is registered when the application is not a
        // MapzoneApplication or the locator is not a GpsLocationManager. listenerRegistered then
        // stays false, so a later call can try again.
        if (listenerRegistered) return;
        Application application = activity.getApplication();
        if (application instanceof MapzoneApplication == false) return;
        MapzoneApplication mapzoneApplication = (MapzoneApplication) application;
        LocationService f = mapzoneApplication.getLocationService();
        if (f != null) {
            LocationProvider locator = f.getLocator();
            if (locator != null && locator instanceof GpsLocationManager) {
                listenerRegistered = true;
                GpsLocationManager gpslocator = (GpsLocationManager) locator;
                gpslocator.addListener(this);
                gpsStatusView.attachStatusManager(gpslocator);
                // The settings observer and the connectivity receiver are registered against the
                // given activity's context.
                registerListeners(activity);
                locationService = f;
            }
        }
    }

    /**
     * Set only after a successful registration in attachActivity.
     */
    private boolean listenerRegistered = false;
    private LocationService locationService;

    /**
     * Watches the location-providers secure setting without descendants and listens for
     * connectivity broadcasts; both handlers run the same provider check.
     */
    private void registerListeners(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        resolver.registerContentObserver(uri, false, settingObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(providerReceiver, filter);
    }

    // 做网络是否可用判断
    private boolean isNetworkLocationEnabled(Context ctx) {
        // Network location counts only when the startlocationbynetwork setting is on; then a
        // connected mobile or Wi-Fi network is enough.
        if (AppSettings.getInstance().getBoolean3("startlocationbynetwork")) {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 3g方式
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // wifi
            boolean isConnect = false;

            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                isConnect = true;
            }
            if (wifiInfo != null && wifiInfo.isConnected()) {
                isConnect = true;
            }
            return isConnect;
        }
        return false;
    }

    /**
     * 判断GPS是否可用
     */
    private boolean isGpsProviderEnabled(Context ctx) {
        // Returns false when no location manager is available.
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        MapControl mainMap = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView geoMap = mainMap.getGeoMap();
        // Replaces the no-GNSS message with the not-located text once the network provider is on.
        // Any other text, such as live coordinates, is left alone.
        LocationManager locationManager = (LocationManager) baseActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                String text = coordinateText.getText().toString();
                if (text != null && text.equals(noGnssText)) {
                    coordinateText.setText("未定位");
                }
            }
        }
        invalidate();

    }

    @Override

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }


    @Override
    public void gpsStatusChanged(int event, int status) {
        // In network mode with a connection, status events reporting 0 are ignored, so they cannot
        // overwrite the display. Every other case forwards the event.
        boolean startLocationByNetwork = AppSettings.getInstance().getBoolean3("startlocationbynetwork");
        if (startLocationByNetwork) {
            if (NetworkUtils2.isNetworkAvailable(getContext())) {
                if (status != 0)
                    onGpsStatusUpdate(event, status);
            } else {
                onGpsStatusUpdate(event, status);
            }
        } else {
            onGpsStatusUpdate(event, status);
        }
    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmea) {
    }

    /**
     * 初次定位，不管结果是好是坏都要给一个状态
     */

    @Override
    public void locationChanged(Location location) {
        // A null fix shows the not-located text directly and skips updateDisplay.
        if (location == null) {
            coordinateText.setText("未定位");
            return;
        }
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView geoMap = mapControl.getGeoMap();
        updateDisplay(location, geoMap);
        if (firstLocation) {
            firstLocation = false;
            // The signal icon is set to 2 only if the first fix is not exactly 0,0; either way,
            // firstLocation has already been cleared.
            if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                gpsStatusView.setSignalStrength(2);
            }
        }
        invalidate();
    }

    @Override
    public void onResume() {
        // Re-checks location on resume and shows the no-GNSS message if it is off. It does not
        // restore the coordinate text when location is on.
        if (!isGpsEnabled(baseActivity)) {
            baseActivity.runOnUiThread(new ContextTask(baseActivity) {
                @Override
                public void run_try(Context context) throws Exception {
                    coordinateText.setText(noGnssText);
                }
            });
        }
        // The status icon is made visible again if anything has hidden it.
        int vis = gpsStatusView.getVisibility();
        if (vis == View.INVISIBLE || vis == View.GONE) {
            gpsStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开设置界面
     */
    public void openLocationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // If no activity handles the location-settings action, the same intent falls back to
            // the general settings screen. A second failure is only printed.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void showNoLocation() {
        // The null checks allow calls before initViews has assigned the views.
        if (coordinateText != null) {
            baseActivity.runOnUiThread(new ContextTask(baseActivity) {

                public void run_try(Context context) throws Exception {
                    coordinateText.setText(noGnssText);
                }
            });
        }
        if (gpsStatusView != null) {
            gpsStatusView.setSignalStrength(0);//重置显示没定位状态
        }
        invalidate();
    }

}
