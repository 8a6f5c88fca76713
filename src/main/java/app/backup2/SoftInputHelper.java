/*
 * Controls the soft keyboard for an activity's EditText. One method suppresses it for the window
 * and the field. The other focuses the field and forces the keyboard open after a 300 ms timer
 * delay. The two are independent and keep no state between calls.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 业务：
 * 禁用编辑框的系统输入法
 * 延时展示输入法弹窗
 */
public class SoftInputHelper {
    /**
     * 其他输入法不会弹出
     *
     * @param activity
     * @param editText
     */
    public void disableSoftInput(Activity activity, EditText editText) {
        // 始终隐藏系统输入法
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // The method is looked up by name on TextView. If the lookup or the invoke throws, the
            // catch below falls back to input type TYPE_NULL.
            Method setShowInput = TextView.class.getMethod("setShowSoftInputOnFocus", boolean.class);

            setShowInput.setAccessible(true);
            // 设置编辑框为不主动弹出系统输入法
            setShowInput.invoke(editText, false);



        } catch (Exception e) {
            // 设置编辑框输入类型为空，不弹出软键盘
            editText.setInputType(EditorInfo.TYPE_NULL);
            e.printStackTrace();
        }
    }

    /**
     * 延时展示软件盘
     *
     * @param activity
     * @param editText
     */
    public void showSoftInputDelayed(Activity activity, EditText editText) {

        // Focus is requested first so the delayed call has a focused field to attach to. The timer
        // task runs on the Timer's own thread, not the UI thread.
        editText.requestFocus();
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // 强制弹出系统输入法
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Both calls use SHOW_FORCED. The toggle follows the explicit show for the same
                // field.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // 切换输入法

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }
}
