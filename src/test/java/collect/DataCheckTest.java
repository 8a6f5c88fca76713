package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.geo.CheckRule;
import app.geo.DataCheckLogic;
import cn.dradavo.mapzone.activity.BaseDetailsActivity;
import cn.dradavo.mapzone.activity.DetailsActivity;
import com.draderio.R;
import com.draderio.mapzone.checkrule.ui.CheckDataResultActivity;
import com.draderio.mapzone.checkrule.ui.CheckRuleInfoActivity;

/**
 * The logic-rule data check as the form's 数据检查 runs it: a rule of the project (FS_DATACHECK_ITEM,
 * "a 0111 stand needs an area") finds the one failing XB feature and opens the result screen, whose row menu shows
 * the rule (数据检查规则);
 * ignoring that feature there is kept in the project's ignore list, and the next check passes.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCheckTest {

    @Test
    @SuppressWarnings("unchecked")
    public void ruleFindsFailingFeatureAndIgnoreIsKept() throws Exception {
        DefaultProject.prepare();
        int failing = DefaultProject.addPolygon("XBH", "0001", "DI_LEI", "0111", "MIAN_JI", "0", "MZGUID", "g-1");
        DefaultProject.addPolygon("XBH", "0002", "DI_LEI", "0111", "MIAN_JI", "2.5", "MZGUID", "g-2");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DefaultProject.dbPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("CREATE TABLE FS_DATACHECK_ITEM (OBJECTID INTEGER, C_DATACHECTITEMNAME TEXT,"
                    + " I_DATACHECTITEMID TEXT, B_DATACHECKPARAMETER TEXT)");
            ContentValues rule = new ContentValues();
            rule.put("OBJECTID", 7);
            rule.put("C_DATACHECTITEMNAME", "有林地须填面积");
            rule.put("I_DATACHECTITEMID", "LogicRelationCheckItem");
            rule.put("B_DATACHECKPARAMETER", "{\"MetadataDataSource\":\"XB\",\"MetadataFields\":\"DI_LEI,MIAN_JI\","
                    + "\"LogicCondition\":\"DI_LEI='0111'\",\"LogicResult\":\"MIAN_JI > 0\"}");
            db.insert("FS_DATACHECK_ITEM", null, rule);
        }
        DefaultProject.open();
        Intent form = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(failing));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, form).setup().get();

        BaseDetailsActivity.runDefaultRuleCheck(details, "XB", "1=1");
        Intent result = null;
        for (int i = 0; i < 50 && result == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            result = shadowOf(details).getNextStartedActivity();
        }
        assertEquals(CheckDataResultActivity.class.getName(), result.getComponent().getClassName());
        CheckRule checked = ((HashMap<String, List<CheckRule>>) result.getSerializableExtra("checkRules")).get("XB").get(0);
        assertEquals(1, checked.getMatchedCount());
        assertEquals(String.valueOf(failing), checked.getMatchedIds().get(0));

        CheckDataResultActivity screen = Robolectric.buildActivity(CheckDataResultActivity.class, result).setup().get();
        ListView rules = screen.findViewById(R.id.elv_check_data_resut_activity);
        rules.getAdapter().getView(0, null, rules).findViewById(R.id.imb_menu_item_check_rule_list).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_listadapter_popup);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 数据检查规则
        CheckRuleInfoActivity info = Robolectric.buildActivity(CheckRuleInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("有林地须填面积", ((TextView) info.findViewById(R.id.tv_check_content_check_rule_info)).getText().toString());
        assertEquals("MIAN_JI > 0", ((TextView) info.findViewById(R.id.tv_sql_result_check_rule_info)).getText().toString());

        screen.changeRuleState(1, 0, "g-1"); // 忽略 on the failing feature
        assertTrue(new File(new File(DefaultProject.dbPath()).getParent(), "checkRuleIgnore.config").exists());

        CheckRule again = DataCheckLogic.getInstance().checkTable("XB", "1=1", "XB").get("XB").get(0);
        assertEquals(0, again.getMatchedCount());
    }

    @Test
    public void ignoringOneFeatureKeepsIgnoreAll() throws Exception {
        DefaultProject.prepare();
        DefaultProject.open();
        DataCheckLogic logic = DataCheckLogic.getInstance();
        logic.setIgnoreAll(7, false); // 全部忽略
        logic.addIgnore(7, "1");
        assertTrue(logic.isIgnoreAll(7));
    }
}
