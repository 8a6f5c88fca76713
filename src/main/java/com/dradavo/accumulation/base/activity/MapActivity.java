/*
 * Hosts a web map where the user draws a plot polygon, saves the drawn geometry and copies its
 * area onto the plot record. Nothing is sent to the map until the page reports it has loaded; that
 * sets isWebLoadFinished and runs initData, which configures the collecter, optionally with the
 * plot's saved geometry. Compass readings and GPS fixes arrive on listeners started in onCreate
 * and move the position marker, and fixes that arrive before the page loads are only kept in
 * currentLocation. Each drawing result is saved on a background thread, and the area sync runs
 * again when the user leaves through back or the home button.
 */
package com.dradavo.accumulation.base.activity;

import app.util.Logger;
import app.util.TimeUtil;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.GPSLocationManager;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.InitCollecterParams;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.SubCompartmentDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentGraghDao;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.interfaces.GpsLocationCallback;
import com.dradavo.accumulation.base.map.IWebViewListen;
import com.dradavo.accumulation.base.map.WebMap;
import com.dradavo.accumulation.base.map.WebViewListenNotifier;
import com.dradavo.accumulation.base.provider.GpsLocationProvider;
import com.dradavo.accumulation.base.sensor.ISensorProvider;
import com.dradavo.accumulation.base.sensor.SensorProviderA;
import com.dradavo.accumulation.base.utils.FileUtil;
import com.dradavo.accumulation.base.utils.GpsUtils;
import com.dradavo.accumulation.databinding.ActivityMapNewBinding;

import java.util.List;
import java.util.UUID;

/**
 * <pre>
 *     desc   :地图绘制
 * </pre>
 */
public class MapActivity extends BaseActivity {

    ActivityMapNewBinding binding;
    private WebMap webview;
    /**
     * Geometry format passed to the map collecter through InitCollecterParams in initData.
     */
    private String geometryFormat = "wkt";
    /**
     * The three states sent to setLocationEnabled: GPS switched off, waiting for a fix, and fix
     * received.
     */
    private String location_disable = "disable";
    private String location_locationing = "locationing";
    private String location_succeeded = "succeeded";
    /**
     * Set once the page reports loading finished; the compass and GPS listeners check it before
     * any controller call, so nothing reaches the map before then.
     */
    private boolean isWebLoadFinished = false;

    /**
     * Last bearing in whole degrees pushed to the map; GPS fixes reuse it so the marker keeps its
     * heading when it moves.
     */
    private int lastFwj;
    private SensorProviderA sensorProvider;

    /**
     * Turns compass readings into marker updates on the UI thread; the map takes bearing and
     * coordinate together, so each push also needs a stored GPS position.
     */
    private final ISensorProvider.IGestureListen gestureListen =
            new ISensorProvider.IGestureListen() {
                @Override
                public void onSensorChanged(float[] values) {
                    if (webview == null) {
                        return;
                    }
                    // Readings within 200 ms of the last successful push are dropped.
                    if (System.currentTimeMillis() - lastRefreshFWJTime < 200) {
                        return;
                    }

                    // A negative angle is shifted into the 0..360 range before rounding, for
                    // example -90.4 becomes 269.6 and rounds to 270.
                    int fwj = Math.round(values[0] < 0 ? 360 + values[0] : values[0]);
                    if (fwj == -1) {
                        return;
                    }
                    // Only a change of more than 2 degrees is pushed, which filters out sensor
                    // jitter.
                    if (Math.abs(lastFwj - fwj) > 2) {
                        // lastFwj moves even if the UI-thread push below is skipped, so the next
                        // push needs another change of more than 2 degrees from this value.
                        lastFwj = fwj;
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        String gpsx = GPSLocationManager.getInstance().getGpsx();
                                        String gpsy = GPSLocationManager.getInstance().getGpsy();
                                        // Skipped while no stored position exists or the page is
                                        // still loading; the throttle time is then left unchanged.
                                        if (TextUtils.isEmpty(gpsx) || !isWebLoadFinished) {
                                            return;
                                        }
                                        double[] coordinate = new double[2];
                                        coordinate[0] = FileUtil.convertStringToDouble(gpsx);
                                        coordinate[1] = FileUtil.convertStringToDouble(gpsy);
                                        webview.getMapController()
                                                .updatePointCoordAndBearing(lastFwj, coordinate);
                                        lastRefreshFWJTime = System.currentTimeMillis();
                                    }
                                });
                    }
                }
            };
    /**
     * Latest GPS fix; null until the first one, which lets the callback tell a first fix (center
     * the map) from later ones (move the marker).
     */
    private Location currentLocation;
    private long lastRefreshFWJTime;

    /**
     * Drawn geometry row for this plot; loaded in initData on a pool thread and created or updated
     * in insertOrUpdateData. Null means no row exists yet, so the next save inserts one.
     */
    private SubCompartmentGragh plotRecordGragh;
    /**
     * Plot id from the intent extra; when empty no saved geometry is loaded.
     */
    private String PLOT_ID;
    /**
     * Set by the first save in this screen; until then leaving does not touch the plot record's
     * area.
     */
    private boolean isUpdatePlotRecordGraghArea = false;

    private GpsLocationCallback callback =
            new GpsLocationCallback() {

                @Override
                public void locationChanged(Location location) {
                    // First fix: center the map on it instead of only moving the marker. If the
                    // page is still loading, the fix is kept and the method returns;
                    // currentLocation is then non-null, so later fixes only move the marker.
                    if (currentLocation == null && location != null) {
                        if (!isWebLoadFinished) {
                            currentLocation = location;
                            return;
                        }
                        double[] coordinate = new double[2];
                        coordinate[0] = location.getLongitude();
                        coordinate[1] = location.getLatitude();
                        webview.getMapController()
                                .locationByPointCoordAndBearing(lastFwj, coordinate);
                        binding.webViewMap
                                .getMapController()
                                .setLocationEnabled(location_succeeded);
                        currentLocation = location;
                    } else {
                        // Later fixes replace currentLocation; a null fix resets it, so the next
                        // real fix is treated as a first fix again and recenters the map.
                        currentLocation = location;
                        if (currentLocation != null) {
                            if (!isWebLoadFinished) {
                                return;
                            }
                            double[] coordinate = new double[2];
                            coordinate[0] = location.getLongitude();
                            coordinate[1] = location.getLatitude();
                            webview.getMapController()
                                    .updatePointCoordAndBearing(lastFwj, coordinate);
                            binding.webViewMap
                                    .getMapController()
                                    .setLocationEnabled(location_succeeded);
                        }
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // Provider events are only forwarded after load; initData sets the initial
                    // state from the GPS switch itself.
                    if (isWebLoadFinished) {
                        binding.webViewMap
                                .getMapController()
                                .setLocationEnabled(location_disable);
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    if (isWebLoadFinished) {
                        binding.webViewMap
                                .getMapController()
                                .setLocationEnabled(location_locationing);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}

                @Override
                public void gpsStatusChanged(int event, int Gsvsize) {}

                @Override
                public void gpsStatusNmeaChanged(long timestamp, String nmea) {}
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_title = binding.toolbar.findViewById(R.id.tv_title);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) tv_title.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tv_title.setText("地图");
        initView();
        initListener();
    }

    /**
     * Registers the web map callbacks: load finish starts initData, each drawing result is saved,
     * a location request checks the GPS switch and permission, and a close request finishes the
     * activity.
     */
    private void initView() {
        webview = binding.webViewMap;
        webview.addWebViewListen(
                new IWebViewListen() {

                    @Override
                    public void onWebLoadFinish() {
                        isWebLoadFinished = true;
                        initData();
                    }

                    @Override
                    public void showMsg(String error) {
                        WebViewListenNotifier.notifyShowMsg(this, error);
                    }

                    @Override
                    public void listenerMeasureResult(String data) {
                        Logger.info("map绘制的图形：" + data);
                        // Empty results are ignored; anything else is parsed as JSON in
                        // insertOrUpdateData on a pool thread.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        saveData(data);
                    }

                    @Override
                    public void onZoomChange(int zoom) {}

                    @Override
                    public void onMapCenterChange(double mapCenterX, double mapCenterY) {}

                    @Override
                    public void ebableLocation() {
                        initGps();
                    }

                    @Override
                    public void closePage() {
                        finish();
                    }

                    @Override
                    public void onPageStarted(String description) {
                        WebViewListenNotifier.notifyPageStarted(this, description);
                    }

                    @Override
                    public void onPageFinished(String description) {
                        WebViewListenNotifier.notifyPageFinished(this, description);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the compass provider, then detaches the GPS callback and closes the GPS provider.
        super.onDestroy();
        if (sensorProvider != null) {
            sensorProvider.close();
        }
        unRegisterGPS();
    }

    /**
     * Runs once the page has loaded. It reports the GPS state and centers on the last stored
     * position, then builds the collecter settings; with a plot id the saved geometry is read on a
     * pool thread and initCollecter is posted back to the UI thread, otherwise initCollecter runs
     * at once.
     */
    private void initData() {
        String gpsx = GPSLocationManager.getInstance().getGpsx();
        String gpsy = GPSLocationManager.getInstance().getGpsy();

        double[] coordinate = new double[2];
        coordinate[0] = FileUtil.convertStringToDouble(gpsx);
        coordinate[1] = FileUtil.convertStringToDouble(gpsy);

        if (GpsUtils.gpsIsOpen(MapActivity.this)) {
            // With GPS on, the state is 'succeeded' only if a fix arrived while the page was
            // loading.
            if (currentLocation == null) {
                binding.webViewMap.getMapController().setLocationEnabled(location_locationing);
            } else {
                binding.webViewMap.getMapController().setLocationEnabled(location_succeeded);
            }
            if (!TextUtils.isEmpty(gpsx)) {
                // Bearing 0 is used here because no compass reading has been pushed yet.
                binding.webViewMap.getMapController().locationByPointCoordAndBearing(0, coordinate);
            }
        } else {
            binding.webViewMap.getMapController().setLocationEnabled(location_disable);
        }

        InitCollecterParams params = new InitCollecterParams();
        params.setGeometryFormat(geometryFormat);
        params.setUnit(getAreaUnit());
        params.setPrecision(getAreaDecimal());
        if (GpsUtils.gpsIsOpen(MapActivity.this)) {
            // The center is set only when GPS is on and both stored coordinates are non-zero; zoom
            // is fixed at 16 either way.
            if (coordinate[0] != 0 && coordinate[1] != 0) {
                params.setCenter(coordinate);
            }
        }
        params.setZoom(16);

        PLOT_ID = getIntent().getStringExtra("PLOT_ID");
        if (!TextUtils.isEmpty(PLOT_ID)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            SubCompartmentGraghDao recordComponentGraghDao =
                                    DBManager.getInstance().getSubCompartmentGraghDao();
                            // 查询地图记录
                            plotRecordGragh =
                                    recordComponentGraghDao.getSubCompartmentGeomByPlotID(PLOT_ID);
                            if (plotRecordGragh != null) {
                                // Put into params before initCollecter, so the map opens showing
                                // the existing polygon.
                                params.setGeometryStr(plotRecordGragh.getGEOM());
                            }
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.webViewMap
                                                    .getMapController()
                                                    .initCollecter(params);
                                        }
                                    });
                        }
                    });
        } else {
            binding.webViewMap.getMapController().initCollecter(params);
        }
    }

    /**
     * Called when the map asks for location: opens system location settings if GPS is off,
     * otherwise only checks fine location permission and shows a toast when it is missing; no
     * permission request is made.
     */
    private void initGps() {
        boolean isGPSOpen = GpsUtils.gpsIsOpen(MapActivity.this);
        if (!isGPSOpen) {
            openGPS();
        } else {
            boolean isPermission =
                    GpsUtils.selfPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, this);
            if (isPermission == false) {
                Toast.makeText(MapActivity.this, "获取GNSS权限失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initListener() {
        // Starts the compass provider and GPS registration; both are released in onDestroy.
        sensorProvider = new SensorProviderA(gestureListen);
        sensorProvider.start(this);

        registerGPS();
    }

    private void registerGPS() {
        // Unregisters the callback and closes the provider first, then reinitialises the provider
        // before attaching the callback.
        unRegisterGPS();
        GpsLocationProvider.getInstance(getApplicationContext()).initProvider();
        GpsLocationProvider.getInstance(getApplicationContext()).registerCallBack(callback);
    }

    private void unRegisterGPS() {
        GpsLocationProvider.getInstance(getApplicationContext()).unRegisterCallBack(callback);
        GpsLocationProvider.getInstance(getApplicationContext()).closeGPS();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The plot record is synced on this thread when the user leaves; the home button below
        // does the same.
        updatePlotRecordMianJi();
    }

    @Override
    public boolean onClickMenuItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            updatePlotRecordMianJi();
        }
        return super.onClickMenuItem(item);
    }

    /**
     * Copies the drawn area into the plot record, converted to the record's unit and rounded to
     * the configured decimals. It returns early unless a geometry row exists and was saved in this
     * screen and the plot record is found. TOTAL_AREA is always written, SUVEY_AREA only when the
     * survey type is empty or "1",
     * and the record is marked modified and not deleted. Runs on the save thread after each save
     * and again on leaving.
     */
    private void updatePlotRecordMianJi() {
        if (plotRecordGragh == null) {
            return;
        }

        if (!isUpdatePlotRecordGraghArea) {
            return;
        }

        //同步更新地块面积
        SubCompartmentDao plotRecordDao = DBManager.getInstance().getSubCompartmentDao();
        PLOT_ID = getIntent().getStringExtra("PLOT_ID");
        SubCompartment plotRecord = plotRecordDao.getSubCompartmentByID(PLOT_ID);
        if (plotRecord == null) {
            return;
        }
        String suvey_TPYE = plotRecord.getSUVEY_TPYE();

        // GEOM_AREA is turned into text and converted by unit, for example 10000 with unit 公顷
        // gives 1 before rounding.
        String geoArea = parseGeoArea(plotRecordGragh.getGEOM_AREA() + "", plotRecord);
        if (TextUtils.isEmpty(geoArea)) {
            plotRecord.setTOTAL_AREA("");//现实面积
            if (TextUtils.isEmpty(suvey_TPYE) || "1".equalsIgnoreCase(suvey_TPYE)) {
                plotRecord.setSUVEY_AREA("");//调查面积
            }
        } else {
            double dGeoArea = FileUtil.convertStringToDouble(geoArea);
            plotRecord.setTOTAL_AREA(
                    FileUtil.doubleToString(dGeoArea, getAreaDecimal(), false));//现实面积
            if (TextUtils.isEmpty(suvey_TPYE) || "1".equalsIgnoreCase(suvey_TPYE)) {
                plotRecord.setSUVEY_AREA(
                        FileUtil.doubleToString(dGeoArea, getAreaDecimal(), false));//调查面积
            }
        }
        plotRecord.setIS_DELETED("0");
        plotRecord.setIS_MODIFIED("1");
        plotRecord.setUPDATE_TIME(TimeUtil.getCurrentTime());
        plotRecordDao.update(plotRecord);
        // As an area typed on the record page: for survey type "1" the plots take the new area,
        // and the record's results are recomputed.
        if ("1".equals(suvey_TPYE)) {
            List<SubCompartmentPlot> plots = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(PLOT_ID);
            for (SubCompartmentPlot plot : plots) {
                plot.setPLOT_AREA(plotRecord.getTOTAL_AREA());
                plot.setUPDATE_TIME(TimeUtil.now());
                plot.setIS_MODIFIED("1");
            }
            DBManager.getInstance().getSubCompartmentPlotDao().updateAll(plots);
        }
        AreaUtils.calPlotRecordFinal(plotRecord);
        Logger.info("update  plotRecord--> plotRecordGragh");
    }

    /**
     * Takes the unit from the record's AREA_UNIT, falling back to the configured mianJiUnit, then
     * converts. The area comes first here, while the overload below takes the unit first.
     */
    public String parseGeoArea(String area, SubCompartment selectPoint) {
        String unit = "";
        if (selectPoint != null && !TextUtils.isEmpty(selectPoint.getAREA_UNIT())) {
            unit = selectPoint.getAREA_UNIT();
        }
        if (TextUtils.isEmpty(unit)) {
            unit = AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiUnit");
        }
        return parseGeoArea(unit, area);
    }

    /**
     * Scales the area by unit name: 亩 multiplies by 0.0015 and 公顷 by 0.0001, so 10000 gives 15 and
     * 1. Any other unit, including 平方米, returns the text unchanged.
     */
    public String parseGeoArea(String unit, String area) {
        switch (unit) {
            case "亩":
                area = FileUtil.convertStringToDouble(area) * 0.0015 + "";
                break;
            case "公顷":
                area = FileUtil.convertStringToDouble(area) * 0.0001 + "";
                break;
        }
        return area;
    }

    /**
     * Runs on a pool thread with the map's JSON result: status, geometry, value as the area and
     * polygonPerimeter. A null plotRecordGragh means a new row with a fresh UUID and this plot id;
     * status "delete" keeps the row but marks it deleted and blanks geometry, area and length. The
     * row is inserted or updated, then the plot area sync runs at once.
     */
    private void insertOrUpdateData(String geometry) {
        boolean isNew = false;
        JSONObject jsonObject = JSON.parseObject(geometry);
        String status = jsonObject.getString("status");
        String wkt = jsonObject.getString("geometry");
        String value = jsonObject.getString("value");
        jsonObject.getString("formatValue");
        String polygonPerimeter = jsonObject.getString("polygonPerimeter");
        SubCompartmentGraghDao recordComponentGraghDao =
                DBManager.getInstance().getSubCompartmentGraghDao();
        // isNew is decided before the row is created below, because creating it makes
        // plotRecordGragh non-null.
        if (plotRecordGragh == null) {
            isNew = true;
        }
        String time = TimeUtil.getCurrentTime();
        if (plotRecordGragh == null) {
            plotRecordGragh = new SubCompartmentGragh();
            plotRecordGragh.setMZGUID(UUID.randomUUID().toString());
            plotRecordGragh.setSUBCOMPARTMENT_ID(PLOT_ID);
            plotRecordGragh.setCREATE_TIME(time);
        }
        if ("delete".equalsIgnoreCase(status)) {
            plotRecordGragh.setIS_DELETED("1");
            plotRecordGragh.setUPDATE_TIME(time);
            plotRecordGragh.setIS_MODIFIED("1");
            plotRecordGragh.setGEOM("");
            plotRecordGragh.setGEOM_AREA(0.0);
            plotRecordGragh.setGEOM_LENGTH(0.0);
        } else {
            plotRecordGragh.setIS_DELETED("0");
            plotRecordGragh.setUPDATE_TIME(time);
            plotRecordGragh.setIS_MODIFIED("1");

            plotRecordGragh.setGEOM(wkt);
            plotRecordGragh.setGEOM_AREA(FileUtil.convertStringToDouble(value));
            plotRecordGragh.setGEOM_LENGTH(FileUtil.convertStringToDouble(polygonPerimeter));
        }
        // The owner is the logged-in user id, parsed as an int.
        plotRecordGragh.setUSER_ID(Integer.parseInt(LoginSet.userInfo.getUserID()));
        long result = -1;
        if (isNew) {
            result = recordComponentGraghDao.insert(plotRecordGragh);
        } else {
            result = recordComponentGraghDao.update(plotRecordGragh);
        }
        // The result is only used for logging; the flag and area sync below run either way.
        if (result != -1) {
            Logger.info("map图形保存成功!");
        }

        isUpdatePlotRecordGraghArea = true;
        updatePlotRecordMianJi();
    }

    /**
     * Runs insertOrUpdateData on AsyncTask's serial executor, one save at a time and in order, so
     * the map callback returns without waiting for the database.
     */
    private void saveData(String data) {
        AsyncTask.SERIAL_EXECUTOR.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        insertOrUpdateData(data);
                    }
                });
    }

    /**
     * Decimal places from config mianJiDecimal; sent to the map as precision and used when
     * rounding the stored areas.
     */
    private int getAreaDecimal() {
        return FileUtil.convertStringToInt(
                AppApplication.getInstance()
                        .getConfigParamSharedPre()
                        .getString("mianJiDecimal"));
    }

    /**
     * Unit name for the map collecter: the intent's mianJiUnit wins over the configured one, and
     * the three Chinese unit names map to meters, hectares and mu, any other value passing through
     * as is. parseGeoArea instead prefers the record's AREA_UNIT.
     */
    private String getAreaUnit() {
        String unit = getIntent().getStringExtra("mianJiUnit");
        if (TextUtils.isEmpty(unit)) {
            unit = AppApplication.getInstance().getConfigParamSharedPre()
                    .getString("mianJiUnit");
        }
        switch (unit) {
            case "平方米":
                unit = "meters";
                break;
            case "公顷":
                unit = "hectares";
                break;
            case "亩":
                unit = "mu";
                break;
        }
        return unit;
    }

    /**
     * Opens system location settings, falling back to the general settings screen when no activity
     * handles the first action; a failure of the fallback is only printed.
     */
    public void openGPS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                intent.setAction(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 1001);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
