package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.activity.AutoFillFieldValueActivity;
import cn.dradavo.mapzone.activity.EnvironmentActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;

/**
 * Preset values as a user keeps them: 预设值 → 添加, a name and a type in the dialog, 确定; the
 * variable is stored in the config folder's environment_variables.json and listed on the screen, and a
 * second variable of the same name is refused. Values typed into the variables' cells are still
 * there after a new main screen starts, and a 预设值 fill rule puts one into a newly drawn feature.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetValuesTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void addedPresetsAreSavedListedAndNameKeptUnique() throws Exception {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        addVariable(root, "调查员", 2); // 小数
        addVariable(root, "调查单位", 0);
        addVariable(root, "调查员", 0); // same name again: refused with a message

        File file = new File(AppSettings.getInstance().getConfigDir(), "environment_variables.json");
        JSONArray saved = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, saved.length());
        assertEquals("调查员", saved.getJSONObject(0).getString("name"));
        assertEquals(3, saved.getJSONObject(0).getInt("type"));
        assertEquals("变量名\"调查员\"，在变量列表中已存在。", ShadowToast.getTextOfLatestToast());
        DefaultProject.layout(root);
        assertNotNull(findText(root, "调查员")); // both listed
        assertNotNull(findText(root, "调查单位"));
    }

    @Test
    public void typedValuesOutliveARestartAndFillANewFeature() throws Exception {
        DefaultProject.openMain();
        View root = Robolectric.buildActivity(EnvironmentActivity.class).setup().get().getWindow().getDecorView();
        addVariable(root, "调查员", 0);
        addVariable(root, "地类", 0);
        type(root, 0, "张三");
        type(root, 1, "0111");

        DefaultProject.closeMain();
        LDTMainActivity main = DefaultProject.openMain(); // a new main screen reloads the preset values
        root = Robolectric.buildActivity(EnvironmentActivity.class).setup().get().getWindow().getDecorView();
        DefaultProject.layout(root);
        assertNotNull(findText(root, "张三"));
        assertNotNull(findText(root, "0111"));

        Intent list = new Intent(main, AttributeAutoFillActivity.class).putExtra("layerName", "XB").putExtra("TableName", "XB");
        AttributeAutoFillActivity rules = Robolectric.buildActivity(AttributeAutoFillActivity.class, list).setup().get();
        AutoFillFieldValueActivity editor = AutoFillRuleTest.openRuleEditor(rules, "地类"); // 属性自动填写 of XB → add
        Thread.sleep(600); // a moment before the next pick (both spinners share one debounce)
        AutoFillRuleTest.select(editor.findViewById(R.id.sp_fill_type_auto_fill_field), "预设值");
        AutoFillRuleTest.select(editor.findViewById(R.id.sp_select_field_name_environment_variable), "地类");
        findText(editor.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        SelectionToolsTest.drawSquare(main, 110, 30);
        assertEquals("0111", DataManager.getInstance().getTableByName("XB").queryRows("DI_LEI", "1=1").getRow(0).getValue("DI_LEI"));
    }

    /** Types a value into the preset-values form's cell at the position, as into its edit box. */
    private static void type(View root, int position, String value) {
        RecyclerView cells = root.findViewById(R.id.ls_recycler_view_form_view);
        DefaultProject.layout(cells);
        EditText text = cells.getChildAt(position).findViewById(R.id.tv_value_cell_view);
        text.requestFocus();
        text.setText(value);
        ShadowLooper.idleMainLooper();
    }

    private static void addVariable(View root, String name, int typeIndex) {
        findText(root, "添加").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_var_name_environment_add_dialog)).setText(name);
        ((Spinner) dialog.findViewById(R.id.spinner_select_type_environment_add_dialog)).setSelection(typeIndex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
