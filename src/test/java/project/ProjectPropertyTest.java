package project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ProjectPropertyActivity;
import cn.dradavo.mapzone.view.ListAdapterPopup2;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import map.MainScreen;

/**
 * The project properties (main screen menu 工程属性 → ProjectPropertyActivity, CurrentProjectFragment):
 * the open project's name and coordinate system are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectPropertyTest {

    @Test
    public void menuShowsTheOpenProjectsProperties() throws Exception {
        LDTMainActivity main = MainScreen.open().get();
        // the licence stand-in's refusal has opened AuthorizationActivity on the way; set it aside
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.btn_menus_title_bar_main_activity).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_listadapter_popup);
        int position = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("工程属性".equals(((ListAdapterPopup2.PopupItem) items.getAdapter().getItem(i)).text)) position = i;
        }
        items.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectPropertyActivity.class.getName(), next.getComponent().getClassName());

        ProjectPropertyActivity property = Robolectric.buildActivity(ProjectPropertyActivity.class, next).setup().get();
        assertEquals("默认工程", ((TextView) property.findViewById(R.id.map_property_mapname)).getText().toString());
        // the default project's .mzmap says srid 4490
        assertEquals("国家2000坐标系 经纬度", ((TextView) property.findViewById(R.id.tmap_property_coordinatesystem)).getText().toString());
    }
}
