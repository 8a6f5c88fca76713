package collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import autofill.AutoFillFixed;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.activity.AutoFillFieldValueActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import data.DataManager;
import data.DataRow;
import data.TableQuery;

/**
 * A per-layer auto-fill rule as a user sets it: 属性自动填写 of XB → add → field 地类 (DI_LEI), 固定值 "0111",
 * 确定; a new XB record then gets that value when the app fills a new row.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFillRuleTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void fixedValueRuleFillsNewRecord() throws Exception {
        DefaultProject.openMain();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), AttributeAutoFillActivity.class)
                .putExtra("layerName", "XB").putExtra("TableName", "XB");
        AttributeAutoFillActivity rules = Robolectric.buildActivity(AttributeAutoFillActivity.class, list).setup().get();
        rules.findViewById(R.id.fl_btn_add_attribute_auto_fill).performClick();
        Intent add = shadowOf(rules).getNextStartedActivity();

        AutoFillFieldValueActivity editor = Robolectric.buildActivity(AutoFillFieldValueActivity.class, add).setup().get();
        select(editor.findViewById(R.id.sp_field_list_auto_fill_field), "地类");
        select(editor.findViewById(R.id.sp_fill_type_auto_fill_field), "固定值");
        ((EditText) editor.findViewById(R.id.et_field_value_auto_fill_const_fragment)).setText("0111");
        PresetValuesTest.findText(editor.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();

        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        assertEquals(1, xb.getLayerDef().getAutoFillFields().size());
        DataRow row = new DataRow("XB");
        new AutoFillFixed().applyAutoFill(MapzoneApplication.getInstance().getMainMapControl(), xb, Collections.singletonList(row));
        assertEquals("0111", row.getValue("DI_LEI"));
    }

    private static void select(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item.toString().equals(text) || item.toString().contains(text)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinner);
    }
}
