package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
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
import cn.dradavo.mapzone.activity.EnvironmentActivity;

/**
 * Preset values as a user keeps them: 预设值 → 添加, a name and a type in the dialog, 确定; the
 * variable is stored in the config folder's environment_variables.json and listed on the screen, and a
 * second variable of the same name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetValuesTest {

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
