package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import cn.dradavo.mapzone.R;
import app.adapter.ImportZdbAdapter;
import app.zdb.TableInfo;
import cn.dradavo.mapzone.activity.ImportShapeAcvity;
import cn.dradavo.mapzone.activity.ImportShapeActivity1;
import cn.dradavo.mapzone.activity.ImportZDBActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import data.DataManager;
import data.FieldDef;
import dictionary.CodeEntry;
import cn.dradavo.mapzone.xlsimport.CreateLayerByExcelActivity;
import cn.dradavo.mapzone.xlsimport.SelectxlsActivity;
import data.RowSet;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import app.util.AppSettings;
import map.MainScreen;

/**
 * Imports into the open project: the panel's "import" hands a shapefile picked in the storage
 * listing to the shapefile import screen; that screen (ImportShapeAcvity) makes a new layer in the
 * coordinate system of the file's .prj; a zdb sent from another app goes in through the zdb
 * import screen (ImportZDBActivity) with its layer and rows; an Excel template picked in 导入图层
 * becomes a new layer whose coded field offers the codes of the template's dictionary sheet.
 */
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

    /** The file's row in a storage listing (FileItemAdapter's rows). */
    private static int row(ListView files, String name) {
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            TextView text = files.getAdapter().getView(i, null, files).findViewById(R.id.file_item_name);
            if (name.contentEquals(text.getText())) return i;
        }
        return -1;
    }

    private static void tap(ListView files, String name) {
        int at = row(files, name);
        files.performItemClick(files.getAdapter().getView(at, null, files), at, at);
        ShadowLooper.idleMainLooper();
    }

    /** The main screen with the default project open. */
    private static void openMain() throws Exception {
        MainScreen.open();
        for (int i = 0; i < 200 && MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("小班") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String value(String sql) {
        RowSet rows = DataManager.getInstance().getActiveConnection().queryAll(sql);
        return rows.getRowCount() == 0 ? null : rows.getRow(0).getValueAt(0);
    }

    @Test
    public void shapefileBecomesALayerInTheCoordinateSystemOfItsPrj() throws Exception {
        openMain();
        File folder = new File(Environment.getExternalStorageDirectory(), "外业");
        folder.mkdirs();
        for (String ext : new String[]{"shp", "shx", "dbf", "prj", "cpg"}) {
            Files.copy(new File("src/test/data/layers/ydk." + ext).toPath(), new File(folder, "ydk." + ext).toPath());
        }
        ImportShapeAcvity screen = Robolectric.buildActivity(ImportShapeAcvity.class).setup().get();
        screen.findViewById(R.id.open_shape_view).performClick();
        ListView files = screen.findViewById(R.id.file_list);
        tap(files, "外业");
        tap(files, "ydk.shp");
        assertEquals("国家2000坐标系 经纬度", ((TextView) screen.findViewById(R.id.select_shape_layer_sird)).getText().toString());
        // 导入到新图层, then 导入 and the new layer's dialog
        RecyclerView layers = screen.findViewById(R.id.import_shape_recyclerview);
        layers.measure(0, 0);
        layers.layout(0, 0, 1000, 1000);
        layers.getChildAt(0).performClick();
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "导入".contentEquals(((TextView) v).getText())) v.performClick();
        }
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("4490", value("SELECT L_SRID FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = 'ydk'"));
        assertEquals("2", value("SELECT count(*) FROM ydk"));
    }

    @Test
    public void shapefileInTheStorageRootFindsItsPrj() throws Exception {
        openMain();
        for (String ext : new String[]{"shp", "shx", "dbf", "prj", "cpg"}) {
            Files.copy(new File("src/test/data/layers/ydk." + ext).toPath(), new File(Environment.getExternalStorageDirectory(), "ydk." + ext).toPath());
        }
        ImportShapeAcvity screen = Robolectric.buildActivity(ImportShapeAcvity.class).setup().get();
        screen.findViewById(R.id.open_shape_view).performClick();
        tap(screen.findViewById(R.id.file_list), "ydk.shp");
        assertEquals("国家2000坐标系 经纬度", ((TextView) screen.findViewById(R.id.select_shape_layer_sird)).getText().toString());
    }

    @Test
    public void zdbFromAnotherAppGoesIntoTheOpenProject() throws Exception {
        openMain();
        // someone's survey: the default project's zdb with its layer renamed and a plot in it
        File zdb = new File(AppSettings.getInstance().getDataDir(), "importFile.zdb");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(zdb.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("ALTER TABLE XB RENAME TO GDYD");
            db.execSQL("UPDATE FL_SYS_GEODATASET SET S_TABLE_NAME = 'GDYD'");
            db.execSQL("UPDATE FL_SYS_DATAREG SET S_TABLEID = 'GDYD', S_TABLENAME = 'GDYD', S_TABLEALIASNAME = '固定样地'");
            db.execSQL("UPDATE FL_SYS_TABLE SET S_TABLEID = 'GDYD', S_TABLEALIASNAME = '固定样地'");
            db.execSQL("UPDATE FL_SYS_TABLEMETADATA SET S_TABLEID = 'GDYD'");
            db.execSQL("INSERT INTO GDYD (MZGUID, XBH) VALUES ('gd-1', 'YD01')");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportZDBActivity.class)
                .putExtra("ZDB_NAME", zdb.getName()).putExtra("ZDB_PATH", zdb.getPath());
        ImportZDBActivity screen = Robolectric.buildActivity(ImportZDBActivity.class, intent).setup().get();
        RecyclerView tables = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && tables.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // a layer the project doesn't have is offered for import, into the open project
        TableInfo table = ((ImportZdbAdapter) tables.getAdapter()).getData().get(0);
        assertEquals("固定样地", table.getAlias());
        assertTrue(!table.isMapped() && table.isAttributeTable());
        RadioButton current = screen.findViewById(R.id.rb_current_project), other = screen.findViewById(R.id.rb_new_project);
        other.performClick(); // one choice at a time
        assertTrue(!current.isChecked());
        current.performClick();
        assertTrue(current.isChecked() && !other.isChecked());
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "导入".contentEquals(((TextView) v).getText()) && !(v instanceof RadioButton)) v.performClick();
        }
        for (int i = 0; i < 100 && !"YD01".equals(DataManager.getInstance().getTableByName("GDYD") == null ? null : value("SELECT XBH FROM GDYD")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("YD01", value("SELECT XBH FROM GDYD"));
        assertEquals("4490", value("SELECT L_SRID FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = 'GDYD'"));
    }

    @Test
    public void excelTemplateBecomesALayerWhoseCodedFieldOffersTheSheetsCodes() throws Exception {
        assertEquals(Arrays.asList("1 松类", "2 杉类"), codesOfLayerFromExcel("1", "2"));
    }

    @Test
    public void excelTemplateWithLetterCodesOffersThem() throws Exception {
        assertEquals(Arrays.asList("SL 松类", "SS 杉类"), codesOfLayerFromExcel("SL", "SS"));
    }

    /** Makes the layer 样地 from an Excel template whose dictionary sheet has the two codes, and gives what its coded field offers. */
    private static List<String> codesOfLayerFromExcel(String code1, String code2) throws Exception {
        openMain();
        try (HSSFWorkbook book = new HSSFWorkbook()) { // a layer sheet (name, alias, type, length, digits, dictionary) and the dictionary's sheet (id, parent, code, name, order)
            String[][] fields = {{"字段名", "别名", "类型", "长度", "小数位", "字典"}, {"YDH", "样地号", "文本型", "20", "0", ""}, {"YSSZ", "优势树种", "文本型", "10", "0", "优势树种"}};
            String[][] codes = {{"编号", "上级", "代码", "名称", "顺序"}, {"1", "0", code1, "松类", "1"}, {"2", "0", code2, "杉类", "2"}};
            for (String[][] sheet : new String[][][]{fields, codes}) {
                Sheet rows = book.createSheet(sheet == fields ? "YD" : "优势树种");
                for (int r = 0; r < sheet.length; r++) {
                    Row row = rows.createRow(r);
                    for (int c = 0; c < sheet[r].length; c++) row.createCell(c).setCellValue(sheet[r][c]);
                }
            }
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "样地.xls"))) {
                book.write(out);
            }
        }
        SelectxlsActivity picker = Robolectric.buildActivity(SelectxlsActivity.class).setup().get();
        tap(picker.findViewById(R.id.file_list), "样地.xls");
        CreateLayerByExcelActivity screen = Robolectric.buildActivity(CreateLayerByExcelActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.templayeredit_layername);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) { // the template is read in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ((TextView) screen.findViewById(R.id.templayeredit_layeralias)).setText("样地");
        table.AttributeTableTest.click(screen.getWindow().getDecorView(), "确定");
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        FieldDef coded = DataManager.getInstance().getTableByName("YD").getField("YSSZ");
        List<String> offered = new ArrayList<>();
        for (CodeEntry code : DataManager.getInstance().getFileSource(coded).getEntries()) offered.add(code.getCode() + " " + code.getName());
        return offered;
    }
}
