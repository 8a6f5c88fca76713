/*
 * The status bar of the pay screens: drawn under (translucent) or not, its colour, whether its icons
 * are dark, and room for it above a title bar that is drawn under it.
 */
package com.dradavo.pay.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

@SuppressWarnings("deprecation")
public final class StatusBarUtil {

    private static final int LAYOUT_UNDER_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private StatusBarUtil() {
    }

    /** With translucent on, the content is laid out under the status bar. */
    public static void setStatusBarTranslucent(Window window, boolean translucent) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(translucent ? flags | LAYOUT_UNDER_STATUS_BAR : flags & ~LAYOUT_UNDER_STATUS_BAR);
    }

    /** With fitWindow the content keeps clear of the bar. */
    public static void setStatusBarColor(Window window, int color, boolean fitWindow) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        if (fitWindow) {
            ViewGroup content = window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    public static int getStatusBarColor(Window window) {
        return window.getStatusBarColor();
    }

    /** Dark icons and text in the status bar, or light ones. */
    public static void setStatusBarStyle(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark icons on a light status bar colour, light ones on a dark colour. */
    public static void setAutoStatusBarStyle(Window window) {
        if (window == null) {
            return;
        }
        int color = window.getStatusBarColor();
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        setStatusBarStyle(window, luminance >= 0.5);
    }

    /**
     * For a bar drawn under the status bar: its top padding and its height (viewHeight, in pixels,
     * without the status bar) grow by the status bar's height.
     */
    public static void appendStatusBarPadding(View view, int viewHeight) {
        if (view == null) {
            return;
        }
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = viewHeight + statusBarHeight;
            view.setLayoutParams(params);
        }
    }
}
