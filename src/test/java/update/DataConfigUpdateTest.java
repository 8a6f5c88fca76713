package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.backup2.FileUtils2;
import app.fileutil.DataUpdater;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportUpdateConfigAcvity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.paths.WalSupport;

/**
 * Applying a data-configuration update package to the open project as the update screen
 * (ImportUpdateConfigAcvity) does: the package's files go into the project folder, its script
 * runs on the project's database and its version is recorded; a failing script leaves the project
 * as it was. On the screen, a package is picked where it lies, the storage root included.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConfigUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File project;

    @Before
    public void setUp() throws Exception {
        MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks();
        // the bundled default project, as the main screen has it open
        project = new File(tmp.newFolder(), "默认工程");
        for (String name : new String[]{"默认工程.mzmap", "LDT.zdb", "advanced_settings.cus"}) {
            FileUtils2.copyAssetFile(app, "默认工程/" + name, new File(project, name).getPath());
        }
    }

    private static byte[] zip(String... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndContent.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameAndContent[i]));
                out.write(nameAndContent[i + 1].getBytes(StandardCharsets.ISO_8859_1));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** An update package: a new advanced_settings.cus and the script for the database. */
    private static void writePackage(File pkg, String sql) throws Exception {
        String db = new String(zip("update.sql", sql), StandardCharsets.ISO_8859_1);
        try (FileOutputStream out = new FileOutputStream(pkg)) {
            out.write(zip("LDT_2.xml", "<update><updateFile>files</updateFile><dbUpdateFile>db.zip</dbUpdateFile></update>",
                    "files/advanced_settings.cus", "new settings",
                    "db.zip", db));
        }
    }

    private int apply(String sql) throws Exception {
        File pkg = new File(project.getParentFile(), "LDT配置更新.zip");
        writePackage(pkg, sql);
        String work = AppSettings.getInstance().getDataDir() + File.separator + DataUpdater.UPDATE_DIR + File.separator + ".import";
        return new DataUpdater().applyPackage(pkg.getPath(), work, project.getPath(), WalSupport.findDatabasePath(project.getPath()));
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(project, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void packageUpdatesFilesDatabaseAndVersion() throws Exception {
        assertEquals(0, apply("CREATE TABLE T_NOTE (NOTE TEXT); INSERT INTO T_NOTE VALUES ('v2;');"));
        assertEquals("new settings", read("advanced_settings.cus"));
        assertTrue(read(DataUpdater.VERSION_FILE).contains("LDT=2"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(project, "LDT.zdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT NOTE FROM T_NOTE", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("v2;", c.getString(0));
        }
        // the same version again is not newer than the data
        assertEquals(2, apply("CREATE TABLE T_NOTE2 (NOTE TEXT)"));
    }

    @Test
    public void packageInTheStorageRootIsAppliedFromTheUpdateScreen() throws Exception {
        // the main screen with the default project open, which the screen updates
        map.MainScreen.open();
        project = new File(AppSettings.getInstance().getXmlPath()).getParentFile();
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(root, 1000000, 500000, 500000);
        writePackage(new File(root, "LDT配置更新.zip"), "CREATE TABLE T_NOTE (NOTE TEXT)");
        ImportUpdateConfigAcvity screen = Robolectric.buildActivity(ImportUpdateConfigAcvity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView files = screen.findViewById(R.id.file_list);
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            TextView name = files.getAdapter().getView(i, null, files).findViewById(R.id.file_item_name);
            if ("LDT配置更新.zip".contentEquals(name.getText())) at = i;
        }
        files.performItemClick(files.getAdapter().getView(at, null, files), at, at);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // the open project is closed (and backed up) first, then updated and opened again
        for (int i = 0; i < 200 && !"数据配置更新成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("new settings", read("advanced_settings.cus"));
        assertEquals("数据配置更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statementAfterACommentRuns() throws Exception {
        assertEquals(0, apply("-- notes\nCREATE TABLE T_NOTE (NOTE TEXT);\n-- first note\nINSERT INTO T_NOTE VALUES ('v2');"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(project, "LDT.zdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT NOTE FROM T_NOTE", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("v2", c.getString(0));
        }
    }

    @Test
    public void failingScriptPutsTheProjectBack() throws Exception {
        String before = read("advanced_settings.cus");
        assertEquals(-10, apply("CREATE TABLE T_NOTE (NOTE TEXT); INSERT INTO NO_SUCH_TABLE VALUES (1)"));
        assertEquals(before, read("advanced_settings.cus"));
        assertFalse(new File(project, DataUpdater.VERSION_FILE).exists());
    }
}
