package table;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.domain.ColumnDef;
import com.draderio.mapzone.mzlistview.MzListView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeRecordActivity;
import app.util.AppSettings;
import cn.dradavo.mapzone.application.MapzoneApplication;
import data.DataManager;
import data.DataRow;

/**
 * The attribute table of the default project's layer XB: rows added through the app's DataRow and browsed.
 * openDefaultProject copies the default project to a temp folder and opens its zdb through DataManager with the
 * settings and the active connection that ProjectOpener2 sets (the map itself is not needed by these screens).
 */
@RunWith(RobolectricTestRunner.class)
public class AttributeTableTest {
    public static File openDefaultProject() throws Exception {
        return openDefaultProject(null);
    }

    /** advancedSettings, when given, replaces the project's advanced_settings.cus. */
    public static File openDefaultProject(String advancedSettings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((MapzoneApplication) app).initThirdPartySdks(); // the start does this once the user has consented
        File dir = Files.createTempDirectory("默认工程").toFile();
        for (File f : new File("src/main/assets/默认工程").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        if (advancedSettings != null) Files.write(new File(dir, "advanced_settings.cus").toPath(), advancedSettings.getBytes("UTF-8"));
        File zdb = new File(dir, "LDT.zdb");
        AppSettings.getInstance().setXmlPath(new File(dir, "默认工程.mzmap").getPath());
        AppSettings.getInstance().setOrgCode(zdb.getPath());
        DataManager.getInstance().init(app);
        DataManager.getInstance().setActiveConnection(null); // ProjectOpener2 sets the new project's own before openZdb
        DataManager.getInstance().openZdb(app, zdb.getPath(), dir.getPath(), -1);
        DataManager.getInstance().setActiveConnection(DataManager.getInstance().getConnection("META_DB"));
        return dir;
    }

    @Test
    public void rowsOfALayerAreBrowsed() throws Exception {
        openDefaultProject();
        for (String xbh : new String[]{"0001", "0002"}) {
            DataRow row = new DataRow("XB");
            row.setValue("XBH", xbh);
            row.setValue("LIN_BAN", "12");
            row.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttributeRecordActivity.class)
                .putExtra("tableName", "XB");
        AttributeRecordActivity activity = Robolectric.buildActivity(AttributeRecordActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.query_fg_content_lv);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("0001", ((TextView) first.findViewById(R.id.query_content_lv_tv2)).getText().toString());
        first.findViewById(R.id.query_content_lv_ll).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("XB", detail.getStringExtra("tableName"));
        assertEquals("1", detail.getStringExtra("PRIMARY_KEY"));
    }

    @Test
    public void lockedTableTakesNoNewRow() throws Exception {
        openDefaultProject();
        DataManager.getInstance().getTableByName("XB").getLayerDef().setLockStatus("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttributeRecordActivity.class)
                .putExtra("tableName", "XB");
        AttributeRecordActivity activity = Robolectric.buildActivity(AttributeRecordActivity.class, intent).setup().get();
        activity.findViewById(R.id.add_record_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, DataManager.getInstance().getTableByName("XB").queryRows("PK_UID", "").getRowCount());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void areaRangeGivenHighToLowStillFilters() throws Exception {
        openDefaultProject();
        for (String area : new String[]{"0.5", "1.5", "2.5", "4"}) {
            DataRow row = new DataRow("XB");
            row.setValue("MIAN_JI", area);
            row.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttributeRecordActivity.class)
                .putExtra("tableName", "XB");
        AttributeRecordActivity activity = Robolectric.buildActivity(AttributeRecordActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView filters = activity.findViewById(R.id.attribute_record_filter_layout).findViewById(R.id.tool_query_lv);
        int at = 0;
        while (!"面积".equals(filters.getAdapter().getItem(at))) at++;
        View row = filters.getAdapter().getView(at, null, filters);
        row.findViewById(R.id.query_fields_item).performClick();
        ((TextView) row.findViewById(R.id.query_num_fill_et1)).setText("3");
        ((TextView) row.findViewById(R.id.query_num_fill_et2)).setText("1");
        activity.findViewById(R.id.attribute_record_filter_layout).findViewById(R.id.query_fragment_sure).performClick();
        ListView list = activity.findViewById(R.id.query_fg_content_lv);
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void rowsOfATableWithTwoFieldsAreBrowsed() throws Exception {
        File dir = openDefaultProject();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(new File(dir, "LDT.zdb").getPath(), null, 0);
        for (String sql : new String[]{"CREATE TABLE YD (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT, MZGUID VARCHAR(50), XB_GUID VARCHAR(50), YDH VARCHAR(20))",
                "INSERT INTO FL_SYS_DATAREG VALUES(2,'',1,'YD','YD','','','样地')", "INSERT INTO FL_SYS_TABLE VALUES(2,1,'YD','样地','','',0,'')",
                "INSERT INTO FL_SYS_TABLEMETADATA VALUES(6,1,'YD','XB_GUID',1,'小班','STRING','否','否',50,0,'是','是','是','','','',0,''),"
                        + "(7,1,'YD','YDH',2,'样地号','STRING','否','否',20,0,'是','否','是','','','',0,'')",
                "INSERT INTO YD (MZGUID, XB_GUID, YDH) VALUES ('g-1', 'g-8', 'YD-1')"}) db.execSQL(sql);
        db.close();
        DataManager.getInstance().openZdb(RuntimeEnvironment.getApplication(), new File(dir, "LDT.zdb").getPath(), dir.getPath(), -1);
        DataManager.getInstance().setActiveConnection(DataManager.getInstance().getConnection("META_DB"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttributeRecordActivity.class).putExtra("tableName", "YD");
        AttributeRecordActivity activity = Robolectric.buildActivity(AttributeRecordActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.query_fg_content_lv);
        View first = list.getAdapter().getView(0, null, list); // two fields: the row shows them and leaves the other two boxes
        assertEquals("YD-1", ((TextView) first.findViewById(R.id.query_content_lv_tv2)).getText().toString());
    }

    /** The table view (MzListView) given its columns heads each one with the column's title. */
    @Test
    public void tableViewHeadsItsColumnsWithTheirTitles() throws Exception {
        MzListView table = new MzListView(RuntimeEnvironment.getApplication());
        ArrayList<ColumnDef> columns = new ArrayList<>();
        columns.add(new ColumnDef("小班号", "", "XBH", 1));
        columns.add(new ColumnDef("林班", "", "LIN_BAN", 1));
        table.setColumns(columns);
        ViewGroup header = (ViewGroup) table.getChildAt(table.getChildCount() - 1);
        assertEquals("小班号", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("林班", ((TextView) header.getChildAt(1)).getText().toString());
    }

    /** Clicks the view showing that text, or the nearest parent that takes clicks (menu buttons, list rows). */
    public static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
