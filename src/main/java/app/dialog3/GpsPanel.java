/*
 * Shows live GPS fixes in a panel fragment and either returns the chosen point to the caller or
 * saves it into a record. startGps registers this fragment for GPS_PROVIDER fixes and satellite
 * status events. Each fix is stored in location, and updateDisplay then refreshes the current
 * values, the running average and the coordinate-system label. confirmAndDismiss reads the
 * projected X, Y and altitude back out of the TextViews, taking the average views when
 * AvgModeStore is enabled. It either passes them to notifyChoice as one string or writes them into
 * the DataRow through savePoint, which may also submit an UploadRecord. Every exit goes through
 * finishAndReset, which clears the samples, removes both listeners and dismisses the panel.
 */
package app.dialog3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.draderio.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.util.Logger;
import app.util.TimeUtil2;
import app.ranking.FormItem;
import data.DataManager;
import data.DataRow;
import data.TableQuery;
import upload.UploadManager;
import upload.UploadRecord;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;

public class GpsPanel extends PanelFragment
        implements LocationListener, GpsStatus.Listener {
    /**
     * Joins longitude and latitude before CoordinateCallback.formatCoords and splits its reply.
     * The field is public, static and not final, so changing it affects every instance.
     */
    public static String SEPARATOR = "-";
    private LinearLayout avgSelectLayout; // 均值模式布局
    private CheckBox modelCheckBox;  // 勾选均值模式
    private LocationManager locationManager; // gps定位管理
    private Location location; //获取到位置的坐标
    private DataRow project;// 当前编辑的记录
    private TextView gpsTimeView;// 时间
    private TextView satelliteCountView;// 卫星数目
    private TextView accuracyView;// 精度
    private TextView latiView;// 当前点纬度
    private TextView longView;// 当前点经度
    private TextView altiView;// 当前点高度
    private TextView projXView;// 当前点X坐标
    private TextView projYView;// 当前点Y坐标
    private TextView projSystemView;// 当前坐标系

    private TextView latiAvgView;// 均值点纬度
    private TextView longAvgView;// 均值点经度
    private TextView altiAvgView;// 均值点高度
    private TextView countAvgView;// 均值采样数目view
    /**
     * Counts the calls to accumulateSample and is the divisor in average. It stays equal to each
     * list's size because accumulateSample and resetSamples change the counter and all three lists
     * together.
     */
    private int sampleCont = 0;// 均值采样点数目
    private List<Double> latiList = new ArrayList<>(); // 均值纬度采样点集合
    private List<Double> longList = new ArrayList<>(); // 均值经度采样点集合
    private List<Double> altiList = new ArrayList<>(); // 均值高度采样点集合
    private TextView projXAvgView;// 均值点X坐标
    private TextView projYAvgView;// 均值点Y坐标
    private TextView projSystemAvgView;// 均值点坐标系
    private Context context;
    /**
     * Optional. When it is null, coordinates are shown as plain degrees, the coordinate system is
     * labelled WGS84, and buildGuid falls back to the MZGUID column.
     */
    private CoordinateCallback coordinateCallback;

    /**
     * getProjectionName receives a longitude and a table name and returns the system label.
     * formatCoords receives a table name and a "long-lat" string and must reply with "X-Y".
     * lookupName gives the feature class, getGuidFields the columns joined into the upload id, and
     * onPointSaved is told the save outcome.
     */
    public interface CoordinateCallback {
        String getProjectionName(double longitude, String tableName);// 获取坐标系名字
        String lookupName(double longitude, String tableName);
        boolean onPointSaved(DataRow row, boolean saved);// 保存后的回调
        String formatCoords(String tableName, String coords);// 获取坐标
        String[] getGuidFields();
    }


    @Override
    public void confirmAndDismiss() {

        // location is set only by onLocationChanged, so a null value means no fix has arrived
        // since the panel opened.
        if (location == null) {//未定位成功，提示
            Toast.makeText(getContext(), "未定位成功，无法获取当前坐标", Toast.LENGTH_SHORT).show();
            finishAndReset();
            return;
        }
        String projX = "";
        String projY = "";
        String alti = "";
        // The mode comes from the global store rather than the checkbox; the checkbox listener
        // keeps the two in step.
        if (AvgModeStore.getInstance().isEnabled()) {  //获取均值之后的点
            // The values come from whatever showCoords last wrote. While a view still shows the
            // txt_is_getting placeholder, no value exists yet and the panel closes with a toast.
            projX = projXAvgView.getText().toString();
            projY = projYAvgView.getText().toString();
            alti = altiAvgView.getText().toString();
            String getText = getResources().getString(R.string.txt_is_getting);//正在获取中字符串
            if (projX.equals(getText) || projX.equals(getText) || alti.equals(getText)) {
                Toast.makeText(getContext(), "均值未定位成功，无法获取当前坐标", Toast.LENGTH_SHORT).show();
                finishAndReset();
                return;
            }
            if (TextUtils.isEmpty(projX)) {
                projX = "0";
            }
            if (TextUtils.isEmpty(projY)) {
                projY = "0";
            }
            if (TextUtils.isEmpty(alti)) {
                alti = "0";
            }
        } else {//获取定位上得点
            projX = projXView.getText().toString();
            projY = projYView.getText().toString();
            alti = altiView.getText().toString();

            String getText = getResources().getString(R.string.txt_is_getting);
            if (projX.equals(getText) || projY.equals(getText) || alti.equals(getText)) {
                Toast.makeText(getContext(), "未定位成功，无法获取当前坐标", Toast.LENGTH_SHORT).show();
                finishAndReset();
                return;
            }
            // An empty view text counts as "0" so that the later number parsing still succeeds.
            if (TextUtils.isEmpty(projX)) {
                projX = "0";
            }
            if (TextUtils.isEmpty(projY)) {
                projY = "0";
            }
            if (TextUtils.isEmpty(alti)) {
                alti = "0";
            }
        }

        if (project == null) {//返回结果
            // With no record to save, the key is joined with "-", for example
            // "512345.12-3312345.6-45.3", and passed as both value and text.
            String key = projX + "-" + projY + "-" + alti;
            notifyChoice(key, key);
        } else {// 保存当前记录
            savePoint(project, projX, projY, alti);
        }
        // The panel is closed on success as well, which stops GPS updates.
        finishAndReset();
    }

    @Override
    public boolean close() {
        finishAndReset();
        return true;
    }

    /**
     * 保存点
     *
     * @param row row
     * @param projX 当前点X值
     * @param projY 当前点Y值
     * @param alti  当前点高程
     */
    private void savePoint(DataRow row, String projX, String projY, String alti) {
        String tabName = row.getTableName();
        TableQuery tableDef = DataManager.getInstance().getTableByName(tabName);
        // Field names come from the layer's FormItem: code is the X field, label the Y field and
        // category the altitude field. If the FormItem is null, nothing is saved and onPointSaved
        // is not called.
        FormItem FormItem = tableDef.getLayerDef().getCoordinateConfig();
        if (FormItem == null) return;
        String projXField = FormItem.getCode();//当前点X值对应字段，比如经度
        String projYField = FormItem.getLabel();//当前点Y值对应字段，比如纬度
        String altiField = FormItem.getCategory();//当前点高度对应字段
        int projXRank = FormItem.getRank();//X值字段的小数位数，-1表示取字段定义
        int projYRank = FormItem.getPriority();//Y值字段的小数位数，-1表示取字段定义
        int altiRank = FormItem.getLevel();//高度字段的小数位数，-1表示取字段定义


        // A rank of -1 defers to the decimals declared on the table field.
        int projXDecimals = resolveDecimals(projXRank, projXField, row.getTableName());
        int projYDecimals = resolveDecimals(projYRank, projYField, row.getTableName());
        int altiDecimals = resolveDecimals(altiRank, altiField, row.getTableName());

        //判断当前点高度是否存在，存在才给于赋值
        boolean altiFieldExist = !TextUtils.isEmpty(altiField)
                && tableDef.getField(altiField) != null;
        //判断当前点X值对应字段是否存在，存在才给于赋值
        boolean projXFieldExist = !TextUtils.isEmpty(projXField)
                && tableDef.getField(projXField) != null;
        //判断当前点Y值对应字段是否存在，存在才给于赋值
        boolean projYFieldExist = !TextUtils.isEmpty(projYField)
                && tableDef.getField(projYField) != null;


        if (altiFieldExist) {
            // The text is parsed with Double.parseDouble, so the altitude must be numeric whenever
            // the field exists.
            double alti_double = Double.parseDouble(alti);
            String alsString = formatNumber(alti_double, altiDecimals, false);
            row.setValue(altiField, alsString);
        }
        // 有经纬度字段则赋值
        String currLati;
        // currLati carries the X value despite its name. When the field is absent, the raw view
        // text is passed on to the upload unchanged.
        if (projXFieldExist) {
            currLati = formatNumber(Double.parseDouble(projX), projXDecimals, false);
            row.setValue(projXField, currLati);
        } else {
            currLati = projX;
        }
        String currLong;
        if (projYFieldExist) {
            currLong = formatNumber(Double.parseDouble(projY), projYDecimals, false);
            row.setValue(projYField, currLong);
        } else {
            currLong = projY;
        }

        // When both X and Y fields exist, this result is overwritten by the upload result below.
        // In that case onPointSaved receives the upload outcome.
        boolean isSaver = row.save();

        //如果存在经纬度字段，则提交表记录
        if (projXFieldExist && projYFieldExist) {
            String featureClass = "";
            if (coordinateCallback != null) {
                // The feature class is looked up by the fix's longitude and falls back to the
                // FormItem description. Without a callback it stays empty, and parseInt turns it
                // into 0.
                featureClass = coordinateCallback.lookupName(location.getLongitude(), tabName);
                if (TextUtils.isEmpty(featureClass)) featureClass = FormItem.getDescription();
            }

            UploadManager uploadMan = UploadManager.getInstance();

            // The record carries the raw WGS84 longitude and latitude of the latest fix alongside
            // the formatted projected values.
            isSaver = uploadMan.submit(
                    new UploadRecord(tabName,
                            buildGuid(),
                            location.getLongitude(),
                            location.getLatitude(),
                            parseInt(featureClass),
                            "",
                            parseDouble(currLati),
                            parseDouble(currLong)
                    )
            );
        }

        if (coordinateCallback != null) {
            coordinateCallback.onPointSaved(row, isSaver);
        }
    }

    /**
     * An empty field name gives 0 decimals, and -1 reads the field definition. For example, a rank
     * of -1 on a field declared with 3 decimals gives 3, while a rank of 2 gives 2.
     */
    private int resolveDecimals(int rank, String field, String tableName) {
        if (TextUtils.isEmpty(field)) return 0;
        if (rank == -1 && DataManager.getInstance().getTableByName(tableName).getField(field) == null) return 0;
        return rank == -1 ? DataManager.getInstance().getTableByName(tableName).getField(field).decimalDigits : rank;
    }


    /**
     * Allows up to seven fraction digits, for example 116.3974281, with no trailing zeros.
     */
    DecimalFormat coordFormat = new DecimalFormat("##.#######", DecimalFormatSymbols.getInstance(Locale.US));
    public void showCoords(double aLongi, double aLati, TextView longView, TextView latiView) {
        if (coordinateCallback != null) {
            String aTemp = aLongi + SEPARATOR + aLati;
            // Uses the table name of project to ask the callback for the formatting of that layer.
            String featureClass = project.getTableName();
            aTemp = coordinateCallback.formatCoords(featureClass, aTemp);
            // A reply without the separator leaves both views untouched, so they keep their
            // previous text or the placeholder.
            if (TextUtils.isEmpty(aTemp) || !aTemp.contains(SEPARATOR)) {
                return;
            }
            int sepIndex = aTemp.indexOf(SEPARATOR, 1);
            if (sepIndex < 0) {
                return;
            }
            longView.setText(aTemp.substring(0, sepIndex));
            latiView.setText(aTemp.substring(sepIndex + SEPARATOR.length()));
        } else {
            longView.setText(coordFormat.format(aLongi));
            latiView.setText(coordFormat.format(aLati));
        }
    }
    /**
     * Altitude is shown with at most two fraction digits.
     */
    DecimalFormat shortFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * 点击均值时执行的方法
     *
     * @param isChecked 是否显示均值模式
     */
    private void setAverageVisible(boolean isChecked) {
        if (isChecked) {//使用均值模式
            avgSelectLayout.setVisibility(View.VISIBLE);
        } else {//取消均值模式
            // Unchecking discards all samples and restores the placeholders, so confirmAndDismiss
            // refuses an average until new samples arrive.
            resetSamples();
            avgSelectLayout.setVisibility(View.GONE);
            longAvgView.setText(getResources().getString(R.string.txt_is_getting));
            latiAvgView.setText(getResources().getString(R.string.txt_is_getting));
            projXAvgView.setText(getResources().getString(R.string.txt_is_getting));
            projYAvgView.setText(getResources().getString(R.string.txt_is_getting));
            altiAvgView.setText(getResources().getString(R.string.txt_is_getting));
            countAvgView.setText(getResources().getString(R.string.txt_is_getting));
        }
    }

    /**
     * 使用均值模式—更新均值
     */
    private void refreshAverage() {

        // Samples build up only while the box is checked, so the average covers the fixes received
        // since it was last checked.
        if (!modelCheckBox.isChecked()) {
            return;
        }
        accumulateSample();
        double longAvg = average(longList);
        double latiAvg = average(latiList);
        longAvgView.setText(coordFormat.format(longAvg));
        latiAvgView.setText(coordFormat.format(latiAvg));
        altiAvgView.setText(shortFormat.format(average(altiList)));
        countAvgView.setText(sampleCont + "");

        // The averaged point goes through the same projection path as the current point.
        showCoords(longAvg,latiAvg,projXAvgView,projYAvgView);
    }


    /**
     * 停止采集,结束gps服务
     */
    private void stopLocating() {
        // locationManager is null if initContent never ran, so there is nothing to unregister.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) locationManager.removeGpsStatusListener(this);
        }
    }

    /**
     * Fragment生命周期方法，停止采集
     */
    @Override
    public void onDestroy_try() {
        super.onDestroy_try();
        // 停止采集
        resetAndStop();

        PanelManager.clearLocation();
    }

    /**
     * 重置采样数据
     */
    private void resetSamples() {
        sampleCont = 0;

        if (longList != null) longList.clear();
        if (latiList != null) latiList.clear();
        if (altiList != null) altiList.clear();
    }

    /**
     * 重置采样数据并且关闭定位服务
     */
    private void resetAndStop() {
        resetSamples();

        //关闭gps服务
        stopLocating();
    }

    private void initData() {
        loadAvgState();
        // Longitude 0 is used before any fix exists. refreshProjection retries with the real
        // longitude while the label still shows the placeholder.
        updateCoordSystem(0);
    }

    private void initView() {
        longView = (TextView) contentGroup.findViewById(R.id.long_curr);// 当前点经度
        latiView = (TextView) contentGroup.findViewById(R.id.lati_curr);// 当前点纬度
        projXView = (TextView) contentGroup.findViewById(R.id.projX_curr);// 当前点X值
        projYView = (TextView) contentGroup.findViewById(R.id.projY_curr);// 当前点Y值
        altiView = (TextView) contentGroup.findViewById(R.id.alti_curr);// 当前点高度
        projSystemView = (TextView) contentGroup.findViewById(R.id.projection_coordinate_system_curr);// 当前点使用的坐标系

        avgSelectLayout = (LinearLayout) contentGroup.findViewById(R.id.avg_select_ll);// 点击均值模式展开
        // 均值点坐标对应视图
        longAvgView = (TextView) contentGroup.findViewById(R.id.long_avg_coordinate);// 均值点经度
        latiAvgView = (TextView) contentGroup.findViewById(R.id.lati_avg_coordinate);// 均值点纬度
        projXAvgView = (TextView) contentGroup.findViewById(R.id.projX_curr_avg);// 均值点X值
        projYAvgView = (TextView) contentGroup.findViewById(R.id.projY_curr_avg);// 均值点Y值
        altiAvgView = (TextView) contentGroup.findViewById(R.id.haiba_avg);// 均值点高度
        projSystemAvgView = (TextView) contentGroup.findViewById(R.id.projection_coordinate_system_avg_tv);// 均值点坐标系
        countAvgView = (TextView) contentGroup.findViewById(R.id.count_avg);// 均值采样点数
        // 卫星数目
        satelliteCountView = (TextView) contentGroup.findViewById(R.id.satellite_count);
        accuracyView = (TextView) contentGroup.findViewById(R.id.gps_accuracy);
        gpsTimeView = (TextView) contentGroup.findViewById(R.id.gps_get_time);
    }

    /**
     * DecimalFormat rounds half-even to at most fracs digits and drops trailing zeros; for
     * example, 12.3456 with 2 digits gives "12.35" and 12.0 gives "12". Commas are stripped in
     * case grouping was used.
     */
    public String formatNumber(double aValue, int fracs, boolean groupUsing) {
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(fracs);
        df.setGroupingUsed(groupUsing);// 设置是否使用分组
        return df.format(aValue).replaceAll(",", "");
    }

    /**
     * Called only from updateDisplay after the null check, so location is set here. Accuracy is
     * Location's radius in metres.
     */
    private void refreshCurrent() {
        longView.setText(coordFormat.format(location.getLongitude()));
        latiView.setText(coordFormat.format(location.getLatitude()));
        altiView.setText(shortFormat.format(location.getAltitude()));
        showCoords(location.getLongitude(),location.getLatitude(),projXView,projYView);
        SimpleDateFormat TempSDFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date TempDate = new Date(TimeUtil2.adjustTime(location.getTime()));
        String TempStr = TempSDFormat.format(TempDate);
        gpsTimeView.setText(TempStr);
        accuracyView.setText(location.getAccuracy()+ "");
    }

    /**
     * The label is updated only while it still shows the placeholder, so a resolved system name is
     * not queried again on every fix.
     */
    private void refreshProjection() {
        if (projSystemView.getText().toString()
                .equals(getResources().getString(R.string.txt_is_getting))) {
            updateCoordSystem(location.getLongitude());
        }

    }

    /**
     * The current values are drawn before the average, and the average before the projection
     * label. All three read the same stored fix.
     */
    private void updateDisplay() {
        if (location == null) {
            Toast.makeText(context, "未获取到GNSS信号！", Toast.LENGTH_SHORT).show();
            return;
        }
        refreshCurrent();
        refreshAverage();
        refreshProjection();
    }

    /**
     * 初始化均值复选框
     */
    private void setupCheckBox() {
        // Shows the save button and the averaging checkbox in the shared panel layout.
        contentGroup.findViewById(R.id.btn_save_base_panel_fragment).setVisibility(View.VISIBLE);
        modelCheckBox = (CheckBox) contentGroup.findViewById(R.id.cb_choice_model);
        modelCheckBox.setVisibility(View.VISIBLE);
        modelCheckBox.setText("使用均值");
        modelCheckBox.setOnCheckedChangeListener(new SafeCheckedChangeListener() {

            @Override
            public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
                // Updates the visibility first, then saves the choice so later panels start in the
                // same mode.
                setAverageVisible(isChecked);
                AvgModeStore.getInstance().setEnabled(isChecked);
            }
        });
    }

    private void startGps() {
        //初始化location
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // If neither location permission is granted, the method returns silently. No fixes
            // then arrive and every field keeps its placeholder.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //使用GPS_PROVIDER的方式获取定位
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            // Android 12 and later refuse the GpsStatus listener (GnssStatus took its place).
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) locationManager.addGpsStatusListener(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored before redrawing, because updateDisplay, savePoint and
        // confirmAndDismiss all read this field.
        this.location = location;

        Logger.info("时间:"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
                + " gps面板经纬度:" + location.getLongitude() + "," + location.getLatitude());

        updateDisplay();
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    private void accumulateSample() {
        // Called once per fix while averaging is on. The counter and the three lists must grow
        // together for average to stay correct.
        sampleCont ++;
        //保存采集的点
        longList.add(location.getLongitude());
        latiList.add(location.getLatitude());
        altiList.add(location.getAltitude());
    }

    /**
     * An empty list gives 0. Otherwise the sum is divided by sampleCont, so samples of 10, 20 and
     * 30 with a count of 3 give 20.
     */
    private double average(List<Double> samples) {
        double sum = 0;
        if (samples.size() == 0) {
            return 0;
        }
        for (double v : samples) {
            sum += v;
        }
        double longAvg = safeDivide(sum, sampleCont);
        return longAvg;
    }

    /**
     * An empty string gives 0 instead of throwing.
     */
    public double parseDouble(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        return Double.parseDouble(str);
    }

    public int parseInt(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        return Integer.parseInt(str);
    }

    /**
     * Non-empty values of the configured columns are joined with "_". For example, columns A and B
     * holding "x" and "y" give "x_y". The method reads project, so it is only reached when a
     * record is being saved.
     */
    private String buildGuid() {
        if (coordinateCallback == null) {
            return project.getValue("MZGUID");
        }

        String[] guidCols = coordinateCallback.getGuidFields();
        if (guidCols == null || guidCols.length == 0) {
            return project.getValue("MZGUID");
        }

        String result = "";
        for (int i = 0; i < guidCols.length; i ++) {
            String value = project.getValue(guidCols[i]);
            if (TextUtils.isEmpty(value)) continue;
            if (result.isEmpty())
                result += value;
            else
                result += ("_" + value);
        }
        return result;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Only satellite status events are handled. Every satellite that is reported is counted,
        // whether or not it is used in the fix, and the total is capped at getMaxSatellites.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            // 获取当前状态
            int count = 0;
            GpsStatus gpsStatus = getGpsStatus();
            if (gpsStatus != null) {
                Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                Iterator<GpsSatellite> iterator = satellites.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    count++;
                }
                count = Math.min(gpsStatus.getMaxSatellites(), count);
            }
            satelliteCountView.setText(count + "");
        }
    }

    private double safeDivide(double p, int n) {
        // A zero sum or a zero count both give 0, so no division by zero occurs.
        return p == 0 || n == 0 ? 0 : p / n;
    }

    private void loadAvgState() {
        // 读取内存中是否启用均值
        boolean enabled = AvgModeStore.getInstance().isEnabled();
        //根据enabled设置复选框状态
        modelCheckBox.setChecked(enabled);
        //显示或隐藏均值模式布局
        setAverageVisible(enabled);
    }

    private void updateCoordSystem(double longitude) {
        if (coordinateCallback != null) {
            // With a callback but no record, the method returns and leaves the labels as they
            // were.
            if(project == null)return;
            String coordSys = coordinateCallback.getProjectionName(longitude,project.getTableName());
            // An empty name restores the placeholder, so refreshProjection tries again on the next
            // fix.
            if (TextUtils.isEmpty(coordSys)) {
                projSystemView
                        .setText(getResources().getString(R.string.txt_is_getting));
                projSystemAvgView
                        .setText(getResources().getString(R.string.txt_is_getting));
            } else {
                projSystemView.setText(coordSys);
                projSystemAvgView.setText(coordSys);
            }
        } else {
            projSystemView.setText("WGS84坐标系 经纬度");
            projSystemAvgView.setText("WGS84坐标系 经纬度");
        }
    }

    public GpsStatus getGpsStatus() {
        GpsStatus gpsStat = null;
        try {
            // A SecurityException gives null, and onGpsStatusChanged then shows a count of 0.
            gpsStat = locationManager.getGpsStatus(null);
        } catch (SecurityException ex) {
        }
        return gpsStat;
    }


    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * With no record, confirming returns the coordinate string through notifyChoice.
     */
    public static GpsPanel newInstance(Context context) {
        GpsPanel fragment = new GpsPanel();
        fragment.setContext(context);

        return fragment;
    }

    /**
     * With a record, confirming writes the coordinates into that row and may upload them.
     */
    public static GpsPanel newInstance(Context context, DataRow project) {
        GpsPanel fragment = new GpsPanel();
        fragment.setContext(context);
        fragment.project = project;

        return fragment;
    }

    @Override
    void initContent(ViewGroup container) {
        inflateContent(R.layout.layout_gps_panel_base);

        // setupCheckBox must run before initData, because loadAvgState uses modelCheckBox.
        // initView must also run first, because setAverageVisible uses the average views.
        startGps();
        setupCheckBox();
        initView();
        initData();
    }

    public void setCallback(CoordinateCallback callback) {
        coordinateCallback = callback;
    }

    public void finishAndReset()
    {
        // Stops GPS and clears the samples before dismissing, so no fix reaches a closed panel.
        resetAndStop();
        dismiss();
    }
}
