package gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;

import app.util.AppSettings;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.CoordinateTopView;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.activity.SettingLocationActivity;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Coordinate display settings: with the GNSS position in the project's geographic system, turning the
 * display on and picking degrees-minutes-seconds are kept in the settings the map overlay reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateDisplayTest {

    @Test
    public void locationDisplayAndFormatAreKept() throws Exception {
        MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks(); // as the start does
        MapControl map = new MapControl(app, null); // the main screen's map
        map.rebuildGeoMap();
        map.getGeoMap().setBaseProjection(Projection.newCgcs2000()); // as opening a project sets it
        app.setMainMapControl(map);
        AppSettings settings = AppSettings.getInstance();

        SettingLocationActivity activity = Robolectric.buildActivity(SettingLocationActivity.class).setup().get();
        activity.findViewById(R.id.linear_check_location).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.check_location)).isChecked());
        assertTrue(settings.getBoolean2("gnss_show_format_setting_cb", false));

        activity.findViewById(R.id.linear_location_format).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView formats = dialog.findViewById(R.id.rv_list_select_location_format_dialog);
        formats.measure(0, 0);
        formats.layout(0, 0, 1000, 1000);
        formats.findViewHolderForAdapterPosition(2).itemView.performClick(); // DD°MM′SS.SSS″
        dialog.findViewById(R.id.btn_save_button_select_location_format_dialog).performClick();

        assertEquals(3, settings.getIntSetting("gnss_show_format_setting", 1));
        assertEquals("DD°MM′SS.SSS″", ((TextView) activity.findViewById(R.id.tv_location_format)).getText().toString());
    }

    /** A coordinate 0.00001° east of a whole degree keeps its zero minutes in degrees-minutes-seconds. */
    @Test
    public void secondsJustPastWholeDegreeKeepZeroMinutes() {
        assertEquals("116°0′.036″", CoordinateTopView.formatDegrees("116.00001", 3));
    }
}
