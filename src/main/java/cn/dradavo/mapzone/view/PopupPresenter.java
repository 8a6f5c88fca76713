/*
 * Declares what a popup exposes: height, activity attachment, dismissal and resume handling.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;

/**
 * 弹窗展示接口
 */
public interface PopupPresenter {

    int getHeight();

    void attachActivity(Activity activity);

    void dismissPopup();

    void onResume();
}
