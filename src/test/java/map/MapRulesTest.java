package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvetec.api.foundation.mzEnviroment;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.map.render.SpatialOps;
import layer.Projection;
import layer.ZoneType;
import sketch.SketchUtils;

/**
 * The rules the map's measuring and tap selection rest on: lengths and areas in metres on the
 * Gauss-Kruger zone that is named, from the geometry's coordinate system; a tap selects what its
 * touch box meets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapRulesTest {
    private static final Projection CGCS2000 = Projection.fromCode(4490);

    /** The triangle (110, 30), (110.01, 30), (110.01, 30.01): legs of about 965 m and 1109 m. */
    private static PolygonGeometry triangle(int srid) {
        mzRing ring = new mzRing();
        ring.addPointByXY(110, 30);
        ring.addPointByXY(110.01, 30);
        ring.addPointByXY(110.01, 30.01);
        mzPolygon polygon = new mzPolygon();
        polygon.addRing(ring);
        polygon.setSRID(srid);
        return new PolygonGeometry(Projection.fromCode(srid), polygon);
    }

    @Test
    public void measuresInMetresOnTheNamedZone() {
        new mzEnviroment().setSpatialReferenceConfigFilePath("src/main/assets/spatialreference.cfg");
        PolygonGeometry polygon = triangle(4490);
        assertEquals(534908, polygon.getAreaAt(ZoneType.ZoneType3), 300);
        assertEquals(534908, polygon.getAreaAt(ZoneType.ZoneType6), 300); // both zones have 111 E as their meridian
        assertEquals(3543.4, polygon.getPerimeterAt(ZoneType.ZoneType3), 1);
        // the stand-volume survey's call reads the SRID where a zone is named: the 3 degree zone
        assertEquals(534908, SketchUtils.getAreaValue(polygon, "3", "4490", ""), 300);

        mzPath path = new mzPath();
        path.addPointByXY(110.005, 30.002);
        path.addPointByXY(110.007, 30.002);
        path.setSRID(4490);
        assertEquals(193.0, new PolylineGeometry(CGCS2000, path).getLengthAt(ZoneType.ZoneType3), 0.5);

    }

    @Test
    public void aTouchBoxSelectsWhatItMeets() {
        PolygonGeometry polygon = triangle(4490);
        assertTrue(SpatialOps.intersectsEnvelope(polygon, new Envelope(CGCS2000, 110.007, 110.0072, 30.002, 30.0022)));
        assertTrue(SpatialOps.intersectsEnvelope(polygon, new Envelope(CGCS2000, 110.0095, 110.0105, 30.004, 30.005)));
        assertFalse(SpatialOps.intersectsEnvelope(polygon, new Envelope(CGCS2000, 110.002, 110.003, 30.007, 30.008)));

        mzPath path = new mzPath();
        path.addPointByXY(110, 30);
        path.addPointByXY(110.01, 30.01);
        path.setSRID(4490);
        assertTrue(SpatialOps.intersectsEnvelope(new PolylineGeometry(CGCS2000, path),
                new Envelope(CGCS2000, 110.0049, 110.0051, 30.0049, 30.0051)));
    }

    @Test
    public void aLineAcrossAPolygonCutsIt() {
        mzPath path = new mzPath();
        path.addPointByXY(110.005, 29.99);
        path.addPointByXY(110.005, 30.02);
        path.setSRID(4490);
        List<Geometry2> pieces = new ArrayList<>();
        SpatialOps.cutFeatures(new PolylineGeometry(CGCS2000, path), Arrays.<Geometry2>asList(triangle(4490)), Arrays.asList(1),
                pieces, new ArrayList<>(), new ArrayList<>());
        assertEquals(1, pieces.size());
    }
}
