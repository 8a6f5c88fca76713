/*
 * Shows a centred confirmation dialog with an HTML-formatted message, a cancel button that
 * dismisses it and a confirm button that calls a DeleteConfirmListener. The caller must set the
 * message, the confirm label and the listener before the view is created, because onCreateView
 * reads them once. onStart then sizes the window. Confirming leaves the dialog open; only cancel
 * dismisses it.
 */
package cn.dradavo.mapzone.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

public class DataManageDeleteDialog extends DialogFragment {

    private TextView messageView;
    private Button cancelButton;
    private Button sureButton;

    private String message;
    /**
     * Default label for the confirm button. setConfirmText replaces it only if called before
     * bindViews runs.
     */
    private String confirmText = "删除图层";
    private DeleteConfirmListener confirmListener;

    public void setConfirmListener(DeleteConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before showMessage, because showMessage writes into messageView.
        View view = inflater.inflate(R.layout.fragment_local_data_delete_dialog, container, false);
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message", message);
            confirmText = savedInstanceState.getString("confirmText", confirmText);
        }
        bindViews(view);
        showMessage();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowSize();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("confirmText", confirmText);
    }

    /**
     * Read only in onCreateView, so a message set after the view exists is not shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    private void bindViews(View view) {
        messageView = view.findViewById(R.id.tv_message);
        cancelButton = view.findViewById(R.id.btn_cancel);
        sureButton = view.findViewById(R.id.btn_sure);

        sureButton.setText(confirmText);

        cancelButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
    }

    private void showMessage() {
        // 消息内容按 HTML 格式显示
        messageView.setText(Html.fromHtml(this.message));
    }

    private void applyWindowSize() {
        // getDialog is null when the fragment is not shown as a dialog, so there is no window to
        // size.
        if (getDialog() == null) {
            return;
        }
        // 透明背景，居中显示，宽度为屏幕宽度的 90%
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a screen 1080 pixels wide gives 972 pixels. The int cast truncates any
        // fraction.
        params.width = (int) (displayMetrics.widthPixels * 0.9);
        window.setAttributes(params);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_cancel) {
                dismiss();
                return;
            }
            // With no listener set, the confirm button does nothing. Even with a listener set, the
            // dialog is not dismissed here.
            if (viewId == R.id.btn_sure && confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    };
}
