package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.backup2.ProjectOpener2;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import table.AttributeTableTest;

/** The data manager on the main screen with the default project opened: its vector tab lists layer 小班, whose properties open. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerScreenTest {
    @Test
    public void vectorLayerIsListedAndItsPropertiesOpen() throws Exception {
        openOnMainScreen();
        DataManageActivity screen = Robolectric.buildActivity(DataManageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("矢量图层(1)"));
        assertTrue(AttributeTableTest.click(screen.getWindow().getDecorView(), "小班(0)"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LayerPropertiesActivity.class.getName(), next.getComponent().getClassName());
        LayerPropertiesActivity properties = Robolectric.buildActivity(LayerPropertiesActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        texts.clear();
        texts(properties.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("基本信息") && texts.contains("字段信息"));
        assertTrue(texts.toString(), texts.contains("小班"));
    }

    /** The main screen, then the default project (a copy) opened by the main screen's ProjectOpener2. */
    public static File openOnMainScreen() throws Exception {
        map.MainScreen.open();
        MapzoneApplication app = MapzoneApplication.getInstance();
        File dir = Files.createTempDirectory("默认工程").toFile();
        for (File f : new File("src/main/assets/默认工程").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        new ProjectOpener2(app.getMainMapControl(), app.getShowActivity())
                .openProject(app.getShowActivity(), new File(dir, "默认工程.mzmap").getPath(), true);
        for (int i = 0; i < 100 && app.getGeoMap().findFeatureLayer("XB") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return dir;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
