package nativeengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzDatasetVector;
import com.lorvetec.api.spatialdatabase.mzFeature;
import com.lorvetec.api.foundation.mzEnviroment;
import com.lorvetec.api.spatialdatabase.mzProviderManager;
import com.lorvetec.api.spatialdatabase.mzShapeIO;
import com.lorvetec.api.spatialreference.mzSpatialReferenceFactory;
import com.lorvetec.api.superauthority.mzDradavoAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.io.WKTReader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The native engine stand-in (stubs/nativeengine) under the own classes that declare the natives;
 * a plain Application, since the engine needs none of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeEngineTest {
    @Test
    public void defaultProjectTakesAPolygonFeature() throws Exception {
        File zdb = new File(Files.createTempDirectory("project").toFile(), "LDT.zdb");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath());
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, zdb.getPath());
        assertTrue(source.open());
        assertEquals(2, source.getDatasetCount()); // XB and the tracks' FS_TRACK_PL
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

    @Test
    public void layerGoesToAShapeFileAndBack() throws Exception {
        File dir = Files.createTempDirectory("shape").toFile();
        File zdb = new File(dir, "LDT.zdb");
        Files.copy(new File("src/main/assets/默认工程/LDT.zdb").toPath(), zdb.toPath());
        new mzEnviroment().setSpatialReferenceConfigFilePath("src/main/assets/spatialreference.cfg");
        assertEquals(4549, new mzSpatialReferenceFactory().getSridByProj4String(
                "+proj=tmerc +lat_0=0 +lon_0=120 +k=1 +x_0=500000 +y_0=0 +ellps=GRS80 +units=m +no_defs"));
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, zdb.getPath());
        assertTrue(source.open());
        UniNativeDB db = new UniNativeDB(source.getInnerPointer());
        assertEquals(0, db.execSql("INSERT INTO XB (XBH, GEOMETRY) VALUES ('0012', X'"
                + "0103000000010000000500000000000000000000000000000000000000000000000000244000000000000000000000000000002440"
                + "0000000000003440000000000000000000000000000034400000000000000000000000000000000000')"));
        assertEquals(0, mzShapeIO.zdbPointerToShape(source.getInnerPointer(), "XB", dir.getPath(), "xb", "", false));
        assertTrue(new File(dir, "xb.prj").isFile());
        assertEquals(0, mzShapeIO.shapeToZdbPointer(new File(dir, "xb.shp").getPath(), source.getInnerPointer(),
                "XB2", "小班2", 4490, 2, ""));
        source.reloadDatasets();
        assertEquals(3, source.getDatasetCount());
        mzDatasetVector copy = source.getDatasetByIndex(2);
        assertEquals("小班2", copy.getAlias());
        assertEquals(200, ((mzPolygon) copy.getFeature(1).getGeometry()).getArea(), 1e-9);
        UniNativeDBCursor row = db.rawQuery2("SELECT XBH FROM XB2");
        assertTrue(row.moveToNext());
        assertEquals("0012", row.getValue(0));
        row.close();
    }
}
