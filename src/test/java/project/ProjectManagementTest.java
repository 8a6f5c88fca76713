package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateMapActivity;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;
import cn.dradavo.mapzone.activity.MapPropertyActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.activity.MapTemplatesActivity;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.util.AppSettings;
import map.MainScreen;
import maptemplate.TemplateConfig;
import maptemplate.TemplateUtils;
import table.AttributeTableTest;

/**
 * Project management's 新建 (CreateMapActivity, opened directly: MapPropertyActivity sits behind
 * the licence gate): a name and a coordinate system make a new project (zdb and .mzmap) that the
 * main screen then opens, with no message (it has no area whose boundary to fetch); the screen
 * then offers its tools: 导入模板 (MapTemplatesActivity) with the template 样地调查 makes that template's
 * layers in the new project. Its 下载, for a
 * signed-in user, opens the scheme download.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagementTest {

    @Test
    public void newProjectIsCreatedAndOpened() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        CreateMapActivity create = Robolectric.buildActivity(CreateMapActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.createmap_mapname_value)).setText("样地调查");
        create.findViewById(R.id.createmap_coordinatesystem_value).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView systems = choose.findViewById(R.id.coordinate_list);
        systems.performItemClick(systems.getAdapter().getView(0, null, systems), 0, 0);
        choose.findViewById(R.id.tv_sure).performClick();
        assertTrue(((TextView) create.findViewById(R.id.createmap_coordinatesystem_value)).getText().length() > 0);
        create.findViewById(R.id.btn_create_project_create_map_activity).performClick();

        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), "样地调查");
        for (int i = 0; i < 200 && !AppSettings.getInstance().getXmlPath().startsWith(dir.getAbsolutePath()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AppSettings.getInstance().getXmlPath().startsWith(dir.getAbsolutePath()));
        assertEquals("样地调查", ((TextView) main.findViewById(R.id.tv_title_title_bar_main_activity)).getText().toString());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowDialog.getLatestDialog() == choose || !ShadowDialog.getLatestDialog().isShowing());

        GridView tools = create.findViewById(R.id.gv_tool_box_project_property_activity);
        assertEquals("导入模板", ((ActionItem) tools.getAdapter().getItem(0)).getName());
        tools.performItemClick(null, 0, 0);
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(MapTemplatesActivity.class.getName(), pick.getComponent().getClassName());
        MapTemplatesActivity templates = Robolectric.buildActivity(MapTemplatesActivity.class, pick).setup().get();
        ListView layers = templates.findViewById(R.id.maptemplate_detail_list);
        for (int i = 0; i < 100 && layers.getAdapter() == null; i++) { // the templates are read in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, layers.getAdapter().getCount()); // 样地调查's layers: 样地, 小班
        AttributeTableTest.click(templates.getWindow().getDecorView(), "确定");
        shadowOf(create).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        File mzmap = new File(AppSettings.getInstance().getXmlPath());
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("name=\"样地\"") && saved.contains("name=\"小班\"")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("name=\"样地\"") && saved.contains("name=\"小班\""));
        assertEquals(2, MapzoneApplication.getInstance().getGeoMap().getFeatureLayers().size());
    }

    /** A template whose field 优势树种 takes the template's dictionary: the new project's dictionary table holds its five codes. */
    @Test
    public void templateDictionaryIsWrittenIntoTheNewProject() throws Exception {
        MainScreen.open();
        String json = new String(Files.readAllBytes(new File("src/main/assets/dttemplates/样地调查.json").toPath()), "UTF-8");
        TemplateConfig template = new TemplateConfig();
        template.parseTemplate(new JSONObject(json.replace("\"字段别名\": \"优势树种\",", "\"字段别名\": \"优势树种\", \"字段字典\": \"样地字典:优势树种\",")));
        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0));
        assertEquals(0, TemplateUtils.createTemplate(MapzoneApplication.getInstance(), template, dir.getPath(), MapzoneApplication.getInstance().getMainMapControl()));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "样地调查/样地调查.zdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT count(*) FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME = '优势树种'", null)) {
            rows.moveToFirst();
            assertEquals(5, rows.getInt(0));
        }
    }

    @Test
    public void downloadOpensTheSchemeDownload() throws Exception {
        MainScreen.open();
        LoginSet.userInfo.setToken("t"); // a saved login
        MapPropertyActivity property = Robolectric.buildActivity(MapPropertyActivity.class).setup().get();
        GridView tools = property.findViewById(R.id.gv_tool_box_project_manager_fragment);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            if ("下载".equals(((ActionItem) tools.getAdapter().getItem(i)).getName())) tools.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick(); // the transfer notice
        // app_settings.conf's download_data_scheme_mode 3: schemes and missions
        assertEquals(DownLoadDataActivity.class.getName(), shadowOf(property).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schemeRefusedForAnEndedSessionClosesTheDownload() throws Exception {
        StandInServers servers = new StandInServers();
        try {
            MainScreen.open();
            servers.signIn("13800000031");
            DownLoadDataActivity download = Robolectric.buildActivity(DownLoadDataActivity.class).setup().get();
            RecyclerView schemes = null;
            for (int i = 0; i < 100 && schemes == null; i++) { // the two schemes are fetched in the background
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                schemes = download.findViewById(R.id.scheme_recyclerview);
            }
            LoginSet.userInfo.setToken("ended"); // a token the server no longer knows
            schemes.measure(0, 0);
            schemes.layout(0, 0, 1000, 1000);
            schemes.getChildAt(0).performClick();
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick(); // the refusal
            assertTrue(download.isFinishing());
        } finally {
            servers.stop();
        }
    }
}
