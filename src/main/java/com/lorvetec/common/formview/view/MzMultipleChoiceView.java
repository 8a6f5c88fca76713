/*
 * Shows a multi-select dictionary field as a form cell. init stores the raw comma-joined option
 * names and starts loading a Dictionary2 through the FieldTranslator. setValue always keeps the
 * raw value and shows it with each name replaced by its option's text. A tap opens a
 * MultiChoicePanel seeded with the options matching the stored names. The panel's callback either
 * saves the joined selection through the cell listener or stores it locally and reports the
 * change, and a dictionary that arrives while the panel is open refreshes both the panel and the
 * text.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import app.form.FormCell;
import app.form.RecordSource;
import app.panel2.MultiChoicePanel;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

public class MzMultipleChoiceView extends MzCellView {

    private String separator = ",";
    private Dictionary2 dictionary;
    private FieldTranslator dictionaryLoader;
    private RecordSource cellListener;
    private MultiChoicePanel selectionDialog;
    /**
     * Raw stored value: option names joined with separator, not the display text.
     */
    private String value;

    /**
     * True once a load attempt has finished, by success or error, and false while one runs, so
     * openEditor does not start a second load.
     */
    private boolean dictionaryLoaded;

    public MzMultipleChoiceView(Context context, int formType, int style) {
        super(context, formType, style);

        bindClicks();
    }

    private void loadDictionary(final boolean reportError) {

        // Cleared first so openEditor treats the field as loading until onSuccess stores a new
        // dictionary.
        dictionary = null;
        dictionaryLoaded = false;
        errorView.setVisibility(GONE);

        // Results are applied on the UI thread through runOnUi. An error still marks the load
        // finished so a later tap can retry, but the message is shown only when reportError is
        // true.
        dictionaryLoader.resolveParent(cell, cellListener, new DictionaryCallback<Dictionary2>() {
            @Override
            public void onSuccess(Dictionary2 result) {
                dictionaryLoaded = true;
                dictionary = result;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (selectionDialog != null && selectionDialog.isShowing()) {
                            selectionDialog.setData(
                                    MzMultipleChoiceView.this.dictionary,
                                    buildSelectedItems(MzMultipleChoiceView.this.value)
                            );
                        }
                        setValue(value);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                dictionaryLoaded = true;
                if (reportError) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            showError("【" + cell.getTitle() + "】获取字典失败：" + message);
                        }
                    });
                }
            }
        });
    }

    private List<ChoiceOption> buildSelectedItems(String dictionaryItems) {
        List<ChoiceOption> list = new ArrayList<>();
        if (dictionary == null) {
            return list;
        }
        if (!TextUtils.isEmpty(dictionaryItems)) {
            String[] names = dictionaryItems.split(separator);
            for (String name : names) {
                ChoiceOption item = dictionary.getOption(name.trim());
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Builds the display text: for "a, b" the parts "a" and " b" are trimmed, each is replaced by
     * its option's toString when found or kept as is, and they are rejoined with commas. Without a
     * dictionary the raw value is shown unchanged.
     */
    private String formatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (dictionary == null) {
            return value;
        }
        StringBuilder text = new StringBuilder();
        String[] items = value.split(separator);
        for (int i = 0; i < items.length; i++) {
            String name = items[i].trim();
            ChoiceOption item = dictionary.getOption(name);
            if (i != 0) {
                text.append(separator);
            }
            text.append(item != null ? item.toString() : name);
        }
        return text.toString();
    }

    private void bindClicks() {
        findViewById(R.id.ll_content_cell_view_layout)
                .setOnClickListener(clickListener);
        findViewById(R.id.im_value_icon_cell_view)
                .setOnClickListener(clickListener);
    }

    /**
     * Joins option names with separator and skips null entries without adding a separator, so [A,
     * null, B] gives "A,B".
     */
    private String joinNames(List<ChoiceOption> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int newIndex = 0;
        for (ChoiceOption item : list) {
            if (item == null) {
                continue;
            }
            if (newIndex != 0) {
                result.append(separator);
            }
            result.append(item.getLabel());
            ++newIndex;
        }
        return result.toString();
    }

    /**
     * The load starts before setValue so the raw value shows at once and is reformatted when the
     * dictionary arrives.
     */
    public void init(String value, FieldTranslator dictionaryLoader, RecordSource listener) {
        this.dictionaryLoader = dictionaryLoader;
        this.value = value;
        cellListener = listener;
        loadDictionary(false);
        setValue(value);
    }

    @Override
    public void clear() {
        // Clears through the panel callback with an empty list. If the listener handles the save,
        // clearing stops there; otherwise the empty value is stored locally and reported.
        if (selectListener != null) {
            List<ChoiceOption> list = new ArrayList<>();
            if (selectListener.onSaveRequested(getDataKey(), list)) {
                return;
            }
            selectListener.onCloseRequested(getDataKey(), list);
        }
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        setText(formatValue(value));
    }

    @Override
    public boolean openEditor() {
        if (cellViewListener != null && cellViewListener.onCellClicked(this)) {
            return true;
        }
        // No dictionary yet. If the last load already ended, a retry starts with errors shown; if
        // one is still running, nothing new starts. Either way the user is asked to try again and
        // no panel opens.
        if (dictionary == null) {
            if (dictionaryLoaded) {
                loadDictionary(true);
            }
            Toast.makeText(getContext(), "获取字典中……，请稍后再试。", Toast.LENGTH_SHORT).show();
            return false;
        }
        selectionDialog = new MultiChoicePanel(getContext(), getDataKey(), getTitle(), true);
        selectionDialog.setShowAllItems(cell.hasParent());
        selectionDialog.setData(dictionary, buildSelectedItems(value));
        selectionDialog.setListener(selectListener);
        selectionDialog.show();
        return true;
    }

    /**
     * Close stores and reports the joined names, and save passes them to the cell listener and
     * returns whether it took them. Confirmation depends on the presenter being available, and the
     * presenter is marked busy just before.
     */
    private MultiChoicePanel.MultiChoiceCallback selectListener = new MultiChoicePanel.MultiChoiceCallback() {
        @Override
        public boolean onCloseRequested(String dataKey, List<ChoiceOption> items) {
            value = joinNames(items);
            setValue(value);
            if (cellViewListener != null) {
                cellViewListener.onValueChanged(dataKey, value);
            }
            return false;
        }

        @Override
        public boolean onSaveRequested(String dataKey, List<ChoiceOption> items) {
            if (cellViewListener != null) {
                return cellViewListener.saveValue(dataKey, joinNames(items));
            }
            return false;
        }

        @Override
        public boolean onConfirmed() {
            return presenter.isChecked();
        }

        @Override
        public void onBeforeConfirm() {
            presenter.setChecked(true);
        }
    };

    @Override
    public int getType() {
        return 6;
    }

    @Override
    protected int getDefaultHintRes(FormCell cell) {
        return R.string.cell_hint_dictionary;
    }

    /**
     * 点击事件
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // Hidden cells ask for confirmation first; forceModify then opens the editor.
            if (cell.isHidden()) {
                showForceEditDialog(v.getContext());
            } else {
                openEditor();
            }
        }
    };

    @Override
    protected void forceModify() {
        openEditor();
    }

}
