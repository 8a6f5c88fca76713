/*
 * Icon button that owns at most one popup and shows it as a drop-down anchored to itself.
 * setPopupWindow dismisses the popup it held, then stores the new one and gives it the pop
 * animation style. It also records the button's window location and shows the new popup at once;
 * passing null only dismisses. Two 300 ms rotations about the centre, 0 to 90 degrees and back,
 * keep their last angle through fillAfter.
 */
package cn.dradavo.mapzone.wiget;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import cn.dradavo.mapzone.R;

public class PopMzIconButton extends ImageButton {
    private PopupWindow popupWindow;// 显示对话框
    private int offset;
    private int[] location;

    //弹出对话框
    public void showPopup() {
        if (null != popupWindow)
            popupWindow.showAsDropDown(this, offset, -offset);
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        if (null != this.popupWindow) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }

        if (null != popupWindow) {
            this.popupWindow = popupWindow;
            this.popupWindow.setAnimationStyle(R.style.editlayerdetail_pop_show);
            location = new int[2];
            getLocationInWindow(location);
            showPopup();
        }
    }

    /**
     * 旋转动画
     */
    private Animation getEndAnimation() {
        RotateAnimation animation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation getStartAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    protected PopMzIconButton() {
        super(null);
    }
}
