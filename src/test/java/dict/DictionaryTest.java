package dict;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DictionaryActivity;
import cn.dradavo.mapzone.activity.DictionarySettingActivity;
import data.DataManager;
import data.RowSet;
import dictionary.CodeEntry;
import export.DefaultProject;

/** A dictionary made with 新建 gets its first entry in DictionaryActivity: one row in FL_SYS_BACKUPDICTS, one row in the list. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    @Test
    public void newDictionaryGetsAnEntry() throws Exception {
        DefaultProject.open();
        DictionarySettingActivity settings = Robolectric.buildActivity(DictionarySettingActivity.class).setup().get();
        settings.getMenuView("新建").performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.singleline_edittext_et)).setText("树种测试");
        create.findViewById(R.id.dialog_sure).performClick();
        Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("create", open.getStringExtra("USE_TYPE"));

        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, open).setup().get();
        activity.findViewById(R.id.btn_add_child_dictionary).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name_value)).setText("马尾松");
        ((EditText) edit.findViewById(R.id.et_code_value)).setText("110");
        edit.findViewById(R.id.dialog_sure).performClick();
        ShadowLooper.idleMainLooper();

        RowSet rows = DataManager.getInstance().getDefaultConnection()
                .queryAll("SELECT C_CODE, C_DESCRIBE FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME='树种测试'");
        assertEquals(1, rows.getRowCount());
        assertEquals("110", rows.getRow(0).getValueAt(0));
        ListView list = activity.findViewById(R.id.lv_dictionary_items_dic);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("马尾松", ((CodeEntry) list.getAdapter().getItem(0)).getDisplayName());
    }
}
