package cn.dradavo.mapzone.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 拍照和裁剪界面的容器：竖屏时子视图上下排列，横屏时左右排列
 */
public class OCRCameraLayout extends LinearLayout {

    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public OCRCameraLayout(Context context) {
        super(context);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation == ORIENTATION_HORIZONTAL ? HORIZONTAL : VERTICAL);
    }
}
