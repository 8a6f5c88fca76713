package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ExportDataConfigActivity;

/** Export of the default project's data configuration (its map document) as a versioned package. */
@RunWith(RobolectricTestRunner.class)
public class ExportDataConfigTest {

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks 导出 and returns the text of the message that follows. */
    private static String export(ExportDataConfigActivity activity) throws InterruptedException {
        findText(activity.getWindow().getDecorView(), "导出").performClick();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null && alert.isShowing() && !(alert instanceof android.app.ProgressDialog)) {
                String shown = texts(alert.getWindow().getDecorView());
                alert.dismiss();
                return shown;
            }
            Thread.sleep(100);
        }
        return "";
    }

    @Test
    public void exportsCheckedContentAsVersionedPackageOnce() throws Exception {
        // the start's files first, spatialreference.cfg among them
        map.MainScreen.prepare();
        DefaultProject.open();
        ExportDataConfigActivity activity = Robolectric.buildActivity(ExportDataConfigActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.export_config_content_listview);
        // 地图文档, the default project's map document.
        // The rows as the list's adapter makes them (the placeholder layout gives the list no height).
        list.getAdapter().getView(0, null, list).performClick();
        ((EditText) activity.findViewById(R.id.export_config_version)).setText("1.0");
        String shown = export(activity);
        assertTrue(shown, shown.contains("导出成功"));

        File dir = new File(((TextView) activity.findViewById(R.id.export_config_path_tv)).getText().toString());
        File[] zips = dir.listFiles((d, n) -> n.endsWith("_1.0.zip"));
        assertEquals(1, zips.length);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            for (ZipEntry e : Collections.list(zip.entries())) names.add(e.getName());
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("默认工程.mzmap")));

        // The same version again, after the button's double-click interval, is refused.
        Thread.sleep(config.ClickConfig.clickInterval + 100);
        shown = export(activity);
        assertTrue(shown, shown.contains("已被使用"));
    }
}
