/*
 * Static helpers for dialogs and windows. They size a dialog only in landscape, wire one click
 * listener to several child views, map a geometry type to a drawable resource, and set an activity
 * window's alpha together with its dim-behind flag. The methods share no state. Each one edits the
 * window attributes of the object it is handed, so changes apply to that window only and last
 * until something else rewrites them.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.geometry.GeometryType;
import cn.dradavo.mapzone.R;

/**
 * 业务：
 * 1、调整样式
 * 2、获取layerItem图标;
 */
public class DialogWindowUtils {

    /**
     * 横屏时设置对话框窗口高度，高度以 dp 传入，按屏幕密度换算为 px，
     * 同时将窗口背景设为白色。
     *
     * @param dialog
     * @param height
     */
    public static void adjustDialogHeight(Dialog dialog, int height) {
        Context context = dialog.getContext();
        // Orientation is read from the dialog's own context configuration. A portrait dialog is
        // left untouched: its height and background keep whatever they were.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            // 设置横屏模式下的高度
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 传入的是 dp 单位的数值，需要转换为 px
            params.height = (int) (height * context.getResources().getDisplayMetrics().density);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            // Edits to params take effect only once written back here, after the background
            // change.
            window.setAttributes(params);
        }
    }


    /**
     * 用于批量设置对话框内视图的点击监听器，
     * 避免重复编写相同的点击监听器设置代码
     * @param view 根视图
     * @param resourceIds 相应的资源ID
     * @param onClickListener
     */
    public static void setClickListeners(View view, int[] resourceIds, View.OnClickListener onClickListener) {
        for (int resourceId : resourceIds) { // 遍历资源ID数组
            // Each id is expected to resolve under the given root. The one listener instance is
            // shared by all of these views, so it must tell them apart by view id.
            view.findViewById(resourceId).setOnClickListener(onClickListener); // 在根视图中通过资源ID找到相应的视图，并为该视图设置点击监听器
        }
    }


    /**
     * 要素类型图标获取
     *
     * @param type 要素类型
     * @return
     */
    public static int getGeometryIcon(GeometryType type) {
        // This default icon is returned for any type not listed below. Point, line and polygon
        // types, single or multi, each share one drawable.
        int layerIconImgSrc = R.drawable.img_shiliangshuju;
        switch (type) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                layerIconImgSrc = R.drawable.img_dianyaosu;
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                layerIconImgSrc = R.drawable.img_xianyaosu;
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                layerIconImgSrc = R.drawable.img_mianyaosu;
                break;
        }
        return layerIconImgSrc;
    }


    /**
     * 设置屏幕透明度的方法。
     * @param alpha 参数值，范围为0.0到1.0之间，表示屏幕透明度的程度
     * @param activity
     */
    public static void setWindowAlpha(float alpha,Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The alpha applies to the whole activity window, not to a single view.
        layoutParams.alpha = alpha;
        // 当 alpha 的值为 1.0 时，表示窗口完全不透明
        if (alpha == 1f) {
            // 清除 FLAG_DIM_BEHIND 标志，不再使窗口后方变暗
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // 如果 alpha 不等于 1.0，添加 FLAG_DIM_BEHIND 标志使窗口后方变暗
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The alpha and the flag change are both pushed to the window by this final call.
        window.setAttributes(layoutParams);
    }

}
