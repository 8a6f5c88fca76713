/*
 * Opens and closes the soft keyboard for an edit field. showKeyboard focuses the field and asks
 * the input method to show the keyboard for it; setEditState(field, true) ends editing by hiding
 * the keyboard from the field's window, and setEditState(field, false) opens it again.
 */
package tools;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setEditState(EditText editText, boolean finished) {
        if (!finished) {
            showKeyboard(editText);
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
