package layers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.config.APPConfiguration;
import data.DataManager;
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
}
