package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.config.APPConfiguration;
import data.DataManager;
import data.TableConfig;
import table.AttributeTableTest;

/** The advanced settings of the default project's layer XB: locking its data is saved in the project's settings file. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingTest {
    @Test
    public void dataLockIsSaved() throws Exception {
        File dir = AttributeTableTest.openDefaultProject();
        APPConfiguration.AdvanceSettings.isShowDataLockSetting = true; // as app_configuration.conf can set it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerAdvancedSetting_new.class)
                .putExtra("TableName", "XB").putExtra("FeatureLayerName", "小班");
        FeatureLayerAdvancedSetting_new activity = Robolectric.buildActivity(FeatureLayerAdvancedSetting_new.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView prefs = activity.findViewById(android.R.id.list);
        int at = -1;
        for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
            Object item = prefs.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference && "data_lock".equals(((android.preference.Preference) item).getKey())) at = i;
        }
        prefs.performItemClick(prefs.getAdapter().getView(at, null, prefs), at, at);
        assertEquals("1", DataManager.getInstance().getTableByName("XB").getLayerDef().getLockStatus());

        DataManager.getInstance().openZdb(activity, new File(dir, "LDT.zdb").getPath(), dir.getPath(), -1);
        assertEquals("1", DataManager.getInstance().getTableByName("XB").getLayerDef().getLockStatus());
    }

    /** A type-1 query entry without query pairs, saved (its pairs then written as "") and read again, stays. */
    @Test
    public void queryEntryWithoutPairsIsReadAgain() throws Exception {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/默认工程/advanced_settings.cus")), "UTF-8")
                .replace("\"查询字段定义\": []", "\"查询字段定义\": [{\"名称\": \"XB\", \"类型\": \"1\", \"查询字段\": {}, \"结果字段\": [\"XBH\"]}]");
        File dir = AttributeTableTest.openDefaultProject(settings);
        TableConfig xb = DataManager.getInstance().getTableByName("XB").getLayerDef();
        assertEquals(1, xb.getQueryFields().size());
        xb.saveTableFile(new File(dir, "advanced_settings.cus").getPath());

        DataManager.getInstance().openZdb(Robolectric.buildActivity(Activity.class).setup().get(), new File(dir, "LDT.zdb").getPath(), dir.getPath(), -1);
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(warning == null ? null : Shadows.shadowOf(warning).getMessage().toString()); // no 高级配置解析失败
        assertEquals(1, DataManager.getInstance().getTableByName("XB").getLayerDef().getQueryFields().size());
    }

    /** A settings file stored at version 3 or 10 gets the later layer rules, such as the watermark settings. */
    @Test
    public void olderSettingsGetTheLaterLayerRules() throws Exception {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/默认工程/advanced_settings.cus")), "UTF-8");
        for (String version : new String[]{"3", "10"}) {
            AttributeTableTest.openDefaultProject(settings.replace("\"version\": 22", "\"version\": " + version));
            assertNotNull(version, DataManager.getInstance().getTableByName("XB").getLayerDef().getWatermarkConfig());
        }
    }
}
