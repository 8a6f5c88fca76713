package layers;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerSettingActivity;
import app.project.MapDocumentManager;

/** The settings of the main screen's layer 小班: a scale range and an opacity left by back are saved in the map document. */
@RunWith(RobolectricTestRunner.class)
public class LayerSettingTest {
    @Test
    public void scaleRangeAndOpacityAreSaved() throws Exception {
        ShortcutLayerTest.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayerSettingActivity.class)
                .putExtra("FeatureLayerName", "小班");
        saveAndCheck(Robolectric.buildActivity(LayerSettingActivity.class, intent).setup().get());
    }

    private static void saveAndCheck(android.app.Activity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_zoom_out_layer_activity)).setText("50000");
        ((EditText) activity.findViewById(R.id.et_zoom_in_layer_activity)).setText("1000");
        ((SeekBar) activity.findViewById(R.id.seekbar_alphy)).setProgress(55);
        File mzmap = new File(MapDocumentManager.getInstance(activity).getCurrentProject().getTitle());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String saved = "";
        for (int i = 0; i < 100 && !(saved.contains("min-scale=\"50000.0\"") && saved.contains("max-scale=\"1000.0\"") && saved.contains("opacity=\"200\"")); i++) { // the document is written in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = new String(Files.readAllBytes(mzmap.toPath()), "UTF-8");
        }
        assertTrue(saved, saved.contains("min-scale=\"50000.0\"") && saved.contains("max-scale=\"1000.0\"") && saved.contains("opacity=\"200\""));
    }
}
