package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draderio.mapzone.data.provider.UniNativeDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.fragment.ExportDialog;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import geodb.SqliteGeoDatabase;
import cn.dradavo.mapzone.wiget.SavedItemState;

/** Export of the default project's polygon layer XB through the layer list's export dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    @Test
    public void exportDialogZipsLayerAsShapefile() throws Exception {
        SqliteGeoDatabase db = DefaultProject.open();
        new UniNativeDB(db.getNativeHandle()).execSql("INSERT INTO XB (XBH, GEOMETRY) VALUES ('0012', X'"
                + "0103000000010000000500000000000000000000000000000000000000000000000000244000000000000000000000000000002440"
                + "0000000000003440000000000000000000000000000034400000000000000000000000000000000000')");
        File out = new File(AppSettings.getInstance().getRootDir());
        ShadowStatFs.registerStats(new File(out, "exportdata/shape"), 1000000, 500000, 500000);
        ArrayList<SavedItemState> items = new ArrayList<>();
        SavedItemState xb = new SavedItemState();
        xb.setName("XB");
        xb.setSubtitle("XB");
        items.add(xb);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportDialog dialog = new ExportDialog(items, "EXPORT_SHP_FROM_DATA");
        dialog.show(host.getSupportFragmentManager(), "DaoChuDialogFragment");
        ShadowLooper.idleMainLooper();
        View root = dialog.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.daochu_type_shape).performClick();
        root.findViewById(R.id.daochu_button).performClick();
        View finish = root.findViewById(R.id.daochu_finish_layout);
        for (int i = 0; i < 100 && finish.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, finish.getVisibility());
        // Each export uses up one of the allowance that the layer menus check before the dialog.
        assertEquals(4, AppSettings.getInstance().getInt2("EXPORT_TIME", 5));
        List<File> zips = new ArrayList<>();
        Files.walk(new File(out, "exportdata/shape").toPath()).filter(p -> p.toString().endsWith(".zip")).forEach(p -> zips.add(p.toFile()));
        assertEquals(1, zips.size());
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips.get(0))) {
            for (ZipEntry e : Collections.list(zip.entries())) names.add(e.getName());
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("XB.shp")));
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("XB.dbf")));
    }
}
