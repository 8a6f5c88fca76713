package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.geomap.render.GeoMapView;

/** The main screen's map buttons act on the main map (MapControl). */
@RunWith(RobolectricTestRunner.class)
public class MapBrowseTest {

    @Test
    public void zoomButtonChangesTheMapScale() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        double scale = map.getScale();
        main.findViewById(R.id.zoom_out_main_activity).performClick();
        assertEquals(scale / 2, map.getScale(), scale * 1e-6);
    }

    /** 图层简称 lists the default project's layer with its short name. */
    @Test
    public void abbreviationDialogListsTheProjectsLayers() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        RecyclerView layers = main.findViewById(R.id.rv_main_pic_name);
        for (int i = 0; i < 100 && layers.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        main.findViewById(R.id.tv_collect).performClick();
        ListView list = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.layer_abbreviation_dialog_listview);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_layer_name_layer_activity);
        assertEquals("小班", name.getText().toString());
    }
}
