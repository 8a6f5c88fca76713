/*
 * Wraps an Android PopupWindow with content sizing, a cancel-button hook and touch settings for
 * callers to build on. setContentView must run before showAtLocation. showAtLocation first calls
 * applyPopupSettings, which throws if no content view is set and then makes the window focusable
 * and outside-touchable. The fullScreen flag picks match-parent or wrap-content sizing when the
 * content is set.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mz_map_controlas.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class BasePopup {

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        // The interceptor returns false for every event, so it never consumes a touch and events
        // reach the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                return result;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Outside touches start disabled; applyPopupSettings turns them on just before the window
        // is shown.
        popupWindow.setOutsideTouchable(false);
    }

    public void dismiss() {
        if (this.popupWindow.isShowing() && this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    protected PopupWindow popupWindow;

    protected View contentView;

    protected Drawable background = null;

    protected Context context;

    private boolean dismissible = false;
    private boolean fullScreen = false;

    protected void applyPopupSettings() {
        // Guards the required order: content must be set through setContentView before any show
        // call.
        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }
        if (background == null) {
            // Without a caller-supplied background an empty BitmapDrawable is used, so the window
            // always has some background drawable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context
                    .getResources()));
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // Measuring with UNSPECIFIED specs stores the view's natural size in its measured width
        // and height before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.setContentView(this.contentView);

        if (fullScreen) {
            popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only layouts that contain the title cancel button get it wired; for other layouts
        // findViewById yields null and the step is skipped.
        Button btnCancel = (Button) contentView
                .findViewById(R.id.popup_title_button_cancel);
        if (btnCancel != null)
            btnCancel.setOnClickListener(cancelClickListener);
    }

    /**
     * Dismisses only when the clicked view carries the cancel id, so attaching this listener to
     * other views has no effect.
     */
    public SafeViewClickListener cancelClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.popup_title_button_cancel) {
                popupWindow.dismiss();
            }
        }
    };

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyPopupSettings();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }
}
