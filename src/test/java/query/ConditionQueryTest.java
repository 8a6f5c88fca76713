package query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.QueryResultActivity;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import data.DataRow;
import table.AttributeTableTest;

/** A condition on the default project's layer XB: the result page lists the matching rows and hands its filter to grouping statistics. */
@RunWith(RobolectricTestRunner.class)
public class ConditionQueryTest {
    @Test
    public void resultPageListsTheRowsThatMatch() throws Exception {
        AttributeTableTest.openDefaultProject();
        for (String lb : new String[]{"12", "12", "13"}) {
            DataRow row = new DataRow("XB");
            row.setValue("LIN_BAN", lb);
            row.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class)
                .putExtra("tableName", "XB").putExtra("filter", "LIN_BAN='12'");
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        AbsListView list = find(activity.getWindow().getDecorView());
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void andConditionGoesToGroupingStatisticsAsFilter() throws Exception {
        AttributeTableTest.openDefaultProject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class)
                .putExtra("tableName", "XB").putExtra("filter", "LIN_BAN='12' and DI_LEI='乔木林'");
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        AttributeTableTest.click(activity.getWindow().getDecorView(), "分组统计");
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals("(LIN_BAN='12' and DI_LEI='乔木林')", stats.getStringExtra("QUERYFILTERSQL"));
        GroupingStatisticsActivity grouping = Robolectric.buildActivity(GroupingStatisticsActivity.class, stats).setup().get();
        assertEquals("林班 : 12\n地类 : 乔木林",
                ((TextView) grouping.findViewById(R.id.tv_statistics_field_grouping_filter)).getText().toString());
    }

    static AbsListView find(View v) {
        if (v instanceof AbsListView) return (AbsListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
