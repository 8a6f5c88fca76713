/*
 * The checked state that a cell view asks of its presenter (implemented by FormEditor): a cell
 * reports through isChecked whether it may move on, and setChecked suppresses the next refresh.
 */
package app.view;

public interface ToggleControl {

    boolean isChecked();

    void setChecked(boolean checked);
}
