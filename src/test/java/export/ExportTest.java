package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.backup2.ServerConfig;
import app.fragment.ExportDialog;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.SelectIncrementActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.SavedItemState;
import data.DataManager;

/**
 * Exports of the default project, opened on the main screen after the start: its polygon layer XB
 * through the layer list's export dialog, as a shapefile with its coordinate system and as a zdb,
 * and its changes as a delta package (生成增量).
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /** A square of 0.01° at 116.3°E, 39.9°N as WKB. */
    private static final String SQUARE = "X'010300000001000000050000003333333333135D403333333333F34340A4703D0AD7135D403333333333F34340"
            + "A4703D0AD7135D4014AE47E17AF443403333333333135D4014AE47E17AF443403333333333135D403333333333F34340'";

    /** The main screen with the default project, which gets one XB feature as collected data. */
    private static String openWithFeature() throws Exception {
        map.MainScreen.open();
        for (int i = 0; i < 200 && MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("小班") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        DataManager.getInstance().getActiveConnection().executeSql("INSERT INTO XB (XBH, GEOMETRY) VALUES ('0012', " + SQUARE + ")");
        return DataManager.getInstance().getDbPath();
    }

    /** Exports XB through the dialog as the given type, after a turn of the device if asked, and returns the zip it leaves. */
    private static File export(int type, boolean turned) throws Exception {
        File out = new File(AppSettings.getInstance().getRootDir(), "exportdata");
        ShadowStatFs.registerStats(new File(out, type == R.id.daochu_type_zdb ? "zdb" : "shape"), 1000000, 500000, 500000);
        ArrayList<SavedItemState> items = new ArrayList<>();
        SavedItemState xb = new SavedItemState();
        xb.setName("XB");
        xb.setSubtitle("XB");
        items.add(xb);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ExportDialog dialog = new ExportDialog(items, "EXPORT_SHP_FROM_DATA");
        dialog.show(host.get().getSupportFragmentManager(), "DaoChuDialogFragment");
        ShadowLooper.idleMainLooper();
        if (turned) {
            host.recreate();
            dialog = (ExportDialog) host.get().getSupportFragmentManager().findFragmentByTag("DaoChuDialogFragment");
        }
        View root = dialog.getDialog().getWindow().getDecorView();
        root.findViewById(type).performClick();
        root.findViewById(R.id.daochu_button).performClick();
        List<File> zips = new ArrayList<>();
        for (int i = 0; i < 150 && zips.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            if (root.findViewById(R.id.daochu_finish_layout).getVisibility() == View.VISIBLE && out.exists()) {
                Files.walk(out.toPath()).filter(p -> p.toString().endsWith(".zip")).forEach(p -> zips.add(p.toFile()));
            }
        }
        assertEquals(1, zips.size());
        return zips.get(0);
    }

    @Test
    public void exportDialogZipsLayerAsShapefileWithItsCoordinateSystem() throws Exception {
        openWithFeature();
        int allowance = AppSettings.getInstance().getInt2("EXPORT_TIME", 5);
        File zip = export(R.id.daochu_type_shape, false);
        // Each export uses up one of the allowance that the layer menus check before the dialog.
        assertEquals(allowance - 1, AppSettings.getInstance().getInt2("EXPORT_TIME", 5));
        List<String> names = new ArrayList<>();
        String prj = "";
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                names.add(e.getName());
                if (e.getName().endsWith("XB.prj")) prj = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
            }
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("XB.shp")));
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("XB.dbf")));
        assertTrue(prj, prj.contains("CGCS2000"));
    }

    @Test
    public void exportDialogZipsLayerAsZdbWithItsRows() throws Exception {
        openWithFeature();
        File zip = export(R.id.daochu_type_zdb, false);
        File zdb = File.createTempFile("export", ".zdb");
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry entry = Collections.list(z.entries()).stream().filter(e -> e.getName().endsWith(".zdb")).findFirst().get();
            Files.copy(z.getInputStream(entry), zdb.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(zdb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT XBH FROM XB", null);
             Cursor layers = db.rawQuery("SELECT L_SRID FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = 'XB'", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("0012", rows.getString(0));
            assertTrue(layers.moveToFirst());
            assertEquals(4490, layers.getInt(0));
        }
    }

    @Test
    public void exportDialogOutlivesARotation() throws Exception {
        openWithFeature();
        File zip = export(R.id.daochu_type_shape, true);
        try (ZipFile z = new ZipFile(zip)) {
            assertTrue(Collections.list(z.entries()).stream().anyMatch(e -> e.getName().endsWith("XB.shp")));
        }
    }

    @Test
    public void changedFeatureGoesIntoTheDeltaPackage() throws Exception {
        String db = openWithFeature();
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectIncrementActivity.class)
                .putExtra("title", "选择生成增量的记录").putExtra("type", 1).putExtra("tables", new String[]{"XB"});
        SelectIncrementActivity activity = Robolectric.buildActivity(SelectIncrementActivity.class, select).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        for (int i = 0; i < 100 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the added feature is listed as 新增; ticking it and 生成增量 make the package
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("新增", ((TextView) row.findViewById(R.id.select_increment_modify_type)).getText().toString());
        row.performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("增量生成成功"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown = ShadowDialog.getLatestDialog() == null ? "" : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("增量生成成功"));
        File[] packages = new File(AppSettings.getInstance().getRootDir(), "增量/" + new File(db).getParentFile().getName())
                .listFiles((d, n) -> n.endsWith(".zip"));
        File zdb = File.createTempFile("delta", ".zdb");
        try (ZipFile z = new ZipFile(packages[0])) {
            Files.copy(z.getInputStream(Collections.list(z.entries()).get(0)), zdb.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (SQLiteDatabase package_ = SQLiteDatabase.openDatabase(zdb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor added = package_.rawQuery("SELECT XBH FROM XB_A", null)) {
            assertTrue(added.moveToFirst());
            assertEquals("0012", added.getString(0));
        }
    }

    /** In the selectable upload mode (errorCount 1) a changed feature, with no attachment folder, opens the record selection. */
    @Test
    public void selectableModeOpensTheSelectionForAChangedFeature() throws Exception {
        openWithFeature();
        ServerConfig.errorCount = 1; // the data upload mode that the custom settings set
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Shadows.shadowOf(host).clearNextStartedActivities(); // those of the main screen's start
            new update.DataUpdater(host, null, "默认工程").startUpdate("选择生成增量的记录", 1);
            Intent next = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(SelectIncrementActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            new app.action.DataUpdater(host, null, "默认工程").startUpdate("选择生成增量的记录", 1);
            next = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(SelectIncrementActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            ServerConfig.errorCount = 0;
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
