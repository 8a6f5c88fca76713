package stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsSettingActivity;
import data.DataRow;
import groupstat.GroupStatView;
import groupstat.QueryBuilder;
import table.AttributeTableTest;

/** Grouping statistics of the default project's layer XB: area summed per compartment; subtotals under a second group field. */
@RunWith(RobolectricTestRunner.class)
public class GroupingStatisticsTest {
    @Test
    public void areaIsSummedPerGroup() throws Exception {
        AttributeTableTest.openDefaultProject();
        String[][] rows = {{"12", "1.5"}, {"12", "2.5"}, {"13", "4.25"}};
        for (String[] r : rows) {
            DataRow row = new DataRow("XB");
            row.setValue("LIN_BAN", r[0]);
            row.setValue("MIAN_JI", r[1]);
            row.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupingStatisticsActivity.class)
                .putExtra("grouping_statistics_table_name", "XB");
        ActivityController<GroupingStatisticsActivity> main = Robolectric.buildActivity(GroupingStatisticsActivity.class, intent).setup();
        choose(main.get(), R.id.tv_grouping_field_grouping_statistics, "林班");
        choose(main.get(), R.id.tv_statistics_field_grouping_statistics, "面积");
        main.pause().resume();
        assertEquals("面积", ((TextView) main.get().findViewById(R.id.tv_statistics_field_grouping_statistics)).getText().toString());
        AttributeTableTest.click(main.get().getWindow().getDecorView(), "统计");
        ListView table = find((ViewGroup) main.get().findViewById(R.id.layout_grouping_statistics_view_activity));
        for (int i = 0; i < 100 && (table.getAdapter() == null || table.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getAdapter().getCount(); i++) texts(table.getAdapter().getView(i, null, table), texts);
        assertEquals(java.util.Arrays.asList("12", "4.0", "13", "4.25"), texts);
        View decor = main.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        ViewGroup title = main.get().findViewById(R.id.ll_title_grouping_statistics_activity);
        assertEquals(((ViewGroup) table.getChildAt(0)).getChildAt(1).getLeft(), title.getChildAt(1).getLeft()); // 面积 stands over its column
    }

    @Test
    public void secondGroupFieldGetsSubtotalsWithinTheFilter() throws Exception {
        AttributeTableTest.openDefaultProject();
        String[][] rows = {{"12", "乔木林", "1.5"}, {"12", "灌木林", "2.5"}, {"13", "乔木林", "4"}, {"14", "乔木林", "9"}};
        for (String[] r : rows) {
            DataRow row = new DataRow("XB");
            row.setValue("LIN_BAN", r[0]);
            row.setValue("DI_LEI", r[1]);
            row.setValue("MIAN_JI", r[2]);
            row.save();
        }
        QueryBuilder builder = new QueryBuilder("XB");
        builder.setGroupFields(new ArrayList<>(java.util.Arrays.asList("LIN_BAN", "DI_LEI")));
        builder.setSumFields(new ArrayList<>(java.util.Arrays.asList("MIAN_JI")));
        builder.setWithTotal(true);
        builder.setWhereClause("(LIN_BAN <> '14')");
        List<String> got = new ArrayList<>();
        for (DataRow r : GroupStatView.queryRows(builder)) {
            got.add(r.getValue("LIN_BAN") + "/" + r.getValue("DI_LEI") + "=" + Double.parseDouble(r.getValue("MIAN_JI")));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("12/乔木林=1.5", "12/灌木林=2.5", "12/合计=4.0", "13/乔木林=4.0", "13/合计=4.0")),
                new java.util.HashSet<>(got));
        assertEquals(5, got.size());
    }

    /** The grouping field chosen is still shown after the screen is recreated, as on rotation. */
    @Test
    public void chosenFieldSurvivesRecreation() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupingStatisticsActivity.class)
                .putExtra("grouping_statistics_table_name", "XB");
        ActivityController<GroupingStatisticsActivity> main = Robolectric.buildActivity(GroupingStatisticsActivity.class, intent).setup();
        choose(main.get(), R.id.tv_grouping_field_grouping_statistics, "林班");
        main.pause().resume();
        main.recreate();
        assertEquals("林班", ((TextView) main.get().findViewById(R.id.tv_grouping_field_grouping_statistics)).getText().toString());
    }

    /** Opens the field setting screen from a label, picks the field with that alias and confirms. */
    private static void choose(Activity main, int label, String alias) {
        main.findViewById(label).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        GroupingStatisticsSettingActivity setting = Robolectric.buildActivity(GroupingStatisticsSettingActivity.class, next).setup().get();
        ListView fields = setting.findViewById(R.id.lv_field_list_grouping_statistics_setting);
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            if (fields.getAdapter().getItem(i).toString().equals(alias)) fields.performItemClick(null, i, i);
        }
        AttributeTableTest.click(setting.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
