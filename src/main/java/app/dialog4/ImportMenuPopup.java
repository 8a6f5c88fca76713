/*
 * Anchors a dropdown import menu under a view of SelectTemplateActivity. It offers shapefile
 * import, an entry that only shows a toast, and a spreadsheet import screen. The constructor
 * records the host activity and the anchor's screen geometry. show() must then be called: it
 * stores the Context, builds the PopupWindow, dims the activity window, and only afterwards binds
 * the item handlers that depend on those fields. Clicks go through SafeViewClickListener's
 * onClick_try, and only the shapefile entry closes the popup after starting its screen.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calvira.dradavo.listen.SafeViewClickListener;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportShapeAcvity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.xlsimport.SelectxlsActivity;

import app.dialog.Dialogs;

public class ImportMenuPopup {
    private Context context;
    protected SelectTemplateActivity activity;

    private View contentView;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;

    private int anchorBottom = 0;
    private int anchorX = 0;
    private View anchorView;
    private int screenWidth = 0;

    public ImportMenuPopup(SelectTemplateActivity parent, View anchor) {
        activity = parent;
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        Log.i("TAG", "ShortcutLayerManagerPopupMoreWindow: width = " + screenWidth);

        // 记录锚点视图的位置
        Rect preRect = new Rect();
        anchorView = anchor;
        // getGlobalVisibleRect fills preRect with the visible part of the anchor, so anchorBottom
        // is the visible bottom edge. getLocationOnScreen below gives the full on-screen position.
        anchor.getGlobalVisibleRect(preRect);
        anchorBottom = preRect.bottom;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorX = location[0];
        int y = location[1];
        Log.i("TAG", "ShortcutLayerManagerPopupAddWindow: x = " + anchorX);

        Log.i("TAG", "ShortcutLayerManagerPopupAddWindow: y = " + y);

    }

    private void bindMenuItems(View root) {
        root.findViewById(R.id.gp_import_shape).setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                // Uses the Context passed to show(), so this handler relies on show() having run.
                // The popup is dismissed only after the new screen has been requested.
                Intent intent = new Intent(context, ImportShapeAcvity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        root.findViewById(R.id.gp_import_zdb).setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                Dialogs.showShortToast(context, context.getResources().getString(R.string.functional_developing));
            }
        });
        root.findViewById(R.id.gp_import_kml).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Unlike the shapefile entry, this starts its screen from the
                // SelectTemplateActivity given to the constructor and leaves the popup open.
                Intent intent = new Intent(activity, SelectxlsActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void setContextAlpha(float alpha) {
        // Casts the Context stored by show() to Activity, so it fails if show() has not run or was
        // given a context that is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setActivityAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Only an alpha of exactly 1 clears FLAG_DIM_BEHIND. Any other value, such as the 0.6 set
        // by show(), adds the flag alongside the reduced alpha.
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public void show(Context context, View anchor) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_layer_import_layout, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dpWidth = 120;

        // The width is fixed at 120 dp, for example 360 px at density 3, and the height wraps the
        // menu.
        int width = (int) (dpWidth * dm.density);

        popupWindow = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT);

        // 获取anchor的尺寸
        int heigthAnchor = anchor.getMeasuredHeight();
        int widthAnchor = anchor.getMeasuredWidth();
        // 软键盘设置
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A non-null background, together with setFocusable and setOutsideTouchable, lets an
        // outside touch or the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        setActivityAlpha(0.6f);
        // 设置显示的位置
        popupWindow.showAsDropDown(anchor, 0, 0);

        // Handlers are bound only after popupWindow exists, because the shapefile handler
        // dismisses it.
        bindMenuItems(contentView);
    }

    public boolean isShowing() {
        // Returns false before the first show(), when no popup has been built yet.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
