/*
 * Drives the GPS status strip on the main map screen. It binds views from the activity and takes
 * location, provider and satellite-status callbacks, turning them into a signal icon, satellite
 * count, accuracy and altitude text, and a colored reminder message. Every message goes through
 * updateGpsMessage, which records its code in lastEventCode; getEventCode and getStatusCode read
 * that code back to choose the next message, so the order of updates matters. Location and status
 * callbacks are each throttled to one per 200 ms.
 */
package app.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.backup2.MapToolUtils;
import app.util.Logger;
import cn.dradavo.mapzone.activity.GpsLocatingRuleActivity;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import valuenodes.IntValueNode;

public class GpsStatusView implements View.OnClickListener {
    /**
     * Event codes wrapped in IntValueNode for updateGpsMessage; the last three are handled there
     * but are never produced by this class's own methods.
     */
    private static final int GPS_NOT_ON = 1;
    private static final int GPS_AVAILABLE = 21;
    private static final int GPS_ON = 22;
    private static final int NETWORK_CALIBRATION = 23;
    private static final int GPS_TRACK_OFF = 31;
    private static final int GPS_LOW_ACCURACY = 32;
    private static final int GPS_AVAILABLE_RECORD = 34;

    private TextView gpsStatusText, altitudeText;
    private ImageView signalIcon;
    private TextView satelliteCountText;
    private TextView accuracyText;
    private TextView remindText;
    private LinearLayout titleLayout;
    /**
     * Last value given to updateAccuracy after clamping to 500; getAccuracyColor reads it, so
     * accuracy must be updated before a GPS_ON message.
     */
    private int accuracyMeters;
    /**
     * Stays -1 until a message is shown while the screen is interactive.
     */
    private int lastEventCode = -1;
    private int stateFlag = 0;
    /**
     * Separate throttle timestamps, so a burst of status callbacks does not suppress location
     * callbacks.
     */
    private long lastLocationTime = 0;
    private long lastStatusTime = 0;

    public LDTMainActivity activity;

    public GpsStatusView(LDTMainActivity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Boundaries: 10 gives blue, 11 and 50 give yellow, 51 gives red.
     */
    private int getAccuracyColor() {
        if (accuracyMeters <= 10) {
            return getLevelColor(GpsLevel.BLUE);
        } else if (accuracyMeters > 10 && accuracyMeters <= 50) {
            return getLevelColor(GpsLevel.YELLOW);
        } else {
            return getLevelColor(GpsLevel.RED);
        }
    }

    /**
     * Keeps GPS_ON or NETWORK_CALIBRATION if that is the current code, otherwise falls back to
     * GPS_AVAILABLE. For example, after GPS_NOT_ON (1) it returns 21, so a status callback shows
     * the searching message.
     */
    private int getStatusCode() {
        if (getEventCode() == 22) {
            return 22;
        } else if (getEventCode() == 23) {
            return 23;
        } else {
            return 21;
        }
    }


    public enum GpsLevel {
        RED, YELLOW, BLUE
    }

    /**
     * Any value other than RED or YELLOW falls to the default and uses the blue color.
     */
    private int getLevelColor(GpsLevel level) {
        int resId;
        switch (level) {
            case RED:
                resId = R.color.red;
                break;
            case YELLOW:
                resId = R.color.gold;
                break;
            default:
                resId = R.color.gps_blue;
                break;
        }
        return activity.getResources().getColor(resId);
    }

    private int lastStatus = -1;

    /**
     * The activity's layout must already be set, since every view is looked up by id and several
     * get listeners at once.
     */
    private void initViews() {
        gpsStatusText = (TextView) activity.findViewById(R.id.tv_main_map_gps);
        signalIcon = (ImageView) activity.findViewById(R.id.img_main_map_gps_satellite);
        satelliteCountText = (TextView) activity.findViewById(R.id.tv_main_map_gps_satellite_count);
        accuracyText = (TextView) activity.findViewById(R.id.tv_main_map_gps_accuracy);
        altitudeText = (TextView) activity.findViewById(R.id.tv_main_map_gps_altitude);
        remindText = (TextView) activity.findViewById(R.id.tv_main_map_gps_remind_message);
        titleLayout = activity.findViewById(R.id.ll_title_layout);
        // onClick dispatches on the view id, so these views share one listener.
        activity.findViewById(R.id.tv_main_map_gps).setOnClickListener(this);
        activity.findViewById(R.id.ll_main_map_gps_satellite).setOnClickListener(this);
        activity.findViewById(R.id.fl_img_main_gps_question).setOnClickListener(this);
        activity.findViewById(R.id.img_main_gps_question).setOnClickListener(this);
        remindText.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        showInitialState();
    }

    /**
     * Shows zero satellites and the accuracy dash, then either the not-on message or the searching
     * message, depending on the GPS provider.
     */
    private void showInitialState() {
        updateSatelliteSignal(0, 0);
        updateAccuracy(-1);
        if (!isGpsEnabled(activity)) {
            updateGpsMessage(new IntValueNode(GPS_NOT_ON));
            return;
        }
        updateGpsMessage(new IntValueNode(GPS_AVAILABLE));
    }

    public boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked; the network provider being on does not count.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isScreenInteractive() {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }

    /**
     * Provider of the last accepted fix, empty until the first one; onProviderDisabled reads it.
     */
    private String lastProvider = "";

    // 位置更新回调
    public void onLocationChanged(Location location) {
        // A fix arriving within 200 ms of the last accepted one is dropped entirely. For example,
        // with the last accepted at 1000, one at 1150 is ignored and one at 1200 is taken.
        if (System.currentTimeMillis() - lastLocationTime < 200) {
            return;
        }
        Log.e("onLocationChanged", "onLocationChanged: " + location.getProvider());
        lastLocationTime = System.currentTimeMillis();
        lastProvider = location.getProvider();
        // A network fix changes only the message; the accuracy and altitude views keep their
        // previous values.
        if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
            updateGpsMessage(new IntValueNode(NETWORK_CALIBRATION));
        } else {
            // Accuracy is updated before the message so the color uses the new value. The cast
            // truncates, so 10.9 becomes 10 and shows blue.
            updateAccuracy((int) location.getAccuracy());
            altitudeText.setText("海拔" + ((int) location.getAltitude()) + "米");
            updateGpsMessage(new IntValueNode(GPS_ON));
        }
    }

    public void onProviderDisabled(String provider) {
        // The readouts are cleared only when the last fix was not from the network; the not-on
        // message is shown in both cases.
        if (!lastProvider.equals(LocationManager.NETWORK_PROVIDER)) {
            updateSatelliteSignal(0, 0);
            updateAccuracy(-1);
            altitudeText.setText("海拔 -米");
        }
        updateGpsMessage(new IntValueNode(GPS_NOT_ON));
    }

    // 卫星状态变化回调
    public void onStatusChanged(int provider, int status) {
        // Same 200 ms throttle as onLocationChanged; the dropped call changes nothing, not even
        // the icon.
        if (System.currentTimeMillis() - lastStatusTime < 200) {
            return;
        }
        // Only a change in status is logged, but every accepted call updates the views.
        if (status != lastStatus) {
            Log.e("onStatusChanged", "onStatusChanged: " + status);
            lastStatus = status;
        }
        lastStatusTime = System.currentTimeMillis();
        updateSatelliteSignal(provider, status);
        // With zero satellites the readouts show dashes. A displayed GPS_ON falls back to
        // searching; otherwise getStatusCode keeps a network message or shows searching.
        if (status == 0) {
            altitudeText.setText("海拔 -米");
            accuracyText.setText("精度 -m");
            if (getEventCode() == GPS_ON) {
                updateGpsMessage(new IntValueNode(GPS_AVAILABLE));
            } else {
                updateGpsMessage(new IntValueNode(getStatusCode()));
            }
        } else {
            // A nonzero count never promotes the message to GPS_ON; only onLocationChanged does
            // that.
            updateGpsMessage(new IntValueNode(getStatusCode()));
        }
    }

    public void onProviderEnabled(String provider) {
        updateGpsMessage(new IntValueNode(GPS_AVAILABLE));
    }

    // 更新卫星信号显示
    public void updateSatelliteSignal(int provider, int status) {
        // The status value itself is shown as the count. 0 uses wifi_1 with a gray count, 1 uses
        // wifi_2, 2 uses wifi_3, 3 or 4 use wifi_4, and any other value, such as 7, uses wifi_5.
        satelliteCountText.setText(String.valueOf(status));
        if (status == 0) {
            signalIcon.setImageResource(R.drawable.wifi_1);
            satelliteCountText.setTextColor(activity.getResources().getColor(R.color.gps_satellite_count_ddd));
        } else if (status == 1) {
            signalIcon.setImageResource(R.drawable.wifi_2);
            satelliteCountText.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (status == 2) {
            signalIcon.setImageResource(R.drawable.wifi_3);
            satelliteCountText.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (status == 3 || status == 4) {
            signalIcon.setImageResource(R.drawable.wifi_4);
            satelliteCountText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            signalIcon.setImageResource(R.drawable.wifi_5);
            satelliteCountText.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    public void updateAccuracy(int accuracy) {
        int MAX_ACCURACY = 500;
        // Values above 500 are capped, so 800 is stored and shown as 500. A value of -1 shows the
        // dash instead of a number.
        accuracy = accuracy > MAX_ACCURACY ? MAX_ACCURACY : accuracy;
        this.accuracyMeters = accuracy;
        if (accuracy == -1) {
            if (accuracyText != null) {
                accuracyText.setText("精度 -m");
            }
        } else {
            if (accuracyText != null) {
                accuracyText.setText("精度" + accuracy + "m");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Help views open GpsLocatingRuleActivity, and the status text and satellite block open
        // GPS control. The title layout matches neither branch, so tapping it does nothing.
        int id = v.getId();
        if (id == R.id.img_main_gps_question || id == R.id.fl_img_main_gps_question || id == R.id.tv_main_map_gps_remind_message) {
            activity.startActivity(new Intent(activity, GpsLocatingRuleActivity.class));
        } else if (id == R.id.tv_main_map_gps || id == R.id.ll_main_map_gps_satellite) {
            MapToolUtils.openGpsControl(activity);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGpsMessage(IntValueNode node) {
        int eventCode = node.value;
        // The change is logged before the screen check, so a change is logged even when it is not
        // shown.
        if (lastEventCode != eventCode) {
            Logger.log("GPS状态 eventCode: lastEventCode:  " + lastEventCode + " , eventCode: " + eventCode);
        }
        if (!isScreenInteractive()) {
            return;
        }
        switch (node.value) {
            case GPS_AVAILABLE:
                remindText.setText("正在搜索GNSS信号");
                remindText.setTextColor(getLevelColor(GpsLevel.RED));
                break;
            case GPS_AVAILABLE_RECORD:
                remindText.setText("正在使用GNSS定位,轨迹正常记录");
                remindText.setTextColor(getAccuracyColor());
                break;
            case GPS_LOW_ACCURACY:
                remindText.setText("轨迹不记录,GNSS精度太低");
                remindText.setTextColor(getLevelColor(GpsLevel.RED));
                break;
            case GPS_ON:
                remindText.setText("正在使用GNSS定位");
                remindText.setTextColor(getAccuracyColor());
                break;
            case GPS_NOT_ON:
                remindText.setText("GNSS未开启,请开启定位服务");
                remindText.setTextColor(getLevelColor(GpsLevel.RED));
                break;
            case NETWORK_CALIBRATION:
                remindText.setText("正在使用网络定位");
                remindText.setTextColor(getLevelColor(GpsLevel.RED));
                break;
            case GPS_TRACK_OFF:
                remindText.setText("网络定位,不记入轨迹");
                remindText.setTextColor(getLevelColor(GpsLevel.RED));
                break;
        }
        // Codes that match no case leave the text unchanged but are still recorded here.
        lastEventCode = eventCode;
    }

    public int getEventCode() {
        return lastEventCode;
    }
}
