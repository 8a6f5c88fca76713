package nativeengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzDatasetVector;
import com.lorvetec.api.spatialdatabase.mzFeature;
import com.lorvetec.api.spatialdatabase.mzProviderManager;
import com.lorvetec.api.superauthority.mzDradavoAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.io.WKTReader;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The native engine stand-in (stubs/nativeengine) under the own classes that declare the natives. */
@RunWith(RobolectricTestRunner.class)
public class NativeEngineTest {
    @Test
    public void defaultProjectTakesAPolygonFeature() throws Exception {
        File zdb = new File(Files.createTempDirectory("project").toFile(), "LDT.zdb");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath());
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, zdb.getPath());
        assertTrue(source.open());
        assertEquals(1, source.getDatasetCount());
        mzDatasetVector layer = source.getDatasetByIndex(0);
        assertEquals(6, layer.getType());

        UniNativeDB db = new UniNativeDB(source.getInnerPointer());
        UniNativeDBCursor fields = db.rawQuery2("SELECT S_FIELDNAME FROM FL_SYS_TABLEMETADATA WHERE S_TABLEID = '"
                + layer.getName() + "' ORDER BY I_FIELDID");
        List<String> names = new ArrayList<>();
        while (fields.moveToNext()) names.add(fields.getValue(0));
        fields.close();
        assertTrue(names.contains("XBH"));

        mzRing ring = new mzRing();
        ring.addPointByXY(0, 0);
        ring.addPointByXY(10, 0);
        ring.addPointByXY(10, 20);
        ring.addPointByXY(0, 20);
        mzPolygon polygon = new mzPolygon();
        polygon.addRing(ring);
        mzFeature feature = new mzFeature();
        feature.setGeometry(polygon);
        feature.setValueString("XBH", "0012");
        int id = layer.addFeature(feature);

        mzPolygon back = (mzPolygon) layer.getFeature(id).getGeometry();
        assertEquals(200, back.getArea(), 1e-9);
        assertEquals(60, back.getLength(), 1e-9);
        double buffered = new WKTReader().read(mzConverter.toWKT(back)).buffer(1).getArea();
        assertEquals(200 + 60 + Math.PI, buffered, 0.05);
        UniNativeDBCursor row = db.rawQuery2("SELECT XBH FROM XB WHERE PK_UID = " + id);
        assertTrue(row.moveToNext());
        assertEquals("0012", row.getValue(0));
        row.close();

        assertEquals(0, mzDradavoAuth.getModuleCount());
        assertTrue(mzDradavoAuth.checkModuleValid(1, 1, "any") <= 0);
    }
}
