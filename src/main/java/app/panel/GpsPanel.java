/*
 * Shows a live location fix in a floating panel and hands the latest fix to a GpsCallback on
 * confirm. onRootViewCreated builds the content and binds the text views. It picks the GPS
 * provider if enabled, otherwise the network one, then registers for updates every 2000 ms and for
 * GPS status events. Each fix passes through locationListener to updateLocation, which fills the
 * views and the GpsRecord from GpsRecord.getInstance(). Status events refresh the satellite count,
 * and a count of zero resets the fields to placeholder text. gpsRecord stays null until the first
 * fix, so confirming earlier passes null.
 */
package app.panel;

import app.util.TimeUtil2;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderio.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

import common.GpsRecord;
import common.ResUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Gps信号获得的位置
 */
public class GpsPanel extends FloatingFragment {

    private Context context;
    private TextView longitudeView;
    private TextView latitudeView;
    private TextView gpsTimeView;
    private TextView altitudeView;
    private TextView accuracyView;
    private TextView satelliteCountView;
    private TextView avgLongitudeView;
    private TextView avgLatitudeView;
    private TextView avgAltitudeView;
    // 记录gps点
    private GpsRecord gpsRecord = null;

    // gps状态
    private int satelliteIndex = 0;
    /**
     * Cleared and refilled on every status event by countSatellites; its size is the count that is
     * shown.
     */
    private List<GpsSatellite> satellites = new ArrayList<>();
    public SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int vId = v.getId();

            // Confirm reports gpsRecord before stopping updates; callback must be set first, since
            // getCallback's result is used without a check. Cancel only stops and closes.
            if (vId == R.id.btn_common_sure) {
                getCallback().onConfirm(GpsPanel.this, true, gpsRecord);
                stopLocating();
            } else if (vId == R.id.btn_common_clear) {
                stopLocating();
            }
        }
    };
    private View contentView;
    private String title;
    private TextView titleView;
    private LocationManager locationManager;
    private String provider;

    public GpsPanel(Context context, String title, TextView latitudeTV) {
        super(context);
        // The context is kept for resource-id lookups and for getting LocationManager.
        this.context = context;
        this.titleView = latitudeTV;
        this.title = title;
    }

    private void bindViews() {

        // contentView holds the panel root here, because onRootViewCreated assigns the root to the
        // field. The lookups therefore search the whole panel, including the inflated content. Ids
        // are resolved by name through ResUtil.getId.
        longitudeView = (TextView) contentView.findViewById(ResUtil.getId(context,
                "long_curr"));
        latitudeView = (TextView) contentView.findViewById(ResUtil.getId(context,
                "lati_curr"));
        gpsTimeView = (TextView) contentView.findViewById(ResUtil.getId(context,
                "gps_get_time"));
        altitudeView = (TextView) contentView.findViewById(ResUtil.getId(context,
                "alti_curr"));
        accuracyView = (TextView) contentView.findViewById(ResUtil.getId(context,
                "gps_accuracy"));
        satelliteCountView = (TextView) contentView.findViewById(ResUtil.getId(
                context, "satellite_count"));
        avgLongitudeView = (TextView) contentView.findViewById(ResUtil.getId(
                context, "avg_lon_txt"));
        avgLatitudeView = (TextView) contentView.findViewById(ResUtil.getId(
                context, "avg_lat_txt"));
        avgAltitudeView = (TextView) contentView.findViewById(ResUtil.getId(
                context, "avg_alt_txt"));

    }

    private void updateLocation(Location location) {
        // Null fixes are ignored, and the views keep their last values.
        if (location == null) {
            return;
        }
        gpsRecord = GpsRecord.getInstance();
        // Coordinates are shown with seven decimals; for example, 116.4 becomes "116.4000000".
        // Altitude uses numberFormat, with at most three decimals, so 52.12345 becomes "52.123".
        DecimalFormat decimalFormat = new DecimalFormat("#.0000000");
        // 经度
        String lon = decimalFormat.format(location.getLongitude());
        String lat = decimalFormat.format(location.getLatitude());
        longitudeView.setText(lon);
        latitudeView.setText(lat);
        // 程序中只显示控件而不做其余计算
        altitudeView.setText(numberFormat.format(location.getAltitude()));
        accuracyView.setText(location.getAccuracy() + "");

        // gps采点部分
        gpsRecord.setLongitude(location.getLongitude());
        gpsRecord.setLatitude(location.getLatitude());
        gpsRecord.setAccuracy(location.getAccuracy());
        gpsRecord.setAltitude(location.getAltitude());

        // Only the date is kept, with no time of day, after TimeUtil2.adjustTime. The same string
        // goes into the record.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(new Date(TimeUtil2.adjustTime
                (location.getTime())));
        gpsTimeView.setText(time + "");

        gpsRecord.setTime(time);
        // The avg views receive the current fix, formatted with numberFormat.
        avgLongitudeView.setText(numberFormat.format(location
                .getLongitude()));
        avgLatitudeView.setText(numberFormat.format(location
                .getLatitude()));
        avgAltitudeView.setText(numberFormat.format(location
                .getAltitude()));

    }

    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {

            // Queries a fresh GpsStatus from LocationManager on each event. An empty count is
            // shown as "0", and a zero count puts placeholder text in every field, the count view
            // included. Exceptions are printed and swallowed, so the listener never throws.
            try {
                GpsStatus gpsStatus;
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsStatus = lm.getGpsStatus(null);
                String sum = countSatellites(event, gpsStatus);
                if ("".equals(sum)) {
                    sum = "0";
                }

                // 卫星GPS的显示
                satelliteCountView.setText(sum);
                if (sum.equals("0")) {
                    longitudeView.setText("获取中…");
                    latitudeView.setText("获取中…");
                    altitudeView.setText("获取中…");
                    satelliteCountView.setText("获取中…");
                    gpsTimeView.setText("获取中…");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                // GPS卫星
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Fixes are applied only while the registered provider is enabled.
                if (lm.isProviderEnabled(provider)) {
                    updateLocation(location);
                    Log.i("123", "进入了");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Initialized with the instance, so it is ready before any fix arrives.
     */
    DecimalFormat numberFormat = new DecimalFormat("#.###");

    @Override
    protected void onRootViewCreated(View rootView) {
        if (rootView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }
        this.contentView = rootView;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.uni_gps_statistic_panel,
                (ViewGroup) rootView, false);
        LinearLayout contentContainer = (LinearLayout) rootView
                .findViewById(R.id.uni_panel_common_content);
        (rootView.findViewById(R.id.ll_uni_panel_common_title))
                .setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.btn_common_sure))
                .setImageResource(R.drawable.panelsure);
        rootView.findViewById(R.id.btn_common_sure).setOnClickListener(
                clickListener);
        ((ImageView) rootView.findViewById(R.id.btn_common_clear))
                .setImageResource(R.drawable.panelcancel);
        rootView.findViewById(R.id.btn_common_clear).setOnClickListener(
                clickListener);
        ((TextView) rootView.findViewById(R.id.uni_common_title_tv))
                .setText(title);
        contentContainer.addView(contentView);
        bindViews();
        // 获取位置管理服务
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getProviders(true) lists only enabled providers. GPS is preferred; if neither GPS nor
        // network is enabled, nothing is registered and the fields keep their layout text.
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        }
        // 如果是Network
        else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }

        // Asks for a fix at most every 2000 ms, with a minimum distance of 0 so movement does not
        // limit updates.
        locationManager.requestLocationUpdates(provider, 2000, 0,
                locationListener);
        locationManager.addGpsStatusListener(gpsStatusListener);

    }

    public void stopLocating() {
        // The null check covers a panel closed before onRootViewCreated registered anything.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        close();
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        if (callback != null) {
            callback.onResume(GpsPanel.this);
        }
    }


    /**
     * 计算卫星个数
     *
     * @return
     */
    public String countSatellites(int event, GpsStatus gpsStatus) {
        // Copies the satellites reported by gpsStatus into satellites and stops once sum exceeds
        // maxSatellites. It returns the list size as a string; for example, eight reported
        // satellites give "8".
        int sum = 0;
        int maxSatellites = gpsStatus.getMaxSatellites();
        Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
        satellites.clear();

        while (iters.hasNext() && sum <= maxSatellites) {
            GpsSatellite s = iters.next();

            satellites.add(s);
            sum++;

        }
        return "" + satellites.size();
    }

    private GpsCallback getCallback() {
        return callback;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(GpsCallback callback) {
        this.callback = callback;
    }

    public void open() {
        showPanel();
    }

    private GpsCallback callback;

    /**
     * onResume is abstract here, so every implementer must supply it. onConfirm always receives
     * exitPanel true from this panel.
     */
    public static abstract class GpsCallback {

        public abstract void onConfirm(GpsPanel panel, boolean exitPanel, GpsRecord entry);

        public abstract void onResume(GpsPanel panel);

    }

}
