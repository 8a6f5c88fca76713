package dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DictionaryManagerActivity;
import cn.dradavo.mapzone.activity.ImportDictionaryActivity;
import cn.dradavo.mapzone.activity.LdtImportDictionaryActivity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.activity.OpenZdbActivity;
import map.MainScreen;
import table.AttributeTableTest;
import cn.dradavo.mapzone.activity.DictionaryActivity;
import cn.dradavo.mapzone.activity.DictionarySettingActivity;
import data.DataManager;
import data.RowSet;
import dictionary.CodeEntry;
import export.DefaultProject;

/**
 * A dictionary made with 新建 gets its first entry in DictionaryActivity: one row in FL_SYS_BACKUPDICTS, one row in the list.
 * The dictionary manager lists the project's dictionaries (its rows show their names), and one imported from another file (导入字典 → the file → 导入);
 * a dictionary the project has already is not imported again. An Excel dictionary (导入 → the .xls → 全选, 导入)
 * comes in with its levels.
 */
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

    @Test
    public void searchedDictionaryOpensItself() throws Exception {
        DefaultProject.open();
        entries(AppSettings.getInstance().getString3("ZDBPATH"), 0, "地类", "乔木林地", "起源", "天然");
        DictionarySettingActivity settings = Robolectric.buildActivity(DictionarySettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.et_search_content)).setText("起源");
        settings.findViewById(R.id.tv_search_bt).performClick();
        ((EditText) settings.findViewById(R.id.et_search_content)).setText(""); // the list alone shows 起源
        ShadowLooper.idleMainLooper();
        MainScreen.tapText(settings.getWindow().getDecorView(), "起源");
        DictionaryActivity opened = Robolectric.buildActivity(DictionaryActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("起源", ((android.widget.TextView) opened.findViewById(R.id.tv_dic_name)).getText().toString());
    }

    @Test
    public void managerListsTheProjectsAndAnImportedDictionary() throws Exception {
        DefaultProject.open();
        entries(AppSettings.getInstance().getString3("ZDBPATH"), 0, "地类", "乔木林地", "起源", "天然");
        File other = new File(Environment.getExternalStorageDirectory(), "字典包.zdb");
        entries(other.getPath(), 100, "树种", "马尾松", "地类", "别的地类");
        ActivityController<DictionaryManagerActivity> manager = Robolectric.buildActivity(DictionaryManagerActivity.class).setup();
        ListView list = manager.get().findViewById(R.id.aty_showlistd_main_lv);
        assertEquals("[地类, 起源]", names(list));
        assertTrue(rowShows(list, "起源"));

        ((ViewGroup) manager.get().findViewById(R.id.menu_bar_activity_base)).getChildAt(0).performClick();
        PopupWindow menu = Shadows.shadowOf(manager.get().getApplication()).getLatestPopupWindow();
        ListView options = menu.getContentView().findViewById(R.id.lv_listadapter_popup);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1); // 导入字典
        OpenZdbActivity files = Robolectric.buildActivity(OpenZdbActivity.class, Shadows.shadowOf(manager.get()).getNextStartedActivity()).setup().get();
        ListView fileList = files.findViewById(R.id.file_list);
        for (int i = 0; i < fileList.getAdapter().getCount(); i++) {
            View row = fileList.getAdapter().getView(i, null, fileList);
            if (names(row).contains("字典包.zdb")) fileList.performItemClick(row, i, i);
        }
        Intent open = null;
        for (int i = 0; i < 100 && (open = Shadows.shadowOf(files).getNextStartedActivity()) == null; i++) { // the file is tidied up first
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ImportDictionaryActivity importer = Robolectric.buildActivity(ImportDictionaryActivity.class, open).setup().get();
        MainScreen.tapText(importer.getWindow().getDecorView(), "全选"); // the button bar's words, tapped where they show
        MainScreen.tapText(importer.getWindow().getDecorView(), "导入");
        for (int i = 0; i < 100 && !importer.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        manager.pause().resume();
        assertEquals("[地类, 树种, 起源]", names(list));
        RowSet rows = DataManager.getInstance().getDefaultConnection().queryAll("SELECT C_DESCRIBE FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME='地类'");
        assertEquals(1, rows.getRowCount()); // the project's own 地类 is kept, not added to
    }

    /** 添加字典 twice with one new name in one visit: the second is refused, so the list holds the name once. */
    @Test
    public void sameNewDictionaryNameIsAddedOnce() throws Exception {
        DefaultProject.open();
        DictionaryManagerActivity manager = Robolectric.buildActivity(DictionaryManagerActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) manager.findViewById(R.id.menu_bar_activity_base)).getChildAt(0).performClick();
            ListView options = Shadows.shadowOf(manager.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_listadapter_popup);
            options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0); // 添加字典
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.singleline_edittext_et)).setText("新字典");
            add.findViewById(R.id.dialog_sure).performClick();
            Thread.sleep(config.ClickConfig.clickInterval + 100); // a second tap on the menu sooner is taken as a double tap
        }
        assertEquals("[新字典]", names((ListView) manager.findViewById(R.id.aty_showlistd_main_lv)));
    }

    @Test
    public void excelDictionaryIsImportedWithTheBottomTools() throws Exception {
        DefaultProject.open();
        File xls = new File(AppSettings.getInstance().getRootDir(), "树种字典.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            Sheet sheet = book.createSheet("树种");
            String[][] rows = {{"ID", "PARENTID", "CODE", "NAME"}, {"1", "0", "100", "针叶树"}, {"2", "1", "110", "马尾松"}};
            for (int r = 0; r < rows.length; r++) {
                org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                for (int c = 0; c < 4; c++) row.createCell(c).setCellValue(rows[r][c]);
            }
            book.write(out);
        }
        DictionarySettingActivity settings = Robolectric.buildActivity(DictionarySettingActivity.class).setup().get();
        settings.getMenuView("导入").performClick();
        SelectTemplateActivity files = Robolectric.buildActivity(SelectTemplateActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView fileList = files.findViewById(R.id.file_list);
        for (int i = 0; i < fileList.getAdapter().getCount(); i++) {
            View row = fileList.getAdapter().getView(i, null, fileList);
            if (names(row).contains("树种字典.xls")) fileList.performItemClick(row, i, i);
        }
        LdtImportDictionaryActivity importer = Robolectric.buildActivity(LdtImportDictionaryActivity.class,
                Shadows.shadowOf(files).getNextStartedActivityForResult().intent).setup().get();
        ListView list = importer.findViewById(R.id.lv_dictionary_list_import_activity);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        AttributeTableTest.click(importer.getWindow().getDecorView(), "全选");
        AttributeTableTest.click(importer.getWindow().getDecorView(), "导入");
        for (int i = 0; i < 100 && !importer.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        RowSet rows = DataManager.getInstance().getDefaultConnection().queryAll("SELECT C_DESCRIBE, I_JB, I_PARID, I_ID FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME='树种' ORDER BY I_JB");
        assertEquals(2, rows.getRowCount());
        assertEquals("针叶树", rows.getRow(0).getValueAt(0));
        assertEquals("马尾松", rows.getRow(1).getValueAt(0));
        assertEquals(rows.getRow(0).getValueAt(3), rows.getRow(1).getValueAt(2)); // under its parent
    }

    /** The list, laid out on a 720 px wide screen, shows the text in a row with room for it. */
    public static boolean rowShows(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView shown = found(list.getChildAt(i), text);
            if (shown != null && shown.getWidth() > 0) return true;
        }
        return false;
    }

    private static android.widget.TextView found(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return (android.widget.TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView t = found(((ViewGroup) view).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static String names(ListView list) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items.toString();
    }

    /** The texts a row shows. */
    private static String names(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(names(((ViewGroup) view).getChildAt(i))).append(' ');
        return texts.toString();
    }

    /** Dictionary entries (domain, name pairs) written into a database file, with ids from base on. */
    private static void entries(String path, int base, String... pairs) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL("CREATE TABLE IF NOT EXISTS FL_SYS_BACKUPDICTS(I_ID INTEGER PRIMARY KEY AUTOINCREMENT,I_PARID BIGINT,C_CODE NVARCHAR(20),"
                + "C_DESCRIBE NVARCHAR(20),I_JB INT,I_ISUSED SMALLINT,I_ISEDIT SMALLINT,I_BH INT,C_DOMAINNAME NVARCHAR(50))");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            db.execSQL("INSERT INTO FL_SYS_BACKUPDICTS(I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_BH,C_DOMAINNAME) VALUES(?,0,?,?,1,1,?)",
                    new Object[]{base + i + 1, String.valueOf(i), pairs[i + 1], pairs[i]});
        }
        db.close();
    }
}
