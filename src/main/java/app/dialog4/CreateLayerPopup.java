/*
 * Shows a centred popup with two ways to create a map layer: from an Excel template or from
 * scratch. show stores the activity context, builds the content view, sizes the popup to 90% of
 * the screen width and shows it over the activity's decor view. Each option logs the action, then
 * checks that a map is loaded before launching its activity and closing the popup; otherwise it
 * shows a toast and leaves the popup open. Every dismissal goes through DismissHandler, which
 * resets the activity window alpha and forwards to an optional external listener.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.backup2.LogUploader;
import data.DataManager;
import app.util.AppSettings;

public class CreateLayerPopup {
    private Context context;
    private PopupWindow popupWindow;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private LinearLayout importExcelItem;
    private LinearLayout createLayerItem;
    private AppCompatTextView cancelItem;
    /**
     * Optional owner callback, invoked after the window alpha has been restored.
     */
    private PopupWindow.OnDismissListener dismissListener;


    @SuppressLint("MissingInflatedId")

    private View createContentView(boolean hasNewLayerData) {
        // The view is inflated with no parent because the PopupWindow becomes its container;
        // context must already be set by show.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_layer, null);
        TextView title = view.findViewById(R.id.ll_create_layer_title);
        importExcelItem = view.findViewById(R.id.ll_import_excel_template);
        createLayerItem = view.findViewById(R.id.tv_create_layer);
        cancelItem = view.findViewById(R.id.tv_cancel_create_layer);
        if (!hasNewLayerData) {
            title.setVisibility(View.GONE);
            cancelItem.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
        }
        // Each option logs the user action before checking whether a map is loaded, so the log
        // entry is written even when the toast path is taken.
        importExcelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logOperation("创建图层(基于Excel模板)");
                openExcelTemplate();
            }
        });
        createLayerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logOperation("创建图层");
                openCreateLayer();
            }
        });
        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return view;
    }

    private void openExcelTemplate() {
        // Both launchers share this guard: without a current data path no activity starts and the
        // popup stays open.
        if (DataManager.getInstance().hasCurrentPath()) {
            Intent intent = new Intent(context, SelectTemplateActivity.class);
            // 添加额外参数，指定模板类型为Excel
            intent.putExtra("templateType", "EXCEL");
            context.startActivity(intent);
            popupWindow.dismiss();
        } else {
            Toast.makeText(context, "没有加载地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void openCreateLayer() {
        if (DataManager.getInstance().hasCurrentPath()) {
            Intent intent = new Intent(context, CreateLayerActivity.class);
            // The create-layer screen receives the stored database path setting and the main map's
            // coordinate-system string, both read at the moment of the click.
            intent.putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH"));
            intent.putExtra("coorsric", MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection().getCode());
            context.startActivity(intent);
            popupWindow.dismiss();
        } else {
            Toast.makeText(context, "没有加载地图", Toast.LENGTH_SHORT).show();
        }
    }

    public void setWindowAlpha(float alpha) {
        // context is cast to Activity, so show must be given an Activity; the alpha applies to
        // the whole activity window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; // 设置透明度，范围是0-1
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show(Context context, View anchorView) {
        this.context = context;
        // 创建弹出窗口的内容视图
        View contentView = createContentView(true);
        float density = context.getResources().getDisplayMetrics().density;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int popupWidth = (int) (screenWidth * 0.9);
        // 设置弹出窗口的大小
        popupWindow = new PopupWindow(contentView, popupWidth, FrameLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 需要设置背景为透明色，否则无法响应点击事件
        popupWindow.setFocusable(true); // PopupWindow 获取焦点
        popupWindow.setOutsideTouchable(true); // 设置非 PopupWindow 区域可触摸
        popupWindow.setTouchable(true); // 设置 PopupWindow 可触摸
        if (!popupWindow.isShowing()) {
            View rootView = ((Activity) context).getWindow().getDecorView();
            // The popup is centred over the activity's decor view with no offset, whatever the
            // anchor's position.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }

        // The dismiss handler is attached after showing and still fires for every later dismissal,
        // including the outside taps enabled above.
        popupWindow.setOnDismissListener(new DismissHandler());
    }

    public boolean isShowing() {
        // Returns false before the first show call, when no popup exists yet.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    class DismissHandler implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Alpha is reset to fully opaque on every dismissal, whatever value was set while the
            // popup was showing.
            setWindowAlpha(1f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
