package map;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AppListActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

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

import app.layer.Layer;
import app.offline.SketchLayer;
import app.util.AppSettings;
import codec.GeometryEncoder;
import project.StandInServers;

/**
 * The area picker (title-bar location button → ZqDialogFragment): a project downloaded for an
 * area (its project.config names 山西省) opens with that area as its work zone; the picker lists
 * its counties, and choosing one draws the county's outline on the picker's layer of the map.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void chosenCountyIsOutlined() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        StandInServers servers = new StandInServers();
        try {
            LDTMainActivity main = MainScreen.open().get();
            servers.point();
            File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), "山西林场");
            dir.mkdirs();
            Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), new File(dir, "山西林场.zdb").toPath());
            Files.copy(new File("src/main/assets/默认工程/默认工程.mzmap").toPath(), new File(dir, "山西林场.mzmap").toPath());
            Files.write(new File(dir, "project.config").toPath(), "{\"scope_json\":\"[{\\\"scopeCode\\\":\\\"14\\\"}]\"}".getBytes("UTF-8"));

            AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
            ((EditText) list.findViewById(R.id.et_search_local_project)).setText("山西林场");
            list.findViewById(R.id.tv_search).performClick();
            RecyclerView rows = list.findViewById(R.id.rv_local_project_list);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            rows.getChildAt(0).findViewById(R.id.cl_parent_view_local_project).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
            idle(3000);

            main.findViewById(R.id.btn_location_title_bar_main_activity).performClick();
            idle(1500);
            View picker = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("zqDialogFragment")).getDialog().getWindow().getDecorView();
            assertEquals("山西省", ((TextView) picker.findViewById(cn.dradavo.mzldtmodule.R.id.pw_main_bottom_index_title)).getText().toString());
            RecyclerView counties = picker.findViewById(cn.dradavo.mzldtmodule.R.id.pw_main_bottom_content_recycler);
            assertEquals(2, counties.getAdapter().getItemCount());
            counties.measure(0, 0);
            counties.layout(0, 0, 1000, 1000);
            counties.getChildAt(1).performClick();
            idle(1500);
            String outline = null;
            for (Layer layer : main.getMapControl().getGeoMap().getMainLayers()) {
                if ("定位图层".equals(layer.getName())) outline = GeometryEncoder.toWkt(GeometryEncoder.encode(((SketchLayer) layer).getSelected()));
            }
            // 迎泽区 of the stand-in's zones
            assertEquals("POLYGON ((112.5 36, 112.7 36, 112.7 36.2, 112.5 36))", outline);
        } finally {
            servers.stop();
        }
    }
}
