package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AppListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import app.util.AppSettings;
import data.DataManager;
import map.MainScreen;

/**
 * The project list (AppListActivity, local tab LocalProjectListFragment): the projects of the
 * local-app folder are listed (the default project among them), the search narrows them by name,
 * and tapping one and confirming the switch opens its .mzmap and zdb in place of the open project,
 * whose zdb ProjectOpener backs up automatically as it closes it. A project created from the menu
 * (CreateProjectPopup) gets its folder, .mzmap and zdb and is opened on the main screen.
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
        // closing the default project on the way made its automatic backup
        assertEquals(1, new File(AppSettings.getInstance().getRootDir() + "/备份/自动备份/LDT.zdb").list((d, n) -> n.endsWith(".back")).length);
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
}
