package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.fragment.IdentifyFragment;
import app.fragment.SelectToolFragment;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import layer.Projection;

/** Map tap → identify → form, on a main screen of its own (a second main screen in one process is slow to show its layers). */
@RunWith(RobolectricTestRunner.class)
public class MapSelectTest {

    @After
    public void closeMainScreen() {
        MainScreen.close();
    }

    /**
     * Features drawn on the map are rendered with every corner at 1:100000 and 1:10000 (thinned at
     * the view's metres per pixel, their vertices being in degrees): a square and a thin polygon
     * keep four corners, and a tap just inside any corner of the square selects it. A tap on it
     * selects it, shows its area beside the left tool bar, and its 属性 opens its form.
     */
    @Test
    public void drawnFeatureIsTappedToItsForm() throws Exception {
        LDTMainActivity main = MainScreen.openSignedIn();
        MainScreen.drawPolygon(main, 110, 30, 110.01, 30, 110.01, 30.01, 110, 30.01);
        MainScreen.drawPolygon(main, 110.02, 30, 110.024, 30, 110.024, 30.0005, 110.02, 30.0005);
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        for (double scale : new double[]{100000, 10000}) {
            for (double[] corner : new double[][]{{110.001, 30.001}, {110.009, 30.001}, {110.009, 30.009}, {110.001, 30.009}}) {
                main.getMapAction().clearSelection();
                MapzoneApplication.getInstance().getMainMapControl().setMapScale(scale);
                map.setMapCenter(new PointGeometry(Projection.fromCode(4490), corner[0], corner[1]));
                MainScreen.idle();
                PointF centre = map.getViewport().getCenterScreen();
                MainScreen.tap(MapzoneApplication.getInstance().getMainMapControl(), centre.x, centre.y);
                assertEquals(scale + " " + corner[0] + "," + corner[1], 1, map.getSelectedItems().size());
            }
            map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.022, 30.00025)); // the thin one whole in view
            MainScreen.idle();
            for (int i = 0; i < map.getFeatureLayers().get(0).getItems().size(); i++) {
                PolygonGeometry drawn = (PolygonGeometry) map.getFeatureLayers().get(0).getItems().getItem(i).getGeometry();
                assertEquals(scale + "", 5, drawn.getExteriorRing().getPointCount()); // four corners, closed
            }
        }
        main.getMapAction().clearSelection();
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
        int[] text = new int[2], button = new int[2]; // the panel's area text lies clear of the left tool bar's buttons
        main.findViewById(R.id.identfy_area).getLocationInWindow(text);
        main.findViewById(R.id.main_to_location).getLocationInWindow(button);
        assertTrue(text[0] + " " + button[0], text[0] >= button[0] + main.findViewById(R.id.main_to_location).getWidth());

        while (shadowOf(main).getNextStartedActivity() != null) { // the licence refusal on the way
        }
        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.main_bottom_uni_tool_fragment);
        assertTrue(tools instanceof SelectToolFragment);
        MainScreen.click(tools.getView(), "属性");
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(map.getSelectedItems().get(0).getId(), form.getStringExtra("PRIMARY_KEY"));
    }
}
