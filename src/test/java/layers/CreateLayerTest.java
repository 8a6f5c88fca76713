package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import data.DataManager;
import table.AttributeTableTest;

/** A new polygon layer made from the main screen's create-layer screen (as its panel opens it) joins the map with its default symbol, its table and the saved map document; a name the map already has is refused. */
@RunWith(RobolectricTestRunner.class)
public class CreateLayerTest {
    @Test
    public void newLayerIsSaved() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490);
        CreateLayerActivity activity = Robolectric.buildActivity(CreateLayerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.templayeredit_layername)).setText("样地");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        String saved = "";
        for (int i = 0; i < 100 && !saved.contains("name=\"样地\""); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("name=\"样地\""));
        assertTrue(activity.isFinishing());
        assertTrue(DataManager.getInstance().getAllTables().toString(), DataManager.getInstance().getAllTables().stream().anyMatch(t -> "样地".equals(t.getDisplayName())));
        assertNotNull(MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("样地").getSymbology()); // it draws with the polygon default
    }

    @Test
    public void typedAliasIsSaved() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490);
        CreateLayerActivity activity = Robolectric.buildActivity(CreateLayerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.templayeredit_layername)).setText("样地");
        ((EditText) activity.findViewById(R.id.templayeredit_layeralias)).setText("样地调查");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        assertTrue(DataManager.getInstance().getAllTables().toString(), DataManager.getInstance().getAllTables().stream().anyMatch(t -> "样地调查".equals(t.getDisplayName())));
    }

    @Test
    public void nameOfAnExistingLayerIsRefused() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490);
        CreateLayerActivity activity = Robolectric.buildActivity(CreateLayerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.templayeredit_layername)).setText("小班");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        assertEquals("图层名重复，请修改后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
        assertEquals(1, MapzoneApplication.getInstance().getGeoMap().getMainLayers().size());
    }
}
