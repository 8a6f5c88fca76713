package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog4.DownloadTipDialog;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ExportShapeActivity;
import cn.dradavo.mapzone.activity.MapPropertyActivity;
import cn.dradavo.mapzone.activity.ZipSelectActivity;
import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.activity.ProjectPropertyActivity;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mapzone.view.ListAdapterPopup2;
import cn.dradavo.mapzone.wiget.MapDataSyncDialog;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import app.data.DataProvider;
import data.DataManager;
import data.RowSet;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import map.MainScreen;

/**
 * The project properties (main screen menu 工程属性 → ProjectPropertyActivity, CurrentProjectFragment):
 * the open project's name and coordinate system are shown. Its toolbox opens the layer manager,
 * exports the map's layers as shapefiles (导出shp) and uploads the tracks with the project's data
 * (轨迹上传, after the transfer reminder); the flag of 轨迹上传, which the shipped configuration
 * leaves off, is set here.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectPropertyTest {

    private static ProjectPropertyActivity openProperties(LDTMainActivity main) {
        // the licence stand-in's refusal has opened AuthorizationActivity on the way; set it aside
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.btn_menus_title_bar_main_activity).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_listadapter_popup);
        int position = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("工程属性".equals(((ListAdapterPopup2.PopupItem) items.getAdapter().getItem(i)).text)) position = i;
        }
        items.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectPropertyActivity.class.getName(), next.getComponent().getClassName());

        return Robolectric.buildActivity(ProjectPropertyActivity.class, next).setup().get();
    }

    @Test
    public void menuShowsTheOpenProjectsProperties() throws Exception {
        ProjectPropertyActivity property = openProperties(MainScreen.open().get());
        assertEquals("默认工程", ((TextView) property.findViewById(R.id.map_property_mapname)).getText().toString());
        // the default project's .mzmap says srid 4490
        assertEquals("国家2000坐标系 经纬度", ((TextView) property.findViewById(R.id.tmap_property_coordinatesystem)).getText().toString());
    }

    private static Intent tool(ProjectPropertyActivity property, String name) {
        GridView tools = property.findViewById(R.id.gv_tool_box_project_property_activity);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            if (name.equals(((ActionItem) tools.getAdapter().getItem(i)).getName())) tools.performItemClick(null, i, i);
        }
        return shadowOf(property).getNextStartedActivity();
    }

    @Test
    public void toolboxOpensLayersExportsShapesAndUploadsTracks() throws Exception {
        APPConfiguration.ProjectProperties.isShowTrackUpLoad = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        LDTMainActivity main = MainScreen.open().get();
        // two stands collected in the default project (a square of 0.01° at 116.3°E, 39.9°N as WKB)
        for (String xbh : new String[]{"0001", "0002"}) {
            DataManager.getInstance().getActiveConnection().executeSql("INSERT INTO XB (XBH, GEOMETRY) VALUES ('" + xbh + "', "
                    + "X'010300000001000000050000003333333333135D403333333333F34340A4703D0AD7135D403333333333F34340"
                    + "A4703D0AD7135D4014AE47E17AF443403333333333135D4014AE47E17AF443403333333333135D403333333333F34340')");
        }
        ProjectPropertyActivity property = openProperties(main);
        assertEquals(LayerManagerActivity.class.getName(), tool(property, "图层管理").getComponent().getClassName());

        ExportShapeActivity export = Robolectric.buildActivity(ExportShapeActivity.class, tool(property, "导出shp")).setup().get();
        View exportButton = null;
        for (View v : export.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "导出".contentEquals(((TextView) v).getText())) exportButton = v;
        }
        exportButton.performClick();
        // the shapes go under Shape/<the database's folder>/<layer>/
        File shape = new File(AppSettings.getInstance().getRootDir() + "/Shape/默认工程/小班/小班.shp");
        File dbf = new File(shape.getParent(), "小班.dbf");
        // the export runs off the main thread; the dBASE header's record count (bytes 4 to 7,
        // little-endian) is written when the file is closed
        for (int i = 0; i < 200 && dbfRecords(dbf) != 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shape.isFile());
        assertEquals(2, dbfRecords(dbf));

        assertNull(tool(property, "轨迹上传"));
        ShadowLooper.idleMainLooper();
        boolean reminder = false;
        for (Fragment f : property.getSupportFragmentManager().getFragments()) {
            reminder |= f.getChildFragmentManager().findFragmentByTag("settingRemindFragment") instanceof DownloadTipDialog;
        }
        assertTrue(reminder);
    }

    /**
     * 数据同步 on the default project, which has no project config and no '-' in its name: after the
     * transfer reminder, the sync dialog's 仅更新数据 opens the update dialog scoped by the whole name.
     */
    @Test
    public void syncOnlyUpdateOpensTheUpdateDialog() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        LoginSet.userInfo.setToken("t"); // a saved login
        ProjectPropertyActivity property = openProperties(main);
        assertNull(tool(property, "数据同步"));
        ShadowLooper.idleMainLooper();
        for (Fragment f : property.getSupportFragmentManager().getFragments()) {
            DialogFragment tip = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("DataTransmissionTipDialog");
            if (tip != null) tip.getDialog().findViewById(R.id.btn_sure).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_middle).performClick(); // 仅更新数据
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapDataSyncDialog);
        assertEquals("默认工程", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_scope)).getText().toString());
    }

    /**
     * 数据提交 after adding and editing stands writes their submission package, and project
     * management's 数据接收 takes that package in as a project of its own, which opens with them.
     */
    @Test
    public void submittedPackageIsReceivedAsAProject() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        LDTMainActivity main = MainScreen.open().get();
        idle(2000); // the project opened on the map
        DataProvider db = DataManager.getInstance().getActiveConnection();
        for (String xbh : new String[]{"0001", "0002"}) {
            db.executeSql("INSERT INTO XB (XBH, GEOMETRY) VALUES ('" + xbh + "', "
                    + "X'010300000001000000050000003333333333135D403333333333F34340A4703D0AD7135D403333333333F34340"
                    + "A4703D0AD7135D4014AE47E17AF443403333333333135D4014AE47E17AF443403333333333135D403333333333F34340')");
        }
        db.executeSql("UPDATE XB SET DI_LEI = '乔木林' WHERE XBH = '0002'");
        assertNull(tool(openProperties(main), "数据提交"));
        idle(3000);
        String done = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(done, done.contains("增量包生成完成："));
        String zip = done.substring(done.indexOf("增量包生成完成：") + 8).split("\n")[0];

        MapPropertyActivity manager = Robolectric.buildActivity(MapPropertyActivity.class).setup().get(); // 工程管理 → 数据接收
        GridView tools = manager.findViewById(R.id.gv_tool_box_project_manager_fragment);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            if ("数据接收".equals(((ActionItem) tools.getAdapter().getItem(i)).getName())) tools.performItemClick(null, i, i);
        }
        ZipSelectActivity select = Robolectric.buildActivity(ZipSelectActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        ListView files = select.findViewById(R.id.file_list);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String name : zip.substring(root.length() + 1).split("/")) { // down the folders to the package, which it takes in
            for (int i = 0; i < files.getAdapter().getCount(); i++) {
                if (name.contentEquals(((TextView) files.getAdapter().getView(i, null, files).findViewById(R.id.file_item_name)).getText())) {
                    files.performItemClick(null, i, i);
                    break;
                }
            }
        }
        idle(10000);
        File received = new File(DataManager.getInstance().getDbPath());
        assertTrue(received.getName().startsWith("LDT_") && !received.getParentFile().getName().equals("默认工程"));
        RowSet rows = DataManager.getInstance().getActiveConnection().queryAll("SELECT XBH, DI_LEI FROM XB WHERE GEOMETRY IS NOT NULL ORDER BY XBH");
        assertEquals(2, rows.getRowCount());
        assertEquals("乔木林", rows.getRow(1).getValue("DI_LEI"));
        assertNotNull(DataManager.getInstance().getTableByName("XB"));
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private static int dbfRecords(File dbf) throws java.io.IOException {
        if (dbf.length() < 8) return -1;
        return ByteBuffer.wrap(Files.readAllBytes(dbf.toPath()), 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
