package licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;
import com.welleren.AuthorizationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.backup2.ServerConfig;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AuthorizationActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import servers.licence.LicenceServer;

/**
 * Activating a licence on the activation screen: the request goes to the licence stand-in on this
 * machine, which refuses, and the refusal is shown; the app stays unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private HttpsServer https;

    @Before
    public void setUp() throws Exception {
        https = LicenceServer.https(0, new File("stubs/servers/licence/licence.p12"), "changeit".toCharArray());
        new LicenceServer("/dlxkpt/license/").mount(https);
        https.start();
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        ServerConfig.licenseUrl = "https://127.0.0.1:" + https.getAddress().getPort() + "/dlxkpt/license/";
        // the licence folder as the native licence engine leaves it on a device (its stand-in writes
        // no uid file): this device's uid file
        File licenceDir = new File(AppSettings.getInstance().getLicenseDir());
        licenceDir.mkdirs();
        Files.write(new File(licenceDir, "UUID_0123456789abcdefxxxx.uid").toPath(), "0123456789abcdefxxxx".getBytes());
    }

    @After
    public void tearDown() {
        https.stop(0);
    }

    @Test
    public void activationIsRefusedAndShown() throws Exception {
        // the main screen's licence check (BaseMainActivity.authorize) finds no licence and opens the activation screen
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorizationManager.getInstance().initAuthorization(main, AppSettings.getInstance().getLoginUserId(),
                main.getString(R.string.mapzone_id));
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            open = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AuthorizationActivity.class.getName(), open.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AuthorizationActivity.class, open).setup().get();
        assertEquals("无授权文件", ((TextView) activity.findViewById(R.id.authorization_result)).getText().toString());
        assertEquals("0123456789abcdefxxxx", ((TextView) activity.findViewById(R.id.deviceid)).getText().toString());

        ((EditText) activity.findViewById(R.id.zuthorization_code)).setText("A123456789");
        ((EditText) activity.findViewById(R.id.telepone_code)).setText("13800000003");
        activity.findViewById(R.id.activate_dialog).performClick();
        AlertDialog refusal = null;
        for (int i = 0; i < 100 && (refusal == null || refusal instanceof ProgressDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            refusal = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(refusal.isShowing());
        String message = ((TextView) refusal.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("服务器返回错误:"));
        assertNull(AuthorizationManager.getInstance().getCurrentModule());
    }
}
