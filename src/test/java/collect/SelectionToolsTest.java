package collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.mainpage.MainPageState;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.TableQuery;

/**
 * The selection tools' shared path, deleting a selected feature: the feature found by a search is
 * selected on the map, 删除 lists it, its row's 删除 and the confirmation remove it (a deletion
 * record is kept), and 撤销 brings it back.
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
