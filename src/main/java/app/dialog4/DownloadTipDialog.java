/*
 * Confirmation dialog with confirm and cancel buttons and a check box whose state is saved to
 * settings on confirm. onCreateView inflates the layout and wires the check-box row and both
 * buttons to one click listener; onStart sizes and styles the window on each start. Only the
 * buttons can close the dialog, and each notifies the optional DownloadTipListener before
 * dismissing.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import app.util.AppSettings;

public class DownloadTipDialog extends DialogFragment {

    /**
     * Source of truth for the check box: it starts unchecked for every new dialog and is copied to
     * the CheckBox on each toggle.
     */
    private boolean checked = false;
    private CheckBox checkBox;
    private LinearLayout checkboxContainer;
    private Button cancelButton;
    private Button sureButton;

    private DownloadTipListener callback;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A tap anywhere on the row toggles the field and then pushes it to the CheckBox,
            // which keeps the two in step while the box is changed only here.
            if (viewId == R.id.linear_checkbox) {
                checked = !checked;
                checkBox.setChecked(checked);
            } else if (viewId == R.id.btn_sure) {
                // The choice is saved only on confirm and discarded on cancel. The setting is
                // written before the listener runs, so onConfirm can already read the new value.
                AppSettings.getInstance().setBoolean("isClickCheckBox", checked);
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            } else if (viewId == R.id.btn_cancel) {
                if (callback != null) {
                    callback.cancel();
                }
                dismiss();
            }
        }
    };

    private void bindViews(@NonNull ViewGroup view) {
        this.checkboxContainer = view.findViewById(R.id.linear_checkbox);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.sureButton = view.findViewById(R.id.btn_sure);
        this.checkBox = view.findViewById(R.id.checkbox);
        this.checkboxContainer.setOnClickListener(clickListener);
        this.cancelButton.setOnClickListener(clickListener);
        this.sureButton.setOnClickListener(clickListener);
    }

    private void initData() {

    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 移除对话框默认的边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setDimAmount(0.2f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 计算对话框宽度
        int dialogWidth = (int) (320 * metrics.density); // 320dp对应的像素值
        int minWidth = metrics.widthPixels / 2; // 屏幕宽度的一半
        // Width is the larger of 320dp and half the screen width, e.g. at density 3 on a 1080 px
        // screen that is max(960, 540) = 960 px.
        layoutParams.width = Math.max(dialogWidth, minWidth);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 允许点击对话框外部区域
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // FLAG_NOT_TOUCH_MODAL, added above, lets touches outside the dialog reach the windows
        // behind it. Cancel-on-outside-touch is off, so those touches never close the dialog.
        window.setAttributes(layoutParams);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back key event, down and up, is consumed, so together with
                // setCancelable(false) the back key never closes this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 关键：拦截返回键，表示已处理
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_down_upload_tip, container, false);
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        checked = checkBox.isChecked();
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }


    /**
     * Set this before showing the dialog; with no callback the buttons still dismiss it.
     */
    public void setCallback(DownloadTipListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * onConfirm follows a confirm tap, after the check-box choice has been saved; cancel follows a
     * cancel tap.
     */
    public interface DownloadTipListener {

        void onConfirm();

        void cancel();
    }
}
