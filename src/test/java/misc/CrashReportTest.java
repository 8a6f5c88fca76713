package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvira.dradavo.error.CrashDialog;
import com.calvira.dradavo.error.CrashReport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.backup2.ServerConfig;
import app.log2.LogUploader;
import app.util.AppSettings;
import com.calvira.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import servers.feedback.FeedbackServer;

/**
 * A caught error becomes a crash log file and opens the crash screen, which shows the log and
 * submits it with the user's note to the log-upload stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void errorIsLoggedShownAndSubmitted() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        new File(AppSettings.getInstance().getLogDir()).mkdirs(); // made by the start (prepareAppFiles)
        File received = tmp.newFolder();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new FeedbackServer(received).mount(http);
        http.start();
        ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        LogUploader.uploadUrl = ServerConfig.getUploadLogUrl(); // as the main screen sets it
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CrashReport.CrashInfo info = new CrashReport.CrashInfo(2, "保存属性");
            info.setException(new IllegalStateException("no such field XBH"));
            CrashReport.report(info, host);

            File[] logs = new File(AppSettings.getInstance().getLogDir()).listFiles((d, n) -> n.startsWith("crash-"));
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("no such field XBH"));

            Intent open = shadowOf(host).getNextStartedActivity();
            assertEquals(CrashDialog.class.getName(), open.getComponent().getClassName());
            Activity crash = Robolectric.buildActivity(CrashDialog.class, open).setup().get();
            assertTrue(((TextView) crash.findViewById(R.id.txtContent)).getText().toString().startsWith("【保存属性】"));
            crash.findViewById(R.id.linear_OpenLog).performClick();
            assertTrue(((TextView) crash.findViewById(R.id.txtErrorContent)).getText().toString().contains("no such field XBH"));

            crash.findViewById(R.id.cash_restart).performClick();
            FeedbackTest.awaitUpload(received);
            for (int i = 0; i < 100 && !crash.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertTrue(crash.isFinishing());
        } finally {
            http.stop(0);
        }
    }
}
