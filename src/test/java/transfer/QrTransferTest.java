package transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.backup2.ScanCodeHandler;
import app.delta.SyncItem;
import app.download.DownloadCallback;
import app.download.ProjectDataSync;
import app.delta.TransferListener;
import app.util.AppSettings;
import data.DataManager;
import servers.qr.QrTransferStation;

/**
 * QR-code transfer: a scanned station code goes through ScanCodeHandler to the station stand-in;
 * an upload sends the open project's changes as a delta package.
 */
@RunWith(RobolectricTestRunner.class)
public class QrTransferTest {
    private QrTransferStation station;
    private File dir;
    private int port;

    @Before
    public void setUp() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        dir = Files.createTempDirectory("qr").toFile();
        station = new QrTransferStation(port, dir);
        station.start();
    }

    @After
    public void tearDown() {
        station.stop();
    }

    private static AlertDialog awaitAlert() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null && alert.isShowing() && !(alert instanceof android.app.ProgressDialog)) return alert;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void downloadCodeFetchesTheOfferedPackage() throws Exception {
        File offer = new File(dir, "offer");
        offer.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(offer, "delta1.zip")))) {
            zip.putNextEntry(new ZipEntry("默认工程/LDT.zdb"));
            zip.write(Files.readAllBytes(new File("src/main/assets/默认工程/LDT.zdb").toPath()));
            zip.closeEntry();
        }
        // The start makes the user's data folder, where packages land.
        new File(AppSettings.getInstance().getUserAppDir()).mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> received = new AtomicReference<>();
        ScanCodeHandler.handleScanResult("mztransformdownload-1-" + port + "-127.0.0.1", activity, new TransferListener() {
            @Override
            public void onSuccess(String message, Object extra) {
                received.set(message);
            }

            @Override
            public void onProgress(int percent, String message, Object extra) {
            }

            @Override
            public void onFailure(String message, Object extra) {
            }
        });
        AlertDialog alert = awaitAlert();
        assertNotNull(alert);
        String text = org.robolectric.Shadows.shadowOf(alert).getMessage().toString();
        assertTrue(text, text.startsWith("下载完成："));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(received.get(), "LDT.zdb").isFile());
    }

    @Test
    public void uploadCodeSendsTheProjectsChanges() throws Exception {
        export.DefaultProject.open();
        // a feature added to XB, as collected data
        DataManager.getInstance().getActiveConnection().executeSql("INSERT INTO XB (XBH) VALUES ('0007')");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeHandler.handleScanResult("mztransformupload-1-" + port + "-127.0.0.1", activity, null);
        AlertDialog alert = awaitAlert();
        assertNotNull(alert);
        assertTrue(org.robolectric.Shadows.shadowOf(alert).getMessage().toString().contains("上传数据成功"));
        File zdb = File.createTempFile("delta", ".zdb");
        try (ZipFile zip = new ZipFile(station.lastReceived())) {
            Files.copy(zip.getInputStream(Collections.list(zip.entries()).get(0)), zdb.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(zdb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor added = db.rawQuery("SELECT XBH FROM XB_A", null)) {
            assertTrue(added.moveToFirst());
            assertEquals("0007", added.getString(0));
        }
    }

    @Test
    public void uploadCodeOfAnotherVersionIsReported() throws Exception {
        export.DefaultProject.open();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeHandler.handleScanResult("mztransformupload-2-" + port + "-127.0.0.1", activity, null);
        AlertDialog alert = awaitAlert(); // the progress dialog gives way to the message
        assertNotNull(alert);
        assertTrue(org.robolectric.Shadows.shadowOf(alert).getMessage().toString().contains("当前版本无法解析"));
        assertNull(station.lastReceived());
    }

    @Test
    public void uploadCodeNeedsOpenData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeHandler.handleScanResult("mztransformupload-1-" + port + "-127.0.0.1", activity, null);
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("当前没有打开数据"));
        assertNull(station.lastReceived());
    }

    @Test
    public void zipModeUploadWithoutChangesEndsWithNoAttachmentPackages() throws Exception {
        export.DefaultProject.open();
        java.util.List<String> messages = new java.util.ArrayList<>();
        ProjectDataSync sync = new ProjectDataSync(AppSettings.getInstance().getDataDir()); // as UploadDialog makes it
        sync.setProgressCallback(new DownloadCallback() {
            @Override
            public void onFailure(String message, Object o) {
                messages.add(message);
            }

            @Override
            public void onSuccess(String message, Object o) {
                messages.add(message);
            }

            @Override
            public void onMessage(int progress, String message, Object o) {
                messages.add(message);
            }
        });
        sync.uploadData(AppSettings.getInstance().getOrgCode(), "127.0.0.1:" + port, "p1", "w1", null,
                new SyncItem(AppSettings.getInstance().getDataDir(), "", "", "", ""), null, null);
        assertTrue(messages.toString(), messages.contains("没有需要上传的附件包"));
    }

    private static void texts(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }
}
