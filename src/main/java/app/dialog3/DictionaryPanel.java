/*
 * Panel that lets the user pick codes from a CodeTable, shown as a tree when the view mode is 2
 * and as a grid otherwise. In choice mode 0 a click replaces the selection and saves the code at
 * once. In mode 1 clicks toggle entries, and the joined codes and code-name pairs are reported
 * through notifyChoice. An existing value in code-name form is parsed back into the selection.
 * setDictionary, setColumnCount and setChoiceMode must come before the view is created, since
 * createDictView and initData read them.
 */
package app.dialog3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draderio.mapzone.mzform.panel.GridDictionaryView;
import com.draderio.mapzone.mzform.panel.TreeDictionaryView;

import java.util.ArrayList;

import dictionary.CodeEntry;
import dictionary.CodeTable;

public class DictionaryPanel extends PanelFragment {
    private ChoiceList dictView;
    private CodeTable dictionary;
    /**
     * Static defaults are copied into each panel when it is constructed, so changing them affects
     * only panels created later.
     */
    public static int defaultViewMode = 2;
    private int viewMode = defaultViewMode;
    public static int defaultChoiceMode = 0;
    private int choiceMode = defaultChoiceMode;

    private int columnCount;
    private ArrayList<CodeEntry> selectedItems = new ArrayList<>();

    private void initData() {
        dictView.setChoiceMode(choiceMode);
        // In multi-choice mode the view is handed the shared selection list.
        if (1 == choiceMode)
            dictView.setItems(selectedItems);
        setClearVisibility(View.VISIBLE);
    }

    private ItemNavigator listener = new ItemNavigator() {
        private String query = "";

        @Override
        public void onKeyboardShown() {
        }

        @Override
        public void selectItem(CodeEntry item) {
            // Single choice saves the bare code through updateValue and reports the code-name text
            // through notifyChoice.
            if (DictionaryPanel.this.choiceMode == 0) {
                selectedItems.clear();
                selectedItems.add(item);
                //单选
                updateValue(item.code);
                notifyChoice(item.code, item.code + "-" + item.name);
            } else if (1 == choiceMode) {
                //多选
                if (selectedItems.contains(item))
                    selectedItems.remove(item);
                else
                    selectedItems.add(item);

                notifySelection();
            }
        }

        @Override
        public void setCurrentItem(CodeEntry item) {

        }

        @Override
        public boolean canFinish() {
            // With no RecordHost, records are reported as available.
            return callback == null || callback.hasRecords();
        }

        @Override
        public boolean setFilterText(String query) {
            this.query = query;
            setHintText(query);
            return false;
        }

        @Override
        public String getFilterText() {
            return query;
        }

        @Override
        public void close() {
            DictionaryPanel.this.dismiss();
        }

        @Override
        public void onKeyboardChanged() {
        }

        @Override
        public void next() {
            // callback.next runs only if close dismissed the panel.
            if (DictionaryPanel.this.close())
                if (callback != null)
                    callback.next();
        }
    };

    private View createDictView() {
        View view;
        if (2 == viewMode) {
            TreeDictionaryView tree = new TreeDictionaryView(getContext(), dictionary, listener, columnCount);
            dictView = tree;
            view = tree;
        } else {
            GridDictionaryView grid = new GridDictionaryView(getContext(), dictionary, listener, columnCount);
            dictView = grid;
            view = grid;
        }
        return view;
    }

    //find key
    private void restoreSelection(CodeTable dic, String value) {
        // Example: 01-Pine,03-Oak is split on commas and each part on hyphens, so codes 01 and 03
        // are looked up and codes not in the table are skipped. An empty value or a missing table
        // leaves the previous selection.
        if (dic != null && !TextUtils.isEmpty(value)) {
            selectedItems.clear();
            if (!TextUtils.isEmpty(value)) {
                String[] codes = value.split(",");
                for (String code : codes) {
                    String[] items = code.split("-");
                    CodeEntry node = dic.getEntry(items[0]);
                    if (node != null)
                        selectedItems.add(node);
                }
            }
        }
        if (1 == choiceMode) {
            if (dictView != null)
                dictView.setItems(selectedItems);
        }
    }

    /**
     * For selected entries (01, Pine) and (03, Oak) this reports 01,03 and 01-Pine,03-Oak. Unlike
     * single choice, updateValue is not called, so the panel's value field is left unchanged.
     */
    private void notifySelection() {
        dictView.setItems(selectedItems);
        StringBuffer codes = new StringBuffer();
        StringBuffer labels = new StringBuffer();
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            CodeEntry item = selectedItems.get(i);
            codes.append(item.code);
            labels.append(item.code);
            labels.append("-");
            labels.append(item.name);
            if (i != size - 1) {
                codes.append(",");
                labels.append(",");
            }
        }
        notifyChoice(codes.toString(), labels.toString());
    }

    @Override
    public void setSubtitle(String message) {
        if (!TextUtils.isEmpty(message))
            hintView.setTextColor(0xFFFF4081);
        hintView.setText(message);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void setHint(String value) {
        // setHint restores with the stored dictionary and setDictionary restores with the stored
        // initial value, so whichever of the two runs last rebuilds the selection.
        super.setHint(value);
        restoreSelection(dictionary, value);
    }

    @Override
    protected void onClear() {
        // The empty value is saved through updateValue and also reported through notifyChoice, so
        // both RecordHost paths see the clear.
        selectedItems.clear();
        updateValue("");
        notifyChoice("", "");
        if (listener != null)
            listener.setFilterText("");
        if (dictView != null)
            dictView.clear();
        if (1 == choiceMode) {
            dictView.setItems(selectedItems);
        }
    }

    @Override
    public void initContent(ViewGroup v) {
        View dictView = createDictView();
        addContentView(dictView);
        initData();
    }

    public void setDictionary(CodeTable dictionary) {
        this.dictionary = dictionary;
        restoreSelection(dictionary, initialValue);
    }

    public void setHintText(String text) {
        if (!TextUtils.isEmpty(text))
            hintView.setTextColor(0xFFAAAAAA);
        hintView.setText(text);
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }
}
