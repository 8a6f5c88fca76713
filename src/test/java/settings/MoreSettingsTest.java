package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MoreSettingsActivity;
import cn.dradavo.mapzone.activity.SettingActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.dradavo.update.UpdateCheckActivity;

/**
 * The more-settings hub: its rows open the general settings and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    @Test
    public void rowsOpenTheirScreens() {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks(); // as the start does
        MoreSettingsActivity activity = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();

        activity.findViewById(R.id.system_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.upgrade).performClick();
        assertEquals(UpdateCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
