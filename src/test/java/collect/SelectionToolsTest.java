package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.fragment.CreateToolFragment;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.mainpage.MainPageState;
import app.overlay2.VertexEditTool;
import app.tile.model.TileEntry;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;
import layer.Projection;
import map.MainScreen;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import table.AttributeTableTest;

/**
 * The selection tools' shared path, deleting a selected feature: the feature found by a search is
 * selected on the map, 删除 lists it, its row's 删除 and the confirmation remove it (a deletion
 * record is kept), and 撤销 brings it back; 分割 of a saved feature is undone and redone. The
 * editing tools on two squares drawn side by side (新建, 中心 at each corner, 完成), the west one
 * (A) selected, each bar button tapped where it shows: 修边 and 分割 take a sketched line, 更多 →
 * 生成缓冲区 a buffer of a typed area, 复制到 a layer made with 新建图层, 属性复制/粘贴 the ticked
 * fields, 节点编辑 a dragged, a deleted and an exported vertex.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionToolsTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void deleteSelectedFeatureThenUndo() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0007", "MZGUID", "g-7");
        LDTMainActivity main = DefaultProject.openMain();
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().selectByTable(xb, Collections.singletonList(String.valueOf(id)));

        main.findViewById(R.id.btn_delete_main_activity).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_custom_popup_merge);
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        list.layout(0, 0, 600, 600);
        list.getChildAt(0).findViewById(R.id.editpop_item_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        assertEquals(0, count(xb, "SELECT PK_UID FROM XB"));
        assertEquals(1, count(xb, "SELECT * FROM FS_DELETE_RECORD"));

        MainPageState.getInstance().confirmUndo(); // the main menu's 撤销
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        assertEquals(1, count(xb, "SELECT PK_UID FROM XB WHERE XBH = '0007'"));
    }

    /**
     * 分割 of a feature saved before (its MZGUID a UUID, the history empty), then 撤销: the
     * feature whole again, as a row of its own; 重做: split again; a further 重做 has nothing to do.
     */
    @Test
    public void splitOfASavedFeatureThenUndoAndRedo() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "A", "MZGUID", "6566abff-46bc-4ae7-81fb-3aa165ea53d7");
        DefaultProject.openMain();
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().selectByTable(xb, Collections.singletonList(String.valueOf(id)));
        idle();
        click(current().getView(), "分割");
        idle();
        sketch(new double[][]{{110.003, 29.999}, {110.003, 30.011}}); // the triangle's west tip cut off
        assertEquals(2, rows().getRowCount());

        MainPageState.getInstance().confirmUndo(); // the main menu's 撤销
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        RowSet rows = rows();
        assertEquals(1, rows.getRowCount());
        assertEquals("A", rows.getRow(0).getValue("XBH"));
        assertEquals(0.5e-4, area(Integer.parseInt(rows.getRow(0).getValue("PK_UID"))), 1e-8);
        MainPageState.getInstance().confirmRedo(); // 重做
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        rows = rows();
        assertEquals(2, rows.getRowCount());
        assertEquals(0.045e-4, area(Integer.parseInt(rows.getRow(0).getValue("PK_UID"))), 1e-8);
        assertEquals(0.455e-4, area(Integer.parseInt(rows.getRow(1).getValue("PK_UID"))), 1e-8);
        MainPageState.getInstance().confirmRedo();
        assertDialogShows("没有要重做的数据");
    }

    @Test
    public void trimMovesTheSharedEdgeAlongTheLine() throws Exception {
        twoSquaresWithASelected();
        click(current().getView(), "修边");
        idle();
        // from inside A out into B and back: the part of B that the line closes off goes to A
        sketch(new double[][]{{110.008, 30.002}, {110.014, 30.002}, {110.014, 30.008}, {110.008, 30.008}});
        assertEquals(2, rows().getRowCount());
        assertEquals(1.24e-4, area(1), 1e-8);
        assertEquals(0.76e-4, area(2), 1e-8);
    }

    @Test
    public void splitCutsTheSelectedPolygon() throws Exception {
        twoSquaresWithASelected();
        click(current().getView(), "分割");
        idle();
        sketch(new double[][]{{110.003, 29.999}, {110.003, 30.011}});
        RowSet rows = rows();
        assertEquals(3, rows.getRowCount());
        assertEquals(0.7e-4, area(1), 1e-8); // A keeps the larger piece
        assertEquals(1e-4, area(2), 1e-8);
        assertEquals(0.3e-4, area(3), 1e-8);
        assertEquals("A", rows.getRow(2).getValue("XBH")); // the new piece takes A's attributes
    }

    @Test
    public void bufferOfAGivenAreaAddsAFeature() throws Exception {
        twoSquaresWithASelected();
        APPConfiguration.MainBottomEditingToolbar.isShowBufferArea = true; // as app_configuration.conf can set it
        more("生成缓冲区");
        View popup = latestPopup();
        popup.findViewById(R.id.edit_buffer_area_button).performClick();
        ((EditText) popup.findViewById(R.id.edit_buffer_area_edittext)).setText("10000"); // m², a 56.4 m round buffer
        pickLayerAndAct(popup);
        assertDialogShows("创建成功!");
        assertEquals(3, rows().getRowCount());
        // the new feature is the band 56.4 m wide around A, less the part that B already covers
        assertEquals(1.695e-5, area(3), 0.005e-5);
        assertEquals(1e-4, area(2), 1e-8);
    }

    @Test
    public void copyToCopiesGeometryAndAttributes() throws Exception {
        LDTMainActivity main = twoSquaresWithASelected();
        TableQuery plots = plotLayer(main);

        more("复制到");
        pickLayerAndAct(latestPopup());
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        options.findViewById(R.id.copy_geometry_property_ll).performClick(); // 复制图形和属性
        options.findViewById(R.id.dialog_sure).performClick();
        idle();
        RowSet copied = plots.getDataLayer().queryAll("SELECT * FROM " + plots.getTableName());
        assertEquals(1, copied.getRowCount());
        assertEquals("A", copied.getRow(0).getValue("XBH"));
        DataRow row = plots.queryRows("*", "pk_uid=" + copied.getRow(0).getValue("PK_UID")).getRow(0);
        assertEquals(1e-4, ((PolygonGeometry) row.getFieldValue()).getArea(), 1e-8);
    }

    /**
     * A copied whole to 样地, then split at x = 110.003; 更多 → 选择要素分割 with A on 样地 cuts the
     * copy there too, and the result it posts names the new piece's row as well.
     */
    @Test
    public void splitBySelectionNamesTheNewPieceInItsResult() throws Exception {
        LDTMainActivity main = twoSquaresWithASelected();
        TableQuery plots = plotLayer(main);
        more("复制到");
        pickLayerAndAct(latestPopup());
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_geometry_property_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        main.getMapAction().clearSelection();
        idle();
        map.selectByTable(xb, Collections.singletonList("1"));
        idle();
        click(current().getView(), "分割");
        idle();
        sketch(new double[][]{{110.003, 29.999}, {110.003, 30.011}});
        map.selectByTable(xb, Collections.singletonList("1"));
        idle();
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            more("选择要素分割");
            pickLayerAndAct(latestPopup());
        } finally {
            EventBus.getDefault().unregister(results);
        }
        main.getMapAction().clearSelection(); // closes the selection bar for the next case
        idle();
        RowSet pieces = plots.getDataLayer().queryAll("SELECT PK_UID FROM " + plots.getTableName());
        assertEquals(2, pieces.getRowCount());
        String[] ids = (String[]) results.owner.getValue();
        assertEquals(3, ids.length); // the cut row's mzguid and key, then a slot for the new piece's row
    }

    /** 更多 → 属性复制 on A, 属性粘贴 on B: in the field picker only the ticked 小班号 is pasted, 林班 is not. */
    @Test
    public void pasteTakesTheTickedFields() throws Exception {
        LDTMainActivity main = twoSquaresWithASelected();
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        DataRow a = xb.queryRows("*", "pk_uid=1").getRow(0);
        a.setValue("LIN_BAN", "5");
        a.save();
        more("属性复制");
        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().selectByTable(xb, Collections.singletonList("2"));
        idle();
        more("属性粘贴");
        View screen = main.getWindow().getDecorView();
        MainScreen.tapText(screen, "小班号");
        MainScreen.tapText(screen, "粘贴");
        DataRow b = xb.queryRows("*", "pk_uid=2").getRow(0);
        assertEquals("A", b.getValue("XBH"));
        assertTrue(b.getValue("LIN_BAN"), b.getValue("LIN_BAN") == null || b.getValue("LIN_BAN").isEmpty());
    }

    @Test
    public void nodeEditorMovesDeletesAndExportsVertices() throws Exception {
        twoSquaresWithASelected();
        MapControl map = MapzoneApplication.getInstance().getMainMapControl();
        map.getGeoMap().zoomToGeometry((PolygonGeometry) DataManager.getInstance().getTableByName("XB").queryRows("*", "pk_uid=1").getRow(0).getFieldValue());
        idle();
        more("节点编辑");
        VertexEditTool tool = map.getGeoMap().getVertexTool();
        PointF p = screenOf(tool, 1); // A's north-west corner, dragged 20 px east and 10 px south
        touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(map, MotionEvent.ACTION_MOVE, p.x + 5, p.y + 5);
        touch(map, MotionEvent.ACTION_MOVE, p.x + 20, p.y + 10);
        touch(map, MotionEvent.ACTION_UP, p.x + 20, p.y + 10);
        idle();
        mzPoint moved = vertex(tool, 1);
        assertTrue(moved.getX() + "," + moved.getY(), moved.getX() > 110 && moved.getY() < 30.01);
        p = screenOf(tool, 2); // the north-east corner, deleted
        touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(map, MotionEvent.ACTION_UP, p.x, p.y);
        idle();
        click(current().getView(), "删除");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        idle();
        click(current().getView(), "导出");
        idle();
        View name = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) name.findViewById(R.id.daochu_name_edittext)).setText("nodes");
        MainScreen.tapText(name, "完成");
        idle();
        File[] exported = new File(AppSettings.getInstance().getNodeExportDir() + "/" + AppSettings.getInstance().getMapKeyPrefix()).listFiles();
        String text = new String(Files.readAllBytes(exported[0].toPath()), "UTF-8");
        assertEquals(5, text.trim().split("\n").length); // the header and the triangle's vertices, closed
        assertTrue(text.contains(String.format("2,%.8f,%.8f", moved.getX(), moved.getY())));
        click(current().getView(), "保存");
        idle();
        mzPolygon saved = (mzPolygon) source().getDatasetByIndex(0).getFeature(1).getGeometry();
        assertEquals(4, saved.getExteriorRing().getPointCount()); // three corners and the closing one
        assertEquals(moved.getX(), saved.getExteriorRing().getPoint(1).getX(), 1e-9);
    }

    @Test
    public void nodeListVertexUnderThePanelIsBroughtIntoView() throws Exception {
        twoSquaresWithASelected();
        MapControl map = MapzoneApplication.getInstance().getMainMapControl();
        map.getGeoMap().zoomToGeometry((PolygonGeometry) DataManager.getInstance().getTableByName("XB").queryRows("*", "pk_uid=1").getRow(0).getFieldValue());
        idle();
        more("节点编辑");
        click(current().getView(), "列表");
        idle();
        ListView nodes = map.getRootView().findViewById(R.id.lv_list_node_list);
        nodes.performItemClick(null, 3, 3); // part 1's third vertex, A's north-east corner, on the east edge where the list lies
        idle();
        PointF p = screenOf(map.getGeoMap().getVertexTool(), 2);
        assertEquals(map.getWidth() / 2f, p.x, 2);
    }

    /** Draws the squares A (110..110.01, 30..30.01) and B east of it, and selects A. */
    private static LDTMainActivity twoSquaresWithASelected() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        drawSquare(main, 110, 30);
        drawSquare(main, 110.01, 30);
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        for (String id : new String[]{"1", "2"}) {
            DataRow row = xb.queryRows("*", "pk_uid=" + id).getRow(0);
            row.setValue("XBH", id.equals("1") ? "A" : "B");
            row.save();
        }
        main.getMapAction().clearSelection();
        idle();
        map.selectByTable(xb, Collections.singletonList("1"));
        idle();
        return main;
    }

    /** A polygon layer 样地 with an XBH field, made on the layer screens. */
    private static TableQuery plotLayer(LDTMainActivity main) throws Exception {
        Intent create = new Intent(main, CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490);
        CreateLayerActivity layerScreen = Robolectric.buildActivity(CreateLayerActivity.class, create).setup().get();
        ((EditText) layerScreen.findViewById(R.id.templayeredit_layername)).setText("样地");
        AttributeTableTest.click(layerScreen.getWindow().getDecorView(), "确定");
        idle();
        TableQuery plots = null;
        for (TableQuery t : DataManager.getInstance().getAllTables()) if ("样地".equals(t.getDisplayName())) plots = t;
        Intent field = new Intent(main, StructFieldActivity.class).putExtra("openStatus", 1).putExtra("tableName", plots.getTableName());
        StructFieldActivity fieldScreen = Robolectric.buildActivity(StructFieldActivity.class, field).setup().get();
        ((EditText) fieldScreen.findViewById(R.id.templayer_feildname)).setText("XBH");
        ((EditText) fieldScreen.findViewById(R.id.templayer_feildalias)).setText("小班号");
        ((EditText) fieldScreen.findViewById(R.id.templayer_feildlength)).setText("20");
        AttributeTableTest.click(fieldScreen.getWindow().getDecorView(), "确定");
        idle();
        return plots;
    }

    /** Keeps the owner of the edit results that the tools post on the bus. */
    public static class Results {
        TileEntry.Payload owner;

        @Subscribe
        public void onResult(TileEntry entry) {
            if (entry.getOwner() != null) owner = entry.getOwner();
        }
    }

    /** 新建, and a square of 0.01 degrees from its south-west corner. */
    static void drawSquare(LDTMainActivity main, double x, double y) throws Exception {
        if (current() != null) main.getMapAction().clearSelection();
        idle();
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        sketch(new double[][]{{x, y}, {x + 0.01, y}, {x + 0.01, y + 0.01}, {x, y + 0.01}});
    }

    /** Takes each point as the map centre (中心), then 完成. */
    private static void sketch(double[][] points) throws Exception {
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        for (double[] c : points) {
            map.setMapCenter(new PointGeometry(Projection.fromCode(4490), c[0], c[1]));
            assertTrue(current() instanceof CreateToolFragment);
            click(current().getView(), "中心");
            idle();
        }
        click(current().getView(), "完成");
        idle();
    }

    private static androidx.fragment.app.Fragment current() {
        return BaseMainActivity.fragmentSwitcher.getCurrentFragment();
    }

    /** Taps the shown word on its bar as a finger does. */
    private static void click(View root, String text) throws InterruptedException {
        MainScreen.tapText(root, text);
    }

    /** 更多 on the selection bar, then the menu item. */
    private static void more(String item) throws Exception {
        click(current().getView(), "更多");
        idle();
        GridView grid = latestPopup().findViewById(R.id.select_tools_view_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item.equals(((DetailsMenusBean) grid.getAdapter().getItem(i)).getMenuName())) grid.performItemClick(null, i, i);
        }
        idle();
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the first layer of the popup's list, then its row's button. */
    private static void pickLayerAndAct(View popup) throws Exception {
        ListView list = popup.findViewById(R.id.lv_custom_popup_merge);
        layout(popup);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        layout(popup);
        list.getChildAt(0).findViewById(R.id.editpop_item_select).performClick();
        idle();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    private static void assertDialogShows(String text) {
        assertTrue(text, PresetValuesTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    private static RowSet rows() {
        return DataManager.getInstance().getTableByName("XB").getDataLayer().queryAll("SELECT PK_UID, XBH FROM XB ORDER BY PK_UID");
    }

    private static mzDataSource source() {
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, DefaultProject.dbPath());
        source.open();
        return source;
    }

    /** The stored polygon's area in square degrees. */
    private static double area(int id) {
        return ((mzPolygon) source().getDatasetByIndex(0).getFeature(id).getGeometry()).getArea();
    }

    private static mzPoint vertex(VertexEditTool tool, int i) {
        return ((PolygonGeometry) tool.getShape()).getExteriorRing().getPoint(i);
    }

    private static PointF screenOf(VertexEditTool tool, int i) {
        mzPoint p = vertex(tool, i);
        return MapzoneApplication.getInstance().getMainMapControl().geoToScreen(new PointGeometry(tool.getShape().getSpatialReference(), p.getX(), p.getY()));
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        ShadowLooper.idleMainLooper();
    }

    private static int count(TableQuery table, String sql) {
        return table.getDataLayer().queryAll(sql).getRowCount();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
