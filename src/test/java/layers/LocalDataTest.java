package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LocalDataActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.project.MapDocumentManager;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/** The panel's "add" screen: the project's layer XB, off the map, is chosen again and lands on the map and in the saved map document. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    @Test
    public void chosenLayerIsAddedAndSaved() throws Exception {
        ShortcutLayerTest.openMain();
        MapControl control = MapzoneApplication.getInstance().getMainMapControl();
        control.getGeoMap().setMainLayers(new ArrayList<>());
        MapDocumentManager.getInstance(control.getContext()).saveMapToDefaultPath(control, false, new ArrayList<>());
        File mzmap = new File(MapDocumentManager.getInstance(control.getContext()).getCurrentProject().getTitle());
        assertTrue(!new String(Files.readAllBytes(mzmap.toPath()), "UTF-8").contains("table=\"XB\""));

        LocalDataActivity activity = Robolectric.buildActivity(LocalDataActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.linear_select_all).performClick();
        page.findViewById(R.id.tv_finish).performClick();
        String saved = "";
        for (int i = 0; i < 100 && !saved.contains("table=\"XB\""); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("table=\"XB\""));
        assertEquals("XB", control.getGeoMap().findFeatureLayer("XB").getDataLayer().getName());
        assertTrue(activity.isFinishing());
    }
}
