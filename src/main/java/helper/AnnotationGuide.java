package helper;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The help of the angle tool: how to read an angle with the ruler. "不再提示" stores
 * SHARE_ISSHOW_ANNOTE = "1", after which the angle screen no longer opens it by itself.
 */
public class AnnotationGuide {

    public static final String KEY_SHOW_ANNOTE = "SHARE_ISSHOW_ANNOTE";

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("测角帮助")
                .setMessage("1. 横握手机，使画面中的十字线对准目标（树梢或树基）；\n"
                        + "2. 刻度盘随手机俯仰转动，中线所指即当前的仰角（正）或俯角（负）；\n"
                        + "3. 对准后点击“确定”，角度带回测量界面。")
                .setPositiveButton("知道了", null)
                .setNegativeButton("不再提示", (dialog, which) -> PreferenceStore.putString(context, KEY_SHOW_ANNOTE, "1"))
                .show();
    }
}
