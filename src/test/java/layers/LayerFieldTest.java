package layers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerFieldActivity;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import data.DataManager;
import data.RowSet;
import table.AttributeTableTest;

/**
 * The fields of the default project's layer XB: a field moved to the top, or given a new alias, is saved in the field
 * metadata; a new field under a name the layer has is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerFieldTest {
    @Test
    public void fieldMovedToTopIsSaved() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayerFieldActivity.class)
                .putExtra("TableName", "XB").putExtra("FeatureLayerName", "小班");
        LayerFieldActivity activity = Robolectric.buildActivity(LayerFieldActivity.class, intent).setup().get();
        ViewGroup menu = activity.findViewById(R.id.menu_bar_activity_base);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        ListView choices = find(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        choices.performItemClick(null, 1, 1); // 字段排序
        ListView list = activity.findViewById(R.id.lv_layer_field);
        assertEquals("mian_ji", activity.fields.get(3).fieldName);
        list.getAdapter().getView(3, null, list).findViewById(R.id.left_imageselected_ll).performClick();
        activity.findViewById(R.id.bulkorder_zhiding).performClick();
        activity.findViewById(R.id.bulkorder_save).performClick();
        ShadowLooper.idleMainLooper();
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer()
                .query("FL_SYS_TABLEMETADATA", "S_FIELDNAME", "S_TABLEID='XB'", "I_FIELDID", null);
        assertEquals("MIAN_JI", rows.getRow(0).getValue("S_FIELDNAME"));
        assertEquals("mian_ji", activity.fields.get(0).fieldName);
    }

    @Test
    public void editedAliasIsSaved() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 2).putExtra("tableName", "XB").putExtra("fieldName", "LIN_BAN");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.templayer_feildalias)).setText("林班号");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer()
                .query("FL_SYS_TABLEMETADATA", "S_FIELDALIASNAME", "S_TABLEID='XB' AND S_FIELDNAME='LIN_BAN'", null, null);
        assertEquals("林班号", rows.getRow(0).getValue("S_FIELDALIASNAME"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void newFieldUnderAnExistingNameIsRefused() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 1).putExtra("tableName", "XB");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.templayer_feildname)).setText("Xbh");
        ((EditText) activity.findViewById(R.id.templayer_feildalias)).setText("编号");
        ((EditText) activity.findViewById(R.id.templayer_feildlength)).setText("10");
        AttributeTableTest.click(activity.getWindow().getDecorView(), "确定");
        assertEquals("字段名(Xbh)已存在，请修改后再保存。", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
        assertEquals(5, DataManager.getInstance().getTableByName("XB").getDataLayer()
                .query("FL_SYS_TABLEMETADATA", "S_FIELDNAME", "S_TABLEID='XB'", null, null).getRowCount());
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
