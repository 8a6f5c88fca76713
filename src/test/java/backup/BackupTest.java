package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import app.backup.BackupManager;
import app.backup2.ManualBackup;
import result.OperationResult;
import app.dialog4.BackupDialog;
import app.util.AppSettings;

/**
 * Backups of the default project's data: the main screen's backup dialog (BackupManager) and the
 * toolbox's project backup (ManualBackup).
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private ActivityController<FragmentActivity> host;

    /** Puts the default project's database in its folder, open as the opener leaves it, and confirms the dialog. */
    private File confirmBackup(int availableBlocks) throws Exception {
        return confirmBackup(availableBlocks, true);
    }

    private File confirmBackup(int availableBlocks, boolean withDatabase) throws Exception {
        File data = new File(AppSettings.getInstance().getUserAppDirByType(0), "默认工程");
        data.mkdirs();
        if (withDatabase) Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), new File(data, "LDT.zdb").toPath());
        AppSettings.getInstance().setOrgCode(new File(data, "LDT.zdb").getPath());
        File dir = new File(BackupManager.getBackupDir());
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 1000000, availableBlocks, availableBlocks);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BackupDialog dialog = new BackupDialog();
        dialog.show(host.get().getSupportFragmentManager(), "BackUpDialog");
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(cn.dradavo.mapzone.R.id.tv_sure).performClick();
        return dir;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void backupDialogZipsTheUserDatabase() throws Exception {
        File dir = confirmBackup(500000);
        for (int i = 0; i < 100 && !"备份成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
        File[] zips = dir.listFiles((d, n) -> n.endsWith(".zip"));
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            assertTrue(Collections.list(zip.entries()).stream().anyMatch(e -> e.getName().endsWith("LDT.zdb")));
        }
    }

    /** A backup that ends while its screen is stopped (state saved) still reports success. */
    @Test
    public void backupEndingWhileScreenIsStoppedReportsSuccess() throws Exception {
        confirmBackup(500000);
        host.pause().stop();
        for (int i = 0; i < 100 && !"备份成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
    }

    /** A backup that ends after the screen turned (the dialog recreated) crashes nothing. */
    @Test
    public void backupEndingAfterScreenTurnsCrashesNothing() throws Exception {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            File dir = confirmBackup(500000);
            host.recreate();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, dir.listFiles((d, n) -> n.endsWith(".zip")).length);
            crashes.removeIf(e -> !java.util.Arrays.toString(e.getStackTrace()).contains("BackupDialog"));
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void fullStorageReportsFailureAndWritesNoZip() throws Exception {
        File dir = confirmBackup(0);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("备份失败"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            shown = latest == null ? "" : texts(latest.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("备份失败：内存空间不足"));
        assertEquals(0, dir.listFiles((d, n) -> n.endsWith(".zip")).length);
    }

    /** A backup whose database copy fails (the project's database is missing) reports that failure only. */
    @Test
    public void failedDatabaseCopyReportsNoSuccess() throws Exception {
        confirmBackup(500000, false);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("备份失败：备份用户数据库失败"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void projectBackupZipsTheProjectFolder() throws Exception {
        export.DefaultProject.open();
        ManualBackup backup = new ManualBackup("", "", RuntimeEnvironment.getApplication());
        backup.getBackupRootDir().mkdirs();
        ShadowStatFs.registerStats(backup.getBackupRootDir(), 1000000, 500000, 500000);
        List<OperationResult> results = new ArrayList<>();
        assertEquals(results.toString(), 0, backup.startBackup("BACKUP_TO_ROOTPATH", results));
        File[] backs = new File(backup.getBackupRootDir(), "默认工程").listFiles((d, n) -> n.endsWith(".back"));
        assertEquals(1, backs.length);
        try (ZipFile zip = new ZipFile(backs[0])) {
            List<String> names = new ArrayList<>();
            for (java.util.zip.ZipEntry e : Collections.list(zip.entries())) names.add(e.getName());
            // The project folder's files: its map document, its database and its settings.
            Collections.sort(names);
            assertEquals(java.util.Arrays.asList("LDT.zdb", "advanced_settings.cus", "默认工程.mzmap"), names);
        }
    }
}
