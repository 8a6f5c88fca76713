package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.GpsControlActivity;
import cn.dradavo.mapzone.activity.GpsLocatingRuleActivity;
import cn.dradavo.mapzone.activity.KeepBackgroundActivity;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.location.GpsLocationManager;
import app.map.view.GpsLocationTool;
import app.util.AppSettings;
import cn.dradavo.mapzone.view.CoordinateTopView;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.GPSLocationView;

/**
 * The GNSS status bar of the main screen (GpsStatusView): a GPS fix shows its accuracy, altitude
 * and the in-use message; tapping the status opens GpsControlActivity, the help the locating rule
 * (GpsLocatingRuleActivity), whose whitelist link opens KeepBackgroundActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GnssStatusTest {

    @Test
    public void fixIsShownAndStatusOpensGnssScreen() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(12.7f);
        fix.setAltitude(35.6);
        fix.setTime(System.currentTimeMillis());
        main.locationChanged(fix);
        assertEquals("精度12m", ((TextView) main.findViewById(R.id.tv_main_map_gps_accuracy)).getText().toString());
        assertEquals("海拔35米", ((TextView) main.findViewById(R.id.tv_main_map_gps_altitude)).getText().toString());
        assertEquals("正在使用GNSS定位", ((TextView) main.findViewById(R.id.tv_main_map_gps_remind_message)).getText().toString());

        // the licence stand-in's refusal has opened AuthorizationActivity on the way; set it aside
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.tv_main_map_gps).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GpsControlActivity.class.getName(), next.getComponent().getClassName());
        GpsControlActivity gnss = Robolectric.buildActivity(GpsControlActivity.class, next).setup().get();
        assertNotNull(gnss.getSupportFragmentManager().findFragmentById(R.id.fragment_satellite).getView());

        main.findViewById(R.id.img_main_gps_question).performClick();
        Intent rule = shadowOf(main).getNextStartedActivity();
        assertEquals(GpsLocatingRuleActivity.class.getName(), rule.getComponent().getClassName());
        GpsLocatingRuleActivity rules = Robolectric.buildActivity(GpsLocatingRuleActivity.class, rule).setup().get();
        assertEquals("影响GNSS定位和轨迹记录的因素:", ((TextView) rules.findViewById(R.id.tv_gps_locating_title)).getText().toString());
        rules.findViewById(R.id.tv_baimingdan).performClick();
        Intent keep = shadowOf(rules).getNextStartedActivity();
        assertEquals(KeepBackgroundActivity.class.getName(), keep.getComponent().getClassName());
        Robolectric.buildActivity(KeepBackgroundActivity.class, keep).setup();
    }

    @Test
    public void gpsOffAfterFixShowsNoAccuracy() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAccuracy(12.7f);
        main.locationChanged(fix);
        main.onProviderDisabled(LocationManager.GPS_PROVIDER);
        assertEquals("精度 -m", ((TextView) main.findViewById(R.id.tv_main_map_gps_accuracy)).getText().toString());
    }

    /** A closed main screen's coordinate line and position mark take no more fixes (once locating starts again) or network broadcasts. */
    @Test
    public void closedMainScreenTakesNoMoreFixesOrBroadcasts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LDTMainActivity> controller = MainScreen.open();
        Intent started; // the location service that the main screen starts; its locator feeds the screen's views
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        GpsLocationManager gps = (GpsLocationManager) Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get().getLocator();
        TextView text = controller.get().findViewById(R.id.tv_location_gps_location_view);
        GPSLocationView mark = controller.get().findViewById(R.id.v_location_map_control);
        controller.pause().stop().destroy();
        text.setText("x");
        gps.startGpsUpdates(); // as the next screen does
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals("x", text.getText().toString());
        assertNull(mark.getGeoPoint());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("x", text.getText().toString());
    }

    /** A closed main screen's map takes no more fixes into its point collector. */
    @Test
    public void closedMainScreenMapTakesNoMoreFixes() throws Exception {
        ReflectionHelpers.setStaticField(GpsLocationManager.class, "instance", null); // none left by an earlier test
        ActivityController<LDTMainActivity> controller = MainScreen.open();
        GpsLocationTool collector = (GpsLocationTool) controller.get().getMapControl().getPointCollector();
        controller.pause().stop().destroy();
        GpsLocationManager.getInstance(RuntimeEnvironment.getApplication()).startGpsUpdates(); // as the next screen does
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertFalse(collector.isEditing());
    }

    /** The coordinate line keeps its fix through satellite status events and shows its satellites as (in use/in view). */
    @Test
    public void satelliteStatusKeepsFixAndShowsSatellitesInView() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        AppSettings.getInstance().setString("TOPCOORDINATESETTING", "isshowsatellite:true");
        CoordinateTopView top = new CoordinateTopView(main, null); // as the main layout makes it
        TextView line = top.findViewById(R.id.coordinatesetting);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        top.gpsStatusChanged(12, 8); // 12 satellites in view, 8 in use
        top.locationChanged(fix);
        String shown = line.getText().toString();
        assertTrue(shown, shown.endsWith("卫  星 : (8/12)"));
        top.gpsStatusChanged(12, 8);
        assertEquals(shown, line.getText().toString());
    }

    /** 投影坐标 tapped off in the display settings (then 确定) takes the projected position off the coordinate line, and keeps it off at the next start. */
    @Test
    public void projectionRowTurnsProjectionOff() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        CoordinateTopView top = new CoordinateTopView(main, null); // as the main layout makes it
        TextView line = top.findViewById(R.id.coordinatesetting);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        top.locationChanged(fix);
        assertTrue(line.getText().toString(), line.getText().toString().startsWith("投影"));
        line.performClick();
        android.app.AlertDialog settings = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        settings.findViewById(R.id.shadowcheckbox).performClick();
        settings.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        ShadowLooper.idleMainLooper();
        top.locationChanged(fix);
        assertFalse(line.getText().toString(), line.getText().toString().contains("投影"));
        CoordinateTopView next = new CoordinateTopView(main, null); // the next start reads the saved settings
        next.locationChanged(fix);
        TextView nextLine = next.findViewById(R.id.coordinatesetting);
        assertFalse(nextLine.getText().toString(), nextLine.getText().toString().contains("投影"));
    }
}
