package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MoreSettingsActivity;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mzldtmodule.activity.AppSettingsActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import com.dradavo.update.UpdateCheckActivity;
import config.ClickConfig;
import map.MainScreen;
import yangxixi.zxinglib.CaptureActivity;

/**
 * The more-settings hub, reached after the main screen has opened: its rows open the settings
 * screen that the main screen registers and the update check. The main screen's tools menu opens
 * the same settings, the scanner and (before the tile-service sign-in) forest/grass analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainScreen.open();
        MoreSettingsActivity activity = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();

        activity.findViewById(R.id.system_setting).performClick();
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.upgrade).performClick();
        assertEquals(UpdateCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsMenuOpensItsScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LDTMainActivity main = MainScreen.open().get();
        while (shadowOf(main).getNextStartedActivity() != null) { // the licence refusal's screen
        }
        String[][] tools = {{"设置", AppSettingsActivity.class.getName()}, {"扫一扫", CaptureActivity.class.getName()},
                {"林草分析", TileLoginActivity.class.getName()}};
        for (String[] tool : tools) {
            Thread.sleep(ClickConfig.clickInterval); // a tap on the same button sooner is taken as a double tap
            main.findViewById(R.id.tools_main_activity).performClick();
            RecyclerView groups = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_main_tools);
            groups.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            groups.layout(0, 0, 1000, 3000);
            tap(groups, tool[0]);
            assertEquals(tool[0], tool[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void tap(ViewGroup groups, String name) {
        for (int g = 0; g < groups.getChildCount(); g++) {
            GridView grid = groups.getChildAt(g).findViewById(R.id.gv_tool_main);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((ActionItem) grid.getAdapter().getItem(i)).getName())) {
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("not offered: " + name);
    }
}
