package map;

import static org.junit.Assert.assertEquals;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
