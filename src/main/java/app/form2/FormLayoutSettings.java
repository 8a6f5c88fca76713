/*
 * Read-only layout and input settings: grid size, padding, text size, gravity, length, validator
 * and flags.
 */
package app.form2;

import app.form.FieldValidator;

public interface FormLayoutSettings {
    int getRowCount();

    int getColumnCount();

    int getPadding();

    FieldValidator getValidator();

    int getTextSize();

    boolean isScrollable();

    int getGravity();

    int getMaxLength();

    boolean isRequired();

    boolean isEnable();

    boolean isAutoHeight();
}
