package accum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.AccumulateActivity;
import com.dradavo.accumulation.PlotFragment;
import com.dradavo.accumulation.R;
import com.dradavo.accumulation.ResultFragment;
import com.dradavo.accumulation.base.activity.MapActivity;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.ExportDataBean;
import com.dradavo.accumulation.base.config.Constants;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.export.ExportUtil;
import com.dradavo.accumulation.base.map.JSInterface;
import com.dradavo.accumulation.base.utils.Utils;
import com.dradavo.accumulation.bean.TempHeadBean;
import com.dradavo.accumulation.rule.RuleActivity;
import com.dradavo.accumulation.rule.RuleResultActivity;
import com.dradavo.accumulation.rule.RuleSettingActivity;
import com.calvira.dradavo.listen.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import app.util.AppSettings;

/**
 * The tally summary of a sample plot: rows of one species and diameter are merged, and the
 * species row sums the trees' volumes (0.1 + 0.2 at 14 cm and 0.35 at 20 cm give 0.65 m³). A
 * tallied tree gets its volume from its species' formula in the area model (杨树 16 cm:
 * 0.00008·16^2.4 = 0.0621 m³), and the stand's results (a 666.67 m² plot in a 30 亩 stand) show
 * and export the totals and per-hectare figures, each under its label, below the stand's name; 分享
 * hands the result image to the share chooser. The tally's 设置 switches between 实时 and 径阶.
 * Opening the tally marks no tree edited, and a species' 径阶 rows follow the plot's own range.
 * A plot's xls on the larger template (more than five height species) keeps each species' heights
 * under its name, in the upper and the lower table; on the smaller one, the heights of one entry
 * each get a row above the footer. A new plot's dialog open when the device turns
 * closes without an error, and 添加 opens it again; so does the tally's species dialog, and its add
 * chip opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TallySummaryTest {

    @Test
    public void speciesRowSumsTheTreeVolumes() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, false);
        DBManager db = DBManager.getInstance();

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
        lay(activity.getWindow().getDecorView()); // the tool bar on top, then the plot's name over the tables
        TextView name = activity.findViewById(R.id.tv_head);
        assertTrue(y(activity.findViewById(R.id.toolbar)) < y(name) && y(name) < y(activity.findViewById(R.id.head_view)) && name.getWidth() > 0);
        assertEquals("样地1", name.getText().toString());
        server.stop(0);
    }

    @Test
    public void talliedTreesGetTheirFormulaVolumes() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S2");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S2");
        tree("T1", plot, "530", "杨树", "16", null);
        tree("T2", plot, "150", "油松", "20", null);

        RuleActivity tally = Robolectric.buildActivity(RuleActivity.class,
                new Intent(app, RuleActivity.class).putExtra("id", plot.getPLOT_ID())).setup().get();
        RecyclerView chips = tally.findViewById(R.id.rcv_tree_name);
        RecyclerView rows = tally.findViewById(R.id.rcv_rule_data);
        String[] guids = {"T1", "T2"};
        for (int i = 0; i < 2; i++) { // the species chip, its row's diameter, then 采伐 +1
            lay(chips).findViewHolderForAdapterPosition(i).itemView.performClick();
            View row = lay(rows).findViewHolderForAdapterPosition(0).itemView;
            row.findViewById(R.id.tv_xiong_jing).requestFocus();
            row.findViewById(R.id.btn_add_one).performClick();
            String guid = guids[i];
            VolumeModels.waitFor(() -> volume(guid) != null);
            Thread.sleep(650); // a user's next taps come after the chips' and 添加's 600 ms click throttle
        }
        assertEquals("0.0621", volume("T1"));
        assertEquals("0.1078", volume("T2"));

        // what a user sees: the tool bar on top, over the header's words; each row's cells side by
        // side under them; a selected row's − / + and, as it is not the last row, 删除
        lay(chips).findViewHolderForAdapterPosition(0).itemView.performClick(); // 杨树: its tree and the row added after it
        lay(tally.getWindow().getDecorView());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_xiong_jing).requestFocus();
        lay(tally.getWindow().getDecorView());
        View head = tally.findViewById(R.id.cl_head_view);
        assertTrue(y(tally.findViewById(R.id.toolbar)) < y(head) && y(head) < y(row));
        int[][] columns = {{R.id.ll_xiong_jing, R.id.tv_xiong_jing}, {R.id.ll_cai_zhu, R.id.tv_cai_zhu}, {R.id.ll_ji_xuji, R.id.tv_ji_xuji}};
        int right = 0;
        for (int[] c : columns) {
            View word = head.findViewById(c[0]), cell = row.findViewById(c[1]);
            assertTrue(shows(word) && cell.getWidth() > 0 && x(cell) >= right && Math.abs(x(cell) - x(word)) < 4);
            right = x(cell) + cell.getWidth();
        }
        assertEquals("采伐", ((TextView) head.findViewById(R.id.tv_cai_zhu)).getText().toString());
        for (int id : new int[]{R.id.btn_add_one, R.id.btn_subtract_one, R.id.btn_delete}) {
            View control = row.findViewById(id);
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0 && y(control) > y(row.findViewById(R.id.tv_cai_zhu)));
        }
        tally.findViewById(R.id.iv_setting).performClick(); // 设置: from 实时 to 径阶
        RuleSettingActivity settings = Robolectric.buildActivity(RuleSettingActivity.class, shadowOf(tally).getNextStartedActivity()).setup().get();
        RadioButton byClass = settings.findViewById(R.id.rb_jing_jie);
        assertTrue(byClass.getParent() == settings.findViewById(R.id.rg_shape) && byClass.getWidth() > 0);
        byClass.performClick();
        assertFalse(((RadioButton) settings.findViewById(R.id.rb_real_time)).isChecked());
        VolumeModels.waitFor(() -> "1".equals(Utils.getCalMode())); // saved as the prompt to drop the tally shows
        assertEquals("1", Utils.getCalMode());
        server.stop(0);
    }

    @Test
    public void openingTheTallyLeavesUneditedTreesUnmodified() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S4");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S4");
        tree("S4-T", plot, "530", "杨树", "16", null);
        SubCompartmentPlotTree synced = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByMZID("S4-T");
        synced.setIS_MODIFIED("0"); // as after a sync
        DBManager.getInstance().getSubCompartmentPlotTreeDao().update(synced);

        RuleActivity tally = Robolectric.buildActivity(RuleActivity.class,
                new Intent(app, RuleActivity.class).putExtra("id", plot.getPLOT_ID())).setup().get();
        RecyclerView rows = tally.findViewById(R.id.rcv_rule_data);
        assertEquals("16", ((TextView) lay(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_xiong_jing)).getText().toString());
        assertEquals("0", DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByMZID("S4-T").getIS_MODIFIED());
        server.stop(0);
    }

    @Test
    public void classRowsFollowThePlotsOwnRange() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        Utils.setCalMode("1"); // 径阶
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S8");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(plot(DBManager.getInstance(), "S8").getPLOT_ID());
        plot.setDBH_RANGE("{8,12}"); // the plot's own range, narrower than the settings' 6–60
        DBManager.getInstance().getSubCompartmentPlotDao().update(plot);

        RuleActivity tally = Robolectric.buildActivity(RuleActivity.class,
                new Intent(app, RuleActivity.class).putExtra("id", plot.getPLOT_ID())).setup().get();
        com.dradavo.accumulation.base.db.entity.Species poplar = new com.dradavo.accumulation.base.db.entity.Species();
        poplar.setSPECIES("530");
        poplar.setNAME("杨树");
        tally.insertDataByTreeChanged(poplar);
        List<String> classes = new ArrayList<>();
        for (SubCompartmentPlotTree t : DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotIDAndSpecie(plot.getPLOT_ID(), "530")) {
            classes.add(t.getDBH());
        }
        assertEquals(Arrays.asList("-1", "8", "10", "12"), classes); // the header row, then the plot's classes
        server.stop(0);
    }

    @Test
    public void resultsAndExportShowTheStandTotals() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"S3\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":112.5,\"gpsy\":37.8,\"area\":\"20000\",\"name\":\"3号小班\"}");
        ShadowLooper.idleMainLooper();
        AccumulateActivity survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S3");
        tree("T1", plot, "530", "杨树", "16", "0.0621");
        tree("T2", plot, "150", "油松", "20", "0.1078");

        survey.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View results = survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResultFragment).findFirst().get().getView();
        List<String> shown = new ArrayList<>();
        VolumeModels.waitFor(() -> {
            shown.clear();
            texts(results, shown);
            return shown.contains("5.0970");
        });
        assertEquals("5.0970", shown.get(shown.indexOf("蓄积(m³)") + 1)); // 0.1699 m³ on 666.67 m², 2 ha
        assertEquals("2.5485", shown.get(shown.indexOf("公顷蓄积(m³)") + 1));
        assertEquals("29", shown.get(shown.indexOf("公顷株数(株)") + 1));
        assertTrue(shown.contains("3号小班")); // the name stays above the results

        File exports = new File(app.getPhoneDir() + "Export");
        results.findViewById(R.id.cal_result_export_tv).performClick();
        VolumeModels.waitFor(() -> exports.list() != null && exports.list().length == 1 && exports.list()[0].startsWith("林地通"));
        try (HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(exports.listFiles()[0]))) {
            Sheet sum = xls.getSheetAt(0);
            assertEquals(Arrays.asList("蓄积", "5.0970"), cells(sum.getRow(9), 0, 1));
            assertEquals(Arrays.asList("公顷蓄积", "2.5485", "公顷株数", "29"), cells(sum.getRow(12), 0, 1, 5, 6));
            assertEquals(Arrays.asList("树种组成(蓄积)", "6油松4杨树"), cells(sum.getRow(8), 0, 1));
            Sheet plotSheet = xls.getSheetAt(2);
            assertEquals(Arrays.asList("杨树", "16", "0.0621"), cells(plotSheet.getRow(12), 0, 1, 6));
            assertEquals("油松检尺调查表", plotSheet.getRow(13).getCell(0).getStringCellValue());
            assertEquals(Arrays.asList("油松", "20", "0.1078"), cells(plotSheet.getRow(15), 0, 1, 6));
            assertEquals(Arrays.asList("计算模型", "山西省一元二元材积模型"), cells(plotSheet.getRow(16), 0, 1));
        }
        while (shadowOf(survey).getNextStartedActivity() != null) ;
        results.findViewById(R.id.cal_result_share_tv).performClick(); // 分享: the result image to the chooser
        VolumeModels.waitFor(() -> shadowOf(survey).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(survey).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        server.stop(0);
    }

    @Test
    public void plotRowShowsItsTallyCount() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"S7\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":112.5,\"gpsy\":37.8,\"area\":\"20000\",\"name\":\"4号小班\"}");
        ShadowLooper.idleMainLooper();
        AccumulateActivity survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S7");
        tree("S7-T1", plot, "530", "杨树", "16", "0.0621");
        tree("S7-T2", plot, "150", "油松", "20", "0.1078");

        survey.viewPager.setCurrentItem(1); // 检尺: the plot's row counts its two tallied trees
        ShadowLooper.idleMainLooper();
        RecyclerView rows = survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlotFragment).findFirst().get().getView().findViewById(R.id.rcv_data);
        View row = lay(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("株数2株", ((TextView) row.findViewById(R.id.tv_zhushu_desc)).getText().toString());
        server.stop(0);
    }

    @Test
    public void newPlotDialogClosesOnATurnAndAddsThePlotWhenOpenedAgain() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"S8\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":112.5,\"gpsy\":37.8,\"area\":\"20000\",\"name\":\"8号小班\"}");
        ShadowLooper.idleMainLooper();
        ActivityController<AccumulateActivity> survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        for (int turn = 0; turn < 2; turn++) { // 添加 on the 检尺 page, the device turned, and 添加 again
            survey.get().viewPager.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            survey.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PlotFragment)
                    .findFirst().get().getView().findViewById(R.id.ll_item_add_jian_chi).performClick();
            ShadowLooper.idleMainLooper();
            if (turn == 0) {
                int reports = StartSurveyTest.crashReports();
                survey.recreate();
                ShadowLooper.idleMainLooper();
                assertEquals(reports, StartSurveyTest.crashReports());
                assertNull(survey.get().getSupportFragmentManager().findFragmentByTag("3")); // closed
            }
        }
        ((DialogFragment) survey.get().getSupportFragmentManager().findFragmentByTag("3")).requireView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees("S8").size());
        server.stop(0);
    }

    @Test
    public void speciesDialogClosesOnATurnAndOpensAgain() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S5");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S5");
        tree("S5-T", plot, "530", "杨树", "16", null);
        ActivityController<RuleActivity> tally = Robolectric.buildActivity(RuleActivity.class,
                new Intent(app, RuleActivity.class).putExtra("id", plot.getPLOT_ID())).setup();
        for (int turn = 0; turn < 2; turn++) { // the species' add chip, the device turned, and the chip again
            RecyclerView chips = lay(tally.get().findViewById(R.id.rcv_tree_name));
            chips.findViewHolderForAdapterPosition(chips.getAdapter().getItemCount() - 1).itemView.performClick();
            ShadowLooper.idleMainLooper();
            if (turn == 0) {
                int reports = StartSurveyTest.crashReports();
                tally.recreate();
                ShadowLooper.idleMainLooper();
                assertEquals(reports, StartSurveyTest.crashReports());
                assertNull(tally.get().getSupportFragmentManager().findFragmentByTag("1")); // closed
            }
        }
        assertTrue(((DialogFragment) tally.get().getSupportFragmentManager().findFragmentByTag("1")).getDialog().isShowing());
        server.stop(0);
    }

    @Test
    public void storedChangedStandsAreRecalculatedPastAMissingOne() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        DBManager.getInstance().closeDaseBase(); // this run's databases, not an earlier test's
        HttpServer server = VolumeModels.signIn(app, true);
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S5");
        stand.setTOTAL_AREA("30");
        stand.setAREA_UNIT("亩");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = plot(DBManager.getInstance(), "S5");
        tree("S5-T1", plot, "530", "杨树", "16", "0.0621");
        // the stands changed last time: one deleted since, then S5; the next opening recalculates them
        AppSettings.getInstance().setString(Constants.LAST_CHANGE_SUBCOMPARTMENT, "[\"S4\",\"S5\"]");
        DBManager.getInstance().closeDaseBase();
        app.onEventMainThread("initMzDir");
        VolumeModels.waitFor(() -> DBManager.getInstance().isUserBaseOpen()
                && AppSettings.getInstance().getString3(Constants.LAST_CHANGE_SUBCOMPARTMENT).isEmpty());
        assertTrue(DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("S5").getTREES() > 0); // its tally counted
        server.stop(0);
    }

    @Test
    public void mapAreaReachesTheWholeStandsPlot() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, true);
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("S6");
        stand.setSUVEY_TPYE("1"); // 全林检尺: the plot is the whole stand
        stand.setTOTAL_AREA("25");
        stand.setAREA_UNIT("亩");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        plot(DBManager.getInstance(), "S6");

        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(app, MapActivity.class).putExtra("PLOT_ID", "S6")).setup().get();
        ((JSInterface) shadowOf((WebView) map.findViewById(R.id.web_view_map)).getJavascriptInterface("android"))
                .listenerMeasureResult("{\"status\":\"add\",\"geometry\":\"POLYGON((0 0,100 0,100 133.334,0 133.334,0 0))\",\"value\":\"13333.4\"}");
        VolumeModels.waitFor(() -> !"25".equals(DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("S6").getTOTAL_AREA()));
        map.onBackPressed(); // back to the record, which the new area has reached
        String area = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("S6").getTOTAL_AREA();
        assertEquals(20.0, Double.parseDouble(area), 1e-9);
        assertEquals(area, DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees("S6").get(0).getPLOT_AREA());
        server.stop(0);
    }

    @Test
    public void lowerHeightTableKeepsAllItsRows() throws Exception {
        // A..E above, A with four trees; F's two trees in the lower table, rows 27 and 28
        Sheet s = exportMore("A", "B", "C", "D", "E", "A", "A", "A", "F", "F");
        assertEquals(Arrays.asList("8", "9"), Arrays.asList(at(s, 27, 1), at(s, 28, 1)));
    }

    @Test
    public void upperHeightTableHasRowsForItsLargestSpecies() throws Exception {
        // F listed first but sixth by name; E's three trees go to the upper table, column 9, rows 20 to 22
        Sheet s = exportMore("F", "F", "A", "B", "C", "D", "E", "E", "E");
        assertEquals(Arrays.asList("6", "7", "8"), Arrays.asList(at(s, 20, 9), at(s, 21, 9), at(s, 22, 9)));
    }

    @Test
    public void heightRecordsOfOneEntryGetARowEach() throws Exception {
        // one entry with three of A on the smaller template: rows 16 to 18, the footer's 合计 below them
        ExportDataBean bean = new ExportDataBean();
        LinkedHashMap<String, List<ExportDataBean.TreeHeightInfo>> heights = new LinkedHashMap<>();
        heights.put("0", Arrays.asList(bean.new TreeHeightInfo("A", "6", "8"), bean.new TreeHeightInfo("A", "7", "8"), bean.new TreeHeightInfo("A", "8", "8")));
        Sheet s = export(heights);
        assertEquals(Arrays.asList("6", "7", "8", "合计"), Arrays.asList(at(s, 16, 1), at(s, 17, 1), at(s, 18, 1), at(s, 19, 0)));
    }

    private static SubCompartmentPlot plot(DBManager db, String stand) {
        SubCompartmentPlot plot = new SubCompartmentPlot();
        plot.setPLOT_ID(stand + "-P");
        plot.setSUBCOMPARTMENT_ID(stand);
        plot.setPLOT_NAME("1号标准地");
        plot.setPLOT_FORM("1");
        plot.setPLOT_AREA("666.67");
        plot.setAREA_UNIT("平方米");
        plot.setIS_DELETED("0");
        db.getSubCompartmentPlotDao().insert(plot);
        return plot;
    }

    private static void tree(String guid, SubCompartmentPlot plot, String species, String name, String dbh, String volume) {
        SubCompartmentPlotTree t = new SubCompartmentPlotTree();
        t.setMZGUID(guid);
        t.setPLOT_ID(plot.getPLOT_ID());
        t.setSPECIES(species);
        t.setSPECIES_NAME(name);
        t.setDBH(dbh);
        t.setDBH_TYPE("0");
        t.setCUT_TREES(volume == null ? 0 : 1);
        t.setVOL_UNARY(volume);
        t.setIS_DELETED("0");
        DBManager.getInstance().getSubCompartmentPlotTreeDao().insert(t);
    }

    private static <T extends View> T lay(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** a header word: on screen with room and text */
    private static boolean shows(View cell) {
        TextView word = (TextView) ((ViewGroup) cell).getChildAt(0);
        return cell.isShown() && cell.getWidth() > 0 && word.getText().length() > 0;
    }

    private static String volume(String guid) {
        return DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByMZID(guid).getVOL_UNARY();
    }

    /**
     * Exports one plot with these height species (tree i of DBH i) on ExportUtil's larger template
     * as its code reads it: 11 columns, header rows 0-11, one tally row, the second tally table's
     * title at 13, the two height tables from 17 and 21 (title, header, second header, one data
     * row) and three footer rows.
     */
    private static Sheet exportMore(String... heightSpecies) throws Exception {
        LinkedHashMap<String, List<ExportDataBean.TreeHeightInfo>> heights = new LinkedHashMap<>(); // one tree a key, as ProjectExportUtil
        for (int i = 0; i < heightSpecies.length; i++) heights.put("" + i, Arrays.asList(new ExportDataBean().new TreeHeightInfo(heightSpecies[i], "" + i, "8")));
        return export(heights);
    }

    /**
     * Exports one plot with these height records, on the larger template above or on the smaller
     * one (at most five species): header rows 0-11, one tally row, the height table's title at 13,
     * header, second header, one data row and three footer rows, the first of them 合计.
     */
    private static Sheet export(LinkedHashMap<String, List<ExportDataBean.TreeHeightInfo>> heights) throws Exception {
        File dir = Files.createTempDirectory("more").toFile();
        for (String name : new String[] {"ExportMore.xls", "Export.xls"}) {
            boolean more = name.equals("ExportMore.xls");
            try (HSSFWorkbook template = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Sheet sheet = template.createSheet();
                for (int r = 0; r < (more ? 28 : 20); r++) {
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < 11; c++) row.createCell(c).setCellValue(r == 13 && c == 0 ? (more ? "检尺调查表-2" : "树高测量调查表")
                            : !more && r == 17 && c == 0 ? "合计" : "");
                }
                template.write(out);
            }
        }
        ExportDataBean bean = new ExportDataBean();
        bean.setBasicInfo(bean.new BasicInfo(null, null, null, null, null, null, null, null));
        bean.setStatisticalResult(bean.new StatisticalResult());
        TreeMap<Integer, List<ExportDataBean.TreeInfo>> tally = new TreeMap<>();
        tally.put(1, Arrays.asList(bean.new TreeInfo("A", "1", "0.1")));
        bean.setScaleSurvey(tally);
        bean.setTreeHeightInfo(heights);
        ExportUtil.INSTANCE.exportExcelByFile(dir.getPath(), "Export.xls", "ExportMore.xls", dir.getPath() + "/", "plot.xls", bean, true,
                new ResultCallback<String>() {
                    @Override
                    protected void onResult_try(boolean success, String result) {
                    }
                });
        return new HSSFWorkbook(new FileInputStream(new File(dir, "plot.xls"))).getSheetAt(0);
    }

    private static String at(Sheet sheet, int row, int column) {
        Cell cell = sheet.getRow(row).getCell(column);
        return cell == null ? null : cell.getStringCellValue();
    }

    private static List<String> cells(Row row, int... columns) {
        List<String> out = new ArrayList<>();
        for (int c : columns) out.add(row.getCell(c).getStringCellValue());
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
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
