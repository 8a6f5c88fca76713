/*
 * Base for bottom-anchored panel dialogs with a title, a content area, and cancel, confirm and
 * optional next buttons. The constructor inflates getLayoutResId, sizes the window from
 * getPanelHeight and then binds the views; subclasses override those hooks and onConfirmClick.
 * Every dismissal runs onPanelDismissed, then any listener given to setOnDismissListener, then
 * onAfterDismiss. The cancelled flag lets subclasses tell a closePanel call from other dismissals.
 */
package app.panel2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvetec.common.R;
import com.calvira.dradavo.error.CrashReport;
import com.calvira.dradavo.error.CrashReport.CrashInfo;
import com.calvira.dradavo.listen.SafeViewClickListener;

public abstract class BasePanelDialog extends Dialog {

    protected DialogInterface.OnDismissListener dismissListener;

    protected TextView cancelButton;

    protected TextView confirmButton;

    protected TextView nextButton;

    protected ActionHandler callback;

    protected String panelTag;

    protected boolean cancelled;

    private TextView titleView;

    private ViewGroup contentLayout;

    /**
     * Routes clicks by view id to the cancel, confirm and next handlers. Any other id goes to
     * onOtherClick, so subclasses can attach this listener to extra views.
     */
    protected SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            int vId = view.getId();
            if (vId == R.id.tv_cancel_button_base_panel) {
                BasePanelDialog.this.onCancelClick();
            } else if (vId == R.id.tv_confirm_button_base_panel) {
                BasePanelDialog.this.onConfirmClick();
            } else if (vId == R.id.btn_next) {
                onNextClick();
            } else {
                BasePanelDialog.this.onOtherClick(view);
            }
        }
    };

    /**
     * Returns half the screen height, held between 260dp and 380dp, and the lower bound is applied
     * last. For example, density 2 and 1000px give min(500, 760) = 500, then max(500, 520) = 520.
     */
    public static int computeMaxHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.max(
                Math.min(
                        1 * context.getResources().getDisplayMetrics().heightPixels / 2,
                        (int) (380 * density)),
                (int) (260 * density));
    }

    public BasePanelDialog(Context context) {
        super(context, R.style.PanelDialog);
        // Calls the Dialog version directly. This class's own setContentView inflates into
        // contentLayout, which is still null at this point.
        super.setContentView(getLayoutResId());
        // The context must be an Activity, or this cast throws.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The subclass hooks getLayoutResId and getPanelHeight run inside this base constructor,
        // before any subclass field is assigned. Overrides may therefore rely only on their
        // arguments and the context.
        applyLayoutParams(metrics);
        initViews();
    }

    public void closePanel() {
        // Set before dismiss so that onPanelDismissed, run by the dismiss chain, already sees the
        // panel as cancelled.
        cancelled = true;
        dismiss();
    }

    protected void bindButtons() {
        cancelButton = (TextView) findViewById(R.id.tv_cancel_button_base_panel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_button_base_panel);
        nextButton = (TextView) findViewById(R.id.btn_next);
        // The cancel and confirm views must exist in the layout because they are used without a
        // null check. The next button may be absent.
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        if (nextButton != null) {
            nextButton.setOnClickListener(clickListener);
        }
    }

    protected void initViews() {
        bindTitle();
        {
            contentLayout = (ViewGroup) findViewById(R.id.fl_content_layout_base_panel);
            bindButtons();
        }
    }

    protected void applyLayoutParams(DisplayMetrics metrics) {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The panel spans the screen width less 16dp, for example 1080px at density 3 gives
        // 1032px.
        params.width = metrics.widthPixels - (int) (16 * metrics.density);
        int h = getPanelHeight(metrics);
        // A height of zero or less from getPanelHeight makes the panel wrap its content.
        if (h <= 0) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = h;
        }
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        // Registered on the superclass because setOnDismissListener is overridden to only store
        // the caller's listener. Callers therefore cannot replace this chain.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onPanelDismissed();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                onAfterDismiss(BasePanelDialog.this);
            }
        });
    }

    @Override
    public void show() {
        // Reset on every show, so a panel reused after closePanel starts as not cancelled.
        cancelled = false;
        super.show();
    }

    protected void onPanelDismissed() {
    }

    protected int getLayoutResId() {
        return R.layout.panel_base_panel_layout;
    }

    protected int getPanelHeight(DisplayMetrics metrics) {
        return computeMaxHeight(getContext());
    }

    protected void bindTitle() {
        titleView = (TextView) findViewById(R.id.tv_title_base_panel);
    }

    protected void onOtherClick(View view) {
    }

    /**
     * The default cancel only dismisses and leaves cancelled false, so onPanelDismissed treats it
     * like any other dismissal.
     */
    protected boolean onCancelClick() {
        dismiss();
        return true;
    }

    public abstract boolean onConfirmClick();

    public void onNextClick() {
    }

    /**
     * 面板关闭后的处理
     */
    protected void onAfterDismiss(BasePanelDialog panelDialog) {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Adds the given layout into contentLayout inside the base layout instead of replacing the
        // whole window content.
        LayoutInflater.from(getContext()).inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setPanelTag(String panelTag) {
        this.panelTag = panelTag;
    }

    public void setCallback(ActionHandler callback) {
        this.callback = callback;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Runs a subclass action for a code or familiar name and a path. The try variants catch any
     * exception, print it, report it through CrashReport and return false instead of throwing.
     */
    public static abstract class ActionHandler {

        private Context context;

        /**
         * A single CrashInfo instance is shared by every report from this handler.
         */
        private CrashInfo crashInfo;

        public ActionHandler(Context context) {
            this.context = context;
            crashInfo = new CrashInfo();
        }

        @Deprecated
        public final boolean tryExecute(String code, String path) {
            boolean result;
            try {
                result = execute(code, path);
            } catch (Exception e) {
                e.printStackTrace();
                crashInfo.setException(e);
                CrashReport.report(crashInfo, context);
                result = false;
            }
            return result;
        }

        @Deprecated
        public final boolean tryExecuteAlt(String familiarName, String path) {
            boolean result;
            try {
                result = executeAlt(familiarName, path);
            } catch (Exception e) {
                e.printStackTrace();
                crashInfo.setException(e);
                CrashReport.report(crashInfo, context);
                result = false;
            }
            return result;
        }

        public abstract boolean execute(String fileCode, String path);

        public abstract boolean executeAlt(String familiarName, String path);

        public void onReset() {
        }

        public abstract boolean isReady();

        public void setContext(Context context) {
            this.context = context;
        }
    }
}
