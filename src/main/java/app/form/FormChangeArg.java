/*
 * What a record view hands to RecordActionListener.onRecordChanged when its record changes as a
 * whole. The listeners here read nothing from it.
 */
package app.form;

public class FormChangeArg {
}
