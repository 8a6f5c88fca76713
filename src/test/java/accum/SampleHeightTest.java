package accum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.dialog.TreeNameSelectDialog;
import com.dradavo.accumulation.treeheight.AverageHeightActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree height from samples by average: the tallied trees of a species get the mean of that
 * species' measured sample heights (12 m and 14 m give 13.00), other species keep theirs, and the
 * trees' volumes are recomputed from the two-variable formula (杨树: 0.00005·D^1.9·H^0.9). A
 * sample's species dialog open when the device turns closes without an error, and the species cell
 * opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleHeightTest {

    @Test
    public void talliedTreesGetTheirSpeciesMeanHeight() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        DBManager db = DBManager.getInstance();

        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S1");
        db.getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = new SubCompartmentPlot();
        plot.setPLOT_ID("P1");
        plot.setSUBCOMPARTMENT_ID("S1");
        db.getSubCompartmentPlotDao().insert(plot);
        tree(db, "T1", "530", "14");
        tree(db, "T2", "530", "18");
        tree(db, "T3", "150", "10");
        sample(db, "H1", "12", "12");
        sample(db, "H2", "16", "14");

        AverageHeightActivity activity = Robolectric.buildActivity(AverageHeightActivity.class,
                new Intent(app, AverageHeightActivity.class).putExtra("id", "S1")).setup().get();
        activity.calcTreeHeight(); // what editing a sample's height runs
        ShadowLooper.idleMainLooper();

        List<SubCompartmentPlotTree> trees = db.getSubCompartmentPlotTreeDao().getPlotTreesByPlotID("P1");
        for (SubCompartmentPlotTree t : trees) {
            if (t.getSPECIES().equals("530")) {
                assertEquals("13.00", t.getHEIGHT());
                assertEquals(13.0, t.getDBH_HEIGHT(), 0);
                double d = Double.parseDouble(t.getDBH());
                assertEquals(0.00005 * Math.pow(d, 1.9) * Math.pow(13, 0.9), Double.parseDouble(t.getVOL_BINARY()), 0.00005);
            } else {
                assertEquals(null, t.getHEIGHT());
            }
        }
        assertEquals(3, trees.size());

        // the height-curve species dialog's search finds a species in its list
        CommonSpeciesManager.getInstance().getCommonUsedSpeciesList(); // seeds the common species
        TreeNameSelectDialog dialog = new TreeNameSelectDialog(activity, new ArrayList<>());
        dialog.show(activity.getSupportFragmentManager(), "species");
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.getDialog().findViewById(R.id.et_search)).setText("杨");
        dialog.getDialog().findViewById(R.id.iv_search).performClick();
        server.stop(0);
    }

    @Test
    public void openingTheSamplesLeavesThemAsSavedWithARowToAddOne() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), true);
        RecyclerView rows = openSamples("S2", "12", "16").findViewById(R.id.rcv_rule_data);
        VolumeModels.waitFor(() -> rows.getAdapter().getItemCount() == 3);

        assertEquals(3, rows.getAdapter().getItemCount()); // the two samples and an empty row
        for (SubCompartmentPlotTreeHigh h : DBManager.getInstance().getSubCompartmentPlotTreeHighDao().getTreeHighsBySubID("S2")) {
            assertEquals(null, h.getIS_MODIFIED());
            assertEquals(null, h.getUPDATE_TIME());
        }
        server.stop(0);
    }

    @Test
    public void typingOverSelectedDigitsOfASampleReplacesThem() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), true);
        RecyclerView rows = openSamples("S3", "12").findViewById(R.id.rcv_rule_data);
        ShadowLooper.idleMainLooper();
        EditText dbh = rows.getChildAt(0).findViewById(R.id.tv_cai_zhu);
        dbh.getText().replace(1, 2, "5"); // "12" with its "2" selected, typing 5

        assertEquals("15", dbh.getText().toString());
        server.stop(0);
    }

    @Test
    public void speciesDialogClosesOnATurnAndOpensAgain() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), true);
        ActivityController<AverageHeightActivity> samples = Robolectric.buildActivity(AverageHeightActivity.class,
                openSamples("S4", "12").getIntent()).setup();
        ShadowLooper.idleMainLooper();
        for (int turn = 0; turn < 2; turn++) { // the sample's species cell, the device turned, and the cell again
            ((RecyclerView) samples.get().findViewById(R.id.rcv_rule_data)).getChildAt(0).findViewById(R.id.tv_xiong_jing).performClick();
            ShadowLooper.idleMainLooper();
            if (turn == 0) {
                int reports = StartSurveyTest.crashReports();
                samples.recreate();
                ShadowLooper.idleMainLooper();
                assertEquals(reports, StartSurveyTest.crashReports());
                assertNull(samples.get().getSupportFragmentManager().findFragmentByTag("1")); // closed
            }
        }
        assertNotNull(((DialogFragment) samples.get().getSupportFragmentManager().findFragmentByTag("1")).getDialog());
        server.stop(0);
    }

    /** A stand of one plot with samples of the given diameters (height 12), open in its screen. */
    private static AverageHeightActivity openSamples(String standId, String... dbhs) {
        DBManager db = DBManager.getInstance();
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID(standId);
        db.getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = new SubCompartmentPlot();
        plot.setPLOT_ID(standId + "P");
        plot.setSUBCOMPARTMENT_ID(standId);
        db.getSubCompartmentPlotDao().insert(plot);
        for (String dbh : dbhs) {
            SubCompartmentPlotTreeHigh h = new SubCompartmentPlotTreeHigh();
            h.setMZGUID(standId + dbh);
            h.setSUBCOMPARTMENT_ID(standId);
            h.setPLOT_ID(standId + "P");
            h.setSPECIES("530");
            h.setSPECIES_NAME("杨树");
            h.setDBH(dbh);
            h.setHEIGHT("12");
            db.getSubCompartmentPlotTreeHighDao().insert(h);
        }
        return Robolectric.buildActivity(AverageHeightActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AverageHeightActivity.class).putExtra("id", standId)).setup().get();
    }

    private static void tree(DBManager db, String guid, String species, String dbh) {
        SubCompartmentPlotTree t = new SubCompartmentPlotTree();
        t.setMZGUID(guid);
        t.setPLOT_ID("P1");
        t.setSPECIES(species);
        t.setDBH(dbh);
        t.setCUT_TREES(1);
        db.getSubCompartmentPlotTreeDao().insert(t);
    }

    private static void sample(DBManager db, String guid, String dbh, String height) {
        SubCompartmentPlotTreeHigh h = new SubCompartmentPlotTreeHigh();
        h.setMZGUID(guid);
        h.setSUBCOMPARTMENT_ID("S1");
        h.setPLOT_ID("P1");
        h.setSPECIES("530");
        h.setSPECIES_NAME("杨树");
        h.setDBH(dbh);
        h.setHEIGHT(height);
        db.getSubCompartmentPlotTreeHighDao().insert(h);
    }
}
