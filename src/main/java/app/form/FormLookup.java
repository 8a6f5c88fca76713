/*
 * A lookup filter rule of one field, kept by FormModel under the upper-cased field name.
 */
package app.form;

public class FormLookup {
}
