/*
 * Map overlay that shows the GNSS position, the map center coordinates and an imagery time phase
 * as text lines, each switched on or off by AppSettings flags. SettingLocationActivity writes the
 * position and center flags. bindLocationService registers the view once as a GpsStatusListener
 * and as a connectivity receiver, so fixes arrive in locationChanged and provider or network
 * changes arrive in refreshStatus. The host calls updateDisplay after settings change; it shows or
 * hides the rows, sizes the text and redraws all three lines. Each coordinate is transformed from
 * its source system into the chosen one and then formatted by formatPoint. onDetachedFromWindow
 * undoes bindLocationService when the host is destroyed.
 */
package cn.dradavo.mzldtmodule.view;

import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.location.GpsLocationManager;
import app.util.AppSettings;
import app.util.HttpDownloader;
import app.util.Logger;
import app.util.ParseUtils;
import layer.CoordTransform;
import layer.Projection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gps.GpsStatusListener;
import positioning.LocationProvider;

public class LocationView extends FrameLayout implements GpsStatusListener {

    private LinearLayout locationLayout;
    private LinearLayout gnssPointLayout;
    private TextView gpsLocationText;
    private LinearLayout centerPointLayout;
    private TextView mapCenterText;
    private TextView mapLevelText;
    private TextView timePhaseText;
    private LinearLayout timePhaseLayout;

    /**
     * Guards bindLocationService so the listener and the receiver are registered only once. It is
     * set only after a GpsLocationManager is found, so a failed attempt can be retried later.
     */
    private boolean locationServiceBound = false;
    private GpsLocationManager boundLocationManager;
    private Activity boundActivity;

    /**
     * Kept so that updateDisplay can redraw the position with the chosen system and format without
     * waiting for a new fix.
     */
    private Location lastLocation;
    private boolean updatesPaused = false; // 暂停标志

    /**
     * The inflating context is cast to LDTMainActivity in updateTimePhase and updateBottomMargin,
     * so this view must be inflated inside that activity.
     */
    private Context activityContext;


    public LocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityContext = context;

        //加载布局
        LayoutInflater.from(context).inflate(R.layout.view_location_layout, this, true);
        //找到布局控件
        findViews();
    }

    private void findViews() {
        this.locationLayout = (LinearLayout) findViewById(R.id.linear_location);
        this.gnssPointLayout = (LinearLayout) findViewById(R.id.ll_gnss_point);
        this.gpsLocationText = (TextView) findViewById(R.id.tv_location_gps_location_view);
        this.centerPointLayout = (LinearLayout) findViewById(R.id.ll_center_point);
        this.mapCenterText = (TextView) findViewById(R.id.tv_map_center_point_location_view);
        this.mapLevelText = (TextView) findViewById(R.id.tv_map_level);
        this.timePhaseText = (TextView) findViewById(R.id.tv_time_phase);
        this.timePhaseLayout = findViewById(R.id.ll_time_phase);

    }

    /**
     * 用于显示地图层级（如“15 级”）的公共方法
     */
    public void setMapLevel(int z) {
        // For example, z = 15 shows "15 级".
        mapLevelText.setText(z + " 级");
    }

    /*
     * 绑定GPS-Service
     */
    public void bindLocationService(Activity mainActivity) {
        //只允许绑定一次
        if (locationServiceBound) {
            return;
        }
        // A chain of null and type checks. Nothing is registered unless the service's locator is a
        // GpsLocationManager.
        MapzoneApplication application = (MapzoneApplication) mainActivity.getApplication();
        if (application != null) {
            LocationService locationService = application.getLocationService();
            if (locationService != null) {
                LocationProvider locator = locationService.getLocator();
                if (locator != null && locator instanceof GpsLocationManager) {
                    locationServiceBound = true;
                    GpsLocationManager gpsLocationManager = (GpsLocationManager) locator;
                    gpsLocationManager.addListener(this);
                    registerConnectivityReceiver(mainActivity);
                    boundLocationManager = gpsLocationManager;
                    boundActivity = mainActivity;
                }
            }
        }
    }

    /**
     * Any connectivity broadcast re-evaluates whether the "location off" hint should be shown.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshStatus();
        }
    };

    private void registerConnectivityReceiver(Activity mainActivity) {
        IntentFilter filter = new IntentFilter();
        //监听网络状态
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mainActivity.registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The host's window goes at its destroy, so neither the location manager nor the host
        // keeps this view after that.
        if (locationServiceBound) {
            locationServiceBound = false;
            boundLocationManager.removeListener(this);
            boundActivity.unregisterReceiver(connectivityReceiver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Format 1 prints decimal degrees with accuracy digits. Format 2 takes whole degrees and
     * prints the remainder times 60 as minutes with 5 digits. Format 3 splits the minutes again
     * into whole minutes and seconds with 4 digits. Example for 116.515625 with format 3: degree
     * 116, remainder times 60 is 30.9375 so fen is 30, and 0.9375 times 60 gives second 56.25.
     * Casts truncate toward zero. Codes other than 1 to 3 return an empty string.
     */
    private String formatCoordinate(int format, double value, int accuracy) {
        String temp = "";
        switch (format) {
            case 1://格式1：度格式 DD.ddddddd
                temp = ParseUtils.formatDouble(value, accuracy);
                break;
            case 2://格式2：度分格式 DDMM.mmmmm
                int degree = (int) value;
                temp = (value < 0 && degree == 0 ? "-" : "") + degree + "°" + ParseUtils.formatDouble(Math.abs(value - degree) * 60, 5) + "′";
                break;
            case 3://格式3：度分秒格式 DDMMSS.sss
                degree = (int) value;
                int fen = (int) (Math.abs(value - degree) * 60);
                double second = ((Math.abs(value - degree) * 60 - fen) * 60);
                temp = (value < 0 && degree == 0 ? "-" : "") + degree + "°" + fen + "′" + ParseUtils.formatDouble(second, 4) + "″";
                break;
        }
        return temp;
    }


    /**
     * Transforms the point from its own spatial reference into srs, in place in the xys array. For
     * a geographic target, both values use the chosen format with 7 digits for format 1. For a
     * projected target, the format is ignored and both values are printed to one decimal.
     */
    private String formatPoint(int format, PointGeometry pt, Projection srs) {
        double x = pt.getX();
        double y = pt.getY();

        CoordTransform transform = Projection.getTransform(pt.getSpatialReference(), srs);
        double[] xys = new double[]{x, y};
        transform.transform(xys);

        if (srs.isGeographic()) {
            return formatCoordinate(format, xys[0], 7) + " , " + formatCoordinate(format, xys[1], 7);
        } else {
            return ParseUtils.formatDouble(xys[0], 1) + " , " + ParseUtils.formatDouble(xys[1], 1);
        }
    }

    /**
     * Returns the stored SRID, or the default when the key is unset. A stored 900913 is replaced
     * by 4326 before use.
     */
    private int readSrid(String key, int defaultSrid) {
        int srid = AppSettings.getInstance().getIntSetting(key, defaultSrid);
        if (srid == 900913) {
            srid = 4326;
        }
        return srid;
    }


    /**
     * Width for the widest enabled row. A switched-off row counts as format 0, and the largest
     * code picks the sample string. Example: location off with format 3 and center on with format
     * 2 gives max(0, 2) = 2, so the minutes sample is used. With both off the result is 0, which
     * falls through to the decimal sample.
     */
    private int getViewWidth() {

        int lp = AppSettings.getInstance().getIntSetting("gnss_show_format_setting", 1);
        int mf = AppSettings.getInstance().getIntSetting("map_center_show_format_setting", 1);
        // 分别获取位置与中心点的开关状态，未开启对应开关则格式值为0（作为“关闭”标识）
        boolean showLocation = AppSettings.getInstance().getBoolean2("gnss_show_format_setting_cb", false);
        boolean showCenter = AppSettings.getInstance().getBoolean2("map_center_show_format_setting_cb", true);
        int locationFormat = showLocation ? lp : 0;
        int centerFormat = showCenter ? mf : 0;
        // 取位置与中心点开启格式的最大值判断显示规则
        int maxFormat = Math.max(locationFormat, centerFormat);

        //测量字符的宽度
        switch (maxFormat) {
            case 1:
                return measureTextWidth("000.00000000 , 00.00000000");
            case 2:
                return measureTextWidth("000°00.000000′ , 00°00.000000′");
            case 3:
                return measureTextWidth("000°00′00.00000″ , 00°00′00.00000″");
        }
        return measureTextWidth("000.00000000 , 00.00000000");
    }


    /**
     * Posts the point as form field "param", holding JSON with "xy" as "x,y" and "type" "0". The
     * call is synchronous, so it must run off the main thread, as updateTimePhase does. It returns
     * the first result's time only when status is "1". A failed HTTP response, any other status,
     * an IO or JSON error, or an empty result array all lead to null.
     */
    private String queryTimePhase(double x, double y) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("xy", x + "," + y);
        jsonParam.put("type", "0");


        FormBody.Builder builder = new FormBody.Builder();
        builder.add("param", jsonParam.toString());
        FormBody body = builder.build();

        OkHttpClient client = HttpDownloader.getHttpClient();

        Request.Builder request_Builder = new Request.Builder();
        request_Builder
                .url("https://imagery.example/online/sits/querySITSOnTimeTotalByPoint?tk=YOUR_TOKEN");


        request_Builder.header("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36");
        request_Builder.header("X-Requested-With", "com.example.app");

        Request request = request_Builder.post(body).build();
        String time = null;
        try {
            // execute blocks the calling thread until the response arrives or fails.
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {

                String result = response.body().string();
                Logger.info("即时影像时相接口result=" + result);

                JSONObject resultJsonObj = new JSONObject(result);
                if (resultJsonObj.getString("status").equals("1")) {

                    JSONObject data = resultJsonObj.getJSONObject("data");
                    JSONArray array = data.getJSONArray("result");
                    time = array.getJSONObject(0).getString("time");

                } else {
                    String message = resultJsonObj.getString("message");
                }

            } else {
                response.code();
                response.message();
                response.close();
            }
        } catch (IOException e) {
            e.getMessage();
            Logger.error("获取即时影像时相" + e);
        } catch (JSONException e) {
            e.getMessage();
            Logger.error("获取即时影像时相" + e);
        }
        return time;
    }


    /*
     * 测量文本的宽度
     */
    private int measureTextWidth(String text) {
        // Uses mapCenterText's paint for every sample, so all three rows are sized for that text
        // style. getTextBounds returns the drawn bounds of the string.
        Paint paint = mapCenterText.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }


    /**
     * 没有打开位置开关，则默认显示
     */
    public void showGpsOffHint() {
        if (gpsLocationText != null) {
            gpsLocationText.setText("未开启定位，请打开GNSS");
        }
    }

    /**
     * gnss位置点
     *
     * @param location
     */
    public void updateGpsLocation(Location location) {
        // A null location is ignored and the previous text stays. This also makes the call from
        // updateDisplay a no-op before the first fix.
        if (location == null) {
            return;
        }
        this.lastLocation = location;
        // 记录最新Location（供打开时立即更新使用）
        int  lp = AppSettings.getInstance().getIntSetting("gnss_show_format_setting", 1);
        // 默认坐标系
        Projection wgs84 =  Projection.newWgs84();
        int srcSrid = wgs84.getCode();
        int locSrid = readSrid("SPK_LOCATION_SRID", srcSrid);
        Projection locSrs =  Projection.fromCode(locSrid);
        String locText = formatPoint(lp, new PointGeometry(wgs84, location.getLongitude(), location.getLatitude()), locSrs);
        gpsLocationText.setText(locText);
        gpsLocationText.invalidate();   //刷新
    }


    /**
     * 地图中心点
     */
    public void updateCenterPoint(GeoMapView mGeoMapView) {
        // A missing map view or paused updates leave the current center text unchanged.
        if (mGeoMapView == null || updatesPaused) {
            return;
        }
        // 获取地图中心点
        PointGeometry p = mGeoMapView.getCurrentCenter();
        // 格式化中心点坐标
        int cf = AppSettings.getInstance().getIntSetting("map_center_show_format_setting", 1);
        // The center point comes in the map's own reference. The default target is the map's
        // system too, so by default only the formatting changes.
        int srcSrid = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection().getCode();
        // 中心点坐标系
        int centerSrid = readSrid("SPK_CENTER_SRID", srcSrid);
        Projection centerSrs =  Projection.fromCode(centerSrid);
        String text = formatPoint(cf, p, centerSrs);
        measureTextWidth(text);
        Log.i("中心点", "中心点:" + text);
        mapCenterText.setText(text);
    }


    /**
     * 时相
     */
    public void updateTimePhase(GeoMapView mGeoMapView) {
        if (mGeoMapView == null || updatesPaused) {
            return;
        }
        // 获取地图中心点坐标
        PointGeometry p = mGeoMapView.getCurrentCenter();
        // The center coordinates are captured on the calling thread in the map's own system and
        // sent as they are, without transformation.
        double x = p.getX();
        double y = p.getY();
        // 异步请求时相接口（避免阻塞UI）
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String time = queryTimePhase(x, y);
                    ((LDTMainActivity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timePhaseText.setText(time);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新显示的坐标，如果坐标系或格式有变，可调用这个函数
     *
     * @param mGeoMapView 地图视图
     */
    public void updateDisplay(GeoMapView mGeoMapView) {
        // updateDisplay is the only place that clears updatesPaused, so any later pause is lifted
        // by the next call here.
        updatesPaused = false; // 恢复更新
        // 从设置中获取各项是否显示
        boolean lcb = AppSettings.getInstance().getBoolean2("gnss_show_format_setting_cb", false);
        boolean mcb = AppSettings.getInstance().getBoolean2("map_center_show_format_setting_cb", true);
        // The time phase flag defaults to false and is read only here, so updateTimePhase still
        // runs when its row is hidden.
        boolean mctp = AppSettings.getInstance().getBoolean2("map_center_show_time_phase", false);
        // 如果无需显示，则隐藏所有信息
        if (!lcb && !mcb && !mctp) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            // 了解当前控件长度
            int len = getViewWidth();
            // 设置文本宽度
            gpsLocationText.setWidth(len);
            mapCenterText.setWidth(len);
            timePhaseText.setWidth(len);
            // 设置是否显示
            gnssPointLayout.setVisibility(lcb ? VISIBLE : GONE);
            centerPointLayout.setVisibility(mcb ? VISIBLE : GONE);
            timePhaseLayout.setVisibility(mctp ? View.VISIBLE : GONE);
            // 显示内容
            // 更新地图中心点
            updateCenterPoint(mGeoMapView);
            updateGpsLocation(lastLocation);
            updateTimePhase(mGeoMapView);


        }
        // The bottom margin is updated in both branches, including when the whole block is hidden.
        updateBottomMargin(lcb, mcb, mctp);


    }

    private void updateBottomMargin(boolean lcb, boolean mcb, boolean mctp) {
        // Looks up kuaijietuceng in the host activity and sets its bottom margin to 70dp when all
        // three rows show and 54dp otherwise. The value is converted with the screen density, for
        // example density 2.0 gives 140 px or 108 px.
        View kt = ((LDTMainActivity) activityContext).findViewById(R.id.kuaijietuceng);
        if (lcb && mcb && mctp)//三项都显示
        {
            // 获取底部边距参数容器
            ViewGroup.MarginLayoutParams kt_params = (ViewGroup.MarginLayoutParams) kt.getLayoutParams();
            // 赋值底部边距为70dp
            kt_params.bottomMargin = (int) (70 * activityContext.getResources().getDisplayMetrics().density);
            // 应用修改后的参数（必须调用才能生效）
            kt.setLayoutParams(kt_params);


        } else//未全部显示
        {
            // 获取底部边距参数容器
            ViewGroup.MarginLayoutParams kt_params = (ViewGroup.MarginLayoutParams) kt.getLayoutParams();
            // 赋值底部边距为54dp
            kt_params.bottomMargin = (int) (54 * activityContext.getResources().getDisplayMetrics().density);
            // 应用修改后的参数（必须调用才能生效）
            kt.setLayoutParams(kt_params);
        }

    }

    ///////////////////////////实现GpsStatusListener接口//////////////////////
    @Override
    public void gpsStatusChanged(int status, int svs) {
        //星站信息
    }

    @Override
    public void locationChanged(Location location) {
        //定位变化
        if (updatesPaused) {
            return;
        }
        // updateGpsLocation also records the fix in lastLocation for later redraws.
        updateGpsLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        refreshStatus();
    }

    @Override
    public void onProviderEnabled(String provider) {
        refreshStatus();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmea) {
        //nmea消息
    }

    /**
     * With no LocationManager available, GPS counts as off.
     */
    private boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检测是否开启了网络定位
     *
     * @param context
     * @return
     */
    private boolean isNetworkEnabled(Context context) {
        // The network counts only when the startlocationbynetwork setting is on and a mobile or
        // Wi-Fi connection is connected. Otherwise the result stays false.
        boolean networkByRoType = AppSettings.getInstance().getBoolean3("startlocationbynetwork");
        boolean networkEnabled = false;
        if (networkByRoType) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接信息
            NetworkInfo info1 = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo info2 = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info1 != null && info1.isConnected()) {
                networkEnabled = true;
            }

            if (info2 != null && info2.isConnected()) {
                networkEnabled = true;
            }
        }

        return networkEnabled;
    }

    /**
     * The hint is shown only when neither the GPS provider nor the network qualifies. Otherwise
     * the text is cleared and stays empty until the next locationChanged fills it.
     */
    private void refreshStatus() {
        // 检查网络和GPS是否开启
        if (!isGpsEnabled(getContext()) && !isNetworkEnabled(getContext())) {
            showGpsOffHint();
        } else {
            if (gpsLocationText != null) {
                gpsLocationText.setText("");// 清空显示
            }
        }
    }
}
