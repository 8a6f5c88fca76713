package project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AppListActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.SelectPlanActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.project.MapDocumentManager;
import app.util.AppSettings;
import data.DataManager;
import map.MainScreen;

/**
 * The project list (AppListActivity, local tab LocalProjectListFragment): the projects of the
 * local-app folder are listed (the default project among them), the search narrows them by name,
 * and tapping one and confirming the switch opens its .mzmap and zdb in place of the open project,
 * whose zdb ProjectOpener backs up automatically as it closes it, and the opened one's as it opens
 * it (打开数据时备份). A project created from the menu (CreateProjectPopup) gets its folder, .mzmap and zdb and
 * is opened on the main screen; one is renamed in its detail popup (the row's 更多). The cloud tab (CloudSchemeFragment) and the
 * scheme screen (SelectPlanActivity) list the schemes of the data service; choosing one, a county
 * of its scopes and confirming starts its download (a mission on the server).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    private static File project(String name) throws Exception {
        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), name);
        dir.mkdirs();
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), new File(dir, name + ".zdb").toPath());
        Files.copy(new File("src/main/assets/默认工程/默认工程.mzmap").toPath(), new File(dir, name + ".mzmap").toPath());
        return dir;
    }

    @Test
    public void projectsAreListedSearchedAndOpened() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        MainScreen.open();
        AppSettings.getInstance().setBoolean("autobackup_is_open_data", true);
        File first = project("林场一");
        project("苗圃二");
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_local_project_list);
        assertEquals(3, rows.getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.et_search_local_project)).setText("林场");
        list.findViewById(R.id.tv_search).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.cl_parent_view_local_project).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        String mzmap = new File(first, "林场一.mzmap").getAbsolutePath();
        for (int i = 0; i < 200 && !mzmap.equals(AppSettings.getInstance().getXmlPath()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(mzmap, AppSettings.getInstance().getXmlPath());
        assertEquals(new File(first, "林场一.zdb").getAbsolutePath(), new File(DataManager.getInstance().getDbPath()).getAbsolutePath());
        // closing the default project on the way made its automatic backup, opening 林场一 its own
        assertEquals(1, new File(AppSettings.getInstance().getRootDir() + "/备份/自动备份/LDT.zdb").list((d, n) -> n.endsWith(".back")).length);
        assertEquals(1, new File(AppSettings.getInstance().getRootDir() + "/备份/自动备份/林场一.zdb").list((d, n) -> n.endsWith(".back")).length);
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** From the main screen with the default project, signed in as phone: 工程 → 云端方案, with the schemes loaded. */
    private static AppListActivity openCloudTab(StandInServers servers, String phone) throws Exception {
        MainScreen.open();
        servers.signIn(phone);
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        list.findViewById(R.id.tv_yun_app_project_name).performClick();
        idle(2000);
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cloudSchemesAreListedAndOneIsDownloaded() throws Exception {
        StandInServers servers = new StandInServers();
        try {
            AppListActivity list = openCloudTab(servers, "13800000025");
            assertEquals(2, ((RecyclerView) list.findViewById(R.id.scheme_recyclerview)).getAdapter().getItemCount());
            View screen = list.getWindow().getDecorView();
            Bitmap shown = drawn(screen);
            MainScreen.tapView(((RecyclerView) list.findViewById(R.id.scheme_recyclerview)).getChildAt(0));
            View upload = list.findViewById(R.id.tv_upload); // the plan list's 下载数据
            MainScreen.tapView(list.findViewById(R.id.tool_bar_back));
            assertTrue(shown.sameAs(drawn(screen))); // the scheme list again, alone: the plan list has left
            Dialog before = ShadowDialog.getLatestDialog();
            int[] at = new int[2];
            upload.getLocationInWindow(at);
            MainScreen.tap(screen, at[0] + upload.getWidth() / 2f, at[1] + upload.getHeight() - 2); // nor tapped through to it
            assertSame(before, ShadowDialog.getLatestDialog());
            MainScreen.tapText(screen, "全部方案"); // all projects, not the first scheme's page kept from before
            assertEquals("全部工程列表", ((TextView) list.findViewById(R.id.tv_project_name)).getText().toString());
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(300);
            assertTrue(!list.isFinishing() && list.findViewById(R.id.tv_project_name) == null); // back to the scheme list alone
            MainScreen.tapView(((RecyclerView) list.findViewById(R.id.scheme_recyclerview)).getChildAt(1));
            assertEquals("62", ((TextView) list.findViewById(R.id.tv_app_id)).getText().toString());

            SelectPlanActivity plan = Robolectric.buildActivity(SelectPlanActivity.class).setup().get();
            idle(2000);
            RecyclerView schemes = plan.findViewById(R.id.scheme_recyclerview);
            assertEquals(2, schemes.getAdapter().getItemCount());
            schemes.measure(0, 0);
            schemes.layout(0, 0, 1000, 1000);
            schemes.getChildAt(0).performClick();
            idle(500);
            assertEquals("创建时间 2024-03-01 09:00:00", ((TextView) plan.findViewById(R.id.tv_app_create_time_title_app_info_activity)).getText() + " "
                    + ((TextView) plan.findViewById(R.id.tv_create_time)).getText());
            MainScreen.tapText(plan.getWindow().getDecorView(), "下载数据"); // in portrait, where it shows
            idle(500);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            idle(1500);
            DialogFragment areas = (DialogFragment) plan.getFragmentManager().findFragmentByTag("SelectZQDialog");
            ListView tree = areas.getDialog().findViewById(R.id.treeview);
            tree.performItemClick(null, 0, 0);
            idle(1500);
            assertEquals(3, tree.getAdapter().getCount());
            tree.performItemClick(null, 2, 2);
            idle(1000);
            areas.getDialog().findViewById(R.id.tv_commit).performClick();
            idle(1500);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
            idle(1500);
            String missions = new String(Files.readAllBytes(new File(servers.dir, "transfer/missions.json").toPath()), "UTF-8");
            assertTrue(missions, missions.contains("\"missionName\":\"山西省森林资源调查-迎泽区\""));
        } finally {
            servers.stop();
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void cloudSchemeDetailsShowBesideTheSchemesInLandscape() throws Exception {
        StandInServers servers = new StandInServers();
        try {
            AppListActivity list = openCloudTab(servers, "13800000028");
            RecyclerView schemes = list.findViewById(R.id.scheme_recyclerview);
            schemes.scrollToPosition(1);
            idle(300);
            MainScreen.tapView(schemes.findViewHolderForAdapterPosition(1).itemView);
            View pane = list.findViewById(R.id.fragment_data_list_plan); // the plan list, right of the schemes
            assertEquals("62 甘肃省", ((TextView) pane.findViewById(R.id.tv_app_id)).getText() + " " + ((TextView) pane.findViewById(R.id.tv_work_area)).getText());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void createdProjectOpensWithItsOwnDatabase() throws Exception {
        MainScreen.open();
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        list.findViewById(R.id.fl_menu_bar_activity_base).performClick();
        PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_local_app_project_create_name)).setText("林场甲");
        popup.getContentView().findViewById(R.id.tv_create_local_app_project).performClick();
        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), "林场甲");
        String mzmap = new File(dir, "林场甲.mzmap").getAbsolutePath();
        for (int i = 0; i < 200 && !mzmap.equals(AppSettings.getInstance().getXmlPath()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.isFinishing());
        // handed to the main screen, which opens it with the database made beside its map document
        assertEquals(mzmap, AppSettings.getInstance().getXmlPath());
        assertEquals(new File(dir, "林场甲.zdb").getAbsolutePath(), new File(DataManager.getInstance().getDbPath()).getAbsolutePath());
    }

    @Test
    public void projectIsRenamedInItsDetailPopup() throws Exception {
        MainScreen.open();
        project("苗圃二");
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ((EditText) list.findViewById(R.id.et_search_local_project)).setText("苗圃");
        list.findViewById(R.id.tv_search).performClick();
        RecyclerView rows = list.findViewById(R.id.rv_local_project_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.fl_project_more_local_project).performClick();
        for (int i = 0; i < 100 && shadowOf(list.getApplication()).getLatestPopupWindow() == null; i++) { // the project is checked first
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        android.view.View popup = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        popup.measure(android.view.View.MeasureSpec.makeMeasureSpec(700, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 700, 1000);
        assertTrue(popup.findViewById(R.id.fl_edit_local_app_project_name).getWidth() > 0); // the edit icon can be tapped
        popup.findViewById(R.id.fl_edit_local_app_project_name).performClick();
        ((EditText) popup.findViewById(R.id.et_local_app_project_name)).setText("苗圃三");
        popup.findViewById(R.id.fl_sure_local_app_project_name).performClick();
        File apps = new File(AppSettings.getInstance().getUserAppDirByType(0));
        assertTrue(new File(apps, "苗圃三/苗圃三.mzmap").exists());
        assertTrue(!new File(apps, "苗圃二").exists());

        // the renamed project was not the open one: the open (default) project stays 使用中, its
        // deletion is still refused, and its map document still saves to its own .mzmap
        byte[] renamed = Files.readAllBytes(new File(apps, "苗圃三/苗圃三.mzmap").toPath());
        MapDocumentManager.getInstance(list).saveMapToDefaultPath(MapzoneApplication.getInstance().getMainMapControl(), false, new ArrayList<>());
        assertArrayEquals(renamed, Files.readAllBytes(new File(apps, "苗圃三/苗圃三.mzmap").toPath()));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        android.view.View open = rows.getChildAt(0);
        if ("苗圃三".contentEquals(((TextView) open.findViewById(R.id.tv_project_name_local_project)).getText())) open = rows.getChildAt(1);
        assertEquals(android.view.View.VISIBLE, open.findViewById(R.id.tv_project_used_tag).getVisibility());
        open.findViewById(R.id.fl_project_more_local_project).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_local_app_project).performClick();
        assertEquals("不能删除已经被打开的工程！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
    }
}
