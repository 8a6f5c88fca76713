/*
 * Callback for a choice option being selected or deselected, returning a boolean.
 */
package app.panel2;

import dictionary.ChoiceOption;

public interface ItemSelectListener {
    /**
     * 选择变化时回调
     */
    boolean onItemSelected(ChoiceOption node, boolean isSelected);
}
