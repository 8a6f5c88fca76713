package query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.fragment.FuzzySearchFragment2;
import cn.dradavo.mapzone.R;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataRow;
import table.AttributeTableTest;

/** Keyword search on the main screen over the default project's layer XB, set up as searchable in its advanced settings. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {
    private static final String SETTINGS = "{\"version\":22,\"工程配置\":{\"可查询表\":[\"XB\"],\"政区关系\":\"\",\"可生成增量表\":\"\",\"可模糊查询表\":\"XB\","
            + "\"模糊查询框提示文字\":\"小班号\",\"模糊查询分页时每页中包含的数量\":\"20\"},"
            + "\"图层\":[{\"表名称\":\"XB\",\"面积\":\"\",\"长度\":\"\",\"获取坐标\":\"\",\"模糊查询设置\":{\"结果显示语句\":\"#XBH# #table_name#\",\"被查询字段\":\"XBH,LIN_BAN\"}}]}";

    @Test
    public void keywordListsMatchingRows() throws Exception {
        LDTMainActivity main = map.MainScreen.open().get();
        AttributeTableTest.openDefaultProject(SETTINGS);
        for (String xbh : new String[]{"0012", "0013", "0120"}) {
            DataRow row = new DataRow("XB");
            row.setValue("XBH", xbh);
            row.save();
        }
        // what the main screen's search button does in portrait
        FuzzySearchFragment2 search = new FuzzySearchFragment2();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_rigjt_fuzzy_search_fl_bottom, search).commitNow();
        ((EditText) search.getView().findViewById(R.id.query_dic_select_et)).setText("012");
        ShadowLooper.idleMainLooper();
        ListView results = search.getView().findViewById(R.id.query_dictionary_select_lv);
        assertEquals(2, results.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        texts(results.getAdapter().getView(0, null, results), texts);
        assertTrue(texts.toString(), texts.contains("0012 小班"));
    }

    /** With no page size set (the setting left empty), every matching row is listed. */
    @Test
    public void keywordListsAllRowsWithoutPageSize() throws Exception {
        LDTMainActivity main = map.MainScreen.open().get();
        AttributeTableTest.openDefaultProject(SETTINGS.replace("\"模糊查询分页时每页中包含的数量\":\"20\"", "\"模糊查询分页时每页中包含的数量\":\"\""));
        for (String xbh : new String[]{"0012", "0013", "0120"}) {
            DataRow row = new DataRow("XB");
            row.setValue("XBH", xbh);
            row.save();
        }
        FuzzySearchFragment2 search = new FuzzySearchFragment2();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_rigjt_fuzzy_search_fl_bottom, search).commitNow();
        ((EditText) search.getView().findViewById(R.id.query_dic_select_et)).setText("012");
        ShadowLooper.idleMainLooper();
        ListView results = search.getView().findViewById(R.id.query_dictionary_select_lv);
        assertEquals(2, results.getAdapter().getCount());
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
