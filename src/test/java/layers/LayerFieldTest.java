package layers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.DialogFragment;

import java.io.File;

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
 * metadata; a new field under a name the layer has is refused; a new field gets the type and dictionary chosen in
 * its 类型 and 字典 rows.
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
    public void fieldMovedDownByItsArrowIsSaved() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 2).putExtra("tableName", "XB").putExtra("fieldName", "LIN_BAN");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        int at = 0;
        while (!DataManager.getInstance().getTableByName("XB").getLayerDef().getFields().get(at).fieldName.equalsIgnoreCase("LIN_BAN")) at++;
        assertEquals(at + "", ((TextView) activity.findViewById(R.id.xuhao_tv)).getText().toString());
        activity.findViewById(R.id.add_arrow_iv).performClick(); // 序号 one down
        assertEquals((at + 1) + "", ((TextView) activity.findViewById(R.id.xuhao_tv)).getText().toString());
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer()
                .query("FL_SYS_TABLEMETADATA", "I_FIELDID", "S_TABLEID='XB' AND S_FIELDNAME='LIN_BAN'", null, null);
        assertEquals(at + 1, Integer.parseInt(rows.getRow(0).getValue("I_FIELDID").toString()));
    }

    @Test
    public void untouchedFieldLeftByBackClosesAtOnce() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 2).putExtra("tableName", "XB").putExtra("fieldName", "LIN_BAN");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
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

    @Test
    public void newFieldGetsTheTypeAndDictionaryTappedInItsRows() throws Exception {
        File dir = AttributeTableTest.openDefaultProject();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "LDT.zdb").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS FL_SYS_BACKUPDICTS(I_ID INTEGER PRIMARY KEY AUTOINCREMENT,I_PARID BIGINT,C_CODE NVARCHAR(20),"
                    + "C_DESCRIBE NVARCHAR(20),I_JB INT,I_ISUSED SMALLINT,I_ISEDIT SMALLINT,I_BH INT,C_DOMAINNAME NVARCHAR(50))");
            db.execSQL("INSERT INTO FL_SYS_BACKUPDICTS(I_PARID,C_CODE,C_DESCRIBE,I_JB,I_BH,C_DOMAINNAME) VALUES(0,?,?,1,1,?)", new Object[]{"110", "马尾松", "树种"});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 1).putExtra("tableName", "XB");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ((EditText) activity.findViewById(R.id.templayer_feildname)).setText("SZ");
        ((EditText) activity.findViewById(R.id.templayer_feildalias)).setText("树种");
        ((EditText) activity.findViewById(R.id.templayer_feildlength)).setText("10");
        AttributeTableTest.click(screen, "类型");
        ShadowLooper.idleMainLooper();
        DialogFragment types = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomPopDialog");
        AttributeTableTest.click(types.getDialog().getWindow().getDecorView(), "整型");
        types.getDialog().findViewById(R.id.btn_sure).performClick();
        AttributeTableTest.click(screen, "字典");
        ShadowLooper.idleMainLooper();
        DialogFragment dictionaries = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectDictionaryFragment");
        ListView names = dictionaries.getDialog().findViewById(R.id.lv_dictionary_list);
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        dictionaries.getDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("字典内容(树种)", ((TextView) activity.findViewById(R.id.tv_dictionary_name)).getText().toString());
        AttributeTableTest.click(screen, "确定");
        ShadowLooper.idleMainLooper();
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer()
                .query("FL_SYS_TABLEMETADATA", "S_DATATYPE,S_CODETABLEWHERE", "S_TABLEID='XB' AND S_FIELDNAME='SZ'", null, null);
        assertEquals(1, rows.getRowCount());
        assertEquals("INT32", rows.getRow(0).getValueAt(0));
        assertEquals("[C_DOMAINNAME]='树种' AND I_JB>=1", rows.getRow(0).getValueAt(1));
    }

    @Test
    public void fieldWithALowercaseDictionaryShowsItsEntries() throws Exception {
        File dir = AttributeTableTest.openDefaultProject();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "LDT.zdb").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS FL_SYS_BACKUPDICTS(I_ID INTEGER PRIMARY KEY AUTOINCREMENT,I_PARID BIGINT,C_CODE NVARCHAR(20),"
                    + "C_DESCRIBE NVARCHAR(20),I_JB INT,I_ISUSED SMALLINT,I_ISEDIT SMALLINT,I_BH INT,C_DOMAINNAME NVARCHAR(50))");
            db.execSQL("INSERT INTO FL_SYS_BACKUPDICTS(I_PARID,C_CODE,C_DESCRIBE,I_JB,I_BH,C_DOMAINNAME) VALUES(0,?,?,1,1,?)", new Object[]{"110", "马尾松", "sz"});
        }
        data.FieldDef field = DataManager.getInstance().getTableByName("XB").findField("LIN_BAN");
        field.codeTablePk = "FL_SYS_BACKUPDICTS";
        field.codeTableWhere = "[C_DOMAINNAME]=''sz''";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructFieldActivity.class)
                .putExtra("openStatus", 2).putExtra("tableName", "XB").putExtra("fieldName", "LIN_BAN");
        StructFieldActivity activity = Robolectric.buildActivity(StructFieldActivity.class, intent).setup().get();
        assertEquals("字典内容(sz)", ((TextView) activity.findViewById(R.id.tv_dictionary_name)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.templayer_feild_showdiclist)).getAdapter().getCount());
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
