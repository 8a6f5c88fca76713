/*
 * Shows live GNSS details (fix state, coordinates, altitude, accuracy, fix date and time,
 * satellite counts) and feeds a SatellitesView sky plot. The fragment joins the application's
 * LocationService as a listener through startUpdates and leaves through stopUpdates, onPause_try
 * and onDestroy_try, while onResume_try adds it back only when listening is set. Three callbacks
 * share state: gpsStatusChanged caches the satellite list and counts, gpsStatusNmeaChanged sets
 * the 2D/3D label from GSA sentences, and locationChanged writes the position text and pushes the
 * cached satellites, or from Android 11 the bound service's GnssStatus, to the plot.
 */
package app.fragment;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.GpsControlActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.wiget.SatellitesView;

import com.calvira.dradavo.base.BaseFragment2;

import app.util.ListUtils;
import app.util.Logger;
import app.util.TimeUtil2;

import gps.GpsStatusListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SatelliteFragment extends BaseFragment2 implements GpsStatusListener {

    private View rootView;

    private static SatelliteFragment instance;

    private GpsControlActivity activity;

    private TextView satelliteCountText;
    private TextView gpsStateText;
    private TextView lonText;
    private TextView latText;
    private TextView gpsTimeText;
    private TextView accuracyText;
    private TextView altitudeText;

    private SatellitesView satellitesView;

    private TextView satelliteDateText;

    /**
     * Rebuilt on every gpsStatusChanged call and filled only below Android 11, so on newer systems
     * it stays empty and the plot is fed from GnssStatus instead.
     */
    private List<GpsSatellite> satellites;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Last fix time after TimeUtil2.adjustTime; it is used only to format the date and time
     * labels.
     */
    private long fixTime = 0;

    /**
     * Counts from the latest gpsStatusChanged, shown only once a fix arrives as "total ( used )",
     * e.g. 12 and 8 become "12 ( 8 )".
     */
    private int satelliteCount;
    private int usedSatelliteCount;

    /**
     * listening records that startUpdates added this fragment, so pause and resume only remove or
     * re-add it after that; locating stays true until the first non-null Location.
     */
    private boolean listening = false;
    private boolean locating = true;

    @Override
    public void onProviderDisabled(String paramString) {}

    @Override
    public void onProviderEnabled(String paramString) {}

    @Override
    public void onStatusChanged(String paramString, int paramInt,
                                Bundle paramBundle) {}

    /**
     * Blank "no position" state, used when the view is first built and whenever updates stop.
     */
    private void clearDisplay() {
        gpsStateText.setText("无位置信息");
        accuracyText.setText("0");
	    lonText.setText("0");
        latText.setText("0");
	    altitudeText.setText("0");
        gpsTimeText.setText("00:00:00");
        satelliteCountText.setText("0");
        satelliteDateText.setText("");
    }

    /**
     * Placeholders shown while a GSA sentence reports no 2D or 3D fix; the zero patterns match the
     * digit counts of the formats in locationChanged.
     */
    private void showLocating() {
        gpsStateText.setText("定位中...");
        accuracyText.setText("00.0");
        lonText.setText("000.0000000");
        latText.setText("00.0000000");
        altitudeText.setText("00.000");
        gpsTimeText.setText("00:00:00");
        satelliteCountText.setText("0");
        satelliteDateText.setText("0");
    }

    private void initView() {
        satelliteCountText = (TextView) rootView.findViewById(R.id.satellite_size_text);
        gpsStateText = (TextView) rootView.findViewById(R.id.tv_gps_state);
	    lonText = (TextView) rootView.findViewById(R.id.lon_text);
        latText = (TextView) rootView.findViewById(R.id.lat_text);
        gpsTimeText = (TextView) rootView.findViewById(R.id.gps_time_text);
	    altitudeText = (TextView) rootView.findViewById(R.id.altitude_text);
        accuracyText = (TextView) rootView.findViewById(R.id.acc_text);
        satellitesView = (SatellitesView) rootView.findViewById(R.id.satellites_view);
        satelliteDateText = (TextView) rootView.findViewById(R.id.satellite_date);
    }


    /**
     * Unregisters only if startUpdates ran, then releases the plot and blanks the labels;
     * listening is cleared here, so onResume_try does not re-add the listener afterwards.
     */
    public void stopUpdates() {
        if (listening) {
            LocationService locationService = MapzoneApplication.getInstance().getLocationService();
            if(locationService != null) {
                locationService.removeListener(this);
            }
            listening = false;
        }
        satellitesView.release();
        clearDisplay();
    }

    /**
     * listening is set even when no LocationService exists, and locating is reset so the next
     * Location shows the located state again.
     */
    public void startUpdates() {
        LocationService locationService = MapzoneApplication.getInstance().getLocationService();
        if(locationService != null) {
            locationService.addListener(this);
        }
        locating = true;
        listening = true;
        satellitesView.startRendering();
    }

    @Override
    public void gpsStatusChanged(int satelliteCount, int usedSatelliteCount) {
        satellites = new ArrayList<GpsSatellite>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            GpsStatus gpsStatus = ((LocationService) activity.getBoundService()).getGpsStatus();
            if (gpsStatus != null) {
                Iterable<GpsSatellite> iterable = gpsStatus.getSatellites();
                Iterator<GpsSatellite> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    satellites.add(iterator.next());
                }
            }
        }

        this.satelliteCount = satelliteCount;
        this.usedSatelliteCount = usedSatelliteCount;

        if (locating) {
            gpsStateText.setText("定位中...");
        }
    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmea) {
        // Only GPS GSA sentences are read; field 2 is the NMEA fix mode, where 3 means a 3D fix, 2
        // a 2D fix and any other value no fix.
        if (nmea.startsWith("$GPGSA")) {
            String[] info = nmea.split(",");

            String state = "1";
            if (info[2] != null) state = info[2];
            if (state.equals("3")) {
                gpsStateText.setText("3D");
            } else if (state.equals("2")) {
                gpsStateText.setText("2D");
            } else {
                gpsStateText.setText("定位中...");
                // With no fix the whole panel falls back to placeholders, hiding the last position
                // until a new Location arrives.
                showLocating();
            }
        }
    }

    @Override
    public void locationChanged(Location location) {
        if (location == null) {
            return;
        }

        if (locating) {
            gpsStateText.setText("已定位");
            locating = false;
        }

        fixTime = TimeUtil2.adjustTime(location.getTime());

        String sDate = dateFormat.format(new Date(fixTime));
        // The pattern holds one space, so the split yields exactly the date part and the HH:mm:ss
        // part.
        String[] arrs = sDate.split(" ");
        String date = arrs[0];
        String time = arrs[1];

        gpsTimeText.setText(time);
        satelliteDateText.setText(date);

        // Altitude and accuracy get three decimals and coordinates seven, e.g. an altitude of
        // 12.3456 shows as "12.346".
        final DecimalFormat altFormat = new DecimalFormat("#.000");
        final DecimalFormat latLongFormat = new DecimalFormat("#.0000000");
        lonText.setText(latLongFormat.format(location.getLongitude()) + "");
        latText.setText(latLongFormat.format(location.getLatitude()) + "");
        altitudeText.setText(altFormat.format(location.getAltitude()) + "");
        accuracyText.setText(altFormat.format(location.getAccuracy()) + "");

        // The count label stays as it is until gpsStatusChanged has reported at least one
        // satellite.
        if (satelliteCount != 0) {
            satelliteCountText.setText(satelliteCount + " ( " + usedSatelliteCount + " )");
        }

        // Below Android 11 an empty cache is skipped so the plot keeps its last state; from
        // Android 11 the current GnssStatus is read from the bound service at every fix.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!ListUtils.isEmpty(satellites)) {
                satellitesView.updateSatellites(satellites);
            }
        } else {
            GnssStatus gnssStatus = ((LocationService) activity.getBoundService()).getGnssStatus();
            if (gnssStatus != null) {
                satellitesView.updateStatus(gnssStatus);
            }
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.satellite_view_layout, container, false);
        initView();
        // Must follow initView, because clearDisplay writes into the labels that initView looks
        // up.
        clearDisplay();
        setActionInfo("GNSS位置信息初始化");
        Logger.log("SatelliteFragment，GNSS位置信息");
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The host must be a GpsControlActivity, since the callbacks read satellite data from its
        // bound service.
        activity = (GpsControlActivity) getActivity();
    }

    @Override
    public void onDestroy_try() throws Exception {
        // The plot is paused before stopUpdates releases it, and the flags are cleared only after
        // stopUpdates has used listening to unregister.
        satellitesView.pause();
        stopUpdates();
        super.onDestroy_try();
        instance = null;
        listening = false;
        locating = false;
    }

    @Override
    public void onPause_try() throws Exception {
        super.onPause_try();
        satellitesView.stopRendering();
        // Mirrors onResume_try; listening stays true across a pause, so the same listener is added
        // back on resume.
        if (listening) {
            LocationService locationService = MapzoneApplication.getInstance().getLocationService();
            if(locationService != null) {
                locationService.removeListener(this);
            }
	}
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        if (listening) {
            LocationService locationService = MapzoneApplication.getInstance().getLocationService();
            if(locationService != null) {
                locationService.addListener(this);
            }

	}
    }
}
