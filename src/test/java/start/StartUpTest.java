package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.backup2.ServerConfig;
import app.util.AppSettings;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;

/**
 * Start-up as a first-time user runs it: the consent dialog is accepted, storage access is
 * granted, the app prepares its folders and files and, with no saved login, opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstStartPreparesFilesAndOpensLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE); // all-files access on Android 11+
        ShadowEnvironment.addExternalDir("storage"); // the volume that all-files access is asked for
        AppSettings.getInstanceWithContext(RuntimeEnvironment.getApplication()).setBoolean("IS_FIRST_OPEN", true); // a new install
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(cn.dradavo.mapzone.R.id.agreement_consent).performClick();

        AppSettings settings = AppSettings.getInstance();
        assertTrue(new File(settings.getSpatialReferenceConfigPath()).length() > 0);
        assertTrue(new File(settings.getDataDir(), "data_backup.zdb").length() > 0);
        assertTrue(new File(settings.getRootDir(), "config/app_settings.conf").exists());
        assertEquals("http://127.0.0.1:8090", ServerConfig.getBaseUrl());
        // no storage mounted here: the offline map folder is the root's, not "null/离线地图" in the working folder
        assertEquals(settings.getRootDir() + "/离线地图/", settings.getOfflineMapDir());

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
