/*
 * Shows a two-tab screen whose content frame swaps between a local project list and a cloud scheme
 * fragment, with the first tab chosen from the saved source type. One shared click listener
 * handles tab switching, the two back controls and the create-project menu popup. tabIndex records
 * what is showing; the value 2 is only set from outside through setTabIndex and marks a nested
 * cloud view that back navigation must unwind before the screen can close. onCreate_try sets the
 * layout, styles the status bar, binds views and then selects the first tab, in that order.
 */
package cn.dradavo.mapzone.activity;

import app.backup2.ProjectOpener;
import app.fragment.CloudSchemeFragment;
import app.fragment.LocalProjectListFragment;
import app.util.AppSettings;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CreateProjectPopup;

import com.calvira.dradavo.base.MzTryActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 
* @ClassName: AppListActivity 
* @Description: APP图形列表
*
 */
public class AppListActivity extends MzTryActivity{

    /**
     * Toolbar back area; its clicks go to the shared listener, which treats it like the title back
     * button.
     */
    private View toolBarBack;//返回
    private ImageView backButton;//标题栏退出按钮
    private FrameLayout menuBarLayout;
    private ImageView menuBarIcon;
    private TextView localTabView;
    private TextView yunTabView;
    /**
     * Values 0 and 1 are set by the tab clicks; 2 is only ever set through setTabIndex. Both back
     * paths read it to choose between leaving the screen and returning to the cloud list.
     */
    public int tabIndex=0;//选项卡 0本地 1云端 2云端图形预览

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        
        // The layout must be in place before initHeadTitle and initView look up views in it.
        setContentView(R.layout.activity_app_list);
        initHeadTitle();
        //统一沉浸式状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int sdkInt = Build.VERSION.SDK_INT;
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag needs API 23 (M) or later; on older devices only the two
        // layout flags are applied.
        if (isShowDarkStatusBar() && sdkInt >= Build.VERSION_CODES.M) {
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
        // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getStatusBarColor());

        // initView must run before initData, because initData calls performClick on the tab views
        // and needs the listener already attached.
        initView();
        initData();
    }

    /**
     * Source type 0 opens the local tab and any other value, such as 1, opens the cloud tab.
     * performClick runs the shared listener synchronously, so the first fragment is chosen exactly
     * as a user tap would choose it.
     */
    private void initData() {
        int action = AppSettings.getInstance().getSourceType();
        if(action==0) {
            localTabView.performClick();
        }else {
            yunTabView.performClick();
        }

    }
    /**
     * Created on the first cloud tap and reused after that, so the cloud fragment keeps its state
     * when the user switches tabs. The local tab always gets a fresh fragment.
     */
    private CloudSchemeFragment fragment2;
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.tv_local_app_project_name) {
                // 本地方案
                localTabView.setTextColor(getResources().getColor(R.color.white));
                highlightTab(localTabView);
                yunTabView.setTextColor(getResources().getColor(R.color.white_trans));
                switchFragment(LocalProjectListFragment.newInstance());
                // The menu bar is visible only on the local tab, so the create-project popup
                // cannot be opened from the cloud tab.
                menuBarLayout.setVisibility(View.VISIBLE);

                tabIndex = 0;
            } else if (id == R.id.tv_yun_app_project_name) {
                // 云方案
                localTabView.setTextColor(getResources().getColor(R.color.white_trans));
                yunTabView.setTextColor(getResources().getColor(R.color.white));
                highlightTab(yunTabView);
                menuBarLayout.setVisibility(View.GONE);
                //初始化
                if(fragment2==null) {
                    fragment2 = new CloudSchemeFragment();
                }
                switchFragment(fragment2);
                tabIndex = 1;
            } else if (id == R.id.tool_bar_back || id == R.id.btn_title_base_activity) {
                // In state 2 the back controls go through keycodeBack, which returns to the cloud
                // list instead of closing the screen.
                if (tabIndex == 2) {
                    keycodeBack();
                } else {
                    finish();
                }
            } else if (id == R.id.fl_menu_bar_activity_base || id == R.id.menu_bar_activity_base) {
                //菜单按钮
                CreateProjectPopup sourceChoosePopup = new CreateProjectPopup(AppListActivity.this, getWindow().getDecorView(), (project) -> {
                    // After the chosen project's open intent is sent, this screen finishes so that
                    // it is not left under the project.
                    ProjectOpener.sendOpenIntent(context, project, true);
                    finish();
                });
                sourceChoosePopup.show();
            }
        }
    };


    /**
     * 切换Tab根据 点击或者 变量控制进行加粗
     * @param textView 需要高亮的textView
     */
    private void highlightTab(TextView textView) {
        TextPaint tp;
        tp = new TextPaint();
        tp.setFakeBoldText(true);
        // Bolds the tab by OR-ing FAKE_BOLD_TEXT_FLAG into the view's existing paint flags, which
        // keeps every other flag unchanged.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    private void initView() {
        toolBarBack = findViewAndSetListen(R.id.tool_bar_back);
        backButton = (ImageView) findViewAndSetListen(R.id.btn_title_base_activity);
        localTabView = this.findViewById(R.id.tv_local_app_project_name);
        yunTabView = this.findViewById(R.id.tv_yun_app_project_name);
        menuBarLayout = this.findViewById(R.id.fl_menu_bar_activity_base);
        menuBarIcon = this.findViewById(R.id.menu_bar_activity_base);

        // All six views share one listener, which dispatches on the view id.
        toolBarBack.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        localTabView.setOnClickListener(clickListener);
        yunTabView.setOnClickListener(clickListener);
        menuBarLayout.setOnClickListener(clickListener);
        menuBarIcon.setOnClickListener(clickListener);
    }

    @Override
    protected boolean keycodeBack() {
        // In state 2 this asks fragment2 to show its fragments, drops back to state 1 and returns
        // true to mark the back press as handled. It requires fragment2 to exist, which holds once
        // the cloud tab has been opened. Any other state is passed to the base class.
        if (tabIndex == 2) {
            fragment2.showFragments();
            tabIndex = 1;
            return true;
        }else {
            return super.keycodeBack();
        }
    }

    private void switchFragment(Fragment fragment) {
        // replace removes whatever fragment the content frame holds. commit is asynchronous, so
        // the swap happens after this click returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_app_project_content, fragment).commit();
    }

    /**
     * 设置Tab选项卡
     * @param tabIndex
     */
    public void setTabIndex(int tabIndex){
        // Called from outside; a value of 2 makes both back paths return to the cloud list before
        // the screen can finish.
        this.tabIndex = tabIndex;
    }
    @Override
    public boolean beforeActivityFinish(){
        // Uses the same tab-2 unwinding as the back key, so a pending nested cloud view is closed
        // first.
        return keycodeBack();
    }

}
