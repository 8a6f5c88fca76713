package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.calvira.dradavo.listen.StatusCallback;
import com.dradavo.update.R;
import com.dradavo.update.grauscaleupdate.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.backup2.ServerConfig;
import app.update.UpdateInfo;
import app.util.AppSettings;
import grayscale.GrayscaleUpdateManager;
import grayscale.UpdateConstants;
import servers.update.UpdateServer;

/**
 * The update client (GrayscaleUpdateManager) against the update server stand-in on this machine,
 * pointed at by the server-address setting: check (logging in first, a release newer than the
 * running version opens the update dialog), and the package download with progress messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateClientTest {
    private UpdateServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        dir = Files.createTempDirectory("release").toFile();
        server = new UpdateServer(port, dir);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstanceWithContext(app);
        ServerConfig.setServerAddress("127.0.0.1:" + port);
        GrayscaleUpdateManager.getInstance().init(app, "1001", "1001", "DEVICE0000xxxxxxxxxx", "", "100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T await(java.util.function.Consumer<StatusCallback<T>> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new StatusCallback<T>() {
            @Override
            protected void dispatchResult_try(int code, String message, T r) {
                result.set(r);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void checksLoginThenOffersNewerReleaseAndDownloadsIt() throws Exception {
        GrayscaleUpdateManager manager = GrayscaleUpdateManager.getInstance();
        // Nothing is offered while the server has no release; a check without a login (the start's
        // went nowhere, or to another server) logs in first.
        assertNull(await(manager::checkUpdate));

        byte[] apk = new byte[20000];
        Files.write(new File(dir, "app.apk").toPath(), apk);
        Files.write(new File(dir, "release.json").toPath(),
                "{\"version\":\"2.0\",\"versionCode\":200,\"minVersion\":150,\"content\":\"<b>notes</b>\",\"file\":\"app.apk\"}"
                        .getBytes(StandardCharsets.UTF_8));
        UpdateInfo info = await(manager::checkUpdate);
        assertEquals("2.0", info.getVersion());

        Application app = RuntimeEnvironment.getApplication();
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("2.0", dialog.getStringExtra(UpdateConstants.KEY_VERSION));
        assertTrue(dialog.getBooleanExtra(UpdateConstants.KEY_FORCE_UPDATE, false));

        // The dialog shows the notes; its confirm fetches the package.
        DialogActivity shown = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
        assertEquals("notes", ((TextView) shown.findViewById(R.id.dialog_update_content)).getText().toString());
        shown.findViewById(R.id.dialog_sure).performClick();
        File file = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "update_200.apk");
        for (int i = 0; i < 200 && file.length() < apk.length; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(apk.length, file.length());
    }
}
