/*
 * Small popup with ascending and descending rows, dropped down from an anchor view. Before calling
 * show(context, anchor), the caller sets the labels, the sort type (0 ascending, 1 descending,
 * anything else none) and the listeners. show then inflates the content, applies labels and checks
 * in updateViews, and places the popup. Tapping a row checks that row, reports 0 or 1 to
 * OnSortListener and dismisses. Every dismissal restores the activity window alpha and forwards to
 * the optional dismiss listener.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

/**
 * 排序方式选择弹出框
 */
public class SortPopup {
    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout llAsc, llDec;
    private CheckBox cbAsc, cbDec;
    private TextView tvAsc, tvDec;
    private PopupWindow.OnDismissListener dismissListener;
    private OnSortListener listener;
    /**
     * Read only when show builds the content; taps do not update it, so the caller must call
     * setSortType with the reported value for the next show to reflect it.
     */
    private int sortType;
    /**
     * Applied only in updateViews during show, so setLabels must come first.
     */
    private String ascText, descText;

    @SuppressLint("MissingInflatedId")
    private View createContentView() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_sort_type_layout, null);
        llAsc = root.findViewById(R.id.linear_asc);
        llDec = root.findViewById(R.id.linear_dec);

        cbAsc = root.findViewById(R.id.check_asc);
        cbDec = root.findViewById(R.id.check_dec);

        tvAsc = root.findViewById(R.id.tv_asc_name);
        tvDec = root.findViewById(R.id.tv_dec_name);

        llAsc.setOnClickListener(clickListener);
        llDec.setOnClickListener(clickListener);

        updateViews();

        return root;
    }

    /**
     * Requires the views just found in createContentView. Any sortType other than 0 or 1 leaves
     * both boxes unchecked.
     */
    private void updateViews() {
        tvAsc.setText(ascText);
        tvDec.setText(descText);
        if (sortType == 0) {
            cbAsc.setChecked(true);
            cbDec.setChecked(false);
        } else if (sortType == 1) {
            cbAsc.setChecked(false);
            cbDec.setChecked(true);
        } else {
            cbAsc.setChecked(false);
            cbDec.setChecked(false);
        }
    }


    public void setWindowAlpha(float alphaValue) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alphaValue;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public void setLabels(String asc, String dec) {
        ascText = asc;
        descText = dec;
    }

    public void show(Context context, View anchor) {
        this.context = context;
        View contentView = createContentView();
        // The popup is 170dp by 88dp converted to pixels; at density 3 that is 510 by 264.
        float scale = this.context.getResources().getDisplayMetrics().density;
        float dpWidth = 170.0f;
        float dpHeight = 88.0f;
        int windowWidth = (int) (dpWidth * scale);
        int windowHeight = (int) (dpHeight * scale);
        popupWindow = new PopupWindow(contentView, windowWidth, windowHeight, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
        }
        if (!popupWindow.isShowing()) {
            // Shifts the popup left so that its right edge sits 44dp past the anchor's left edge.
            // At density 3: -(510 - 132) = -378.
            int offsetX = (int) -(windowWidth - 44 * scale);
            popupWindow.showAsDropDown(anchor, offsetX, 0);
        }
        popupWindow.setOnDismissListener(new DismissHandler());
    }

    /**
     * False before the first show, because popupWindow is created only there.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linear_asc) {
                // The checkbox change is visible only until dismiss; the next show rebuilds the
                // views from sortType.
                cbAsc.setChecked(true);
                cbDec.setChecked(false);
                if (null != listener) listener.onSortChanged(0);
                popupWindow.dismiss();
            } else if (id == R.id.linear_dec) {
                cbAsc.setChecked(false);
                cbDec.setChecked(true);
                if (null != listener) listener.onSortChanged(1);
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 0 升序 1 降序
     *
     * @param stype
     */
    public void setSortType(int stype) {
        this.sortType = stype;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    public interface OnSortListener {
        void onSortChanged(int type);
    }

    /**
     * Resets the activity window alpha to 1.0 before notifying the external listener, so the
     * listener sees the window undimmed.
     */
    class DismissHandler implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
