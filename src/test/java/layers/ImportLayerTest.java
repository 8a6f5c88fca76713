package layers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportShapeActivity1;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import app.util.AppSettings;
import map.MainScreen;

/** The panel's "import": a shapefile picked in the storage listing is handed to the shapefile import screen as a new layer. */
@RunWith(RobolectricTestRunner.class)
public class ImportLayerTest {
    @Test
    public void pickedShapefileGoesToTheImport() throws Exception {
        MainScreen.prepare();
        File shp = new File(AppSettings.getInstance().getRootDir(), "roads.shp");
        shp.getParentFile().mkdirs();
        shp.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTemplateActivity.class)
                .putExtra("templateType", "SHP_IMPORT_NEW_LAYER");
        SelectTemplateActivity activity = Robolectric.buildActivity(SelectTemplateActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView files = activity.findViewById(R.id.file_list);
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            TextView name = files.getAdapter().getView(i, null, files).findViewById(R.id.file_item_name);
            if ("roads.shp".contentEquals(name.getText())) at = i;
        }
        files.performItemClick(files.getAdapter().getView(at, null, files), at, at);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportShapeActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(shp.getPath(), new File(next.getStringExtra("SHP_PATH")).getPath());
        assertEquals("SHP_IMPORT_NEW_LAYER", next.getStringExtra("templateType"));
    }
}
