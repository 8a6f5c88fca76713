package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.fragment.CollectCoordinateFragment;
import app.fragment.CreateToolFragment;
import app.mainpage.MainPageState;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.RowSet;
import layer.Projection;

/**
 * Creating a polygon on the main screen: 新建 opens the sketch tools on XB, the map centre is taken
 * as a vertex three times (中心, the map moved between), 完成 closes the shape, and XB holds the new
 * feature with its geometry. 更多 → 坐标采集 takes a typed coordinate as the sketch's next point.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFeatureTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void polygonSketchAddsFeature() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        CreateToolFragment tools = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateToolFragment) tools = (CreateToolFragment) f;
        }
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        double[][] corners = {{116.39, 39.90}, {116.40, 39.90}, {116.40, 39.91}};
        for (double[] c : corners) {
            // a longitude/latitude point, moved into the map's own projection as the app does
            map.setMapCenter(new PointGeometry(Projection.fromCode(4490), c[0], c[1]));
            click(tools.getView(), "中心");
            idle();
        }
        click(tools.getView(), "完成");
        idle();
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer().queryAll("SELECT PK_UID FROM XB");
        assertEquals(1, rows.getRowCount());
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, DefaultProject.dbPath());
        source.open();
        mzPolygon shape = (mzPolygon) source.getDatasetByIndex(0).getFeature(Integer.parseInt(rows.getRow(0).getValue("PK_UID"))).getGeometry();
        assertEquals(0.00005, shape.getArea(), 1e-9);
        source.dispose();
    }

    /** Clicks the tool button that shows the text (the text sits in a child of the button). */
    @Test
    public void typedCoordinatesBecomeASketchPoint() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateToolFragment) click(f.getView(), "更多");
        }
        View menu = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        click(menu, "坐标采集");
        idle();
        View panel = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectCoordinateFragment) panel = f.getView();
        }
        panel.findViewById(R.id.coordinate_collect_d).performClick(); // decimal degrees
        ((EditText) panel.findViewById(R.id.et_coordinate_collect_d_j)).setText("110.005");
        ((EditText) panel.findViewById(R.id.et_coordinate_collect_d_w)).setText("30.005");
        assertFalse(MainPageState.getInstance().hasPoints());
        panel.findViewById(R.id.bt_addpoint_collect_cll).performClick();
        assertTrue(MainPageState.getInstance().hasPoints());
    }

    private static void click(View root, String text) {
        View v = PresetValuesTest.findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
