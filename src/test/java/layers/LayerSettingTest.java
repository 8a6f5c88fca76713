package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerSettingActivity;
import cn.dradavo.mapzone.activity.LayerSettingTActivity;
import cn.dradavo.mapzone.activity.ProjectPropertyActivity;
import app.project.MapDocumentManager;

/**
 * The settings of the main screen's layer 小班: a scale range and an opacity left by back are saved in the map document.
 * A child table of 小班's table, tapped in 工程属性's table list, opens its settings with their tools.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerSettingTest {
    @Test
    public void scaleRangeAndOpacityAreSaved() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayerSettingActivity.class)
                .putExtra("FeatureLayerName", "小班");
        saveAndCheck(Robolectric.buildActivity(LayerSettingActivity.class, intent).setup().get());
    }

    private static void saveAndCheck(android.app.Activity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_zoom_out_layer_activity)).setText("50000");
        ((EditText) activity.findViewById(R.id.et_zoom_in_layer_activity)).setText("1000");
        ((SeekBar) activity.findViewById(R.id.seekbar_alphy)).setProgress(55);
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("min-scale=\"50000.0\"") && saved.contains("max-scale=\"1000.0\"") && saved.contains("opacity=\"200\"")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("min-scale=\"50000.0\"") && saved.contains("max-scale=\"1000.0\"") && saved.contains("opacity=\"200\""));
    }

    @Test
    public void childTableOpensWithItsTools() throws Exception {
        map.MainScreen.prepare();
        File db = new File(app.util.AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程/LDT.zdb");
        db.getParentFile().mkdirs();
        app.backup2.FileUtils2.copyAssetFile(RuntimeEnvironment.getApplication(), "默认工程/LDT.zdb", db.getPath());
        android.database.sqlite.SQLiteDatabase sql = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 0);
        for (String s : new String[]{"CREATE TABLE YD (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT, XB_GUID VARCHAR(50), YDH VARCHAR(20))", // the project's own child table 样地
                "INSERT INTO FL_SYS_DATAREG VALUES(2,'',1,'YD','YD','','','样地')", "INSERT INTO FL_SYS_TABLE VALUES(2,1,'YD','样地','','',0,'')",
                "INSERT INTO FL_SYS_TABLEMETADATA VALUES(6,1,'YD','YDH',1,'样地号','STRING','否','否',20,0,'是','否','是','','','',0,'')",
                "CREATE TABLE FL_SYS_TABLERELATION(S_PTABLEID VARCHAR(50), S_CTABLEID VARCHAR(50), S_FOREIGNKEY VARCHAR(200), I_RELATIONTYPE INTEGER, I_RELATIONSTRENGTH INTEGER)",
                "INSERT INTO FL_SYS_TABLERELATION VALUES('XB','YD','MZGUID=XB_GUID',0,0)"}) sql.execSQL(s);
        sql.close();
        ShortcutLayerTest.openMain();
        ProjectPropertyActivity property = Robolectric.buildActivity(ProjectPropertyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectPropertyActivity.class).putExtra("XMLPATH", app.util.AppSettings.getInstance().getXmlPath())).setup().get();
        android.widget.ListView tables = property.findViewById(R.id.shuxing_tables_listview);
        tables.performItemClick(null, 0, 0);
        LayerSettingTActivity setting = Robolectric.buildActivity(LayerSettingTActivity.class,
                org.robolectric.Shadows.shadowOf(property).getNextStartedActivity()).setup().get();
        android.widget.GridView tools = setting.findViewById(R.id.gv_tool_layer_setting);
        assertEquals(2, tools.getChildCount()); // 字段 and 高级设置: a plain table has no labels or symbols
        assertEquals("高级设置", ((android.widget.TextView) tools.getChildAt(1)).getText().toString());
    }
}
