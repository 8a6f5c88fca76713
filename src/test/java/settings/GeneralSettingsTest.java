package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.SettingActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.DefaultSettingDialogPreference;
import cn.dradavo.mapzone.view.TextSizeSetPreference;
import map.MainScreen;

/**
 * General settings: the GNSS follow mode is a group of boxes of which one is on; tapping
 * 保持地图居中 stores mode 1 and turns the others off, tapping it again does not turn it off.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    @Test
    public void followModeIsStoredAndExclusive() {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks(); // as the start does
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.setting_fragment_portrait);
        CheckBoxPreference center = (CheckBoxPreference) fragment.findPreference("keep_map_center");
        CheckBoxPreference none = (CheckBoxPreference) fragment.findPreference("no_map_keep");
        assertTrue(none.isChecked());

        tap(fragment, center);
        assertTrue(center.isChecked());
        assertFalse(none.isChecked());
        assertEquals(1, AppSettings.getInstance().getIntSetting("gpslocationtype", 0));

        tap(fragment, center);
        assertTrue(center.isChecked());
    }

    /** The reset-to-defaults row, placed in a settings screen, asks for confirmation when tapped. */
    @Test
    public void resetRowAsksForConfirmation() {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks(); // as the start does
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.setting_fragment_portrait);
        DefaultSettingDialogPreference reset = new DefaultSettingDialogPreference(activity) {};
        fragment.getPreferenceScreen().addPreference(reset);
        ShadowLooper.idleMainLooper();
        tap(fragment, reset);
        assertEquals("确定恢复默认设置？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
    }

    /** The text-size row, built in code and placed in a settings screen, opens its size list when tapped. */
    @Test
    public void textSizeRowOpensSizes() throws Exception {
        MainScreen.open(); // whose map sets the display metrics that the size list reads
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.setting_fragment_portrait);
        TextSizeSetPreference size = new TextSizeSetPreference(activity);
        fragment.getPreferenceScreen().addPreference(size);
        ShadowLooper.idleMainLooper();
        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 1); // scrolled to the row, which binds it
        ShadowLooper.idleMainLooper();
        tap(fragment, size);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static void tap(PreferenceFragment fragment, Object preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("not shown: " + preference);
    }
}
