package accum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.activity.AccumulateSettingActivity;
import com.dradavo.accumulation.base.activity.CeSuanCanShuActivity;
import com.dradavo.accumulation.base.activity.CeSuanCanShuActivityLiaoNing;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.manager.VolCalMethodManager;
import com.dradavo.accumulation.history.AccumulationHistoryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.dradavo.mapzone.login.bean.LoginSet;
import servers.volmodels.VolumeModelServer;

/**
 * The stand-volume module's settings and history: one more volume decimal is shown and kept in the
 * user's configuration row, which the result formatting reads; the history lists the saved surveys.
 * An area row opens the parameters of the area's current model: 山西省 its model and species, 辽宁省
 * (21, in a served data set of its own) the Liaoning screen, where a species' method is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleSettingsTest {

    private AppApplication app;

    @Before
    public void logIn() {
        app = (AppApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks(); // as the start does
        LoginSet.userInfo.setToken("t");
        LoginSet.userInfo.setUserID("1001");
        app.getConfigParamSharedPre().setString("zqCode", ""); // no area model yet (the module's settings outlive a test)
        DBManager.getInstance().initDB(app, "1001"); // what login's "initMzDir" ends in
    }

    @Test
    public void volumeDecimalsAreKept() throws Exception {
        AccumulateSettingActivity activity = Robolectric.buildActivity(AccumulateSettingActivity.class).setup().get();
        TextView decimals = activity.findViewById(R.id.tv_xuji_decimal);
        for (int i = 0; i < 100 && decimals.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("4", decimals.getText().toString()); // the module's default

        activity.findViewById(R.id.jia_xsw_xj).performClick();
        assertEquals("5", decimals.getText().toString());
        for (int i = 0; i < 100 && DBManager.getInstance().getSysConfigDao().getSysConfigList().get(0).getVOL_DIGITS() != 5; i++) {
            Thread.sleep(50);
        }
        assertEquals(5, DBManager.getInstance().getSysConfigDao().getSysConfigList().get(0).getVOL_DIGITS());
        assertEquals("5", app.getConfigParamSharedPre().getString("xuJiDecimal"));
    }

    @Test
    public void historyListsSavedSurveysNewestFirst() {
        for (String name : new String[]{"3号小班", "4号小班"}) {
            SubCompartment row = new SubCompartment();
            row.setSUBCOMPARTMENT_ID(name);
            row.setNAME(name);
            row.setIS_DELETED("0");
            DBManager.getInstance().getSubCompartmentDao().insert(row);
        }
        AccumulationHistoryActivity activity = Robolectric.buildActivity(AccumulationHistoryActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        texts(activity.findViewById(R.id.rcv_data), shown);
        assertEquals(Arrays.asList("4号小班", "3号小班"), shown.subList(0, 2));
    }

    @Test
    public void areaRowOpensItsModelsParameters() throws Exception {
        HttpServer server = VolumeModels.signIn(app, true);
        AccumulateSettingActivity settings = Robolectric.buildActivity(AccumulateSettingActivity.class).setup().get();
        area(settings, 0); // 山西省
        CeSuanCanShuActivity params = Robolectric.buildActivity(CeSuanCanShuActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView species = params.findViewById(R.id.tv_shuzhong);
        VolumeModels.waitFor(() -> species.length() > 0);
        assertEquals("当前设置模型：山西省一元二元材积", ((TextView) params.findViewById(R.id.tv_current_used_model_name)).getText().toString());
        assertEquals("杨树,油松", species.getText().toString());
        assertEquals("1401", app.getConfigParamSharedPre().getString("m_id")); // what the next tally reads
        server.stop(0);
    }

    @Test
    public void liaoningRowSavesAModelsMethod() throws Exception {
        File models = new File(app.getCacheDir(), "volmodels"); // the data set with 辽宁省 (21) and its model
        models.mkdirs();
        Files.copy(new File(VolumeModelServer.DATA, "volmodel_14_1.db").toPath(), new File(models, "volmodel_21_1.db").toPath());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(models, "volmodel_21_1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("INSERT INTO TBPROVINCEDIC (ZQCODE, ZQNAME, I_ORDER, I_ISUSED) VALUES ('21', '辽宁省', 2, '1')");
            db.execSQL("INSERT INTO TBVOLMODLE (M_ID, NAME, ZQCODE, COVER_ZQCODE) VALUES ('2101', '辽宁省一元材积', '21', '21')");
        }
        Files.write(new File(models, "volmodel.version").toPath(), "{\n\"version\":\"1.0.0\",\n\"fileName\":\"volmodel_21_1.db\"\n}".getBytes());
        HttpServer server = VolumeModels.signIn(app, true, models);
        AccumulateSettingActivity settings = Robolectric.buildActivity(AccumulateSettingActivity.class).setup().get();
        area(settings, 1); // 辽宁省
        CeSuanCanShuActivityLiaoNing params = Robolectric.buildActivity(CeSuanCanShuActivityLiaoNing.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RadioGroup pine = params.findViewById(R.id.rg_zhang_zi_song);
        VolumeModels.waitFor(() -> pine.getCheckedRadioButtonId() != -1);
        params.findViewById(R.id.rb_zhang_zi_song_query_cai_ji_table).performClick(); // 樟子松: 查蓄积表, then 确定
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        VolumeModels.waitFor(() -> "查蓄积表".equals(VolCalMethodManager.getInstance().getSpeciesCalMethod("2101").get("141")));
        assertEquals("查蓄积表", VolCalMethodManager.getInstance().getSpeciesCalMethod("2101").get("141"));
        server.stop(0);
    }

    /** In the settings' area list, a tap on the row at; waits for the parameter screen it starts. */
    private static void area(AccumulateSettingActivity settings, int at) throws InterruptedException {
        ListView areas = settings.findViewById(R.id.area_model_listview);
        VolumeModels.waitFor(() -> areas.getAdapter() != null);
        View screen = settings.getWindow().getDecorView(); // laid out as on a 320x470 screen
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
        View row = areas.getChildAt(at);
        assertTrue("row " + at + " shown", row != null && row.getHeight() > 0 && row.getBottom() <= areas.getHeight());
        row.findViewById(R.id.linear_area).performClick();
        VolumeModels.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith("小班")) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
