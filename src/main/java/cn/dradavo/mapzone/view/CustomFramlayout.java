package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 主界面放置工具面板的容器
 */
public class CustomFramlayout extends FrameLayout {

    public CustomFramlayout(Context context) {
        super(context);
    }

    public CustomFramlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFramlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
