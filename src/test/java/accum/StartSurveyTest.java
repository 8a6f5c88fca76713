package accum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.AccumulateActivity;
import com.dradavo.accumulation.PlotFragment;
import com.dradavo.accumulation.PlotRecordFragment;
import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.activity.CeSuanCanShuActivity;
import com.dradavo.accumulation.base.activity.LocationFragment;
import com.dradavo.accumulation.base.activity.MapActivity;
import com.dradavo.accumulation.base.activity.ModelFragment;
import com.dradavo.accumulation.base.activity.SelectAreaModelActivity2;
import com.dradavo.accumulation.base.activity.SettingShuZhongActivity;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.sun.net.httpserver.HttpServer;
import com.dradavo.accumulation.history.AccumulationHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.AppSettings;

/**
 * A stand-volume survey started for a feature: the form's event reaches the Application, which
 * opens the survey screen, and the screen keeps a sub-compartment row for the feature. Its stand
 * record takes the area model from the parameters the module fetched after sign-in; until a model
 * is chosen the 检尺 page refuses, with its message. A model's 测算参数 leads by its 树种设置 row to the
 * common species, which are listed, deleted and added. The rows of its mode dialogs choose 树高曲线
 * (which brings 添加树高) and 全林检尺. Its 历史 opens the saved surveys, its 地图 a map with room.
 * A mode dialog open when the device turns closes without an error, and its row opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSurveyTest {

    @Test
    public void standRecordTakesTheChosenAreaModel() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, false);
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"F-8\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":112.5,\"gpsy\":37.8,\"area\":\"20000\",\"name\":\"8号小班\"}");
        ShadowLooper.idleMainLooper();
        AccumulateActivity survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        survey.viewPager.setCurrentItem(1); // 检尺 with no model yet
        ShadowLooper.idleMainLooper();
        assertEquals(0, survey.viewPager.getCurrentItem());
        assertEquals("地块名称，计算模型或面积不能为空，请检查！", ShadowToast.getTextOfLatestToast());

        View record = survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlotRecordFragment).findFirst().get().getView();
        record.findViewById(R.id.tv_select_cal_model).performClick();
        SelectAreaModelActivity2 models = Robolectric.buildActivity(SelectAreaModelActivity2.class,
                shadowOf(survey).getNextStartedActivity()).setup().get();
        RecyclerView areas = models.findViewById(R.id.rv_select_area);
        VolumeModels.waitFor(() -> areas.getAdapter().getItemCount() == 2); // 定位, 山西省
        areas.measure(0, 0);
        areas.layout(0, 0, 400, 400);
        areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_area_name).performClick();
        VolumeModels.waitFor(() -> models.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ModelFragment);
        RecyclerView modelRows = models.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.rv_model_list);
        modelRows.measure(0, 0);
        modelRows.layout(0, 0, 400, 400);
        modelRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_settings).performClick(); // 测算参数
        CeSuanCanShuActivity params = Robolectric.buildActivity(CeSuanCanShuActivity.class, shadowOf(models).getNextStartedActivity()).setup().get();
        VolumeModels.waitFor(() -> ((TextView) params.findViewById(R.id.tv_shuzhong)).length() > 0);
        assertTrue(params.findViewById(R.id.linear_setting_sz).getHeight() > 0); // 树种设置
        params.findViewById(R.id.linear_setting_sz).performClick();
        SettingShuZhongActivity species = Robolectric.buildActivity(SettingShuZhongActivity.class, shadowOf(params).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView common = species.findViewById(R.id.recycle_view); // 杨树, 油松: delete 油松, add it back from the panel
        assertTrue(common.getChildCount() == 2 && common.getChildAt(1).findViewById(R.id.iv_delete).getHeight() > 0);
        common.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, common.getChildCount());
        species.findViewById(R.id.iv_floatBtn).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView others = ((DialogFragment) species.getSupportFragmentManager().findFragmentByTag("SettingShuZhongDialogFragment")).getDialog().findViewById(R.id.rv_shuZhong);
        others.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, common.getChildCount());
        models.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.tv_sure_area_model).performClick();
        VolumeModels.waitFor(models::isFinishing);

        assertEquals("山西省一元二元材积", ((TextView) record.findViewById(R.id.tv_select_cal_model)).getText().toString());
        assertEquals("1401", DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-8").getM_ID());
        survey.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, survey.viewPager.getCurrentItem());

        // the model set 实测树高, which hides 添加树高; the mode dialogs' rows choose the others
        record.findViewById(R.id.rl_layout_measure_method).performClick();
        choose(survey, R.id.rl_jc_model_line, R.id.tv_jc_method_line, "树高曲线");
        assertEquals("2", DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-8").getHEIGHT_TPYE());
        survey.viewPager.setCurrentItem(0);
        survey.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View plots = survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlotFragment).findFirst().get().getView();
        assertEquals(View.VISIBLE, plots.findViewById(R.id.ll_item_add_tree_height).getVisibility());
        record.findViewById(R.id.rl_layout_jc_method).performClick();
        choose(survey, R.id.rl_jc_model_quan_lin, R.id.tv_jc_method_quan_lin, "全林检尺");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick(); // the prompt: its tally data goes
        assertEquals("全林检尺", ((TextView) record.findViewById(R.id.tv_jc_method_model)).getText().toString());
        assertEquals("1", DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-8").getSUVEY_TPYE());
        server.stop(0);
    }

    @Test
    public void confirmButtonDraggedAsideChoosesNothing() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), false);
        SelectAreaModelActivity2 models = Robolectric.buildActivity(SelectAreaModelActivity2.class).setup().get();
        VolumeModels.waitFor(() -> models.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LocationFragment);
        View sure = models.findViewById(R.id.tv_sure_area_model);
        float x = sure.getX();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}};
        for (int[] step : steps) { // the finger drags it 50 px left, rests, and lifts
            MotionEvent event = MotionEvent.obtain(0, 0, step[0], step[1], 400, 0);
            event.setLocation(10, 10); // on the button, which follows the finger
            sure.dispatchTouchEvent(event);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(x - 50, sure.getX(), 0);
        assertFalse(ShadowToast.showedToast("请选择地区模型！")); // no click
        server.stop(0);
    }

    @Test
    public void surveyOpensForAWholeNumberCoordinate() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, false);
        // the form writes the feature's centre as JSON numbers, so 50.0 arrives as 50
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"F-9\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":50,\"gpsy\":50,\"area\":\"10000\",\"name\":\"9号小班\"}");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AccumulateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(50.0, intent.getDoubleExtra("gpsx", 0), 1e-9);
        server.stop(0);
    }

    @Test
    public void openingARecordWithoutAddressStoresNone() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, false);
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"F-6\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":116.5,\"gpsy\":39.9,\"area\":\"10000\",\"name\":\"6号小班\"}");
        ShadowLooper.idleMainLooper();
        AccumulateActivity survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View record = survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlotRecordFragment).findFirst().get().getView();
        assertEquals("位置获取中...", ((TextView) record.findViewById(R.id.tv_cal_result_location_info_content)).getText().toString());
        SubCompartment row = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-6");
        assertTrue(row.getADDRESS() == null || row.getADDRESS().isEmpty()); // the placeholder is not the address
        server.stop(0);
    }

    @Test
    public void surveyModeDialogClosesOnATurnAndOpensAgain() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), false);
        AccumulateActivity survey = turnWithDialogOf(R.id.rl_layout_jc_method);
        assertNull(survey.getSupportFragmentManager().findFragmentByTag("")); // closed
        record(survey).findViewById(R.id.rl_layout_jc_method).performClick();
        choose(survey, R.id.rl_jc_model_quan_lin, R.id.tv_jc_method_quan_lin, "全林检尺");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals("1", DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-5").getSUVEY_TPYE());
        server.stop(0);
    }

    @Test
    public void heightModeDialogClosesOnATurn() throws Exception {
        HttpServer server = VolumeModels.signIn((AppApplication) RuntimeEnvironment.getApplication(), false);
        AppSettings.getInstance().setBoolean("IS_SUPPORT_BINARY_CAL", true); // as a model with 树高 sets it
        AccumulateActivity survey = turnWithDialogOf(R.id.rl_layout_measure_method);
        assertNull(survey.getSupportFragmentManager().findFragmentByTag("")); // closed
        server.stop(0);
    }

    /** Opens a survey of F-5, taps the record's row that opens a mode dialog, and turns the device. */
    private static AccumulateActivity turnWithDialogOf(int row) {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        EventBus.getDefault().post("goToAccu{\"mzguid\":\"F-5\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":112.5,\"gpsy\":37.8,\"area\":\"20000\",\"name\":\"5号小班\"}");
        ShadowLooper.idleMainLooper();
        ActivityController<AccumulateActivity> survey = Robolectric.buildActivity(AccumulateActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        record(survey.get()).findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(survey.get().getSupportFragmentManager().findFragmentByTag(""));
        int reports = crashReports();
        survey.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(reports, crashReports());
        return survey.get();
    }

    /** The crash reports that the screens' base class writes for an error it catches. */
    static int crashReports() {
        String[] logs = new File(AppSettings.getInstance().getLogDir()).list();
        return logs == null ? 0 : logs.length;
    }

    private static View record(AccumulateActivity survey) {
        return survey.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlotRecordFragment).findFirst().get().getView();
    }

    /** In the mode dialog just opened, the row has room and its word; a tap on it, then 确定. */
    private static void choose(AccumulateActivity survey, int row, int label, String word) {
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) survey.getSupportFragmentManager().findFragmentByTag("")).requireView();
        View choice = dialog.findViewById(row);
        assertTrue(choice.getWidth() > 0 && choice.getHeight() > 0);
        assertEquals(word, ((TextView) choice.findViewById(label)).getText().toString());
        choice.performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void surveyOfAFeatureKeepsItsSubCompartment() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        HttpServer server = VolumeModels.signIn(app, false);

        EventBus.getDefault().post("goToAccu{\"mzguid\":\"F-7\",\"wkt\":\"POLYGON((0 0,100 0,100 100,0 100,0 0))\","
                + "\"gpsx\":116.5,\"gpsy\":39.9,\"area\":\"10000\",\"name\":\"7号小班\"}");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccumulateActivity.class.getName(), intent.getComponent().getClassName());

        AccumulateActivity survey = Robolectric.buildActivity(AccumulateActivity.class, intent).setup().get();
        SubCompartment row = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID("F-7");
        assertNotNull(row);
        assertEquals("7号小班", row.getNAME());
        assertEquals(116.5, row.getGPS_X(), 1e-9);
        assertEquals("张三", row.getINVESTIGATOR());
        survey.findViewById(com.dradavo.accumulation.R.id.tv_history).performClick();
        assertEquals(AccumulationHistoryActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
        survey.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PlotRecordFragment)
                .findFirst().get().getView().findViewById(R.id.ll_total_area_map).performClick(); // 地图
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(survey).getNextStartedActivity()).setup().get();
        assertTrue(map.findViewById(R.id.web_view_map).getMeasuredHeight() > 0);
        server.stop(0);
    }
}
