/*
 * Shows a full-width list dialog anchored to the bottom of the screen and reports the user's
 * choice back with the field it was opened for. The caller creates it with newInstance, then calls
 * setData and optionally setTip, and only then shows it, because initView and initWindowParams
 * both read items. onCreateView inflates the layout, builds the list in initView, and fills texts
 * and click handling in initData; onStart then sizes the window. Tapping a row only records
 * selectedOption. The confirm button reports that choice, the clear button reports null, and
 * cancel or close just dismiss.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import app.adapter.BottomSelectAdapter2;
import app.model2.BackFillField;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.FieldDef;

import java.util.List;

public class BottomSelectDialog extends DialogFragment {
    private TextView tvTitle, tvCancel, tvSure, tvTitleTip;
    private LinearLayout llOperation;
    private BottomSelectAdapter2 adapter;
    /**
     * Stays null until the user taps a row, so confirming without tapping passes null as the
     * FieldDef to onSelect.
     */
    private FieldDef selectedOption;
    /**
     * cancelText and sureText start empty and nothing here assigns them, so initData keeps the
     * button labels from the layout.
     */
    private String title, cancelText = "", sureText = "", tip, keyword;
    private ImageView ivClose, ivClear;
    /**
     * Never read by the dialog itself; it is handed back unchanged as the first argument of
     * onSelect.
     */
    private BackFillField selectedItem;
    private boolean showOperation = true;
    private OnSelectListener listener;
    private List<FieldDef> items;

    /**
     * The item and keyword are kept in plain fields, not in the fragment arguments Bundle, so they
     * exist only on this instance.
     */
    public static BottomSelectDialog newInstance(BackFillField item, String keyword) {
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.setSelectedItem(item);
        dialog.setKeyword(keyword);
        return dialog;
    }

    private void initView(View view) {
        llOperation = view.findViewById(R.id.linear_operation);
        tvTitle = view.findViewById(R.id.tv_title);
        tvCancel = view.findViewById(R.id.btn_cancel);
        tvSure = view.findViewById(R.id.btn_sure);
        ivClose = view.findViewById(R.id.iv_close);
        tvTitleTip = view.findViewById(R.id.tv_title_tip);
        ivClear = view.findViewById(R.id.iv_clear);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // items must already be set through setData, since this runs from onCreateView.
        adapter = new BottomSelectAdapter2(getContext(), items);
        adapter.setSelectedName(keyword);
        adapter.setOnItemSelectedListener(
                item -> selectedOption = item
        );
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must be called before show: the adapter, the title and the window height are all built from
     * these values when the view is created and started.
     */
    public void setData(String title, boolean show, List<FieldDef> items, OnSelectListener listener) {
        this.title = title;
        this.showOperation = show;
        this.listener = listener;
        this.items = items;
    }

    public void initData() {
        // showOperation also adds 60dp to the window height in initWindowParams, so the two must
        // stay in step.
        if (showOperation) {
            llOperation.setVisibility(View.VISIBLE);
        } else {
            llOperation.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(cancelText))
            tvCancel.setText(cancelText);
        if (!TextUtils.isEmpty(sureText))
            tvSure.setText(sureText);
        // An empty or null tip leaves tvTitleTip as the layout has it; for example, a tip "x" is
        // shown as "(x)".
        if (!TextUtils.isEmpty(tip)) {
            tvTitleTip.setText("(" + tip + ")");
        }

        ivClose.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
        tvSure.setOnClickListener(clickListener);
        ivClear.setOnClickListener(clickListener);
    }

    /**
     * Runs from onStart, after the view exists, because getDialog().getWindow() is needed to set
     * gravity, size and key handling.
     */
    public void initWindowParams(){
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.6f); // 设置背景变暗程度
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度为屏幕宽度
        // Each list row is counted as 48dp; at density 2.0 that is 96px.
        float itemHeight = 48 * displayMetrics.density;
        int max = (int) (itemHeight * 7);
        // The height is one extra row (for the title) plus one row per item, capped at 7 rows. At
        // density 2 with 3 items: total 384, max 672, so 384. With 10 items: 1056 is capped to
        // 672. With the operation bar, 120px is added to both.
        int total = (int) ((items.size() + 1) * itemHeight);
        if (showOperation) {
            total += (int) (60 * displayMetrics.density);
            max += (int) (60 * displayMetrics.density);
        }
        params.height = Math.min(total, max);
        // Back and outside-touch cancellation are turned off, so the back key closes the dialog
        // only through the key listener set below.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(params);

        // 允许弹窗获取焦点并显示软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // This replaces the listener set in onCreateView. It dismisses only on ACTION_DOWN of the
        // back key and consumes the event, so the matching ACTION_UP does not trigger a second
        // dismiss.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 关闭 Dialog
                    dismiss();
                    // 返回 true 表示事件已处理，防止事件继续传播
                    return true;
                }
                // 返回 false 表示未处理，继续传播事件
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pop_select_layout, container, false);
        initView(view);
        initData();
        // Active only until onStart installs the listener in initWindowParams; it dismisses on
        // both the down and up back events and returns false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BottomSelectDialog.this.dismiss();
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated by the system without setData: the list and listener cannot be rebuilt.
        if (items == null) {
            dismiss();
            return;
        }
        initWindowParams();
    }

    public void setSelectedItem(BackFillField selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public interface OnSelectListener {
        void onSelect(BackFillField item, FieldDef batch);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * One listener serves all four controls, told apart by view id.
     */
    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                // Confirm dismisses first and then notifies; clear below notifies first and then
                // dismisses. Either way, the listener receives the same selectedItem.
                dismiss();
                if (null != listener) listener.onSelect(selectedItem, selectedOption);
            } else if (id == R.id.btn_cancel || id == R.id.iv_close) {
                dismiss();
            } else if (id == R.id.iv_clear) {
                // Reports a null FieldDef so the caller can clear the value for selectedItem.
                if (null != listener) listener.onSelect(selectedItem, null);
                dismiss();
            }
        }
    };

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
