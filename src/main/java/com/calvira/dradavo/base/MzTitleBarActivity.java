/*
 * Base activity that wraps each screen in a shared layout, unless isInitTitleView returns false.
 * The layout holds a title bar, back and close controls, a right-hand button bar and a content
 * area. onCreate_try calls initView, which installs that layout and looks up its views. After
 * that, subclass layouts given to setContentView are appended to the content area, and the menu
 * methods edit menuArray and call updateMenus to rebuild the bar and the name-to-view map from
 * scratch. Fragment helpers swap fragments into a container whose id can be remembered in
 * fragmentId, and reflection-based helpers measure the navigation-bar height.
 */
package com.calvira.dradavo.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import menu.MenuItem2;

public abstract class MzTitleBarActivity extends MzTryActivity {
    /**
     * 菜单名称到按钮视图的映射
     */
    private HashMap<String, View> menuMap = new HashMap<String, View>();
    ImageView btn_title_base_activity;
    /**
     * 应用标题
     */
    private TextView tvTitle;

    /**
     * -1 equals View.NO_ID, meaning no container has been chosen yet. It is set by setFragmentId
     * or replaceFragment(int, Fragment) and read by repaceFragment(Fragment).
     */
    private int fragmentId = -1;
    /**
     * 右上角按钮
     */
    private List<MenuItem2> menuArray = new ArrayList<>();
    /**
     * 顶部标题栏
     */
    private View titleBar;
    /**
     * 右上角按钮组
     */
    private LinearLayout toolbar;
    private View tool_bar_back;
    /**
     * 应用内容视图
     */
    protected LinearLayout contentView;
    /**
     * 点击标题后触发的监听器
     */
    private View.OnClickListener titleListen;

    /**
     * Every add method appends to menuArray and rebuilds the whole bar. With the title view
     * enabled, initView must already have run, because toolbar is assigned only there.
     */
    public void addMenuButton(MenuItem2 menu) {
        menuArray.add(menu);
        updateMenus();
    }

    public void addMenuButton(String menuName, SafeViewClickListener click) {
        menuArray.add(new MenuItem2(menuName, click));
        updateMenus();
    }

    public void addMenuButton(int menuResId, SafeViewClickListener click) {
        menuArray.add(new MenuItem2(menuResId, click));
        updateMenus();
    }

    public void addMenuButton(View menuView) {
        menuArray.add(new MenuItem2(menuView));
        updateMenus();
    }

    public void addMenus(List<MenuItem2> menuArray) {
        this.menuArray.addAll(menuArray);
        updateMenus();
    }

    public void clearMenus() {

        if (!isInitTitleView()) {
            return;
        }

        // Empties the list, the name map and the bar directly rather than going through updateMenus.
        menuArray.clear();
        menuMap.clear();
        toolbar.removeAllViews();
        toolbar.invalidate();

    }

    public void goneBarBack() {

        if (!isInitTitleView()) {
            return;
        }

        tool_bar_back.setVisibility(View.GONE);
    }

    //关闭键
    private SafeViewClickListener closeListen = new SafeViewClickListener() {
        //false为关闭，true为终止关闭
        @Override
        public void onClick_try(View v) {

            // Two subclass veto points, checked in this order: keycodeBack() returning true stops
            // the close, and beforeActivityFinish() returning false stops it. closeActivity runs
            // only when neither vetoes.
            if (keycodeBack()) {
                return;
            }
            if (!beforeActivityFinish()) {
                return;
            }

            closeActivity();

        }
    };

    /**
     * 是否需要加载默认标题,默认为true
     *
     * @return
     */
    protected boolean isInitTitleView() {
        return true;
    }

    /**
     * 初始化Activity视图。
     */
    private void initView() {

        // With the title view disabled nothing below runs, so every title-bar field stays null and
        // each method guarded by isInitTitleView returns early.
        if (!isInitTitleView()) {
            return;
        }
        // Goes through super so the base layout becomes the window content; this class's own
        // setContentView would add into contentView, which is still null at this point.
        super.setContentView(R.layout.acitivty_base_content_layout);

        //子类可以在此方法中启动自己的初始化逻辑
        initHeadTitle();

        tvTitle = (TextView) this.findViewAndSetListen(R.id.tv_title_base_activity);
        tool_bar_back = this.findViewAndSetListen(R.id.tool_bar_back);
        btn_title_base_activity = (ImageView) this.findViewAndSetListen(R.id.btn_title_base_activity);

        setCloseListen(closeListen);
        toolbar = (LinearLayout) findViewById(R.id.menu_bar_activity_base);

        titleBar = findViewById(R.id.toolbar_activity_base);
        // getTitleVisible is the subclass hook that chooses whether the bar starts VISIBLE,
        // INVISIBLE or GONE.
        titleBar.setVisibility(getTitleVisible());
        // contentView is assigned here, so subclass setContentView calls work only after
        // onCreate_try has run initView.
        contentView = (LinearLayout) this.findViewById(R.id.content_view_activity_base);
        //取消背景插入
        this.getWindow().setBackgroundDrawable(null);
    }

    public void repaceFragment(Fragment fragment) {

        // Does nothing until a container id has been stored. commit() throws IllegalStateException
        // if it is called after the activity state has been saved.
        if (fragmentId == android.view.View.NO_ID) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(fragmentId, fragment).commit();

    }

    /**
     * 获取标题栏是否看得见
     *
     * @return 为VISIBLE:0 和INVISIBLE:4 和GONE : 8.
     */
    protected int getTitleVisible() {
        return View.VISIBLE;
    }

    /**
     * Takes an explicit container, which is not stored in fragmentId. commitAllowingStateLoss does
     * not throw after state is saved, but the change can be lost on restore.
     */
    public void repaceFragment(int contentId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(contentId, fragment).commitAllowingStateLoss();

    }

    public void replaceFragment(int contentId, Fragment fragment) {
        // NO_ID is ignored and leaves the stored id unchanged. Otherwise the id is remembered, so
        // later repaceFragment(Fragment) calls target the same container.
        if (contentId == View.NO_ID) {
            return;
        }

        fragmentId = contentId;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(fragmentId, fragment).commitAllowingStateLoss();
    }

    public void addFragment(int contentId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Uses add rather than replace, so fragments already in the container stay. commit()
        // follows the same saved-state rule as above.
        fragmentTransaction.add(contentId, fragment).commit();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(this.getText(titleId));
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public View getBaseheadlineView() {
        return tvTitle;
    }

    /**
     * 获取菜单
     */
    public List<MenuItem2> getMenuArray() {
        // Returns the live list; editing it does not refresh the bar until something calls
        // updateMenus.
        return this.menuArray;
    }

    /**
     * 添加到toolbar。
     */
    private void updateMenus() {

        if (!isInitTitleView()) {
            return;
        }

        // Every call starts over, dropping all buttons and the whole name map first.
        toolbar.removeAllViews();
        this.menuMap.clear();

        ImageButton imageButton;
        TextView textButton;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Walks menuArray from the end, so the bar's children come out in reverse order: [A, B]
        // yields B then A. For two items with the same name, the map keeps the one with the lower
        // index, because it is put last.
        for (int i = this.menuArray.size() - 1; i >= 0; i--) {

            MenuItem2 item = this.menuArray.get(i);

            // An item with its own view is added as-is, and no click listener is attached here.
            if (item.getView() != null) {
                toolbar.addView(item.getView());
                // Each button is tagged with its MenuItem2, so getTag() on the view returns the
                // item.
                item.getView().setTag(item);
                this.menuMap.put(item.getName(), item.getView());
                continue;
            }

            // Buttons are inflated with toolbar as parent so they get its LayoutParams, but with
            // attachToRoot false; each is added explicitly below.
            if (item.isImageButton()) {
                imageButton = (ImageButton) inflater.inflate(R.layout.menu_more_button,
                        toolbar, false);
                imageButton.setOnClickListener(item.getClickListener());
                imageButton.setImageResource(item.getIconResId());
                imageButton.setTag(item);
                this.menuMap.put(item.getName(), imageButton);
                this.toolbar.addView(imageButton);

            } else {

                textButton = (TextView) inflater.inflate(
                        R.layout.menu_button_base_activity, toolbar, false);
                textButton.setText(item.getName());
                textButton.setOnClickListener(item.getClickListener());
                textButton.setTag(item);
                this.menuMap.put(item.getName(), textButton);
                this.toolbar.addView(textButton);

            }
        }

        toolbar.invalidate();

    }

    public View getMenuView(String menuName) {
        return this.menuMap.get(menuName);
    }

    public void setIsShowTitleBar(boolean show) {

        if (!isInitTitleView()) {
            return;
        }

        if (show) {
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 根据菜单名称获取菜单的序号。
     *
     * @param name
     * @return
     */
    private int getIndexByMenuArray(String name) {
        int result = -1;

        int size = this.menuArray.size();

        for (int i = 0; i < size; i++) {
            if (name.equals(this.menuArray.get(i).getName())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 移除一个按钮对象。
     *
     * @param buttonName
     * @return
     */
    public boolean removeMenuButton(String buttonName) {
        boolean result = false;
        int count = this.menuArray.size();
        // Stops at the first name match, so only one of several same-named items is removed.
        // Returns false when nothing matches.
        for (int i = 0; i < count; i++) {
            MenuItem2 item = this.menuArray.get(i);

            if (item.getName().equals(buttonName)) {
                this.removeMenuButtonByIndex(i);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 移除顶部的按钮。
     *
     * @param index 按钮的位置
     */
    public void removeMenuButtonByIndex(int index) {
        // An index outside 0..size-1 makes List.remove throw IndexOutOfBoundsException before the
        // bar is rebuilt.
        this.menuArray.remove(index);
        this.updateMenus();
    }

    public void setCloseListen(View.OnClickListener listen) {

        if (!isInitTitleView()) {
            return;
        }

        btn_title_base_activity.setOnClickListener(listen);
        tool_bar_back.setOnClickListener(listen);
    }

    public void setMenuName(String oldName, String newName) {
        if (getIndexByMenuArray(oldName) == -1) {
            return;
        }
        // Renames every item named oldName, not just the first.
        for (MenuItem2 temp : this.menuArray) {
            if (temp.getName().equals(oldName)) {
                temp.setName(newName);
            }
        }
        this.updateMenus();
    }

    /**
     * 设置菜单按钮列表。
     *
     * @param menuArray
     */
    public void setMenus(List<MenuItem2> menuArray) {
        // Keeps the caller's list itself, not a copy. Later add and remove calls change that list,
        // and an unmodifiable list makes them throw.
        this.menuArray = menuArray;
        this.updateMenus();
    }

    /**
     * 设置标题文字。
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!isInitTitleView()) {
            return;
        }

        this.tvTitle.setText(title);
    }

    /**
     * 设置标题事件监听器。
     */
    public void setTitleListen(String titleName, View.OnClickListener click) {
        if (!isInitTitleView()) {
            return;
        }

        setTitle(titleName);
        // The field only records the listener; what fires on click is the listener set on tvTitle.
        this.titleListen = click;
        this.tvTitle.setOnClickListener(click);
    }

    /**
     * 把布局加载到标题栏下方的内容区域中。
     *
     * @param layoutResID 布局资源id
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isInitTitleView()) {
            // Inflates with contentView as parent so its LayoutParams apply, then adds the result.
            // Each call appends another child instead of replacing the earlier layout.
            View contentView = LayoutInflater.from(context).inflate(layoutResID,
                    this.contentView, false);
            this.contentView.addView(contentView);
        } else {
            super.setContentView(layoutResID);
        }
    }

    private boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Reads the framework's own boolean resource; a resourceId of 0 means the resource is
        // absent.
        int resourceId = res.getIdentifier("config_showNavigationBar",
                "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The system property overrides the resource: "1" gives false, "0" gives true, and
            // null or any other value keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device lacking a permanent menu key is taken to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            // Reaches android.os.SystemProperties by reflection. Any Throwable leaves the result
            // null, which hasNavBar treats as no override.
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sNavBarOverride;
    }

    private int getHasVirtualKey() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // getRealMetrics, also called by reflection, fills dm with the full physical display
            // size. Its heightPixels is returned, and any failure leaves 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public int getNoHasVirtualKey() {
        // Display.getHeight gives the application display height, which can be smaller than the
        // real height.
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    public int getNavigationBarHeight() {
        // Example: a real height of 1920 and a display height of 1794 give 126. If getRealMetrics
        // fails, the first term is 0 and the result is negative.
        return getHasVirtualKey() - getNoHasVirtualKey();
    }

    /**
     * 默认标题需要全屏显示
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Activity创建。
     */
    @Override
    protected void onCreate_try(Bundle save) {
        // The parent's onCreate_try runs before initView. A subclass overriding this method must
        // call super before its own setContentView, because contentView is set in initView.
        super.onCreate_try(save);
        this.initView();

    }


}
