/*
 * Static helpers that menus and forms call to start map tools, camera and photo screens, GNSS
 * settings and correction, and an external calculator app. Most tool actions send a broadcast on
 * BaseMainActivity.broadcastAction with an integer "intentFlag" that names the tool, often after
 * checking that DataManager has a current project path, and then return to the home page. The
 * coordinate helpers find a table's feature layer, following table aliases when needed. They pick
 * a projection code from the table's coordinate config and reproject WGS84 points into "x-y"
 * strings for the GPS panel callback. Camera entry points check camera permission and free storage
 * before starting CameraActivity; when permission is missing they request it with request code
 * 112. The calculator download runs on a background thread, updates a progress dialog and then
 * opens the package installer.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import constants.AppRequestCodes;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.dialog3.GpsPanel;
import app.dialog3.PanelManager;
import app.form.OnFieldChangeListener;
import app.geometry.PointGeometry;
import app.geomap.render.GeoMapView;
import gps.GpsStatusListener;
import positioning.LocationProvider;
import app.layer.FeatureLayer;
import app.location.GpsLocationManager;
import app.mainpage.MainPageState;
import app.paths.ScreenOrientation;
import app.project.MapDocumentManager;
import ui.dialog.BroadcastKeys;
import app.ranking.FormItem;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.activity.DictionaryManagerActivity;
import cn.dradavo.mapzone.activity.GpsControlActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.wiget.offline.ui.OfflineMapActivity;

import com.lorvetec.api.geometry.mzPoint;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.error.SafeRunnable;

import data.DataManager;
import data.DataRow;
import data.TableConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import layer.CoordinateNames;
import layer.Projection;
import layer.ZoneType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import main.com.raltetec.CameraActivity;
import main.com.raltetec.photo.activity.MPhotoGridActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds only static members; its public static fields are mutable and shared by every caller in
 * the process.
 */
public class MapToolUtils {

    /// <summary>
    /// 无参照坐标信息
    /// </summary>
    public static String noCoordinateMessage = "没有参照坐标系，请先打开工程数据";

    /**
     * Single-permission array that every camera path here passes to
     * ActivityCompat.requestPermissions, always with request code 112, so the result reaches the
     * activity's permission callback under that code.
     */
    public static String[] cameraPermissions = new String[]{android.Manifest.permission.CAMERA};

    /// <summary>
    /// 计算坐标工具
    /// </summary>
    public static void sendMelneNia(Context context)
    {
        // The tool is blocked only when there is neither a current project nor a visible tile
        // layer; either one is enough to give a reference coordinate system.
        if (!DataManager.getInstance().hasCurrentPath() // 判断底图或者工程是否存在
                && MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getVisibleLayer() == null) {
            Dialogs.getInstance().showLongToast(context, MapToolUtils.noCoordinateMessage);
            return;
        }

        Bundle bundle = new Bundle();
        // The "location" extra together with intentFlag 106 tells the broadcast receiver which
        // tool to open.
        bundle.putString("location", "melnenia");

        Intent intent = new Intent();
        intent.setAction(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
        intent.putExtras(bundle);
        intent.putExtra("intentFlag", 106);
        context.sendBroadcast(intent);

        // Brings the home page forward only after the broadcast has been sent.
        MapzoneApplication.getInstance().returnHomePage();
    }

    /// <summary>
    /// 长度和面积计算工具
    /// </summary>
    public static void sendMeasureTool(Context context)
    {
        // Stricter than sendMelneNia: a visible tile layer alone is not enough here, because a
        // project must be open.
        if (!DataManager.getInstance().hasCurrentPath()) {// 判断工程是否存在
            Dialogs.getInstance().showLongToast(context, MapToolUtils.noCoordinateMessage);
            return;
        }
        Intent intent = new Intent(BaseMainActivity.broadcastAction);
        intent.putExtra("measureTool", "measureTool");
        intent.putExtra("intentFlag", 102);

        context.sendBroadcast(intent);
        MapzoneApplication.getInstance().returnHomePage();
    }

    /// <summary>
    /// 导航
    /// </summary>
    public static void sendNavigationFromMap(Context context)
    {
        //首先判断定位是否开启
        boolean gpsLocEnabled = AppUtils.isLocationEnabled(context);
        // When location services are off, only a toast is shown and no broadcast is sent.
        if (gpsLocEnabled){

            // Navigation needs both the main map control and a current position fix; if either is
            // missing the user gets a toast instead.
            if (MapzoneApplication.getInstance().getMainMapControl() == null || MapzoneApplication.getInstance().getMainMapControl().getMyLocationGeoPoint() == null) {
                Dialogs.getInstance().showLongToast(context, "无法定位当前位置");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("naviation", "fromMap");
            Intent intent = new Intent(BaseMainActivity.broadcastAction);
            intent.putExtras(bundle);
            intent.putExtra("intentFlag", 103);
            context.sendBroadcast(intent);
            MapzoneApplication.getInstance().returnHomePage();
        }else {

            Dialogs.showLongToast(context, "GNSS没有打开，请开启GNSS");

        }

    }

    /**
     * The GNSS-off prompt does not block. The method goes straight on to the lock and config
     * checks and may open the GPS panel while the dialog is still showing. Choosing any button
     * other than cancel opens the system location settings.
     */
    public static void checkGpsThenOpen(final Activity activity, final DataRow row, final String[] fileds, final OnFieldChangeListener listener)
    {
        boolean flag = checkGpsEnabled(activity);
        if (!flag) {
            Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, "当前GNSS处于关闭状态，请开启。", false,
                    new Dialogs.SafeClickListener() {

                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            // 关闭
                            dialog.dismiss();
                            // The cancel button only closes the dialog; any other button id falls
                            // through to opening location settings.
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            // 开启
                            MapToolUtils.openLocationSettings(activity);
                        }
                    });
        }

        DataManager dataManager = DataManager.getInstance();
        // The row's own table config decides both whether it is locked and which coordinate fields
        // are filled automatically.
        TableConfig config = dataManager.getTableByName(row.getTableName()).getLayerDef();
        String lockStatus = config.getLockStatus();
        // Only the exact value "1" counts as locked; an empty status or any other value lets
        // coordinate capture go on.
        if (!TextUtils.isEmpty(lockStatus) && lockStatus.equals("1")) {
            Dialogs.getInstance().showAppMessage(activity, "属性已锁定，无法获取坐标值!");
            return;
        }

        // 取坐标设置 -- 根据配置表
        FormItem coordinateConfig = config.getCoordinateConfig();
        if (coordinateConfig == null) {
            Dialogs.getInstance().showAppMessage(activity, "请在高级设置中配置要自动获取的坐标字段!");
            return;
        }
        // A config object whose code, label and category are all empty counts as unconfigured and
        // gets the same message as a missing config.
        if (TextUtils.isEmpty(coordinateConfig.getCode()) //
                && TextUtils.isEmpty(coordinateConfig.getLabel())//
                && TextUtils.isEmpty(coordinateConfig.getCategory())) {

            Dialogs.getInstance().showAppMessage(activity, "请在高级设置中配置要自动获取的坐标字段!");
            return;
        }

        MapToolUtils.showGpsFragment(activity, row, fileds, listener);

    }

    /** 显示坐标定位 */
    public static void showGpsFragment(final Activity activity, final DataRow row, final String[] fileds, final OnFieldChangeListener listener)
    {
        // This listener only logs each new location with a timestamp and ignores every other
        // callback. It is set on BaseMainActivity below and removed from the bound LocationService
        // in onPointSaved.
        final GpsStatusListener mGpsStatusChangeListener = new GpsStatusListener() {

            @Override
            public void locationChanged(Location location) {
                String lat_lon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                Logger.log("时间:" + lat_lon + " " + "顶部栏经纬度:" + location.getLongitude() + "," + location.getLatitude());

            }

            @Override
            public void gpsStatusNmeaChanged(long timestamp, String nmea) {
            }

            @Override
            public void gpsStatusChanged(int event, int SatelliteNumber) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

        };



        // Only a BaseMainActivity receives the logging listener; other activities get the panel
        // without it.
        if (activity instanceof BaseMainActivity) {
            ((BaseMainActivity) activity).setLocationListener(mGpsStatusChangeListener);
        }

        // Opens the location panel for this row; the callback below supplies field values,
        // coordinate formatting and the save hook.
        GpsPanel d = PanelManager.showLocation(activity, row);
        d.setCallback(new GpsPanel.CoordinateCallback() {

            // Returns the form listener's non-empty value for the field name and otherwise falls
            // back to formatCoordinate, which yields a projection code as text. The double
            // argument is the coordinate used to choose a zone.
            @Override
            public String lookupName(double field, String fileName) {

                //此处给属性弹框着值
                if (listener != null) {
                    String fieldValue = listener.convertValue(fileName);
                    return TextUtils.isEmpty(fieldValue) ? MapToolUtils.formatCoordinate(field, fileName) : fieldValue;
                }

                return MapToolUtils.formatCoordinate(field, fileName);
            }

            @Override
            public String getProjectionName(double field, String fileName) {
                // Turns the code text from lookupName into a display name through parseIntSafe and
                // CoordinateNames.nameOf; an empty lookup gives an empty name.
                String fieldValue = lookupName(field, fileName);
                if (TextUtils.isEmpty(fieldValue)) {
                    return "";
                }
                return getCoordinateSystemName(FileUtils2.parseIntSafe(fieldValue));
            }

            @Override
            public String formatCoords(String fileName, String s) {

                // Values without any dash are returned unchanged, with no reprojection.
                if (TextUtils.isEmpty(s) || !s.contains("-")) {
                    return s;
                }

                // Splits only on a dash that follows a digit, so a sign stays with its number:
                // "12.5--30.1" splits into "12.5" and "-30.1", and a leading minus in "-12.5-30.1"
                // is kept with "-12.5".
                String[] arr = s.split("(?<=\\d)-");
                double latitude = FileUtils2.parseDoubleSafe(arr[0]);
                double longitude = FileUtils2.parseDoubleSafe(arr[1]);

                // The first number is the coordinate used to pick the zone; if no target code can
                // be found, the original string is returned as is.
                String fieldValue = lookupName(latitude, fileName);
                if (TextUtils.isEmpty(fieldValue)) {
                    return s;
                }
                int sourceCode = FileUtils2.parseIntSafe(fieldValue);

                // Reprojects the pair into the target code and joins the result again with a dash,
                // in the same format that this method parses.
                return MapToolUtils.formatProjectedCoords(latitude, longitude, sourceCode);

            }

            @Override
            public String[] getGuidFields() {
                // A null array and an empty array both become an empty array, so the panel never
                // receives null.
                if (fileds == null || fileds.length == 0) {
                    return new String[]{};
                }
                else {
                    return fileds;
                }
            }

            // Forwards the saved row and flag to the form listener. It then detaches the logging
            // listener from the bound service, so logging stops once a point is saved.
            @Override
            public boolean onPointSaved(DataRow row, boolean jubu) {

                if (listener != null) {
                    listener.onResult(row, jubu);
                }

                if (activity instanceof BaseMainActivity) {
                    LocationService boundService = (LocationService) ((BaseMainActivity) activity).getBoundService();

                    if (boundService != null) {
                        boundService.removeListener(mGpsStatusChangeListener);
                    }
                }

                return false;
            }
        });
        // The cast below means the activity passed in must be a FragmentActivity, or attaching
        // fails with a ClassCastException.
        d.setColumns(R.dimen.id_gps_fragment_layout_id);
        d.attachActivity((FragmentActivity) activity);
    }

    /**
     * 发送地图显隐参数
     * @param context
     */
    public static void sendMapStateBroadcast(Context context)
    {
        // Sends flag 112 only when a project is open; otherwise it shows the shared message, and
        // only when that message is non-empty.
        if(DataManager.getInstance().hasCurrentPath()){
            //有当前工程
            Intent intent = new Intent(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
            intent.putExtra("intentFlag", 112);
            context.sendBroadcast(intent);

        }else {
            //无当前工程
            if (!TextUtils.isEmpty(MapToolUtils.noCoordinateMessage)) {

                Dialogs.getInstance().showLongToast(context, MapToolUtils.noCoordinateMessage);
            }
        }

    }

    /**
     * No project check: flag 111 is always broadcast and the home page brought forward.
     */
    public static void sendRollingShutterTool(Context context)
    {
        Intent intent = new Intent(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
        intent.putExtra("ROLLING_SHUTTERTool", "ROLLING_SHUTTERTool");
        intent.putExtra("intentFlag", 111);
        context.sendBroadcast(intent);
        MapzoneApplication.getInstance().returnHomePage();
    }

    public static void sendRefreshBroadcast(Context context)
    {
        final MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        boolean isExistProject = DataManager.getInstance().hasCurrentPath();
        // Saves the main map document asynchronously before broadcasting flag 113; with no
        // project, nothing happens and no message is shown.
        if (isExistProject) {
            MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(mapControl);
            Intent intent = new Intent(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
            intent.putExtra("intentFlag", 113);
            context.sendBroadcast(intent);
        }

    }

    public static void sendGnssBroadcast(Context context)
    {
        boolean isExistProject = DataManager.getInstance().hasCurrentPath();
        // Flag 114 is sent only when a project is open; otherwise the call silently does nothing.
        if (isExistProject) {

            Intent intent = new Intent(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
            intent.putExtra("intentFlag", 114);
            context.sendBroadcast(intent);

        }

    }

    /**
     * No project check: flag 116 is always broadcast.
     */
    public static void sendPhotowallTool(Context context)
    {
        Intent intent = new Intent(BaseMainActivity.broadcastAction);// 用这个来区分是哪个广播
        intent.putExtra("photowallTool", "photowallTool");

        intent.putExtra("intentFlag", 116);
        context.sendBroadcast(intent);
        MapzoneApplication.getInstance().returnHomePage();
    }

    /**
     * 启动相机摄像,如果有权限就启动
     */
    public static void openCamera(final Activity activity, String tableName)
    {
        // 相机
        boolean hasPermission = ScanCodeHandler.hasCameraPermission(activity);
        if (hasPermission) {
            // The free-space string is parsed as a byte count and divided by 1024 twice into whole
            // MiB, so 10,485,759 bytes gives 9 and is refused; anything under 10 MiB stops the
            // camera.
            String noSize = FileUtils2.getExternalAvailableSize();
            long size = Long.parseLong(noSize);
            if (size / 1024 / 1024 < 10) {
                Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "设备剩余空间不足");
                return;
            }

            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra("takemode", 0);
            intent.putExtra(AppRequestCodes.cameraExtraKey, tableName);
            // The table id extra comes from the feature layer currently selected in MainPageState,
            // not from the tableName argument, which travels under cameraExtraKey instead.
            intent.putExtra("camera_picture_tableid", MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(MainPageState.getInstance().getLayerName()).getDataTable().getTableName());

            activity.startActivity(intent);
        }
        else {
            // Without permission, the camera is not opened; only the permission request is made,
            // with code 112.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 112);
        }
    }

    /**
     * 打开相机之前的准备， 选择照片分类和默认名称
     */
    private static void prepareCamera(final Activity activity, final String layerName,final String tableName, final DataRow record,final int takeModel)
    {
        // 照片保存位置
        String photoPath = AppSettings.getInstance().getPhotoDir(layerName, tableName);

        // With no record or no table name, the photo is named after the app and the id extra stays
        // 0. Otherwise the name comes from the layer definition's formatAttachName and the id from
        // its getFieldCount.
        String pictureName = AppConstants.appName;
        int rowId = 0;
        if (record != null && !TextUtils.isEmpty(tableName)) {
            pictureName = DataManager.getInstance().getTableByName(tableName).getLayerDef().formatAttachName(record);
            rowId = DataManager.getInstance().getTableByName(tableName).getLayerDef().getFieldCount();
        }
        // The permission check is done by the caller, takePhotoWithPermissionIndexed, before this
        // is reached.
        startCameraActivity(activity, layerName, tableName, photoPath, pictureName, rowId, takeModel);

    }

    /**
     * 启动相机摄像
     */
    public static void startCameraActivity(final Activity activity, final String layer_Name, final String tableName, final String path,
            final String name, int rowId, final int takeModel)
    {
        // 存储状态
        String sdSize = FileUtils2.getExternalAvailableSize();
        // Same 10 MiB free-space rule as openCamera, applied again right before the camera starts.
        long size = Long.parseLong(sdSize);
        if (size / 1024 / 1024 < 10) {
            Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "设备剩余空间不足");
            return;
        }

        // 设置照片自定义属性
        String customValue = "";
        DataManager dataManager = DataManager.getInstance();

        // The attachment custom value is read only when a project is open and a table name is
        // given; otherwise the extra is an empty string.
        if (dataManager.hasCurrentPath() && !TextUtils.isEmpty(tableName)) {
            TableConfig config = dataManager.getTableByName(tableName).getLayerDef();
            customValue = config.getAttachCustomValue();
        }

        // layer_Name is sent as the guid extra and path as the picture directory; takeModel passes
        // through unchanged.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("camera_picture_dir", path);
        intent.putExtra("camera_picture_name", name);
        intent.putExtra("camera_picture_name_unique", rowId);
        intent.putExtra("camera_picture_tableid", tableName);
        intent.putExtra("camera_picture_guid", layer_Name);
        intent.putExtra("takemode", takeModel);
        intent.putExtra(BroadcastKeys.customValueKey, customValue);
        activity.startActivity(intent);

    }


    public static void takePhotoForTable(final Activity activity, String path, String tableName)
    {
        // The path argument fills the layerName slot, so it feeds AppSettings.getPhotoDir and the
        // guid extra; there is no record and take mode is 0.
        takePhotoWithPermissionIndexed(activity, path, tableName, null, 0);
    }

    /**
     * Permission is checked here and again inside takePhotoWithPermissionIndexed; both request
     * code 112 when it is missing.
     */
    public static void takePhotoWithPermission(final Activity activity, String path, String tableName, DataRow record)
    {
        boolean isPermission = ScanCodeHandler.hasCameraPermission(activity);
        if (isPermission) {
            takePhotoWithPermissionIndexed(activity, path, tableName, record, 0);
        }
        else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 112);
        }
    }

    /**
     * 切换地图显隐设置并保存
     */
    public static boolean toggleMapTransparency(Context context)
    {
        // Flips the stored transparency flag, saves the main map document asynchronously and
        // returns the new value, so true means the map is now transparent.
        boolean isTransparent = AppSettings.getInstance().isMapTransparent();
        boolean newValue = !isTransparent;
        AppSettings.getInstance().setMapTransparent(newValue);
        MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
        return newValue;
    }

    // 判断定位是否开启
    public static boolean checkGpsEnabled(Context context)
    {

        // Uses ScreenOrientation.isLocationEnabled, while sendNavigationFromMap uses
        // AppUtils.isLocationEnabled.
        return ScreenOrientation.isLocationEnabled(context);
    }


    /*
     * 打开计算器，未安装时下载安装
     */
    public static void openYunnanCalculator(Context context)
    {
        String packageName = "com.mz_yunnanjisuan";//组件的包名
        // If the package is already installed it is launched. Otherwise a network connection is
        // required before the download starts.
        boolean b = isPackageInstalled(packageName, context);
        if (b) {
            launchApp(packageName, context);
        }
        else {
            if (!isNetworkConnected(context)) {
                Toast.makeText(context, "检查网络是否打开！", Toast.LENGTH_LONG).show();
                return;
            }
            showDownloadDialog(context);
        }

    }

    /*
     * 展示下载进度的ProgressDialog
     */
    private static void showDownloadDialog(Context context)
    {
        // The dialog cannot be cancelled and stays up until DownloadTask dismisses it at the end
        // of run_try; the download thread starts right after the dialog is shown.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new DownloadTask(progressDialog, context)).start();
    }

    /*
     * 打开系统设置中的位置信息
     */
    public static void openLocationSettings(Context context)
    {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. If no activity
        // handles location settings, the general settings screen is tried, and a second failure is
        // only logged.
        Intent dial = new Intent();
        dial.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(dial);
        }
        catch (ActivityNotFoundException e) {

            e.printStackTrace();
            try {
                dial.setAction("android.settings.SETTINGS");
                context.startActivity(dial);
            }
            catch (Exception e1) {
                e1.printStackTrace();

            }
        }
    }

    /*
     * 打开设置坐标系
     */
    public static void openCoordinateParameter(Context context)
    {
        context.startActivity(new Intent(context, CoordinateParameterActivity.class));
    }

    /**
     * Runs on a plain thread. run_try streams the response body into saveDirectory/apkFileName and
     * sets the dialog's progress to the number of bytes written so far. The streams are fields so
     * that the finally block can close them.
     */
    private static class DownloadTask extends ContextTask
    {
        InputStream is;
        FileOutputStream fos;
        private String saveDirectory = AppSettings.getInstance().getDownloadDir();
        /**
         * The local file name is fixed; FileOutputStream truncates an earlier file of the same
         * name rather than appending to it.
         */
        String apkFileName = "蓄积计算器1.0.1.001.apk";
        String downUrl = "http://apk-download.example/%E8%93%84%E7%A7%AF%E8%AE%A1%E7%AE%97%E5%99%A81.0.1.002.apk?e=6451491200&token=YOUR_DOWNLOAD_TOKEN";
        ProgressDialog progressDialog;
        Context context9;

        public DownloadTask(ProgressDialog progressDialog, Context context)
        {
            super(context);
            this.progressDialog = progressDialog;
            this.context9 = context;
        }

        @Override
        public void run_try(Context context) throws Exception
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(downUrl).build();
            try {
                Response result = client.newCall(request).execute();
                // A non-successful response writes no file and installs nothing; the dialog is
                // still dismissed after the try block.
                if (result.isSuccessful()) {
                    //总的大小
                    long totalLength = result.body().contentLength();
                    // The progress maximum is the body length in bytes. For example, a
                    // 5,242,880-byte body gives max 5,242,880, and each full 1024-byte read adds
                    // 1024 to the progress.
                    progressDialog.setMax((int) totalLength);
                    File file = new File(saveDirectory, apkFileName);
                    fos = new FileOutputStream(file);
                    //开始写入
                    is = result.body().byteStream();
                    // Uses a 1 KiB buffer and sleeps 1 ms per chunk. Each chunk is written and
                    // flushed before the progress is updated to the running total.
                    byte[] b = new byte[1024];
                    int l = -1;
                    int curLenght = 0;
                    while ((l = is.read(b)) != -1) {
                        Thread.sleep(1);
                        fos.write(b, 0, l);
                        fos.flush();
                        curLenght += l;
                        progressDialog.setProgress(curLenght);
                    }
                    //下载完成，安装
                    installApk(file, context);
                }

            }
            catch (IOException e) {
                // I/O and interrupt errors are only logged; the half-written file stays on disk
                // and the installer is not started.
                e.printStackTrace();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            finally {
                // Closes and clears both streams whichever path was taken, so a later run starts
                // with null fields.
                try {
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on the download thread after success or a caught error, so the non-cancelable
            // dialog does not stay on screen.
            progressDialog.dismiss();

        }
    }

    private static void installApk(File apkFile, Context context)
    {
        // The FileProvider authority is the app package name plus ".fileProvider", so it has to
        // match a provider declared with that authority. The read grant lets the installer open
        // the content URI.
        Intent install = new Intent("android.intent.action.VIEW");
        //第二个参数 打开apk文件的类型
        install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }

    public static boolean isPackageInstalled(String pkgName, Context context)
    {
        // Scans the whole installed package list in order and returns true on the first exact name
        // match; a null list counts as not installed.
        List<PackageInfo> pInfos = context.getPackageManager().getInstalledPackages(0);
        if (pInfos != null) {
            for (int i = 0; i < pInfos.size(); i++) {
                if (pkgName.equals(pInfos.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到别的应用
     */
    private static void launchApp(String pkgName, Context context)
    {
        //全类名
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Starts a fixed main activity class inside that package; an ActivityNotFoundException
        // from startActivity is not caught here.
        ComponentName componentName = new ComponentName(pkgName, "com.mz_yunnanjisuan.MainActivity");
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

    /**
     * 判断网络是否打开
     **/
    public static boolean isNetworkConnected(Context context)
    {
        // A missing ConnectivityManager means not connected. Otherwise the method returns true as
        // soon as any network reports the CONNECTED state.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            Log.i("NetWorkState", "Unavailabel");
            return false;
        }
        NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
        if (mNetworkInfo != null) {
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    Log.i("NetWorkState", "Availabel");
                    return true;
                }
            }
        }
        return false;
    }

    /** 开始 GNSS 自动修正,成功返回true */
    public static boolean startGnssAutoFix(Context context)
    {

        // The provider is cast to GpsLocationManager; a null provider leads to the failure toast
        // and false.
        GpsLocationManager lm = (GpsLocationManager) getLocationProvider();

        if (lm != null) {

            // The distance check runs only when this configuration flag is on. When it is off,
            // correction is requested even without a current fix.
            if (APPConfiguration.ShortCutLayer.isOpenDistanceRangeControlGNSSAutoFix) {

                // 获取当前定位信息
                Location loc = lm.getLastLocation();
                if (loc == null) {
                    Dialogs.getInstance().showLongToast(context, "当前无GPS信号，不能进行GNSS纠偏功能！");
                    return false;
                }

                // 获取距离范围限制距离，默认200米
                float dis = AppSettings.getInstance().getFloat2("gnss_auto_fix_distance_range_control", 200);
                // 判断是否在范围内
                if (isOutOfRange(loc, dis)) {
                    Dialogs.getInstance().showAppMessage(context, "当前所在位置距离当前中心点超过" + dis + "米，不能使用GNSS纠偏功能！");
                    return false;
                }

            }

            // The correction is anchored to the map's current centre point, so the map should be
            // centred on the reference location before this is called.
            lm.requestCorrection(MapzoneApplication.getInstance().getMainMapControl().getCenterPoint());

            Toast.makeText(context, "已经启用GNSS自动修正功能！", Toast.LENGTH_LONG).show();
            return true;

        }
        else {
            Toast.makeText(context, "启动GNSS自动修正失败, GpsLocationProvider is null", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /** 判断当前点是否超出范围 超出返回true */
    private static boolean isOutOfRange(Location loc, float dis)
    {

        // mzPoint takes longitude as x and latitude as y. The point is wrapped as WGS84 and
        // measured against the map centre; with a 200 m limit, 250 m is out of range, while
        // exactly 200 m is still allowed.
        mzPoint projectPoint = new mzPoint(loc.getLongitude(), loc.getLatitude());


        // 计算距离
        PointGeometry p1 = new PointGeometry(Projection.newWgs84(), projectPoint);
        double d = FileUtils2.distanceBetween(p1, MapzoneApplication.getInstance().getMainMapControl().getCenterPoint());
        return d > dis;
    }

    /** 停止GNSS自动修正 */
    public static boolean stopGnssAutoFix(Context context)
    {

        // Saved coordinate parameters are reapplied first, even when the provider turns out to be
        // null and the method returns false.
        ProjectOpener2.applyCoordinateTransforms(CoordinateParameterActivity.loadSavedParameters());
        GpsLocationManager lm = (GpsLocationManager) getLocationProvider();
        if (lm != null) {
            lm.resetOffset();
            Toast.makeText(context, "已经关闭GNSS自动修正。", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    private static LocationProvider getLocationProvider()
    {

        // Depends on the application's location service being available; its locator is used by
        // both start and stop of correction.
        return MapzoneApplication.getInstance().getLocationService().getLocator();
    }

    /**
     * takeType is passed through unchanged as the camera's take mode; without permission only the
     * code-112 request is made.
     */
    public static void takePhotoWithPermissionIndexed(Activity activity, String layerName, String tableName, DataRow record, int takeType)
    {

        boolean isPermission = ScanCodeHandler.hasCameraPermission(activity);
        if (isPermission) {
            prepareCamera(activity, layerName, tableName, record, takeType);
        }
        else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 112);
        }
    }

    public static void openPhotoGrid(Context context, String tableName)
    {
        // Opens the photo grid for a whole table with the sort option enabled.
        Intent mPhotoGridView = new Intent(context, MPhotoGridActivity.class);
        mPhotoGridView.putExtra(BroadcastKeys.KEY_CAMERA, tableName);
        mPhotoGridView.putExtra(BroadcastKeys.showSortKey, true);

        context.startActivity(mPhotoGridView);
    }

    public static void openPhotoGridForRecord(Context context, String tableName, String mzguid)
    {

        // 打开图片，没有图片直接退出
        String picPath = MapToolUtils.getPhotoDirectory(tableName,mzguid);
        if (!TextUtils.isEmpty(picPath)) {
            Intent mPhotoGridView = new Intent(context, MPhotoGridActivity.class);
            mPhotoGridView.putExtra(BroadcastKeys.KEY_CAMERA, picPath);
            mPhotoGridView.putExtra("tableName", tableName);
            mPhotoGridView.putExtra("mzguid", mzguid);
            context.startActivity(mPhotoGridView);
        }

    }

    private static String getPhotoDirectory(String tableName, String mzguid)
    {

        String photoPath = AppSettings.getInstance().getPhotoDir(mzguid, tableName);
        return new File(photoPath).getParent();
    }

    private static String getDefaultCoordinateText()
    {

        // The fallback coordinate text is the WGS84 projection's code written as a decimal string.
        return "" + Projection.newWgs84().getCode();
    }

    private static Projection getCoordinateSystemByTable(String fileName)
    {

        // Returns null when no layer can be found for the name, even after following aliases.
        FeatureLayer layer = findMapLayer(fileName);
        if (layer == null) {
            return null;
        }
        return layer.getProjection();
    }

    /**
     * 根据表名找到图层，找不到时按别名继续查找
     */
    public static FeatureLayer findMapLayer(String fileName)
    {

        // Tries the name first and then follows the alias table: if "A" has no layer and its alias
        // is "B", "B" is tried, then B's alias, and so on. The chain stops with null at the first
        // empty alias.
        String layerName = fileName;
        GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
        FeatureLayer layer = geoMap.findFeatureLayerByName(layerName);
        if (layer == null) {
            while (layer == null) {
                String s = DataManager.getInstance().findTableNameByAlias(layerName);
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                layer = geoMap.findFeatureLayerByName(s);
                if (layer == null) {
                    layerName = s;
                }
            }
        }

        return layer;
    }

    /** 根据坐标返回格式 */
    public static String formatCoordinate(double field, String tableName)
    {

        // The rules are checked in order. A missing config or empty kind gives the WGS84 code, a
        // special kind gives its description, a missing layer projection gives WGS84, and kind "2"
        // gives the layer's own code. A zero coordinate gives "", and otherwise the result depends
        // on the zone.
        TableConfig config = DataManager.getInstance().getTableByName(tableName).getLayerDef();

        FormItem codeCfg = config.getCoordinateConfig();
        if (codeCfg == null || TextUtils.isEmpty(codeCfg.getKind())) {
            return getDefaultCoordinateText();
        }

        boolean spec = codeCfg.isSpecialKind();
        if (spec) {
            return codeCfg.getDescription();
        }

        Projection p = null;

        p = MapToolUtils.getCoordinateSystemByTable(tableName);

        if (p == null) {

            return getDefaultCoordinateText();
        }

        String targetValue = codeCfg.getDescription();

        if ("2".equalsIgnoreCase(codeCfg.getKind())) {
            return "" + p.getCode();
        }

        if (field == 0) {

            return "";
        }

        int code = FileUtils2.parseIntSafe(targetValue);
        ZoneType type = ZoneType.fromValue(code);

        // The description is parsed into a zone type, and the layer projection is switched to the
        // zone that contains this coordinate.
        p = Projection.projectionForZone(p, field, type, true);

        return "" + p.getCode();
    }

    public static String formatProjectedCoords(double latitude, double longitude, int code)
    {

        // Builds a WGS84 point from the two values as given and transforms it into the target
        // projection. It then formats X and Y with US symbols, so the decimal separator is always
        // '.', never a locale comma.
        Projection p = Projection.fromCode(code);
        // 计算坐标
        PointGeometry p1 = new PointGeometry(Projection.newWgs84(), latitude, longitude);
        PointGeometry p2 = new PointGeometry(p, 0, 0);
        Projection.transformPoint(p1, p2);
        // 本地化转化
        String dec = p.isProjected() ? "##.##" : "##.#######";
        DecimalFormat format = new DecimalFormat(dec, DecimalFormatSymbols.getInstance(Locale.US));
        String newLatitude = format.format(p2.getX());
        String newLongitude = format.format(p2.getY());
        // A negative Y produces a double dash such as "12.5--30.1", which the GPS panel's split
        // rule separates correctly.
        return newLatitude + "-" + newLongitude;
    }

    /** 按参数值转化投影类型 */
    public static int detectCoordinateSystemType(String text)
    {

        // Tests are made in order, so text containing both "WGS84" and "北京" returns 1. Text that
        // matches none of the names returns 0.
        if (text.contains("WGS84") || text.contains("墨卡托") || text.contains("国家2000")) {
            return 1;
        }
        else if (text.contains("西安")) {
            return 3;
        }
        else if (text.contains("北京")) {
            return 4;
        }
        else {
            return 0;
        }
    }

    public static String getCoordinateSystemName(int value)
    {
        return CoordinateNames.nameOf(value);
    }

    public static void clearMapCache(final Context context)
    {
        // The cache is deleted only after confirmation, on a new thread; the completion toast is
        // posted back to the UI thread, which requires the context to be an Activity.
        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, "确定清除缓存？", false,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        new Thread() {
                            private boolean delete(File file) {
                                // Deletes depth-first so that each directory is emptied before its
                                // own delete; the cache directory itself is removed as well.
                                if (file.isDirectory()) {
                                    File[] items = file.listFiles();
                                    for (File item : items) {
                                        delete(item);
                                    }
                                }
                                return file.delete();
                            }

                            @Override
                            public void run() {
                                new SafeRunnable(context) {

                                    @Override
                                    public void run_try(Context content) throws Exception {
                                        setActionInfo("清除浏览地图缓存");
                                        File dir = new File(AppSettings.getInstance().getMapCacheDir());
                                        delete(dir);
                                        ((Activity) content).runOnUiThread(new ContextTask(content) {

                                            @Override
                                            public void run_try(Context content) throws Exception {
                                                Toast.makeText(content, "缓存清除完成", Toast.LENGTH_LONG).show();
                                            }

                                        });

                                    }
                                };
                                super.run();
                            }
                        }.start();
                    }
                });
    }

    /**
     * Starts the offline map screen directly, with no project or permission check.
     */
    public static void openOfflineMap(Context context)
    {
        context.startActivity(new Intent(context, OfflineMapActivity.class));

    }

    public static void openDictionaryManager(Context context)
    {
        context.startActivity(new Intent(context, DictionaryManagerActivity.class));
    }

    public static void openGpsControl(Context context)
    {
        context.startActivity(new Intent(context, GpsControlActivity.class));
    }

}
