/*
 * Shows a centred popup to rename a layer, with the current name filled in and the cursor at its
 * end. An input filter rejects characters other than letters, digits, underscore and ASCII or
 * full-width parentheses, and raises one warning dialog at a time. The host activity window is
 * dimmed from construction until onDismiss restores it. A confirmed non-blank name goes to the
 * RenameCallback before the popup closes.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;
import app.dialog.Dialogs;

import java.util.regex.Pattern;

public class LayerRenamePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    public interface RenameCallback {
        void onNameConfirmed(String newName);
    }

    private Context context;
    private View anchorView;
    private RenameCallback callback;
    private String originalName;

    private AppCompatImageView closeButton;
    private AppCompatEditText nameInput;
    private AppCompatTextView confirmButton;

    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();

            // Closing goes through onDismiss rather than dismiss, so the window alpha is restored
            // as well.
            if (id == R.id.iv_close_popup) {
                onDismiss();
                return;
            }

            if (id == R.id.tv_create_local_app_project) {
                String newName = nameInput.getText().toString();
                // A name of only spaces is rejected. A valid name is passed to the callback
                // untrimmed, exactly as typed.
                if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
                    Toast.makeText(context, "图层名称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    if (callback != null) {
                        callback.onNameConfirmed(newName);
                    }
                    onDismiss();
                }
            }
        }

    };

    public LayerRenamePopup(Context context, View anchorView, String originalName, RenameCallback callback) {
        super();
        this.context = context;
        this.anchorView = anchorView;
        this.originalName = originalName;
        this.callback = callback;

        float density = context.getResources().getDisplayMetrics().density;
        // Leaves 24 dp in total beside the popup: 1080 px at density 3 gives 1080 - 72 = 1008 px.
        int popupWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - 24 * density);

        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = createContentView();

        // Dimming starts when the popup is constructed, not when show() is called.
        setWindowAlpha(0.6F);
        setContentView(contentView);

        setWidth(popupWidth);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setOnDismissListener(this);
    }

    private void hideKeyboard(Activity activity) {
        // 隐藏键盘
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private View createContentView() {
        View myView = LayoutInflater.from(context).inflate(R.layout.popup_local_app_create, null);

        closeButton = myView.findViewById(R.id.iv_close_popup);
        nameInput = myView.findViewById(R.id.et_local_app_project_create_name);
        confirmButton = myView.findViewById(R.id.tv_create_local_app_project);

        AppCompatTextView label = myView.findViewById(R.id.tv_local_app_create_label);
        label.setText("修改图层名称");

        AppCompatTextView prompt = myView.findViewById(R.id.tv_local_app_project_name);
        prompt.setVisibility(View.GONE);

        nameInput.setText(originalName);
        // With a null or empty name the cursor goes to 0; otherwise it goes after the last
        // character.
        nameInput.setSelection(TextUtils.isEmpty(originalName) ? 0 : originalName.length());
        // Added after setText, so the prefilled original name is never checked; only later edits
        // are.
        applyNameFilter(nameInput);

        confirmButton.setText("修改图层名称");

        closeButton.setOnClickListener(clickListener);

        confirmButton.setOnClickListener(clickListener);

        // Runs while the view is being built, before the popup is shown. It hides whatever
        // keyboard the activity's focused view currently holds.
        hideKeyboardOnShow();

        return myView;
    }

    AlertDialog warningDialog = null;

    private void showInvalidCharWarning(final EditText editText, char invalidChar) {
        // While one warning is open, further invalid characters are still blocked but raise no new
        // dialog. The reference is cleared only in the dialog's button handler.
        if (warningDialog != null) {
            return; // 弹窗已显示，不重复弹出
        }
        String title = "图层名称命名规则提示";
        String message = "图层名称不能使用特殊字符或空格";
        warningDialog = Dialogs.showChoiceMessage(editText.getContext(), title, message, true,
                new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) throws Exception {
                        dialog.dismiss();
                        warningDialog = null; // 清除引用
                    }
                });
    }

    /**
     * The context must be an Activity. Exactly 1.0f clears FLAG_DIM_BEHIND; any other value sets
     * it together with the new alpha.
     */
    public void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public void applyNameFilter(final EditText editText) {
        editText.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                            int dend) {
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            // One disallowed character rejects the whole inserted chunk: pasting
                            // "ab c" inserts nothing, not "abc". Returning null keeps the
                            // insertion unchanged.
                            if (!isAllowedChar(c)) {
                                showInvalidCharWarning(editText, c);
                                return "";
                            }
                        }
                        return null; // 允许输入
                    }

                    private boolean isAllowedChar(char c) {
                        // Letters and digits follow Character rules, so Chinese characters pass.
                        // Apart from them, only _ ( ) （ ） are allowed, and a space is refused.
                        return Character.isLetterOrDigit(c) || Pattern.matches("^[_()（）]*$", String.valueOf(c));
                    }
                }
        });
    }

    @Override
    public void onDismiss() {
        // Also serves as the OnDismissListener, so every close path brings the host window back to
        // full opacity.
        setWindowAlpha(1.0f);
        dismiss();
    }

    private void hideKeyboardOnShow() {
        // 确保键盘隐藏
        hideKeyboard((Activity) context);
    }

    public void show() {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
