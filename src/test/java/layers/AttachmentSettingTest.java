package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttachmentActivity;
import data.DataManager;
import table.AttributeTableTest;

/** The attachment naming of the default project's layer XB: a new rule is saved in the project's settings file; a rule with "/" is refused. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentSettingTest {
    @Before
    public void spinnersAsOnADevice() { // a spinner reselecting its own item fires nothing, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersBack() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static AttachmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class)
                .putExtra("TableName", "XB").putExtra("FeatureLayerName", "小班");
        AttachmentActivity activity = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void namingRuleIsSaved() throws Exception { // the settings file is read back when the project reopens
        File dir = AttributeTableTest.openDefaultProject();
        AttachmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.valuetext)).setText("[XBH]_[LIN_BAN]");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        DataManager.getInstance().openZdb(activity, new File(dir, "LDT.zdb").getPath(), dir.getPath(), -1);
        assertEquals("[XBH]_[LIN_BAN]", DataManager.getInstance().getTableByName("XB").getLayerDef().getAttachNameRule());
    }

    @Test
    public void ruleWithSlashIsRefused() throws Exception {
        AttributeTableTest.openDefaultProject();
        AttachmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.valuetext)).setText("[XBH]/[LIN_BAN]");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        assertEquals(false, activity.isFinishing());
        assertEquals("[mzguid]", DataManager.getInstance().getTableByName("XB").getLayerDef().getAttachNameRule());
    }
}
