/*
 * Shows a bottom-anchored list of strings in which the user picks one, and reports the choice
 * through OnSelectListener. The caller must call setData, and optionally setSelectedValue and
 * setShowClear, before show. onCreateView builds the adapter from items and selectedValue, and
 * onStart sizes the window from items. With the operation bar shown, a row tap only marks a
 * selection and the confirm button reports it; without the bar, a row tap reports the item and
 * closes at once. The clear button, after a confirmation prompt, only resets the adapter selection
 * and never calls the listener.
 */
package app.backup2;

import android.app.Dialog;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import app.adapter.BottomSelectAdapter;
import app.dialog.Dialogs;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class FieldTypeDialog extends DialogFragment {

    private String title;
    private LinearLayout operationLayout;
    private TextView titleView;
    private TextView cancelButton;
    private TextView sureButton;
    private ImageView clearButton;
    private ImageView closeButton;
    private BottomSelectAdapter adapter;
    private OnSelectListener listener;
    /**
     * Value the adapter marks as selected when it is created; changing it after onCreateView does
     * not affect the list already shown.
     */
    private String selectedValue;
    private List<String> items;
    private String cancelText = "";
    private String sureText = "";
    /**
     * Defaults to true until setData overrides it; it decides both the bar's visibility and
     * whether a row tap closes the dialog.
     */
    private boolean showOperation = true;
    private boolean showClear = true;

    /**
     * 定位 控件
     */
    private void initView(View view) {
        // Must run before initData, which reads every view assigned here; the adapter is built
        // here from the items and selected value stored earlier.
        operationLayout = view.findViewById(R.id.linear_operation);
        titleView = view.findViewById(R.id.tv_title);
        cancelButton = view.findViewById(R.id.btn_cancel);
        sureButton = view.findViewById(R.id.btn_sure);
        clearButton = view.findViewById(R.id.iv_clear);
        closeButton = view.findViewById(R.id.iv_close);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BottomSelectAdapter(getContext(), items, selectedValue);

        // The item listener is attached only when the operation bar is hidden; with the bar shown,
        // taps just move the adapter's selection, which the confirm button reads later.
        if (!showOperation) {
            // 无操作按钮时，点击item即选中
            adapter.setItemClickListener(new BottomSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    if (listener != null) {
                        listener.onSelect(position, item);
                    }
                    // Dismisses even when no listener is set, so in this mode the dialog always
                    // closes after a row tap.
                    dismiss();
                }
            });
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * @param text          标题文本
     * @param showOperation 是否显示底部确认取消按钮
     */
    public void setData(String text, boolean showOperation, List<String> items, OnSelectListener listener) {
        // Stores values only, and the views read them in onCreateView and onStart, so calling this
        // after show does not update a dialog already displayed; items must be non-null because
        // both the adapter and the height calculation use it.
        this.title = text;
        this.showOperation = showOperation;
        this.listener = listener;
        this.items = items;
    }

    /**
     * 初始化界面
     */
    public void initData() {

        // Requires initView to have run, since every view used here is assigned there;
        // onCreateView calls the two in that order.
        if (showOperation) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.GONE);
        }

        if (showClear) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        titleView.setText(title);

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        // All four buttons share one listener that branches on the view id.
        clearButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
    }

    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int viewId = v.getId();
            // Confirm with nothing selected (index -1) shows a toast asking the user to pick a
            // field type and keeps the dialog open; with no listener set, it dismisses without
            // that check.
            if (viewId == R.id.btn_sure) {
                if (FieldTypeDialog.this.listener != null) {
                    int selected_count = adapter.getSelectedIndex();
                    if (selected_count == -1) {
                        Dialogs.showShortToast(getActivity(), "请先选择字段类型！");
                        return;
                    }
                    String type= adapter.getSelectedItem();
                    FieldTypeDialog.this.listener.onSelect(selected_count, type);
                }
                dismiss();

            } else if (viewId == R.id.btn_cancel || viewId == R.id.iv_close) {
                dismiss();
            } else if (viewId == R.id.iv_clear) {
                // With nothing selected there is nothing to clear, so no prompt is shown.
                if (adapter.getSelectedIndex() == -1) {
                    return;
                }
                // Both prompt buttons close the prompt, but only its confirm button resets the
                // selection to -1.
                Dialogs.showChoiceMessage(getActivity(), getActivity().getString(R.string.app_name),
                        "该操作会清空已设置的字段类型，是否继续？", false, new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                int id = v.getId();
                                dialog.dismiss();
                                if (id == R.id.dialog_sure) {
                                    adapter.setSelectedIndex(-1);
                                }

                            }
                        });
            }
        }

    };

    /**
     * 显示dialog前初始化窗口参数
     */
    public void initWindowParams() {
        // Uses getDialog(), so this only works once the dialog exists, which is why it is called
        // from onStart.
        Window window = this.getDialog().getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
                0)));

        window.setDimAmount(0.6f);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();


        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The height is capped at seven 48dp rows, while the content height is one 48dp row per
        // item plus one extra row; with density 2.0, 3 items and the bar, the cap is 672+120=792
        // and the content 384+120=504, so the height is 504 px, while with 10 items the content
        // reaches 1176 and the cap 792 wins.
        int maxHeight = (int) (48 * displayMetrics.density * 7);
        int minHeight = (int) ((items.size() + 1) * (48 * displayMetrics.density));

        if (showOperation) {//如果有底部操作按钮，就要加上操作按钮的高度
            maxHeight += 60 * displayMetrics.density;
            minHeight += 60 * displayMetrics.density;
        }

        lp.height = Math.min(minHeight, maxHeight);


        // Touches outside and the framework cancel path are disabled; the back key is handled by
        // the key listener below instead.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);

        window.setAttributes(lp);

        // Clearing these flags lets the window take focus and work with the input method, and the
        // soft input mode asks for the keyboard to be shown when the window gets focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Replaces the listener set in onCreateView, since onStart runs after it; this one acts
        // and consumes only on key-down, so each back press dismisses once.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 按下返回键时关闭窗口
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    FieldTypeDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pop_select_layout, container, false);
        initView(view);
        initData();
        // Until onStart replaces it, this listener dismisses on any back key event and returns
        // false, leaving the event unconsumed.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下返回键时关闭窗口
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }});
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so size, flags and the key listener are reapplied whenever the
        // dialog comes back to the foreground.
        initWindowParams();
    }

    /**
     * Takes effect only when called before the view is created, since initView is the only place
     * that passes it to the adapter.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * 是否显示删除
     */

    public void setShowClear(boolean showClear) {
        this.showClear = showClear;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Receives the index in items and the item text, either from a row tap or from the confirm
     * button.
     */
    public interface OnSelectListener {
        void onSelect(int position, String data);
    }
}
