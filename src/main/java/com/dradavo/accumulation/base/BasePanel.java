/*
 * A bottom-anchored Dialog with a title, a content frame, cancel and confirm buttons and an
 * optional next button, with a height clamped by screen density. The constructor inflates the
 * panel layout, sizes the window, then looks up the views. Subclasses fill the content frame
 * through setContentView, which inflates into that frame. On dismissal, beforePanelDismiss runs
 * first, then any outside dismiss listener, then onPanelDismiss. IPanelListen lets callers react
 * to value changes and to the next step; exceptions from its _try methods are reported through
 * CrashReport and turned into false.
 */
package com.dradavo.accumulation.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradavo.accumulation.R;
import com.calvira.dradavo.error.CrashReport;
import com.calvira.dradavo.listen.SafeViewClickListener;

public abstract class BasePanel extends Dialog {
    private TextView tvTitle;
    private ViewGroup contentLayout;
    protected TextView tvCancel;
    protected TextView tvConfirm, btnNext;
    protected String dataKey;
    /**
     * True only after close(). show() clears it, and dismissal by the cancel button or an outside
     * touch leaves it false, so isClose identifies an explicit close.
     */
    protected boolean is_close;
    protected IPanelListen panelListen;

    public static int getPanelHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Half the screen height, capped at 320 dp and raised to at least 260 dp. At density 2 and
        // 1600 px height, half is 800 and the 640 cap wins. At density 3 and 1500 px height, half
        // is 750 and the 780 floor wins.
        return Math.max(
                Math.min(context.getResources().getDisplayMetrics().heightPixels * 1 / 2, (int) (320 * density)),
                (int) (260 * density));
    }

    public void close() {
        is_close = true;
        dismiss();
    }

    protected DialogInterface.OnDismissListener dismissListener;

    public BasePanel(Context context) {
        super(context, R.style.PanelDialog);
        // The base layout goes through the Dialog's own setContentView, because the override below
        // inflates into contentLayout, which is only found later in initView.
        super.setContentView(getContentViewId());
        // The context must be an Activity, or this cast throws.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // initWindow, getHeight and initView are overridable and run from this constructor, before
        // a subclass's own field initializers, so overrides must not rely on subclass fields.
        initWindow(outMetrics);
        initView();
    }

    protected int getHeight(DisplayMetrics outMetrics) {
        return getPanelHeight(getContext());
    }

    protected void initWindow(DisplayMetrics outMetrics) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width minus 8 dp on each side.
        lp.width = outMetrics.widthPixels - (int) (16 * outMetrics.density);
        int height = getHeight(outMetrics);
        // If an overriding getHeight returns zero or less, the panel wraps its content instead.
        if (height <= 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = height;
        }
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // This is the only listener registered on the Dialog itself. setOnDismissListener below
        // stores outside listeners in dismissListener so they run inside this sequence.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                beforePanelDismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                onPanelDismiss(BasePanel.this);
            }
        });
    }

    @Override
    public void show() {
        is_close = false;
        super.show();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Callback base for panel users. Each instance owns one CrashInfo, and the setters below
     * adjust its message and type before any report.
     */
    public abstract static class IPanelListen {

        public IPanelListen(Context context) {
            this.context = context;
            mActionInfo = new CrashReport.CrashInfo();
        }

        public abstract boolean onValueChange_try(String dataBeanKey, String value);

        /**
         * 在数据发生变化之后执行
         */
        @Deprecated
        public final boolean onValueChange(String dataBeanKey, String beanFiledValue) {
            boolean tag;
            try {
                // Any exception thrown by the subclass is printed, reported with this listener's
                // context, and treated as false.
                tag = onValueChange_try(dataBeanKey, beanFiledValue);
            } catch (Exception e) {
                e.printStackTrace();
                mActionInfo.setException(e);
                CrashReport.report(mActionInfo, context);
                tag = false;
            }
            return tag;
        }

        public abstract boolean beforeValueChange_try(String dataBeanKey, String value);

        public void setActionInfo(String actionInfo) {
            this.mActionInfo.setMessage(actionInfo);
        }

        /**
         * 在数据发生变化之前执行
         */
        @Deprecated
        public final boolean beforeValueChange(String dataBeanKey, String beanFiledValue) {
            boolean tag;
            try {
                tag = beforeValueChange_try(dataBeanKey, beanFiledValue);
            } catch (Exception e) {
                e.printStackTrace();
                mActionInfo.setException(e);
                CrashReport.report(mActionInfo, context);
                tag = false;
            }
            return tag;
        }

        public void beforeNext() {
        }

        public abstract boolean onNext();


        public void setContext(Context context) {
            this.context = context;
        }

        private Context context;
        private CrashReport.CrashInfo mActionInfo;

        public void setErrorHandleType(int type) {
            this.mActionInfo.setType(type);
        }
    }

    protected void onPanelDismiss(BasePanel panel) {

    }

    protected void beforePanelDismiss() {

    }


    public void setPanelListen(IPanelListen panelListen) {
        this.panelListen = panelListen;
    }

    protected void initView() {
        initTitle();
        contentLayout = findViewById(R.id.fl_content_layout_base_panel);
        initCancelConfirm();

    }

    protected void initCancelConfirm() {
        tvCancel = findViewById(R.id.tv_cancel_button_base_panel);
        tvConfirm = findViewById(R.id.tv_confirm_button_base_panel);
        btnNext = findViewById(R.id.btn_next);
        // viewListen is already assigned here, because field initializers run before the
        // constructor body that calls initView.
        tvCancel.setOnClickListener(viewListen);
        tvConfirm.setOnClickListener(viewListen);
        // The next button is optional, so layouts without btn_next skip it. The cancel and confirm
        // views must exist.
        if (null != btnNext) {
            btnNext.setOnClickListener(viewListen);
        }
    }

    protected void initTitle() {
        tvTitle = findViewById(R.id.tv_title_base_panel);
    }

    protected int getContentViewId() {
        return R.layout.panel_base_panel_layout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts are added inside the content frame; they do not replace the whole
        // dialog content.
        LayoutInflater.from(getContext()).inflate(layoutResID, contentLayout, true);
    }

    /**
     * @see {@link View#VISIBLE }
     * @see {@link View#INVISIBLE }
     * @see {@link View#GONE }
     */
    public void setTitleVisibility(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    protected boolean onClickCancelButton() {
        // Uses dismiss rather than close, so is_close stays false.
        dismiss();
        return true;
    }

    public abstract boolean onClickConfirmButton();

    public boolean isClose() {
        return is_close;
    }

    protected SafeViewClickListener viewListen = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel_button_base_panel) {
                onClickCancelButton();
            } else if (id == R.id.tv_confirm_button_base_panel) {
                onClickConfirmButton();
            } else if (id == R.id.btn_next) {
                onNext();
            } else {
                // Only cancel, confirm and next are wired up here. Other views reach onClickButton
                // when a subclass gives them viewListen.
                onClickButton(v);
            }
        }
    };

    protected void onClickButton(View v) {
    }

    public void onNext() {

    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setCancelButtonText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmButtonText(String text) {
        tvConfirm.setText(text);
    }

    public void setDataKey(String key) {
        dataKey = key;
    }
}
