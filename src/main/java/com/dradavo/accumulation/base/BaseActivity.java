/*
 * Base AppCompatActivity that sets up the action bar and status bar from overridable flags. It
 * wraps creation, menu handling and content setup in try blocks that report the first failure
 * through CrashReport. Subclasses choose the look by overriding the boolean and color hooks, and
 * get first pick of menu items through onClickMenuItem. One activityInitIsError latch is shared by
 * all the wrapped methods, so after one report, later exceptions are only printed.
 */
package com.dradavo.accumulation.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calvira.dradavo.error.CrashReport;

public class BaseActivity extends AppCompatActivity {

    /**
     * If a subclass sets this to false before calling setContentView, the action bar's home and up
     * settings are left as they are.
     */
    protected boolean isInitAction = true;
    /**
     * Set by the first exception caught in any wrapped method. Later exceptions are printed but
     * not reported again.
     */
    private boolean activityInitIsError = false;
    protected Context context;
    private CrashReport.CrashInfo mActionInfo;

    /**
     * 杀掉app
     */
    public void closeApp() {
        finish();
        System.exit(1);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        mActionInfo = new CrashReport.CrashInfo();
        try {
            // The action bar is hidden before super.onCreate whenever no title is wanted or the
            // screen is full screen.
            if (!isShowTitle() || isFullScreen()) {
                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
            super.onCreate(savedInstanceState);
            if (isFullScreen()) {
                // Lets content draw under the status bar, while clearing FLAG_FULLSCREEN keeps the
                // bar itself visible.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (isShowDarkStatusBar()) {
                    //暗色状态下的颜色
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    getWindow().setStatusBarColor(getStatusBarColor());
                    //暗色状态的字体颜色
                    if (sdk >= Build.VERSION_CODES.M) {
                        // On API 23 and up this replaces the flags set above with
                        // layout-under-status-bar plus dark status bar icons.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }

            if (isShowTitle() && !isFullScreen()) {
                TypedValue typedValue = new TypedValue();
                // With a visible title, the status bar takes the theme's colorPrimary.
                this.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
                this.getWindow().setStatusBarColor(typedValue.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the first failure is reported; any later one returns quietly.
            if (activityInitIsError) return;
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo, this);
        }
    }

    public int getStatusBarColor() {
        // 30 shifted into the alpha byte gives 0x1E000000, which is black at alpha 30 of 255, a
        // faint translucent shade.
        return 30 << 24;
    }


    protected boolean isShowDarkStatusBar() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    public boolean isShowHomeAsUp() {
        return true;
    }

    protected boolean isShowTitle() {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        context = this;
        mActionInfo = new CrashReport.CrashInfo();
        boolean flag = false;
        try {
            // A subclass that returns true here consumes the item before the home button check or
            // the framework sees it.
            if (onClickMenuItem(item)) {
                return true;
            }

            int id = item.getItemId();
            // The home/up button finishes this activity.
            if (id == android.R.id.home) {
                this.finish();
                flag = true;
            } else {
                flag = super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Once an earlier failure has been reported, errors here fall back to the framework's
            // own handling.
            if (activityInitIsError) return super.onOptionsItemSelected(item);
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo, this);
        }
        return flag;
    }

    public boolean onClickMenuItem(MenuItem item) {
        return false;
    }

    @Override
    public void setContentView(View view) {
        context = this;
        mActionInfo = new CrashReport.CrashInfo();
        try {
            super.setContentView(view);
            ActionBar actionBar = this.getSupportActionBar();
            // Both home settings follow isShowHomeAsUp. They are applied only when isInitAction is
            // set and an action bar exists.
            if (isInitAction && actionBar != null) {
                actionBar.setHomeButtonEnabled(isShowHomeAsUp());
                actionBar.setDisplayHomeAsUpEnabled(isShowHomeAsUp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activityInitIsError) return;
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo, this);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        context = this;
        mActionInfo = new CrashReport.CrashInfo();
        try {
            super.setContentView(layoutResID);
            ActionBar actionBar = this.getSupportActionBar();
            if (isInitAction && actionBar != null) {
                actionBar.setHomeButtonEnabled(isShowHomeAsUp());
                actionBar.setDisplayHomeAsUpEnabled(isShowHomeAsUp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activityInitIsError) return;
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
