/*
 * The validator that a form's layout settings may name for its fields (FormLayoutSettings.
 * getValidator; the defaults give none).
 */
package app.form;

public interface FieldValidator {
}
