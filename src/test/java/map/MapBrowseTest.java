package map;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import android.app.Dialog;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import layer.Projection;

/** The main screen's map buttons act on the main map (MapControl). */
@RunWith(RobolectricTestRunner.class)
public class MapBrowseTest {

    @After
    public void closeMainScreen() {
        MainScreen.close();
    }

    /** The zoom buttons change the scale, and the scale bar and centre coordinates follow the map. */
    @Test
    public void zoomButtonChangesTheMapScale() throws Exception {
        LDTMainActivity main = MainScreen.openSignedIn();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        double scale = map.getScale();
        main.findViewById(R.id.zoom_out_main_activity).performClick();
        assertEquals(scale / 2, map.getScale(), scale * 1e-6);
        assertBarMatches(main, map);
        main.findViewById(R.id.zoom_in_main_activity).performClick(); // the current extent, 1.1 times
        assertEquals(scale / 2 * 1.1, map.getScale(), scale * 1e-3);
        assertBarMatches(main, map);

        map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.004, 30.006));
        String[] centre = ((TextView) main.findViewById(R.id.tv_map_center_point_location_view)).getText().toString().split(",");
        assertEquals(110.004, Double.parseDouble(centre[0].trim()), 1e-6);
        assertEquals(30.006, Double.parseDouble(centre[1].trim()), 1e-6);
    }

    /**
     * The title-bar location button opens the area picker; the default project names no area, so there is no
     * work zone, and a tap on the picker's empty title leaves the picker as it is.
     */
    @Test
    public void pickerTitleTapWithoutAWorkZoneKeepsThePicker() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        main.findViewById(R.id.btn_location_title_bar_main_activity).performClick();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        android.view.View picker = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("zqDialogFragment")).getDialog().getWindow().getDecorView();
        TextView title = picker.findViewById(cn.dradavo.mzldtmodule.R.id.pw_main_bottom_index_title);
        title.performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("", title.getText().toString());
    }

    /** The bar's length on screen, at the map's metres per pixel, is the length its label gives. */
    private static void assertBarMatches(LDTMainActivity main, GeoMapView map) throws Exception {
        Object bar = main.findViewById(R.id.main_scale);
        String label = (String) field(bar, "scaleText");
        double metres = label.endsWith("公里") ? 1000 * Double.parseDouble(label.replace("公里", ""))
                : Double.parseDouble(label.replace("米", ""));
        int pixels = (Integer) field(bar, "barWidth");
        assertEquals(metres, pixels * map.getViewport().getMetersPerPixel(), metres * 0.02);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** 图层简称 lists the default project's layer with its short name, each row as wide as the dialog. */
    @Test
    public void abbreviationDialogListsTheProjectsLayers() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        RecyclerView layers = main.findViewById(R.id.rv_main_pic_name);
        for (int i = 0; i < 100 && layers.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        main.findViewById(R.id.tv_collect).performClick();
        ListView list = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.layer_abbreviation_dialog_listview);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_layer_name_layer_activity);
        assertEquals("小班", name.getText().toString());

        ShadowLooper.idleMainLooper();
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth()); // a row as wide as the dialog
    }
}
