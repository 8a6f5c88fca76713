package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.backup2.AutoBackupManager;
import app.util.AppSettings;
import result.OperationResult;

/**
 * The automatic backup that ProjectOpener runs when a project is closed for another to open
 * (AutoBackupManager → BackupManager): the zdb is copied into 备份/自动备份/<zdb name>/ and the
 * map document into <mzmap>_backup; an unchanged zdb is not copied again, a changed one is.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {
    private Application app;
    private File zdb;
    private File mzmap;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSettings.getInstanceWithContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        File dir = Files.createTempDirectory("proj").toFile();
        zdb = new File(dir, "LDT.zdb");
        mzmap = new File(dir, "默认工程.mzmap");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath());
        Files.copy(new File("src/main/assets/默认工程/默认工程.mzmap").toPath(), mzmap.toPath());
    }

    private File[] copies() {
        File[] files = new File(AppSettings.getInstance().getRootDir() + "/备份/自动备份/LDT.zdb").listFiles((d, n) -> n.endsWith(".back"));
        return files == null ? new File[0] : files;
    }

    private static long tables(File db) {
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return android.database.DatabaseUtils.longForQuery(d, "SELECT count(*) FROM sqlite_master", null);
        }
    }

    @Test
    public void closingCopiesTheZdbOnceUntilItChanges() throws Exception {
        List<OperationResult> results = new ArrayList<>();
        assertTrue(AutoBackupManager.getInstance().runAutoBackup(app, zdb.getPath(), mzmap.getPath(), results, true));
        assertEquals(0, results.size());
        assertEquals(1, copies().length);
        assertEquals(tables(zdb), tables(copies()[0]));
        assertTrue(new File(mzmap.getPath() + "_backup").exists());

        assertTrue(AutoBackupManager.getInstance().runAutoBackup(app, zdb.getPath(), mzmap.getPath(), results, true));
        assertEquals(1, copies().length);

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(zdb.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("CREATE TABLE t_changed (a INTEGER)");
        }
        Thread.sleep(1100);
        assertTrue(AutoBackupManager.getInstance().runAutoBackup(app, zdb.getPath(), mzmap.getPath(), results, true));
        assertEquals(2, copies().length);
    }
}
