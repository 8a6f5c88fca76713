/*
 * Provides a reusable prompt dialog on top of BaseDialogFragment, with an optional title, a
 * message, up to two buttons, a close icon and a checkbox. A Builder collects texts and flags, and
 * build() copies them into a new dialog; show() then adds it under a fixed tag. BaseDialogFragment
 * calls getLayoutResId for the layout, bindContent to fill it, and the overridden hooks to decide
 * cancelation and window layout. Button presses go to a Callback2 set with setCallback, which
 * receives the dialog and is responsible for dismissing it. The close icon dismisses directly
 * without any callback.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.dradavo.mapzone.R;

/**
 * description: 自定义通用提示框
 */
public class TipsDialog extends BaseDialogFragment {

    public void setCallback(Callback2 callback) {
        this.listener = callback;
    }

    /**
     * Builder has no setter for layoutParams or buttonMode. Every built dialog therefore gets
     * buttonMode 1, showing the positive button only, and keeps the "cancel" and "ok" texts unless
     * they are replaced.
     */
    public static class Builder {
        private WindowManager.LayoutParams layoutParams;
        private String title;

        private String message;
        private String negativeText = "cancel";
        private String positiveText = "ok";

        private boolean cancelable;
        private boolean cancelableOnTouchOutside;

        private int buttonMode = 1;
        private boolean showCheckBox;

        /** Shows the "don't ask again" box, which isChecked reads. */
        public Builder showCheckBox() {
            this.showCheckBox = true;
            return this;
        }

        public TipsDialog build() {
            return new TipsDialog(this);
        }

        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Null until setCallback is called. Both click handlers check for null and then do nothing.
     */
    private Callback2 listener;

    //标题
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonsLayout;
    private TextView negativeView;
    private TextView positiveView;
    private ImageView closeView;
    private CheckBox checkBox;

    //布局参数
    private WindowManager.LayoutParams layoutParams;

    private String title;

    private String message;
    private String negativeText;
    private String positiveText;

    /**
     * The no-arg constructor keeps this default of 2, which shows both buttons, with null button
     * texts.
     */
    private int buttonMode = 2;
    private boolean showCheckBox;

    private boolean cancelable;
    private boolean cancelableOnTouchOutside;

    public TipsDialog() {
    }

    /**
     * Values passed here live only in fields. If the system recreates the fragment through the
     * no-arg constructor, the builder's settings are lost; a null builder likewise leaves every
     * default in place.
     */
    @SuppressLint("ValidFragment")
    public TipsDialog(Builder builder) {
        if (builder == null) {
            return;
        }

        this.layoutParams = builder.layoutParams;
        this.title = builder.title;

        this.message = builder.message;
        this.negativeText = builder.negativeText;
        this.positiveText = builder.positiveText;

        this.buttonMode = builder.buttonMode;
        this.showCheckBox = builder.showCheckBox;

        this.cancelable = builder.cancelable;
        this.cancelableOnTouchOutside = builder.cancelableOnTouchOutside;
    }


    /**
     * A null manager is ignored. Otherwise the dialog is added under the tag "TipsDialogFragment",
     * so any lookup of it must use that tag.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        show(fragmentManager, "TipsDialogFragment");
    }

    private void bindViews(View root) {
        titleView = root.findViewById(R.id.title);
        messageView = root.findViewById(R.id.message);
        buttonsLayout = root.findViewById(R.id.ll_buttons);
        negativeView = root.findViewById(R.id.negtive);
        positiveView = root.findViewById(R.id.positive);
        checkBox = root.findViewById(R.id.cb_choice_show);
        if (checkBox != null) {
            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        }
        closeView = root.findViewById(R.id.iv_close);
    }

    @Override
    protected boolean shouldBeCancelable() {
        if (cancelable) {
            return true;
        }
        return super.shouldBeCancelable();
    }

    @Override
    protected boolean shouldCancelOnOutsideTouch() {
        if (cancelableOnTouchOutside) {
            return true;
        }
        return super.shouldCancelOnOutsideTouch();
    }

    private void onNegativeClick(View view) {
        if (this.listener != null) {
            this.listener.onNegativeClick(this);
        }
    }

    private void onPositiveClick(View view) {
        if (this.listener != null) {
            this.listener.onPositiveClick(this);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Mode 0 hides the whole button row and mode 1 shows only the positive button. Mode 2, or any
     * other value, shows both buttons with their texts.
     */
    private void updateButtons() {
        switch (this.buttonMode) {
            case 0:
                this.buttonsLayout.setVisibility(View.GONE);
                break;
            case 1:
                this.negativeView.setVisibility(View.GONE);
                this.positiveView.setVisibility(View.VISIBLE);
                this.positiveView.setText(this.positiveText);
                break;
            case 2:
            default:
                this.negativeView.setVisibility(View.VISIBLE);
                this.positiveView.setVisibility(View.VISIBLE);
                this.negativeView.setText(this.negativeText);
                this.positiveView.setText(this.positiveText);
                break;
        }
    }

    private void updateContent() {
        // A null or empty title hides the title view instead of showing a blank line.
        if (TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }

        this.messageView.setText(this.message);
        updateButtons();
    }

    private void setListener() {
        this.negativeView.setOnClickListener(view -> {
            onNegativeClick(view);
        });

        this.positiveView.setOnClickListener(view -> {
            onPositiveClick(view);
        });

        this.closeView.setOnClickListener(view -> {
            onCloseClick(view);
        });
    }

    @Override
    protected WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Parameters supplied through the constructor replace the base class's adjustment
        // entirely; when none are set, the base class decides.
        if (this.layoutParams != null) {
            return this.layoutParams;
        }
        return super.adjustLayoutParams(layoutParams);
    }

    @Override
    protected void bindContent(View root, Bundle savedInstanceState) {
        // bindViews must come first, because updateContent and setListener dereference the views
        // it looks up.
        bindViews(root);
        updateContent();
        setListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_remove_layer;
    }


    /**
     * Returns false before the views are bound or when the layout hides the checkbox, so a hidden
     * box never reports as checked.
     */
    public boolean isChecked() {
        if (this.checkBox == null) {
            return false;
        }

        if (this.checkBox.getVisibility() == View.GONE) {
            return false;
        }

        return this.checkBox.isChecked();
    }

    /**
     * Each method receives the dialog, so the receiver can dismiss it or read isChecked().
     */
    public interface Callback2 {
        void onNegativeClick(TipsDialog dialog);

        void onPositiveClick(TipsDialog dialog);
    }

}
