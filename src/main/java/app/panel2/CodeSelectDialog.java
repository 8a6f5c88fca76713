/*
 * The multiple-choice dictionary panel as the filter bar (MzFilterBar) uses it: the values already
 * chosen come in as their labels, and the bar, which also listens to the date panel, is told of the
 * chosen options through DictionaryDialogListener. Confirm reports onValuesSelected (true keeps the
 * panel open), saving reports onSelectionChecked, and the next button brackets the confirm with
 * onBeforeConfirm and onAfterConfirm.
 */
package app.panel2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;

public class CodeSelectDialog extends MultiChoicePanel {

    public interface DictionaryDialogListener extends DateSelectPanel.DateSelectListener {

        boolean onValuesSelected(String key, List<ChoiceOption> options);

        boolean onSelectionChecked(String key, List<ChoiceOption> options);
    }

    public CodeSelectDialog(Context context, String key, String title) {
        super(context, key, title, true);
    }

    /**
     * Pre-selects the options whose label is among the given names.
     */
    public void setDictionary(Dictionary2 dictionary, List<String> selectedNames) {
        List<ChoiceOption> selected = new ArrayList<>();
        if (dictionary != null && selectedNames != null) {
            for (ChoiceOption option : dictionary.getOptions()) {
                if (selectedNames.contains(option.getLabel())) {
                    selected.add(option);
                }
            }
        }
        setData(dictionary, selected);
    }

    public void setListener(final DictionaryDialogListener listener) {
        setListener(new MultiChoiceCallback() {
            @Override
            public void onBeforeConfirm() {
                listener.onBeforeConfirm();
            }

            @Override
            public boolean onCloseRequested(String panelKey, List<ChoiceOption> list) {
                return listener.onValuesSelected(panelKey, list);
            }

            @Override
            public boolean onSaveRequested(String panelKey, List<ChoiceOption> list) {
                return listener.onSelectionChecked(panelKey, list);
            }

            @Override
            public boolean onConfirmed() {
                return listener.onAfterConfirm();
            }
        });
    }
}
