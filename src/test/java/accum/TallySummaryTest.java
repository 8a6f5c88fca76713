package accum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.bean.TempHeadBean;
import com.dradavo.accumulation.rule.RuleResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradavo.mapzone.login.bean.LoginSet;

/**
 * The tally summary of a sample plot: rows of one species and diameter are merged, and the
 * species row sums the trees' volumes (0.1 + 0.2 at 14 cm and 0.35 at 20 cm give 0.65 m³).
 */
@RunWith(RobolectricTestRunner.class)
public class TallySummaryTest {

    @Test
    public void speciesRowSumsTheTreeVolumes() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks(); // as the start does
        LoginSet.userInfo.setToken("t");
        LoginSet.userInfo.setUserID("1001");
        DBManager db = DBManager.getInstance();
        db.initDB(app, "1001"); // what login's "initMzDir" ends in

        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S9");
        db.getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = new SubCompartmentPlot();
        plot.setPLOT_ID("P9");
        plot.setSUBCOMPARTMENT_ID("S9");
        plot.setPLOT_NAME("样地1");
        db.getSubCompartmentPlotDao().insert(plot);
        tree(db, "R1", "14", 1, "0.1");
        tree(db, "R2", "14", 2, "0.2");
        tree(db, "R3", "20", 1, "0.35");

        RuleResultActivity activity = Robolectric.buildActivity(RuleResultActivity.class,
                new Intent(app, RuleResultActivity.class).putExtra("PLOT_ID", "P9")).setup().get();
        ExpandableListAdapter head = ((ExpandableListView) activity.findViewById(R.id.head_view)).getExpandableListAdapter();
        TempHeadBean species = (TempHeadBean) head.getChild(0, 1);
        assertEquals(0.65, species.getXuji(), 1e-9);
        assertEquals(4.0, species.getCut(), 0);
    }

    private static void tree(DBManager db, String guid, String dbh, int cut, String volume) {
        SubCompartmentPlotTree t = new SubCompartmentPlotTree();
        t.setMZGUID(guid);
        t.setPLOT_ID("P9");
        t.setSPECIES("101");
        t.setDBH(dbh);
        t.setCUT_TREES(cut);
        t.setVOL_UNARY(volume);
        db.getSubCompartmentPlotTreeDao().insert(t);
    }
}
