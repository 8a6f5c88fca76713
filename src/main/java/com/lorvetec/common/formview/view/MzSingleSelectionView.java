/*
 * Shows a single-choice dictionary cell. init stores the raw option name and starts a Dictionary2
 * load through the FieldTranslator, and the name is shown as its option text once the dictionary
 * is available. A tap opens a single-select MultiChoicePanel seeded with the current option. Its
 * callback either saves the chosen name through the cell listener, or stores and reports it and,
 * when the listener returns true, blanks each cell up the getContainer chain. Load results
 * arriving while the panel is open refresh it on the UI thread, and dismissal drops the panel
 * reference so later loads leave it alone.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import app.form.FormCell;
import app.form.RecordSource;
import app.panel2.MultiChoicePanel;
import app.util.ListUtils;
import app.util.Logger;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;
import config.AppConfig;

public class MzSingleSelectionView extends MzCellView {

    /**
     * Raw option name; the shown text is its option's toString when the dictionary has that name.
     */
    protected String value;
    protected Dictionary2 dictionary;
    private FieldTranslator dictionaryLoader;
    private RecordSource cellListener;
    private MultiChoicePanel selectionDialog;

    /**
     * Set once a load attempt ends, by success or error.
     */
    private boolean dictionaryLoaded;

    public MzSingleSelectionView(Context context, int type, int style) {
        super(context, type, style);
        bindClicks();
    }

    /**
     * Returns the option text for a known name, the name itself when it is unmatched or no
     * dictionary is loaded, and "" for null.
     */
    private String formatValue(String value) {
        if (!TextUtils.isEmpty(value) && dictionary != null) {
            ChoiceOption op = dictionary.getOption(value);
            if (op != null) {
                value = op.toString();
            }
        }
        return value == null ? "" : value;
    }

    private void bindClicks() {
        findViewById(R.id.ll_content_cell_view_layout)
                .setOnClickListener(clickListener);
        findViewById(R.id.im_value_icon_cell_view)
                .setOnClickListener(clickListener);
    }

    /**
     * Holds at most one option: the one matching value, or none when there is no dictionary, no
     * value or no match.
     */
    private List<ChoiceOption> getInitValue() {
        List<ChoiceOption> list = new ArrayList<>();
        if (dictionary != null && !TextUtils.isEmpty(value)) {
            ChoiceOption choice = dictionary.getOption(value);
            if (choice != null) {
                list.add(choice);
            }
        }
        return list;
    }

    protected void loadDictionary(final boolean reportError) {
        errorView.setVisibility(GONE);
        // Without a loader, the current dictionary and flags stay as they are and only the error
        // view is hidden.
        if (dictionaryLoader == null) {
            return;
        }
        // Cleared so the view counts as loading until onSuccess.
        dictionary = null;
        dictionaryLoaded = false;
        dictionaryLoader.resolveParent(cell, cellListener, new DictionaryCallback<Dictionary2>() {
            @Override
            public void onSuccess(Dictionary2 dictionary2) {
                dictionaryLoaded = true;
                dictionary = dictionary2;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (selectionDialog != null && selectionDialog.isShowing()) {
                            selectionDialog.setData(
                                    dictionary,
                                    getInitValue()
                            );
                        }
                        setValue(value);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                // Marked finished even on failure; the message is shown only when reportError is
                // true.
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

    /**
     * The loader and listener are stored before loadDictionary, which returns at once without a
     * loader.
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
        if (selectListener != null) {
            // Clearing goes through onCloseRequested with a null list, so the result is stored and
            // reported like a panel closed with nothing chosen.
            selectListener.onCloseRequested(getDataKey(), null);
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
        // Unlike the multi-choice view, the panel opens even when no dictionary has loaded yet.
        if (AppConfig.DEBUG) {
            Logger.debug(String.format(
                    "showPanel dataKey=%s  dictionary=%s",
                    cell.getDataKey(),
                    dictionary
            ));
        }
        selectionDialog = new MultiChoicePanel(getContext(), getDataKey(), getTitle(), false);
        selectionDialog.setShowAllItems(cell.hasParent());
        selectionDialog.setData(dictionary, getInitValue());
        selectionDialog.setListener(selectListener);
        selectionDialog.show();
        // Dropping the reference keeps a late dictionary load from updating a dismissed panel.
        selectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                selectionDialog = null;
                if (cellViewListener != null) {
                    cellViewListener.isReadOnly();
                }
            }
        });
        return true;
    }

    private MultiChoicePanel.MultiChoiceCallback selectListener = new MultiChoicePanel.MultiChoiceCallback() {
        @Override
        public boolean onCloseRequested(String dataKey, List<ChoiceOption> items) {
            ChoiceOption option;
            // The first item's name, or "" when the list is empty or its first entry is null.
            String name = ListUtils.isEmpty(items) || (option = items.get(0)) == null ? "" : option.getLabel();
            setValue(name);
            if (cellViewListener != null) {
                // A true return gives an empty value to every cell reached through getContainer:
                // for A whose container is B, and B's is C, both B and C are cleared.
                if (cellViewListener.onValueChanged(dataKey, name)) {
                    // un-select all children:
                    FormCell child = cell.getContainer();
                    while (child != null) {
                        cellViewListener.onValueChanged(child.getDataKey(), "");
                        child = child.getContainer();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onSaveRequested(String dataKey, List<ChoiceOption> items) {
            if (cellViewListener != null) {
                String name = ListUtils.isEmpty(items) ? "" : items.get(0) == null ? "" : items.get(0).getLabel();
                return cellViewListener.saveValue(dataKey, name);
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

    public MultiChoicePanel.MultiChoiceCallback getSelectListen() {
        return selectListener;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    protected int getDefaultHintRes(FormCell cell) {
        return R.string.cell_hint_dictionary;
    }

    /*
     * 点击事件
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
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
