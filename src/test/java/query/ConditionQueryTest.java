package query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import cn.dradavo.mapzone.activity.QueryActivity;
import cn.dradavo.mapzone.activity.QueryNewActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.map.render.MapGeometryUtils;
import android.graphics.PointF;
import cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem;
import layer.Projection;
import cn.dradavo.mapzone.activity.QueryResultActivity;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import data.DataRow;
import table.AttributeTableTest;
import app.adapter.QueryFieldAdapter;
import app.query.QueryConditionFragment;
import app.util.AppSettings;
import data.DataManager;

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

    /** A tap on a result row opens the action strip under it, with 详情. */
    @Test
    public void tappedResultRowShowsItsActions() throws Exception {
        AttributeTableTest.openDefaultProject();
        DataRow row = new DataRow("XB");
        row.setValue("LIN_BAN", "12");
        row.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class)
                .putExtra("tableName", "XB").putExtra("filter", "LIN_BAN='12'");
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        AbsListView list = find(activity.getWindow().getDecorView());
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View shown = list.getAdapter().getView(0, null, list);
        shown.performClick();
        assertTrue(AttributeTableTest.click(shown, "详情"));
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

    /** A saved condition whose text holds a colon comes back when the condition form is built again. */
    @Test
    public void savedConditionWithAColonIsRestored() throws Exception {
        AttributeTableTest.openDefaultProject();
        AppSettings.getInstance().setString("XB" + QueryConditionFragment.dateKey, "LIN_BAN:12;XBH:1:2");
        new QueryFieldAdapter(null, "XB", DataManager.getInstance().getTableByName("XB").getFieldDefs(), null);
        assertEquals("1:2", QueryFieldAdapter.conditionValues.get("XBH"));
    }

    /** A number range typed with a decimal comma, 1,5-3 on MIAN_JI, is saved as a query, the comma bound quoted. */
    @Test
    public void rangeWithADecimalCommaIsSaved() throws Exception {
        map.MainScreen.open();
        QueryNewActivity screen = Robolectric.buildActivity(QueryNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        QueryFieldAdapter.conditionValues.put("MIAN_JI", "1,5-3");
        screen.findViewById(R.id.query_fragment_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("MIAN_JI between '1,5' and 3", AppSettings.getInstance().getString2("XB" + QueryConditionFragment.filterStrKey, ""));
    }

    /**
     * 更多 → 查询 on the main screen, 确定 on the conditions, then 详情 of a result row: back to the
     * main screen that is registered to start, centred on that feature, which is selected.
     */
    @Test
    public void detailGoesBackToTheMainScreenOnTheFeature() throws Exception {
        LDTMainActivity main = map.MainScreen.open().get();
        for (String wkt : new String[]{"POLYGON((110 30, 110.01 30, 110.01 30.01, 110 30))", "POLYGON((110.5 30.5, 110.51 30.5, 110.51 30.51, 110.5 30.5))"}) {
            mzGeometry polygon = mzConverter.fromWKT(wkt);
            polygon.setSRID(4490);
            DataRow row = new DataRow("XB");
            row.setFieldValue(MapGeometryUtils.wrapGeometry(polygon));
            row.save();
        }
        main.findViewById(R.id.btn_menus_title_bar_main_activity).performClick();
        AbsListView menu = find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("查询".equals(((PopupItem) menu.getAdapter().getItem(i)).hint)) menu.performItemClick(null, i, i);
        }
        Intent query = shadowOf(main).getNextStartedActivity();
        QueryNewActivity queryScreen = Robolectric.buildActivity(QueryNewActivity.class, query).setup().get();
        ShadowLooper.idleMainLooper();
        queryScreen.findViewById(R.id.query_fragment_sure).performClick();
        ShadowLooper.idleMainLooper();
        AbsListView results = (AbsListView) queryScreen.findViewById(R.id.query_fg_content_lv);
        for (int i = 0; i < 100 && results.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, results.getAdapter().getCount());
        results.getAdapter().getView(1, null, results).findViewById(R.id.query_content_lv_tv5).performClick();
        ShadowLooper.idleMainLooper();

        Intent back = shadowOf(queryScreen).getNextStartedActivity();
        assertEquals(LDTMainActivity.class.getName(), back.getComponent().getClassName());
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        assertEquals(1, map.getSelectedItems().size());
        assertEquals("2", map.getSelectedItems().get(0).getId());
        PointF feature = map.geoToScreen(new PointGeometry(Projection.fromCode(4490), 110.505, 30.505));
        PointF centre = map.getViewport().getCenterScreen();
        assertTrue(feature + " " + centre, Math.abs(feature.x - centre.x) < 2 && Math.abs(feature.y - centre.y) < 2);
    }

    /** A query run on 小班 (table XB) on the condition-query screen: the screen opened again starts on 小班, its newest history entry. */
    @Test
    public void newestHistoryEntryPicksItsTableOnReopen() throws Exception {
        map.MainScreen.open();
        QueryActivity first = Robolectric.buildActivity(QueryActivity.class).setup().get();
        android.widget.Spinner tables = first.findViewById(R.id.sp_table_advanced_fragment);
        for (int i = 0; i < tables.getCount(); i++) {
            if ("小班".equals(tables.getItemAtPosition(i))) tables.setSelection(i);
        }
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.btn_query_item_advanced_select).performClick();
        ShadowLooper.idleMainLooper();
        QueryActivity again = Robolectric.buildActivity(QueryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("小班", ((android.widget.Spinner) again.findViewById(R.id.sp_table_advanced_fragment)).getSelectedItem());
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
