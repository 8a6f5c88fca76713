package accum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradavo.accumulation.AccumulateActivity;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.history.AccumulationHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradavo.mapzone.login.bean.LoginSet;

/**
 * A stand-volume survey started for a feature: the form's event reaches the Application, which
 * opens the survey screen, and the screen keeps a sub-compartment row for the feature; its 历史
 * opens the saved surveys.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSurveyTest {

    @Test
    public void surveyOfAFeatureKeepsItsSubCompartment() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks(); // as the start does
        LoginSet.userInfo.setToken("t");
        LoginSet.userInfo.setUserID("1001");
        LoginSet.userInfo.setUserName("张三");
        DBManager.getInstance().initDB(app, "1001"); // what login's "initMzDir" ends in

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
    }
}
