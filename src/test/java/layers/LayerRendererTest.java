package layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.activity.FeatureLayerRendererActivity;
import cn.dradavo.mapzone.activity.FeatureLayerRendererEditLine;
import cn.dradavo.mapzone.activity.FeatureLayerRendererEditPoint;
import cn.dradavo.mapzone.activity.FeatureLayerRendererEditPolygon;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.overlay.PathOverlay;
import map.MainScreen;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import render.LayerRenderer;
import app.project.MapDocumentManager;
import data.DataRow;
import marker.ShapeMarker;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

/**
 * The symbology of the main screen's layer 小班: an item for each value of 地类, added by "添加所有唯一值" and left by
 * back, is saved in the map document; the delete bar, hidden on open, is shown by the menu's 删除 and hidden by its 取消;
 * the default symbol tapped opens the polygon editor, whose rows change the symbol.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerRendererTest {
    @Test
    public void uniqueValueItemsAreSaved() throws Exception {
        ShortcutLayerTest.openMain();
        for (String dl : new String[]{"111", "131", "111"}) {
            DataRow row = new DataRow("XB");
            row.setValue("DI_LEI", dl);
            row.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerRendererActivity.class)
                .putExtra("FeatureLayerName", "小班");
        FeatureLayerRendererActivity activity = Robolectric.buildActivity(FeatureLayerRendererActivity.class, intent).setup().get();
        cn.dradavo.mapzone.wiget.ButtonBar bar = activity.findViewById(R.id.list_delete_bar);
        assertEquals(View.GONE, bar.getVisibility()); // the delete bar waits for the menu's 删除
        Spinner fields = activity.findViewById(R.id.renderer_field);
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            if ("地类".equals(fields.getAdapter().getItem(i))) fields.setSelection(i);
        }
        pickOperation(activity, 0); // 添加所有唯一值
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        for (int i = 0; i < 100 && activity.findViewById(R.id.other_render_list) != null
                && ((android.widget.ListView) activity.findViewById(R.id.other_render_list)).getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(dict.DictionaryTest.rowShows(activity.findViewById(R.id.other_render_list), "131")); // the class list shows its items
        pickOperation(activity, 3); // 删除
        assertEquals(View.VISIBLE, bar.getVisibility());
        MainScreen.tapView(bar.getItemView(3).findViewById(R.id.bar_icon)); // 取消
        assertEquals(View.GONE, bar.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("<Style name=\"111\">") && saved.contains("<Style name=\"131\">")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("<Style name=\"111\">") && saved.contains("<Style name=\"131\">"));
    }

    /** The default symbol tapped on 小班's symbology screen: the editor's 填充 row turns the fill over, a colour taken in the picker of its swatch becomes the fill. */
    @Test
    public void polygonEditorRowsChangeTheSymbol() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerRendererActivity.class)
                .putExtra("FeatureLayerName", "小班");
        FeatureLayerRendererActivity activity = Robolectric.buildActivity(FeatureLayerRendererActivity.class, intent).setup().get();
        MainScreen.tapView(activity.findViewById(R.id.default_render));
        Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
        FeatureLayerRendererEditPolygon editor = Robolectric.buildActivity(FeatureLayerRendererEditPolygon.class, edit).setup().get();
        PathOverlay symbol = (PathOverlay) ((LayerRenderer) MapzoneApplication.getInstance().getGeoMap()
                .findFeatureLayerByName("小班").getSymbology()).getDefaultRenderItem().getSymbol();
        boolean filled = symbol.isFilled();
        MainScreen.tapText(editor.getWindow().getDecorView(), "填充");
        assertEquals(!filled, symbol.isFilled());
        int color = symbol.getFillColor();
        MainScreen.tapView(editor.findViewById(R.id.polygon_fill_color));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        MainScreen.tapView(picker.findViewById(R.id.color_picker_viewSatBri)); // the middle: half saturation, half brightness
        MainScreen.tapText(picker.getWindow().getDecorView(), "确定");
        assertTrue(Integer.toHexString(symbol.getFillColor()), symbol.getFillColor() != color);
    }

    /** A point layer made on the create-layer screen, its default symbol tapped on its symbology screen: a style picked in the point editor's grid is the symbol the map draws and the document keeps. */
    @Test
    public void pointStylePickedInTheGridIsSaved() throws Exception {
        ShortcutLayerTest.openMain();
        createLayer("样点", R.id.templayeredit_layertype_point);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerRendererActivity.class).putExtra("FeatureLayerName", "样点");
        FeatureLayerRendererActivity activity = Robolectric.buildActivity(FeatureLayerRendererActivity.class, intent).setup().get();
        MainScreen.tapView(activity.findViewById(R.id.default_render));
        FeatureLayerRendererEditPoint editor = Robolectric.buildActivity(FeatureLayerRendererEditPoint.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup grid = editor.findViewById(R.id.select_point_style_gridview);
        MainScreen.tapView(grid.getChildAt(3)); // ic_dengta
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the grid's click comes after its pressed time
        assertEquals(null, ((android.widget.ImageView) grid.getChildAt(3)).getDrawable().getColorFilter()); // the marker's tint stays off the grid
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShapeMarker symbol = (ShapeMarker) ((LayerRenderer) MapzoneApplication.getInstance().getGeoMap()
                .findFeatureLayerByName("样点").getSymbology()).getDefaultRenderItem().getSymbol();
        assertEquals("SVG ic_dengta", symbol.getShape() + " " + symbol.getIconName());
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        String saved = "";
        for (int i = 0; i < 100 && !saved.contains("style=\"SVG\" svgFileName=\"ic_dengta\""); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("style=\"SVG\" svgFileName=\"ic_dengta\""));
    }

    /** A line layer made on the create-layer screen: 1.9 taken as its default symbol's 线宽 is kept: with the project opened again the line editor shows 1.9. */
    @Test
    public void lineWidthIsKeptOverReopen() throws Exception {
        LDTMainActivity main = ShortcutLayerTest.openMain();
        createLayer("样线", R.id.templayeredit_layertype_line);
        FeatureLayerRendererActivity activity = openSymbology();
        FeatureLayerRendererEditLine editor = openLineEditor(activity);
        ((Spinner) editor.findViewById(R.id.line_size)).setSelection(18); // 1.9
        ShadowLooper.idleMainLooper();
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        java.nio.file.attribute.FileTime before = Files.getLastModifiedTime(mzmap.toPath());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 100 && Files.getLastModifiedTime(mzmap.toPath()).equals(before); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object shown = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("样线");
        app.backup2.ProjectOpener.sendOpenIntent(main, app.util.AppSettings.getInstance().getXmlPath(), false); // as the project list opens it
        for (int i = 0; i < 200 && MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("样线") == shown; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("样线") != shown);
        assertEquals("1.9", ((Spinner) openLineEditor(openSymbology()).findViewById(R.id.line_size)).getSelectedItem());
    }

    /** A line layer's default symbol in the line editor: a colour taken in the picker of its swatch is the line drawn across the preview. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void linePreviewDrawsThePickedColour() throws Exception {
        ShortcutLayerTest.openMain();
        createLayer("样线", R.id.templayeredit_layertype_line);
        FeatureLayerRendererEditLine editor = openLineEditor(openSymbology());
        MainScreen.tapView(editor.findViewById(R.id.line_fill_color));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        MainScreen.tapView(picker.findViewById(R.id.color_picker_viewSatBri));
        MainScreen.tapText(picker.getWindow().getDecorView(), "确定");
        View preview = editor.findViewById(R.id.line_render);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(shot));
        int picked = ((android.graphics.drawable.ColorDrawable) editor.findViewById(R.id.line_fill_color).getBackground()).getColor();
        assertEquals(Integer.toHexString(picked), Integer.toHexString(shot.getPixel(preview.getWidth() / 2, preview.getHeight() / 2)));
    }

    /** Picks an entry of the symbology screen's operation menu. */
    private static void pickOperation(FeatureLayerRendererActivity activity, int entry) throws Exception {
        Thread.sleep(600); // a user's next tap, after the menu button's 500 ms guard against double taps
        ViewGroup menu = activity.findViewById(R.id.menu_bar_activity_base);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment choices = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomPopDialog");
        RecyclerView list = choices.getDialog().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.getChildAt(entry).performClick();
        choices.getDialog().findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the window lays out what the entry changed
    }

    private static FeatureLayerRendererActivity openSymbology() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerRendererActivity.class).putExtra("FeatureLayerName", "样线");
        return Robolectric.buildActivity(FeatureLayerRendererActivity.class, intent).setup().get();
    }

    /** The default symbol tapped on the symbology screen. */
    private static FeatureLayerRendererEditLine openLineEditor(FeatureLayerRendererActivity activity) throws Exception {
        MainScreen.tapView(activity.findViewById(R.id.default_render));
        return Robolectric.buildActivity(FeatureLayerRendererEditLine.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Makes a layer on the create-layer screen and waits until the map holds it. */
    static void createLayer(String name, int typeButton) throws Exception {
        CreateLayerActivity create = Robolectric.buildActivity(CreateLayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateLayerActivity.class)
                .putExtra("zdbpath", app.util.AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 4490)).setup().get();
        ((android.widget.EditText) create.findViewById(R.id.templayeredit_layername)).setText(name);
        create.findViewById(typeButton).performClick();
        table.AttributeTableTest.click(create.getWindow().getDecorView(), "确定");
        for (int i = 0; i < 100 && MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(name) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
