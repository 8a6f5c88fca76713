/*
 * Shows or hides the soft keyboard for an EditText in an Activity. Showing requests focus at once
 * and then asks InputMethodManager 300 ms later from a Timer thread. Hiding either dismisses the
 * keyboard for the field's window or stops the field from opening it when it gains focus.
 */
package com.dradavo.accumulation.base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class EditTextSoftInputUtils {
    /**
     * 打开软键盘
     */
    public void showSoftInput(final Activity activity, final EditText editText) {
        editText.requestFocus();

        // The task runs once after 300 ms, and cancelling the timer inside it ends the timer's
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 2);//开启软键盘，或者键盘隐藏还是显示
                inputManager.toggleSoftInput(2, 1);
                timer.cancel();
            }
        }, 300);
    }

    /*****
     * @功能：隐藏键盘
     * @param activity
     */
    public void hideInputSoft(Activity activity, EditText numberKeyboard) {
        // 隐藏键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<TextView> cls = TextView.class;
            Method setShowSoftInputOnFocus;
            // The method is looked up by reflection; if the lookup or the call throws, the field
            // falls back to the TYPE_NULL input type.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(numberKeyboard, false);
        } catch (Exception e) {
            numberKeyboard.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param editText
     */
    public void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 places no limit on the hide, so the keyboard is hidden however it was opened.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
