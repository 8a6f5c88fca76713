/*
 * Displays live GPS readings that a FormEventHandler pushes in through onResult, and lets the
 * user confirm the save location. The panel is itself the ResultCallback: requestSaveLocation
 * hands it to the host's saveLocation, and onDetachedFromWindow removes it from the host again.
 * The last GpsData received is kept, and onConfirmClick reads from it. Coordinate precision for
 * the shown and saved positions comes from AppConfig unless the setters override it.
 */
package app.panel2;

import app.util.NumberUtils;
import app.form3.FormEventHandler;
import app.form3.PointD;
import app.form3.ResultCallback;
import app.util.ParseUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetec.common.R;

import java.util.List;

import config.AppConfig;

/**
 * 自动获取GPS位置的面板，显示卫星数、精度、高程、时间和位置等信息。
 */
public class GpsAutoPanel extends BasePanelDialog implements ResultCallback {
    private TextView timeView;
    private TextView locationView;
    private TextView saveLocationView;
    private TextView satelliteCountView;
    private TextView precisionView;
    private TextView elevationView;
    private TextView saveSridView;
    /**
     * Replaced by requestSaveLocation; whichever host is held when the panel detaches gets
     * removeCallback.
     */
    private FormEventHandler gpsHost;

    private GpsCallback listener;
    private int saveDigits;
    private int locationDigits;
    /**
     * Null until the first onResult call; confirm refuses to proceed while it is null.
     */
    private GpsData gpsData;

    public GpsAutoPanel(Context context, String panelTitle, FormEventHandler gpsHost) {
        super(context);
        this.gpsHost = gpsHost;
        setTitleText(panelTitle);
        setContentView(R.layout.panel_auto_get_gps_panel_layout);
        bindViews();
        saveDigits = AppConfig.gpsSaveDigits;
        locationDigits = AppConfig.gpsLocationDigits;
    }

    /**
     * 绑定面板中各个UI控件，避免在多个更新方法中重复查询。
     */
    private void bindViews() {
        satelliteCountView = findViewById(R.id.tv_satellite_size_gps_panel);
        precisionView = findViewById(R.id.tv_satellite_precision_gps_panel);
        elevationView = findViewById(R.id.tv_elevation_gps_panel);
        timeView = findViewById(R.id.tv_time_gps_panel);
        locationView = findViewById(R.id.tv_gps_location_gps_panel);
        saveLocationView = findViewById(R.id.tv_save_location_gps_panel);
        saveSridView = findViewById(R.id.tv_save_location_srid_gps_panel);
    }

    /**
     * Accuracy, elevation and satellite count all show the placeholder until data.location is set,
     * even when their own fields already hold values; once it is set, the two distances get one
     * decimal place and a metre suffix.
     */
    private String formatAccuracy(GpsAutoPanel.GpsData data) {
        String pre = "获取中……";
        if (data.location != null) {
            pre = NumberUtils.formatNumber(data.accuracy, 1) + " 米";
        }
        return pre;
    }

    private String formatElevation(GpsAutoPanel.GpsData data) {
        String pre = "获取中……";
        if (data.location != null) {
            pre = NumberUtils.formatNumber(data.altitude, 1) + " 米";
        }
        return pre;
    }

    private String formatSatelliteCount(GpsAutoPanel.GpsData data) {
        String pre = "获取中……";
        if (data.location != null) {
            pre = String.valueOf(data.satelliteCount);
        }
        return pre;
    }

    /**
     * Unlike the other formatters, the time text depends only on timeText being non-empty, not on
     * location.
     */
    private String formatStatusText(GpsAutoPanel.GpsData data) {
        String pre = "获取中……";
        if (!TextUtils.isEmpty(data.timeText)) {
            pre = data.timeText;
        }
        return pre;
    }

    private String formatLocation(PointD location, int digits) {
        if (location == null) {
            return "获取中……";
        }
        String x;
        String y;
        // A negative digit count uses the plain double-to-string conversion instead of a fixed
        // number of decimals; either way the text reads "x , y".
        if (digits >= 0) {
            x = ParseUtils.formatDouble(location.getX(), digits);
            y = ParseUtils.formatDouble(location.getY(), digits);
        } else {
            x = ParseUtils.doubleToString(location.getX());
            y = ParseUtils.doubleToString(location.getY());
        }
        return x + " , " + y;
    }

    /**
     * 请求宿主保存当前位置
     */
    public boolean requestSaveLocation(String layerName, String prjName, FormEventHandler formEventHandler, List<String> fieldNames) {
        // The argument replaces the stored host even when it is null, in which case nothing is
        // saved and false is returned.
        this.gpsHost = formEventHandler;
        if (gpsHost != null) {
            return gpsHost.checkAndStartGps(layerName, prjName, this, fieldNames);
        }
        return false;
    }

    @Override
    public void onResult(GpsAutoPanel.GpsData data) {
        // Kept so that a later confirm uses the most recent reading; the live line uses
        // locationDigits and the save line uses saveDigits.
        gpsData = data;

        satelliteCountView.setText(formatSatelliteCount(data) + "");
        precisionView.setText(formatAccuracy(data) + "");

        elevationView.setText(formatElevation(data) + "");
        timeView.setText(formatStatusText(data));

        locationView.setText(formatLocation(data.location, locationDigits));
        saveLocationView.setText(formatLocation(data.saveLocation, saveDigits));
        // This view shows the status text, which GpsData.reset does not clear.
        saveSridView.setText(data.getStatusText());
    }


    @Override
    public void onDetachedFromWindow() {
        // Removes this panel from the host's callbacks before the window is detached.
        if (gpsHost != null) {
            gpsHost.stopGps(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onConfirmClick() {
        if (gpsData==null){
            Toast.makeText(getContext(), "未获取到gps信号。", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Confirming uses the save location, not the live location; a missing reading and a
        // missing save location both show the same no-signal toast and keep the dialog open.
        PointD location=gpsData.getSaveLocation();
        if(location==null){
            Toast.makeText(getContext(), "未获取到gps信号。", Toast.LENGTH_SHORT).show();
            return false;
        }
        PointD mLocation=location.clone();

        if(listener!=null){
            // The listener's boolean result is ignored, so the dialog always closes once a save
            // location exists; z is the last altitude received.
            listener.onLocationConfirmed(mLocation.getX(), mLocation.getY(), gpsData.altitude);
        }
        dismiss();
        return true;
    }

    @Override
    public void onNextClick() {
        if (listener != null) {
            listener.onBeforeConfirm();
        }

        boolean success = onConfirmClick();
        if (success && listener != null) {
            listener.onConfirmed();
        }
    }

    public void setListener(GpsCallback cb) {
        listener = cb;
    }

    /**
     * Takes effect at the next onResult; a negative value switches to plain conversion.
     */
    public void setSaveDigits(int digits) {
        saveDigits = digits;
    }

    public void setLocationDigits(int digits) {
        locationDigits = digits;
    }

    /**
     * GPS数据模型，用于各组件之间交换数据
     */
    public static class GpsData {
        private int satelliteCount;
        private int sampleCount;
        private double accuracy;
        private double altitude;
        private String timeText;
        private PointD location;
        private PointD saveLocation;
        private String statusText;

        /**
         * Clears the readings and both points but keeps statusText.
         */
        public void reset() {
            satelliteCount = 0;
            sampleCount = 0;
            accuracy = 0;
            altitude = 0;
            timeText = "";
            location = null;
            saveLocation = null;
        }

        /**
         * Reuses the existing PointD by changing it in place, so any holder of the earlier
         * reference sees the new coordinates.
         */
        public void setLocation(double x, double y) {
            if (location == null) {
                location = new PointD(x, y);
            } else {
                location.setLocation(x, y);
            }
        }

        /**
         * Reuses the existing point in the same way as setLocation.
         */
        public void setSaveLocation(double x, double y) {
            if (saveLocation == null) {
                saveLocation = new PointD(x, y);
            } else {
                saveLocation.setLocation(x, y);
            }
        }

        public String getStatusText() {
            return statusText;
        }

        public PointD getSaveLocation(){
            return saveLocation;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setSatelliteCount(int count) {
            this.satelliteCount = count;
        }

        public void setTimeText(String time) {
            this.timeText = time;
        }


    }
}
