package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.XhFeedBackActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import servers.feedback.FeedbackServer;
import servers.login.LoginServer;

/**
 * The feedback screen of a user signed in through the sign-in stand-in sends the message with the
 * zipped logs, and the user's name, id and phone, to the log-upload stand-in on this machine (the
 * platform address setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private static final String PHONE = "13800000031";
    private HttpServer http;
    private LoginServer login;
    private File received;

    @Before
    public void setUp() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        new File(AppSettings.getInstance().getLogDir()).mkdirs(); // made by the start (prepareAppFiles)
        received = tmp.newFolder();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new FeedbackServer(received).mount(http);
        login = new LoginServer("/lcszdt/msp/", "");
        login.mount(http);
        http.start();
        ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
        LoginModule.getInstance().getVerifyCode(PHONE);
        assertTrue(LoginModule.getInstance().phoneLogin(PHONE, login.lastCode(PHONE), null).isSuccess());
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    static File awaitUpload(File dir) throws InterruptedException {
        BooleanSupplier done = () -> dir.listFiles((d, n) -> new File(d, n + "/fields.json").exists()).length > 0;
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        return dir.listFiles(File::isDirectory)[0];
    }

    @Test
    public void messageAndLogsAreUploaded() throws Exception {
        Activity activity = Robolectric.buildActivity(XhFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.xh_feed_back_content)).setText("地图无法缩放");
        ((CheckBox) activity.findViewById(R.id.xh_feed_back_upload_log_check)).setChecked(true);
        activity.findViewById(R.id.xh_feed_back_upload_btn).performClick();
        assertTrue(activity.isFinishing());

        File upload = awaitUpload(received);
        assertTrue(new File(upload, "日志.zip").length() > 0);
        String fields = new String(Files.readAllBytes(new File(upload, "fields.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(fields, fields.contains("上传日志"));
        // the signed-in user's name, id and phone, read back from the stored login
        JSONObject sent = new JSONObject(fields);
        assertEquals(PHONE, sent.getString("userPhone"));
        assertEquals(LoginSet.userInfo.getUserID(), sent.getString("userId"));
        assertEquals(LoginSet.userInfo.getUserName(), sent.getString("userName"));
    }
}
