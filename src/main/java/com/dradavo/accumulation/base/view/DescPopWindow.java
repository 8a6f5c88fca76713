/*
 * Shows a full-width popup holding a text description just below an anchor view, and dims the
 * owning activity's window while it is open. showPopWindow inflates a new content view and
 * PopupWindow on each call and replaces the popupWindow field. setBackgroundAlpha sets the window
 * alpha and dim flag, and the dismiss listener puts both back.
 */
package com.dradavo.accumulation.base.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradavo.accumulation.R;

public class DescPopWindow {
    private Activity activity;
    PopupWindow popupWindow;

    public DescPopWindow(Activity activity) {
        this.activity = activity;
    }

    private void setBackgroundAlpha(float bgAlpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        // Alpha 1 means fully restored, so the dim flag is cleared; any other value turns it on.
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }


    public void showPopWindow(View anchor, String content) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_desc, null);
        TextView viewById = contentView.findViewById(R.id.desc_content_tv);
        viewById.setText(content);


        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touch enabled, tapping outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Dimming before the popup shows pairs with the reset to 1 in onDismiss.
        setBackgroundAlpha(0.6f);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

}
