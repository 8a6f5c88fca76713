package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Message;


import com.calvira.dradavo.listen.StatusCallback;
import com.dradavo.update.grauscaleupdate.DialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
 * pointed at by the server-address setting: login, check (release newer than the running
 * version opens the update dialog), and the package download with progress messages.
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
        // Nothing is offered while the server has no release.
        String token = await(manager::login);
        assertNotNull(token);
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

        // The dialog's confirm hands its progress callback over: the package is fetched.
        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<String> path = new AtomicReference<>();
        manager.downloader.setCallback(new StatusCallback<Message>() {
            @Override
            protected void dispatchResult_try(int code, String message, Message msg) {
                if (msg.what == 2 && msg.arg1 == 100) {
                    path.set((String) msg.obj);
                    finished.countDown();
                }
            }
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(apk.length, new File(path.get()).length());
    }
}
