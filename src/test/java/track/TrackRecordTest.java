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

import app.location.GpsLocationManager;
import app.track.TrackManager;
import app.util.AppSettings;
import app.track.TrackSummary;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.TrackRecordActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.service.TrackService;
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
}
