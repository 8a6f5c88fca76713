package accum;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.activity.AccumulateSettingActivity;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.history.AccumulationHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradavo.mapzone.login.bean.LoginSet;

/**
 * The stand-volume module's settings and history: one more volume decimal is shown and kept in the
 * user's configuration row, which the result formatting reads; the history lists the saved surveys.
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

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith("小班")) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
