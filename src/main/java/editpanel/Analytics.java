/*
 * Popup editor for the text of one form cell. It shows the title, an edit box that starts with the
 * given text and takes at most the cell's maximum length (0 or less means no limit), and three
 * buttons: 保存 hands the text to the callback's onSave and closes; 下一项 saves the same way and
 * then lets the callback move on to the next cell through isChecked; 关闭 closes without saving.
 * However the popup closes, the callback's onClose runs.
 */
package editpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.form.FormCell;

public class Analytics {

    /**
     * Receives the edited text and the popup's closing.
     */
    public interface EditorCallback {
        void onSave(String value, String label);

        boolean isChecked();

        void onClose();
    }

    private final PopupWindow popup;
    private final TextView titleView;
    private final EditText editText;
    private FormCell cell;
    private EditorCallback callback;

    public Analytics(Context context, int style, String text, String title, int maxLen) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        root.addView(titleView);

        editText = new EditText(context);
        editText.setTextColor(Color.BLACK);
        // Styles 2 and 4 are the vertical layouts, which leave room for several lines.
        editText.setSingleLine(style != 2 && style != 4);
        if (maxLen > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        setEditText(text);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton(context, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        }));
        buttons.addView(createButton(context, "下一项", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                if (callback != null) {
                    callback.isChecked();
                }
                popup.dismiss();
            }
        }));
        buttons.addView(createButton(context, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                popup.dismiss();
            }
        }));
        root.addView(buttons);

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    private static Button createButton(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void setEditText(String text) {
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
    }

    private void save() {
        if (callback != null) {
            String label = cell == null ? "" : cell.getTitle();
            callback.onSave(editText.getText().toString(), label);
        }
    }

    public void bindCell(FormCell cell, EditorCallback callback) {
        this.cell = cell;
        this.callback = callback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the popup at the gravity and offsets in the anchor's window, starting from text when
     * it is given.
     */
    public void showAt(View anchor, int gravity, int x, int y, String text) {
        if (!TextUtils.isEmpty(text)) {
            setEditText(text);
        }
        popup.showAtLocation(anchor, gravity, x, y);
    }
}
