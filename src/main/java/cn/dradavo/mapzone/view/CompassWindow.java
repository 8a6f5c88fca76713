/*
 * Full-screen popup that shows compass readings, and a view that records in the app stack and
 * settings whether the compass is shown. The last CompassWindow built becomes the shared instance
 * that CompassViewSmall checks before opening a popup. setContext must be called with an Activity
 * before show(), which inflates a fresh layout, shows it over the Activity's decor view, and keeps
 * the popup on the application stack until it is dismissed. updateDisplay writes readings only
 * while the popup is showing.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.backup2.LogUploader;
import app.util.AppSettings;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class CompassWindow extends LinearLayout {

    private LinearLayout compassWindow;

    private PopupWindow popupWindow;
    private TextView tv_param;
    private TextView tv_fangweijiao;
    private boolean size_isChange         = false;
    private Context context;
    /**
     * Set by each constructor call, so it holds the most recently built window.
     */
    private static CompassWindow compassWindow_ = null;
    public static CompassWindow getInstance() {
        return compassWindow_;
    }
    public CompassWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        compassWindow_ = this;
    }

    /**初始化*/
    private void initViews() {
        // Inflates a new layout on every call, so every show() gets new text views and a close
        // button that dismisses the current popup.
        LogUploader.logOperation("电子罗盘查看");

        compassWindow = (LinearLayout) LinearLayout.inflate(context, R.layout.compasswindow, null);
        size_isChange = false;
        tv_fangweijiao=compassWindow.findViewById(R.id.tv_fangweijiao);

        tv_param=compassWindow.findViewById(R.id.tv_compassparam);
        TextView tv_tuichu = (TextView) compassWindow.findViewById(R.id.compasswindow_tuichu) ;


        tv_tuichu.setOnClickListener(new SafeViewClickListener(){
            @Override
            public void onClick_try(View v) throws Exception {
                popupWindow.dismiss();
            }

        });
    }

    public void show() {
        initViews();      //初始化popup界面等属性
        // The context must be an Activity, because its decor view is used as the anchor below.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(compassWindow);
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);   //设置背景

        // 设置layout在PopupWindow中显示的位置
        View rootView = ((Activity) (context)).getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The popup stays on the application stack only while it is open; the dismiss listener
        // takes it off again.
        MapzoneApplication.getInstance().addStack(popupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MapzoneApplication.getInstance().removeStack(popupWindow);
            }
        });
    }



    public void updateDisplay(int direction, String azimuth, String level, String pitch, String tilt) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Text size is set once per inflated layout, to 80% of the heading view's height in pixels, on the first
            // update after layout gives that view a height.
            if(!size_isChange){
                int height=tv_fangweijiao.getHeight();
                if(height!=0){
                    size_isChange=true;
                    tv_fangweijiao.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*0.8f);
                }
            }
            tv_fangweijiao.setText(direction + "°");
            // Without an azimuth label the parameter line is hidden; it is two lines of the form
            // "azimuth; level;" then "pitch; roll".
            if (!TextUtils.isEmpty(azimuth)) {
                tv_param.setVisibility(VISIBLE);
                tv_param.setText(azimuth + "; " + level + ";  \n" + pitch + "; " + tilt);
            } else
				{
                tv_param.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE takes the window off the stack and saves a hidden flag; VISIBLE adds it and saves a
        // shown flag only when the stack's index 0 is not already a CompassWindow, which avoids a
        // duplicate entry.
        if (visibility == GONE) {
            MapzoneApplication.getInstance().removeStack(this);
            AppSettings.getInstance().setCompassViewShow(false);
        }
		else if(visibility == VISIBLE){
            Object topStack = MapzoneApplication.getInstance().getStack(0);
            if(!(topStack instanceof CompassWindow)){
                MapzoneApplication.getInstance().addStack(this);
                AppSettings.getInstance().setCompassViewShow(true);
            }
        }
    }

    /**
     * Returns null until show() has run once.
     */
    public PopupWindow getPopupWindow() {
        if(popupWindow!=null){
            return popupWindow;
        } else {
            return null;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
