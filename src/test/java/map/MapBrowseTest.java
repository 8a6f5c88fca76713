package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DetailsActivity;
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
import java.util.ArrayList;
import java.util.List;

import app.fragment.IdentifyFragment;
import app.fragment.SelectToolFragment;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import layer.Projection;

/** The main screen's map buttons act on the main map (MapControl), and the map shows and selects features. */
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

    /** A feature drawn on the map is rendered; a tap on it selects it and its 属性 opens its form. */
    @Test
    public void drawnFeatureIsTappedToItsForm() throws Exception {
        LDTMainActivity main = MainScreen.openSignedIn();
        MainScreen.drawPolygon(main, 110, 30, 110.01, 30, 110.01, 30.01);
        main.getMapAction().clearSelection();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000); // 完成 zooms to the new feature: back to a street scale
        map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.006, 30.003));
        MainScreen.idle();
        assertEquals(1, map.getFeatureLayers().get(0).getItems().size());

        PointF inside = map.geoToScreen(new PointGeometry(Projection.fromCode(4490), 110.007, 30.002));
        PointF centre = map.getViewport().getCenterScreen();
        MainScreen.tap(MapzoneApplication.getInstance().getMainMapControl(), inside.x, inside.y);
        assertEquals(1, map.getSelectedItems().size());
        assertEquals(centre, map.geoToScreen(new PointGeometry(Projection.fromCode(4490), 110.006, 30.003))); // no jump
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) shown.add(f.getClass());
        assertTrue(shown.contains(IdentifyFragment.class));

        while (shadowOf(main).getNextStartedActivity() != null) { // the licence refusal on the way
        }
        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.main_bottom_uni_tool_fragment);
        assertTrue(tools instanceof SelectToolFragment);
        MainScreen.click(tools.getView(), "属性");
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(map.getSelectedItems().get(0).getId(), form.getStringExtra("PRIMARY_KEY"));
    }

    /** 图层简称 lists the default project's layer with its short name. */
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
    }
}
