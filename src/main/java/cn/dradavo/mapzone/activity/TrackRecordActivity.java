/*
 * Runs the screen that starts and stops GNSS track recording, shows the live recording status, and
 * lists recorded tracks for batch export and delete. The recording switch's listener checks
 * location and background-location permission, starts TrackService, sets the map control's track
 * status and the persisted TRACKISOPEN flag, and starts a one-second Timer whose ticks are handed
 * to refreshHandler to rewrite the status text. Turning the switch off resets state and reloads
 * the list in a LoadTracksTask, which then stops the service. For a track with at least three
 * points, it also schedules submitTrackRecord, which saves the track as a polyline feature. The
 * tracks field is shared by the list view, count label, batch modes and both background tasks, and
 * TrackEvent messages from EventBus drive export and map highlighting.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.service.TrackService;
import cn.dradavo.mapzone.wiget.ButtonBar;
import cn.dradavo.mapzone.wiget.ButtonBar.ButtonBarListener;
import cn.dradavo.mapzone.wiget.ButtonBar.ButtonItem;

import com.lorvetec.api.geometry.mzPath;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.listener.TrackStateListener;

import app.adapter.HistoryTrackAdapter;

import app.backup2.FieldTypeDialog;
import app.backup2.FileUtils2;
import app.backup2.ScanCodeHandler;

import app.db.SqliteHelper;
import app.db.TrackDatabase;

import app.dialog.Dialogs;

import app.geometry.PointGeometry;
import app.geometry.PolylineGeometry;

import app.geomap.render.GeoMapView;

import app.mainpage.MainPageState;

import app.overlay2.SimplifiedPathOverlay;

import app.paths.ScreenOrientation;

import app.track.TrackManager;
import app.track.TrackSummary;

import data.DataManager;
import data.DataRow;

import app.event.TrackEvent;

import layer.Projection;

import task.ProgressTask;

import app.gpx.Gpx;
import app.gpx.TrackPoint;
import app.gpx.TrackSegment;

import app.gpx.io.GpxWriter;

import constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mutable state in the fields below is touched by the switch listener, the Timer-driven handler,
 * the lifecycle callbacks and the two ProgressTask subclasses, so changing one of these paths can
 * affect the others.
 */
public class TrackRecordActivity extends MzTitleBarActivity{
    // UI components
    private Switch trackSwitch;
    private TextView historyTrackText;
    private ListView historyListView;
    private HistoryTrackAdapter trackAdapter;

    // Data
    private AppSettings appSettings;

    /**
     * Set by loadTracks and by the result of both ProgressTask subclasses, and read by the count
     * label, the batch menu and the delete-mode filter; it stays null until loadTracks first runs,
     * a case getTrackCount handles.
     */
    private List<TrackSummary> tracks;

    /**
     * Reset to its idle label by resetRecordState and rewritten once a second by refreshHandler
     * while recording runs.
     */
    private TextView mainStatusText;// text shown in the first line

    /**
     * Non-null from startTrackTimer until resetRecordState; onStop cancels it without clearing the
     * field, and startTrackTimer cancels any existing timer before it creates a new one.
     */
    private Timer recordTimer;

    /**
     * Filled from the adapter's checked items when a type 0 TrackEvent arrives, just before
     * exportTracks reads it.
     */
    private ArrayList<TrackSummary> selectedTracks;
    private ButtonBar batchButtonBar;

    private MapControl mainMapControl;

    /**
     * Holds the most recent delete task; a fresh one is built for every confirmed delete.
     */
    private DeleteTracksTask deleteTask;
    /**
     * Pattern used for the time column of exported .tra lines; its dash form is also what
     * formatTrackTime and parseTrackTime detect to choose this pattern over the compact one.
     */
    public String fileNameDateFormat = "yyyy-MM-dd_HH-mm-ss";
    public String compactDateFormat = "yyyyMMddHHmmss";

    /**
     * Time at which the track recording started.
     */
    private long trackStartMillis;

    /**
     * Id of the track that was just stopped, captured in the switch listener's off branch;
     * submitTrackRecord returns at once when it is empty.
     */
    private String trackCreateTime;
    private final String logTag = "TrackRecordActivity";
    /**
     * Flat coordinate pairs of the last submitted track: index 2i holds point i's x (longitude)
     * and 2i+1 its y (latitude).
     */
    private double[] trackCoords;
    private Context activityContext = this;
    @SuppressLint("HandlerLeak")
    private SafeHandler loadHandler = new SafeHandler(this) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {

            submitTrackRecord();

        }
    };

    /**
     * TimerTask.run executes on the Timer's own thread, so each tick is posted here instead of
     * writing mainStatusText from that thread.
     */
    private SafeHandler refreshHandler = new SafeHandler(this) {

        @Override
        public void handleMessage_try(Message msg) throws Exception {
            // Recording duration
            long millTime = System.currentTimeMillis()
                    - trackStartMillis;
            // The elapsed time above is measured from trackStartMillis, which startTrackTimer
            // parses from the recorded start, so reopening the screen still shows the full
            // duration rather than restarting at zero.
            TrackManager manager = TrackManager.getInstance();

            // Start time of the current track
            String startTime = manager.getDistanceText();

            // Length of the current track
            String totalDistanceStr = manager.formatTotalDistance();

            // formatTrackTime turns the value returned by getDistanceText into the display
            // pattern, and uses the current time when that value is empty.
            String formatted = formatTrackTime(startTime);


            // For example, 3723000 ms elapsed is shown as 01:02:03.
            String strTime = formatDuration(millTime);



            // The status text has two lines: the first shows the start time, the second the track
            // length followed by the HH:mm:ss duration.
            mainStatusText.setText("\u5f00\u59cb\u65f6\u95f4\uff1a" + formatted + "\n\u957f\u5ea6\uff1a" + totalDistanceStr
                    + "  \u65f6\u957f\uff1a" + strTime);
        }
    };

    /**
     * Starts or stops the track recording when the switch is toggled.
     */
    SafeCheckedChangeListener trackSwitchListener =
            new SafeCheckedChangeListener() {

                @Override
                public void onCheckedChanged_try(CompoundButton buttonView,
                                                 boolean isChecked) {

                    // Only the recording switch is handled; any other button passed to this
                    // listener is ignored.
                    if (buttonView.getId() == R.id.gps_start_track) {
                        if (isChecked) {
                            // With location turned off, the switch is turned back off, the GNSS
                            // dialog is offered, any short track is discarded, the persisted flag
                            // and create time are cleared, and the list is reloaded.
                            if (!isLocationEnabled(activityContext)) {
                                trackSwitch.setChecked(false);
                                showGnssDialog();
                                resetRecordState();
                                AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
                                AppSettings.getInstance().setString("TRACKCREATETIME", "");
                                loadTracks();
                            } else {
                                // When the background-location check fails, the switch and the
                                // persisted recording state are reset without starting the
                                // service.
                                boolean bo= ScanCodeHandler.checkBackgroundLocationPermission(TrackRecordActivity.this);
                                if (!bo){
                                    trackSwitch.setChecked(false);
                                    AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
                                    AppSettings.getInstance().setString("TRACKCREATETIME", "");
                                    resetRecordState();
                                } else {
                                    // A service that is already running is not started a second
                                    // time; only the timer, the map status and the persisted flag
                                    // are restored.
                                    boolean isServiceRunning = ScanCodeHandler
                                            .isServiceRunning(TrackRecordActivity.this,
                                                    TrackService.class.getName());
                                    if (!isServiceRunning) {
                                        Intent service =
                                                new Intent(TrackRecordActivity.this,
                                                        TrackService.class);
                                        // From Android O onward a background start needs
                                        // startForegroundService, and the started service must
                                        // then call startForeground within the platform's time
                                        // limit.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(service);
                                        } else {
                                            startService(service);
                                        }
                                        // refreshCache redraws the map so the track display
                                        // follows the new status.
                                        mainMapControl.setTrackStatus(isChecked);
                                        mainMapControl.refreshCache();
                                        startTrackTimer();
                                        AppSettings.getInstance().setBoolean("TRACKISOPEN", true);
                                    } else {
                                        startTrackTimer();
                                        mainMapControl.setTrackStatus(isChecked);
                                        AppSettings.getInstance().setBoolean("TRACKISOPEN", true);
                                    }
                                }
                            }
                        } else {
                            // Switching off clears the persisted flag and create time before
                            // anything else.
                            AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
                            AppSettings.getInstance().setString("TRACKCREATETIME", "");
                            // The point count is read before resetRecordState, because the reset
                            // deletes the current track when it has fewer than 3 points.
                            int trackPointsCount = TrackManager.getInstance()
                                    .countCurrentPoints();
                            // Stop recording
                            resetRecordState();

                            // The id is read after the reset; the submit below runs only when that
                            // id is non-empty, the count taken earlier is at least 3, and the
                            // configuration shows the track button.
                            trackCreateTime = TrackManager.getInstance()
                                    .getTrackId();

                            mainMapControl.setTrackStatus(false);
                            mainMapControl.refreshCache();
                            // LoadTracksTask reloads the list in the background and stops
                            // TrackService in its result, so the service keeps running until the
                            // list has been refreshed.
                            new LoadTracksTask(TrackRecordActivity.this, "")
                                    .execute();

                            if (!TextUtils.isEmpty(trackCreateTime) && trackPointsCount >= 3
                                    && APPConfiguration.MainPager.isShowTrackButton) {
                                // Saving the track is deferred by 1000 ms through loadHandler
                                // rather than run inside the listener.
                                loadHandler.sendEmptyMessageDelayed(1, 1000);
                            }

                        }

                        // Every cached TrackStateListener is told the new state in both branches,
                        // including after the switch was forced off for missing location or
                        // permission.
                        List<TrackStateListener> listenerList = MainPageState
                                .getInstance().getCachedFeatures();
                        for (TrackStateListener listener : listenerList) {
                            listener.onTrackStateChanged(isChecked);
                        }
                    }

                }
            };


    /**
     * Stops the timer and drops the current track if it has too few points.
     */
    private void resetRecordState() {
        // Can be called repeatedly: the timer is cancelled and nulled once, and a null timer is
        // skipped.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        mainStatusText.setText("\u8bb0\u5f55\u8f68\u8ff9");
        // An empty track id means nothing is being recorded, so there is nothing to discard.
        if (!TextUtils.isEmpty(TrackManager.getInstance().getTrackId())) {
            // Fewer than 3 points are not saved
            if (TrackManager.getInstance().countCurrentPoints() < 3) {
                // For example, a track with 2 points is deleted and the user is told, while a
                // track with 3 or more points is kept.
                TrackManager.getInstance().deleteCurrentTrack();
                Dialogs.getInstance()
                        .showAppMessage(TrackRecordActivity.this, "\u672c\u6b21\u8f68\u8ff9\u8bb0\u5f55\u70b9\u8fc7\u5c11\uff0c\u4e0d\u505a\u4fdd\u5b58");
            }
        }


    }

    /**
     * Stops the track service.
     */
    private void stopTrackService() {
        // Stops the service through the application context; stopService does nothing when the
        // service is not running.
        Intent stopServiceIntent = new Intent(getApplicationContext(), TrackService.class);

        stopService(stopServiceIntent);
    }

    /**
     * Formats a track time string for display.
     *
     * @param time time string with or without '-', may be null or empty
     * @return the formatted time, or the current time if the input is empty
     */
    public static String formatTrackTime(String time) {
        // Empty input returns the current time in the display pattern instead of failing.
        if (TextUtils.isEmpty(time)) {
            return new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH:mm:ss").format(new Date());
        }

        // Values without a dash are read as the 14-digit compact pattern; values with a dash are
        // read with the same pattern as fileNameDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        long ts = 0;
        if (time.contains("-")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        }

        // A parse failure is only logged and leaves ts at 0, so the start of the epoch is
        // formatted in the local time zone.
        try {
            ts = sdf.parse(time).getTime();
        } catch (ParseException e) {
            Log.e("TrackRecordActivity", "ParseException:" + e.getMessage());
        }

        // The same formatter is reused with the display pattern, so parsing and formatting share
        // one time zone.
        sdf.applyPattern("yyyy\u5e74MM\u6708dd\u65e5HH:mm:ss");
        return sdf.format(ts);
    }

    /**
     * Converts a track time string to a timestamp.
     *
     * @param time time string with or without '-'
     * @return the timestamp, or the current time if the input is empty or "0"
     */
    public static long parseTrackTime(String time) {
        // Empty input or "0" returns the current time, so a missing start time gives an elapsed
        // time that starts near zero.
        if (TextUtils.isEmpty(time) || time.equals("0")) {
            return System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        long ts = 0;
        if (time.contains("-")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        }
        // Unlike the empty case, a parse failure returns 0 rather than the current time.
        try {
            ts = sdf.parse(time).getTime();
        } catch (ParseException e) {
            Log.e("TrackRecordActivity", "ParseException:" + e.getMessage());
        }
        return ts;
    }

    /**
     * Updates the history track list.
     */
    private void updateHistoryView() {
        // The count uses getTrackCount, so a null list shows 0.
        historyTrackText.setText("\u5386\u53f2\u8f68\u8ff9 (" + getTrackCount() + ") \u6761");

        // The first call creates the adapter around the current tracks list and attaches it; later
        // calls pass the new list to addOrReplaceItems with true.
        if (trackAdapter == null) {
            trackAdapter = new HistoryTrackAdapter(this, tracks);
            historyListView.setAdapter(trackAdapter);
        } else {
            trackAdapter.addOrReplaceItems(tracks, true);
        }
    }

    /**
     * Initializes the views.
     */
    private void initView() {

        appSettings = AppSettings.getInstance();
        trackSwitch = findViewById(R.id.gps_start_track);
        historyTrackText = findViewById(R.id.history_track_tv);
        mainStatusText = findViewById(R.id.trackrecord_main_tv);
        historyListView = findViewById(R.id.history_track_listview);
        // The map control is shared application-wide, so its track status reflects a recording
        // that was started before this screen opened.
        mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
        // The switch state is restored before the listener is attached, so restoring it does not
        // start the service or the timer again.
        if (mainMapControl.getTrackStatus()) {
            trackSwitch.setChecked(true);
        }
        trackSwitch.setOnCheckedChangeListener(trackSwitchListener);
    }

    /**
     * Loads the track list.
     */
    private void loadTracks() {

        // Fetches the list on the calling thread, unlike LoadTracksTask, which gets the same list
        // in the background.
        tracks = TrackManager.getInstance().getTrackList();
        updateHistoryView();
    }

    /**
     * Formats a duration as HH:mm:ss.
     */
    public static String formatDuration(long trackMillis) {

        // Hours come from whole seconds, minutes and seconds from remainders. For 3723000 ms this
        // gives 1 hour; 3723000 % 3600000 = 123000, which is 2 minutes; and 3723000 % 60000 =
        // 3000, which is 3 seconds. The result is "01:02:03".
        StringBuffer stringBuffer = new StringBuffer();
        // hours
        int hours = (int) Math.floor(trackMillis / 1000 / 3600);
        // minutes
        long minute =
                trackMillis % (long) (1000 * 3600) / (long) (60 * 1000);
        // seconds
        long second = trackMillis % (long) (1000 * 60) / (long) (1000);

        // Each part gets a leading zero below 10; hours are not capped, so 100 hours or more
        // prints three digits.
        if (hours < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(hours);
        stringBuffer.append(":");
        if (minute < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(minute);
        stringBuffer.append(":");
        if (second < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(second);
        return stringBuffer.toString();
    }

    /**
     * Exports the selected tracks as .tra and .gpx files.
     */
    private void exportTracks() {
        // With no selected tracks, no files are written and no message is shown.
        if (this.selectedTracks.size() > 0) {
            // Files go to the GPX folder under exportdata in the app folder on external storage,
            // which is created if missing; each track produces a createTime.tra file and a
            // createTime.gpx file.
            String exportDir = Environment.getExternalStorageDirectory()
                    + "/" +
                    AppSettings.getInstance().getAppFolderName()
                    + "/exportdata" + "/GPX/";
            File fileDir = new File(exportDir);


            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            AppSettings.getInstance()
                    .getSpatialReferenceManager();


            SqliteHelper sqliteDatabase =
                    TrackDatabase.getDatabase();
            if (!sqliteDatabase.isOpen()) {
                TrackDatabase.openDatabase();
            }

            for (int i = 0; i < selectedTracks.size(); i++) {
                String createTime = selectedTracks.get(i)
                        .getCreateTime();


                ArrayList<TrackPoint> gxpPoints =
                        new ArrayList<TrackPoint>();

                // Query the GPS points of the track by its creation time
                Cursor cursor = sqliteDatabase.query("trackPoint",
                        new String[] {"point_id", "point_lon",
                                "point_lat", "point_gpstime"},
                        "track_create_time=?",
                        new String[] {createTime});

                // A null cursor skips the track entirely, so neither file is written for it.
                if (cursor != null) {
                    String trajectoryFilePath = exportDir
                            + createTime + ".tra";

                    File destFile = new File(trajectoryFilePath);
                    try {
                        FileOutputStream os =
                                new FileOutputStream(destFile);

                        // Each row is written to the .tra file and added to the GPX point list in
                        // cursor order.
                        while (cursor.moveToNext()) {

                            double lon = cursor.getDouble(cursor
                                    .getColumnIndex("point_lon"));


                            double lat = cursor.getDouble(cursor
                                    .getColumnIndex("point_lat"));

                            String gpattime = cursor.getString(cursor
                                    .getColumnIndex("point_gpstime"));

                            TrackPoint trackPoint = new TrackPoint();
                            trackPoint.setLatitude(lat);
                            trackPoint.setLongitude(lon);
                            // Stored point times are in the compact pattern; the same formatter is
                            // then switched to fileNameDateFormat for the .tra column, so each
                            // line reads lon,lat,time and ends in CRLF.
                            SimpleDateFormat sdf =
                                    new SimpleDateFormat("yyyyMMddHHmmss");
                            // A time that fails to parse throws, which leaves the loop through the
                            // catch below; the GPX file is still written with the points read up
                            // to that row.
                            long e = sdf.parse(gpattime).getTime();
                            Date date1 = new Date(e);


                            trackPoint.setTime(date1);
                            gxpPoints.add(trackPoint);
                            sdf.applyPattern(fileNameDateFormat);
                            String tab = lon + "," + lat + ","
                                    + sdf.format(e) + "\r\n";
                            // getBytes uses the platform default charset.
                            byte[] tabEcoded = tab.getBytes();
                            os.write(tabEcoded, 0,
                                    tabEcoded.length);
                        }
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // All points of one track go into a single segment of a new Gpx document.
                    TrackSegment returnTrackSegment =
                            new TrackSegment();

                    returnTrackSegment.setPoints(gxpPoints);

                    final Gpx returnGPX = new Gpx();
                    returnGPX.addTrackSegment(returnTrackSegment);

                    GpxWriter writer = new GpxWriter();
                    String gpxPath = exportDir + createTime
                            + ".gpx";
                    File gpxfile = new File(gpxPath);

                    try {
                        FileOutputStream os =
                                new FileOutputStream(gpxfile);

                        writer.write(returnGPX, os);
                        os.close();

                        // A toast naming the folder is shown once for each exported track.
                        Toast.makeText(getApplicationContext(),
                                "\u5bfc\u51fa\u81f3:" + exportDir, Toast.LENGTH_SHORT)
                                .show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the number of loaded tracks.
     *
     * @return number of tracks
     */
    private int getTrackCount() {
        return tracks != null ? tracks.size() : 0;
    }

    /**
     * Returns all tracks except the one at the adapter's recording position.
     *
     * @return availableTracks
     */
    private List<TrackSummary> getTracksExcludingSelected() {

        // Works on a copy, so removing an entry never alters tracks. The entry at the adapter's
        // recording position is removed by index, and -1 means none is removed; for example,
        // position 0 drops the first track.
        int recordingPosition = trackAdapter.getRecordingPosition();
        List<TrackSummary> availableTracks =
                new ArrayList<TrackSummary>();

        availableTracks.addAll(tracks);

        if (recordingPosition != -1) {
            availableTracks.remove(recordingPosition);
        }
        return availableTracks;
    }

    /**
     * Returns the overlays of the geo map.
     *
     * @return the overlays, or null if there is no geo map
     */
    public static HashMap<String, SimplifiedPathOverlay> getGeoMapLayers() {

        // Reads the application's geo map and returns null when there is none, so callers must
        // check the result.
        GeoMapView geoMap = MapzoneApplication.getInstance()
                .getGeoMap();


        if (geoMap != null) {
            return geoMap.getSimplifiedPaths();


        } else {
            return null;
        }
    }


    /**
     * Replaces the adapter's items and updates the count in the title.
     *
     * @param newTracks
     */
    private void updateAdapterList(List newTracks) {
        // setItems replaces the shown items; the count label follows the list passed in, not
        // tracks, so in delete mode it leaves out the recording entry.
        trackAdapter.setItems(newTracks);

        historyTrackText.setText("\u5386\u53f2\u8f68\u8ff9 (" + (ListUtils.isEmpty(newTracks) ? 0 : newTracks.size()) + ") \u6761");

    }


    /**
     * Shows or hides a track on the map.
     *
     * @param isHighlight whether to show the track
     * @param createTime  creation time of the track
     */
    private void setTrackHighlight(boolean isHighlight, String createTime) {

        // setEditLayer gets the show flag and the create time that identifies the track.
        mainMapControl.setEditLayer(isHighlight, createTime);

        // The line width is read from settings and parsed by FileUtils2 on every call.
        mainMapControl.getGeoMap().setPathOffset(FileUtils2.parseFloat(appSettings.getTrackLineWidth()));
        // Draw the line in yellow
        mainMapControl.getGeoMap().setPathColor(Color.YELLOW);

        // refreshCache redraws the map so the shown or hidden track appears at once.
        mainMapControl.refreshCache();
    }

    // Saves the finished track as a polyline feature
    private void submitTrackRecord() {

        List<PointGeometry> trackPointList =
                new ArrayList<PointGeometry>();
        AppSettings.getInstance()
                .getSpatialReferenceManager();
        SqliteHelper sqliteDatabase =
                TrackDatabase.getDatabase();

        // The system database under the app data directory is reopened when it is not open.
        if (sqliteDatabase == null || !sqliteDatabase.isOpen()) {
            sqliteDatabase.open(new File(AppSettings.getInstance()
                    .getDataDir() + "/system.db"));
        }

        // Nothing is saved without the id captured when recording stopped.
        if (TextUtils.isEmpty(trackCreateTime)) {
            return;
        }
        String createTime =
                trackCreateTime;
        // Query the GPS points of the track by its creation time
        Cursor cursor = sqliteDatabase.query("trackPoint",
                new String[] {"point_id", "point_lon", "point_lat",
                        "point_gpstime"},
                "track_create_time=?", new String[] {"" + createTime});

        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        if (cursor != null) {
            try {
                // contant gathers every point as a lon,lat,time line ending in CRLF, in cursor
                // order, each line appended after the text so far; it later becomes the FILE
                // value.
                String contant = "";
                while (cursor.moveToNext()) {
                    double lon = cursor.getDouble(cursor
                            .getColumnIndex("point_lon"));
                    double lat = cursor.getDouble(cursor
                            .getColumnIndex("point_lat"));
                    String gpattime = cursor.getString(cursor
                            .getColumnIndex("point_gpstime"));
                    // Point times go through parseTrackTime, so both the compact and the dash
                    // forms are accepted, and are then rewritten with the dash pattern.
                    long l = parseTrackTime(gpattime);
                    String line = lon + "," + lat + "," + sdf.format(l)
                            + "\r\n";
                    if (!TextUtils.isEmpty(contant)) {
                        line = contant + line;
                    }
                    contant = line;

                    trackPointList.add(new PointGeometry(Projection
                            .newWgs84(), lon, lat));
                }
                cursor.close();

                // Coordinates are flattened into x,y pairs: 4 points give an 8-element array, with
                // point i at 2i and 2i+1.
                double[] doubleall = new double[trackPointList.size()
                        * 2];
                trackCoords = new double[trackPointList.size() * 2];
                for (int i = 0; i < trackPointList.size(); i++) {
                    doubleall[i * 2] = trackPointList.get(i).getX();
                    doubleall[i * 2 + 1] = trackPointList.get(i)
                            .getY();
                    trackCoords[i * 2] = doubleall[i * 2];
                    trackCoords[i * 2 + 1] = doubleall[i * 2 + 1];
                }
                mzPath mzPath = new mzPath();
                // With no points, the array is empty and no feature is written.
                if (trackCoords.length > 0) {
                    for (int i = 0; i < trackCoords.length / 2; i++) {
                        mzPath.addPointByXY(trackCoords[i * 2],
                                trackCoords[i * 2 + 1]);
                    }
                    // The path's SRID and the polyline both use WGS84, matching the stored
                    // longitude and latitude.
                    mzPath.setSRID(Projection.newWgs84().getCode());
                    PolylineGeometry polylineGeometry =
                            new PolylineGeometry(
                                    Projection.newWgs84(), mzPath);
                    // Only saved when the track table exists
                    if (DataManager.getInstance()
                            .getTableByName("FS_TRACK_PL") != null) {
                        String[] columns = new String[] {"track_create_time",
                                "trackName", "startTime", "endTime", "distance"};
                        // The database is reopened if it was closed between the point query and
                        // this query on the track table.
                        if (!sqliteDatabase.isOpen()) {
                            sqliteDatabase.open(new File(AppSettings
                                    .getInstance().getDataDir()
                                    + "/system.db"));
                        }
                        Cursor query =
                                sqliteDatabase.query("track", columns,
                                        "track_create_time=?",
                                        new String[] {"" + createTime});
                        DataRow row =
                                new DataRow("FS_TRACK_PL");


                        // The feature geometry is the polyline built from all points.
                        row.setFieldValue(polylineGeometry);
                        // The surveyor id and name come from the logged-in user and are left blank
                        // otherwise.
                        if (LoginSet.userInfo.isLogin()) {
                            row.setValue("dcyid", LoginSet.userInfo.getUserID());
                            row.setValue("dcy", LoginSet.userInfo.getUserName());
                        } else {
                            row.setValue("dcyid", "");
                            row.setValue("dcy", "");
                        }

                        String startTime = "";
                        String endTime = "";
                        String distance = "";
                        // If several track rows share the create time, the values of the last row
                        // read are kept; with no row, all three values stay empty.
                        while (query.moveToNext()) {
                            startTime =
                                    query.getString(query
                                            .getColumnIndex("startTime"));

                            endTime = query.getString(query
                                    .getColumnIndex("endTime"));
                            distance = query.getString(query
                                    .getColumnIndex("distance"));
                        }
                        query.close();
                        // Stored times use a space-separated pattern, unlike the underscore form
                        // used for the FILE lines.
                        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
                        // Formatted start time
                        String end = sdf.format(parseTrackTime(startTime));
                        // Formatted end time
                        String d = sdf.format(parseTrackTime(endTime));


                        // end holds the formatted startTime and d the formatted endTime, so
                        // STARTTIME receives the start and ENDTIME the end.
                        row.setValue("STARTTIME", "" + end);
                        row.setValue("ENDTIME", "" + d);
                        // The duration uses whole seconds: 5400500 ms becomes 5400 s, which is 1.5
                        // h.
                        long time = parseTrackTime(endTime)
                                - parseTrackTime(startTime);

                        // Duration in hours
                        double result = (time / 1000L) / (double) 3600;

                        // The ##.### pattern keeps at most three decimals, so 1.5 prints as "1.5".
                        DecimalFormat format =
                                new DecimalFormat("##.###");

                        // Distance text is treated as metres and divided by 1000: "2345.6" becomes
                        // 2.3456 and prints as "2.346". Text that does not parse as a number
                        // throws, the catch runs and the row is not saved.
                        row.setValue("TIME", "" + format.format(result));


                        // Distance in kilometres
                        row.setValue(
                                "DISTANCE",
                                ""
                                        + format.format(Double
                                        .parseDouble(distance) / 1000));
                        row.setValue("FILE", contant);
                        // save writes the new FS_TRACK_PL feature; any exception above is only
                        // printed.
                        row.save();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The database is closed after every submit, so the next use of TrackDatabase has to
            // reopen it, as the checks above do.
            sqliteDatabase.close();
        }
    }

    /**
     * Starts the timer that refreshes the recording status every second.
     */
    private void startTrackTimer() {
        // Any running timer is cancelled first, so only one timer ticks at a time.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        // The start time is parsed from the value returned by getDistanceText; an empty value or
        // "0" gives the current time, so the shown duration then starts at zero.
        trackStartMillis =
                parseTrackTime(TrackManager.getInstance()
                        .getDistanceText());
        recordTimer = new Timer();
        // The first tick comes after 1 s and then every 1 s; each tick only posts message 1 to
        // refreshHandler.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    /**
     * Handles a change of a track item.
     *
     * @param checked  whether the item is checked
     * @param position position of the item
     */
    protected void onTrackItemChanged(boolean checked, int position) {
        // The position is an adapter position; a null item is ignored.
        TrackSummary item = trackAdapter.getItem(position);

        if (item != null) {
            setTrackHighlight(checked, item.getCreateTime());
        }
    }

    @Override
    protected boolean keycodeBack() {
        // While the batch bar is shown, back leaves batch mode and returns true to consume the
        // key; otherwise it returns false.
        if (batchButtonBar != null && batchButtonBar.isShown()) {
            // Leave the batch mode
            trackAdapter.setSelectMode(0);
            batchButtonBar.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_trackrecord);
        setTitle("\u8f68\u8ff9");
        // Views must be bound by initView before loadTracks, which writes to the count label and
        // the list view.
        initView();
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showBatchMenu();
            }
        });
        loadTracks();
        // Registration here is paired with the unregister in onDestroy_try; the subscriber runs on
        // the main thread.
        EventBus.getDefault().register(this);
        Logger.log("TrackRecordActivity\uff0c\u8f68\u8ff9\u8bb0\u5f55");
        setActionInfo("\u8f68\u8ff9\u8bb0\u5f55\u754c\u9762\u521d\u59cb\u5316");
    }

    @Override
    protected void onDestroy_try() throws Exception {
        EventBus.getDefault().unregister(this);
        super.onDestroy_try();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TrackEvent event) {
        // Type 0 exports the adapter's checked tracks; type 1 refreshes the list and shows or
        // hides the track at event.position on the map. Other types are ignored.
        switch (event.type) {
            case 0:
                new SafeRunnable(this) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        setActionInfo("\u5bfc\u51fa\u8f68\u8ff9\u903b\u8f91");
                        selectedTracks = trackAdapter.getCheckedItems();
                        exportTracks();
                    }
                };
                break;
            case 1:
                new SafeRunnable(this) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        setActionInfo("\u7ed8\u5236\u8f68\u8ff9\u5230\u5730\u56fe\u4e0a\u663e\u793a");
                        trackAdapter.notifyDataSetChanged();
                        onTrackItemChanged(event.checked, event.position);
                    }
                };
                break;
        }
    }


    /**
     * Fetches the track list in the background, shows it, and then stops TrackService; in this
     * class it runs only from the switch-off branch.
     */
    private class LoadTracksTask extends ProgressTask {

        public LoadTracksTask(Context context, String progressText) {
            super(context, progressText);
        }

        @Override
        protected boolean onResult(Context context, Object result)
                throws Exception {
            tracks = (List) result;
            updateHistoryView();

            stopTrackService();
            return false;
        }

        @Override
        protected Object doInBackground() throws Exception {

            return TrackManager.getInstance().getTrackList();
        }

    }

    private class DeleteTracksTask extends ProgressTask {

        /**
         * Defaults to an empty list, so a task that never gets setTracks only reloads the list.
         */
        private List<TrackSummary> pendingTracks =
                new ArrayList<TrackSummary>();

        public DeleteTracksTask(Context context, String progressText) {
            super(context, progressText);
        }

        @Override
        protected Object doInBackground() throws Exception {

            if (this.pendingTracks != null && this.pendingTracks.size() > 0) {

                // TrackManager deletes each track by its create time; onResult then removes the
                // tracks' lines from the map on the main thread.
                for (TrackSummary track : pendingTracks) {
                    String createTime = track.getCreateTime();

                    TrackManager.getInstance().removeTrack(createTime);
                }
            }
            // The fresh list is returned for onResult to show.
            return TrackManager.getInstance().getTrackList();
        }

        @Override
        protected boolean onResult(Context context, Object result)
                throws Exception {
            // Remove the deleted tracks' lines from the map
            for (TrackSummary track : pendingTracks) {
                setTrackHighlight(false, track.getCreateTime());
            }
            tracks = (List) result;
            updateHistoryView();
            return false;
        }

        @Override
        protected void onFinished() throws Exception {
            super.onFinished();
        }

        public void setTracks(List<TrackSummary> tracks) {
            this.pendingTracks = tracks;
        }
    }

    /**
     * Shows the batch operation button bar.
     */
    private void showBatchButtons(int mode) {
        // Replaces the history header with the batch panel; the cancel action restores both.
        View historyTrackView = findViewById(R.id.history_track_view);
        historyTrackView.setVisibility(View.GONE);
        RelativeLayout piliang_rl = (RelativeLayout) findViewById(R.id.piliang_rl);
        piliang_rl.setVisibility(View.VISIBLE);

        batchButtonBar = (ButtonBar) TrackRecordActivity.this
                .findViewById(R.id.list_history_bar);

        // Each button is type 1 and carries its drawable id as text. Mode 1 adds the delete button
        // and any other mode the export button. Titles must match the case labels in the click
        // handler exactly, because the action is chosen by title.
        ArrayList<ButtonItem> items = new ArrayList<>();
        // Select all
        items.add(new ButtonItem(1, "\u5168\u9009",
                R.drawable.ic_all_select_pressed + ""));

        // Invert selection
        items.add(new ButtonItem(1, "\u53cd\u9009",
                R.drawable.ic_inverse_pressed + ""));
        if (mode == 1) {

            // Delete
            items.add(new ButtonItem(1, "\u5220\u9664",
                    R.drawable.ic_sketch_delete_pressed + ""));
        } else {
            // Export
            items.add(new ButtonItem(1, "\u5bfc\u51fa",
                    R.drawable.ic_export_shape_normal + ""));
        }

        // Cancel
        items.add(new ButtonItem(1, "\u53d6\u6d88",
                R.drawable.ic_sketch_giveup + ""));

        batchButtonBar.setContent(items);

        batchButtonBar.setOnBarClickListener(new ButtonBarListener() {

            @Override
            public void onItemClick(final View view, int pos) {
                new SafeRunnable(TrackRecordActivity.this) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        // The clicked view's tag is its ButtonItem, and switching on its title
                        // routes the click; pos is not used.
                        ButtonItem item = (ButtonItem) view.getTag();
                        switch (item.title) {
                            case "\u5168\u9009":
                                setActionInfo("\u8f68\u8ff9\u5168\u9009");
                                trackAdapter.selectAll();
                                break;
                            case "\u53cd\u9009":
                                setActionInfo("\u53cd\u9009");
                                trackAdapter.invertSelection();
                                break;
                            case "\u5220\u9664":
                                setActionInfo("\u5220\u9664");
                                // Without a checked item, only a prompt is shown and nothing is
                                // deleted.
                                if (trackAdapter.hasSelection()) {

                                    Dialogs.getInstance().showChoiceMessage(
                                            TrackRecordActivity.this,
                                            AppConstants.appName, "\u662f\u5426\u5220\u9664\uff1f",
                                            false,
                                            new Dialogs.SafeClickListener() {
                                                @Override
                                                public void onClickListener_try(View v,
                                                                                Dialog dialog) {
                                                    dialog.dismiss();
                                                    // The dialog is dismissed for either button; only
                                                    // the non-cancel button goes on to delete.
                                                    if (v.getId() == R.id.dialog_cancel) {
                                                        return;
                                                    }
                                                    // Delete the checked tracks in the background
                                                    deleteTask = new DeleteTracksTask(
                                                            TrackRecordActivity.this, "");
                                                    // With no adapter, the task gets no tracks and only
                                                    // reloads the list.
                                                    if (trackAdapter != null) {
                                                        ArrayList<TrackSummary> selectedTracks = trackAdapter
                                                                .getCheckedItems();
                                                        deleteTask.setTracks(selectedTracks);
                                                    }
                                                    deleteTask.execute();
                                                }
                                            });
                                } else {

                                    Dialogs.getInstance().showAppMessage(TrackRecordActivity.this,
                                            "\u8bf7\u5148\u9009\u62e9\u8981\u5220\u9664\u7684\u6587\u4ef6\u3002");
                                }
                                break;
                            case "\u53d6\u6d88":
                                setActionInfo("\u53d6\u6d88");
                                // Leave the batch mode
                                trackAdapter
                                        .setSelectMode(0);
                                batchButtonBar.setVisibility(View.GONE);
                                piliang_rl.setVisibility(View.GONE);
                                historyTrackView.setVisibility(View.VISIBLE);

                                // Show all tracks again
                                updateAdapterList(tracks);
                                break;
                            case "\u5bfc\u51fa":
                                setActionInfo("\u5bfc\u51fa\u8f68\u8ff9");
                                // Export is handed to the adapter's exportSelected.
                                trackAdapter.exportSelected();
                                break;

                        }
                    }
                };
            }

            @Override
            public void onTitleClose() {
            }
        });

        batchButtonBar
                .setVisibility(View.VISIBLE);
    }

    /**
     * Shows the batch operation menu.
     */
    private void showBatchMenu() {
        // Option order matters: position 0 enters export mode 2 and any other position enters
        // delete mode 1.
        List<String> options = new ArrayList<>();
        options.add("\u6279\u91cf\u5bfc\u51fa");
        options.add("\u6279\u91cf\u5220\u9664");

        FieldTypeDialog bottomPopDialog = new FieldTypeDialog();
        bottomPopDialog.setData("\u8bf7\u9009\u62e9\u6279\u91cf\u64cd\u4f5c\u9879", true, options,
                new FieldTypeDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {

                        if (position == 0) {
                            // Batch export

                            if (tracks.size() == 0) {
                                // Export mode needs at least one track; with none, a toast is
                                // shown and the mode is not entered.
                                Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u8f68\u8ff9\u8bb0\u5f55",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (tracks.size() > 0) {
                                    trackAdapter
                                            .setSelectMode(2);
                                    showBatchButtons(2);
                                }
                            }

                        } else {
                            // Batch delete
                            trackAdapter
                                    .setSelectMode(1);
                            // Delete mode shows the list without the entry at the adapter's
                            // recording position, and the count label follows that shorter list.
                            updateAdapterList(getTracksExcludingSelected());
                            showBatchButtons(1);
                        }
                    }
                });

        bottomPopDialog.show(getSupportFragmentManager(), "BottomPopDialog");
    }


    @Override
    protected void onResume_try() throws Exception {

        super.onResume_try();
        try {
            // The shared map control is fetched again and the switch is resynced with the
            // recording state each time the screen resumes; because the listener is already
            // attached, a real change of the switch state here runs it.
            mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
            // If location has been turned off, the map's track status is cleared and the switch is
            // turned off.
            if (isLocationEnabled(activityContext)) {
                if (mainMapControl.getTrackStatus()) {

                    // The timer is restarted because onStop cancelled it.
                    startTrackTimer();
                    trackSwitch.setChecked(true);
                } else {
                    trackSwitch.setChecked(false);
                }
            } else {

                mainMapControl.setTrackStatus(false);
                trackSwitch.setChecked(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop_try() throws Exception {
        // Stopping the timer while the screen is hidden means no ticks reach refreshHandler until
        // onResume restarts it.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        super.onStop_try();
    }

    /**
     * Opens the location settings, or the general settings if unavailable.
     */
    public void openLocationSettings(Activity activity) {
        Intent intent = new Intent();

        // If no activity handles the location settings action, the same intent is retried with the
        // general settings action; a second failure is only printed.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();

            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showGnssDialog() {
        Dialogs.getInstance().showChoiceMessage(activityContext,
                AppConstants.appName,
                "\u5f53\u524d\u529f\u80fd\u9700\u8981\u4f7f\u7528\u624b\u673aGNSS,\u662f\u5426\u6253\u5f00\u624b\u673aGNSS", false,
                new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog baseDialog) {
                        baseDialog.dismiss();
                        // Cancel only dismisses the dialog; the other button opens the location
                        // settings.
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        } else {
                            openLocationSettings(TrackRecordActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onRestart_try() throws Exception {
        super.onRestart_try();
    }

    public boolean isLocationEnabled(Context context) {
        // Delegates to ScreenOrientation; the switch listener and onResume both rely on it to
        // decide whether recording may run.
        return ScreenOrientation.isLocationEnabled(context);
    }

}
