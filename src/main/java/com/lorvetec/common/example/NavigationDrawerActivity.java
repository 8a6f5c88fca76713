/*
 * Hosts a DrawerLayout and routes back presses and a click handler to it.
 */
package com.lorvetec.common.example;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvetec.common.R;
import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 侧滑Activity
 */
public class NavigationDrawerActivity extends MzTitleBarActivity {

    private DrawerLayout drawerLayout;

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    /**
     * Finds the drawer by id again. When drawer.isDrawerOpen(Gravity.START) is true, drawer.closeDrawer(Gravity.START)
     * is called and super.onBackPressed is skipped; otherwise default back handling runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // 基础界面设置
        // 加载布局
        setContentView(R.layout.activity_navigation_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    }

    /**
     * Uses the field set in onCreate_try, so onCreate_try must have run first.
     */
    public void doClick(View view) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }
}
