package layers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerLabelActivity;
import app.project.MapDocumentManager;

/** The labels of the main screen's layer 小班: two fields chosen and the screen left by back are saved in the map document; a line left without a field asks first; a label read from a document is saved again in its order. */
@RunWith(RobolectricTestRunner.class)
public class LayerLabelTest {
    @Test
    public void twoLabelFieldsAreSaved() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerLabelActivity.class)
                .putExtra("FeatureLayerName", "小班");
        FeatureLayerLabelActivity activity = Robolectric.buildActivity(FeatureLayerLabelActivity.class, intent).setup().get();
        activity.findViewById(R.id.label_radio_two).performClick();
        select(activity.findViewById(R.id.label_text_one), "小班号");
        select(activity.findViewById(R.id.label_text_two), "林班");
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("<Label expression=\"[xbh]\"/>") && saved.contains("<Label expression=\"[lin_ban]\"/>")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("<Label expression=\"[xbh]\"/>") && saved.contains("<Label expression=\"[lin_ban]\"/>"));
    }

    @Test
    public void lineLeftUnsetAsksBeforeLeaving() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerLabelActivity.class)
                .putExtra("FeatureLayerName", "小班");
        FeatureLayerLabelActivity activity = Robolectric.buildActivity(FeatureLayerLabelActivity.class, intent).setup().get();
        activity.findViewById(R.id.label_radio_two).performClick();
        select(activity.findViewById(R.id.label_text_one), "小班号"); // the second line stays at 请选择字段
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还有未选择的标注字段,是否放弃修改?"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noLabelsLeftByBackClosesWithoutAsking() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureLayerLabelActivity.class)
                .putExtra("FeatureLayerName", "小班");
        FeatureLayerLabelActivity activity = Robolectric.buildActivity(FeatureLayerLabelActivity.class, intent).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // 无 stays checked
        ShadowLooper.idleMainLooper();
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertFalse(asked != null && shows(asked.getWindow().getDecorView(), "还有未选择的标注字段,是否放弃修改?"));
    }

    @Test
    public void labelOfAFieldBeforeAPairKeepsItsOrderWhenTheDocumentIsSavedAgain() throws Exception {
        ShortcutLayerTest.openMain();
        MapDocumentManager manager = MapDocumentManager.getInstance(RuntimeEnvironment.getApplication());
        File mzmap = new File(new File(manager.getCurrentProject().getTitle()).getParent(), "标注.mzmap");
        String label = "<LableStyle name=\"标注\"><Rule><CommonInfo name=\"\" off-set=\"0\" priority=\"0\"/>"
                + "<TextSymbolizer font-Size=\"7\" bold-size=\"0\" text-italicangle=\"0\"/><LabelExpression><DivideLabel>"
                + "<Label expression=\"[xbh]\"/><UnionLabel><Label expression=\"[lin_ban]\"/><Label expression=\"[ban_ji]\"/></UnionLabel>"
                + "</DivideLabel></LabelExpression></Rule></LableStyle>"; // 小班号 over 林班 and 班级
        String document = new String(Files.readAllBytes(new File(manager.getCurrentProject().getTitle()).toPath()), "UTF-8");
        Files.write(mzmap.toPath(), document.replaceFirst("</DataSource>", "</DataSource>" + label).getBytes("UTF-8"));
        assertTrue(manager.saveMapFile(manager.loadMapFile(mzmap.getPath()), mzmap.getPath(), new java.util.ArrayList<>()));
        String saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8").replaceAll(">\\s+<", "><");
        assertTrue(saved, saved.contains("<DivideLabel><Label expression=\"[xbh]\"/><UnionLabel>"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void select(Spinner spinner, String shown) {
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (shown.equals(adapter.getItem(i))) spinner.setSelection(i);
        }
    }
}
