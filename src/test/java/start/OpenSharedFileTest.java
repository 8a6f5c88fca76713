package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.backup2.ServerConfig;
import app.dialog4.WelcomeDialog;
import app.util.AppSettings;
import cn.dradavo.mapzone.activity.ImportZDBActivity;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

/** A .zip or .zdb that another app opens with this one is copied into the data folder at start. */
@RunWith(RobolectricTestRunner.class)
public class OpenSharedFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String... names) throws Exception {
        File zip = new File(tmp.newFolder(), "plots.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[]{1, 2, 3});
                out.closeEntry();
            }
        }
        return zip;
    }

    private static void openWith(File file) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("storage");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        Robolectric.buildActivity(StartActivity.class, view).setup();
        Dialog consent = ShadowDialog.getLatestDialog(); // first start only
        if (consent instanceof WelcomeDialog && consent.isShowing()) consent.findViewById(cn.dradavo.mapzone.R.id.agreement_consent).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shapeZipIsCopiedAndChecked() throws Exception {
        openWith(zip("plots/plots.shp", "plots/plots.shx", "plots/plots.dbf"));
        String dataDir = AppSettings.getInstance().getDataDir();
        assertTrue(new File(dataDir, "importFile.zip").length() > 0);
        assertTrue(new File(dataDir, "checkShape/plots/plots.shp").exists());
        assertEquals("plots.zip", ServerConfig.serverName);
    }

    @Test
    public void zdbIsCopiedForImport() throws Exception {
        File zdb = new File(tmp.newFolder(), "survey.zdb");
        Files.write(zdb.toPath(), new byte[]{'S', 'Q', 'L'});
        openWith(zdb);
        assertEquals(3, new File(AppSettings.getInstance().getDataDir(), "importFile.zdb").length());
        assertEquals("survey.zdb", ServerConfig.serverAddress);
    }

    @Test
    public void zdbImportDialogOutlivesARotation() throws Exception {
        File zdb = new File(tmp.newFolder(), "survey.zdb");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath());
        openWith(zdb);
        ActivityController<LDTMainActivity> main = map.MainScreen.open(); // it offers the import
        main.recreate(); // the device turned
        DialogFragment offer = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("ImportMarkDialogFragment");
        assertEquals("survey", ((TextView) offer.getDialog().findViewById(cn.dradavo.mapzone.R.id.tv_content)).getText().toString());
        offer.getDialog().findViewById(cn.dradavo.mapzone.R.id.tv_import).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ImportZDBActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(AppSettings.getInstance().getDataDir(), "importFile.zdb").getAbsolutePath(), next.getStringExtra("ZDB_PATH"));
    }

    @Test
    public void zipWithoutShapeFilesIsRefused() throws Exception {
        openWith(zip("readme.txt"));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(texts(refusal.getWindow().getDecorView()).contains("导入失败，文件结构不正确"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return sb.toString();
    }
}
