/*
 * Helpers for views: setInputEnabled turns a text input's editing on or off, making it enabled,
 * clickable and focusable (by touch too) together.
 */
package utils;

import android.widget.TextView;

public class ViewUtils {
    public static void setInputEnabled(TextView view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
    }
}
