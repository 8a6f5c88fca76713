package track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.os.Environment;
import android.widget.ListView;
import app.adapter.HistoryTrackAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import androidx.fragment.app.Fragment;
import app.data.DataProvider;
import cn.dradavo.mapzone.activity.ProjectPropertyActivity;
import cn.dradavo.mapzone.view.ListAdapterPopup2;
import cn.dradavo.mapzone.wiget.ActionItem;
import app.db.TrackDatabase;
import cn.dradavo.mapzone.service.LocationService;
import app.location.GpsLocationManager;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import map.MainScreen;
import project.StandInServers;
import app.track.TrackManager;
import app.util.AppSettings;
import app.track.TrackSummary;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.TrackRecordActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.service.TrackService;
import cn.dradavo.mapzone.view.TrackInfoPopup;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Track recording as the user runs it: the switch on the track screen starts the track service,
 * GNSS fixes walking north are recorded as track points, and switching off keeps the track.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordTest {

    @Test
    public void fixesWhileRecordingBecomeATrack() throws Exception {
        MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        app.initThirdPartySdks(); // as the start does
        // a fresh process: no locator or recorder left by an earlier test in this JVM
        ReflectionHelpers.setStaticField(GpsLocationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TrackManager.class, "instance", null);
        app.setMainMapControl(new MapControl(app, null)); // the main screen's map
        new java.io.File(AppSettings.getInstance().getDataDir()).mkdirs(); // made by the start
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        TrackRecordActivity activity = Robolectric.buildActivity(TrackRecordActivity.class).setup().get();
        ((CompoundButton) activity.findViewById(R.id.gps_start_track)).setChecked(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackService.class.getName(), started.getComponent().getClassName());
        ServiceController<TrackService> service = Robolectric.buildService(TrackService.class, started).create().startCommand(0, 1);

        long t = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9 + i * 0.0002); // ~22 m a step
            fix.setLongitude(116.4);
            fix.setAccuracy(5);
            fix.setSpeed(1.5f);
            fix.setTime(t + i * 15000);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        }
        String trackId = TrackManager.getInstance().getTrackId();
        assertEquals(6, TrackManager.getInstance().countCurrentPoints());
        assertEquals(6, new TrackManager().getRoute().size()); // made again, as after a restart: every stored point back on the route

        Thread.sleep(600); // the switch ignores a second change within half a second
        ((CompoundButton) activity.findViewById(R.id.gps_start_track)).setChecked(false);
        service.destroy();
        ListView history = activity.findViewById(R.id.history_track_listview);
        for (int i = 0; i < 100 && (history.getAdapter() == null || history.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        HistoryTrackAdapter tracks = (HistoryTrackAdapter) history.getAdapter();
        TrackSummary track = (TrackSummary) tracks.getItem(0);
        assertEquals(trackId, track.getCreateTime());
        assertEquals(5 * 22, track.getDistance(), 0); // five steps of 0.0002° latitude (22.26 m), summed in whole metres

        tracks.selectAll(); // batch 全选, then 导出
        tracks.exportSelected();
        ShadowLooper.idleMainLooper();
        File dir = new File(Environment.getExternalStorageDirectory(), AppSettings.getInstance().getAppFolderName() + "/exportdata/GPX");
        String gpx = new String(Files.readAllBytes(new File(dir, trackId + ".gpx").toPath()), StandardCharsets.UTF_8);
        assertEquals(6, gpx.split("<trkpt").length - 1);
        assertTrue(gpx.contains("<trkpt lat=\"39.9008\" lon=\"116.4\">"));
        assertEquals(6, Files.readAllLines(new File(dir, trackId + ".tra").toPath()).size());
    }

    /**
     * Two tracks recorded with the default project open land in its FS_TRACK_PL (and still export
     * to .gpx and .tra after these saves closed the track database), and 工程属性's 轨迹上传 finds
     * them to send: past the transfer reminder it goes on to the upload, which in the
     * shipped mission mode (download_data_scheme_mode 3) asks for the mission's project.config, which
     * the default project doesn't have.
     */
    @Test
    public void recordedTracksReachTheProjectForUpload() throws Exception {
        StandInServers servers = new StandInServers();
        try {
            MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS);
            ReflectionHelpers.setStaticField(TrackManager.class, "instance", null); // a fresh process
            LDTMainActivity main = MainScreen.open().get();
            // the locator too, after the open: a main screen of an earlier test, told of the open's
            // location setting, has made one on that test's LocationManager
            ReflectionHelpers.setStaticField(GpsLocationManager.class, "instance", null);
            servers.signIn("13800000035");
            TrackDatabase.openDatabase(); // as the start does
            TrackDatabase.initTables();
            Intent started; // the location service that the main screen starts
            do started = shadowOf(app).getNextStartedService();
            while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
            Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            TrackRecordActivity activity = Robolectric.buildActivity(TrackRecordActivity.class).setup().get();
            CompoundButton record = activity.findViewById(R.id.gps_start_track);
            long t = System.currentTimeMillis();
            String[] ids = new String[2];
            for (int track = 0; track < 2; track++) {
                Thread.sleep(600); // the switch ignores a second change within half a second
                record.setChecked(true);
                do started = shadowOf(app).getNextStartedService();
                while (!started.getComponent().getClassName().equals(TrackService.class.getName()));
                ServiceController<TrackService> service = Robolectric.buildService(TrackService.class, started).create().startCommand(0, 1);
                ids[track] = TrackManager.getInstance().getTrackId();
                walk(locations, track, 4, t);
                Thread.sleep(600);
                record.setChecked(false);
                service.destroy();
                ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the screen saves the track a second later
            }
            DataProvider db = DataManager.getInstance().getActiveConnection();
            assertEquals(2, db.queryAll("SELECT PK_UID FROM FS_TRACK_PL WHERE GEOMETRY IS NOT NULL").getRowCount());
            HistoryTrackAdapter tracks = (HistoryTrackAdapter) ((ListView) activity.findViewById(R.id.history_track_listview)).getAdapter();
            tracks.selectAll(); // batch 全选, then 导出, after the saves closed the track database
            tracks.exportSelected();
            ShadowLooper.idleMainLooper();
            File dir = new File(Environment.getExternalStorageDirectory(), AppSettings.getInstance().getAppFolderName() + "/exportdata/GPX");
            for (String id : ids) {
                String gpx = new String(Files.readAllBytes(new File(dir, id + ".gpx").toPath()), StandardCharsets.UTF_8);
                assertEquals(4, gpx.split("<trkpt").length - 1);
                assertEquals(4, Files.readAllLines(new File(dir, id + ".tra").toPath()).size());
            }

            main.findViewById(R.id.btn_menus_title_bar_main_activity).performClick(); // 工程属性 → 轨迹上传
            ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_listadapter_popup);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if ("工程属性".equals(((ListAdapterPopup2.PopupItem) menu.getAdapter().getItem(i)).text)) menu.performItemClick(null, i, i);
            }
            Intent next;
            do next = shadowOf(main).getNextStartedActivity();
            while (!next.getComponent().getClassName().equals(ProjectPropertyActivity.class.getName()));
            ProjectPropertyActivity property = Robolectric.buildActivity(ProjectPropertyActivity.class, next).setup().get();
            GridView tools = property.findViewById(R.id.gv_tool_box_project_property_activity);
            for (int i = 0; i < tools.getAdapter().getCount(); i++) {
                if ("轨迹上传".equals(((ActionItem) tools.getAdapter().getItem(i)).getName())) tools.performItemClick(null, i, i);
            }
            ShadowLooper.idleMainLooper();
            for (Fragment f : property.getSupportFragmentManager().getFragments()) {
                Fragment reminder = f.getChildFragmentManager().findFragmentByTag("settingRemindFragment");
                if (reminder != null) reminder.getView().findViewById(R.id.btn_sure).performClick();
            }
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("数据目录下没有project.config文件无法上传"));
        } finally {
            servers.stop();
        }
    }

    /**
     * 轨迹 on the main screen records in its popup: closing it keeps two tracks of four fixes in the
     * project's FS_TRACK_PL and refuses one of two fixes with its message.
     */
    @Test
    public void popupTracksLandInTheProject() throws Exception {
        MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        ReflectionHelpers.setStaticField(TrackManager.class, "instance", null); // a fresh process
        LDTMainActivity main = MainScreen.open().get();
        ReflectionHelpers.setStaticField(GpsLocationManager.class, "instance", null); // as above
        TrackDatabase.initTables(); // as the start does
        Intent started; // the location service that the main screen starts
        do started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long t = System.currentTimeMillis();
        for (int track = 0; track < 3; track++) {
            Thread.sleep(1100); // the button ignores a second tap within half a second; the track id counts seconds
            main.findViewById(R.id.track_main_activity).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick(); // 是否开始记录轨迹？
            do started = shadowOf(app).getNextStartedService();
            while (!started.getComponent().getClassName().equals(TrackService.class.getName()));
            ServiceController<TrackService> service = Robolectric.buildService(TrackService.class, started).create().startCommand(0, 1);
            walk(locations, track, track < 2 ? 4 : 2, t);
            TrackInfoPopup.getInstance().getLayoutView().findViewById(R.id.close_track).performClick();
            service.destroy();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            if (track == 1) assertEquals(2, DataManager.getInstance().getActiveConnection()
                    .queryAll("SELECT PK_UID FROM FS_TRACK_PL WHERE GEOMETRY IS NOT NULL AND FILE LIKE '%116.4,39.9%'").getRowCount());
        }
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次轨迹记录点过少，不做保存"));
        assertEquals(2, DataManager.getInstance().getActiveConnection().queryAll("SELECT PK_UID FROM FS_TRACK_PL").getRowCount());
    }

    private static String text(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** Gives the track's fixes, 15 s apart, walking on north from where the track before it ended. */
    static void walk(LocationManager locations, int track, int count, long t) {
        for (int i = 0; i < count; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9 + (track * 4 + i) * 0.0002);
            fix.setLongitude(116.4);
            fix.setAccuracy(5);
            fix.setSpeed(1.5f);
            fix.setTime(t + (track * 4 + i) * 15000);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
