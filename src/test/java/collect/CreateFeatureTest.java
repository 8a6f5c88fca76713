package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.ImageTextAdapter;
import app.backup2.ProjectOpener;
import app.fragment.CollectCoordinateFragment;
import app.fragment.CreateToolFragment;
import app.mainpage.MainPageState;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.layer.FeatureLayer;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeSettingActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.activity.ForbidStrideBoundaryActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.RowSet;
import layer.Projection;

/**
 * Creating a polygon on the main screen: 新建 opens the sketch tools on XB, the map centre is taken
 * as a vertex three times (中心, the map moved between), 完成 closes the shape, and XB holds the new
 * feature with its geometry. 更多 → 坐标采集 takes a typed coordinate as the sketch's next point; 更多 → 输入 centres the
 * map on a typed one (定位). A layer whose boundary is another layer refuses a shape drawn outside it. A layer's row in
 * the left column starts collecting on that layer.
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

    /** Closing the tool while a shape has points asks first; the layer's temp folder stays meanwhile. */
    @Test
    public void closeWithPointsKeepsTheTempFolderUntilConfirmed() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        CreateToolFragment tools = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateToolFragment) tools = (CreateToolFragment) f;
        }
        File temp = new File(AppSettings.getInstance().getProjectDir() + "/XB临时");
        assertTrue(temp.exists());
        click(tools.getView(), "中心");
        idle();
        tools.getView().findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(temp.exists());
    }

    /**
     * 禁止跨界: a new layer 样地 whose boundary (its 属性设置 → 禁止跨界) is 小班 refuses a polygon drawn
     * outside 小班's feature, with a message that names 小班, and saves nothing.
     */
    @Test
    public void featureOutsideTheBoundaryLayerIsRefused() throws Exception {
        DefaultProject.prepare();
        DefaultProject.addPolygon("XBH", "0001");
        LDTMainActivity main = DefaultProject.openMain();
        CreateLayerActivity layer = Robolectric.buildActivity(CreateLayerActivity.class, new Intent(main, CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490)).setup().get();
        ((EditText) layer.findViewById(R.id.templayeredit_layername)).setText("样地");
        click(layer.getWindow().getDecorView(), "确定");
        idle();
        String table = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("样地").getDataTable().getTableName();
        Robolectric.buildActivity(AttributeSettingActivity.class, new Intent(main, AttributeSettingActivity.class).putExtra("tableName", table)).setup();
        ForbidStrideBoundaryActivity boundary = Robolectric.buildActivity(ForbidStrideBoundaryActivity.class, new Intent(main, ForbidStrideBoundaryActivity.class)
                .putExtra("FeatureLayerName", "样地").putExtra("INTENTLAYERADVANCESEVALUE", "").putExtra("INTENTLAYERADVANCESETITLE", "禁止超边界")).setup().get();
        ListView layers = boundary.findViewById(R.id.lv_forbid_stride_boundary);
        layers.performItemClick(layers.getAdapter().getView(0, null, layers), 0, 0); // 小班
        click(boundary.getWindow().getDecorView(), "确定");
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        CreateToolFragment tools = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateToolFragment) tools = (CreateToolFragment) f;
        }
        tools.getView().findViewById(R.id.btn_edit_layer).performClick();
        idle();
        click(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "样地");
        idle();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        for (double[] c : new double[][]{{116.39, 39.90}, {116.40, 39.90}, {116.40, 39.91}}) {
            map.setMapCenter(new PointGeometry(Projection.fromCode(4490), c[0], c[1]));
            click(tools.getView(), "中心");
            idle();
        }
        click(tools.getView(), "完成");
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
        assertEquals("创建失败！\n失败原因:新建的图形超出了[小班]的边界", message.getText().toString());
        assertEquals(0, DataManager.getInstance().getTableByName(table).queryRows("PK_UID", null).getRowCount());
    }

    /**
     * A row of the main screen's left column starts collecting on its layer, as the create tool's
     * layer pick does: with a line layer 道路 made on the layer screen (listed once the project is
     * opened again), a tap on its row highlights it alone (labels on), shows the create tool on
     * 道路, and three points make a line in 道路.
     */
    @Test
    public void layerRowStartsCollectingOnItsLayer() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        CreateLayerActivity layer = Robolectric.buildActivity(CreateLayerActivity.class, new Intent(main, CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490)).setup().get();
        ((EditText) layer.findViewById(R.id.templayeredit_layername)).setText("道路");
        layer.findViewById(R.id.templayeredit_layertype_line).performClick();
        click(layer.getWindow().getDecorView(), "确定");
        idle();
        ProjectOpener.sendOpenIntent(main, AppSettings.getInstance().getXmlPath(), false); // as the project list opens it
        RecyclerView rows = main.findViewById(R.id.rv_main_pic_name);
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() < 2; i++) idle();
        rows.measure(0, 0);
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        List<FeatureLayer> layers = ((ImageTextAdapter) rows.getAdapter()).getList();
        int road = "道路".equals(layers.get(0).getName()) ? 0 : 1;
        rows.getChildAt(road).findViewById(R.id.ll_pic_name).performClick();
        idle();
        assertTrue(layers.get(road).isLabelsEnabled());
        assertFalse(layers.get(1 - road).isLabelsEnabled());
        View tools = BaseMainActivity.fragmentSwitcher.getCurrentFragment().getView();
        assertEquals("道路", ((TextView) tools.findViewById(R.id.tv_layer_name)).getText().toString());
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        for (double[] c : new double[][]{{110, 30}, {110.005, 30.005}, {110.01, 30}}) {
            map.setMapCenter(new PointGeometry(Projection.fromCode(4490), c[0], c[1]));
            click(tools, "中心");
            idle();
        }
        click(tools, "完成");
        idle();
        String table = layers.get(road).getDataTable().getTableName();
        assertEquals(1, DataManager.getInstance().getTableByName(table).queryRows("PK_UID", null).getRowCount());
        main.findViewById(R.id.create_feature_main_activity).performClick(); // 新建 reopens the layer last collected on
        idle();
        tools = BaseMainActivity.fragmentSwitcher.getCurrentFragment().getView();
        assertEquals("道路", ((TextView) tools.findViewById(R.id.tv_layer_name)).getText().toString());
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

    /** 更多 → 输入: a longitude and latitude typed there and 定位 centre the map on that point. */
    @Test
    public void typedCoordinatesCentreTheMap() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateToolFragment) click(f.getView(), "更多");
        }
        View menu = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        click(menu, "输入");
        idle();
        View panel = main.findViewById(R.id.main_bottom_navigation_input);
        DefaultProject.layout(panel);
        ((EditText) panel.findViewById(R.id.navigation_x_et)).setText("110.005");
        ((EditText) panel.findViewById(R.id.navigation_y_et)).setText("30.005");
        View locate = PresetValuesTest.findText(panel, "定位");
        assertTrue(locate.getWidth() > 0 && locate.getHeight() > 0);
        click(panel, "定位");
        PointGeometry centre = new PointGeometry(Projection.fromCode(4490), 0, 0);
        Projection.transformPoint(MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getCurrentCenter(), centre);
        assertEquals(110.005, centre.getX(), 1e-6);
        assertEquals(30.005, centre.getY(), 1e-6);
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
