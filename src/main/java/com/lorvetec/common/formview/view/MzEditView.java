/*
 * Shows one form field as editable text, either inline in an edit box or as read-only text that
 * opens an editor when tapped, chosen by the style and the global layout mode. Edits set the
 * valueChanged flag through the text watcher, clear(), or the editor's save callback. onCleared
 * later commits that value to the cell listener and records it in per-form, per-field history. The
 * history icon and the option menu buttons depend on each other: showing the menu hides the icon
 * when no history is found, and the icon's visibility is rechecked whenever the cell, the common
 * values, the menu or the history changes.
 */
package com.lorvetec.common.formview.view;

import editpanel.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetec.common.R;
import com.lorvetec.common.view.CommonButton;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

import app.form.CellOption;
import app.form.FormCell;

import app.panel2.HistoryInputPanel;
import app.panel2.HistoryStore;

import config.AppConfig;

/**
 * 文本编辑控件，可根据属性列表显示菜单按钮。
 */

public class MzEditView extends MzCellView {

    /**
     * Preset suggestions that are merged with the stored history for the history panel and for the
     * check in hasHistory.
     */
    private List<String> commonValues;

    /**
     * Marks a value that has not yet been committed; onCleared consumes it and clears it only
     * after the listener has accepted the value.
     */
    private boolean valueChanged;
    private int maxInputLength = 3000;
    private LinearLayout menuLayout;
    /**
     * When true, the history icon is GONE rather than in its usual hidden state whenever no
     * history is found.
     */
    private boolean hasMenuItems;
    /**
     * Raw markup last given to setText, or the text typed inline, for required cells; getText
     * returns it in place of the rendered text.
     */
    private String htmlText;

    public MzEditView(Context context, int formType, int theme) {
        super(context, formType, theme);
        initViews();
    }

    /**
     * Returns true when the value is longer than the cell's max length, and shows or hides the
     * error view to match; a max length of 0 or less means no limit. Example: max 10 and 12
     * characters shows the error; null or empty counts as 0 characters.
     */
    private boolean checkLength(String value) {
        int len = cell.getMaxLen();
        int inputLength = TextUtils.isEmpty(value) ? 0 : value.length();
        boolean limit = len > 0 && inputLength > len;
        if (limit) {
            showError(cell.getTitle() + "最多允许输入" + len + "个字符");
        }
        setErrorViewVisiblity((limit) ? View.VISIBLE : View.GONE);
        return limit;
    }

    private View createMenuButton(CellOption cellOption) {
        String label = cellOption.getLabel();
        TextView btn = new CommonButton(getContext(), label);
        // The button shows the option's key as its text, replacing the label passed to the
        // constructor.
        btn.setText(cellOption.getKey());
        return btn;
    }

    private void initViews() {
        if (valueIcon != null) {
            valueIcon.setOnClickListener(iconClickListener);
        }

        menuLayout = (LinearLayout) findViewById(R.id.ll_cell_menu_layout_cell_view);
        // In text mode the whole content row is the tap target. In edit mode the value view is
        // edited in place, with focus changes reporting a tap or committing, and the text watcher
        // tracking each keystroke.
        if (isTextMode()) {
            View container = findViewById(R.id.ll_content_cell_view_layout);
            container.setOnClickListener(menuClickListener);
            container.setBackgroundResource(R.drawable.abc_item_background_holo_dark);
        } else {
            valueView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean isFocused) {
                    handleFocusChange(isFocused);
                }
            });
            valueView.addTextChangedListener(textWatcher);
            initEditorAction();
        }
    }

    private boolean hasHistory() {
        // Nullable cells always count as having history, so their icon is shown even when no
        // values are stored.
        if (cell != null && cell.isNullable()) {
            return true;
        }
        List<String> list = HistoryInputPanel.mergeWithHistory(commonValues, getHistoryKey());
        return list != null && !list.isEmpty();
    }

    /**
     * Checks in a fixed order: a disabled style provider hides the icon completely; a disabled
     * cell makes it INVISIBLE, so it keeps its space; otherwise the history lookup decides.
     */
    private void updateIconVisibility() {
        if (cell != null) {
            if (cell.getStyleProvider() != null && !cell.getStyleProvider().isEnable()) {
                valueIcon.setVisibility(View.GONE);
                return;
            }
            if (isDisabled()) {
                valueIcon.setVisibility(View.INVISIBLE);
                return;
            }
        }
        if (!hasHistory()) {
            int defaultState = hasMenuItems ? View.GONE : getValueIconUnShowState();
            valueIcon.setVisibility(defaultState);
            return;
        }
        // The history lookup is repeated on a pool thread, and the result is posted back so that
        // the visibility is only set on the view's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int defaultState = hasMenuItems ? View.GONE : getValueIconUnShowState();
                final boolean hasHistory = hasHistory();
                post(new Runnable() {
                    @Override
                    public void run() {
                        int state = hasHistory ? View.VISIBLE : defaultState;
                        valueIcon.setVisibility(state);
                    }
                });
            }
        });
    }

    private SafeViewClickListener menuClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // Hidden cells (state 3) open the forced-edit dialog, not the normal editor.
            if (cell.isHidden()) {
                showForceEditDialog(v.getContext());
                return;
            }
            openEditor();
        }
    };

    /**
     * 显示建议的输入项列表对话框
     *
     * @param context 要显示面板的上下文对象
     */
    private void showHistoryDialog(Context context) {
        // The listener can take over the tap by returning true, and then no panel is shown.
        if (cellViewListener != null && cellViewListener.onCellClicked(this)) {
            return;
        }

        boolean multiSelect = cell.isMultiLine();
        HistoryInputPanel panel = new HistoryInputPanel(context, getDataKey(), getTitle(), multiSelect);
        panel.setHistory(commonValues, getHistoryKey());
        panel.setListener(new HistoryInputPanel.HistoryInputCallback() {
            @Override
            public boolean onConfirm(String key, String value) {
                // A null confirmation clears the field, and listeners receive "" in place of null.
                if (value == null) {
                    setText("");
                } else {
                    setText(value);
                }
                if (cellViewListener != null) {
                    cellViewListener.onValueChanged(key, value == null ? "" : value);
                    // 清空所属上级属性的值
                    FormCell container = cell.getContainer();
                    // Walks up the container chain and blanks each ancestor field's value, because
                    // a new child value makes those values stale.
                    while (container != null) {
                        cellViewListener.onValueChanged(container.getDataKey(), "");
                        container = container.getContainer();
                    }
                }
                return false;
            }

            @Override
            public boolean onLongPress(String key, String value) {
                return cellViewListener != null && cellViewListener.saveValue(key, value == null ? "" : value);
            }

            @Override
            public void onClearHistory() {
                // Clearing the history can make the icon's content empty, so its visibility is
                // recomputed.
                updateIconVisibility();
            }
        });
        panel.show();
        panel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cellViewListener != null) {
                    cellViewListener.isReadOnly();
                }
            }
        });
    }

    /**
     * Gaining focus reports a tap; losing focus commits any pending edit through onCleared.
     */
    protected void handleFocusChange(boolean isFocused) {
        if (isFocused) {
            if (cellViewListener != null) {
                cellViewListener.onCellClicked(this);
            }
        } else {
            onCleared();
        }
    }

    @Override
    public void getInputFocus() {
        // Text-mode cells have no inline editor, so this does nothing for them. Otherwise the
        // cursor moves to the end, the soft keyboard is requested, and the host activity's
        // soft-input mode is set to visible so the keyboard stays up.
        if (!isTextMode()) {
            valueView.setFocusable(true);
            valueView.setFocusableInTouchMode(true);
            valueView.requestFocus();
            if (valueView instanceof EditText) {
                EditText editText = (EditText) valueView;
                editText.setSelection(valueView.length());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        int layoutId = R.layout.view_edit_cell_view_layout_h_text_view;
        // 按全局布局模式在文本样式与编辑样式之间转换
        if (AppConfig.layoutMode == 1) {
            if (style == 3 || style == 4) {
                style = style - 2;
            }
        } else {
            if (style == 1 || style == 2) {
                style = style + 2;
            }
        }
        if (style == 2) layoutId = R.layout.view_edit_cell_view_layout_v;
        else if (style == 3) layoutId = R.layout.view_edit_cell_view_layout_h_edit_text;
        else if (style == 4) layoutId = R.layout.view_edit_cell_view_layout_v_edit_text;
        return layoutId;
    }

    @Override
    public String getText() {
        String text = super.getText();
        // Required cells return the stored markup, not the rendered text shown on screen.
        if (cell != null && cell.isRequired()) {
            return htmlText;
        }
        return text;
    }

    @Override
    public void clear() {
        // Sets the flag after setValue and then commits at once, so an empty value always reaches
        // the listener.
        setValue("");
        valueChanged = true;
        onCleared();
    }

    @Override
    public void onResume() {
        // Only style 3 re-adds the watcher here, as the pair of onRelease.
        if (style == 3) {
            valueView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // If saveValue returns true it has taken over the save, and the method returns early with
        // valueChanged still set, so a later call tries the commit again. Otherwise the change is
        // reported, the flag is cleared, nullable cells store the text as history, and the icon is
        // rechecked because that history can make it visible.
        if (valueChanged && cellViewListener != null) {
            String text = getText();
            if (cellViewListener.saveValue(getDataKey(), text)) {
                return;
            }
            cellViewListener.onValueChanged(getDataKey(), text);
            valueChanged = false;
            if (cell != null && cell.isNullable()) {
                HistoryStore.getInstance().addHistory(getHistoryKey(), text);
            }
            updateIconVisibility();
        }
    }

    @Override
    public boolean openEditor() {
        // A true result from onCellClicked vetoes the editor, and the method then returns false.
        if (cellViewListener != null && cellViewListener.onCellClicked(this)) {
            return false;
        }
        // The popup editor gets the style, the current text (the markup for required cells), the
        // title and the max length. Saving goes through setValue, sets the flag and commits at
        // once.
        Analytics editor = new Analytics(getContext(), style, getText(), getTitle(), cell.getMaxLen());
        editor.bindCell(cell, new Analytics.EditorCallback() {
            @Override
            public void onSave(String value, String label) {
                setValue(value);
                valueChanged = true;
                onCleared();
            }

            @Override
            public boolean isChecked() {
                return presenter.isChecked();
            }

            @Override
            public void onClose() {
                presenter.setChecked(true);
            }
        });
        editor.setTitle(getTitle());
        // Anchored below the value view.
        editor.showAt(valueView, Gravity.BOTTOM, 0, 0, getText());
        return true;
    }

    @Override
    public boolean validate() {
        // Commits any pending edit and drops focus before the base validation, so the check sees
        // the committed value.
        onCleared();
        valueView.clearFocus();
        return super.validate();
    }

    private String getHistoryKey() {
        // History is kept separately for each form and field; cell must be set.
        return formId + "-" + cell.getDataKey();
    }

    protected void initEditorAction() {
        valueView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from an IME action button and is left to default handling. A
                // hardware Enter key is consumed by returning true.
                if (event == null) {
                    return false;
                }
                // 判断是否为回车键
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    protected boolean isTextMode() {
        // Layout mode 2 forces edit mode for every style; otherwise only styles 3 and 4 edit
        // inline.
        return AppConfig.layoutMode != 2 && style != 3 && style != 4;
    }

    @Override
    public void onRelease() {
        if (style == 3) {
            valueView.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any commit still queued by the text watcher, so it cannot run after the view has
        // left the window.
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected void forceModify() {
        openEditor();
    }

    /**
     * Posted after each focused keystroke, so edits are committed on the next message-loop turn.
     * Extra queued copies do nothing once valueChanged has been cleared.
     */
    private ContextTask refreshTask = new ContextTask(null) {
        @Override
        public void execute2() {
            setContext(MzEditView.this.getContext());
            onCleared();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only focused typing notifies the listener and queues a commit. The flag is set even
            // for programmatic changes, so the next onCleared also commits those.
            if (cellViewListener != null) {
                if (valueView.hasFocus()) {
                    String text = s.toString();
                    if (cell != null && cell.isRequired()) {
                        htmlText = text;
                    }
                    checkLength(text);
                    cellViewListener.notifyValueChanged(getDataKey(), text);
                    post(refreshTask);
                }
            }
            valueChanged = true;
        }
    };

    private SafeViewClickListener iconClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            showHistoryDialog(v.getContext());
        }
    };

    @Override
    public void setActions(List<CellOption> cellOptions, View.OnClickListener clickListener) {
        // An empty or null option list hides the menu and clears hasMenuItems, and the icon may
        // then need to reappear.
        if (cellOptions == null || cellOptions.isEmpty()) {
            if (menuLayout != null) {
                menuLayout.setVisibility(GONE);
            }
            // 菜单取消后，图标仍有可能需要显示，所以重新检查
            hasMenuItems = false;
            updateIconVisibility();
            return;
        }
        if (menuLayout == null) {
            return;
        }
        hasMenuItems = true;
        updateIconVisibility();
        menuLayout.setVisibility(VISIBLE);
        menuLayout.setClickable(true);
        // Button sizes are in dp: 32dp high with 6dp side margins. At density 2.0 that is 64px and
        // 12px.
        float scale = getResources().getDisplayMetrics().density;
        int h = (int) (32 * scale);
        int margin = (int) (6 * scale);
        // Old buttons are removed first, so repeated calls replace the menu rather than append to
        // it.
        menuLayout.removeAllViewsInLayout();
        for (CellOption option : cellOptions) {
            View btn = createMenuButton(option);
            btn.setOnClickListener(clickListener);
            // The option is stored as the tag so the shared click listener can tell which button
            // was pressed.
            btn.setTag(option);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
            params.setMargins(margin, 0, margin, 0);
            menuLayout.addView(btn, params);
        }
    }

    @Override
    public void setCell(FormCell cell) {
        super.setCell(cell);
        // A positive height is in dp (for example 40 at density 3 gives 120px). WRAP_CONTENT wraps
        // with a 48dp minimum. Any other value leaves the layout height unchanged.
        int h = cell.getHeight();
        if (h > 0) {
            int height = (int) (h * getResources().getDisplayMetrics().density);
            valueView.getLayoutParams().height = height;
        } else if (h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            valueView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int minHeight = (int) (48 * getResources().getDisplayMetrics().density);
            valueView.setMinHeight(minHeight);
        }
        updateIconVisibility();
    }

    public void setCommonValues(List<String> commonValues) {
        this.commonValues = commonValues;
        updateIconVisibility();
    }

    @Override
    public void setText(String value) {
        // Required cells render the value as HTML and keep the raw markup; other cells show plain
        // text and reset the stored markup to "".
        if (cell != null && cell.isRequired()) {
            htmlText = value;
            valueView.setText(Html.fromHtml(value));
        } else {
            htmlText = "";
            valueView.setText(value);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Rechecks the length after every programmatic value, so an over-long stored value shows
        // the error at once.
        checkLength(value);
    }
}
