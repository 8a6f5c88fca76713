/*
 * Shows the open project's properties in a fragment for the map held by the application, titled
 * from a settings value or the main-menu configuration. Nothing is shown when the application has
 * no map view.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.fragment.CurrentProjectFragment;
import app.geomap.render.GeoMapView;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ConfigMenu;

import com.calvira.dradavo.base.MzTitleBarActivity;

import java.util.List;

/**
 * The container view used by showFragment comes from the layout set in onCreate_try, so
 * showFragment can only run after setContentView.
 */
public class ProjectPropertyActivity extends MzTitleBarActivity {

    /**
     * Returns null when the application holds no map view, and initView then leaves the content
     * area empty.
     */
    private Fragment createPropertyFragment(String xmlPath) {
        GeoMapView mapView = MapzoneApplication.getInstance().getGeoMap();
        if (mapView == null) {
            return null;
        }
        return CurrentProjectFragment.newInstance(xmlPath, mapView);
    }

    /**
     * If several menu entries have action "工程属性", the last one's title wins; without a match or a
     * menu list, the default "工程属性" is used.
     */
    private String findMenuTitle() {
        List<ConfigMenu> menuItems = APPConfiguration.MainMenu.list;
        String menuTitle = "工程属性";
        if (menuItems != null)
            for (ConfigMenu menu : menuItems) {
                // 根据名字查找菜单的配置
                if (menu.action.equals("工程属性")) {
                    menuTitle = menu.title;
                }
            }
        return menuTitle;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The value from getXmlPath is what the fragment receives as its xmlPath, despite the
        // variable name.
        String currentProjectDir = AppSettings.getInstance().getXmlPath();
        Fragment pf = createPropertyFragment(currentProjectDir);
        if (pf != null) {
            showFragment(pf);
        }
    }

    /**
     * Back handling is left entirely to the base class.
     */
    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        Logger.log("ProjectPropertyActivity，执行工程属性");
        setActionInfo("执行工程属性");
        setContentView(R.layout.activity_map_property);

        // A non-empty stored title takes priority over the menu configuration.
        String title = AppSettings.getInstance().getString3("图层属性TITLE");
        if (TextUtils.isEmpty(title)) {
            setTitle(findMenuTitle());
        } else {
            setTitle(title);
        }
        initView();
    }

    private void showFragment(Fragment f) {
        // replace drops any fragment already in the container, so only one property view is shown
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content_project_manager_activity, f).commit();
    }
}
