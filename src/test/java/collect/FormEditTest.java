package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradavo.mapzone.activity.DetailsActivity;
import data.DataRow;

/**
 * Editing a feature's attributes in the full-screen form: DetailsActivity opens the XB record of
 * the default project, and a value typed into a cell is saved the way the form's field editors
 * save it (set on the form's row, then saveField); the feature keeps its shape.
 */
@RunWith(RobolectricTestRunner.class)
public class FormEditTest {

    @Test
    public void valueEnteredInFormIsSavedToTheFeature() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0012");
        DefaultProject.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id));
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        DataRow row = activity.getFormView().getForm().getCell("XB", 0);
        assertEquals("0012", row.getValue("XBH"));
        row.setValue("DI_LEI", "0111");
        row.saveField("DI_LEI");

        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, DefaultProject.dbPath());
        source.open();
        UniNativeDBCursor saved = new UniNativeDB(source.getInnerPointer()).rawQuery2("SELECT XBH, DI_LEI FROM XB WHERE PK_UID = " + id);
        assertTrue(saved.moveToNext());
        assertEquals("0012", saved.getValue(0));
        assertEquals("0111", saved.getValue(1));
        saved.close();
        mzPolygon shape = (mzPolygon) source.getDatasetByIndex(0).getFeature(id).getGeometry();
        assertEquals(0.0001, shape.getArea() * 2, 1e-9);
        source.dispose();
    }
}
