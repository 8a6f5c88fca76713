package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import layer.shortcut.ShortcutLayerAdapter;
import map.MainScreen;

/**
 * The main screen's shortcut layer panel: the layer 小班 switched off there is saved in the map document; 小班 ticked in
 * export mode goes to the export dialog, unless the export allowance is used up; 小班 ticked in 排序 moves down with 下移,
 * and three ticked layers, or ticked layers already first or last, keep their order under 置顶 and 置底;
 * its menu's 自动填写, 分组统计, 高级设置 and 附件设置 open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutLayerTest {
    @Test
    public void layerSwitchedOffIsSaved() throws Exception {
        LDTMainActivity main = openMain();
        View panel = openPanel(main);
        File mzmap = new File(MapDocumentManager.getInstance(main).getCurrentProject().getTitle());
        int mapLayers = MapzoneApplication.getInstance().getGeoMap().getMainLayers().size();
        row(panel, "小班").findViewById(R.id.layer_show_shortcut_layer_setting).performClick();
        // the click looks its layer up without adding the tile layers to the map's layer list
        assertEquals(mapLayers, MapzoneApplication.getInstance().getGeoMap().getMainLayers().size());
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("enabled=\"false\"") && saved.contains("name=\"小班\"")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("enabled=\"false\"") && saved.contains("name=\"小班\""));
    }

    @Test
    public void tickedLayerGoesToTheExport() throws Exception {
        LDTMainActivity main = openMain();
        View panel = openPanel(main);
        panel.findViewById(R.id.gp_export1).performClick();
        row(panel, "小班").findViewById(R.id.fl_drag_view_layer_item_select).performClick();
        panel.findViewById(R.id.tv_export_data).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DaoChuDialogFragment"));
    }

    @Test
    public void usedUpAllowanceStopsTheExport() throws Exception {
        LDTMainActivity main = openMain();
        AppSettings.getInstance().setInt("EXPORT_TIME", 0);
        try {
            View panel = openPanel(main);
            panel.findViewById(R.id.gp_export1).performClick();
            row(panel, "小班").findViewById(R.id.fl_drag_view_layer_item_select).performClick();
            panel.findViewById(R.id.tv_export_data).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("DaoChuDialogFragment"));
        } finally {
            AppSettings.getInstance().setInt("EXPORT_TIME", 5); // the settings store outlives a test
        }
    }

    @Test
    public void tickedLayerMovesDown() throws Exception {
        LDTMainActivity main = openMain();
        View panel = openPanel(main);
        panel.findViewById(R.id.iv_item_sort).performClick(); // 排序
        row(panel, "小班").findViewById(R.id.fl_drag_view_layer_item_select).performClick();
        tap(panel, "下移");
        RecyclerView list = panel.findViewById(R.id.kjtc_layer_drag_listview);
        assertEquals("小班", ((ShortcutLayerAdapter) list.getAdapter()).getLayerItems().get(1).getName());
        assertEquals(1, MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("小班").getPriority());
    }

    @Test
    public void threeTickedLayersKeepTheirOrderOnTopAndBottom() throws Exception {
        LDTMainActivity main = openMain();
        View panel = openPanel(main);
        panel.findViewById(R.id.iv_item_sort).performClick(); // 排序
        for (String name : new String[]{"在线地图", "天地图影像", "天地图标注"}) {
            row(panel, name).findViewById(R.id.fl_drag_view_layer_item_select).performClick();
        }
        tap(panel, "置顶");
        assertEquals("[在线地图, 天地图影像, 天地图标注, 小班]", names(panel));
        tap(panel, "置底");
        assertEquals("[小班, 在线地图, 天地图影像, 天地图标注]", names(panel));
    }

    @Test
    public void tickedLayersAtTheEndKeepTheirOrderOnTopAndBottom() throws Exception {
        LDTMainActivity main = openMain();
        View panel = openPanel(main);
        panel.findViewById(R.id.iv_item_sort).performClick(); // 排序
        for (String name : new String[]{"小班", "天地图标注"}) { // the first and the last layer
            row(panel, name).findViewById(R.id.fl_drag_view_layer_item_select).performClick();
        }
        tap(panel, "置底");
        assertEquals("[在线地图, 天地图影像, 小班, 天地图标注]", names(panel));
        row(panel, "在线地图").findViewById(R.id.fl_drag_view_layer_item_select).performClick(); // now the first
        tap(panel, "置顶");
        assertEquals("[在线地图, 小班, 天地图标注, 天地图影像]", names(panel));
    }

    @Test
    public void layerMenuOpensItsScreens() throws Exception {
        LDTMainActivity main = openMain();
        String[][] items = {{"自动填写", "LDTDataDefaultActivity"}, {"分组统计", "GroupingStatisticsActivity"},
                {"高级设置", "FeatureLayerAdvancedSetting_new"}, {"附件设置", "AttachmentActivity"}};
        View panel = openPanel(main);
        for (String[] item : items) {
            Thread.sleep(600); // a user's next tap, after the button's 500 ms guard against double taps
            row(panel, "小班").findViewById(R.id.layer_select_shortcut_layer_more).performClick();
            tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item[0]);
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertTrue(item[0], next.getComponent().getClassName().endsWith("." + item[1]));
        }
    }

    /** Taps the shown control that carries the text (the text may sit inside it). */
    private static void tap(View root, String text) {
        ShadowLooper.idleMainLooper(); // the window lays out what the last tap changed
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(text + " " + v.isShown() + " " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The main screen once its project's layer 小班 is on the map (the project opens in the background). */
    static LDTMainActivity openMain() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        for (int i = 0; i < 200 && MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("小班") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    private static View openPanel(LDTMainActivity main) {
        AppSettings.getInstance().setBoolean("IS_SHOW_EXPORT_SHP_DATA", false); // as every exit of an earlier panel leaves it
        main.findViewById(R.id.kuaijietuceng).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String names(View panel) {
        java.util.List<String> names = new java.util.ArrayList<>();
        RecyclerView list = panel.findViewById(R.id.kjtc_layer_drag_listview);
        for (int i = 0; i < ((ShortcutLayerAdapter) list.getAdapter()).getLayerItems().size(); i++) {
            names.add(((ShortcutLayerAdapter) list.getAdapter()).getLayerItems().get(i).getName());
        }
        return names.toString();
    }

    private static View row(View panel, String layerName) {
        RecyclerView list = panel.findViewById(R.id.kjtc_layer_drag_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.layer_shortcut_content);
            if (layerName.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
