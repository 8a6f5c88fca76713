/*
 * Base for the app's activities that adds each instance to the application's stack on create and
 * removes it on destroy. Title bar, status bar and full-screen layout are set in onCreate from
 * small overridable hooks, and a toolbar back arrow is set up when content is applied. onCreate,
 * onOptionsItemSelected and both setContentView overloads catch exceptions, print them and send
 * the first one to CrashReport. They share the activityInitIsError flag, so each instance reports
 * only one failure and later ones are only printed.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dradavo.accumulation.base.application.AppApplication;
import com.calvira.dradavo.error.CrashReport;

public class BaseActivity extends AppCompatActivity {

    /**
     * Becomes true after the first report and stays true, so later failures in any guarded method
     * are printed but not reported.
     */
    private boolean activityInitIsError = false;
    protected Context context;
    /**
     * A subclass can set this to false to keep setContentView from changing the action bar's home
     * button.
     */
    protected boolean isInitAction = true;
    private CrashReport.CrashInfo mActionInfo;

    /**
     * Ends the whole process with exit status 1, not just this activity.
     */
    public void closeApp() {
        finish();
        System.exit(1);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        AppApplication.getInstance().addStack(this);
        mActionInfo= new CrashReport.CrashInfo();
        try {
            //不显示标题栏，显示标题栏，全屏显示
            if (!isShowTitle() || isFullScreen()) {
                //去除标题，之后再setContentView
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
            }
            super.onCreate(savedInstanceState);
            if (isFullScreen()) {
                //全屏显示
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (isShowDarkStatusBar()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    getWindow().setStatusBarColor(getStatusBarColor());
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        //android 6.0以上才能将状态栏文字颜色设为深色
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
            if (isShowTitle() && !isFullScreen()) {
                TypedValue typedValue = new TypedValue();
                //获取系统默认色
                this.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
                getWindow().setStatusBarColor(typedValue.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activityInitIsError) return;
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo,this);
        }
    }


    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isShowDarkStatusBar() {
        return false;
    }

    public int getStatusBarColor() {
        // A black overlay with alpha 0x1e, which is 30 of 255, or about 12 percent opacity.
        return Color.argb(0x1e, 0x00, 0x00, 0x00);
    }

    protected boolean isShowTitle() {
        return true;
    }


    @Override
    protected void onDestroy() {
        AppApplication.getInstance().removeStack(this);
        super.onDestroy();
    }

    public boolean isShowHomeAsUp() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        context = this;
        mActionInfo= new CrashReport.CrashInfo();
        try {
            // The subclass hook runs first. If it returns true, even for the home item, the
            // default finish below is skipped.
            if (onClickMenuItem(item)) {
                return true;
            }
            if (item.getItemId() == android.R.id.home) {
                this.finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure has been reported once, later failures fall back to the default
            // handling.
            if (activityInitIsError) return super.onOptionsItemSelected(item);
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo,this);
            return false;
        }
    }

    public boolean onClickMenuItem(MenuItem item) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(android.view.View view) {
        context = this;
        mActionInfo= new CrashReport.CrashInfo();
        try {
            super.setContentView(view);
            ActionBar actionBar = getSupportActionBar();
            // The back arrow follows isShowHomeAsUp, which is true by default, and a tap on it
            // reaches onOptionsItemSelected as android.R.id.home, which finishes the activity.
            // Nothing is done when the theme provides no action bar.
            if (isInitAction&&actionBar != null) {
                //显示返回箭头
                getSupportActionBar().setHomeButtonEnabled(isShowHomeAsUp());
                getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHomeAsUp());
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
        mActionInfo= new CrashReport.CrashInfo();
        try {
            // Same steps as the View overload, but with a layout resource id.
            super.setContentView(layoutResID);
            ActionBar actionBar = getSupportActionBar();
            if (isInitAction&&actionBar != null) {
                //显示返回箭头
                getSupportActionBar().setHomeButtonEnabled(isShowHomeAsUp());
                getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHomeAsUp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activityInitIsError) return;
            activityInitIsError = true;
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo,this);
        }
    }

}
