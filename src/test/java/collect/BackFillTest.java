package collect;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.adapter.BackFillAdapter;
import app.model2.BackFillField;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BackFillSettingActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import data.DataManager;
import data.TableQuery;
import app.dialog4.BottomSelectDialog;

/**
 * Writing stand-volume results back into a layer's fields: in 回填设置 the result 平均胸径(cm) is
 * bound to XB's LIN_BAN, 保存 for all records, and the XB feature whose MZGUID names a surveyed
 * stand (a tally of one 14 cm tree) gets the stand's mean diameter.
 */
@RunWith(RobolectricTestRunner.class)
public class BackFillTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void boundResultIsWrittenIntoTheField() throws Exception {
        DefaultProject.prepare();
        DefaultProject.addPolygon("XBH", "0005", "MZGUID", "g-5");
        DefaultProject.openMain();
        LoginSet.userInfo.setUserID("3003");
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "3003");
        SubCompartment stand = new SubCompartment();
        stand.setSUBCOMPARTMENT_ID("g-5");
        DBManager.getInstance().getSubCompartmentDao().insert(stand);
        SubCompartmentPlot plot = new SubCompartmentPlot(); // a tally of one 14 cm tree
        plot.setPLOT_ID("BF-P1");
        plot.setSUBCOMPARTMENT_ID("g-5");
        plot.setPLOT_NAME("样地1");
        DBManager.getInstance().getSubCompartmentPlotDao().insert(plot);
        SubCompartmentPlotTree t = new SubCompartmentPlotTree();
        t.setMZGUID("BF-T1");
        t.setPLOT_ID("BF-P1");
        t.setSPECIES("101");
        t.setDBH("14");
        t.setCUT_TREES(1);
        t.setVOL_UNARY("0.1");
        DBManager.getInstance().getSubCompartmentPlotTreeDao().insert(t);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackFillSettingActivity.class)
                .putExtra("tableName", "XB").putExtra("dataId", "g-5");
        BackFillSettingActivity screen = Robolectric.buildActivity(BackFillSettingActivity.class, intent).setup().get();
        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        BackFillField dbh = null;
        for (BackFillField row : ((BackFillAdapter) field(screen, "adapter")).getList()) {
            if (row.getTitle().equals("平均胸径(cm)")) dbh = row;
        }
        // what choosing LIN_BAN in the row's field picker hands back
        ((BottomSelectDialog.OnSelectListener) field(screen, "rowBindListener")).onSelect(dbh, xb.findField("LIN_BAN"));

        PresetValuesTest.findText(screen.getWindow().getDecorView(), "保存").performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.radio_type_all)).setChecked(true);
        save.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("14.00", xb.getDataLayer().queryAll("SELECT LIN_BAN FROM XB WHERE MZGUID = 'g-5'").getRow(0).getValue("LIN_BAN"));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
