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

import app.backup2.ServerConfig;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AuthorizationActivity;
import map.MainScreen;
import servers.licence.LicenceServer;

/**
 * The licence gate of the main screen: its check finds no licence and opens the activation screen,
 * which lists the device's uid file that the licence engine left in the licence folder. A formal
 * and a trial activation go to the licence stand-in on this machine, which refuses; the refusal is
 * shown and the app stays unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private HttpsServer https;

    @Before
    public void setUp() throws Exception {
        https = LicenceServer.https(0, new File("stubs/servers/licence/licence.p12"), "changeit".toCharArray());
        new LicenceServer("/dlxkpt/license/").mount(https);
        https.start();
    }

    @After
    public void tearDown() {
        https.stop(0);
    }

    private static String activateAndAwaitRefusal(Activity activity) throws Exception {
        Thread.sleep(1100); // a second tap within a second counts as a double tap
        activity.findViewById(R.id.activate_dialog).performClick();
        AlertDialog refusal = null;
        for (int i = 0; i < 100 && (refusal == null || refusal instanceof ProgressDialog || !refusal.isShowing()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            refusal = ShadowAlertDialog.getLatestAlertDialog();
        }
        refusal.dismiss();
        return ((TextView) refusal.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void formalAndTrialActivationAreRefusedAndShown() throws Exception {
        MainScreen.open();
        ServerConfig.licenseUrl = "https://127.0.0.1:" + https.getAddress().getPort() + "/dlxkpt/license/";
        Intent open = null;
        for (int i = 0; i < 200 && (open == null || !AuthorizationActivity.class.getName().equals(open.getComponent().getClassName())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AuthorizationActivity.class.getName(), open.getComponent().getClassName());
        String[] uid = new File(AppSettings.getInstance().getLicenseDir()).list((d, n) -> n.endsWith(".uid"));
        assertEquals(1, uid.length);

        Activity activity = Robolectric.buildActivity(AuthorizationActivity.class, open).setup().get();
        assertEquals("无授权文件", ((TextView) activity.findViewById(R.id.authorization_result)).getText().toString());
        assertEquals(uid[0].replace("UUID_", "").replace(".uid", ""),
                ((TextView) activity.findViewById(R.id.deviceid)).getText().toString());
        ((EditText) activity.findViewById(R.id.zuthorization_code)).setText("A123456789");
        ((EditText) activity.findViewById(R.id.telepone_code)).setText("13800000003");
        String formal = activateAndAwaitRefusal(activity);
        assertTrue(formal, formal.startsWith("服务器返回错误:"));

        activity.findViewById(R.id.authorization_change).performClick(); // 切换到激活试用版
        assertEquals("S000000000", ((EditText) activity.findViewById(R.id.zuthorization_code)).getText().toString());
        String trial = activateAndAwaitRefusal(activity);
        assertTrue(trial, trial.startsWith("服务器返回错误:"));
        assertNull(AuthorizationManager.getInstance().getCurrentModule());
    }
}
