/*
 * One level of a cascading dictionary cell, shown as one tab of GroupSelectPanel: the cell it
 * stands for, the option chosen on it (none until chosen, and cleared when an earlier level
 * changes) and how many times its dictionary has been asked for since the last success.
 */
package app.form;

import dictionary.ChoiceOption;

public class CascadeField extends FormCell {

    private ChoiceOption selectedOption;

    private int loadCount;

    public CascadeField(int type, String title, String dataKey) {
        super(type, title, dataKey);
    }

    /**
     * A panel being shown starts counting its dictionary requests anew.
     */
    public void onShow() {
        loadCount = 0;
    }

    public void setSelectedOption(ChoiceOption option) {
        this.selectedOption = option;
    }

    public boolean isUnselected() {
        return selectedOption == null;
    }

    public String getSelectedValue() {
        return selectedOption == null ? null : selectedOption.getValue();
    }

    public String getSelectedText() {
        return selectedOption == null ? null : selectedOption.getLabel();
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }
}
