/*
 * Routes scanned QR code text by its first dash-separated token. Coordinate-parameter codes are
 * decrypted into doubles, checked, saved in AppSettings and registered as projection transforms.
 * Transfer codes go to a DataTransferDialog, either to download or to upload the opened .zdb file.
 * Serial codes open the authorization screen, and anything else, or any failure, opens
 * WebCodeActivity with the raw text. The private SRID and parameter-name mappers only serve
 * handleGpsParameterCode, while the remaining static helpers check permissions, connectivity,
 * running services and layer names on their own.
 */
package app.backup2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AuthorizationActivity_new;
import cn.dradavo.mapzone.activity.MoreSettingsActivity;
import cn.dradavo.mapzone.activity.WebCodeActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;

import com.lorvetec.api.foundation.mzEncryptUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import constants.AppConstants;
import app.delta.DataTransferDialog;
import app.delta.TransferListener;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.util.AppSettings;
import data.DataManager;
import data.TableQuery;
import layer.Projection;
import layer.TransformType;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class ScanCodeHandler {
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(" hh:mm:ss");
    public static boolean enabled = true;
    public static String pendingScan = null;
    public static String lastScanResult = null;
    /**
     * Holds the cask code from the last accepted serialparams scan; the same code is also passed
     * to AuthorizationActivity_new as an intent extra.
     */
    public static String activationCode = "";
    /**
     * Same text as the extra key written literally when AuthorizationActivity_new is started.
     */
    public static String activationCodeKey = "ACTIVATIONCODE";
    /**
     * Extra key under which the raw scan text is handed to WebCodeActivity, both in the default
     * case and after any exception.
     */
    public static String codeExtraKey = "DEFAULT_CODE";

    // 按小端序读取8个字节为double
    public static double readDouble(byte[] buffer, int pos)
    {
        // The & 0xFF masks stop sign extension, so a byte such as 0x80 adds only 128 instead of
        // filling the upper bits with ones. Bytes pos to pos+3 form the low 32 bits, and pos+7
        // must still be inside the buffer.
        long lLow = (long)(buffer[pos + 0] & 0xFF) | ((long)(buffer[pos + 1] & 0xFF) << 8) | ((long)(buffer[pos + 2] & 0xFF) << 16) | ((long)(buffer[pos + 3] & 0xFF) << 24);
        long lHigh = (long)(buffer[pos + 4] & 0xFF) | ((long)(buffer[pos + 5] & 0xFF) << 8) | ((long)(buffer[pos + 6] & 0xFF) << 16) | ((long)(buffer[pos + 7] & 0xFF) << 24);
        // Example: bytes 00 00 00 00 00 00 F0 3F give lLow 0 and lHigh 0x3FF00000. That makes lVal
        // 0x3FF0000000000000, which is the double 1.0.
        long lVal = lLow | (lHigh << 32);
        return Double.longBitsToDouble(lVal);
    }

    /**
     * Parses both yyyyMMdd strings and returns the whole days from smdate to bdate, cut toward
     * zero by integer division. Two dates ten days apart give 10, or -10 when swapped. Unparseable
     * text throws ParseException to the caller.
     */
    public static int daysBetween(String smdate, String bdate) throws ParseException{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        long between_days=(time2-time1)/(1000*3600*24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Expects gpsType-dataType-group-source-target-transType-validDate-payload. Only dataType 1 is
     * handled; any other value leaves the switch without a message. Every exception, such as a
     * missing field, bad Base64 or a bad number, is caught below and shown as
     * code_gps_parameter_failure.
     */
    public static void handleGpsParameterCode(String scanResult, Context context){
        try {
            String[] ss = scanResult.split("-");
            String gpsType = ss[0];
            String dataType = ss[1];

            GPSCoordinateParameterBean gpsCoordinateParameterBean = new GPSCoordinateParameterBean(GPSCoordinateParameterBean.ParameterSourceType.ParameterFromScanQRCode);

            switch (dataType){
                case "1":
                    String gpsGroup = ss[2]; //GPS Group
                    // toSridCode gives an empty string for unknown zone codes. That matches none
                    // of the pair checks below, so such a code ends in
                    // code_gps_parameter_failure2.
                    String sourceZone = toSridCode(ss[3]);
                    String targetZone = toSridCode(ss[4]);
                    toEllipsoidTransType(ss[5]);
                    String validDate = ss[6];
                    // The payload is Base64 text that decrypt turns into a run of 8-byte values.
                    // validDate is parsed as an int and passed as the third decrypt argument, so a
                    // non-numeric date throws and is reported by the catch.
                    byte[] buffer = Base64.decode(ss[7], Base64.DEFAULT);
                    buffer = mzEncryptUtil.decrypt(buffer,buffer.length,Integer.parseInt(validDate));

                    // Each parameter is 8 bytes, so a 24-byte buffer yields three values read in
                    // order by readDouble.
                    int parameterCount = buffer.length/8;
                    double[] parameters = new double[parameterCount];
                    int parameterIndex = 0;
                    for (int i = 0; i < buffer.length; i+=8) {
                        parameters[parameterIndex++] = readDouble(buffer, i);
                    }

                    // 只支持五参数
                    String parameterName = toParameterName(ss[5]);
                    // toParameterName maps both 1 and 4 to the five-parameter name and returns
                    // null for anything else. An unknown type therefore throws here and lands in
                    // the catch; a known but different type gets code_gps_parameter_error.
                    if (!parameterName.equals("五参数")){
                        Dialogs.getInstance().showResMessage(context, R.string.code_gps_parameter_error);
                        break;
                    }
                    // For these pairs the bean is saved reversed, with the target as its source
                    // and every parameter negated. Each reversed pair is one of the five
                    // directions in the next branch, so saved beans always use those directions.
                    // Example: 84 to 80 with (1, 2, 3) is saved as 80 to 84 with (-1, -2, -3).
                    if (sourceZone.equals("4326") && targetZone.equals("4610") || //WGS84-80
                            sourceZone.equals("4610") && targetZone.equals("4214") || //80-54
                            sourceZone.equals("4490") && targetZone.equals("4214") || //2000-54
                            sourceZone.equals("4490") && targetZone.equals("4610") || //2000-80
                            sourceZone.equals("4326") && targetZone.equals("4214")){ //WGS84-54
                        for (int i = 0; i < parameterCount; i++) {
                            parameters[i] = -parameters[i];
                        }
                        gpsCoordinateParameterBean.setData(targetZone, sourceZone, toSridName(targetZone), toSridName(sourceZone), parameterName, parameters, gpsGroup);
                    }else if (sourceZone.equals("4610") && targetZone.equals("4326") || //80-WGS84
                                sourceZone.equals("4214") && targetZone.equals("4610") || //54-80
                                sourceZone.equals("4214") && targetZone.equals("4490") || //54-2000
                                sourceZone.equals("4610") && targetZone.equals("4490") || //80-2000
                                sourceZone.equals("4214") && targetZone.equals("4326")){ //54-WGS84
                        // These directions are already the saved orientation, so the parameters
                        // are kept as decoded.
                        gpsCoordinateParameterBean.setData(sourceZone, targetZone, toSridName(sourceZone), toSridName(targetZone), parameterName, parameters, gpsGroup);
                    }else {
                        // Any other pair is rejected before anything is written to settings,
                        // including same-zone pairs and empty codes from unknown zones.
                        Dialogs.getInstance().showResMessage(context, R.string.code_gps_parameter_failure2);
                        break;
                    }

                    // GPSCANSHUSETTINGNAME holds a colon-separated list of saved parameter names.
                    // A name is added only when the list is empty, or when the name has no stored
                    // value yet and is not already among the tokens, so the list never holds
                    // duplicates.
                    String allGpsGroup = AppSettings.getInstance().getString2("GPSCANSHUSETTINGNAME","");
                    if(TextUtils.isEmpty(allGpsGroup)){
                        AppSettings.getInstance().setString("GPSCANSHUSETTINGNAME",gpsCoordinateParameterBean.getFieldName());
                    }else{
                        String fieldname = gpsCoordinateParameterBean.getFieldName();
                        String valAndPreVal = AppSettings.getInstance().getString3(fieldname);
                        if(TextUtils.isEmpty(valAndPreVal)) {
                            boolean current = false;
                            String[] tokens = allGpsGroup.split(":");
                            for (int i = 0; i < tokens.length; i++) {
                                if (tokens[i].equals(gpsCoordinateParameterBean.getFieldName())) {
                                    current = true;
                                    break;
                                }
                            }
                            if (!current) {
                                AppSettings.getInstance().setString("GPSCANSHUSETTINGNAME", allGpsGroup + ":" + gpsCoordinateParameterBean.getFieldName());
                            }
                        }
                    }

                    // Stores the bean's string form under its own field name, replacing what an
                    // earlier scan with the same name saved.
                    AppSettings.getInstance().setString(gpsCoordinateParameterBean.getFieldName(),gpsCoordinateParameterBean.toString());

                    AppSettings appSettings = AppSettings.getInstance();

                    // 注册坐标转换参数
                    if(!TextUtils.isEmpty(sourceZone) && !TextUtils.isEmpty(targetZone)) {

                        // These come from setData above, so they follow the saved orientation,
                        // which may be the reverse of the scanned one.
                        String validSourceSrid = gpsCoordinateParameterBean.getSourceSrid();
                        String validTargetSrid = gpsCoordinateParameterBean.getTargetSrid();

                        int from = 0;
                        int to = 0;
                        double dx = 0;
                        double dy = 0;
                        double dz = 0;

                        boolean addResult = false;

                        // Integer.parseInt throws on a non-numeric SRID; the catch then shows the
                        // generic failure message.
                        from = Integer.parseInt(validSourceSrid);
                        to = Integer.parseInt(validTargetSrid);
                        dx = gpsCoordinateParameterBean.getDx();
                        dy = gpsCoordinateParameterBean.getDy();
                        dz = gpsCoordinateParameterBean.getDz();


                        // Directions ending in 4326 are registered from 4326 to the other datum
                        // with negated dx, dy and dz; the other three directions are registered as
                        // saved. Only the three shifts are passed, as EllipsoidTrans3. Each match
                        // also records the parameter name under a fixed settings key for its pair.
                        if (("" + from).equals("4610") && ("" + to).equals("4326")) {
                            Projection.addTransform(Projection.fromCode(to),
                                    Projection.fromCode(from),
                                    TransformType.EllipsoidTrans3, new double[]{
                                            -dx, -dy, -dz});
                            appSettings.setString("80参数", gpsCoordinateParameterBean.getFieldName());
                            addResult = true;

                        }else if (("" + from).equals("4214") && ("" + to).equals("4610"))  {
                            Projection.addTransform(Projection.fromCode(from),
                                    Projection.fromCode(to),
                                    TransformType.EllipsoidTrans3, new double[]{dx,
                                            dy, dz});
                            appSettings.setString("54-80参数", gpsCoordinateParameterBean.getFieldName());
                            addResult = true;

                        }else if (("" + from).equals("4214") && ("" + to).equals("4490"))  {
                            Projection.addTransform(Projection.fromCode(from),
                                    Projection.fromCode(to),
                                    TransformType.EllipsoidTrans3, new double[]{dx,
                                            dy, dz});
                            appSettings.setString("54-2000参数", gpsCoordinateParameterBean.getFieldName());
                            addResult = true;

                        }else if (("" + from).equals("4610") && ("" + to).equals("4490"))  {
                            Projection.addTransform(Projection.fromCode(from),
                                    Projection.fromCode(to),
                                    TransformType.EllipsoidTrans3, new double[]{dx,
                                            dy, dz});
                            appSettings.setString("80-2000参数", gpsCoordinateParameterBean.getFieldName());
                            addResult = true;

                        }else if (("" + from).equals("4214") && ("" + to).equals("4326")) {
                            Projection.addTransform(Projection.fromCode(to),
                                    Projection.fromCode(from),
                                    TransformType.EllipsoidTrans3, new double[]{
                                            -dx, -dy, -dz});
                            appSettings.setString("54参数", gpsCoordinateParameterBean.getFieldName());
                            addResult = true;

                        }

                        // The map reloads its transforms only when a transform was added. The
                        // settings written above stay saved whichever message is shown.
                        if(addResult) {
                            Dialogs.getInstance().showResMessage(context, R.string.code_gps_parameter_suc);
                            MapzoneApplication.getInstance().getGeoMap().requestRedraw();
                        }else{
                            Dialogs.getInstance().showResMessage(context, R.string.code_gps_parameter_failure);
                        }
                    }
                    break;
            }
        }catch (Exception e){
            // Logs under tag 123, then shows the generic failure message instead of rethrowing.
            Log.i("123",e.toString());
            Dialogs.getInstance().showResMessage(context, R.string.code_gps_parameter_failure);
        }
    }

    /**
     * Dispatches on the first dash-separated token. A DataTransferDialog rooted at the AppSettings
     * root path is built on every call, even for types that never use it. Any exception is caught
     * and falls back to WebCodeActivity with the raw text, just like the default case. This
     * includes a ClassCastException when a serialparams scan comes from a context that is not
     * MoreSettingsActivity.
     */
    public static void handleScanResult(String scanResult, Context context, TransferListener recv) {
        try {
            String[] ss = scanResult.split("-");
            String scanType = ss[0];
            DataTransferDialog dialog = new DataTransferDialog(recv, AppSettings.getInstance().getRootDir());
            switch (scanType) {
                case "mzprojectparams":
                    handleGpsParameterCode(scanResult, context);
                    break;
                case "mztransformdownload":
                    dialog.download(context, scanResult);
                    break;
                case "mztransformupload":
                    // Upload needs opened data. It searches for .zdb files in the directory that
                    // holds the current XML and uploads the first entry listFiles returns;
                    // listFiles gives no fixed order.
                    if(!TextUtils.isEmpty(AppSettings.getInstanceWithContext(context).getDataSourceName())){
                        String xmlPath = AppSettings.getInstanceWithContext(context).getXmlPath();
                        File dir = new File(xmlPath).getParentFile();
                       File [] list = dir.listFiles(new FilenameFilter() {
                           @Override
                           public boolean accept(File dir, String name) {
                               // A name without a dot makes lastIndexOf return -1, so the whole
                               // name counts as the extension. The match ignores case, so .ZDB is
                               // accepted too.
                               String extension = name.substring(name.lastIndexOf(".") + 1);
                               if(extension.toLowerCase().equals("zdb")){
                                   return true;
                               }
                               return false;
                           }
                       });
                       // listFiles returns null when the directory is missing or unreadable, and
                       // that case gets the same message as finding no file.
                       if(list == null || list.length==0){
                           Dialogs.getInstance().showAppMessage(context,"没有找到zdb文件");
                       }else{
                           dialog.upload(context,scanResult,list[0].getAbsolutePath(), ServerConfig.loginRetryCount);
                       }
                    }else{
                        Dialogs.getInstance().showAppMessage(context,"当前没有打开数据");
                    }
                    break;
                case "serialparams":
                    // Layout is serialparams-deviceId-caskCode-deviceType-programId. A missing
                    // field throws and falls back to WebCodeActivity.
                    String deviceId = ss[1];
                    String caskCode = ss[2];
                    String deviceType = ss[3];
                    String programId = ss[4];
                    MoreSettingsActivity activity = (MoreSettingsActivity) context;
                    // The product id must equal the mapzone_id string and the program id must be
                    // 1. Otherwise a message is shown and the method returns, skipping the
                    // authorization screen.
                    if (!deviceType.equals(context.getResources().getString(R.string.mapzone_id))){
                        Dialogs.getInstance().showAppMessage(activity, "产品编号不匹配");
                        return;
                    }
                    if (!programId.equals("1")){
                        Dialogs.getInstance().showAppMessage(activity, "该激活码不是移动端激活码");
                        return;
                    }
                    if (deviceType.equals(context.getResources().getString(R.string.mapzone_id)) && programId.equals("1")){
                        File dir = new File(AppSettings.getInstance().getRootDir());
                        File[] list = dir.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                String extension = name.substring(name.lastIndexOf(".") + 1);
                                return extension.equals("uid");
                            }
                        });
                        // Stores the code in the static field first, then sends it as the
                        // ACTIVATIONCODE extra to AuthorizationActivity_new.
                        activationCode = caskCode;
                        Intent intent = new Intent(activity, AuthorizationActivity_new.class);
                        intent.putExtra("ACTIVATIONCODE", caskCode);
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    // Unknown prefixes, and any text without a dash (which becomes its own first
                    // token), open WebCodeActivity with the full text.
                    Intent intent = new Intent(context, WebCodeActivity.class);
                    intent.putExtra(codeExtraKey, scanResult);
                    context.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            Intent intent = new Intent(context, WebCodeActivity.class);
            intent.putExtra(codeExtraKey, scanResult);
            context.startActivity(intent);
        }
    }

    /**
     * Maps 4, 3, 2 and 1 to EllipsoidTrans3, EllipsoidTrans7, EllipsoidTrans4 and EllipsoidTrans5;
     * any other code gives null.
     */
    private static TransformType toEllipsoidTransType(String s) {
        TransformType result = null;
        switch (s){
            case "4":
                result = TransformType.EllipsoidTrans3;
                break;
            case "3":
                result = TransformType.EllipsoidTrans7;
                break;
            case "2":
                result = TransformType.EllipsoidTrans4;
                break;
            case "1":
                result = TransformType.EllipsoidTrans5;
                break;
        }
        return result;
    }


    public static String getFeatureName(String tableName) {

        // Finds the table through DataManager and returns an empty string when none is found.
        // Otherwise resolveLayerName gives the layer name or the table's toString, or null when
        // there is no main map control.
        TableQuery tab = DataManager.getInstance().getOrFindTable(tableName);
        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();

        return tab == null ? "" : resolveLayerName(tab, mainMapControl);
    }

    public static String getLayerName(TableQuery table) {

        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();

        // Same as getFeatureName, but for a table the caller already holds.
        return table == null ? "" : resolveLayerName(table, mainMapControl);
    }

    public static String resolveLayerName(TableQuery tabl, MapControl mapControl) {
        // Returns null here, not the empty string the two callers use for a missing table.
        if (tabl == null || mapControl == null) {
            return null;
        }
        FeatureLayer layer = mapControl.getGeoMap().findFeatureLayer(tabl.getTableName());
        // Falls back to the table's toString when no map layer is bound to this table.
        return layer != null ? layer.getName() : tabl.toString();
    }

    // Android 10/11 上检查后台定位权限，未授权时弹出授权提示
    @TargetApi(29)
    public static boolean checkBackgroundLocationPermission(final Activity activity) {
        // The check runs only on API 29 and 30, comparing the result for
        // ACCESS_BACKGROUND_LOCATION with PERMISSION_GRANTED; other API levels return true at
        // once. When it is not granted, the prompt is shown and false is returned straight away,
        // before the user picks a button.
        if( (Build.VERSION.SDK_INT == Build.VERSION_CODES.R || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ) && androidx.core.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            android.app.AlertDialog.Builder m_pDialogBuilder = new android.app.AlertDialog.Builder(activity,R.style.SplashErrorDialogTheme);
            m_pDialogBuilder.setTitle(AppConstants.appName);
            m_pDialogBuilder.setCancelable(true);
            m_pDialogBuilder.setMessage(Html.fromHtml("程序在轨迹记录时，需要申请更高级别的权限以确保正常获取坐标。<br><p>请在点击“<font size=5 color=\"blue\">授权</font>”按钮后弹出的授权窗口里，选择“<font size=5 color=\"blue\">始终允许</font>”进行授权。<br><p>请注意：使用其它选项后，将不能正常使用轨迹功能，如需要再次开启权限，需要使用手动授权到应用设置里进行操作。"));
            // The negative button opens this app's system details page in a new task, kept out of
            // history and recents, so the user can grant the permission by hand.
            m_pDialogBuilder.setNegativeButton("手动授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                }
            });
            m_pDialogBuilder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 10000 is the code the activity's onRequestPermissionsResult
                    // receives for this request.
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            10000);
                    dialog.dismiss();
                }
            });
            m_pDialogBuilder.create().show();
            return false;
        }
        return true;
    }
    // 移动网络或WiFi是否已连接
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and Wi-Fi network types are checked, so any other connected transport
        // gives false.
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())) {
            return true;
        } else {
            return false;
        }
    }


    private static boolean hasPermissions(String[] permissions, Context conext) {
        // Below API 23 it returns true without checking. From 23 on, every entry must compare
        // equal to PERMISSION_GRANTED, and an empty array passes.
        if (android.os.Build.VERSION.SDK_INT >= 23) {// api 23
            for (int i = 0; i < permissions.length; i++) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(conext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        // Matches by full class name against each running service; the first match ends the loop.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean hasCameraPermission(Context context) {
        // From API 23 the answer comes only from hasPermissions for CAMERA. Below that, a probe
        // result cached in AppSettings is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
            if (!hasPermissions(mPermissionList, context)) {

                return false;
            } else {
                return true;
            }
        } else {
            // A true flag saved by an earlier successful probe skips opening the camera. A failed
            // probe saves nothing, so it is tried again on the next call.
            if (AppSettings.getInstance().getBoolean2("camera_permission", false)) {
                return true;
            }

            // 6.0以下通过打开相机判断是否有权限
            Camera camera = null;
            try {
                // Reading and writing back the parameters makes the probe touch the device. Any
                // exception counts as no permission, including one thrown when the camera is busy.
                camera = Camera.open();
                Camera.Parameters mParameters;
                mParameters = camera.getParameters();
                camera.setParameters(mParameters);
                camera.release();
                camera = null;
                AppSettings.getInstance().setBoolean("camera_permission", true);
                return true;
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                }
                return false;
            }
        }
    }

    /**
     * 检查是否已授予权限
     */
    public static boolean checkPermission(String permission, Context context) {
        boolean checkResult = false;
        // Before API 23 this always returns true. From 23 on, the result of PermissionChecker.checkSelfPermission for the
        // permission is compared with PERMISSION_GRANTED.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            checkResult = true;
        } else {
            checkResult = androidx.core.content.PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return checkResult;
    }


    // 84、80、54、2000 转为对应的 SRID
    private static String toSridCode(String param) {
        // Unknown codes give an empty string rather than null, which handleGpsParameterCode then
        // rejects through its pair checks.
        String result = "";
        switch (param){
            case "84":
                result = "4326";
                break;
            case "80":
                result = "4610";
                break;
            case "54":
                result = "4214";
                break;
            case "2000":
                result = "4490";
                break;
        }
        return result;
    }

    // SRID 转为参数名称
    private static String toSridName(String param) {
        // Unknown SRIDs give an empty string, which becomes the stored display name unchanged.
        String result = "";
        switch (param){
            case "4326":
                result = "WGS84";
                break;
            case "4610":
                result = "80参数";
                break;
            case "4214":
                result = "54参数";
                break;
            case "4490":
                result = "2000参数";
                break;
        }
        return result;
    }

    // 转换类型编号转为参数类型名称
    private static String toParameterName(String param) {
        // Null for unknown codes, and 1 and 4 share the five-parameter name.
        String result = null;
        switch (param){
            case "1":
            case "4":
                result = "五参数";
                break;
            case "2":
                result = "四参数";
                break;
            case "3":
                result = "七参数";
                break;
        }
        return result;
    }

}
